/*
 * Runs a three-tab welcome form (personal, health, emergency) and sends its answers to the server.
 * onCreate builds the pager and its tabs. When submitWelcomeData is called, each tab fragment
 * writes its fields into one shared ApiRequest. validateFields then checks four required fields,
 * saveWelcomeData posts everything through HealthApi.saveHealthInformation, and
 * handleLoginResponse reacts to the reply. On success the returned profile is stored in package
 * preferences, the local emergency contact is replaced and the tutorial screen is started. The
 * OrgId and CustomerCode preferences are read for the request and overwritten from the reply, so
 * later saves send the server's values.
 */
package com.health.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.health.database.EmergencyContactDao;
import com.health.fragment.AbsWelcomeFragBase;
import com.health.fragment.FragDashboardBase;
import com.health.fragment.FragMedicalReportBase;
import com.health.fragment.FragWelcomeEmergencyBase;
import com.health.fragment.FragWelcomeHealthBase;
import com.health.fragment.FragWelcomePersonalBase;
import com.health.model.ApiRequest;
import com.health.model.ApiResponse;
import com.health.model.PatientSummary;
import com.health.network.HealthApi;
import com.health.network.ResponseCallback;
import com.health.network.WebCaller;
import com.health.utils.CommonUtils;
import com.zalrinor.DebugLog;
import com.prayojana.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

public abstract class ViewWelcomeTabsBase extends FragmentActivity {

