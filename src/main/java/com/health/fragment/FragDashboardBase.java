/*
 * Drives the home dashboard: it inflates the dashboard layout, binds its tiles plus header widgets
 * that live in the hosting activity, and fires several web requests as soon as the view is
 * created. Each request callback parses the response with CommonUtils.parseJson into an
 * ApiResponse, replaces or adds rows in local DAO tables, and recomputes the alarm badges on the
 * appointment, medicine, insurance and vaccination tiles. onResume recomputes the same badges from
 * the local tables alone, so stored data still shows without a network. Tile clicks and health
 * diary clicks launch screens through openFragment; most offline branches open a screen only when
 * its related local table has rows, and otherwise show the no-internet dialog. The shared state is
 * the activity reference from onCreate, one lazily created WebCaller used by three loaders, and
 * the header icons, which each navigation hides or shows before leaving.
 */
package com.health.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.health.NativeApp;
import com.health.adapter.DashboardAdapter;
import com.health.adapter.ImagePagerAdapter;
import com.health.adapter.TipsPagerAdapter;
import com.health.activity.CommonFragmentActivity;
import com.health.activity.ViewBaseActivity;
import com.health.activity.ViewEmergencyCall;
import com.health.activity.ViewNotification;
import com.health.database.AboutDb;
import com.health.database.AllergyDao;
import com.health.database.AppointmentDao;
import com.health.database.EmergencyContactDao;
import com.health.database.ExpenseDao;
import com.health.database.FamilyHistoryDao;
import com.health.database.HcProviderDao;
import com.health.database.HealthCalculatorDao;
import com.health.database.InsuranceDao;
import com.health.database.MedicalConditionDao;
import com.health.database.MedicationDao;
import com.health.database.NotificationDao;
import com.health.database.PersonalProfileDao;
import com.health.database.ReportDateDb;
import com.health.database.VaccinationDb;
import com.health.database.VitalsDb;
import com.health.dialog.MedicalDataSyncer;
import com.health.model.Allergy;
import com.health.model.ApiResponse;
import com.health.model.AppointmentDetail;
import com.health.model.BannerItem;
import com.health.model.ContactEntry;
import com.health.model.DiagnosisRecord;
import com.health.model.ExpenseRecord;
import com.health.model.FamilyMember;
import com.health.model.HealthArticle;
import com.health.model.HealthCalculatorInfo;
import com.health.model.InsurancePolicy;
import com.health.model.MedicalCondition;
import com.health.model.MessageItem;
import com.health.model.PatientHistory;
import com.health.model.PersonalProfile;
import com.health.model.TestDate;
import com.health.model.Vaccination;
import com.health.model.VitalSigns;
import com.health.network.HealthApi;
import com.health.network.ResponseCallback;
import com.health.network.WebCaller;
import com.health.utils.AppConstants;
import com.health.utils.ButtonStyler;
import com.health.utils.CommonUtils;
import com.health.utils.WrapContentViewPager;
import com.zalrinor.DebugLog;
import com.zalrinor.KcsButton;
import com.zalrinor.KcsTextView;
import com.prayojana.R;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Abstract dashboard base: it is its own page listener for the banner pager's dot indicator, its
 * own click listener for every tile and header icon, and the item listener for the health diary
 * list.
 */
public abstract class FragDashboardBase extends Fragment implements ViewPager.OnPageChangeListener, View.OnClickListener, DashboardAdapter.OnItemClickListener {
	/**
	 * Bound in bindViews, styled by ButtonStyler, and routed by onClick to the emergency call
	 * screen like callingIcon.
	 */
	KcsButton emergencyButton;
	/**
	 * Captured in onCreate so that request callbacks and dialogs have a context; onCreate runs
	 * before onCreateView, so it is set before any loader starts.
	 */
	Activity activity;
	private RelativeLayout notificationTopLayout,notificationValueLayout;
	private ScrollView scrollView;
	private KcsTextView appointmentNameText,appointmentDateTimeText,notificationValueText,
						notificationTitleText,notificationSubtitleText,myReportTitle,vitalsText,
						calculatorText;
	/**
	 * Backs the horizontal health diary list; its clicks arrive in onItemClick as a position
	 * index.
	 */
	private DashboardAdapter healthDiaryAdapter;
	private RecyclerView healthDiaryRecycler;
	/**
	 * bannerAdapter is created in handleBanners, and setupBannerDots reads its count, so the dots
	 * can only be built after it is set; tipsAdapter is created in the same place.
	 */
	private PagerAdapter tipsAdapter, bannerAdapter;
	private FrameLayout appointmentFrame,medicineFrame, insuranceFrame, vaccinationFrame;
	private TextView appointmentReminderText, medicineReminderText, insuranceReminderText,vaccinationReminderText;
	/**
	 * Hidden along with the dots when the banner response has no items, and shown again when a
	 * response has items.
	 */
	private WrapContentViewPager bannerPager;
	private ViewPager tipsPager;
	private LinearLayout myHealthLayout, myReportsLayout, dotsLayout,
						bookAppointmentLayout, iccardLayout, nextAppointmentLayout,
							documentsLayout;
	private RelativeLayout appointmentLayout,insuranceLayout, vaccinationLayout ;
	/**
	 * Computed once in onCreate by getScreenSize and sent with the banner request so the server
	 * can match image resolution.
	 */
	private String screenSize;
	/**
	 * Static, so its value is shared by every instance; bindViews clears it to "" when it matches
	 * the from_welcome string.
	 */
	public static String fromWelcomeFlag = "";
	/**
	 * Key under which upcoming appointments are stored, queried and deleted in AppointmentDao.
	 */
	private String appointmentTypeCode = "1";
	/**
	 * Key under which the past appointments from the same response are stored.
	 */
	private String secondaryTypeCode = "0";
	/**
	 * Page value sent with the notification request; no code in this class changes it.
	 */
	int currentPage = 1;
	private KcsTextView headerText,headerSubtitleText,reminderText;
	private ImageView familyAccountIcon,shareIcon, callingIcon,notificationIcon,
					editIcon, addIcon,openIcon;
	String pendingMessage = "";
	String lastMessage = "";
	/**
	 * Set to this in bindViews and handed to TipsPagerAdapter in handleBanners.
	 */
	private FragDashboardBase dashboardFragment;

	/**
	 * Mirrors the banner adapter's count when the dots are built; onPageSelected loops up to it.
	 */
	private int bannerCount;
	/**
	 * One dot per banner page, indexed the same as the pager positions.
	 */
	private ImageView[] dotViews;
	private int[] bannerDrawables = { R.drawable.dummybanner, R.drawable.tipsbanner,
										R.drawable.dummybanner };
	/**
	 * Paired by index with tipTexts: index 0 takes the tips text, 1 the article text, 2 the blog
	 * text.
	 */
	private int[] tipTitles = {R.string.tips, R.string.artical, R.string.blog};
	/**
	 * Filled in handleBanners with one image name per banner item, then given to
	 * ImagePagerAdapter.
	 */
	private String bannerNames[] = null;
	/**
	 * Fixed at three entries to match tipTitles; all three are taken from the first banner item.
	 */
	private String tipTexts[] = new String[3];
	 /**
	  * Holds the stored vaccinations read in onResume for the vaccination badge count.
	  */
	 private ArrayList<Vaccination> appointmentList = new ArrayList<Vaccination>();
	/**
	 * Set to true when the health diary request fails; nothing in this class resets it.
	 */
	public boolean loadFailed;
	/**
	 * Page value sent with the vaccination request.
	 */
	public int pageIndex = 1;

 	/**
 	 * getScreenSize needs the activity's window manager, so activity must be assigned before it is
 	 * called.
 	 */
 	public void onCreate(@Nullable Bundle savedInstanceState) {
 		super.onCreate(savedInstanceState);
		activity = getActivity();
 		screenSize = getScreenSize();
 	}
	/**
	 * All five requests are asynchronous, and their callbacks write to fields that bindViews
	 * fills, so binding has to run first; each loader starts with its dialog flags set to false.
	 */
	public View onCreateView(LayoutInflater inflater,ViewGroup aContainer, Bundle sSavedInstanceState) {
		View view = inflater.inflate(R.layout.frag_dashboard, aContainer,false);
		// setClickListeners attaches listeners to fields that bindViews assigns, including
		// healthDiaryAdapter, so the two calls cannot be swapped.
		bindViews(view);
		setClickListeners(view);
		loadBanners();
		// loadSummary and loadMedicines both call fetchPersonalProfile; summary handling rewrites
		// six tables, and medicine handling reads only the medical condition list.
		loadSummary(false, false);
		loadDashboardData(false, false, false);
		loadHealthDiary(false, false, false);
		loadMedicines(false, false);
		return view;
	}

