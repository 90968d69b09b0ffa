/*
 * Shows a user's health record as one sectioned list, filled first from the local DAO tables and
 * then from the server. onResume reads the ongoing and past lists from the DAOs. When every list
 * is null it fetches with the progress dialog on; otherwise it shows the stored rows at once and
 * refreshes quietly when the network is up. A fetched response replaces the stored profile,
 * medication, condition, allergy and problem tables, keeps medical-condition alarm values across
 * the replacement, and is read back from the DAOs before populateList rebuilds the items list and
 * a new MyHealthListAdapter. submitRecord posts one record, and handleSaveResponse replaces only
 * the table picked by the title before doing the same read-back and rebuild.
 */
package com.health.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.health.NativeApp;
import com.health.adapter.MyHealthListAdapter;
import com.health.activity.ViewAddHealthDetails;
import com.health.database.PersonalProfileDao;
import com.health.database.AllergyDao;
import com.health.database.HealthProblemInfoDao;
import com.health.database.MedicalConditionDao;
import com.health.database.MedicationDao;
import com.health.callbacks.Validatable;
import com.health.model.DiagnosisRecord;
import com.health.model.MedicalCondition;
import com.health.model.Allergy;
import com.health.model.PersonalProfile;
import com.health.model.ProblemRecord;
import com.health.model.Selection;
import com.health.model.ApiResponse;
import com.health.model.SelectableItem;
import com.health.model.HeaderItem;
import com.health.model.AppointmentSlot;
import com.health.network.ResponseCallback;
import com.health.network.WebCaller;
import com.health.network.HealthApi;
import com.zalrinor.DebugLog;
import com.zalrinor.KcsTextView;
import com.health.utils.CommonUtils;
import com.prayojana.R;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Declared abstract but has no abstract member, so each subclass gets the whole screen as written
 * here. It implements OnClickListener only for the add icon in the host activity's header.
 */
public abstract class FragMyHealthBase extends Fragment implements View.OnClickListener {

  /**
   * Rows for the list: section headings (SelectableItem), ongoing/past sub-headings (HeaderItem)
   * and entries (Selection). Every rebuild assigns a new list, so a new adapter is always built
   * along with it rather than the old adapter being notified.
   */
  ArrayList<Validatable> items = new ArrayList<Validatable>();
  /**
   * Replaced on every rebuild; nothing calls notifyDataSetChanged on it.
   */
  MyHealthListAdapter adapter;
  ListView listView;
  /**
   * Set to this in setupViews and passed as the third argument to every MyHealthListAdapter this
   * class builds.
   */
  FragMyHealthBase owner;
  private KcsTextView noRecordText;
  int pageSize = 50;
  int pageNumber = 1;
  /**
   * Empty-state view whose visibility moves between VISIBLE, INVISIBLE (hidden but keeps its
   * space) and GONE (hidden, no space) depending on which records exist.
   */
  LinearLayout noRecordLayout;
  /**
   * Cached in setupViews and used for preferences, analytics and message dialogs; it stays null
   * until onCreateView has run.
   */
  Activity activity;
  private ImageView addIcon;
  private KcsTextView headerText;
  private ImageView familyIcon;
  private ImageView shareIcon;
  /**
   * One WebCaller shared by both server calls. fetchHealthData reuses it when it is set, while
   * onResume's first-load path and submitRecord clear it so a new one is built.
   */
  WebCaller loadingDialog;

  /**
   * Inflating and wiring happen together here, so the activity field is set before onStart reports
   * to analytics with it.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.frag_myhealth, container, false);
    setupViews(view);
    return view;
  }

  /**
   * Looks up the header text and the three icons in the host activity's layout, not the
   * fragment's, so the fragment only works inside an activity whose layout has those ids. It then
   * adjusts header and empty-state text by stakeholder type and sends one screen-view hit.
   */
  private void setupViews(View view) {
    activity = getActivity();
    owner = this;
    noRecordLayout = (LinearLayout) view.findViewById(R.id.lnrNorecordfound);
    noRecordText = (KcsTextView) view.findViewById(R.id.txtNorecordfound);
    headerText = (KcsTextView) getActivity().findViewById(
        R.id.common_header_txtheader);
    addIcon = (ImageView) getActivity().findViewById(R.id.icon_add);
    familyIcon = (ImageView) getActivity().findViewById(R.id.icon_familyaccount);
    shareIcon = (ImageView) getActivity().findViewById(R.id.icon_share);
    // Defaults before the stakeholder checks: the my-health title, add icon shown, family and
    // share icons hidden. These views belong to the activity, so the change lasts after the
    // fragment leaves.
    headerText.setText(getResources().getString(R.string.screenname_myhealth));
    addIcon.setVisibility(View.VISIBLE);
    familyIcon.setVisibility(View.GONE);
    shareIcon.setVisibility(View.GONE);

    if ("com.prayojana".equalsIgnoreCase("com.omshanti")
        || "com.prayojana".equalsIgnoreCase("com.drvachharajani")) {
      String stakeholderType = (String) CommonUtils.getPackagePreference(
          activity, "stakeholdertype_doc", "");
      // add icon displayed only for stakeholder type D or H
      if (stakeholderType.equalsIgnoreCase("D")
          || stakeholderType.equalsIgnoreCase("H")) {
        addIcon.setVisibility(View.VISIBLE);
      } else {
        addIcon.setVisibility(View.INVISIBLE);
      }
      noRecordLayout.setVisibility(View.GONE);
    }

    // The list view comes from the fragment's own layout, unlike the header views above.
    listView = (ListView) view.findViewById(R.id.myhealth_listView);
    // Setting this fragment as the listener replaces any listener already on the activity's add
    // icon; onClick compares the view against addIcon to recognise it.
    addIcon.setOnClickListener(this);
    // stakeholder types D and H see the health record header
    if ((CommonUtils.getPackagePreference(activity,
        "stakeholdertype_doc", "").toString().equalsIgnoreCase("D")
        || CommonUtils
            .getPackagePreference(activity, "stakeholdertype_doc", "")
            .toString().equalsIgnoreCase("H"))) {
      // getPackagePreference returns an Object, hence toString. With the default "" an unset
      // preference matches neither D nor H, so the my-health title stays.
      headerText.setText(getResources().getString(R.string.health_record));

      // This local shadows the noRecordText field but finds the same view id. replace drops every
      // exact, case-sensitive "your" and leaves the spaces around it in place.
      KcsTextView noRecordText = (KcsTextView) view
          .findViewById(R.id.txtNorecordfound);
      noRecordText.setText(activity
          .getResources()
          .getString(R.string.no_record_found_enter_health_detail)
          .replace("your", ""));
    }
    // A screen-view hit goes out each time the view is created, so coming back to a recreated view
    // counts again.
    Tracker myTracker = ((NativeApp) activity.getApplication())
        .getTracker(NativeApp.TrackerName.APP_TRACKER);
    myTracker.setScreenName("prayojana_MY_HEALTH");
    myTracker.send(new HitBuilders.ScreenViewBuilder().build());
  }