    /**
     * Kept as a field because submitWelcomeData walks this adapter's fragment list long after
     * setupViewPager has run.
     */
    WelcomePagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private Activity hostActivity;
    /**
     * One request object for the life of the activity: the tabs fill it on submit, and the success
     * handler still reads its emergency contact after the server replies.
     */
    private ApiRequest welcomeData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.act_welcome);
        welcomeData = new ApiRequest();

        hostActivity = this;
        // Name stored by an earlier login; when the preference is unset, the default empty string
        // is formatted into the greeting dialog.
        String userName = (String) CommonUtils.getPackagePreference(this, "loginUserName", "");
        String welcomeText = getResources().getString(R.string.welcome_dialog_text, userName);
        CommonUtils.showHtmlDialog(hostActivity, welcomeText, false);

        this.viewPager = (ViewPager) this.findViewById(R.id.welcome_viewpager);
        this.setupViewPager(viewPager);

        this.tabLayout = (TabLayout) this.findViewById(R.id.welcome_tabs);
        // Runs after setupViewPager, so the TabLayout finds the adapter already set and builds one
        // tab per page title.
        this.tabLayout.setupWithViewPager(viewPager);
    }

    // Add Fragments to Tabs
    private void setupViewPager(ViewPager viewPager) {
        pagerAdapter = new WelcomePagerAdapter(getSupportFragmentManager());

        // The order of these calls fixes both the tab order and the order in which
        // submitWelcomeData asks each tab for its data.
        pagerAdapter.addFragment(new FragWelcomePersonalBase(), this.getResources().getString(R.string.personal));
        pagerAdapter.addFragment(new FragWelcomeHealthBase(), this.getResources().getString(R.string.health));
        pagerAdapter.addFragment(new FragWelcomeEmergencyBase(), this.getResources().getString(R.string.emergency));

        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Must only run after onCreate, because it reads pagerAdapter; nothing after the loop is sent
     * unless validateFields finds all four required fields present.
     */
    public void submitWelcomeData() {
        // Collect data from all fragments
        for (AbsWelcomeFragBase fragment : pagerAdapter.fragments) {
            // This walks the adapter's own list, which holds the fragments the pager shows, so every
            // tab is asked, in tab order.
            fragment.showWelcomeData(welcomeData);
        }

        // check any mandatory fields are missing
        validateFields(welcomeData.firstName, welcomeData.lastName, welcomeData.dob, welcomeData.gender);

    }


    /**
     * Holds the tab fragments and their titles in two parallel lists that addFragment always grows
     * together, so index i in one matches index i in the other.
     */
    public class WelcomePagerAdapter extends FragmentPagerAdapter {
        private final List<AbsWelcomeFragBase> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public WelcomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // When the activity is recreated, the fragment manager can hand back the fragment it
            // restored instead of calling getItem. Writing that instance into the list makes
            // submitWelcomeData read the fragment actually attached, not the unattached one built
            // in setupViewPager.
            AbsWelcomeFragBase fragment = (AbsWelcomeFragBase) super.instantiateItem(container, position);
            fragments.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        public void addFragment(AbsWelcomeFragBase fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int i) {
            return titles.get(i);
        }
    }

    /**
     * Checks run in order: first name, last name, date of birth, gender. Only the first missing
     * one is reported, and saving happens only when all pass. Gender counts as missing when it
     * is empty, as the personal tab sends a "Select" choice.
     */
    private void validateFields(String strFirstname, String strlastName, String strDOB, String strGender) {
        // Only a null or zero-length value fails, so a single space passes. Example: first name
        // filled and last name empty shows only the last-name dialog, and nothing is sent.
        if (strFirstname == null || strFirstname.length() <= 0 || strFirstname.isEmpty() || strFirstname.equals("")) {
            CommonUtils.showMessageDialog(this, getString(R.string.personal_valid_fname), false);
        } else if (strlastName == null || strlastName.length() <= 0 || strlastName.isEmpty() || strlastName.equals("")) {
            CommonUtils.showMessageDialog(this, getString(R.string.personal_valid_lname), false);
        } else if (strDOB == null || strDOB.length() <= 0 || strDOB.isEmpty() || strDOB.equals("")) {
            CommonUtils.showMessageDialog(this, getString(R.string.personal_valid_dob), false);
        } else if (strGender.toString().isEmpty()) {
            CommonUtils.showMessageDialog(this, getString(R.string.personal_valid_gender), false);
        } else {
            saveWelcomeData();
        }
    }


    private void saveWelcomeData() {
        try {
            // Both flags go straight into WebCaller, which decides what they do for this request.
            boolean forceRefresh = true;
            boolean useCache = true;

            WebCaller webCaller = new WebCaller(this, forceRefresh, useCache);
            String firstName = welcomeData.firstName;
            String lastName = welcomeData.lastName;
            String email = welcomeData.email;
            String strDob = welcomeData.dob;
            // Only the date of birth is converted, through reformatDate with the patterns
            // dd/MM/yyyy and yyyy-MMM-dd; the other values are sent as read from welcomeData.
            String dob = CommonUtils.reformatDate("dd/MM/yyyy", "yyyy-MMM-dd", strDob);
            String gender = welcomeData.gender;
            String strBloodGroup = welcomeData.bloodGroup;
            // Several request values are taken from ApiRequest fields with different names,
            // following the mapping written here.
            String pastMedHistory = welcomeData.activityLevel;
            String knownAllergies = welcomeData.allergy;
            String customerAge = welcomeData.age;
            String currentDisease = welcomeData.brandName;
            String strDiseaseName = welcomeData.medicalCondition;
            String brands = welcomeData.medicine;
            String weight = welcomeData.weight;
            String emergencyPerson = welcomeData.contactName;
            String emergencyRelation = welcomeData.relation;
            String emergencyNumber = welcomeData.contactNumber;
            // The emergency name and number sent to the server are the same values that
            // handleLoginResponse later saves locally.
            String emergencyPerson1 = welcomeData.contactName;
            String emergencyNumber1 = welcomeData.contactNumber;
            // An empty string is sent when either preference is unset; handleLoginResponse
            // overwrites both keys after a successful save.
            String strOrgId = (String) CommonUtils.getPackagePreference(this, "OrgId", "");
            String strCustomerCode = (String) CommonUtils.getPackagePreference(this, "CustomerCode", "");
            // Units are fixed: weight is always labelled kg, and this form sends no height value
            // alongside the cm unit.
            String heightUnit = "cm";
            String weightUnit = "kg";

            HealthApi.saveHealthInformation(webCaller, strCustomerCode, strOrgId, firstName, lastName, dob,
                    gender, customerAge, email, emergencyRelation, emergencyPerson1, emergencyNumber1,
                    strDiseaseName, brands, currentDisease, weight, strBloodGroup, pastMedHistory, knownAllergies, heightUnit,
                    weightUnit, new ResponseCallback() {
                        @Override
                        public void onSuccess(String response) {
                            // A reply that arrives after the activity has started finishing is
                            // dropped, so no dialog or new screen is opened from a closing
                            // activity.
                            if (isFinishing()) {
                                return;
                            }
                            DebugLog.log("SetWelcomeDataByIdWebCalls", response);
                            handleLoginResponse(response);
                        }

                        @Override
                        public void onError(String response) {
                            DebugLog.log("WebCalls", response);
                            // The error text from the network layer is shown unchanged in a
                            // dialog; nothing is stored.
                            CommonUtils.showMessageDialog(ViewWelcomeTabsBase.this, response, false);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void handleLoginResponse(String response) {
        boolean loginStatus;
        String strResponse = response;
        // A Status of Fail, in any letter case, shows the server's ErrorText; any other status
        // value is treated as success and parsed.
        String strStatus = CommonUtils.getJsonValue("Status", strResponse);
        if (strStatus.equalsIgnoreCase("Fail")) {
            String errorText = CommonUtils.getJsonValue("ErrorText", strResponse);
            CommonUtils.showMessageDialog(this, errorText, false);
        } else {
            try {

                ApiResponse apiResponse = CommonUtils.parseJson(new ApiResponse(), strResponse);
                ArrayList<PatientSummary> objSummaryDataArr = apiResponse.setPersonalMedicalInfoResult;

                // Only the first record of the result is used. If the list is null or empty,
                // nothing more happens: no preference is written, no message is shown and the user
                // stays on the form.
                if (objSummaryDataArr != null && objSummaryDataArr.size() > 0) {
                    loginStatus = true;
                    // isLogin is written through hostActivity and the other keys through this;
                    // onCreate set both to the same activity.
                    CommonUtils.putPackagePreference(hostActivity, "isLogin", loginStatus);
                    CommonUtils.putPackagePreference(this, "username", objSummaryDataArr.get(0).firstName);
                    // First and last name joined by one space, so first name A and last name B
                    // give "A B"; onCreate reads this key for the greeting.
                    CommonUtils.putPackagePreference(this, "loginUserName", objSummaryDataArr.get(0).firstName + " " + objSummaryDataArr.get(0).lastName);
                    CommonUtils.putPackagePreference(this, "OrgId", objSummaryDataArr.get(0).id);
                    CommonUtils.putPackagePreference(this, "CustomerCode", objSummaryDataArr.get(0).customerCode);
                    CommonUtils.putPackagePreference(this, "dob", objSummaryDataArr.get(0).dob);
                    CommonUtils.putPackagePreference(this, "Age", objSummaryDataArr.get(0).age);
                    CommonUtils.putPackagePreference(this, "Gender", objSummaryDataArr.get(0).gender);

                    // Remove existing emergency contacts if any and insert one
                    EmergencyContactDao.deleteAllEmergencyContacts();
                    // The contact stored locally comes from the submitted form, not from the
                    // server reply.
                    EmergencyContactDao.addEmergencyContact(welcomeData.contactName, welcomeData.relation, welcomeData.contactNumber);

                    // The activity is finished before the tutorial starts, so it does not stay on
                    // the back stack. The three static markers are set before the start call, so
                    // they already hold from_welcome when the next screen opens.
                    hostActivity.finish();
                    Intent new_intent = new Intent(hostActivity, ViewShowTutorial.class);
                    ViewBaseActivityBase.fromScreen = getString(R.string.from_welcome);
                    FragDashboardBase.fromWelcomeFlag = getString(R.string.from_welcome);
                    FragMedicalReportBase.lastScreen = getString(R.string.from_welcome);
                    hostActivity.startActivityForResult(new_intent, 10);
                }

            } catch (IOException e) {

                // Both parse failures show the exception message in a dialog, and nothing is
                // stored.
                CommonUtils.showMessageDialog(hostActivity, e.getMessage(), false);

            } catch (XmlPullParserException e) {

                CommonUtils.showMessageDialog(hostActivity, e.getMessage(), false);

            }
        }
    }

}
