/*
 * Shows a searchable pick list of health details, choosing its data by comparing the "title"
 * intent extra against string resources. setupViews fills the shared items field from a local
 * store, a string-array resource, a date table or hospital JSON passed in the intent. For
 * generics, medical conditions, allergies and other reports, an empty store starts a web fetch
 * instead, and its handler replaces the stored rows and then fills items. showList attaches a new
 * adapter, and the search watcher swaps the adapter's list for filterList's result while items
 * stays whole, so each query is matched against the full list.
 */
package com.health.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.health.adapter.HealthDetailSearchAdapter;
import com.health.database.AllergyTypeDao;
import com.health.database.DoctorDao;
import com.health.database.HealthCalculatorDateDao;
import com.health.database.HealthProblemListDao;
import com.health.database.LabOrderTestDao;
import com.health.database.MedicationNameDao;
import com.health.database.MedicationTypeDao;
import com.health.database.OrganizationNameDao;
import com.health.database.ReportDateDb;
import com.health.database.ReportListOtherDb;
import com.health.database.SpecializationDb;
import com.health.database.SurgeryTypeDb;
import com.health.model.AllergyRecord;
import com.health.model.ApiResponse;
import com.health.model.DateEntry;
import com.health.model.DiagnosisCode;
import com.health.model.DoctorAddress;
import com.health.model.DoctorInfo;
import com.health.model.HealthSearchItem;
import com.health.model.HospitalItem;
import com.health.model.LabOrder;
import com.health.model.Medication;
import com.health.model.OtherReportItem;
import com.health.model.ProblemItem;
import com.health.model.Specialization;
import com.health.model.SurgeryType;
import com.health.model.TestDate;
import com.health.model.TransactionRecord;
import com.health.network.HealthApi;
import com.health.network.ResponseCallback;
import com.health.network.WebCaller;
import com.health.utils.CommonUtils;
import com.zalrinor.KcsEditText;
import com.zalrinor.KcsTextView;
import com.prayojana.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

