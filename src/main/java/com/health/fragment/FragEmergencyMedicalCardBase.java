/*
 * Shows an emergency medical card (profile, first insurance policy, up to two emergency contacts,
 * medications, allergies, conditions and surgeries) and lets the user save it or share it as a PNG
 * image. When the view is created, the fragment wires its views, starts a server fetch of the card
 * and logs a screen view. A successful response replaces the local DAO tables and fills the
 * screen; onResume later refills it from those tables. The capture and share icons both need
 * write-storage permission and both use request code 112, so the showCaptureToast field carries
 * which action was asked for across the permission dialog.
 */
package com.health.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.health.NativeApp;
import com.health.activity.CommonFragmentActivity;
import com.health.database.AllergyDao;
import com.health.database.EmergencyContactDao;
import com.health.database.InsuranceDao;
import com.health.database.MedicalConditionDao;
import com.health.database.MedicationDao;
import com.health.database.PersonalProfileDao;
import com.health.database.SurgeryDb;
import com.health.model.Allergy;
import com.health.model.ApiResponse;
import com.health.model.DiagnosisRecord;
import com.health.model.FamilyMember;
import com.health.model.InsurancePolicy;
import com.health.model.MedicalCondition;
import com.health.model.PersonalProfile;
import com.health.model.Surgery;
import com.health.network.HealthApi;
import com.health.network.ResponseCallback;
import com.health.network.WebCaller;
import com.health.utils.AppConstants;
import com.health.utils.CommonUtils;
import com.zalrinor.DebugLog;
import com.zalrinor.KcsTextView;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.prayojana.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Base fragment for the card screen. It is its own click listener for the capture, share and two
 * edit icons, and onClick tells them apart by comparing view references.
 */
public abstract class FragEmergencyMedicalCardBase extends Fragment implements View.OnClickListener {

	/**
	 * Text views filled by populateProfile and populateContacts. headerText is looked up in the
	 * host activity's layout, not in this fragment's view.
	 */
	private KcsTextView surgeryValue, headerText, nameText, phoneText, addressText, bloodGroupText, dobText, insuranceText,
			policyIdText, contactOneText, contactTwoText, aboutText;
	Activity activity;
	private ImageView captureImage, editProfileImage, editHealthImage, userImage;

