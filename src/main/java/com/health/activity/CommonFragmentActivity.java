/*
 * Hosts one full-screen fragment chosen from the launching intent. onCreate inflates the shared
 * header layout, binds the header views and maps the "fragment" extra to a fragment instance,
 * adjusting the header title and icons as it goes. It then passes the extras to showFragment,
 * which attaches the arguments and swaps the fragment into the content frame. The chosen fragment
 * is kept in currentFragment so onResume can show the share icon for the emergency card. On Back,
 * share-summary screens either finish or fall back to the appointments list, depending on a stored
 * preference.
 */
package com.health.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.health.fragment.FragAppointments;
import com.health.fragment.FragBookAppointment;
import com.health.fragment.FragEmergencyMedicalCard;
import com.health.fragment.FragFamilyHistory;
import com.health.fragment.FragHExpenses;
import com.health.fragment.FragHealthCalculator;
import com.health.fragment.FragHealthCareProvider;
import com.health.fragment.FragHealthyBits;
import com.health.fragment.FragMedicalReport;
import com.health.fragment.FragMyHealth;
import com.health.fragment.FragMyInsurance;
import com.health.fragment.FragMyProfile;
import com.health.fragment.FragShareSummary;
import com.health.fragment.FragShareSummaryBase;
import com.health.fragment.FragStepCount;
import com.health.fragment.FragSurgery;
import com.health.fragment.FragVaccination;
import com.health.fragment.FragVitals;
import com.health.utils.CommonUtils;
import com.zalrinor.KcsTextView;
import com.prayojana.R;

/**
 * This class is used as a container for fragments i.e it contains the common layout and the header in it.
 */
public class CommonFragmentActivity extends FragmentActivity {
    private KcsTextView headerText;
    /**
     * Header icons bound in bindViews; this class changes the visibility of addIcon,
     * calculatorIcon and shareIcon only, leaving the rest as the layout defines them.
     */
    private ImageView editIcon, addIcon, familyIcon, shareIcon, calculatorIcon, callingIcon, notificationIcon;
    private ImageView openIcon;
    /**
     * Set once in onCreate from the intent extra and read again in onResume to decide the header
     * icons.
     */
    Fragment currentFragment = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, so this call
        // must stay ahead of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.common_activity);
        // Must run before the branch below, which writes to headerText and the icon views.
        bindViews();
        Bundle args = getIntent().getExtras();
        String fragment = args.getString("fragment");