	/**
	 * Binds views from two places: tiles come from the inflated fragment layout, while header text
	 * and icons come from getActivity().findViewById, so the hosting activity's layout must
	 * contain those ids. It also sends the analytics screen view, starts a data sync, may fetch
	 * the about-app text and may trigger the daily questions.
	 */
	private void bindViews(View view) {
		dashboardFragment = this;
		scrollView = (ScrollView) view.findViewById(R.id.scroll_view);
		vitalsText = (KcsTextView) view.findViewById(R.id.dashboard_tv_vitals);
		calculatorText = (KcsTextView) view.findViewById(R.id.dashboard_tv_calc);
		dotsLayout = (LinearLayout) view.findViewById(R.id.viewPagerCountDots);
		bannerPager=(WrapContentViewPager) view.findViewById(R.id.pager_banner);
		tipsPager=(ViewPager) view.findViewById(R.id.pager_tips);
		// Initialize Recycler View
		healthDiaryRecycler=(RecyclerView)view.findViewById(R.id.frag_dashboard_rvHealthDiary);
		nextAppointmentLayout = (LinearLayout)view.findViewById(R.id.lnr_next_appointment);
		appointmentReminderText=(TextView) view.findViewById(R.id.tv_appointment_reminder);
		medicineReminderText =(TextView)view.findViewById(R.id.tv_medicine_reminder);
		insuranceReminderText =(TextView)view.findViewById(R.id.tv_insurance_reminder);
		vaccinationReminderText =(TextView)view.findViewById(R.id.tv_vaccination_reminder);
		bookAppointmentLayout=(LinearLayout) view.findViewById(R.id.dashboard_bookappointment_lnr);
		myHealthLayout=(LinearLayout) view.findViewById(R.id.dashboard_myhealth_lnr);
		myReportsLayout=(LinearLayout) view.findViewById(R.id.dashboard_myreports_lnr);
		documentsLayout=(LinearLayout) view.findViewById(R.id.dashboard_documents_lnr);
		iccardLayout=(LinearLayout) view.findViewById(R.id.dashboard_iccard_lnr);
		notificationTopLayout=(RelativeLayout) view.findViewById(R.id.dashboard_rltvNotificationtop);
		notificationValueLayout=(RelativeLayout) view.findViewById(R.id.dashboard_rltvNotificationValue);
		notificationValueText =(KcsTextView) view.findViewById(R.id.dashboard_txtNotificationValue);
		notificationTitleText =(KcsTextView) view.findViewById(R.id.dashboard_txtNotificationTitle);
		notificationSubtitleText =(KcsTextView) view.findViewById(R.id.dashboard_txtNotificationTitle);
		myReportTitle=(KcsTextView) view.findViewById(R.id.dashboard_txtmyreporttitle);
		appointmentNameText=(KcsTextView) view.findViewById(R.id.dashboard_txt_appointname);
		appointmentDateTimeText=(KcsTextView) view.findViewById(R.id.dashboard_txt_appointdatetime);
		// These header widgets belong to the host activity, not this fragment, so visibility set
		// here persists until another screen changes it.
		headerText = (KcsTextView)getActivity(). findViewById(R.id.common_header_txtheader);
		reminderText = (KcsTextView)getActivity(). findViewById(R.id.tv_reminder);
		headerSubtitleText = (KcsTextView)getActivity(). findViewById(R.id.kcsTextView3);
		familyAccountIcon = (ImageView)getActivity(). findViewById(R.id.icon_familyaccount);
		shareIcon = (ImageView)getActivity(). findViewById(R.id.icon_share);
		callingIcon = (ImageView) getActivity().findViewById(R.id.icon_calling);
		notificationIcon = (ImageView) getActivity().findViewById(R.id.icon_notification);
		// On the dashboard the calling and notification icons show and the family account icon
		// hides; onResume repeats this after returning from other screens.
		callingIcon.setVisibility(View.VISIBLE);
		notificationIcon.setVisibility(View.VISIBLE);
		familyAccountIcon.setVisibility(View.GONE);
		editIcon = (ImageView)getActivity(). findViewById(R.id.icon_edit);
		addIcon = (ImageView)getActivity(). findViewById(R.id.icon_add);
		openIcon = (ImageView)getActivity(). findViewById(R.id.icon_open);
		appointmentFrame = (FrameLayout) view.findViewById(R.id.fl_appointment);
		medicineFrame = (FrameLayout) view.findViewById(R.id.fl_medicine);
		insuranceFrame = (FrameLayout) view.findViewById(R.id.fl_insurance);
		vaccinationFrame = (FrameLayout) view.findViewById(R.id.fl_vaccination);
		appointmentLayout=(RelativeLayout) view.findViewById(R.id.dashboard_myappointment_lnr);
		insuranceLayout=(RelativeLayout) view.findViewById(R.id.dashboard_myinsurance_lnr);
		vaccinationLayout=(RelativeLayout) view.findViewById(R.id.dashboard_vaccination_lnr);
		// Once the flag matches the welcome string it is cleared, so the next dashboard creation
		// starts with "".
		if(fromWelcomeFlag.equalsIgnoreCase(getString(R.string.from_welcome))) {
		 	fromWelcomeFlag = "";
		}
		myReportTitle.setText(getResources().getString(R.string.dashboard_medicalrecord_title));
		healthDiaryAdapter=new DashboardAdapter(getActivity());
		// Horizontal, non-reversed layout, so diary items scroll sideways in adapter order.
		healthDiaryRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
		healthDiaryRecycler.setAdapter(healthDiaryAdapter);
		emergencyButton = (KcsButton) view.findViewById(R.id.dashboard_emergency_btn);
		ButtonStyler.applyEmergencyButtonStyle(emergencyButton, activity);
		// The tracker comes from the Application object cast to NativeApp, so the app class must
		// be that type; a screen view hit is sent each time the view is created.
		Tracker googleTracker = ((NativeApp) activity.getApplication()).getTracker(NativeApp.TrackerName.APP_TRACKER);
        googleTracker.setScreenName("prayojana_HOME");
        googleTracker.send(new HitBuilders.ScreenViewBuilder().build());
        {
			MedicalDataSyncer syncer = new MedicalDataSyncer(activity);
			syncer.setOptions(false, false);
			syncer.syncGroupOne();
			syncer.setCallback(new MedicalDataSyncer.ResultCallback2() {
				@Override
				public void onSuccess(String metrics) {}
				@Override
				public void onFailure(String metrics) {}
			});
		}
		// The about-app text is fetched only when a network is available; with no network,
		// whatever AboutDb already holds is left as is.
		if(CommonUtils.isNetworkAvailable(activity))
			loadAboutApp();
        // The preference defaults to false when missing; the daily questions run only when it is
        // true and AppConstants.DEFAULT_FLAG is false, and the host activity must then be a
        // ViewBaseActivity for the cast.
        boolean isFirstRun = (boolean) CommonUtils.getPreference(activity, "isFirst", false);
        if(isFirstRun && !AppConstants.DEFAULT_FLAG)
        	((ViewBaseActivity)activity).checkDailyQuestions();

    }

