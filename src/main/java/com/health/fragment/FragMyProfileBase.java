/*
 * Shows the signed-in user's profile, emergency contacts and insurance policies on one screen, and
 * lets the user open edit screens or delete contacts and policies. On resume, cached rows from the
 * local DAOs are drawn first, and a server fetch runs when the cache is missing or, quietly, to
 * refresh it. Each fetch or delete response flows through a process method that rewrites the
 * matching DAO tables and then redraws the affected container, so the database and the screen stay
 * in step. The activity reference and the last confirmation dialog are held in fields shared by
 * the lifecycle methods, the click handlers and the network callbacks.
 */
package com.health.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.health.NativeApp;
import com.health.activity.ViewEditEmergencyProfile;
import com.health.activity.ViewEditProfile;
import com.health.activity.ViewInsurance;
import com.health.database.AllergyDao;
import com.health.database.EmergencyContactDao;
import com.health.database.InsuranceDao;
import com.health.database.MedicalConditionDao;
import com.health.database.MedicationDao;
import com.health.database.PersonalProfileDao;
import com.health.model.Allergy;
import com.health.model.ApiResponse;
import com.health.model.DiagnosisRecord;
import com.health.model.FamilyMember;
import com.health.model.InsurancePolicy;
import com.health.model.MedicalCondition;
import com.health.model.PersonalProfile;
import com.health.network.HealthApi;
import com.health.network.ResponseCallback;
import com.health.network.WebCaller;
import com.health.utils.CommonUtils;
import com.zalrinor.DebugLog;
import com.zalrinor.KcsTextView;
import com.prayojana.R;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Fragment that inflates frag_myprofile and handles its own header, edit, add and insurance-add
 * clicks; it is declared abstract, so it is used through a subclass, and initViews must run from
 * onCreateView before any other method touches the view fields.
 */
public abstract class FragMyProfileBase extends Fragment implements OnClickListener {
	
/**
 * Profile text views filled by showUserProfile; onClick reads nameText and the other values back
 * from them to prefill the edit screen, so what is shown is what gets edited.
 */
private KcsTextView headerText, nameText, phoneText, addressText, bloodGroupText, dobText,userIdText, emailText,genderText,ageText ;
public ImageView userImage;
/**
 * Edit icon taken from the host activity's header layout, not from this fragment's view; it is
 * hidden in initViews.
 */
public ImageView editIcon;
public ImageView editButton;
public ImageView addButton;
public ImageView insuranceAddButton;
/**
 * Host activity cached in initViews and used by every network callback and dialog, so all of them
 * depend on initViews having run first.
 */
Activity activity;
ImageLoader imageLoader;
/**
 * Last confirmation dialog built by showConfirmDialog; onDestroy dismisses it if it is still open.
 */
Dialog dialog;
/**
 * Containers that are cleared and refilled with one inflated row per emergency contact or
 * insurance policy.
 */
LinearLayout emergencyContainer, insuranceContainer;



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		
		// The view is inflated without attaching it to the container, because the fragment manager
		// attaches the returned view itself.
		View myView = inflater.inflate(R.layout.frag_myprofile, container, false);
		// Wires all views and click listeners first, because the deep-link clicks below rely on
		// the buttons and listeners already being set up.
		initViews(myView);
		