        // Names are matched case-insensitively by substring, so either a simple or a fully
        // qualified class name works; for example "com.health.fragment.FragVitals" lowercases to a
        // string containing "fragvitals". The first matching branch wins, so the order of the
        // tests decides between overlapping names.
        if (fragment.toLowerCase().contains("fragmedicalreport")) {
            currentFragment = new FragMedicalReport();
        } else if (fragment.toLowerCase().contains("fragmyinsurance")) {
            currentFragment = new FragMyInsurance();
        } else if (fragment.toLowerCase().contains("fragmyhealth")) {
            currentFragment = new FragMyHealth();
        } else if (fragment.toLowerCase().contains("fragbookappointment")) {
            currentFragment = new FragBookAppointment();
        } else if (fragment.toLowerCase().contains("fragappointments")) {
            currentFragment = new FragAppointments();
        } else if (fragment.toLowerCase().contains("fragvitals")) {
            addIcon.setVisibility(View.VISIBLE);
            currentFragment = new FragVitals();
        } else if (fragment.toLowerCase().contains("fraghealthcalculator")) {
            // Only some branches set the header title; the others keep whatever text the layout
            // supplies.
            headerText.setText(getResources().getString(R.string.screenname_healthcalculator));
            addIcon.setVisibility(View.VISIBLE);
            calculatorIcon.setVisibility(View.VISIBLE);
            currentFragment = new FragHealthCalculator();
        } else if (fragment.toLowerCase().contains("fragemergencymedicalcard")) {
            currentFragment = new FragEmergencyMedicalCard();
        } else if (fragment.toLowerCase().contains("fragvaccination")) {
            addIcon.setVisibility(View.VISIBLE);
            currentFragment = new FragVaccination();
        } else if (fragment.toLowerCase().contains("fragfamilyhistory")) {
            headerText.setText(getResources().getString(R.string.screenname_familyhistory));
            addIcon.setVisibility(View.VISIBLE);
            currentFragment = new FragFamilyHistory();
        } else if (fragment.toLowerCase().contains("fraghealthcareprovider")) {
            headerText.setText(getResources().getString(R.string.screenname_healthcareprovider));
            addIcon.setVisibility(View.VISIBLE);
            currentFragment = new FragHealthCareProvider();
        } else if (fragment.toLowerCase().contains("fraghexpenses")) {
            headerText.setText(getResources().getString(R.string.screenname_hexpenses));
            addIcon.setVisibility(View.VISIBLE);
            currentFragment = new FragHExpenses();
        } else if (fragment.toLowerCase().contains("fragstepcount")) {
            headerText.setText(getResources().getString(R.string.screenname_stepcounter));
            currentFragment = new FragStepCount();
        } else if (fragment.toLowerCase().contains("fragsharesummary")) {
            currentFragment = new FragShareSummary();
        } else if (fragment.toLowerCase().contains("fraghealthybits")) {
            currentFragment = new FragHealthyBits();
        } else if (fragment.toLowerCase().contains("fragmyprofile")) {
            currentFragment = new FragMyProfile();
        } else if (fragment.toLowerCase().contains("fragsurgery")) {
            headerText.setText(getResources().getString(R.string.screenname_surgery));
            addIcon.setVisibility(View.VISIBLE);
            currentFragment = new FragSurgery();

        }
        // The whole extras bundle is handed on, including the "fragment" key. The openers put the
        // fragment's own arguments in the nested "bundle"; they are copied up beside "fragment",
        // where the fragments read them.
        if (args.getBundle("bundle") != null)
            args.putAll(args.getBundle("bundle"));
        showFragment(currentFragment, args);

    }

    private void bindViews() {
        headerText = (KcsTextView) findViewById(R.id.common_header_txtheader);
        editIcon = (ImageView) findViewById(R.id.icon_edit);
        addIcon = (ImageView) findViewById(R.id.icon_add);
        openIcon = (ImageView) findViewById(R.id.icon_open);
        familyIcon = (ImageView) findViewById(R.id.icon_familyaccount);
        calculatorIcon = (ImageView) findViewById(R.id.icon_calculator_graph);
        shareIcon = (ImageView) findViewById(R.id.icon_share);
        callingIcon = (ImageView) findViewById(R.id.icon_calling);
        notificationIcon = (ImageView) findViewById(R.id.icon_notification);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, after onCreate has set currentFragment, so the share icon is shown
        // again for the emergency card each time the screen returns to the foreground.
        if (currentFragment instanceof FragEmergencyMedicalCard) {
            shareIcon.setVisibility(View.VISIBLE);
        }
    }

    /*to show fragment*/
    public void showFragment(Fragment fragment, Bundle arguments) {
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        if (arguments != null) {
            // FragHealthyBits receives the nested "bundle" extra instead of the whole extras
            if (fragment instanceof FragHealthyBits) {
                // For FragHealthyBits this is null when the intent carried no nested "bundle"
                // extra.
                fragment.setArguments(arguments.getBundle("bundle"));
            } else
                fragment.setArguments(arguments);
        }
        // Popping with a null name and POP_BACK_STACK_INCLUSIVE removes every back-stack entry, so
        // each call leaves only the new fragment in the content frame; the replace itself is not
        // added to the back stack.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fragmentManager
                .beginTransaction()
                .replace(R.id.content_frame, fragment,
                        fragment.getClass().getSimpleName()).commit();
    }

    @Override
    public void onBackPressed() {
        // Reads whichever fragment currently fills the content frame, which showFragment may have
        // swapped since onCreate.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        Log.e("stack count", "Count:" + getSupportFragmentManager().
                getBackStackEntryCount());
        if (fragment instanceof FragShareSummaryBase) {

            // The preference defaults to true when unset, so the screen finishes; only an explicit
            // false sends the user to a fresh FragAppointments instead.
            if ((Boolean) CommonUtils.getPreference(CommonFragmentActivity.this, "from_dashboard_flag", Boolean.valueOf(true))) {
                CommonUtils.finishScreen(CommonFragmentActivity.this);
            } else {
                showFragment(new FragAppointments(), null);
            }
        } else {
            // Every other fragment closes the activity on Back rather than popping fragments.
            CommonUtils.finishScreen(CommonFragmentActivity.this);
        }
    }

}