	ScrollView scrollView;
	/**
	 * These value views are looked up through getActivity().findViewById, so they are found only
	 * if the host activity's view tree already holds them.
	 */
	KcsTextView medicalConditionValue, medicationValue, allergiesValue;
	/**
	 * Containers that populateConditions and populateSurgeries empty and refill with one new text
	 * view on each call.
	 */
	LinearLayout medicationLayout, allergiesLayout, medicalConditionLayout,surgeryLayout;
	/**
	 * Shared Universal Image Loader singleton, configured in initViews and used by populateProfile
	 * for the profile photo.
	 */
	ImageLoader imageLoader;
	private ImageView shareIcon;
	private RelativeLayout mainLayout;
	private ImageView familyIcon;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.frag_emergencymedicalcard, container, false);
		initViews(view);

		return view;
	}

	private void initViews(View view) {
		// Kept for the network callbacks, analytics calls and dialogs. onCreateView runs before
		// onStart, so this is set before onStart and onStop use it.
		activity = getActivity();

		// Configuring Image-Loader
		ImageLoaderConfiguration myconfig = new ImageLoaderConfiguration.Builder(
				activity).threadPriority(
				3).denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(
						QueueProcessingType.LIFO)
				.build();

		// The configuration uses thread priority 3, keeps one cached size per image in memory,
		// names disk files by MD5 and loads the newest request first (LIFO). init is called on the
		// shared singleton each time this view is created.
		imageLoader = ImageLoader.getInstance();
		ImageLoader.getInstance().init(myconfig);

		scrollView = (ScrollView) view.findViewById(R.id.scr);
		medicationLayout = (LinearLayout) view.findViewById(R.id.emccard_lnr_medication);
		allergiesLayout = (LinearLayout) view.findViewById(R.id.emccard_lnr_allergies);
		medicalConditionLayout = (LinearLayout) view.findViewById(R.id.emccard_lnr_medicalCondition);
		// The header, share and family icons belong to the host activity's layout. The
		// setVisibility and setText calls below throw if the host does not contain them.
		headerText = (KcsTextView) getActivity().findViewById(R.id.common_header_txtheader);
		captureImage = (ImageView) view.findViewById(R.id.emccard_imgCapture);
		mainLayout = (RelativeLayout) view.findViewById(R.id.rltv_emcmain);
		editProfileImage = (ImageView) view.findViewById(R.id.emccard_imgEditProfile);
		editHealthImage = (ImageView) view.findViewById(R.id.emccard_imgEditprofile);
		nameText = (KcsTextView) view.findViewById(R.id.emccard_txtName);
		phoneText = (KcsTextView) view.findViewById(R.id.emccard_txtPhone);
		addressText = (KcsTextView) view.findViewById(R.id.emccard_txtAddress);
		bloodGroupText = (KcsTextView) view.findViewById(R.id.emccard_txtBloodGroup);
		dobText = (KcsTextView) view.findViewById(R.id.emccard_txtDOB);
		insuranceText = (KcsTextView) view.findViewById(R.id.emccard_txtInsurance);
		policyIdText = (KcsTextView) view.findViewById(R.id.emccard_txtPolicyID);
		aboutText = (KcsTextView) view.findViewById(R.id.emccard_btnAbout);
		contactOneText = (KcsTextView) view.findViewById(R.id.emccard_txt_contactOne);
		contactTwoText = (KcsTextView) view.findViewById(R.id.emccard_txt_contactTwo);
		userImage = (ImageView) view.findViewById(R.id.emccard_imgUser);
		shareIcon = (ImageView) getActivity().findViewById(R.id.icon_share);
		familyIcon = (ImageView) getActivity().findViewById(R.id.icon_familyaccount);
		medicalConditionValue = (KcsTextView) getActivity().findViewById(R.id.emccard_txtMedicalConditioValue);
		medicationValue = (KcsTextView) getActivity().findViewById(R.id.emccard_txtMedicationValue);
		allergiesValue = (KcsTextView) getActivity().findViewById(R.id.emccard_txtallergiesValue);
		// The family-account icon is hidden on this screen, and the share icon is shown a few
		// lines further down.
		familyIcon.setVisibility(View.GONE);
		headerText.setText(getResources().getString(R.string.screenname_emergencymedicalcard));
		
		//For Surgery
		surgeryValue = (KcsTextView) getActivity().findViewById(R.id.emccard_txtallSurgeryValue);
		// surgeryLayout comes from the fragment's view, while surgeryValue just above is found in
		// the activity's view tree.
		surgeryLayout = (LinearLayout) view.findViewById(R.id.emccard_lnr_surgery);

		captureImage.setOnClickListener(this);
		editProfileImage.setOnClickListener(this);
		editHealthImage.setOnClickListener(this);
		shareIcon.setVisibility(View.VISIBLE);
		shareIcon.setOnClickListener(this);

		// Starts the asynchronous server fetch. The card is filled in handleCardResponse once the
		// reply arrives, not here.
		fetchEmergencyCard();
		/* Google Analytics tracking */
		Tracker t = ((NativeApp) activity.getApplication()).getTracker(NativeApp.TrackerName.APP_TRACKER);
		// Sends a single screen-view hit under this name each time the view is created.
		t.setScreenName("healthcard_EMC");
		t.send(new HitBuilders.ScreenViewBuilder().build());
	}

	@Override
	public void onStart() {
		super.onStart();
		// Activity start and stop are reported to Google Analytics together with the fragment's
		// own start and stop, using the activity stored in initViews.
		GoogleAnalytics.getInstance(activity).reportActivityStart(activity);
	}

	@Override
	public void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(activity).reportActivityStop(activity);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reads every section back from the local tables written by handleCardResponse, so the
		// card reflects the last successful fetch.
		ArrayList<DiagnosisRecord> medicationList = MedicationDao.getAll();
		ArrayList<MedicalCondition> condition = MedicalConditionDao.getAll();
		ArrayList<Allergy> allergy = AllergyDao.getAllAllergies();
		ArrayList<PersonalProfile> profileList = PersonalProfileDao.getAll();
		ArrayList<FamilyMember> contacts = EmergencyContactDao.getAllEmergencyContacts();
		ArrayList<InsurancePolicy> policyList = InsuranceDao.getAll();

		ArrayList<Surgery> surgeryList = SurgeryDb.getSurgeries();
		// A fetch starts only when all five of these lists are null. contacts and policyList are
		// not checked. For example, null profile and medication lists with an empty surgery list
		// still take the else branch and show the cached data.
		if (medicationList == null && condition == null && allergy == null && profileList == null && surgeryList == null) {
			fetchEmergencyCard();
			editProfileImage.setVisibility(View.VISIBLE);
			editHealthImage.setVisibility(View.VISIBLE);
		} else {
			// The populate methods each accept null or empty lists. populateProfile and
			// populateContacts leave fields untouched or blank them, and the other two show only
			// the Ongoing/Past labels.
			populateProfile(profileList, policyList);
			populateContacts(contacts);
			populateConditions(medicationList, allergy, condition);
			populateSurgeries(surgeryList);
			editProfileImage.setVisibility(View.VISIBLE);
			editHealthImage.setVisibility(View.VISIBLE);
		}
	}

	// Create the directory if not exists
	private void ensureDirectory() {
		// mkdirs also creates any missing parent folders. Its boolean result is not checked, so a
		// failure shows up only later, when the FileOutputStream cannot open the file.
		File dir = new File(AppConstants.APP_DIR);
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}

	// Result of the storage permission request
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Both the capture icon and the share icon ask with request code 112. showCaptureToast
		// still holds the value set by the tap that asked, which decides whether a grant here
		// saves or shares the card.
		if (requestCode == 112) {
			// If the dialog is dismissed, grantResults can be empty. The length check sends that
			// case to the denial toast instead of indexing past the end of the array.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				if (showCaptureToast) {
					captureAndSave();
				} else {
					captureAndShare();
				}
			} else {
				Toast.makeText(activity, "The app was not allowed to write to your storage.", Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * The directory must exist before shareCardImage opens its output file, otherwise
	 * FileOutputStream throws FileNotFoundException.
	 */
	private void captureAndShare() {
		ensureDirectory();
		shareCardImage();

	}

	private void captureAndSave() {
		ensureDirectory();
		saveCardImage();

	}

	/**
	 * Set by onClick before any permission request. It decides the branch in
	 * onRequestPermissionsResult and whether the save/share methods show the success dialog.
	 */
	private boolean showCaptureToast = true;

	@Override
	public void onClick(View v) {
		// Capture path: the flag is set first, so that a permission grant arriving later still
		// knows to save rather than share.
		if (v == captureImage) {
			showCaptureToast = true;
			if (CommonUtils.hasPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
				captureAndSave();
			} else {
				// Requesting through the fragment sends the result back to this fragment's
				// onRequestPermissionsResult.
				requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 112);
			}

		} else if (v == editProfileImage) {
			// Only the fragment's class name travels to CommonFragmentActivity (see openFragment),
			// so this instance is used just to read its class.
			Fragment fragment = new FragMyProfile();
			shareIcon.setVisibility(View.INVISIBLE);
			openFragment(fragment, null);
		} else if (v == editHealthImage) {
			Fragment fragment = new FragMyHealth();
			shareIcon.setVisibility(View.INVISIBLE);
			openFragment(fragment, null);
		} else if (v == shareIcon) {
			// Share path: clearing the flag makes a later permission grant call captureAndShare.
			showCaptureToast = false;
			if (CommonUtils.hasPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
				captureAndShare();
			} else {
				requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 112);
			}

		}
	}

	private void saveCardImage() {

		// The edit icons are hidden before drawing so they do not appear in the image. They are
		// shown again once the card has been drawn.
		editProfileImage.setVisibility(View.GONE);
		editHealthImage.setVisibility(View.GONE);
		mainLayout.setDrawingCacheEnabled(true);
		// The bitmap is sized to the scroll view's single child, so it holds the full scrolled
		// content and not just the visible part. A 1080 by 3000 pixel child gives a 1080x3000
		// ARGB_8888 bitmap of about 12.96 MB (4 bytes per pixel).
		Bitmap bitmap = Bitmap.createBitmap(scrollView.getChildAt(0).getWidth(), scrollView.getChildAt(0).getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// A new ARGB_8888 bitmap starts fully transparent, so it is filled with opaque white
		// before the views are drawn onto it.
		canvas.drawARGB(255, 255, 255, 255);
		scrollView.getChildAt(0).draw(canvas);
		editProfileImage.setVisibility(View.VISIBLE);
		editHealthImage.setVisibility(View.VISIBLE);

		try {
			String root = AppConstants.APP_DIR;
			// The millisecond timestamp gives each capture its own file name, so earlier cards are
			// not overwritten.
			String pngFilePath = root + File.separator + "emc_" + System.currentTimeMillis() + ".png";
			File imageFile = new File(pngFilePath);
			FileOutputStream fileOutputStream = new FileOutputStream(pngFilePath);
			// PNG is lossless, so Android ignores the quality value 95 for this format.
			bitmap.compress(Bitmap.CompressFormat.PNG, 95, fileOutputStream);
			fileOutputStream.close();

			// Tell the media scanner about the new file so that it is
			// immediately available to the user.
			getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imageFile)));
			new File(pngFilePath).exists();
			// The success dialog appears only when the capture icon started this run.
			if (showCaptureToast) {
				CommonUtils.showMessageDialog(activity, getString(R.string.emccard_card_capture_success), false);
			}
			// After recycle the bitmap's pixels are released and it must not be drawn again. That
			// is why this comes after compress.
			bitmap.recycle();
			mainLayout.setDrawingCacheEnabled(false);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Draws and writes the card exactly as saveCardImage does, then hands the file to a share
	 * chooser. The edit icons are hidden before drawing and stay hidden until onResume makes them
	 * visible again.
	 */
	private void shareCardImage() {
		editProfileImage.setVisibility(View.GONE);
		editHealthImage.setVisibility(View.GONE);
		mainLayout.setDrawingCacheEnabled(true);
		Bitmap bitmap = Bitmap.createBitmap(scrollView.getChildAt(0).getWidth(), scrollView.getChildAt(0).getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawARGB(255, 255, 255, 255);
		scrollView.getChildAt(0).draw(canvas);

		try {
			String root = AppConstants.APP_DIR;
			String pngFilePath = root + File.separator + "emc_" + System.currentTimeMillis() + ".png";
			File imageFile = new File(pngFilePath);
			FileOutputStream fileOutputStream = new FileOutputStream(pngFilePath);
			bitmap.compress(Bitmap.CompressFormat.PNG, 95, fileOutputStream);
			fileOutputStream.close();

			// Tell the media scanner about the new file so that it is
			// immediately available to the user.
			getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imageFile)));
			new File(pngFilePath).exists();
			if (showCaptureToast) {
				CommonUtils.showMessageDialog(activity, getString(R.string.emccard_card_capture_success), false);
			}
			bitmap.recycle();
			mainLayout.setDrawingCacheEnabled(false);
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/*");
			// With this flag, the chosen activity is cleared from the task when the task is reset
			// from the launcher.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
			final String MESSAGE_SUBJECT = getString(R.string.app_name);
			intent.putExtra(Intent.EXTRA_SUBJECT, MESSAGE_SUBJECT);
			// FileProvider.getUriForFile needs this authority to match a provider declared in the
			// manifest and the file to lie under one of its configured paths. Otherwise it throws
			// IllegalArgumentException, which this IOException catch does not handle.
			String authority = activity.getPackageName() + ".provider";
			intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, authority, imageFile));
			// createChooser shows the app picker every time, using this title, instead of reusing
			// a default app.
			startActivity(Intent.createChooser(intent, "Share EMC Card!"));
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	private void fetchEmergencyCard() {
		try {
			// Both identifiers come from the app's preferences and fall back to an empty string
			// when unset. The request is sent with whatever values result.
			String customerCode = (String) CommonUtils.getPackagePreference(activity, "CustomerCode", "");
			String organisationId = (String) CommonUtils.getPackagePreference(activity, "OrgId", "");
			HealthApi.fetchPersonalProfile(new WebCaller(activity, true, true), customerCode, organisationId, new ResponseCallback() {
				@Override
				public void onSuccess(String responseJson) {
					// The reply can arrive after the user has left the screen. Returning here
					// skips parsing and any dialog on a finishing activity.
					if (activity.isFinishing()) {
						return;
					}
					DebugLog.log("WebCalls", responseJson);
					handleCardResponse(responseJson);
				}

				@Override
				public void onError(String errorMessage) {
					DebugLog.log("WebCalls", errorMessage);
					// Network or server errors are shown as a dialog. Nothing is cleared, so the
					// cached data stays on screen.
					CommonUtils.showMessageDialog(activity, errorMessage, false);
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// Handling of response for FetchPersonalProfile web call
	private void handleCardResponse(String responseJson) {
		// The status is compared without regard to case, so "Fail" and "FAIL" both stop here and
		// show the server's ErrorText.
		if (CommonUtils.getJsonValue("Status", responseJson).equalsIgnoreCase("Fail")) {
			CommonUtils.showMessageDialog(activity, CommonUtils.getJsonValue("ErrorText", responseJson), false);
			return;
		} else {
			try {
				// Parsing failures surface as IOException or XmlPullParserException, and both are
				// shown as a dialog through the catches below.
				ApiResponse apiResponse = CommonUtils.parseJson(new ApiResponse(), responseJson);
				ArrayList<PersonalProfile> profileList = apiResponse.personalProfileResult;
				ArrayList<FamilyMember> contacts = apiResponse.emergencyInfoResult;
				ArrayList<DiagnosisRecord> medicationList = apiResponse.diagnosisInfoResult;
				ArrayList<MedicalCondition> condition = apiResponse.medicalConditionInfoResult;
				ArrayList<Allergy> allergy = apiResponse.patientAllergyInfoResult;
				ArrayList<InsurancePolicy> policyList = apiResponse.displayInsuranceList;

				ArrayList<Surgery> surgeryList = apiResponse.addUpdateSurgery;
				// Every local table is cleared before saving, so the store holds only this
				// response and nothing from earlier fetches. Emergency contacts are displayed from
				// the response but are not written here.
				AllergyDao.deleteAllAllergies();
				MedicalConditionDao.deleteAll();
				MedicationDao.deleteAll();
				PersonalProfileDao.deleteAll();
				InsuranceDao.deleteAll();
				SurgeryDb.deleteAll();
				PersonalProfileDao.saveAll(profileList);
				MedicationDao.saveAll(medicationList);
				AllergyDao.saveAllergies(allergy);
				MedicalConditionDao.saveAll(condition);
				InsuranceDao.saveAll(policyList);
				SurgeryDb.saveSurgeries(surgeryList);

				// Reads the first profile, so this line needs at least one profile in the
				// response. The photo location is stored under the "FileName" preference.
				CommonUtils.putPackagePreference(activity, "FileName", profileList.get(0).fileName);
				/* set data in fields */
				populateProfile(profileList, policyList);
				populateContacts(contacts);
				populateConditions(medicationList, allergy, condition);
				// Surgeries are read back from SurgeryDb after saving, unlike the other sections,
				// which are shown straight from the parsed response.
				populateSurgeries(SurgeryDb.getSurgeries());
			} catch (IOException e) {
				CommonUtils.showMessageDialog(activity, e.getMessage(), false);
			} catch (XmlPullParserException e) {
				CommonUtils.showMessageDialog(activity, e.getMessage(), false);
			}
		}
	}

	/* populate data for the Profile fields of screen */
	private void populateProfile(ArrayList<PersonalProfile> profileList, ArrayList<InsurancePolicy> policyList) {
		// Only the first profile and the first insurance policy are shown. An empty or null
		// profile list leaves every field as it was.
		if (profileList != null && profileList.size() > 0) {
			if (!profileList.get(0).fileName.equals("") && profileList.get(0) != null) {
				// The image view is resized to the placeholder before either loader draws into it.
				CommonUtils.resizeToPlaceholder(getActivity(), userImage);
				DisplayImageOptions displayOptions = CommonUtils.buildImageOptions(activity, false, false);
				imageLoader.displayImage(profileList.get(0).fileName, userImage, displayOptions);
				// Both Universal Image Loader and Glide load the same file into userImage. The
				// Glide target replaces the image with a centre-cropped, circular drawable when
				// its load completes.
				Glide.with(activity).asBitmap().load(profileList.get(0).fileName).apply(new RequestOptions().centerCrop()).into(new BitmapImageViewTarget(userImage) {
					@Override
					protected void setResource(Bitmap bitmap) {

						RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(activity.getResources(), bitmap);
						circularBitmapDrawable.setCircular(true);
						userImage.setImageDrawable(circularBitmapDrawable);
					}
				});

			} else {
				userImage.setImageResource(R.drawable.newnoprofile);
			}
			nameText.setText(profileList.get(0).firstName + " " + profileList.get(0).lastName);
			phoneText.setText(profileList.get(0).mobile);

			addressText.setText(profileList.get(0).postalAddress);
			bloodGroupText.setText(profileList.get(0).bloodGroup);
			// to convert Date string to desired format
			String formattedDateString = CommonUtils.reformatDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy", profileList.get(0).dob);
			// The date of birth arrives as yyyy-MM-dd'T'HH:mm:ss and is shown as dd/MM/yyyy,
			// reformatted by CommonUtils.reformatDate.
			dobText.setText(formattedDateString);
			aboutText.setText(profileList.get(0).aboutMe);
			// The company name is preferred, and the plan name is used when the company is empty.
			// With no policies, the insurance and policy-ID fields keep their previous text.
			if (policyList != null && policyList.size() > 0) {
				if (!TextUtils.isEmpty(policyList.get(0).insuranceCompany)) {
					insuranceText.setText(policyList.get(0).insuranceCompany);
				} else {
					insuranceText.setText(policyList.get(0).insurancePlanName);
				}

				policyIdText.setText(policyList.get(0).insurancePolicyNo);
			}
		}
	}

	/* populate data for the Contacts fields of screen */
	private void populateContacts(ArrayList<FamilyMember> contacts) {
		// Each contact is shown as "firstName (relation) : mobile". For example, relation
		// "Brother" gives "A (Brother) : 123". An empty or null relation drops the parentheses,
		// giving "A : 123".
		if (contacts != null && (contacts.size() > 0)) {
			// Only the first two contacts are shown. With more than two, the first two are used.
			if (contacts.size() == 1) {
				if (contacts.get(0).relation != null && !contacts.get(0).relation.equalsIgnoreCase("")) {
					contactOneText.setText(contacts.get(0).firstName + " (" + contacts.get(0).relation + ") : " + contacts.get(0).mobile);
				} else {
					contactOneText.setText(contacts.get(0).firstName + " : " + contacts.get(0).mobile);
				}
				// With one contact, the second line is cleared so that it cannot keep a contact
				// from an earlier call.
				contactTwoText.setText("");
			} else if (contacts.size() >= 2) {
				if (contacts.get(0).relation != null && !contacts.get(0).relation.equalsIgnoreCase("")) {
					contactOneText.setText(contacts.get(0).firstName + " (" + contacts.get(0).relation + ") : " + contacts.get(0).mobile);
				} else {
					contactOneText.setText(contacts.get(0).firstName + " : " + contacts.get(0).mobile);
				}
				if (contacts.get(1).relation != null && !contacts.get(1).relation.equalsIgnoreCase("")) {
					contactTwoText.setText(contacts.get(1).firstName + " (" + contacts.get(1).relation + ") : " + contacts.get(1).mobile);
				} else {
					contactTwoText.setText(contacts.get(1).firstName + " : " + contacts.get(1).mobile);
				}
			}
		} else {
			// Set blank
			contactOneText.setText("");
			contactTwoText.setText("");
		}
	}

	/* populate data for the ongoing and past conditions of screen */
	private void populateConditions(ArrayList<DiagnosisRecord> condition, ArrayList<Allergy> allergy, ArrayList<MedicalCondition> medicationList) {

		// Each layout is emptied first because this method runs after every fetch and on every
		// resume. Without this, a new text view would be stacked under the old one each time.
		medicationLayout.removeAllViews();
		allergiesLayout.removeAllViews();
		medicalConditionLayout.removeAllViews();

		// The bold Roboto typeface is loaded from assets on each call and shared by the three text
		// views built below.
		Typeface type = Typeface.createFromAsset(activity.getAssets(), getResources().getString(R.string.fontface_roboto_bold));

		// The medication text is built from the third parameter (typed MedicalCondition), whose
		// dose, unit, strength, intake method and frequency fields are read below.
		KcsTextView medicationText = new KcsTextView(activity);
		medicationLayout.addView(medicationText);

		// Each block starts with a black HTML label. Entries are appended with a trailing ", "
		// that is removed when the text is assembled.
		String ongoingMedication = "<font color=\"black\">Ongoing:</font>" + " ";
		String pastMedication = "<font color=\"black\">Past:</font>" + " ";
		if (medicationList != null) {
			for (int j = 0; j < medicationList.size(); j++) {
				// Only a status of "Past" (any case) goes to the Past line. An empty, null or any
				// other status counts as ongoing.
				if (!TextUtils.isEmpty(medicationList.get(j).medicalStatus) && medicationList.get(j).medicalStatus.equalsIgnoreCase("Past")) {
					// When all six detail fields are empty, only the name is listed. Every branch
					// below calls equals on these fields, so none of them may be null.
					if (medicationList.get(j).dose.equals("") && medicationList.get(j).doseUnit.equals("") && medicationList.get(j).intakeMethod.equals("") && medicationList.get(j).strength.equals("") && medicationList.get(j).strengthUnit.equals("") && medicationList.get(j).frequency.equals("")) {
						pastMedication = pastMedication + medicationList.get(j).medicationName + ", ";
					} else if (medicationList.get(j).dose.equals("")) {
						pastMedication = pastMedication + medicationList.get(j).medicationName + " (" + medicationList.get(j).doseUnit + ", " + medicationList.get(j).frequency + "), ";
					} else if (medicationList.get(j).doseUnit.equals("")) {
						pastMedication = pastMedication + medicationList.get(j).medicationName + " (" + medicationList.get(j).dose + ", " + medicationList.get(j).frequency + "), ";
					} else if (medicationList.get(j).frequency.equals("")) {
						pastMedication = pastMedication + medicationList.get(j).medicationName + " (" + medicationList.get(j).dose + ", " + medicationList.get(j).doseUnit + ", " + "), ";
					} else {
						pastMedication = pastMedication + medicationList.get(j).medicationName + " (" + medicationList.get(j).dose + ", " + medicationList.get(j).doseUnit + ", " + medicationList.get(j).frequency + "), ";
					}
				} else {
					if (medicationList.get(j).dose.equals("") && medicationList.get(j).doseUnit.equals("") && medicationList.get(j).intakeMethod.equals("") && medicationList.get(j).strength.equals("") && medicationList.get(j).strengthUnit.equals("") && medicationList.get(j).frequency.equals("")) {
						ongoingMedication = ongoingMedication + medicationList.get(j).medicationName + ", ";
					} else if (medicationList.get(j).dose.equals("")) {
						ongoingMedication = ongoingMedication + medicationList.get(j).medicationName + " (" + medicationList.get(j).doseUnit + ", " + medicationList.get(j).frequency + "), ";
					} else if (medicationList.get(j).doseUnit.equals("")) {
						ongoingMedication = ongoingMedication + medicationList.get(j).medicationName + " (" + medicationList.get(j).dose + ", " + medicationList.get(j).frequency + "), ";
					} else if (medicationList.get(j).frequency.equals("")) {
						// When frequency is empty, the entry ends with ", ), ". For example, dose
						// "5" and unit "mg" give "X (5, mg, ), ", which the ", )" replacement
						// below turns into "X (5, mg),".
						ongoingMedication = ongoingMedication + medicationList.get(j).medicationName + " (" + medicationList.get(j).dose + ", " + medicationList.get(j).doseUnit + ", " + "), ";
					} else {
						ongoingMedication = ongoingMedication + medicationList.get(j).medicationName + " (" + medicationList.get(j).dose + ", " + medicationList.get(j).doseUnit + ", " + medicationList.get(j).frequency + "), ";
					}
				}
			}
		}
		medicationText.setTypeface(type, Typeface.BOLD);
		medicationText.setTextColor(getResources().getColor(R.color.color_login_editext));
		// Each line is trimmed, ", )" becomes ")", and the text goes through
		// CommonUtils.removeTrailingComma. The ongoing and past lines are then joined with <br>
		// and rendered as HTML.
		medicationText.setText(Html.fromHtml(CommonUtils.removeTrailingComma(ongoingMedication.trim().replace(", )", ")")) + "<br>" + CommonUtils.removeTrailingComma(pastMedication.trim().replace(", )", ")"))));

		KcsTextView allergiesText = new KcsTextView(activity);
		allergiesLayout.addView(allergiesText);

		String ongoingAllergy = "<font color=\"black\">Ongoing:</font>" + " ";
		String pastAllergy = "<font color=\"black\">Past:</font>" + " ";
		if (allergy != null) {
			for (int k = 0; k < allergy.size(); k++) {
				// Allergies use the same Past/ongoing split. An empty severity lists the trimmed
				// allergy name alone; otherwise the severity is added in parentheses, as in "Dust
				// (Mild), ".
				if (!TextUtils.isEmpty(allergy.get(k).allergyStatus) && allergy.get(k).allergyStatus.equalsIgnoreCase("Past")) {
					if (allergy.get(k).severity.equals("")) {
						pastAllergy = pastAllergy + allergy.get(k).allergy.trim() + ", ";
					} else {
						pastAllergy = pastAllergy + allergy.get(k).allergy + " (" + allergy.get(k).severity + "), ";
					}
				} else {
					if (allergy.get(k).severity.equals("")) {
						ongoingAllergy = ongoingAllergy + allergy.get(k).allergy.trim() + ", ";
					} else {
						ongoingAllergy = ongoingAllergy + allergy.get(k).allergy + " (" + allergy.get(k).severity + "), ";
					}
				}
			}
		}
		allergiesText.setText(Html.fromHtml(CommonUtils.removeTrailingComma(ongoingAllergy.trim().replace(", )", ")")) + "<br>" + CommonUtils.removeTrailingComma(pastAllergy.trim().replace(", )", ")"))));
		allergiesText.setTypeface(type, Typeface.BOLD);
		allergiesText.setTextColor(getResources().getColor(R.color.color_login_editext));

		KcsTextView conditionText = new KcsTextView(activity);
		medicalConditionLayout.addView(conditionText);

		String ongoingCondition = "<font color=\"black\">Ongoing:</font>" + " ";
		String pastCondition = "<font color=\"black\">Past:</font>" + " ";
		// The condition text is built from the first parameter (typed DiagnosisRecord), using its
		// diagnosisStatus, medicalCondition and conditionType fields.
		if (condition != null) {
			for (int l = 0; l < condition.size(); l++) {
				if (!TextUtils.isEmpty(condition.get(l).diagnosisStatus) && condition.get(l).diagnosisStatus.equalsIgnoreCase("Past")) {
					String conditionType = "";
					if (!condition.get(l).conditionType.equals("")) {
						conditionType = condition.get(l).conditionType;
						pastCondition = pastCondition + condition.get(l).medicalCondition + " (" + conditionType + "), ";
					} else {
						// With an empty conditionType, this appends "name, " plus the empty type.
						// The result has the same trailing separator as the other entries.
						pastCondition = pastCondition + condition.get(l).medicalCondition + ", " + condition.get(l).conditionType;
					}

				} else {
					String conditionType = "";
					if (!condition.get(l).conditionType.equals("")) {
						conditionType = condition.get(l).conditionType;
						ongoingCondition = ongoingCondition + condition.get(l).medicalCondition + " (" + conditionType + "), ";
					} else {
						ongoingCondition = ongoingCondition + condition.get(l).medicalCondition + ", " + condition.get(l).conditionType;
					}

				}
			}
		}
		// Conditions are assembled the same way as medications and allergies, with Ongoing first
		// and Past after the line break.
		conditionText.setText(Html.fromHtml(CommonUtils.removeTrailingComma(ongoingCondition.trim().replace(", )", ")")) + "<br>" + CommonUtils.removeTrailingComma(pastCondition.trim().replace(", )", ")"))));
		conditionText.setTypeface(type, Typeface.BOLD);
		conditionText.setTextColor(getResources().getColor(R.color.color_login_editext));
	}

	/* Starting one Fragment from another */
	private void openFragment(Fragment fragment, Bundle bundle) {
		// The target screen is passed by class name and optional bundle, and
		// CommonFragmentActivity is expected to create the fragment from that name.
		Intent intent = new Intent(activity, CommonFragmentActivity.class);
		intent.putExtra("bundle", bundle);
		intent.putExtra("fragment", fragment.getClass().getName());
		CommonUtils.startIntent(intent, getActivity());
	}

	/* populate data for the ongoing and past surgeries of screen */
	private void populateSurgeries(ArrayList<Surgery> surgeryList) {
		// The layout is cleared first, for the same stacking reason as in populateConditions.
		surgeryLayout.removeAllViews();

		Typeface type = Typeface.createFromAsset(activity.getAssets(), getResources().getString(R.string.fontface_roboto_bold));
		KcsTextView surgeryText = new KcsTextView(activity);
		surgeryLayout.addView(surgeryText);

		String surgery = "";
		if (surgeryList != null) {
			for (int i = 0; i < surgeryList.size(); i++) {
				// An entry is listed only when both its name and its date are non-empty. Others
				// are skipped without a placeholder.
				if (!TextUtils.isEmpty(surgeryList.get(i).surgeryDate) && !TextUtils.isEmpty(surgeryList.get(i).surgeryName)) {
					// Each surgery becomes "name(date)" followed by an HTML line break, so the
					// entries render one per line.
					surgery = surgery + (surgeryList.get(i).surgeryName) + "(" + surgeryList.get(i).surgeryDate + ")<br>";
				}
			}
		}
		// Unlike the condition blocks, the surgery text uses the remember-me colour and has no
		// Ongoing/Past labels.
		surgeryText.setTextColor(getResources().getColor(R.color.color_remember_me));
		surgeryText.setText(Html.fromHtml(surgery));
		surgeryText.setTypeface(type, Typeface.BOLD);

	}

}