  @Override
  public void onStart() {
    super.onStart();
    // Uses the activity field, which setupViews set during onCreateView; that callback runs before
    // onStart.
    GoogleAnalytics.getInstance(activity).reportActivityStart(activity);
  }

  @Override
  public void onStop() {
    super.onStop();
    // Paired with reportActivityStart in onStart, on the same host activity.
    GoogleAnalytics.getInstance(activity).reportActivityStop(activity);
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  @Override
  public void onResume() {
    super.onResume();
    // query data from the DB
    ArrayList<PersonalProfile> personalProfileList = PersonalProfileDao.getAll();
    ArrayList<DiagnosisRecord> medicationListOngo = MedicationDao.getActive();
    ArrayList<MedicalCondition> medicalConditionListOngo = MedicalConditionDao
        .getActive();
    ArrayList<Allergy> allergyListOngo = AllergyDao.getActiveAllergies();
    ArrayList<DiagnosisRecord> medicationListPast = MedicationDao.getPast();
    ArrayList<MedicalCondition> medicalConditionListPast = MedicalConditionDao
        .getPast();
    ArrayList<Allergy> allergyListPass = AllergyDao.getPastAllergies();
    ArrayList<ProblemRecord> allproblemHealth = HealthProblemInfoDao.getAll();

    // Only null counts as "nothing stored"; an empty but non-null list takes the cached path and
    // an empty layout. The profile list is not part of this test.
    if (medicationListOngo == null
        && medicalConditionListOngo == null
        && allergyListOngo == null
        && medicationListPast == null
        && medicalConditionListPast == null
        && allergyListPass == null
        && allproblemHealth == null) {
      // With no stored records, a new WebCaller is built and the fetch shows a cancelable progress
      // dialog, since there is nothing on screen yet.
      loadingDialog = null;
      fetchHealthData(true, true);
    } else {
      // Stored rows are shown first. A background refresh with no dialog follows only when the
      // network is available, so offline users see the stored data alone.
      populateList(medicationListOngo, medicalConditionListOngo,
          allergyListOngo, medicationListPast, medicalConditionListPast,
          allergyListPass, personalProfileList, allproblemHealth);
      if (CommonUtils.isNetworkAvailable((Context) activity)) {
        fetchHealthData(false, true);
      }
    }
  }

  @Override
  public void onClick(View view) {
    // Only the add icon is handled here; the empty-state layout gets its own anonymous listeners
    // in populateList.
    if (view == addIcon) {
      CommonUtils.openScreen(getActivity(), ViewAddHealthDetails.class);
    }
  }

  /**
   * showDialog and cancelable go straight to the WebCaller's dialog options. The response is
   * handled on success by showHealthData and on failure by a message dialog.
   */
  private void fetchHealthData(boolean showDialog, boolean cancelable) {
    try {
      // A WebCaller left from an earlier call is reused; only its dialog options are reset below.
      if (loadingDialog == null)
        loadingDialog = new WebCaller(activity);

      loadingDialog.setDialogOptions(showDialog, cancelable);

      // A missing preference is sent as "".
      String customerCode = (String) CommonUtils.getPackagePreference(activity,
          "CustomerCode", "");
      String orgId = (String) CommonUtils.getPackagePreference(activity,
          "OrgId", "");

      HealthApi.fetchPersonalProfile(loadingDialog, customerCode, orgId,
          new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
              // Dropping the response while the host is finishing avoids building views for a
              // screen that is closing; showHealthData also checks that the fragment is still
              // attached.
              if (activity.isFinishing())
                return;
              DebugLog.log("WebCalls", response);
              showHealthData(response);
            }

            @Override
            public void onError(String errorMsg) {
              DebugLog.log("WebCalls", errorMsg);
              // The list keeps whatever populateList last showed; nothing stored is changed on
              // error.
              CommonUtils.showMessageDialog(activity, errorMsg, false);
            }
          });

    } catch (JSONException e) {
      // The exception is only printed, so no request goes out and the user sees no message.
      e.printStackTrace();
    }
  }

  /**
   * A "Fail" status (case-insensitive) gives a headings-only list and leaves the stored tables
   * alone. Any other status replaces the stored tables from the parsed response, reads them back
   * and rebuilds.
   */
  private void showHealthData(String response) {
    // The response can arrive after the fragment has been detached, when getActivity is null and
    // getResources would fail.
    if (getActivity() == null || getActivity().isFinishing())
      return;

    if (CommonUtils.getJsonValue("Status", response).equalsIgnoreCase(
        "Fail")) {

      // Only headings are added, with no rows, so the user still sees every section to add into.
      items = new ArrayList<Validatable>();
      items.clear();
      items.add(new SelectableItem(getResources().getString(
          R.string.myhealth_medical_condition)));
      items.add(new SelectableItem(getResources().getString(
          R.string.myhealth_medication)));
      items.add(new SelectableItem(getResources().getString(
          R.string.myhealth_allergies)));
      items.add(new SelectableItem(getResources().getString(
          R.string.myhealth_allHealthProblem)));
      if (CommonUtils
          .getPackagePreference(activity, "stakeholdertype_doc", "")
          .toString().equalsIgnoreCase("D")
          || CommonUtils
              .getPackagePreference(activity, "stakeholdertype_doc", "")
              .toString().equalsIgnoreCase("H")) {
        // Here both D and H get the vaccination-note and follow-up headings. In populateList's
        // empty layout only D gets follow-up.
        items.add(new SelectableItem(getResources().getString(
            R.string.vaccination_note)));
        items.add(new SelectableItem(getResources().getString(
            R.string.follow_upon)));
      } else {
        items.add(new SelectableItem(getResources().getString(
            R.string.myhealth_aboutme)));
      }
      if (!"com.prayojana".equalsIgnoreCase(
          "com.omshanti")
          || "com.prayojana".equalsIgnoreCase(
              "com.drvachharajani")) {
        noRecordLayout.setVisibility(View.VISIBLE);
      }
      // The new adapter replaces whatever the cached path showed.
      adapter = new MyHealthListAdapter(getActivity(), items, owner);
      listView.setAdapter(adapter);
    } else {

      try {
        // This parse runs before any table is touched, so a parse error leaves stored data as it
        // was.
        ApiResponse obj = CommonUtils.parseJson(new ApiResponse(), response);

        ArrayList<DiagnosisRecord> medicationList = obj
            .diagnosisInfoResult;
        ArrayList<MedicalCondition> medicalConditionList = obj
            .medicalConditionInfoResult;
        ArrayList<Allergy> allergyList = obj.patientAllergyInfoResult;
        ArrayList<AppointmentSlot> appointmentSlotList = obj
            .appointmentDateTime;
        ArrayList<ProblemRecord> healthList = obj.addUpdateProblemList;

        ArrayList<PersonalProfile> personalProfileList = obj
            .personalProfileResult;

        // Only the first appointment and the first profile are used. An empty appointment time
        // clears remarks. Otherwise remarks become the reformatted date, a space, then the time,
        // so a time of "10:30 AM" ends the text with " 10:30 AM". Without appointments, remarks
        // keep their parsed value.
        if (personalProfileList != null && personalProfileList.size() > 0) {
          if (appointmentSlotList != null && appointmentSlotList.size() > 0) {
            if (((AppointmentSlot) appointmentSlotList.get(0))
                .getAppointmentTime().equalsIgnoreCase(
                    "")) {
              ((PersonalProfile) personalProfileList.get(0))
                  .remarks = "";
            } else {
              String _appointmentDate = CommonUtils.reformatDate(
                  "dd-MMM-yyyy",
                  "dd/MM/yyyy",
                  ((AppointmentSlot) appointmentSlotList.get(0))
                      .getAppointmentDate());
              String _appointmentTime = ((AppointmentSlot) appointmentSlotList
                  .get(0)).getAppointmentTime();
              ((PersonalProfile) personalProfileList.get(0))
                  .remarks = _appointmentDate + " "
                      + _appointmentTime;
            }
          }
        }

        // records read before deletion, to carry their alarm values over
        ArrayList<MedicalCondition> medicalConditionalarm = MedicalConditionDao.getAlarmStatuses();
        // Order matters: the alarm snapshot above is read before any delete. Allergies, medical
        // conditions, medications and profile are then cleared before the new rows are saved, and
        // health problems are replaced separately below.
        AllergyDao.deleteAllAllergies();

        /** Delete Record **/
        MedicalConditionDao.deleteAll();
        MedicationDao.deleteAll();
        PersonalProfileDao.deleteAll();

        // get(0) assumes the response holds at least one profile; the same first profile supplies
        // the FileName preference.
        CommonUtils.putPackagePreference(activity, "FileName",
            personalProfileList.get(0).fileName);

        // Each saveAll stores the lists from the response, replacing the tables cleared above.
        PersonalProfileDao.saveAll(personalProfileList);
        MedicationDao.saveAll(medicationList);
        AllergyDao.saveAllergies(allergyList);

        MedicalConditionDao.saveAll(medicalConditionList);
        // Health problems are deleted and inserted together, after the other tables.
        HealthProblemInfoDao.deleteAll();// delete
        HealthProblemInfoDao.saveAll(healthList);// Insert

        // Alarm values are written back after saveAll, so they land on the newly inserted rows by
        // id. Without this step, every alarm value would take whatever the server sent. For
        // example, a stored condition with id 12 keeps its local alarm value after the refresh.
        if (medicalConditionalarm != null && medicalConditionalarm.size() > 0) {
          for (MedicalCondition medicalCondition : medicalConditionalarm) {
            MedicalConditionDao.updateAlarm(medicalCondition.id,
                medicalCondition.isAlarmSet);
          }
        }

        // The lists are read back from the DAOs instead of using the response lists, so the
        // ongoing/past split comes from the same queries onResume uses.
        ArrayList<DiagnosisRecord> medicationListOngo = MedicationDao
            .getActive();
        ArrayList<MedicalCondition> medicalConditionListOngo = MedicalConditionDao
            .getActive();
        ArrayList<Allergy> allergyListOngo = AllergyDao.getActiveAllergies();
        ArrayList<DiagnosisRecord> medicationListPast = MedicationDao
            .getPast();
        ArrayList<MedicalCondition> medicalConditionListPast = MedicalConditionDao
            .getPast();
        ArrayList<Allergy> allergyListPass = AllergyDao.getPastAllergies();
        ArrayList<ProblemRecord> allproblemHealth = HealthProblemInfoDao
            .getAll();

        MedicalConditionDao.getAll();

        populateList(medicationListOngo, medicalConditionListOngo,
            allergyListOngo, medicationListPast, medicalConditionListPast,
            allergyListPass, personalProfileList, allproblemHealth);
      }

      catch (IOException e) {
        // Parse failures surface as a message dialog; since parsing comes first, no table has been
        // cleared.
        CommonUtils.showMessageDialog(activity, e.getMessage(), false);
      } catch (XmlPullParserException e) {
        CommonUtils.showMessageDialog(activity, e.getMessage(), false);
      }
    }

  }

  /**
   * Builds items and a new adapter from the seven record lists plus the profile. When every record
   * list is null or empty it shows headings, profile text and the empty state. Otherwise it shows
   * each section with its rows and hides the empty state.
   */
  private void populateList(ArrayList<DiagnosisRecord> medicationListOngo,
      ArrayList<MedicalCondition> medicalConditionListOngo,
      ArrayList<Allergy> allergyListOngo,
      ArrayList<DiagnosisRecord> medicationListPast,
      ArrayList<MedicalCondition> medicalConditionListPast,
      ArrayList<Allergy> allergyListPass,
      ArrayList<PersonalProfile> personalProfileList,
      ArrayList<ProblemRecord> allproblemHealth) {
    if (items != null) {
      items = new ArrayList<Validatable>();
      items.clear();
    }

    // The full layout is chosen when at least one of the seven lists is non-null and non-empty;
    // the profile list plays no part in this choice.
    if (!((medicationListOngo != null && medicationListOngo.size() > 0)
        || (medicalConditionListOngo != null && medicalConditionListOngo.size() > 0)
        || (allergyListOngo != null && allergyListOngo.size() > 0)
        || (medicationListPast != null && medicationListPast.size() > 0)
        || (medicalConditionListPast != null && medicalConditionListPast.size() > 0)
        || (allergyListPass != null && allergyListPass.size() > 0) || (allproblemHealth != null && allproblemHealth
        .size() > 0))) {
      // Empty layout: the four record headings come first and appear without rows.
      items = new ArrayList<Validatable>();
      items.clear();
      items.add(new SelectableItem(getResources().getString(
          R.string.myhealth_medical_condition)));
      items.add(new SelectableItem(getResources().getString(
          R.string.myhealth_medication)));
      items.add(new SelectableItem(getResources().getString(
          R.string.myhealth_allergies)));
      items.add(new SelectableItem(getResources().getString(
          R.string.myhealth_allHealthProblem)));
      if (CommonUtils
          .getPackagePreference(activity, "stakeholdertype_doc", "")
          .toString().equalsIgnoreCase("D")
          || CommonUtils
              .getPackagePreference(activity, "stakeholdertype_doc", "")
              .toString().equalsIgnoreCase("H")) {
        items.add(new SelectableItem(getResources().getString(
            R.string.vaccination_note)));
        // personalProfileList.get(0) is read without a size check, so this layout needs at least
        // one stored profile. The Selection has an empty id, carries aboutMe as its text, and is
        // tagged with the vaccination-note string.
        items.add(new Selection("", personalProfileList.get(0)
            .aboutMe, getResources().getString(
            R.string.vaccination_note), "", ""));
        // Follow-up, with remarks as its text, is added only for D; H gets the vaccination note
        // alone.
        if (CommonUtils
            .getPackagePreference(activity, "stakeholdertype_doc", "")
            .toString().equalsIgnoreCase("D")) {
          items.add(new SelectableItem(getResources().getString(
              R.string.follow_upon)));
          items.add(new Selection("", personalProfileList.get(0)
              .remarks, getResources().getString(
              R.string.follow_upon), "", ""));
        }

      } else {
        // Users who are neither D nor H see aboutMe under the about-me heading instead.
        items.add(new SelectableItem(getResources().getString(
            R.string.myhealth_aboutme)));
        items.add(new Selection("", personalProfileList.get(0)
            .aboutMe, getResources().getString(
            R.string.myhealth_aboutme), "", ""));

      }

      // The empty state depends only on aboutMe. A non-empty aboutMe hides it with INVISIBLE,
      // keeping its space.
      if (personalProfileList.get(0).aboutMe.equals("")) {
        if (!"com.prayojana".equalsIgnoreCase("com.omshanti")
            && !"com.prayojana".equalsIgnoreCase("com.drvachharajani")) {
          // the empty-state view opens the add screen when tapped
          if (CommonUtils
              .getPackagePreference(activity, "stakeholdertype_doc", "")
              .toString().equalsIgnoreCase("D")) {
            // For D, non-empty remarks also count as content, so the empty state is shown only
            // when both aboutMe and remarks are empty.
            if (personalProfileList.get(0).remarks
                .equalsIgnoreCase("")) {
              noRecordLayout.setVisibility(View.VISIBLE);
              // Tapping the empty state opens the same add screen as the add icon.
              noRecordLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                  CommonUtils.openScreen(getActivity(),
                      ViewAddHealthDetails.class);
                }
              });
            } else {
              noRecordLayout.setVisibility(View.INVISIBLE);
            }
          } else {
            // Users who are not D get the empty state whenever aboutMe is empty.
            noRecordLayout.setVisibility(View.VISIBLE);
            noRecordLayout.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                CommonUtils.openScreen(getActivity(),
                    ViewAddHealthDetails.class);
              }
            });
          }
        }
      } else {
        noRecordLayout.setVisibility(View.INVISIBLE);
      }

      // The adapter is built after items is complete; adding rows later would not reach it.
      adapter = new MyHealthListAdapter(getActivity(), items, owner);
      listView.setAdapter(adapter);

    } else {
      // The list view is made visible here, since at least one record exists.
      listView.setVisibility(View.VISIBLE);
      noRecordLayout.setVisibility(View.GONE);

      // ongoing list manipulation
      items = new ArrayList<Validatable>();
      // DiagnosisRecord rows from MedicationDao go under the myhealth_medical_condition heading,
      // while each row passes the myhealth_medication string as its third argument.
      if ((medicationListOngo != null && medicationListOngo.size() > 0)
          || (medicationListPast != null && medicationListPast
              .size() > 0)) {

        items.add(new SelectableItem(getResources().getString(
            R.string.myhealth_medical_condition)));
        if (medicationListOngo != null
            && medicationListOngo.size() > 0) {
          // The ongoing sub-heading appears only when that sublist has rows; the same holds for
          // past.
          items.add(new HeaderItem(getResources().getString(
              R.string.list_ongoing)));

          for (int i = 0; i < medicationListOngo.size(); i++) {

            // Text rule: an empty medicalCondition shows conditionType alone; an empty
            // conditionType shows medicalCondition alone; otherwise both, as "Asthma (Chronic)".
            // If both are empty, the first branch adds an entry with empty text.
            if (medicationListOngo.get(i).medicalCondition.equals("")) {
              items.add(new Selection(medicationListOngo.get(i).recordId,
                  medicationListOngo.get(i).conditionType,
                  getResources().getString(R.string.myhealth_medication), "",
                  ""));
            } else if (medicationListOngo.get(i).conditionType
                .equals("")) {
              items.add(new Selection(medicationListOngo.get(i).recordId,
                  medicationListOngo.get(i).medicalCondition,
                  getResources().getString(R.string.myhealth_medication), "",
                  ""));

            } else if (!medicationListOngo.get(i).conditionType
                .equals("")) {
              items.add(new Selection(medicationListOngo.get(i).recordId,
                  medicationListOngo.get(i).medicalCondition
                  + " (" + medicationListOngo.get(i).conditionType + ")",
                  getResources().getString(R.string.myhealth_medication), "",
                  ""));
            }
            else {
              items.add(new Selection(medicationListOngo.get(i).recordId,
                  medicationListOngo.get(i).medicalCondition,
                  getResources().getString(R.string.myhealth_medication), "",
                  ""));
            }
          }
        }
        // past list manipulation
        if (medicationListPast != null
            && medicationListPast.size() > 0) {
          // Past rows follow ongoing rows under the same section heading.
          items.add(new HeaderItem(getResources().getString(R.string.list_past)));
          for (int i = 0; i < medicationListPast.size(); i++) {
            // Same text rules as the ongoing rows, keyed by recordId.
            if (medicationListPast.get(i).medicalCondition.equals("")) {
              items.add(new Selection(medicationListPast.get(i).recordId,
                  medicationListPast.get(i).conditionType,
                  getResources().getString(R.string.myhealth_medication), "",
                  ""));
            } else if (medicationListPast.get(i).conditionType
                .equals("")) {
              items.add(new Selection(medicationListPast.get(i).recordId,
                  medicationListPast.get(i).medicalCondition,
                  getResources().getString(R.string.myhealth_medication), "",
                  ""));
            } else if (!medicationListPast.get(i).conditionType
                .equals("")) {
              items.add(new Selection(medicationListPast.get(i).recordId,
                  medicationListPast.get(i).medicalCondition
                  + " (" + medicationListPast.get(i).conditionType + ")",
                  getResources().getString(R.string.myhealth_medication), "",
                  ""));
            } else {
              items.add(new Selection(medicationListPast.get(i).recordId,
                  medicationListPast.get(i).medicalCondition,
                  getResources().getString(R.string.myhealth_medication), "",
                  ""));
            }
          }

        }

      } else {
        // With no rows the heading still appears, so all four record sections always show in the
        // same order.
        items.add(new SelectableItem(getResources().getString(
            R.string.myhealth_medical_condition)));
      }
      if ((medicalConditionListOngo != null && medicalConditionListOngo.size() > 0)
          || (medicalConditionListPast != null && medicalConditionListPast.size() > 0)) {
        // MedicalCondition rows go under the myhealth_medication heading, and each row passes the
        // myhealth_medical_condition string, then medicalStatus and isAlarmSet, as its last
        // arguments; other sections pass "" there.
        items.add(new SelectableItem(getResources().getString(
            R.string.myhealth_medication)));
        // ongoing list manipulation
        if (medicalConditionListOngo != null && medicalConditionListOngo.size() > 0) {
          items.add(new HeaderItem(getResources().getString(
              R.string.list_ongoing)));
          for (int i = 0; i < medicalConditionListOngo.size(); i++) {
            // When all six detail fields are empty, the row shows medicationName alone.
            if (medicalConditionListOngo.get(i).dose.equals("")
                && medicalConditionListOngo.get(i).frequency.equals("")
                && medicalConditionListOngo.get(i).doseUnit.equals("")
                && medicalConditionListOngo.get(i).intakeMethod.equals("")
                && medicalConditionListOngo.get(i).strengthUnit.equals("")
                && medicalConditionListOngo.get(i).strength.equals("")) {
              items.add(new Selection(medicalConditionListOngo.get(i).id,
                  medicalConditionListOngo.get(i).medicationName,
                  getResources().getString(R.string.myhealth_medical_condition),
                  medicalConditionListOngo.get(i).medicalStatus, medicalConditionListOngo
                      .get(i).isAlarmSet));
            }

            else {
              Log.d("", "setData: "
                  + medicalConditionListOngo.get(i).medicalStatus);

              Log.d("",
                  "AlarmData: "
                      + medicalConditionListOngo.get(i).isAlarmSet);

              // The first empty field in this order picks the text. No name gives "dose
              // (frequency,doseUnit)". No dose gives "name (frequency,doseUnit)". No frequency
              // gives "name (dose,doseUnit)". No doseUnit gives "name (dose,frequency)". Otherwise
              // the text is "name (dose,frequency,doseUnit)", for example "Aspirin
              // (1,Daily,tablet)".
              if (medicalConditionListOngo.get(i).medicationName.equals("")) {
                items.add(new Selection(medicalConditionListOngo.get(i).id,
                    medicalConditionListOngo.get(i).dose + " ("
                        + medicalConditionListOngo.get(i).frequency + ","
                        + medicalConditionListOngo.get(i).doseUnit + ")",
                    getResources().getString(
                        R.string.myhealth_medical_condition),
                    medicalConditionListOngo.get(i).medicalStatus,
                    medicalConditionListOngo.get(i).isAlarmSet));
              } else if (medicalConditionListOngo.get(i).dose.equals("")) {

                items.add(new Selection(medicalConditionListOngo.get(i).id,
                    medicalConditionListOngo.get(i).medicationName + " ("
                        + medicalConditionListOngo.get(i).frequency + ","
                        + medicalConditionListOngo.get(i).doseUnit + ")",
                    getResources().getString(
                        R.string.myhealth_medical_condition),
                    medicalConditionListOngo.get(i).medicalStatus,
                    medicalConditionListOngo.get(i).isAlarmSet));

              } else if (medicalConditionListOngo.get(i).frequency.equals("")) {

                items.add(new Selection(medicalConditionListOngo.get(i).id,
                    medicalConditionListOngo.get(i).medicationName + " ("
                        + medicalConditionListOngo.get(i).dose + ","
                        + medicalConditionListOngo.get(i).doseUnit + ")",
                    getResources().getString(
                        R.string.myhealth_medical_condition),
                    medicalConditionListOngo.get(i).medicalStatus,
                    medicalConditionListOngo.get(i).isAlarmSet));

              } else if (medicalConditionListOngo.get(i).doseUnit.equals("")) {

                items.add(new Selection(medicalConditionListOngo.get(i).id,
                    medicalConditionListOngo.get(i).medicationName + " ("
                        + medicalConditionListOngo.get(i).dose + ","
                        + medicalConditionListOngo.get(i).frequency + ")",
                    getResources().getString(
                        R.string.myhealth_medical_condition),
                    medicalConditionListOngo.get(i).medicalStatus,
                    medicalConditionListOngo.get(i).isAlarmSet));
              } else if (medicalConditionListOngo.get(i).intakeMethod.equals("")) {
                // intakeMethod, strength and strengthUnit only pick a branch and never appear in
                // the text; this branch and every later one build the same three-part text.
                items.add(new Selection(medicalConditionListOngo.get(i).id,
                    medicalConditionListOngo.get(i).medicationName + " ("
                        + medicalConditionListOngo.get(i).dose + ","
                        + medicalConditionListOngo.get(i).frequency + ","
                        + medicalConditionListOngo.get(i).doseUnit + ")",
                    getResources().getString(
                        R.string.myhealth_medical_condition),
                    medicalConditionListOngo.get(i).medicalStatus,
                    medicalConditionListOngo.get(i).isAlarmSet));

              } else if (medicalConditionListOngo.get(i).strength.equals("")) {

                items.add(new Selection(medicalConditionListOngo.get(i).id,
                    medicalConditionListOngo.get(i).medicationName + " ("
                        + medicalConditionListOngo.get(i).dose + ","
                        + medicalConditionListOngo.get(i).frequency + ","
                        + medicalConditionListOngo.get(i).doseUnit + ")",
                    getResources().getString(
                        R.string.myhealth_medical_condition),
                    medicalConditionListOngo.get(i).medicalStatus,
                    medicalConditionListOngo.get(i).isAlarmSet));

              } else if (medicalConditionListOngo.get(i).strengthUnit.equals("")) {

                items.add(new Selection(medicalConditionListOngo.get(i).id,
                    medicalConditionListOngo.get(i).medicationName + " ("
                        + medicalConditionListOngo.get(i).dose + ","
                        + medicalConditionListOngo.get(i).frequency + ","
                        + medicalConditionListOngo.get(i).doseUnit + ")",
                    getResources().getString(
                        R.string.myhealth_medical_condition),
                    medicalConditionListOngo.get(i).medicalStatus,
                    medicalConditionListOngo.get(i).isAlarmSet));

              } else {
                items.add(new Selection(medicalConditionListOngo.get(i).id,
                    medicalConditionListOngo.get(i).medicationName + " ("
                        + medicalConditionListOngo.get(i).dose + ","
                        + medicalConditionListOngo.get(i).frequency + ","
                        + medicalConditionListOngo.get(i).doseUnit + ")",
                    getResources().getString(
                        R.string.myhealth_medical_condition),
                    medicalConditionListOngo.get(i).medicalStatus,
                    medicalConditionListOngo.get(i).isAlarmSet));
              }
            }
          }
        }
        if (medicalConditionListPast != null && medicalConditionListPast.size() > 0) {
          // Past medical conditions use the same sub-heading pattern and text rules as the ongoing
          // ones.
          items.add(new HeaderItem(getResources().getString(R.string.list_past)));
          // past list manipulation
          for (int i = 0; i < medicalConditionListPast.size(); i++) {
            // When all six detail fields are empty, the past row shows medicationName alone, as in
            // the ongoing loop.
            if (medicalConditionListPast.get(i).dose.equals("")
                && medicalConditionListPast.get(i).frequency.equals("")
                && medicalConditionListPast.get(i).doseUnit.equals("")
                && medicalConditionListPast.get(i).intakeMethod.equals("")
                && medicalConditionListPast.get(i).strengthUnit.equals("")
                && medicalConditionListPast.get(i).strength.equals("")) {
              items.add(new Selection(medicalConditionListPast.get(i).id,
                  medicalConditionListPast.get(i).medicationName,
                  getResources().getString(R.string.myhealth_medical_condition),
                  medicalConditionListPast.get(i).medicalStatus, medicalConditionListPast
                      .get(i).isAlarmSet));
            } else {
              Log.d("", "setData: "
                  + medicalConditionListPast.get(i).medicalStatus);

              Log.d("",
                  "AlarmData: "
                      + medicalConditionListPast.get(i).isAlarmSet);

              // Branch order matches the ongoing loop, so the same record gives the same text
              // whether it is ongoing or past.
              if (medicalConditionListPast.get(i).medicationName.equals("")) {
                items.add(new Selection(medicalConditionListPast.get(i).id,
                    medicalConditionListPast.get(i).dose + " ("
                        + medicalConditionListPast.get(i).frequency + ","
                        + medicalConditionListPast.get(i).doseUnit + ")",
                    getResources().getString(
                        R.string.myhealth_medical_condition),
                    medicalConditionListPast.get(i).medicalStatus, medicalConditionListPast
                        .get(i).isAlarmSet));

              } else if (medicalConditionListPast.get(i).dose.equals("")) {

                items.add(new Selection(medicalConditionListPast.get(i).id,
                    medicalConditionListPast.get(i).medicationName + " ("
                        + medicalConditionListPast.get(i).frequency + ","
                        + medicalConditionListPast.get(i).doseUnit + ")",
                    getResources().getString(
                        R.string.myhealth_medical_condition),
                    medicalConditionListPast.get(i).medicalStatus, medicalConditionListPast
                        .get(i).isAlarmSet));

              } else if (medicalConditionListPast.get(i).frequency.equals("")) {

                items.add(new Selection(medicalConditionListPast.get(i).id,
                    medicalConditionListPast.get(i).medicationName + " ("
                        + medicalConditionListPast.get(i).dose + ","
                        + medicalConditionListPast.get(i).doseUnit + ")",
                    getResources().getString(
                        R.string.myhealth_medical_condition),
                    medicalConditionListPast.get(i).medicalStatus, medicalConditionListPast
                        .get(i).isAlarmSet));

              } else if (medicalConditionListPast.get(i).doseUnit.equals("")) {

                items.add(new Selection(medicalConditionListPast.get(i).id,
                    medicalConditionListPast.get(i).medicationName + " ("
                        + medicalConditionListPast.get(i).dose + ","
                        + medicalConditionListPast.get(i).frequency + ")",
                    getResources().getString(
                        R.string.myhealth_medical_condition),
                    medicalConditionListPast.get(i).medicalStatus, medicalConditionListPast
                        .get(i).isAlarmSet));
              } else if (medicalConditionListPast.get(i).intakeMethod.equals("")) {
                items.add(new Selection(medicalConditionListPast.get(i).id,
                    medicalConditionListPast.get(i).medicationName + " ("
                        + medicalConditionListPast.get(i).dose + ","
                        + medicalConditionListPast.get(i).frequency + ","
                        + medicalConditionListPast.get(i).doseUnit + ")",
                    getResources().getString(
                        R.string.myhealth_medical_condition),
                    medicalConditionListPast.get(i).medicalStatus, medicalConditionListPast
                        .get(i).isAlarmSet));

              } else if (medicalConditionListPast.get(i).strength.equals("")) {

                items.add(new Selection(medicalConditionListPast.get(i).id,
                    medicalConditionListPast.get(i).medicationName + " ("
                        + medicalConditionListPast.get(i).dose + ","
                        + medicalConditionListPast.get(i).frequency + ","
                        + medicalConditionListPast.get(i).doseUnit + ")",
                    getResources().getString(
                        R.string.myhealth_medical_condition),
                    medicalConditionListPast.get(i).medicalStatus, medicalConditionListPast
                        .get(i).isAlarmSet));

              } else if (medicalConditionListPast.get(i).strengthUnit.equals("")) {

                items.add(new Selection(medicalConditionListPast.get(i).id,
                    medicalConditionListPast.get(i).medicationName + " ("
                        + medicalConditionListPast.get(i).dose + ","
                        + medicalConditionListPast.get(i).frequency + ","
                        + medicalConditionListPast.get(i).doseUnit + ")",
                    getResources().getString(
                        R.string.myhealth_medical_condition),
                    medicalConditionListPast.get(i).medicalStatus, medicalConditionListPast
                        .get(i).isAlarmSet));

              } else {
                items.add(new Selection(medicalConditionListPast.get(i).id,
                    medicalConditionListPast.get(i).medicationName + " ("
                        + medicalConditionListPast.get(i).dose + ","
                        + medicalConditionListPast.get(i).frequency + ","
                        + medicalConditionListPast.get(i).doseUnit + ")",
                    getResources().getString(
                        R.string.myhealth_medical_condition),
                    medicalConditionListPast.get(i).medicalStatus, medicalConditionListPast
                        .get(i).isAlarmSet));
              }
            }

          }
        }
      } else {
        items.add(new SelectableItem(getResources().getString(
            R.string.myhealth_medication)));

      }
      // The allergy section follows the same shape: a heading always, then sub-headings only for
      // non-empty sublists.
      if ((allergyListOngo != null && allergyListOngo.size() > 0)
          || (allergyListPass != null && allergyListPass.size() > 0)) {
        items.add(new SelectableItem(getResources().getString(
            R.string.myhealth_allergies)));
        // ongoing list manipulation
        if (allergyListOngo != null && allergyListOngo.size() > 0) {
          items.add(new HeaderItem(getResources().getString(
              R.string.list_ongoing)));

          for (int i = 0; i < allergyListOngo.size(); i++) {

            // An empty allergy name shows severity alone, an empty severity shows the name alone,
            // and otherwise both appear, as "Peanut (Severe)".
            if (allergyListOngo.get(i).allergy.equals("")) {
              items.add(new Selection(allergyListOngo.get(i).id,
                  allergyListOngo.get(i).severity,
                  getResources().getString(R.string.myhealth_allergies), "", ""));
            } else if (allergyListOngo.get(i).severity.equals("")) {
              items.add(new Selection(allergyListOngo.get(i).id,
                  allergyListOngo.get(i).allergy,
                  getResources().getString(R.string.myhealth_allergies), "", ""));
            } else {
              items.add(new Selection(allergyListOngo.get(i).id,
                  allergyListOngo.get(i).allergy + " ("
                      + allergyListOngo.get(i).severity + ")",
                  getResources().getString(R.string.myhealth_allergies), "", ""));
            }
          }
        }

        if (allergyListPass != null && allergyListPass.size() > 0) {
          // Past allergies use the same three-way text rule, keyed by id.
          items.add(new HeaderItem(getResources().getString(R.string.list_past)));
          for (int i = 0; i < allergyListPass.size(); i++) {
            if (allergyListPass.get(i).allergy.equals("")) {
              items.add(new Selection(allergyListPass.get(i).id,
                  allergyListPass.get(i).severity,
                  getResources().getString(R.string.myhealth_allergies), "", ""));
            } else if (allergyListPass.get(i).severity.equals("")) {
              items.add(new Selection(allergyListPass.get(i).id,
                  allergyListPass.get(i).allergy,
                  getResources().getString(R.string.myhealth_allergies), "", ""));
            } else {
              items.add(new Selection(allergyListPass.get(i).id,
                  allergyListPass.get(i).allergy + " ("
                      + allergyListPass.get(i).severity + ")",
                  getResources().getString(R.string.myhealth_allergies), "", ""));
            }
          }
        }

      } else {
        items.add(new SelectableItem(getResources().getString(
            R.string.myhealth_allergies)));
      }

      // Health problems have no ongoing/past split: all rows sit straight under the heading.
      if (allproblemHealth != null && allproblemHealth.size() > 0) {
        items.add(new SelectableItem(getResources().getString(
            R.string.myhealth_allHealthProblem)));

        if (allproblemHealth != null && allproblemHealth.size() > 0) {
          for (int i = 0; i < allproblemHealth.size(); i++) {
            // Ids are turned into text with String.valueOf. Text follows the same three-way rule
            // as allergies, with chronic in parentheses, as "Migraine (Chronic)".
            if (allproblemHealth.get(i).problemList.equals("")) {
              items.add(new Selection(String.valueOf(allproblemHealth
                  .get(i).id), allproblemHealth.get(i).chronic,
                  getResources().getString(R.string.myhealth_allHealthProblem),
                  "", ""));
            } else if (allproblemHealth.get(i).chronic.equals("")) {
              items.add(new Selection(String.valueOf(allproblemHealth
                  .get(i).id), allproblemHealth.get(i)
                  .problemList, getResources().getString(
                  R.string.myhealth_allHealthProblem), "", ""));
            } else {
              items.add(new Selection(String.valueOf(allproblemHealth
                  .get(i).id),
                  allproblemHealth.get(i).problemList + " ("
                      + allproblemHealth.get(i).chronic + ")",
                  getResources().getString(R.string.myhealth_allHealthProblem),
                  "", ""));
            }
          }
        }
      } else {
        items.add(new SelectableItem(getResources().getString(
            R.string.myhealth_allHealthProblem)));
      }

      // The profile section is added only when a profile exists. The empty state is hidden here
      // with INVISIBLE, after the GONE set above.
      if (personalProfileList != null && personalProfileList.size() > 0) {
        noRecordLayout.setVisibility(View.INVISIBLE);

        // D and H see aboutMe under the vaccination-note heading; others see it under about-me.
        // Both kinds use an empty id.
        if (CommonUtils
            .getPackagePreference(activity, "stakeholdertype_doc", "")
            .toString().equalsIgnoreCase("D")
            || CommonUtils
                .getPackagePreference(activity, "stakeholdertype_doc",
                    "").toString().equalsIgnoreCase("H")) {
          items.add(new SelectableItem(getResources().getString(
              R.string.vaccination_note)));
          items.add(new Selection("", personalProfileList.get(0)
              .aboutMe, getResources().getString(
              R.string.vaccination_note), "", ""));

        } else {
          items.add(new SelectableItem(getResources().getString(
              R.string.myhealth_aboutme)));
          items.add(new Selection("", personalProfileList.get(0)
              .aboutMe, getResources().getString(
              R.string.myhealth_aboutme), "", ""));
        }
      }
      // follow-up is shown only for stakeholder type D
      if (personalProfileList != null
          && personalProfileList.size() > 0
          && CommonUtils
              .getPackagePreference(activity, "stakeholdertype_doc", "")
              .toString().equalsIgnoreCase("D")) {

        // For D the follow-up heading always appears once a profile exists, but its remarks row
        // only when remarks are non-null and non-empty.
        items.add(new SelectableItem(getResources().getString(
            R.string.follow_upon)));
        if (personalProfileList.get(0).remarks != null
            && !personalProfileList.get(0).remarks
                .equalsIgnoreCase("")) {
          items.add(new Selection("", personalProfileList.get(0)
              .remarks, getResources().getString(
              R.string.follow_upon), "", ""));
        }

      }

      // This branch also ends with a new adapter over the rebuilt items.
      adapter = new MyHealthListAdapter(getActivity(), items, owner);
      listView.setAdapter(adapter);
    }
  }

  /**
   * This always uses a new WebCaller with the dialog option on. The dialog passed in is dismissed
   * here only on error. On success, while the fragment is attached, the response goes to
   * handleSaveResponse with the same type and title.
   */
  public void submitRecord(final Dialog dialog, String jsonData,
      final String type, final String title) {
    try {

      // Clearing the field first means each submission builds a new WebCaller, replacing the one
      // fetchHealthData may reuse.
      loadingDialog = null;
      if (loadingDialog == null)
        loadingDialog = new WebCaller(activity);

      // Only the customer code goes with the post; the org id that fetchHealthData sends is not
      // read here.
      String customerCode = (String) CommonUtils.getPackagePreference(activity,
          "CustomerCode", "");

      // The progress dialog is always on and cancelable for submissions.
      loadingDialog.setDialogOptions(true, true);

      HealthApi.postCustomerRecord(loadingDialog, jsonData, type, customerCode,
                                   new ResponseCallback() {
                                     @Override
                                     public void onSuccess(String response) {
                                       // Also checks getActivity for null, because
                                       // handleSaveResponse rebuilds views and reads resources.
                                       if (getActivity() == null || activity.isFinishing())
                                         return;
                                       DebugLog.log("WebCalls",
                                           response);
                                       handleSaveResponse(response, type, title);
                                     }

                                     @Override
                                     public void onError(String errorMsg) {
                                       DebugLog.log("WebCalls",
                                           errorMsg);
                                       // The caller's dialog is dismissed before the error
                                       // message, so the message is not left behind it.
                                       dialog.dismiss();
                                       CommonUtils.showMessageDialog(activity, errorMsg, false);
                                     }
                                   });

    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * A "Fail" status shows the server's ErrorText and changes nothing stored. Otherwise the table
   * picked by title is replaced, and the whole list is rebuilt from every table.
   */
  private void handleSaveResponse(String response, String type, String title) {
    if (CommonUtils.getJsonValue("Status", response).equalsIgnoreCase(
        "Fail")) {
      CommonUtils.showMessageDialog(activity,
          CommonUtils.getJsonValue("ErrorText", response), false);
    } else {
      // The title is logged at error level before the exact, case-sensitive comparisons below.
      Log.e("title", title);
      try {
        ApiResponse obj = CommonUtils.parseJson(new ApiResponse(), response);

        // The branch is chosen by the title MyHealthEntryAdapter passes with the delete. A title
        // that matches none of the four replaces no table, but the list is still reloaded and
        // rebuilt.
        if (title.equals("Medication")) {
          // "Medication" replaces the DiagnosisRecord table through MedicationDao with the
          // response's diagnosisInfoResult.
          ArrayList<DiagnosisRecord> medicationList = obj.diagnosisInfoResult;
          MedicationDao.deleteAll();
          MedicationDao.saveAll(medicationList);
        }

        else if (title.equals("Allergy")) {
          // Allergies are replaced as a whole with the response's list, not merged.
          ArrayList<Allergy> allergyList = obj.patientAllergyInfoResult;
          AllergyDao.deleteAllAllergies();
          AllergyDao.saveAllergies(allergyList);
        }

        else if (title.equals("Health Problems")) {
          // Problems are read from addUpdateProblemList here, as in the full fetch.
          ArrayList<ProblemRecord> problemList = obj.addUpdateProblemList;
          // Problems are deleted before saving, so the table ends up holding only the response's
          // list.
          HealthProblemInfoDao.deleteAll();
          HealthProblemInfoDao.saveAll(problemList);
        }

        else if (title.equals("Medical Condition")) {
          // Medical conditions use the same snapshot, delete, save and restore order as the full
          // fetch, so local alarm values survive a save.
          ArrayList<MedicalCondition> medicalConditionList = obj
              .medicalConditionInfoResult;

          // records read before deletion, to carry their alarm values over
          ArrayList<MedicalCondition> medicalConditionalarm = MedicalConditionDao.getAlarmStatuses();

          /** Delete Record **/
          MedicalConditionDao.deleteAll();

          // Saving before restoring is required: updateAlarm must find the newly inserted rows.
          MedicalConditionDao.saveAll(medicalConditionList);

          if (medicalConditionalarm != null && medicalConditionalarm.size() > 0) {
            for (MedicalCondition medicalCondition : medicalConditionalarm) {
              MedicalConditionDao.updateAlarm(medicalCondition.id,
                  medicalCondition.isAlarmSet);
            }
          }
        }

        MedicationDao.getAll();
        MedicalConditionDao.getAll();
        AllergyDao.getAllAllergies();

        // Every table is read back, including those not replaced, so populateList sees the same
        // state onResume would.
        ArrayList<PersonalProfile> personalProfileList = PersonalProfileDao.getAll();
        ArrayList<ProblemRecord> allproblemHealth = HealthProblemInfoDao.getAll();
        ArrayList<DiagnosisRecord> medicationListOngo = MedicationDao.getActive();
        ArrayList<MedicalCondition> medicalConditionListOngo = MedicalConditionDao
                .getActive();
        ArrayList<Allergy> allergyListOngo = AllergyDao.getActiveAllergies();
        ArrayList<DiagnosisRecord> medicationListPast = MedicationDao.getPast();
        ArrayList<MedicalCondition> medicalConditionListPast = MedicalConditionDao
                .getPast();
        ArrayList<Allergy> allergyListPass = AllergyDao.getPastAllergies();

        // The rebuild again needs a stored profile if it falls into populateList's empty layout.
        populateList(medicationListOngo, medicalConditionListOngo,
                allergyListOngo, medicationListPast, medicalConditionListPast,
                allergyListPass, personalProfileList, allproblemHealth);

      } catch (IOException e) {
        // Parsing comes first in the try, so a parse failure here leaves every table unchanged.
        CommonUtils.showMessageDialog(activity, e.getMessage(), false);
      } catch (XmlPullParserException e) {
        CommonUtils.showMessageDialog(activity, e.getMessage(), false);
      }
    }

  }

}