public abstract class ViewAddHealthDetailSearchBase extends Activity{
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Replaced by each showList call; the search watcher writes filtered lists straight into its
     * items field, so it relies on showList having run for the current title.
     */
    HealthDetailSearchAdapter adapter;
    private KcsTextView headerText;
    private KcsEditText searchEdit;
    /**
     * Alias for this screen, used inside the anonymous callbacks below, where this would mean the
     * callback object.
     */
    Activity activity;
    /**
     * Read from the "title" intent extra; it both labels the header and selects which list is
     * loaded.
     */
    private String title=null;
    /**
     * Full, unfiltered list for the current title. Branches and fetch handlers replace it, but
     * filtering never does, so clearing the query can restore it.
     */
    ArrayList<HealthSearchItem> items;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_healthdetail_search_select);
        // Runs after setContentView, because every findViewById in setupViews needs the inflated
        // layout.
        setupViews();
    }
    private void setupViews() {
        activity = this;
        headerText=findViewById(R.id.common_header_txtheader);
        searchEdit=findViewById(R.id.healthdetail_edtSearch);
        recyclerView=findViewById(R.id.healthdetailsearch_recyclersearch);
        recyclerView.setHasFixedSize(true);
        layoutManager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        Intent intent=getIntent();
        if(intent!=null)
        {
            title=intent.getStringExtra("title");
        }
        headerText.setText(title);
        // Branches are tried in order and the first title that matches a resource string wins. A
        // title matching none of them leaves items null and sets no adapter.
        if(title.equals(getResources().getString(R.string.addhealthdetail_selectgenric)))
        {
            // Cache-first: rows already saved locally are shown at once, and only an empty or null
            // result goes to the network.
            ArrayList<Medication> medications=MedicationNameDao.getAll();
            if(medications!=null && medications.size()>0)
            {
                int size=medications.size();
                items=new ArrayList<>();
                for(int i=0;i<size;i++){
                    HealthSearchItem item=new HealthSearchItem();
                    item.id=medications.get(i).id;
                    item.name=medications.get(i).medicationName;
                    items.add(item);
                }
                showList(items);
            }
            else
            {
                // On success the fetch saves the rows to MedicationNameDao, so the next visit is
                // served from the store.
                fetchGenerics();
            }
        }
       else if(title.equals(getResources().getString(R.string.myhealth_medical_condition)))
        {
            // Medical conditions come from MedicationTypeDao as DiagnosisCode rows;
            // handleMedicalConditionsResponse fills the same store.
            ArrayList<DiagnosisCode> diagnosisCodes= MedicationTypeDao.getAll();
            if(diagnosisCodes!=null && diagnosisCodes.size()>0)
            {
                int size=diagnosisCodes.size();
                items=new ArrayList<>();
                for(int i=0;i<size;i++){
                    HealthSearchItem item=new HealthSearchItem();
                    item.id=diagnosisCodes.get(i).id;
                    item.name=diagnosisCodes.get(i).diagnosisName;
                    items.add(item);
                }
                showList(items);
            }
            else
            {
                fetchMedicalConditions();
            }
        }
        else if(title.equals(getResources().getString(R.string.addhealthdetail_selectdosageform))) {
            // Dosage forms are sorted alphabetically before display, while frequency and severity
            // keep their resource order. Only name is set, so these items carry no id.
            String[] array = getResources().getStringArray(R.array.doseform);
            Arrays.sort(array);
            ArrayList<String> alphasorted = new ArrayList<>();
            items = new ArrayList<>();
            for (int i = 0; i < array.length; i++) {
                alphasorted.add(array[i]);
            }

            int size = alphasorted.size();

            for (int i = 0; i < size; i++) {
                HealthSearchItem item = new HealthSearchItem();
                item.name = alphasorted.get(i);
                items.add(item);
            }
            showList(items);
        }
        else if(title.equals(getResources().getString(R.string.addhealthdetail_selectfrequency))){

         // No sort here, so the order in R.array.frequency is the order shown.
         String[] array=getResources().getStringArray(R.array.frequency);
         ArrayList<String> sortedfrequency=new ArrayList<>();
            items = new ArrayList<>();
            for (int i = 0; i < array.length; i++)
                sortedfrequency.add(array[i]);

            int size = sortedfrequency.size();

            for (int i = 0; i < size; i++) {
                HealthSearchItem item = new HealthSearchItem();
                item.name = sortedfrequency.get(i);
                items.add(item);
            }
            showList(items);
        }
        else if(title.equals(getResources().getString(R.string.addhealthdetail_selectallergy))){
            // Same cache-or-fetch rule as generics, reading and refilling the allergy-type store.
            ArrayList<AllergyRecord> allergyRecords= AllergyTypeDao.getAllAllergyTypes();
            if(allergyRecords!=null && allergyRecords.size()>0)
            {
                int size=allergyRecords.size();
                items=new ArrayList<>();
                for(int i=0;i<size;i++){
                    HealthSearchItem item=new HealthSearchItem();
                    item.id=allergyRecords.get(i).id;
                    item.name=allergyRecords.get(i).allergy;
                    items.add(item);
                }
                showList(items);
            }
            else
            {
                fetchAllergies();
            }
        }
        else if(title.equals(getResources().getString(R.string.addhealthdetail_selectseverity))){
            // Severity levels are listed unsorted and name-only, like frequency.
            String[] array=getResources().getStringArray(R.array.severity);
            ArrayList<String> sortedfrequency=new ArrayList<>();
            items = new ArrayList<>();
            for (int i = 0; i < array.length; i++)
                sortedfrequency.add(array[i]);

            int size = sortedfrequency.size();

            for (int i = 0; i < size; i++) {
                HealthSearchItem item = new HealthSearchItem();
                item.name = sortedfrequency.get(i);
                items.add(item);
            }
            showList(items);
        }
        else if(title.equals(getResources().getString(R.string.screenname_myreports))
                || title.equals(getResources().getString(R.string.reports))){
            // Date lists hide the search box, so the watcher added below never receives text for
            // them.
            searchEdit.setVisibility(View.GONE);
            items=new ArrayList<>();
            ArrayList<TestDate> testDate=ReportDateDb.getReportDates();
            for (int i=0;i<testDate.size();i++)
            {
                HealthSearchItem item=new HealthSearchItem();
                // Each stored report date is passed through CommonUtils.reformatDate with the
                // patterns dd/MMM/yyyy and dd/MM/yyyy, and the reformatted string becomes the item
                // name.
                item.name= CommonUtils.reformatDate("dd/MMM/yyyy","dd/MM/yyyy",testDate.get(i).testDate);
                items.add(item);
            }
            showList(items);
        }
        else if(title.equals(getResources().getString(R.string.screenname_healthcalculator))){
            searchEdit.setVisibility(View.GONE);
            items=new ArrayList<>();
            ArrayList<DateEntry> testDate=HealthCalculatorDateDao.getAll();
            // The list is only shown when the DAO returns a non-null list; otherwise no adapter is
            // attached for this title.
            if(testDate!=null) {
                for (int i=0;i<testDate.size();i++)
                {
                    HealthSearchItem item=new HealthSearchItem();
                    // Stored dates use the ISO-style pattern yyyy-MM-dd'T'HH:mm:ss and are shown
                    // as dd/MM/yyyy.
                    item.name= CommonUtils.reformatDate("yyyy-MM-dd'T'HH:mm:ss","dd/MM/yyyy",testDate.get(i).date);
                    items.add(item);
                }
                showList(items);
            }
        }
        else if(title.equals(getResources().getString(R.string.addreport_other)))
        {
            // Other reports use the same cache-or-fetch rule. The service transaction id is turned
            // into a String to fit the item's id.
            ArrayList<TransactionRecord> otherReportItemArrayList= ReportListOtherDb.getReportListOther();
            if(otherReportItemArrayList!=null && otherReportItemArrayList.size()>0)
            {
                int size=otherReportItemArrayList.size();
                items=new ArrayList<>();
                for(int i=0;i<size;i++){
                    HealthSearchItem item=new HealthSearchItem();
                    item.id=String.valueOf(otherReportItemArrayList.get(i).getSerTranId());
                    item.name=otherReportItemArrayList.get(i).getCreatedSerName();
                    items.add(item);
                }
                showList(items);
            }
            else
            {
                fetchOtherReports();
            }
        }
        else if(title.equals(getResources().getString(R.string.bookapp_specialization))){
            // From here on, lists read only local data and never fetch, so an empty store shows an
            // empty list rather than nothing.
            items=new ArrayList<>();
            ArrayList<Specialization> specializations=SpecializationDb.getSpecializations();
            if(specializations!=null && specializations.size()>0)
            {
                for (int i=0;i<specializations.size();i++)
                {
                    HealthSearchItem item=new HealthSearchItem();
                    item.id=String.valueOf(specializations.get(i).getId());
                    item.name=specializations.get(i).getSpecialization();
                    items.add(item);
                }
            }
            showList(items);
        }
        else if(title.equals(getResources().getString(R.string.bookapp_doctor))){
            items=new ArrayList<>();
            ArrayList<DoctorInfo> doctorInfos= DoctorDao.getAllDoctors();
            if(doctorInfos!=null && doctorInfos.size()>0) {
                for(int i=0;i<doctorInfos.size();i++)
                {
                    HealthSearchItem item=new HealthSearchItem();
                    item.id=String.valueOf(doctorInfos.get(i).getDoctorId());
                    item.name=doctorInfos.get(i).getDoctorName();
                    // Doctors carry a detail line, and the organisation branches below carry a
                    // slot length.
                    item.detail=doctorInfos.get(i).getShowEprofile();
                    items.add(item);
                }
            }
            showList(items);
        }
        else if(title.equals(getResources().getString(R.string.bookapp_hospitallab_title))){
            items=new ArrayList<>();
            ArrayList<DoctorAddress> doctorAddresses=OrganizationNameDao.getAll();
            if(doctorAddresses!=null && doctorAddresses.size()>0)
            {
                for (int i=0;i<doctorAddresses.size();i++)
                {
                    HealthSearchItem item=new HealthSearchItem();
                    item.id=String.valueOf(doctorAddresses.get(i).getId());
                    item.name=doctorAddresses.get(i).getOrganizationName();
                    // Organisation items keep the time slot so that it survives filtering, which
                    // copies timeSlot.
                    item.timeSlot=doctorAddresses.get(i).getTimeSlot();
                    items.add(item);
                }
            }
            showList(items);
        }
        else if(title.equals(getResources().getString(R.string.hospital_title))){
            // Any exception while parsing the "hospitallist" extra or building items is caught
            // below, and the list is then left unshown.
            try {
                items=new ArrayList<>();
                ApiResponse response=CommonUtils.parseJson(new ApiResponse(),getIntent().getStringExtra("hospitallist"));
                ArrayList<HospitalItem> hospitals=response.hospitalList;
                if(hospitals!=null && hospitals.size()>0)
                {
                    for (int i=0;i<hospitals.size();i++)
                    {
                        HealthSearchItem item=new HealthSearchItem();
                        item.id=String.valueOf(hospitals.get(i).getId());
                        item.name=hospitals.get(i).getName();
                        // Hospitals are the only items given an address, and they also carry a
                        // time slot.
                        item.address=hospitals.get(i).getAddress();
                        item.timeSlot=hospitals.get(i).getTimeSlot();
                        items.add(item);
                    }
                }
                showList(items);
            }
            catch (Exception e)
            {
            }

        }
        else if(title.equals(getResources().getString(R.string.family_relation_title))){
            items=new ArrayList<>();
            String[] arrayRelations=getResources().getStringArray(R.array.family_relation);
            // Relations are sorted alphabetically and copied into a list before items are built
            // from it.
            Arrays.sort(arrayRelations);
            ArrayList<String> listrelation=new ArrayList<String>(Arrays.asList(arrayRelations));
            if(listrelation.size()>0)
            {
                for(int i=0;i<listrelation.size();i++)
                {
                    HealthSearchItem item=new HealthSearchItem();
                    item.name=listrelation.get(i);
                    items.add(item);
                }
            }
            showList(items);
        }
        else if(title.equals(getResources().getString(R.string.family_mcondition_title))){
            items=new ArrayList<>();
            // Family medical conditions read the same MedicationTypeDao store as the
            // medical-condition branch, but never fetch when it is empty.
            ArrayList<DiagnosisCode> famMConditions= MedicationTypeDao.getAll();
            if(famMConditions!=null && famMConditions.size()>0)
            {
                for (int i=0;i<famMConditions.size();i++)
                {
                    HealthSearchItem item=new HealthSearchItem();
                    item.id=famMConditions.get(i).id;
                    item.name=famMConditions.get(i).diagnosisName;
                    items.add(item);
                }
            }
            showList(items);
        }
        else if(title.equals(getResources().getString(R.string.TypeOfSurgery))) {
            items=new ArrayList<>();
            ArrayList<SurgeryType> surgeryTypes= SurgeryTypeDb.getSurgeryTypes();
            if(surgeryTypes!=null && surgeryTypes.size()>0)
            {
                for (int i=0;i<surgeryTypes.size();i++)
                {
                    HealthSearchItem item=new HealthSearchItem();
                    // Surgery ids are converted to String, as item ids are kept as text.
                    item.id= String.valueOf(surgeryTypes.get(i).id);
                    item.name= surgeryTypes.get(i).surgeryType;
                    items.add(item);
                }
            }
            showList(items);
        }
        else if(title.equals(getResources().getString(R.string.select_test_header))) {
            items=new ArrayList<>();
            ArrayList<LabOrder> labOrders= LabOrderTestDao.getAll();
            if(labOrders!=null && labOrders.size()>0)
            {
                for (int i=0;i<labOrders.size();i++)
                {
                    HealthSearchItem item=new HealthSearchItem();
                    // Lab tests are keyed by their service transaction id and named by
                    // createdSerName.
                    item.id= String.valueOf(labOrders.get(i).serTranId);
                    item.name= labOrders.get(i).createdSerName;
                    items.add(item);
                }
            }
            showList(items);
        }
        else if(title.equals(getResources().getString(R.string.addhealthdetail_selectProblem))) {
            items=new ArrayList<>();
            ArrayList<ProblemItem> problemItemArrayList= HealthProblemListDao.getAll();
            if(problemItemArrayList!=null && problemItemArrayList.size()>0)
            {
                for (int i=0;i<problemItemArrayList.size();i++)
                {
                    HealthSearchItem item=new HealthSearchItem();
                    // Problems set only a name, so the selected item carries no id.
                    item.name= problemItemArrayList.get(i).problemList;
                    items.add(item);
                }
            }
            showList(items);
        }
        // The watcher is added whatever branch ran, after any list has been shown.
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(editable!=null){
                        // filterList returns null when items is null or empty, and the list is
                        // then left as it is. A blank query hands back items itself.
                        ArrayList<HealthSearchItem> filtered=filterList(items,editable.toString());
                        // Only adapter.items changes; items keeps the full list, so a later blank
                        // query returns it and restores every row.
                        if(filtered!=null) {
                            adapter.items=filtered;
                            adapter.notifyDataSetChanged();
                        }
                    }
            }
        });
    }
    /**
     * Fetches medication names in the background; a JSONException from building the request is
     * only printed, so the screen stays empty.
     */
    private void fetchGenerics() {
        try {
            HealthApi.fetchMedicationNames(new WebCaller(activity, true, true), new ResponseCallback() {
                @Override
                public void onSuccess(String responseData) {
                    // A reply arriving after the screen started finishing is dropped, so the
                    // handler never updates a closing screen.
                    if (activity.isFinishing())
                        return;
                    com.zalrinor.DebugLog.log("WebCalls", responseData);
                    handleGenericsResponse(responseData);
                }

                @Override
                public void onError(String error) {
                    com.zalrinor.DebugLog.log("WebCalls", error);
                    // Network errors are shown to the user; the list stays as it was, empty on a
                    // first visit.
                    CommonUtils.showMessageDialog(activity, error, false);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Handles the generics reply. A "Fail" status, matched ignoring case, shows ErrorText and
     * stops. Otherwise a non-empty result replaces the stored rows and is shown, and an empty or
     * missing result leaves both store and screen unchanged.
     */
    private void handleGenericsResponse(String responseData) {
        String status = CommonUtils.getJsonValue("Status", responseData);
        if (status.equalsIgnoreCase("Fail")) {
            String errorText = CommonUtils.getJsonValue("ErrorText", responseData);

            CommonUtils.showMessageDialog(activity, errorText, false);

            return;
        }
        try {
            ApiResponse response = CommonUtils.parseJson(new ApiResponse(), responseData);
            ArrayList<Medication> medications = response.medicationNameResult;
            if (medications != null && medications.size() > 0) {
                int size=medications.size();
                // Deleting before saving means the store holds only the rows of the latest reply,
                // with no leftovers from an earlier one.
                MedicationNameDao.deleteAll();
                MedicationNameDao.saveAll(medications);
                items=new ArrayList<>();
                for(int i=0;i<size;i++){
                    HealthSearchItem item=new HealthSearchItem();
                    item.id=medications.get(i).id;
                    item.name=medications.get(i).medicationName;
                    items.add(item);
                }
                showList(items);
            }
        } catch (IOException e) {
            // Parse failures appear as a dialog with the exception message and nothing is saved.
            CommonUtils.showMessageDialog(activity, e.getMessage(), false);
        } catch (XmlPullParserException e) {
            CommonUtils.showMessageDialog(activity, e.getMessage(), false);
        }
    }
    /**
     * Creates a fresh adapter over the given list and attaches it; the watcher then changes this
     * adapter's items in place.
     */
    private void showList(ArrayList<HealthSearchItem> myList) {
        adapter=new HealthDetailSearchAdapter(this,myList);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
    /**
     * Fetches diagnosis codes with the same finishing check and error dialog as fetchGenerics.
     */
    private void fetchMedicalConditions() {
        try {
            HealthApi.fetchDiagnosisCodes(new WebCaller(activity, true, true), new ResponseCallback() {
                @Override
                public void onSuccess(String responseData) {
                    if (activity.isFinishing())
                        return;
                    com.zalrinor.DebugLog.log("WebCalls", responseData);
                    handleMedicalConditionsResponse(responseData);
                }

                @Override
                public void onError(String error) {
                    com.zalrinor.DebugLog.log("WebCalls", error);
                    CommonUtils.showMessageDialog(activity, error, false);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Same Fail check and replace-then-show order as handleGenericsResponse, saving to
     * MedicationTypeDao, which the medical-condition and family-condition branches read.
     */
    private void handleMedicalConditionsResponse(String responseData) {
        String status = CommonUtils.getJsonValue("Status", responseData);
        if (status.equalsIgnoreCase("Fail")) {
            String errorText = CommonUtils.getJsonValue("ErrorText", responseData);

            CommonUtils.showMessageDialog(activity, errorText, false);

            return;
        }
        try {
            ApiResponse response = CommonUtils.parseJson(new ApiResponse(), responseData);
            ArrayList<DiagnosisCode> diagnosisCodes = response.diagnosisCodeAndNameResult;
            if (diagnosisCodes != null && diagnosisCodes.size() > 0) {
                int size=diagnosisCodes.size();
                MedicationTypeDao.deleteAll();
                MedicationTypeDao.saveAll(diagnosisCodes);
                items=new ArrayList<>();
                for(int i=0;i<size;i++){
                    HealthSearchItem item=new HealthSearchItem();
                    item.id=diagnosisCodes.get(i).id;
                    item.name=diagnosisCodes.get(i).diagnosisName;
                    items.add(item);
                }
                showList(items);
            }
        } catch (IOException e) {
            CommonUtils.showMessageDialog(activity, e.getMessage(), false);
        } catch (XmlPullParserException e) {
            CommonUtils.showMessageDialog(activity, e.getMessage(), false);
        }
    }
    /**
     * Fetches allergy options with the same callback handling as the other fetches.
     */
    private void fetchAllergies() {
        try {
            HealthApi.fetchAllergyOptions(new WebCaller(activity, true, true), new ResponseCallback() {
                @Override
                public void onSuccess(String responseData) {
                    if (activity.isFinishing())
                        return;
                    com.zalrinor.DebugLog.log("WebCalls", responseData);
                    handleAllergiesResponse(responseData);
                }

                @Override
                public void onError(String error) {
                    com.zalrinor.DebugLog.log("WebCalls", error);
                    CommonUtils.showMessageDialog(activity, error, false);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Saves a non-empty patientAllergyDropdown to the allergy-type store, replacing old rows, and
     * lists id and allergy name.
     */
    private void handleAllergiesResponse(String responseData) {
        String status = CommonUtils.getJsonValue("Status", responseData);
        if (status.equalsIgnoreCase("Fail")) {
            String errorText = CommonUtils.getJsonValue("ErrorText", responseData);

            CommonUtils.showMessageDialog(activity, errorText, false);

            return;
        }
        try {
            ApiResponse response = CommonUtils.parseJson(new ApiResponse(), responseData);
            ArrayList<AllergyRecord> allergyRecords = response.patientAllergyDropdown;
            if (allergyRecords != null && allergyRecords.size() > 0) {
                int size=allergyRecords.size();
                AllergyTypeDao.deleteAllAllergyTypes();
                AllergyTypeDao.saveAllergyTypes(allergyRecords);
                items=new ArrayList<>();
                for(int i=0;i<size;i++){
                    HealthSearchItem item=new HealthSearchItem();
                    item.id=allergyRecords.get(i).id;
                    item.name=allergyRecords.get(i).allergy;
                    items.add(item);
                }
                showList(items);
            }
        } catch (IOException e) {
            CommonUtils.showMessageDialog(activity, e.getMessage(), false);
        } catch (XmlPullParserException e) {
            CommonUtils.showMessageDialog(activity, e.getMessage(), false);
        }
    }
    private void fetchOtherReports() {
        // The customer code comes from the package preferences, with "" when none is saved, and is
        // sent with the report-list request.
        String customerCode = (String)CommonUtils.getPackagePreference(activity, "CustomerCode", "");
        try {
            HealthApi.fetchReportList(new WebCaller(activity, true, true),customerCode, new ResponseCallback() {
                @Override
                public void onSuccess(String responseData) {
                    if (activity.isFinishing())
                        return;
                    com.zalrinor.DebugLog.log("WebCalls", responseData);
                    handleOtherReportsResponse(responseData);
                }

                @Override
                public void onError(String error) {
                    com.zalrinor.DebugLog.log("WebCalls", error);
                    CommonUtils.showMessageDialog(activity, error, false);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /**
     * Only customerWiseReportList rows are stored and listed; a reply without them leaves the
     * store and screen unchanged.
     */
    private void handleOtherReportsResponse(String responseData) {
        String status = CommonUtils.getJsonValue("Status", responseData);
        if (status.equalsIgnoreCase("Fail")) {
            String errorText = CommonUtils.getJsonValue("ErrorText", responseData);

            CommonUtils.showMessageDialog(activity, errorText, false);

            return;
        }
        try {
            ApiResponse response = CommonUtils.parseJson(new ApiResponse(), responseData);
            ArrayList<TransactionRecord> transactionRecords = response.customerWiseReportList;
            ArrayList<OtherReportItem> serTemplateList=response.serTemplateList;

            if (transactionRecords != null && transactionRecords.size() > 0) {
                int size=transactionRecords.size();
                ReportListOtherDb.deleteAll();
                // Rows saved here are what the other-report branch of setupViews reads on later
                // visits.
                ReportListOtherDb.saveReportListOther(transactionRecords);
                items=new ArrayList<>();
                for(int i=0;i<size;i++){
                    HealthSearchItem item=new HealthSearchItem();
                    item.id=String.valueOf(transactionRecords.get(i).getSerTranId());
                    item.name=transactionRecords.get(i).getCreatedSerName();
                    items.add(item);
                }
                showList(items);
            }
        } catch (IOException e) {
            CommonUtils.showMessageDialog(activity, e.getMessage(), false);
        } catch (XmlPullParserException e) {
            CommonUtils.showMessageDialog(activity, e.getMessage(), false);
        }
    }
    /**
     * Matches names by substring, ignoring letter case. Null or empty input gives null, and a null
     * or whitespace-only query returns the input list unchanged. Otherwise it builds a new list of
     * copies that carry name, id, detail, address and time slot.
     */
    private ArrayList<HealthSearchItem> filterList(ArrayList<HealthSearchItem> list,String query) {
        ArrayList<HealthSearchItem> filtereditems=new ArrayList<>();
        if(list!=null && list.size()>0){
            int size=list.size();
            if(query==null || query.trim().equalsIgnoreCase(""))
            {
                return list;
            }else
            {
                // Each name is matched against the query lowercased, then uppercased. For example,
                // the query "asp" matches a name "Aspirin", because "aspirin" contains "asp".
                for(int i=0;i<size;i++){
                    String name=list.get(i).name;

                    if(list.get(i).name.toLowerCase().contains(query.toLowerCase())
                            ||list.get(i).name.toUpperCase().contains(query.toUpperCase()))
                    {
                        // Matches are copied into new items rather than reused, so changing a
                        // filtered item leaves items as it was.
                        HealthSearchItem item=new HealthSearchItem();
                        item.name=list.get(i).name;
                        item.id=list.get(i).id;
                        item.detail=list.get(i).detail;
                        item.address=list.get(i).address;
                        item.timeSlot=list.get(i).timeSlot;
                        filtereditems.add(item);
                    }
                }

            }
        }else
        {
            return null;
        }
        return filtereditems;
    }
}