		if(getArguments() != null){
			// Optional "screen" argument opens a sub-screen at once: "0" fires the profile edit
			// button, "1" insurance add, "2" emergency-contact add; any other value, including the
			// default "", opens nothing.
			String sScreen = getArguments().getString("screen", "");
			
			if(sScreen.equals("0"))
			    editButton.performClick();
			else if(sScreen.equals("1"))
				insuranceAddButton.performClick();
			else if(sScreen.equals("2"))
				addButton.performClick();
		}
		
		
		return myView;
	}

	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}



	@Override
	public void onResume() {
		super.onResume();
		
		// All three lists are read from the local cache on every resume, so changes saved by the
		// edit screens show up when the user returns.
		ArrayList<PersonalProfile> personalProfileArr = PersonalProfileDao.getAll();
		ArrayList<FamilyMember> emergencyMembers = EmergencyContactDao.getAllEmergencyContacts();
		ArrayList<InsurancePolicy> insuranceArr = InsuranceDao.getAll();
			
	  	// A full blocking fetch runs only when both the profile and the emergency lists come back
	  	// null; if only one is null, the else branch below handles each list separately.
	  	if(personalProfileArr == null && emergencyMembers == null){
				fetchProfile(true, true);
		}
	else{
	    	
			// With a cached profile, it is drawn immediately and the server call, when made, runs
			// as a quiet refresh.
			if(personalProfileArr != null && personalProfileArr.size() > 0){
				showUserProfile(personalProfileArr);			
				// A cached profile is shown at once and then refreshed quietly in the background.
				// The refresh is skipped while ViewEditProfile.loginState is "yes", and also
				// when offline.
				if(!(ViewEditProfile.loginState.equals("yes"))){
					if(CommonUtils.isNetworkAvailable(activity))
					fetchProfile(false, false);
				}
			}
			else{
					// Without a cached profile, a blocking fetch runs when online; offline, the
					// user only gets an "internet unavailable" message.
					if(CommonUtils.isNetworkAvailable(activity))
						fetchProfile(true, true);
					else
						CommonUtils.showMessageDialog(activity, getResources().getString(R.string.msg_internet_unavailable_msg), false);
				}
			
			// An empty or null list clears the container, so rows from a previous visit are not
			// left on screen.
			if(emergencyMembers != null && emergencyMembers.size() > 0)
				showEmergencyContacts(emergencyMembers);
			else
				emergencyContainer.removeAllViews();
			
			if(insuranceArr != null && insuranceArr.size() > 0)
				showInsurance(insuranceArr);
			else
				insuranceContainer.removeAllViews();
	    	}
	}

	
	/**
	 * Looks up every view, registers this fragment as the click listener, sets the shared header
	 * text and sends an analytics screen view; getActivity must be non-null here.
	 */
	private void initViews(View view){

		// The activity is cached before anything else because the later lookups and the tracker
		// call use it.
		activity = getActivity();
		emergencyContainer = (LinearLayout) view.findViewById(R.id.container);
		insuranceContainer = (LinearLayout) view.findViewById(R.id.container_insurance_lnr);
		
		// The header text and edit icon come from the activity's layout, so the host activity must
		// contain common_header_txtheader and icon_edit or these lookups return null.
		headerText   = (KcsTextView)getActivity().findViewById(R.id.common_header_txtheader);
		editIcon     = (ImageView)getActivity().findViewById(R.id.icon_edit);
		editButton   = (ImageView)view.findViewById(R.id.myprofile_imgEdit);
		addButton    = (ImageView)view.findViewById(R.id.myprofile_imgAdd);
		headerText.setText(getResources().getString(R.string.screenname_myprofile));
		nameText     = (KcsTextView)view.findViewById(R.id.myprofile_txtName);
		phoneText    = (KcsTextView)view.findViewById(R.id.myprofile_txtPhoneNo);
		addressText  = (KcsTextView)view.findViewById(R.id.myprofile_txtAddress);
		bloodGroupText = (KcsTextView)view.findViewById(R.id.myprofile_txtBloodGroup);
		dobText      = (KcsTextView)view.findViewById(R.id.myprofile_txtDOB);
		userIdText   = (KcsTextView)view.findViewById(R.id.myprofile_txtUserId);
		emailText    = (KcsTextView)view.findViewById(R.id.myprofile_txtEmail);
		genderText   = (KcsTextView)view.findViewById(R.id.myprofile_txtGender);
		ageText		 = (KcsTextView)view.findViewById(R.id.myprofile_txtAge);
	    userImage    = (ImageView)view.findViewById(R.id.myprofile_imgUser);
		insuranceAddButton = (ImageView)view.findViewById(R.id.myprofile_imginsuranceAdd);
		editIcon.setVisibility(View.INVISIBLE);
		userImage.setOnClickListener(this);
		editIcon.setOnClickListener(this);
		editButton.setOnClickListener(this);
		addButton.setOnClickListener(this);
		insuranceAddButton.setOnClickListener(this);
		if("com.prayojana".equalsIgnoreCase("com.hplus.android")){
			
			View tblrUserId = view.findViewById(R.id.tableRow_userid);
			tblrUserId.setVisibility(View.GONE);
		}
        // Each creation of the view sends one screen-view hit on the app tracker under the
        // "prayojana_MY_PROFILE" screen name.
        Tracker mTracker = ((NativeApp)activity.getApplication()).getTracker(NativeApp.TrackerName.APP_TRACKER);
        mTracker.setScreenName("prayojana_MY_PROFILE");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
	}


	@Override
	public void onStart() {
		super.onStart();
		
		// Paired with reportActivityStop in onStop, so Google Analytics sees the host activity
		// start and stop along with this fragment.
		GoogleAnalytics.getInstance(activity).reportActivityStart(activity);
	}


	@Override
	public void onStop() {
		super.onStop();
		
		GoogleAnalytics.getInstance(activity).reportActivityStop(activity);
	}


	@Override
	public void onDestroy() {
		// Dismisses an open confirmation dialog before the fragment goes away, so the dialog does
		// not outlive the screen that showed it.
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
		super.onDestroy();
	}


	/**
	 * Rebuilds the emergency-contact list: one row_emcprofile row per contact, each with edit and
	 * delete actions bound to that contact by its list index.
	 */
	private void showEmergencyContacts(final ArrayList<FamilyMember> contacts){
		
		// Returns without drawing when the fragment is detached or the activity is closing, which
		// can happen when a network callback arrives late.
		if (getActivity() == null || getActivity().isFinishing())
			 return;
		else{
			// The container is cleared first, so each call replaces the rows instead of adding to
			// them.
			emergencyContainer.removeAllViews();
	          	
			LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			for(int i = 0; i < contacts.size(); i++){
			
		        View rowview = activity.getLayoutInflater().inflate(R.layout.row_emcprofile, null);
		    
		        KcsTextView imgEdit = (KcsTextView)rowview.findViewById(R.id.row_emc_imgEdit);
		        KcsTextView imgDelete = (KcsTextView)rowview.findViewById(R.id.row_emc_imgDelete);
		        KcsTextView txtName = (KcsTextView)rowview.findViewById(R.id.row_emc_nameValue);
		        KcsTextView txtRelation = (KcsTextView)rowview.findViewById(R.id.row_emc_relationshipValue);
		        KcsTextView txtContactNumber = (KcsTextView)rowview.findViewById(R.id.row_emc_contactnoValue);

		        // The row index is stored as the tag of both buttons; the click handlers cast it
		        // back to an int and index the same final contacts list, so that list must not
		        // change after the rows are built.
		        imgEdit.setTag(i);
		        imgDelete.setTag(i);
		        
		        txtName.setText(contacts.get(i).firstName);
		        txtRelation.setText(contacts.get(i).relation);
		        txtContactNumber.setText(contacts.get(i).mobile);
		        
		        imgEdit.setOnClickListener(new OnClickListener() {
		            
		            @Override
		            public void onClick(View arg0) {
		            	
		            	Intent intentEdit = new Intent(activity, ViewEditEmergencyProfile.class);
		            	// Passes the contact's id, name, relation and mobile to the edit screen;
		            	// for example, tapping the second row reads tag 1 and sends
		            	// contacts.get(1)'s values.
		            	intentEdit.putExtra("Id", contacts.get((int)(arg0.getTag())).id);
		            	intentEdit.putExtra("Name", contacts.get((int)(arg0.getTag())).firstName);
		            	intentEdit.putExtra("Relation", contacts.get((int)(arg0.getTag())).relation);
		            	intentEdit.putExtra("ContactNo", contacts.get((int)(arg0.getTag())).mobile);		            	
		            	CommonUtils.startIntent(intentEdit, activity);
		                }
		        });
		        
		        imgDelete.setOnClickListener(new OnClickListener() {
		            
		            @Override
		            public void onClick(View arg0) {
		            	
		            	// The emergency delete passes the string id and 0 for the unused integer
		            	// id, with the emergency flag set so the dialog calls
		            	// deleteEmergencyContact.
		            	showConfirmDialog(activity, "EMERGENCY PROFILE", contacts.get((int)(arg0.getTag())).id, 0, true, false);
		                }
		        });
		        
		       
		        emergencyContainer.addView(rowview);
			}
		}
	}

	
	/**
	 * Rebuilds the insurance list in the same way as the emergency list, showing company, plan,
	 * policy number, dates, premium, frequency, payback and reminder values for each policy.
	 */
	private void showInsurance(final ArrayList<InsurancePolicy> insurances){
		
		if (getActivity() == null || getActivity().isFinishing())
			 return;
		else{
			// Clearing first means an empty, non-null list leaves the insurance section blank.
			insuranceContainer.removeAllViews();
	          	
			for(int i = 0; i < insurances.size(); i++){
			
		        View rowview = activity.getLayoutInflater().inflate(R.layout.row_insurance, null);
		    
		        TextView imgEdit = (TextView)rowview.findViewById(R.id.row_txt_edit);
		        TextView imgDelete = (TextView)rowview.findViewById(R.id.row_txt_delete);
		        TextView imgRemind = (TextView)rowview.findViewById(R.id.row_txt_remind);
		        KcsTextView txtCompany = (KcsTextView)rowview.findViewById(R.id.row_companyValue);
		        KcsTextView txtPlan = (KcsTextView)rowview.findViewById(R.id.row_insurance_plan_nameValue);
		        KcsTextView txtPolicyNumber = (KcsTextView)rowview.findViewById(R.id.row_insurance_policy_numberValue);
		        KcsTextView txtExpiryDate = (KcsTextView)rowview.findViewById(R.id.row_expiry_dateValue);
		        KcsTextView txtPremium = (KcsTextView)rowview.findViewById(R.id.row_premium_amountValue);
		        KcsTextView txtFrequency = (KcsTextView)rowview.findViewById(R.id.row_frequencyValue);
		        KcsTextView txtNextPremiumDate = (KcsTextView)rowview.findViewById(R.id.row_next_premium_dateValue);
		        KcsTextView txtPaybackDetails = (KcsTextView)rowview.findViewById(R.id.row_payback_detailsValue);
		        KcsTextView txtDateReminder = (KcsTextView)rowview.findViewById(R.id.date_reminder_textview);
		        KcsTextView txtTimeReminder = (KcsTextView)rowview.findViewById(R.id.time_reminder_textview);
		        
		        imgEdit.setTag(i);
		        imgDelete.setTag(i);
		        		        
		        txtCompany.setText(insurances.get(i).insuranceCompany);
		        txtPlan.setText(insurances.get(i).insurancePlanName);
		        txtPolicyNumber.setText(insurances.get(i).insurancePolicyNo);
		        // Server dates arrive as "yyyy-MM-dd'T'HH:mm:ss" timestamps and are shown as
		        // day/month/year; the same conversion is used for the next-premium and reminder
		        // dates.
		        txtExpiryDate.setText(CommonUtils.reformatDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy", insurances.get(i).expirationDate));
		        txtPremium.setText(insurances.get(i).premiumAmount);
		        txtFrequency.setText(insurances.get(i).frequency);
		        txtNextPremiumDate.setText(CommonUtils.reformatDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy", insurances.get(i).nextPremiumDate));
		        txtPaybackDetails.setText(insurances.get(i).paybackDetails);
		        txtDateReminder.setText(CommonUtils.reformatDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy", insurances.get(i).premiumAlarmDate));
		        
		        // The reminder time view is hidden when premiumAlarmTime is null or empty;
		        // otherwise the stored time is shown in 12-hour form.
		        if(TextUtils.isEmpty(insurances.get(i).premiumAlarmTime))
		        	txtTimeReminder.setVisibility(View.GONE);
		        else{
		        	txtTimeReminder.setVisibility(View.VISIBLE);
		        	txtTimeReminder.setText(CommonUtils.to12HourTime(insurances.get(i).premiumAlarmTime));
		        }
		        
		        // Only a case-insensitive "true" shows the alarm icon; any other value, such as
		        // "false" or "", shows the no-alarm icon.
		        if(insurances.get(i).isSetAlarm.equalsIgnoreCase("true"))
		        	imgRemind.setCompoundDrawablesWithIntrinsicBounds(R.drawable.alarm, 0, 0, 0);
		        else
		        	imgRemind.setCompoundDrawablesWithIntrinsicBounds(R.drawable.noalarm, 0, 0, 0);
		        
		        imgEdit.setOnClickListener(new OnClickListener() {
		            
		            @Override
		            public void onClick(View arg0) {
		            	
		            	Intent intentEdit = new Intent(activity, ViewInsurance.class);
		            	// The chosen policy is serialized with Gson and passed whole as the
		            	// "Insurance" extra, so the insurance screen gets every field without a
		            	// new lookup.
		            	InsurancePolicy policy = insurances.get((Integer)(arg0.getTag()));		            	
		            	String sInsurance = new Gson().toJson(policy, InsurancePolicy.class);
		            	intentEdit.putExtra("Insurance", sInsurance);
		            	CommonUtils.startIntent(intentEdit, activity);
		                }
		        });
		        
		        imgDelete.setOnClickListener(new OnClickListener() {
		            
		            @Override
		            public void onClick(View arg0) {
		            	
		            	// The insurance delete passes an empty string id and the policy's integer
		            	// id, with the emergency flag false so the dialog calls deleteInsurance.
		            	showConfirmDialog(activity, "INSURANCE", "", insurances.get((int)(arg0.getTag())).id, false, false);
		                }
		        });
		       
		        insuranceContainer.addView(rowview);
			}
		}
	}
	
	
	/**
	 * Routes clicks on the views registered in initViews; the edit icon and the user image have
	 * branches that do nothing.
	 */
	@Override
	public void onClick(View arg0) {
		
		if(arg0 == editIcon){
			
		}
		else if(arg0 == editButton){
			// Splits the shown name on spaces: "Asha Rao" gives FName "Asha" and LName "Rao";
			// "Asha " (empty last name) splits to one part, so only FName is sent; extra parts
			// after the second word are not sent.
			String[] split = nameText.getText().toString().split(" ");
		
		    Intent intentEdit = new Intent(activity, ViewEditProfile.class);
		    if(split.length == 1)
			    intentEdit.putExtra("FName", split[0]);
		    else{
		    	intentEdit.putExtra("FName", split[0]);
		    	intentEdit.putExtra("LName", split[1]);
		    }
		    // The remaining fields are sent as shown on screen, so the date of birth goes in its
		    // displayed dd/MM/yyyy form.
		    intentEdit.putExtra("Mobile", phoneText.getText().toString());
		    intentEdit.putExtra("Address", addressText.getText().toString());
		    intentEdit.putExtra("BloodGroup", bloodGroupText.getText().toString());
		    intentEdit.putExtra("Dob", dobText.getText().toString());
		    intentEdit.putExtra("Email", emailText.getText().toString());
		    intentEdit.putExtra("Gender", genderText.getText().toString());
		    
		    CommonUtils.startIntent(intentEdit, activity);
		}
		else if(arg0 == addButton){
			// Adding a contact opens the same edit screen as editing, with id "0", empty name and
			// number, and relation "0".
			Intent intent = new Intent(activity, ViewEditEmergencyProfile.class);
			intent.putExtra("Id", "0");
			intent.putExtra("Name", "");
			intent.putExtra("Relation", "0");
			intent.putExtra("ContactNo", "");
			// Marks that this open did not come from the emergency screen.
			intent.putExtra("is from emergency screen", false);
		    CommonUtils.startIntent(intent, activity);
		}
		else if(arg0 == userImage){
			
		}
		
		else if(arg0 == insuranceAddButton){
			// Adding insurance opens ViewInsurance with no "Insurance" extra, unlike the edit
			// path, which passes a serialized policy.
			Intent intentInsurance = new Intent(activity, ViewInsurance.class);
			CommonUtils.startIntent(intentInsurance, activity);
		}
	}
	
	
	/**
	 * Requests the full profile for the stored customer code and org id; both flags are passed to
	 * WebCaller, and onResume uses (true, true) for the first load and (false, false) for a quiet
	 * refresh.
	 */
	private void fetchProfile(boolean sShowProgressBar, boolean bIsFinishActivity){
		
		try {
			
			WebCaller web = new WebCaller(activity, sShowProgressBar, bIsFinishActivity);
			
			// The customer code and org id come from package preferences and default to "" when
			// not set.
			HealthApi.fetchPersonalProfile(web, (String) CommonUtils.getPackagePreference(activity, "CustomerCode", ""),
					(String) CommonUtils.getPackagePreference(activity, "OrgId", ""),
					new ResponseCallback() {
						
						@Override
						public void onSuccess(String sResult) {
							
							// Late responses are dropped when the activity is gone or finishing,
							// so no views or DAOs are touched after the screen closes.
							if (activity == null || activity.isFinishing())
								 return;
							else{
								DebugLog.log("WebCalls", sResult);
								processProfileResponse(sResult);
							}
						}
						
						// Errors are logged and shown to the user in a message dialog; the cached
						// data on screen is left as it was.
						@Override
						public void onError(String sErrorResult) {
							
							DebugLog.log("WebCalls", sErrorResult);
							CommonUtils.showMessageDialog(activity, sErrorResult, false);
						}
					});
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Turns a profile response into local data and screen rows: a "Fail" status is ignored, and
	 * otherwise the DAO tables are replaced only when the response holds a profile.
	 */
	private void processProfileResponse(String sResponse){
		
		if(CommonUtils.getJsonValue("Status", sResponse).equalsIgnoreCase("Fail"))
	        return;
	    else{
	    	
	        try {
			
		        // One parsed ApiResponse carries every list the profile screens need, so a single
		        // call refreshes medications, allergies, conditions, contacts and insurance
		        // together.
		        ApiResponse json = CommonUtils.parseJson(new ApiResponse(), sResponse);
			            
		        ArrayList<PersonalProfile> personalProfileArr = json.personalProfileResult;
		        ArrayList<DiagnosisRecord> medicationArr = json.diagnosisInfoResult;
		        ArrayList<MedicalCondition> medicalArr = json.medicalConditionInfoResult;
		        ArrayList<Allergy> allergiesArr = json.patientAllergyInfoResult;
		        ArrayList<FamilyMember> familyMembersArr = json.emergencyInfoResult;
		        ArrayList<InsurancePolicy> insuranceArr = json.displayInsuranceList;
			        
			    // Without a profile in the response, the cached tables are left untouched, while
			    // the emergency and insurance sections below are still redrawn from the response.
			    if(personalProfileArr != null && personalProfileArr.size() > 0){
			  
			        ArrayList<MedicalCondition> arrMedicalCondition = new ArrayList<MedicalCondition>();
			        // Current conditions are read before deleteAll so their alarm flags can be
			        // copied onto the fresh rows.
			        arrMedicalCondition = MedicalConditionDao.getAll();
			  
			    	// Every related table is emptied before saving, so rows removed on the server
			    	// do not linger locally.
			    	PersonalProfileDao.deleteAll();
			    	EmergencyContactDao.deleteAllEmergencyContacts();
			    	AllergyDao.deleteAllAllergies();
		            MedicalConditionDao.deleteAll();
		            MedicationDao.deleteAll();
		            InsuranceDao.deleteAll();
			    	
			    	MedicationDao.saveAll(medicationArr);
				    AllergyDao.saveAllergies(allergiesArr);
				    MedicalConditionDao.saveAll(medicalArr);
			    	
			    	// Re-apply the values stored before the conditions were replaced
			    	if(arrMedicalCondition != null && arrMedicalCondition.size() > 0){
			    		
			    		for (MedicalCondition medicalCondition : arrMedicalCondition) {

			    			// Restores each old alarm flag by condition id; for example, a
			    			// condition with id 12 that had an alarm keeps it if the new data
			    			// still holds id 12.
			    			MedicalConditionDao.updateAlarm(medicalCondition.id, medicalCondition.isAlarmSet);
						  }
			    	}
			    	
			    	PersonalProfileDao.saveAll(personalProfileArr);
			    	EmergencyContactDao.saveEmergencyContacts(familyMembersArr);
			    	InsuranceDao.saveAll(insuranceArr);
			  
			    	// The profile image file name is also stored as the "FileName" preference.
			    	CommonUtils.putPackagePreference(activity, "FileName", personalProfileArr.get(0).fileName);
			  
			    	// Only the first profile in the list is shown.
			    	showUserProfile(personalProfileArr);
			    }    	    	   		   		        
		       
				    	    	
			    // Contacts from the response are drawn directly; a null or empty list clears the
			    // section.
			    if(familyMembersArr != null && familyMembersArr.size() > 0)
			        showEmergencyContacts(familyMembersArr);
			    else
			        emergencyContainer.removeAllViews();
			    
			    // Any non-null insurance list is drawn, so an empty list clears the section
			    // through showInsurance while a null list leaves the old rows.
			    if(insuranceArr != null){
			    	showInsurance(insuranceArr);
			    }
		        
			} catch (IOException e) {
				CommonUtils.showMessageDialog(activity, e.getMessage(), false);
			} catch (XmlPullParserException e) {
				CommonUtils.showMessageDialog(activity, e.getMessage(), false);
		    }
	    }
	}
	
	
	/**
	 * Fills the header card from the first profile: photo, name, contact fields, formatted birth
	 * date, user id, email, age and a normalized gender.
	 */
	private void showUserProfile(ArrayList<PersonalProfile> personalProfileArr){
		
    	// Image loader setup: thread priority 3, one cached size per image in memory, MD5 file
    	// names on disk, and newest request first.
    	ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(activity)
					.threadPriority(3)
					.denyCacheImageMultipleSizesInMemory()
					.diskCacheFileNameGenerator(new Md5FileNameGenerator())
					.tasksProcessingOrder(QueueProcessingType.LIFO)
					.build();
    	
    	imageLoader = ImageLoader.getInstance();
		imageLoader.getInstance().init(config);
    			
		// A non-empty fileName is treated as an image URL; an empty one shows the bundled
		// no-profile image.
		if (!personalProfileArr.get(0).fileName.equals("") && personalProfileArr.get(0) != null) {
			CommonUtils.resizeToPlaceholder(activity, userImage);
			DisplayImageOptions displayOptions = CommonUtils.buildImageOptions(activity, false, false);
			imageLoader.displayImage(personalProfileArr.get(0).fileName, userImage, displayOptions);
			
			// Glide loads the same URL as a center-cropped bitmap and replaces the image with a
			// circular drawable when it arrives.
			com.bumptech.glide.Glide.with(activity).asBitmap().load(personalProfileArr.get(0).fileName).apply(new com.bumptech.glide.request.RequestOptions().centerCrop())
					.into(new com.bumptech.glide.request.target.BitmapImageViewTarget(userImage) {
						@Override
						protected void setResource(Bitmap resource) {
							RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
							drawable.setCircular(true);
							userImage.setImageDrawable(drawable);
						}
					});
			
		} else
			userImage.setImageResource(R.drawable.newnoprofile);
		
		// First and last names are joined with one space; the edit button later splits this text
		// on spaces.
		nameText.setText(personalProfileArr.get(0).firstName + " " + personalProfileArr.get(0).lastName);
		phoneText.setText(personalProfileArr.get(0).mobile);
		addressText.setText(personalProfileArr.get(0).postalAddress);
		bloodGroupText.setText(personalProfileArr.get(0).bloodGroup);
		// The birth date is converted from the server timestamp to dd/MM/yyyy.
		dobText.setText(CommonUtils.reformatDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy", personalProfileArr.get(0).dob));
		userIdText.setText(personalProfileArr.get(0).userId);
		emailText.setText(personalProfileArr.get(0).emailId);
		ageText.setText(personalProfileArr.get(0).age);
		
		// Gender is normalized by its first letter: "male", "M" or "Male" show "Male"; "f" or
		// "Female" show "Female"; any other label leaves genderText unchanged.
		if(personalProfileArr.get(0).genderLabel != null && !TextUtils.isEmpty(personalProfileArr.get(0).genderLabel)) {
			if(personalProfileArr.get(0).genderLabel.equals("Male") || personalProfileArr.get(0).genderLabel.toUpperCase().startsWith("M"))
				genderText.setText("Male");
			else if(personalProfileArr.get(0).genderLabel.equals("Female") || personalProfileArr.get(0).genderLabel.toUpperCase().startsWith("F"))
				genderText.setText("Female");
		}
		// The raw label, not the normalized text, is saved as the "Gender" preference, and this
		// happens even when the label is null or empty.
		CommonUtils.putPackagePreference(activity, "Gender", personalProfileArr.get(0).genderLabel);
	}
	

	/**
	 * Builds and shows a modal Yes/No delete dialog; sId is used for emergency contacts and nId
	 * for insurance, chosen by sFromEmergencyScreen, and sFinishScreen closes the activity on
	 * either answer.
	 */
	public Dialog showConfirmDialog(final Activity activity, String header,
			final String sId, final int nId, final boolean sFromEmergencyScreen, final boolean sFinishScreen) {

		// Returns null instead of a dialog when the activity is closing, so callers must allow for
		// a null result.
		if (activity.isFinishing()) { return null; }
		
		// The new dialog replaces the field, so onDestroy only dismisses the most recent one.
		dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// Hiding dialog title
		dialog.setContentView(R.layout.dialog_sharereport);

		// setting dialog window width and height
		dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));// Hiding background drawable of dialog
		// Neither back nor an outside touch closes it; only the Yes or No button can.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);

		// polling Views of the dialog from itz layout
		RelativeLayout layoutBase = (RelativeLayout) dialog.findViewById(R.id.RelativeLayout1);
		KcsTextView txtHeader = (KcsTextView) dialog.findViewById(R.id.dialog_title);  // Header for the dialog
		// The caller's header, such as "INSURANCE", is the title, and the middle text is the
		// shared delete label.
		txtHeader.setText(header);
		KcsTextView headerYes = (KcsTextView) dialog.findViewById(R.id.dialog_commonmsg_txtHeader); // The header that appears in the middle of the dialog box
		headerYes.setText(activity.getResources().getString(R.string.common_delete));
		headerYes.setTextSize(15);
		KcsTextView yesTextView = (KcsTextView) dialog.findViewById(R.id.dialog_commonmsg_txtOkBtn);  // Yes button
		yesTextView.setText(activity.getResources().getString(R.string.common_yes));
		TextView noTextView = (TextView) dialog.findViewById(R.id.dialog_commonmsg_txtCancelBtn); // No button
		noTextView.setText(activity.getResources().getString(R.string.common_no));

		// The shared dialog layout holds an email field that is not used here, so it is hidden.
		TextInputEditText edtEmail = (TextInputEditText) dialog.findViewById(R.id.dialog_forgot_edtEmail);
		edtEmail.setVisibility(View.GONE);

		// Yes dismisses the dialog, closes the activity when asked, then deletes through the
		// server when online, or shows the offline message.
		yesTextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if(sFinishScreen) {
					activity.finish();
				}
				if (CommonUtils.isNetworkAvailable(activity)) {

					// The flag decides which id is used: sId for a contact, nId for a policy.
					if (sFromEmergencyScreen)
						deleteEmergencyContact(dialog, sId);
					else
						deleteInsurance(dialog, nId);
				} else
					CommonUtils.showMessageDialog(activity,
							activity.getResources().getString(R.string.msg_internet_unavailable_msg),
							false);
			}
		});

		// No only dismisses the dialog and, when asked, closes the activity; nothing is deleted.
		noTextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if(sFinishScreen) {
					activity.finish();
				}
			}
		});

		dialog.show();

		return dialog;
	}
	
	
	/**
	 * Sends the delete for one emergency contact by its string id and hands the reply to
	 * onEmergencyContactsResponse.
	 */
	private void deleteEmergencyContact(final Dialog dialog, final String sId){
		
		try {
			
			// Shows a progress indicator for the delete; both flags are true here.
			WebCaller web = new WebCaller(activity, true, true);
			
			HealthApi.deleteEmergencyInfo(web, sId,
					new ResponseCallback() {
						
						@Override
						public void onSuccess(String sResult) {
							
							// Stops when the activity is finishing, so no DAO or view changes
							// follow a closed screen.
							if (activity.isFinishing())	return;
							
							DebugLog.log("WebCalls", sResult);
							onEmergencyContactsResponse(sResult, sId);						
						}
						
						@Override
						public void onError(String sErrorResult) {
							
							DebugLog.log("WebCalls", sErrorResult);
							// On error, the dialog is dismissed again and the server's error text
							// is shown.
							dialog.dismiss();
							CommonUtils.showMessageDialog(activity, sErrorResult, false);
						}
					});
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Applies a delete reply: on a "Fail" status, ErrorText is shown and nothing changes;
	 * otherwise the contact is removed locally and the list is redrawn.
	 */
	private void onEmergencyContactsResponse(String sResponse, String sId)
	{
		if(CommonUtils.getJsonValue("Status", sResponse).equalsIgnoreCase("Fail"))
	    {
	        CommonUtils.showMessageDialog(activity, CommonUtils.getJsonValue("ErrorText", sResponse), false);
	    }
		else
		{
			try
			{
				// A parse failure surfaces as IOException or XmlPullParserException, and its
				// message is shown.
				ApiResponse json = CommonUtils.parseJson(new ApiResponse(), sResponse);
			    ArrayList<FamilyMember> emergencyContactsArr = json.emergencyInfoResult;
			    // The deleted contact is removed locally first, so the cache drops it even when
			    // the reply carries no list.
			    EmergencyContactDao.deleteEmergencyContactById(sId);
			    
			    // When the reply carries the remaining contacts, the whole table is replaced with
			    // them and the rows redrawn; otherwise the section is cleared.
			    if(emergencyContactsArr != null && emergencyContactsArr.size() > 0)
			    {
			    	EmergencyContactDao.deleteAllEmergencyContacts();
			  	    EmergencyContactDao.saveEmergencyContacts(emergencyContactsArr);
			  	    showEmergencyContacts(emergencyContactsArr);
			    }
			    else
			    	emergencyContainer.removeAllViews();
			    
		    }
			catch (IOException e)
	    	{
				CommonUtils.showMessageDialog(activity, e.getMessage(), false);
		    }
			catch (XmlPullParserException e)
	    	{
				CommonUtils.showMessageDialog(activity, e.getMessage(), false);
			}
		}
	}
	
	
	/**
	 * Sends the delete for one insurance policy, with its integer id as a string plus the stored
	 * customer code, and hands the reply to onInsuranceDeleted.
	 */
	private void deleteInsurance(final Dialog dialog, final int id){
		
		try {
			
			// Shows a progress indicator, as in the emergency delete.
			WebCaller web = new WebCaller(activity, true, true);
			
			HealthApi.deleteInsurance(web, (String) CommonUtils.getPackagePreference(activity, "CustomerCode", ""),
					Integer.toString(id),
					new ResponseCallback() {
						
						@Override
						public void onSuccess(String sResult) {
							
							// Stops when the activity is finishing; otherwise the reply is logged
							// and applied.
							if (activity.isFinishing())	return;
							
							DebugLog.log("WebCalls", sResult);
							onInsuranceDeleted(sResult, id);						
						}
						
						@Override
						public void onError(String sErrorResult) {
							
							DebugLog.log("WebCalls", sErrorResult);
							dialog.dismiss();
							CommonUtils.showMessageDialog(activity, sErrorResult, false);
						}
					});
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Works like onEmergencyContactsResponse but for insurance: a "Fail" status shows ErrorText,
	 * otherwise the local row is removed and the list is redrawn.
	 */
	private void onInsuranceDeleted(String sResponse, int id) {

		if(CommonUtils.getJsonValue("Status", sResponse).equalsIgnoreCase("Fail"))
	    {
	        CommonUtils.showMessageDialog(activity, CommonUtils.getJsonValue("ErrorText", sResponse), false);
	    }
		else
		{
			try 
			{
				ApiResponse json = CommonUtils.parseJson(new ApiResponse(), sResponse);
				ArrayList<InsurancePolicy> insuranceArr = json.displayInsuranceList;
				// The policy row is removed by id before the list check, so the cache drops it
				// even when the reply has no remaining policies.
				InsuranceDao.deleteById(id);
			    
			    // A non-empty list from the reply replaces the whole insurance table and redraws
			    // it; a null or empty list clears the section.
			    if(insuranceArr != null && insuranceArr.size() > 0)
			    {
			    	InsuranceDao.deleteAll();
			  	    InsuranceDao.saveAll(insuranceArr);
			  	    showInsurance(insuranceArr);
			    }
			    else
			    	insuranceContainer.removeAllViews();
				
		    }
			catch (IOException e)
			{
				CommonUtils.showMessageDialog(activity, e.getMessage(), false);
		    }
			catch (XmlPullParserException e)
		    {
				CommonUtils.showMessageDialog(activity, e.getMessage(), false);
			}
		}
	}
	

}