	/**
	 * handleBanners calls this only after building an adapter from a non-empty list, so
	 * bannerCount is at least 1 and dotViews[0] exists. For 3 banners it adds three unselected
	 * dots with 4 px left and right margins, then marks dot 0 selected; any exception is only
	 * logged.
	 */
	private void setupBannerDots() {
		try {
			// If the fragment has been detached by the time the banner response arrives, no dots
			// are built and bannerCount keeps its previous value.
			if(getActivity()!=null){
				bannerCount = bannerAdapter.getCount();
				dotViews = new ImageView[bannerCount];
				for (int i = 0; i < bannerCount; i++) {
					dotViews[i] = new ImageView(getActivity());
					dotViews[i].setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.nonselecteditem_dot));
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					params.setMargins(4, 0, 4, 0);
					dotsLayout.addView(dotViews[i], params);
				}
				dotViews[0].setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.selecteditem_dot));
			}
		} catch (Exception e) {
			Log.e("error", "inBanner" + e.getMessage());
		}
	}

	/**
	 * Clears every header icon and sets the healthy bits title before opening FragHealthyBits; the
	 * page number travels under the "EditData" key so the opened screen can read it from its
	 * arguments.
	 */
	public void openHealthyBits(int pagenumber) {
		FragHealthyBits healthyBits = new FragHealthyBits();
		Bundle bundle = new Bundle();
		bundle.putInt("EditData", pagenumber);
		callingIcon.setVisibility(View.INVISIBLE);
		notificationIcon.setVisibility(View.INVISIBLE);
		editIcon.setVisibility(View.INVISIBLE);
		addIcon.setVisibility(View.INVISIBLE);
		shareIcon.setVisibility(View.INVISIBLE);
		openIcon.setVisibility(View.INVISIBLE);
		familyAccountIcon.setVisibility(View.INVISIBLE);
		headerText.setText(getResources().getString(R.string.screenname_healthybits));
		openFragment(healthyBits, bundle);
	}

	/**
	 * Reports activity start to Google Analytics at fragment start; onStop sends the matching
	 * stop.
	 */
	public void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(activity).reportActivityStart(activity);
	}

	public void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(activity).reportActivityStop(activity);
	}

	/**
	 * Every tile, frame and header icon bound in bindViews is routed to onClick, which tells them
	 * apart by reference.
	 */
	public void setClickListeners(View view) {
		nextAppointmentLayout.setOnClickListener(this);
		myHealthLayout.setOnClickListener(this);
		insuranceLayout.setOnClickListener(this);
		appointmentLayout.setOnClickListener(this);
		vaccinationLayout.setOnClickListener(this);
		myReportsLayout.setOnClickListener(this);
		documentsLayout.setOnClickListener(this);
		iccardLayout.setOnClickListener(this);
		bookAppointmentLayout.setOnClickListener(this);
		notificationTopLayout.setOnClickListener(this);
		emergencyButton.setOnClickListener(this);
		familyAccountIcon.setOnClickListener(this);
		callingIcon.setOnClickListener(this);
		notificationIcon.setOnClickListener(this);
		vitalsText.setOnClickListener(this);
		calculatorText.setOnClickListener(this);
		appointmentFrame.setOnClickListener(this);
		medicineFrame.setOnClickListener(this);
		insuranceFrame.setOnClickListener(this);
		vaccinationFrame.setOnClickListener(this);
		// The back key finishes the whole host activity instead of returning to an earlier
		// fragment; returning true consumes the event.
		view.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if( keyCode == KeyEvent.KEYCODE_BACK ) {
					getActivity().finish();
					return true;
				}
				return false;
			}});
		// Requires healthDiaryAdapter from bindViews; diary taps then reach onItemClick.
		healthDiaryAdapter.setListener(this);
	}
	//set up the earlier saved data
	public void onResume() {
		// Runs each time the dashboard returns, so badges recount after other screens change the
		// local tables.
		super.onResume();
		String userName = (String)CommonUtils.getPackagePreference(getActivity(), "loginUserName", "");
		if(!TextUtils.isEmpty(userName)) {
			userName += ",";
		}
		// Stored notifications are shown first; when online, loadNotifications can then replace
		// them with fresh ones in handleNotifications.
		ArrayList<MessageItem> messages = NotificationDao.getAll();
		if(messages!= null && messages.size() > 0)
			showNotification(messages);
		if(CommonUtils.isNetworkAvailable(activity)) {
			loadNotifications(false, false);
		}
		// Screens opened from here hide these header icons, so the dashboard state is restored on
		// every resume.
		familyAccountIcon.setVisibility(View.GONE);
		shareIcon.setVisibility(View.GONE);
		addIcon.setVisibility(View.GONE);
		callingIcon.setVisibility(View.VISIBLE);
		notificationIcon.setVisibility(View.VISIBLE);
		headerText.setText(getString(R.string.screenname_dashboard));
		
		//set up the  appointments  detail
		ArrayList<AppointmentDetail> list = AppointmentDao.getAppointmentsByUpcoming(appointmentTypeCode);
		if(list != null && list.size() >0){
			int updName=0;
			for(int i=0; i< list.size(); i++){
				if(list.get(i).isSetAlarm.equalsIgnoreCase("true") ){
					updName = updName + 1;
				}
			}
			if(updName >0){
			appointmentReminderText.setText(""+updName);
			appointmentReminderText.setVisibility(View.VISIBLE);
			}
			else{
				appointmentReminderText.setVisibility(View.INVISIBLE);
			}
			// The first row returned by the DAO supplies the next-appointment name, with
			// surrounding spaces removed.
			appointmentNameText.setText(list.get(0).name.trim());
		}
		
		/* set up the medicine alarm count */
		ArrayList<MedicalCondition> alarms = MedicalConditionDao.getAlarmStatuses();
		if(alarms != null && alarms.size() > 0)
		{
			int alarmCount=0;
		for(MedicalCondition item :alarms)
		{
			if(item.isAlarmSet!=null &&  !item.isAlarmSet.equals("") &&  item.isAlarmSet.equals("True"))
			{
				alarmCount =alarmCount+1;
			}
			MedicalConditionDao.updateAlarm(item.id, item.isAlarmSet);
		}
		if(alarmCount >0){
			medicineReminderText.setText(""+alarmCount);
			medicineReminderText.setVisibility(View.VISIBLE);
			}
		else{
			medicineReminderText.setVisibility(View.INVISIBLE);
			}
		}
		
		// Insurance alarms match "true" case-sensitively, and isSetAlarm is read without a null
		// check, so each stored policy needs a non-null flag.
		ArrayList<InsurancePolicy> insuranceList = InsuranceDao.getAll();
		if(insuranceList != null && insuranceList.size() >0){
			int insuranceLength=0;
			for(int i=0; i< insuranceList.size(); i++){
				if(insuranceList.get(i).isSetAlarm.equals("true")){
					insuranceLength=insuranceLength+1;
				}
			}
			if(insuranceLength >0){
				insuranceReminderText.setText(""+insuranceLength);
				insuranceReminderText.setVisibility(View.VISIBLE);
				}
			else{
				insuranceReminderText.setVisibility(View.INVISIBLE);
				}
		}
		// Vaccination flags are null-checked and compared ignoring case; with no stored
		// vaccinations the badge keeps its last state.
		appointmentList = VaccinationDb.getVaccinations();
		if (appointmentList != null && appointmentList.size() > 0) {
			int vaccinationLength = 0;
			for (int i = 0; i < appointmentList.size(); i++) {
				if (appointmentList.get(i).isSetAlarm!=null && appointmentList.get(i).isSetAlarm.equalsIgnoreCase("true")) {
					vaccinationLength = vaccinationLength + 1;
				}
			}
			if (vaccinationLength > 0) {
				vaccinationReminderText.setText("" + vaccinationLength);
				vaccinationReminderText.setVisibility(View.VISIBLE);
			} else {
				vaccinationReminderText.setVisibility(View.INVISIBLE);
			}
		}
	}
	//load the dashboard data from web api calls
	public void loadDashboardData(boolean tag , boolean showDialogMessage, boolean dismissDialog){
		// Only the JSONException declared by fetchAppointments is caught here; it is printed and
		// the dashboard stays unchanged.
		try{
			// One WebCaller is created lazily and shared by loadDashboardData, loadHealthDiary and
			// loadMedicines, so the dialog options set just before each request overwrite those of
			// the previous caller on the same instance.
			if(progressDialog == null)
				progressDialog =new WebCaller(getActivity());
			progressDialog.setDialogOptions(showDialogMessage, dismissDialog);
				// Customer code and org id default to "" when the preferences are missing, and are
				// sent as they are.
				String customerCode = (String)CommonUtils.getPackagePreference(getActivity(),"CustomerCode","");
				String orgId = (String)CommonUtils.getPackagePreference(getActivity(),"OrgId","");
				HealthApi.fetchAppointments(
						progressDialog,
						customerCode,orgId,"10",1,
						new ResponseCallback() {
							@Override
							public void onSuccess(String response) {
								// The response is dropped when the fragment is detached or the
								// host is finishing, so handleAppointments never touches views of
								// a closing screen.
								if(getActivity() != null && !getActivity().isFinishing()) {
									DebugLog.log("WebCallsonVollySuccess", response);
									handleAppointments(response);
								}
							}
							@Override
							public void onError(String response) {
								DebugLog.log("WebCalls", response);
								// On a request error the next-appointment row is hidden and the
								// server's message is shown.
								nextAppointmentLayout.setVisibility(View.GONE);
								CommonUtils.showMessageDialog(getActivity(), response,false);
							}
						});
		}catch (JSONException e) {
			e.printStackTrace();
		}
	}
	// load the Health diary data from webapi calls
	public void loadHealthDiary(boolean tag ,boolean showDialogMessage, boolean dismissDialog){
		// Unlike loadDashboardData, this request sends pageIndex rather than a fixed page, and its
		// tag argument is passed on to handleVaccinations.
		try{
			if(progressDialog == null)
				progressDialog =new WebCaller(getActivity());
			progressDialog.setDialogOptions(showDialogMessage, dismissDialog);
				String customerCode = (String)CommonUtils.getPackagePreference(getActivity(),"CustomerCode","");
				HealthApi.fetchVaccinations(
						progressDialog, customerCode,"10",pageIndex, 
						new ResponseCallback() {
							@Override
							public void onSuccess(String response) {
								if(getActivity() != null && !getActivity().isFinishing()) {
									DebugLog.log("WebCalls", response);
									handleVaccinations(response, tag);
								}
							}
							@Override
							public void onError(String response) {
								DebugLog.log("WebCalls", response);
								// The error path records the failure in loadFailed, which is
								// public, before showing the message.
								loadFailed = true;
								CommonUtils.showMessageDialog(activity, response,false);
							}
						});
		}catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * A "Fail" status, or a response with no vaccinations, leaves both the table and the badge
	 * untouched. Otherwise the rows are saved without clearing the table first, then the whole
	 * table is read back so the badge counts stored rows rather than just this response.
	 */
	private void handleVaccinations(String aResp, boolean isRefresh){
		if (CommonUtils.getJsonValue("Status", aResp).equalsIgnoreCase(
				"Fail")) {
			return;
		}
		try {
			ApiResponse apiResponse = CommonUtils.parseJson(new ApiResponse(),aResp);
			// The vaccination list comes from the setVaccinationResult field of the parsed
			// response.
			ArrayList<Vaccination> list = apiResponse.setVaccinationResult;
			if (list != null && list.size() > 0) {
				VaccinationDb.saveVaccinations(list);
				ArrayList<Vaccination> vList = VaccinationDb.getVaccinations();
					if (vList != null && vList.size() > 0) {
						int vaccinationLength = 0;
						for (int i = 0; i < vList.size(); i++) {
							if (vList.get(i).isSetAlarm!=null && vList.get(i).isSetAlarm.equalsIgnoreCase("true")) {
								vaccinationLength = vaccinationLength + 1;
							}
						}
						if (vaccinationLength > 0) {
							vaccinationReminderText.setText("" + vaccinationLength);
							vaccinationReminderText.setVisibility(View.VISIBLE);
						} else {
							vaccinationReminderText.setVisibility(View.INVISIBLE);
						}
					}
			}
		} catch (IOException e) {
			CommonUtils.showMessageDialog(activity, e.getMessage(),false);
		} catch (XmlPullParserException e) {
			CommonUtils.showMessageDialog(activity, e.getMessage(),false);
		}
	}
	//handle the dashboard data
	private void handleAppointments(String aResp) {
		String status = CommonUtils.getJsonValue("Status", aResp);
		if (status.equalsIgnoreCase("Fail")) {
			nextAppointmentLayout.setVisibility(View.GONE);
			return;
		}
		try {
			ApiResponse apiResponse = CommonUtils.parseJson(new ApiResponse(),aResp);
			ArrayList<AppointmentDetail> upcomimgList = apiResponse.upcomingAppointments;
			ArrayList<AppointmentDetail> pastList = apiResponse.pastAppointments;
			if(upcomimgList != null && upcomimgList.size() > 0){
				// Delete before save so that appointments no longer returned by the server
				// disappear from the upcoming set.
				AppointmentDao.deleteAppointmentsByUpcoming(appointmentTypeCode);
				AppointmentDao.saveAppointments(upcomimgList,appointmentTypeCode);
				// The list is read back from the table so the badge and the name reflect what was
				// stored rather than the raw response order.
				ArrayList<AppointmentDetail> list = AppointmentDao.getAppointmentsByUpcoming(appointmentTypeCode);
				if(list!=null && list.size() > 0){
					int updName=0;
					for(int i=0; i< list.size(); i++){
						if(list.get(i).isSetAlarm.equalsIgnoreCase("true") ){
							updName = updName + 1;
						}
					}
					if(updName >0){
					appointmentReminderText.setText(""+updName);
					appointmentReminderText.setVisibility(View.VISIBLE);
					}
					else{
						appointmentReminderText.setVisibility(View.INVISIBLE);
					}
					appointmentNameText.setText(list.get(0).name.trim());
				}
				// The stored date is parsed as yyyy-MM-dd'T'HH:mm:ss and shown as dd-MMM-yyyy;
				// when a time is present it is appended after "  |  " in 12-hour form, and an
				// empty time shows the date alone.
				if(TextUtils.isEmpty(list.get(0).time))
					appointmentDateTimeText.setText(CommonUtils.reformatDate("yyyy-MM-dd'T'HH:mm:ss", "dd-MMM-yyyy", list.get(0).date));
				else
					appointmentDateTimeText.setText(CommonUtils.reformatDate("yyyy-MM-dd'T'HH:mm:ss", "dd-MMM-yyyy", list.get(0).date) + "  |  "+
													CommonUtils.to12HourTime(list.get(0).time));
			}else{
				nextAppointmentLayout.setVisibility(View.GONE);
				appointmentReminderText.setVisibility(View.INVISIBLE);
			}
			if(pastList!=null && pastList.size()>0){
				AppointmentDao.saveAppointments(pastList,secondaryTypeCode);
			}
		} catch (IOException e) {
			CommonUtils.showMessageDialog(getActivity(), e.getMessage(),false);
		} catch (XmlPullParserException e) {
			CommonUtils.showMessageDialog(getActivity(), e.getMessage(),false);
		} 
	}

	/**
	 * Every click first hides the calling and notification icons; onResume shows them again when
	 * the dashboard returns. A click on familyAccountIcon does nothing beyond that.
	 */
	public void onClick(View v) {
		callingIcon.setVisibility(View.INVISIBLE);
		notificationIcon.setVisibility(View.INVISIBLE);
		if(v == familyAccountIcon) {
		}
		else if(v == vaccinationLayout){
			 FragVaccination vaccination = new FragVaccination();
		// Online the screen always opens; offline it opens only when stored vaccinations exist,
		// otherwise the no-internet dialog appears.
		if(CommonUtils.isNetworkAvailable(activity)) {
			openFragment(vaccination, null);
		} else {
			ArrayList<Vaccination> list = VaccinationDb.getVaccinations();
			if(list != null && list.size() > 0)
				openFragment(vaccination, null);
			else CommonUtils.showMessageDialog(getActivity(), getResources().
					getString(R.string.msg_internet_unavailable_msg),false);
		}
	 }
		else if(v == insuranceLayout) {
			FragMyInsurance fragMyInsurance = new FragMyInsurance();
		// The offline check for insurance looks at personal profile rows, which handleSummary
		// stores in the same pass as insurance rows.
		if(CommonUtils.isNetworkAvailable(activity)) {
			openFragment(fragMyInsurance, null);
		} else {
			ArrayList<PersonalProfile> list = PersonalProfileDao.getAll();
			if(list != null && list.size() > 0)
				openFragment(fragMyInsurance, null);
			else CommonUtils.showMessageDialog(activity, activity.getResources().
					getString(R.string.msg_internet_unavailable_msg),false);
		}
        }
		else if(v == myHealthLayout || v == medicineFrame)
		{
			FragMyHealth fragMyHealth = new FragMyHealth();
			// The medicine frame and the health tile lead to the same screen; offline it opens if
			// any of medications, conditions or allergies has stored rows.
			if(CommonUtils.isNetworkAvailable(activity)) {
				openFragment(fragMyHealth, null);
			} else {
				ArrayList<DiagnosisRecord> medications = MedicationDao.getAll();
				ArrayList<MedicalCondition> conditions = MedicalConditionDao.getAll();
				ArrayList<Allergy> allergies = AllergyDao.getAllAllergies();
				if((medications != null && medications.size() > 0  )|| (conditions!= null && conditions.size() >0)||
						(allergies!= null && allergies.size() >0))
					openFragment(fragMyHealth, null);
				else CommonUtils.showMessageDialog(activity, activity.getResources().
						getString(R.string.msg_internet_unavailable_msg),false);
			}
		}
		else if(v == myReportsLayout)
		{
			Bundle bundle = new Bundle();
			FragMedicalReport fragment = new FragMedicalReport();
			// Reports and documents open the same fragment; the "screen" argument selects 0 for
			// reports and 1 for documents, and both check report dates when offline.
			bundle.putInt("screen",0);
			if(CommonUtils.isNetworkAvailable(activity)) { 
				openFragment(fragment, bundle);
			} else {
				ArrayList<TestDate> list = ReportDateDb.getReportDates();
				if(list != null && list.size() > 0)
					openFragment(fragment, bundle);
				else CommonUtils.showMessageDialog(activity, activity.getResources().
						getString(R.string.msg_internet_unavailable_msg),false);
			}
		}
		else if(v == documentsLayout){
			Bundle bundle = new Bundle();
			FragMedicalReport fragment = new FragMedicalReport();
			bundle.putInt("screen",1);
			if(CommonUtils.isNetworkAvailable(activity)) {
				openFragment(fragment, bundle);
			} else {
				ArrayList<TestDate> list = ReportDateDb.getReportDates();
				if(list != null && list.size() > 0)
					openFragment(fragment, bundle);
				else CommonUtils.showMessageDialog(activity, activity.getResources().
						getString(R.string.msg_internet_unavailable_msg),false);
			}
		}
		else if(v == iccardLayout){
			FragEmergencyMedicalCard fmc = new FragEmergencyMedicalCard();
			// Offline, the medical card opens if any of the profile, medication, condition or
			// allergy tables has rows.
			if(CommonUtils.isNetworkAvailable(activity)) {
				openFragment(fmc, null);
			} else {
				ArrayList<PersonalProfile> list = PersonalProfileDao.getAll();
				ArrayList<DiagnosisRecord> diagnosisList = MedicationDao.getAll();
				ArrayList<MedicalCondition> mcList = MedicalConditionDao.getAll();
				ArrayList<Allergy> allergList = AllergyDao.getAllAllergies();
				if((list != null && list.size() > 0)|| (diagnosisList!=null && diagnosisList.size() > 0 ) ||
				(mcList!=null && mcList.size() > 0) || (allergList!=null && allergList.size() > 0))
					openFragment(fmc, null);
				else CommonUtils.showMessageDialog(activity, activity.getResources().
						getString(R.string.msg_internet_unavailable_msg),false);
			}
		}
		else if(v == bookAppointmentLayout)
			openFragment(new FragBookAppointment(), null);
		else if(v == notificationTopLayout || v == notificationIcon){
			// The "from_dashboard_flag" extra is true when opened online and false when opened on
			// stored notifications only.
			if(CommonUtils.isNetworkAvailable(activity)) { 
				Intent intent=new Intent(getActivity(),ViewNotification.class);
				intent.putExtra("from_dashboard_flag", true);
				CommonUtils.startIntent(intent,getActivity());
			} else {
				ArrayList<MessageItem> items = NotificationDao.getAll();
				if(items != null && items.size() > 0) {
					Intent intent=new Intent(getActivity(),ViewNotification.class);
					intent.putExtra("from_dashboard_flag", false);
					CommonUtils.startIntent(intent,getActivity());
				}
				else CommonUtils.showMessageDialog(activity, activity.getResources().
						getString(R.string.msg_internet_unavailable_msg),false);
			}
		}else if(v == emergencyButton || v == callingIcon){
			// Both the emergency button and the header call icon open the emergency call screen
			// with the "is from login screen" extra set to true.
			Intent intent = new Intent(activity, ViewEmergencyCall.class);
			intent.putExtra("is from login screen", true);
			CommonUtils.startIntent(intent, activity);
		}
		else if(v == nextAppointmentLayout)
		{
			FragAppointments fragAppointments1 = new FragAppointments();
			openFragment(fragAppointments1, null);
		}
		else if( v == vitalsText  ){
			FragVitals vitals = new FragVitals();
			addIcon.setVisibility(View.VISIBLE);
			if(CommonUtils.isNetworkAvailable(getActivity())){
				editIcon.setVisibility(View.INVISIBLE);
				addIcon.setVisibility(View.VISIBLE);
				shareIcon.setVisibility(View.INVISIBLE);
				openIcon.setVisibility(View.INVISIBLE);
				familyAccountIcon.setVisibility(View.INVISIBLE);
				openFragment(vitals, null);
				headerText.setText(getResources().getString(R.string.screenname_vitals));
			}else{
			ArrayList<VitalSigns> list = VitalsDb.getVitals();
			if(list!=null && list.size() >0){
			editIcon.setVisibility(View.INVISIBLE);
			addIcon.setVisibility(View.INVISIBLE);
			shareIcon.setVisibility(View.INVISIBLE);
			openIcon.setVisibility(View.INVISIBLE);
			familyAccountIcon.setVisibility(View.INVISIBLE);
			openFragment(vitals, null);
			headerText.setText(getResources().getString(R.string.screenname_vitals));
			}else {addIcon.setVisibility(View.INVISIBLE);
			CommonUtils.showMessageDialog(getActivity(), getResources().
					getString(R.string.msg_internet_unavailable_msg),false); }
			  }
	         }else if(v== calculatorText){
			FragHealthCalculator healthpTool = new FragHealthCalculator();
			addIcon.setVisibility(View.VISIBLE);
			if(CommonUtils.isNetworkAvailable(getActivity())){
				editIcon.setVisibility(View.INVISIBLE);
				addIcon.setVisibility(View.VISIBLE);
				shareIcon.setVisibility(View.INVISIBLE);
				openIcon.setVisibility(View.INVISIBLE);
				familyAccountIcon.setVisibility(View.INVISIBLE);
				openFragment(healthpTool, null);
				headerText.setText(getResources().getString(R.string.screenname_healthcalculator));
			}else{
			ArrayList<HealthCalculatorInfo> list = HealthCalculatorDao.getAll();
			if(list!=null && list.size() >0){
			editIcon.setVisibility(View.INVISIBLE);
			addIcon.setVisibility(View.VISIBLE);
			shareIcon.setVisibility(View.INVISIBLE);
			openIcon.setVisibility(View.INVISIBLE);
			familyAccountIcon.setVisibility(View.INVISIBLE);
			openFragment(healthpTool, null);
			headerText.setText(getResources().getString(R.string.screenname_healthcalculator));
			}
			else { addIcon.setVisibility(View.INVISIBLE);
			CommonUtils.showMessageDialog(getActivity(), getResources().
					getString(R.string.msg_internet_unavailable_msg),false); }
		    }
		}
		else if(v == appointmentLayout){
				FragAppointments fragAppointments = new FragAppointments();
				if(CommonUtils.isNetworkAvailable(getActivity())){
					headerText.setText(getResources().getString(R.string.screenname_appointments));
					editIcon.setVisibility(View.INVISIBLE);
					addIcon.setVisibility(View.VISIBLE);
					shareIcon.setVisibility(View.INVISIBLE);
					openIcon.setVisibility(View.INVISIBLE);
					familyAccountIcon.setVisibility(View.INVISIBLE);
					openFragment(fragAppointments, null);
				}else{
					headerText.setText(getResources().getString(R.string.screenname_appointments));
					editIcon.setVisibility(View.INVISIBLE);
					addIcon.setVisibility(View.VISIBLE);
					shareIcon.setVisibility(View.INVISIBLE);
					openIcon.setVisibility(View.INVISIBLE);
					familyAccountIcon.setVisibility(View.INVISIBLE);
					openFragment(fragAppointments, null);
			}	
	    }
	}
		//loading the todays tasks
	private void loadMedicines(boolean showDialogMessage, boolean dismissDialog){
		// Despite the medicine focus, this sends the personal profile request; handleMedicines
		// reads only the medical condition list from the response and reuses the shared
		// progressDialog.
		try{
			if(progressDialog == null)
				progressDialog =new WebCaller(getActivity());
			progressDialog.setDialogOptions(showDialogMessage, dismissDialog);
			String customerCode = (String)CommonUtils.getPackagePreference(getActivity(),"CustomerCode","");
			String orgId = (String)CommonUtils.getPackagePreference(getActivity(),"OrgId","");
			HealthApi.fetchPersonalProfile(
					progressDialog, 
					customerCode, orgId,
					new ResponseCallback() {
						@Override
						public void onSuccess(String response) {
							// This checks only isFinishing, so it relies on the activity field;
							// handleMedicines repeats the check with getActivity() to cover a
							// detached fragment.
							if(activity.isFinishing())
                                           return;
							DebugLog.log("WebCalls", response);
							handleMedicines(response);
						}
						@Override
						public void onError(String response) {
							DebugLog.log("WebCalls", response);
							CommonUtils.showMessageDialog(getActivity(), response,false);
						}
					});
		}catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * A "Fail" status or an empty condition list leaves the table and the medicine badge as they
	 * were.
	 */
	private void handleMedicines(String aResp) {
		if(getActivity() == null || getActivity().isFinishing())
			return;
		if (CommonUtils.getJsonValue("Status", aResp).equalsIgnoreCase(
				"Fail")) {
			return;
		}
		try {
			ApiResponse apiResponse = CommonUtils.parseJson(new ApiResponse(),aResp);
			ArrayList<MedicalCondition> list = apiResponse.medicalConditionInfoResult;
			if (list != null && list.size() > 0) {
				// The fresh list replaces the stored one; the alarm flags kept here are put back.
				ArrayList<MedicalCondition> alarms = MedicalConditionDao.getAlarmStatuses();
				MedicalConditionDao.deleteAll();
				MedicalConditionDao.saveAll(list);
				if (alarms != null)
					for (MedicalCondition item : alarms)
						MedicalConditionDao.updateAlarm(item.id, item.isAlarmSet);
				// Counts exact "True" flags over the whole refreshed table; for example, four rows
				// with one "True" give a badge of "1".
				ArrayList<MedicalCondition> conditions = MedicalConditionDao.getAll();
				if(conditions != null && conditions.size() > 0 ){
				int alarmCount=0;
					for(MedicalCondition item :conditions)
					{
						if(item.isAlarmSet!=null &&  !item.isAlarmSet.equals("") &&  item.isAlarmSet.equals("True"))
						{
							alarmCount =alarmCount+1;
						}
						MedicalConditionDao.updateAlarm(item.id, item.isAlarmSet);
					}
					if(alarmCount >0){
					medicineReminderText.setText(""+alarmCount);
					medicineReminderText.setVisibility(View.VISIBLE);
					}
				else{
					medicineReminderText.setVisibility(View.INVISIBLE);
					}
				
				}
			}
			
		} catch (IOException e) {
			CommonUtils.showMessageDialog(activity, e.getMessage(),false);
		} catch (XmlPullParserException e) {
			CommonUtils.showMessageDialog(activity, e.getMessage(),false);
		}
	}
	
	//Opening the given fragment in CommonFragmentActivity
	private void openFragment(Fragment fragment, Bundle arguments) {
		// Only the fragment's class name and the arguments bundle travel in the Intent; the
		// instance created by the caller is not passed on, and arguments may be null.
		Intent intent = new Intent(activity, CommonFragmentActivity.class);
		intent.putExtra("bundle", arguments);
		intent.putExtra("fragment", fragment.getClass().getName());
		CommonUtils.startIntent(intent,getActivity());
	}
	//Loading Notifications
	public void loadNotifications(boolean tag ,boolean showDialogMessage){
		// A new WebCaller is built for each call, configured with the tag and dialog flag, so this
		// request does not share the lazily created progressDialog.
		try {
				// The user id defaults to "" when the preference is missing and is sent with
				// currentPage.
				String userId = (String)CommonUtils.getPackagePreference(activity, "UserId", "");
				HealthApi.fetchNotifications(
						new WebCaller(activity,tag,showDialogMessage), 
						userId,"10",currentPage,
						new ResponseCallback() {
							@Override
							public void onSuccess(String response) {
								if(activity.isFinishing())
                                          return;
								DebugLog.log("WebCalls", response);
								handleNotifications(response);
							}
							@Override
							public void onError(String response) {
								DebugLog.log("WebCalls", response);
								CommonUtils.showMessageDialog(activity, response,false);
							}
						});
		}catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The notification icon is shown whatever the status; only a non-empty list replaces the
	 * stored notifications and updates the dashboard banner.
	 */
	private void handleNotifications(String aResp) {
		if (CommonUtils.getJsonValue("Status", aResp).equalsIgnoreCase("Fail")) {
			notificationIcon.setVisibility(View.VISIBLE);
			return;
		}
		try {
			notificationIcon.setVisibility(View.VISIBLE);
			ApiResponse apiResponse = CommonUtils.parseJson(new ApiResponse(),aResp);
			ArrayList<MessageItem> messages = apiResponse.readNotificationListResult;
			if(messages !=null && messages.size() > 0 )
			{
				// Delete before save so the table holds only the latest server list, which
				// onResume shows before the next refresh.
				NotificationDao.deleteAll();
				NotificationDao.saveAll(messages);
				showNotification(messages);
			}
			} catch (IOException e) {
			CommonUtils.showMessageDialog(activity, e.getMessage(),false);
		} catch (XmlPullParserException e) {
			CommonUtils.showMessageDialog(activity, e.getMessage(),false);
		}
	}

	/**
	 * Reads only the first item, so callers must pass a non-empty list, and both do. An empty
	 * first message changes nothing. An unread count of "0" hides the count layout and puts the
	 * message in the subtitle; any other value, for example "3", shows "3" in the count layout and
	 * the message in the title.
	 */
	private void showNotification(ArrayList<MessageItem> list) {
		if(!list.get(0).message.equals("")){
			if(list.get(0).unreadMessageCount.equals("0")){
				notificationIcon.setVisibility(View.VISIBLE);
				notificationValueLayout.setVisibility(View.INVISIBLE);
				notificationSubtitleText.setText(list.get(0).message);
				}
			else{
				notificationIcon.setVisibility(View.VISIBLE);
				notificationValueLayout.setVisibility(View.VISIBLE);
				notificationSubtitleText.setText("");
				notificationTitleText.setText(list.get(0).message);
				notificationValueText.setText(list.get(0).unreadMessageCount);
				}
		}
	}
	// load the about the app
	private void loadAboutApp() {
		// The about-app title goes into the request with spaces encoded, so "About App" would be
		// sent as "About%20App"; the WebCaller is created with its tag false and dialog flag true.
		try {
		HealthApi.fetchHealthTipsByTitle(
				new WebCaller(activity,false,true), 
				getString(R.string.about_app).replace(" ", "%20"),
				new ResponseCallback() {
					@Override
					public void onSuccess(String response) {
						if(activity.isFinishing())
                             return;
						DebugLog.log("WebCalls", response);
						handleAboutApp(response);
					}
					@Override
					public void onError(String response) {
						DebugLog.log("WebCalls", response);
						CommonUtils.showMessageDialog(activity, response,false);
					}
				});
	    }catch (JSONException e) {
	        e.printStackTrace();
	    }
	}

	/**
	 * Stored about entries are replaced only when the response holds at least one; a "Fail" status
	 * or an empty list keeps the old entries.
	 */
	private void handleAboutApp(String aResp) {
		if (CommonUtils.getJsonValue("Status", aResp).equalsIgnoreCase(
				"Fail")) {
			return;
		}
		try {
			ApiResponse apiResponse = CommonUtils.parseJson(new ApiResponse(),aResp);
			ArrayList<HealthArticle> aboutList = apiResponse.healthTipsByTitleResult;
			if (aboutList != null && aboutList.size() > 0) {
				AboutDb.deleteAll();
				AboutDb.saveAboutEntries(aboutList);
			}
		} catch (IOException e) {
			CommonUtils.showMessageDialog(activity, e.getMessage(),false);
		} catch (XmlPullParserException e) {
			CommonUtils.showMessageDialog(activity, e.getMessage(),false);
		}
	}
	// load the banner images
	private void loadBanners() {
		try {
		// The request carries the org id preference, defaulting to "", and the resolution string
		// from getScreenSize.
		HealthApi.fetchBannerImages(
				new WebCaller(activity,false,true), 
				(String)CommonUtils.getPackagePreference(activity, "OrgId", ""), 
				screenSize,
				new ResponseCallback() {
					@Override
					public void onSuccess(String response) {
						if(activity.isFinishing())
                             return;
						DebugLog.log("WebCalls", response);
						handleBanners(response);
					}
					@Override
					public void onError(String response) {
						DebugLog.log("WebCalls", response);
						CommonUtils.showMessageDialog(activity, response,false);
					}
				});
		}catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * For a non-empty list it collects one image name per item, takes all three tip texts from the
	 * first item, and attaches both pager adapters; with an empty list it hides the banner pager
	 * and the dots.
	 */
	private void handleBanners(String aResp) {
		if (CommonUtils.getJsonValue("Status", aResp).equalsIgnoreCase("Fail")) {
			return;
		}
		try {
			ApiResponse apiResponse = CommonUtils.parseJson(new ApiResponse(),aResp);
			ArrayList<BannerItem> list = apiResponse.bannerImagesResult;
			if (list != null && list.size() > 0) {
				bannerPager.setVisibility(View.VISIBLE);
				dotsLayout.setVisibility(View.VISIBLE);
				bannerNames = new String[list.size()];
				for(int i = 0; i < list.size(); i++)
					bannerNames[i] = list.get(i).getImageName();
				tipTexts[0] = list.get(0).getTipsText();
				tipTexts[1] = list.get(0).getArticleText();
				tipTexts[2] = list.get(0).getBlogText();
				bannerAdapter = new ImagePagerAdapter(getActivity(),bannerNames);
				bannerPager.setAdapter(bannerAdapter);
				bannerPager.setCurrentItem(0);
				// Registering this fragment makes onPageSelected move the selected dot as banners
				// swipe.
				bannerPager.addOnPageChangeListener(this);
				// Must follow setAdapter, since setupBannerDots sizes the dots from
				// bannerAdapter's count.
				setupBannerDots();
				tipsAdapter = new TipsPagerAdapter(getActivity(),tipTexts, tipTitles, dashboardFragment);
				tipsPager.setAdapter(tipsAdapter);
				// Left padding 10, right padding 40 and clipToPadding false let part of the next
				// tip page show at the right edge, with 20 px between pages.
				tipsPager.setClipToPadding(false);
				tipsPager.setPageMargin(20);
				tipsPager.setPadding(10, 0, 40, 0);
				// This listener's callbacks are empty, so tip swipes trigger no dashboard work.
				tipsPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener(){
					public void onPageScrolled(int arg0, float arg1, int arg2) {}
					public void onPageSelected(int pageNumber) {}
					public void onPageScrollStateChanged(int arg0) {}
				});
			} else {
				bannerPager.setVisibility(View.GONE);
				dotsLayout.setVisibility(View.GONE);
			}
		} catch (IOException e) {
			CommonUtils.showMessageDialog(activity, e.getMessage(),false);
		} catch (XmlPullParserException e) {
			CommonUtils.showMessageDialog(activity, e.getMessage(),false);
		}
	}
	// loading medial profile data
	private void loadSummary(boolean tag ,boolean showDialogMessage) {
		// A new WebCaller is built here, configured with the given tag and dialog flag, so this
		// request does not share the lazily created progressDialog.
		try {
		HealthApi.fetchPersonalProfile(
				new WebCaller(activity,tag,showDialogMessage), 
				(String)CommonUtils.getPackagePreference(activity, "CustomerCode", ""), 
				(String)CommonUtils.getPackagePreference(activity, "OrgId", ""), 
				new ResponseCallback() {
					@Override
					public void onSuccess(String response) {
						// A null or finishing activity drops the response so handleSummary does
						// not write to a closing screen.
						if(activity == null || activity.isFinishing())
                            return;
						DebugLog.log("WebCalls", response);
						handleSummary(response);
					}
					@Override
					public void onError(String response) {
						DebugLog.log("WebCalls", response);
						CommonUtils.showMessageDialog(activity, response,false);
					}
				});
	    }catch (JSONException e) {
	        e.printStackTrace();
	    }
	}

	/**
	 * The rewrite runs only when the response has a non-empty personal profile list; then six
	 * tables are cleared and refilled from the same response. The medicine badge comes from the
	 * alarm snapshot taken before the clear, and the insurance badge from the response list.
	 */
	private void handleSummary(String aResp) {
		if (CommonUtils.getJsonValue("Status", aResp).equalsIgnoreCase("Fail")) {
			return;
		}
		try {
			ArrayList<MedicalCondition> medicalList = null;
			ArrayList<Allergy> allergienList = null;
			ArrayList<DiagnosisRecord> medicationList = null;
			ArrayList<PersonalProfile> profilList = null;
			ArrayList<FamilyMember> emergencyCantactList = null;
			ArrayList<InsurancePolicy> list = null;
			ApiResponse apiResponse = CommonUtils.parseJson(new ApiResponse(),aResp);
			profilList = apiResponse.personalProfileResult;
			medicationList = apiResponse.diagnosisInfoResult;
			medicalList = apiResponse.medicalConditionInfoResult;
			allergienList = apiResponse.patientAllergyInfoResult;
			emergencyCantactList = apiResponse.emergencyInfoResult;
			list = apiResponse.displayInsuranceList;
			if (profilList != null && profilList.size() > 0) {
				// The alarm flags are read before deleteAll, because the new condition rows arrive
				// without the user's local alarm state; updateAlarm writes them back by id after
				// saving.
				ArrayList<MedicalCondition> alarms=MedicalConditionDao.getAlarmStatuses();
				PersonalProfileDao.deleteAll();
				EmergencyContactDao.deleteAllEmergencyContacts();
				AllergyDao.deleteAllAllergies();
				MedicalConditionDao.deleteAll();
				MedicationDao.deleteAll();
				InsuranceDao.deleteAll();
				MedicationDao.saveAll(medicationList);
				AllergyDao.saveAllergies(allergienList);
				MedicalConditionDao.saveAll(medicalList);
				// If no alarm flags were stored before, the medicine badge is left unchanged.
				if(alarms != null && alarms.size() > 0){
					int alarmCount=0;
						for(MedicalCondition item :alarms)
						{				
							if(item.isAlarmSet!=null &&  !item.isAlarmSet.equals("") &&  item.isAlarmSet.equals("True"))
							{
								alarmCount =alarmCount+1;
							}
							MedicalConditionDao.updateAlarm(item.id, item.isAlarmSet);
						}
						if(alarmCount >0){
						medicineReminderText.setText(""+alarmCount);
						medicineReminderText.setVisibility(View.VISIBLE);
						}
						else{
							medicineReminderText.setVisibility(View.INVISIBLE);
						}				
				}
				if (profilList != null && profilList.size() > 0)
					PersonalProfileDao.saveAll(profilList);
				// Emergency contacts and insurance are saved only when present, but their tables
				// were already cleared above, so an empty list leaves them empty.
				if (emergencyCantactList != null && emergencyCantactList.size() > 0)
					EmergencyContactDao.saveEmergencyContacts(emergencyCantactList);
				if (list != null && list.size() > 0) {
					InsuranceDao.saveAll(list);
				}
				if(list != null && list.size() > 0){
					int actMed = 0;
					for(int i=0; i< list.size(); i++){
						// The insurance flag is compared case-sensitively to "true" without a null
						// check, so each policy in the response needs a non-null flag.
						if(list.get(i).isSetAlarm.equals("true")){
							actMed=actMed+1;
						}
					}
					if(actMed >0){
						insuranceReminderText.setText(""+actMed);
						insuranceReminderText.setVisibility(View.VISIBLE);
					}
					else{
						insuranceReminderText.setVisibility(View.INVISIBLE);
					}
				}
				// The non-empty check above guarantees a first profile; its file name is stored in
				// the package preferences under "FileName".
				CommonUtils.putPackagePreference(activity, "FileName", profilList.get(0).fileName);
			}
		} catch (IOException e) {
			CommonUtils.showMessageDialog(activity, e.getMessage(),false);
		} catch (XmlPullParserException e) {
			CommonUtils.showMessageDialog(activity, e.getMessage(),false);
		}
	}

	/**
	 * Resets every dot and then marks the chosen one; for page 2 of 3, dots 0 and 1 show
	 * unselected and dot 2 selected. pageNumber stays below bannerCount because both come from the
	 * same adapter.
	 */
	public void onPageSelected(int pageNumber) {
		for(int i = 0; i < bannerCount; i++)
			dotViews[i].setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.nonselecteditem_dot));
		dotViews[pageNumber].setImageDrawable(getResources().getDrawable(R.drawable.selecteditem_dot));
	}

	@Override
	public void onItemClick(int index) {
		callingIcon.setVisibility(View.INVISIBLE);
		notificationIcon.setVisibility(View.INVISIBLE);
		switch (index) {
			case 0:
				headerText.setText(getResources().getString(R.string.screenname_surgery));
				FragSurgery surgery = new FragSurgery();
				if(CommonUtils.isNetworkAvailable(getActivity())){
					editIcon.setVisibility(View.INVISIBLE);
					addIcon.setVisibility(View.VISIBLE);
					shareIcon.setVisibility(View.INVISIBLE);
					openIcon.setVisibility(View.INVISIBLE);
					familyAccountIcon.setVisibility(View.INVISIBLE);
					openFragment(surgery, null);
				}
				break;
	
			case 1:
				headerText.setText(getResources().getString(R.string.screenname_familyhistory));
				FragFamilyHistory familyHistory = new FragFamilyHistory();
				if(CommonUtils.isNetworkAvailable(getActivity())){
					editIcon.setVisibility(View.INVISIBLE);
					addIcon.setVisibility(View.VISIBLE);
					shareIcon.setVisibility(View.INVISIBLE);
					openIcon.setVisibility(View.INVISIBLE);
					familyAccountIcon.setVisibility(View.INVISIBLE);
					openFragment(familyHistory, null);
				}
				else{
					// Offline, family history opens only if stored history rows exist, and with
					// the add icon hidden.
					ArrayList<PatientHistory> list = FamilyHistoryDao.getAll();
					if(list!=null && list.size()>0){
					editIcon.setVisibility(View.INVISIBLE);
					addIcon.setVisibility(View.INVISIBLE);
					shareIcon.setVisibility(View.INVISIBLE);
					openIcon.setVisibility(View.INVISIBLE);
					familyAccountIcon.setVisibility(View.INVISIBLE);
					openFragment(familyHistory, null);
					}
					else
						CommonUtils.showMessageDialog(getActivity(), getResources().
								getString(R.string.msg_internet_unavailable_msg),false);
				}
	
				break;
	
			case 2:
               FragHealthCareProvider fragHealthCareProvider = new FragHealthCareProvider();
				if(CommonUtils.isNetworkAvailable(getActivity())){
					editIcon.setVisibility(View.INVISIBLE);
					addIcon.setVisibility(View.VISIBLE);
					shareIcon.setVisibility(View.INVISIBLE);
					openIcon.setVisibility(View.INVISIBLE);
					familyAccountIcon.setVisibility(View.INVISIBLE);
					headerText.setText(getResources().getString(R.string.screenname_healthcareprovider));
					openFragment(fragHealthCareProvider, null);
				}
				else{
					// Offline, whether this screen opens depends on the stored provider rows.
					ArrayList<ContactEntry> list = HcProviderDao.getAll();
					if(list!=null && list.size()>0){
					editIcon.setVisibility(View.INVISIBLE);
					addIcon.setVisibility(View.INVISIBLE);
					shareIcon.setVisibility(View.INVISIBLE);
					openIcon.setVisibility(View.INVISIBLE);
					familyAccountIcon.setVisibility(View.INVISIBLE);
					headerText.setText(getResources().getString(R.string.screenname_healthcareprovider));
					openFragment(fragHealthCareProvider, null);
					}
					else
						CommonUtils.showMessageDialog(getActivity(), getResources().
								getString(R.string.msg_internet_unavailable_msg),false);
				}
				break;
	
			case 3:
				// Expenses keeps the add icon visible both online and offline, when stored expense
				// rows exist.
				FragHExpenses expeneses = new FragHExpenses();
				if(CommonUtils.isNetworkAvailable(getActivity())){
					editIcon.setVisibility(View.INVISIBLE);
					addIcon.setVisibility(View.VISIBLE);
					shareIcon.setVisibility(View.INVISIBLE);
					openIcon.setVisibility(View.INVISIBLE);
					familyAccountIcon.setVisibility(View.INVISIBLE);
					openFragment(expeneses, null);
				}
				else{
					ArrayList<ExpenseRecord> list = ExpenseDao.getAllExpenses();
					if(list!=null && list.size()>0){
					editIcon.setVisibility(View.INVISIBLE);
					addIcon.setVisibility(View.VISIBLE);
					shareIcon.setVisibility(View.INVISIBLE);
					openIcon.setVisibility(View.INVISIBLE);
					familyAccountIcon.setVisibility(View.INVISIBLE);
					openFragment(expeneses, null);
					}
					else
						CommonUtils.showMessageDialog(getActivity(), getResources().
								getString(R.string.msg_internet_unavailable_msg),false);
				}
				break;
	
			case 4:
				// Step counter and share summary, in the next case, open with no network or data
				// check and all header action icons hidden.
				editIcon.setVisibility(View.INVISIBLE);
				addIcon.setVisibility(View.INVISIBLE);
				shareIcon.setVisibility(View.INVISIBLE);
				openIcon.setVisibility(View.INVISIBLE);
				familyAccountIcon.setVisibility(View.INVISIBLE);
				headerText.setText(getResources().getString(R.string.screenname_stepcounter));
				FragStepCount fragStepCount = new FragStepCount();
				openFragment(fragStepCount, null);
				break;
	
			case 5:
				editIcon.setVisibility(View.INVISIBLE);
				addIcon.setVisibility(View.INVISIBLE);
				shareIcon.setVisibility(View.INVISIBLE);
				openIcon.setVisibility(View.INVISIBLE);
				familyAccountIcon.setVisibility(View.INVISIBLE);
				headerText.setText(getResources().getString(R.string.screenname_sharesummary));
				FragShareSummary fragShareSummary = new FragShareSummary();
				openFragment(fragShareSummary, null);
				break;
		}
	}

	/**
	 * Required by ViewPager.OnPageChangeListener; only onPageSelected does work for the banner
	 * pager.
	 */
	public void onPageScrollStateChanged(int arg0) { }
	public void onPageScrolled(int arg0, float arg1, int arg2) { }
	/**
	 * Null until the first of loadDashboardData, loadHealthDiary or loadMedicines creates it;
	 * those three then share this one instance.
	 */
	WebCaller progressDialog;
	// picks the banner resolution ("widthxheight") for the screen width, 720x1280 by default
	public String getScreenSize() {
		DisplayMetrics dMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dMetrics);
		// For example, a width of 1000 px falls in 720–1079 and gives "720x1280"; a width below
		// 320 matches no branch and keeps the 720x1280 default.
		int screenWidth = dMetrics.widthPixels, width = 720, height = 1280;
		if(screenWidth >= 320 && screenWidth <= 479) {
			width = 320;
			height = 480;
		}
		else if(screenWidth >= 480 && screenWidth <= 719) {
			width = 480;
			height = 800;
		}
		else if(screenWidth >= 720 && screenWidth <= 1079) {
			width = 720;
			height = 1280;
		}
		else if(screenWidth >= 1080 && screenWidth <= 1439) {
			width = 1080;
			height = 1920;
		}
		else if(screenWidth >= 1440) {
			width = 1440;
			height = 2560;
		}
		// The result is width and height joined by "x", as sent in the banner request.
		return width + "x" + height;
	}
}
