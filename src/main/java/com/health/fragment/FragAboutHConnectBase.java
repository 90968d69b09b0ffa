/*
 * Shows five about rows (about, contact us, disclaimer, privacy policy and user agreement) and
 * opens a ViewHealthTips screen with the cached text for the tapped row. onActivityCreated loads
 * HealthArticle entries from AboutDb, and if there are none, fetchAboutText requests them through
 * HealthApi; onAboutLoaded then parses the reply and replaces the stored entries. onClick finds
 * the description whose header matches the row, sends an analytics screen view and passes the
 * title, header key and description to openAboutDetail. The healthTips list is shared by all of
 * these steps, and initViews must run in onCreateView first because it sets activity.
 */
package com.health.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.health.NativeApp;
import com.health.activity.ViewHealthTips;
import com.health.database.AboutDb;
import com.health.model.ApiResponse;
import com.health.model.HealthArticle;
import com.health.network.HealthApi;
import com.health.network.ResponseCallback;
import com.health.network.WebCaller;
import com.health.utils.CommonUtils;
import com.zalrinor.DebugLog;
import com.prayojana.R;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

public abstract class FragAboutHConnectBase extends Fragment implements
        View.OnClickListener {

    /**
     * Set in initViews; onClick tells the rows apart by comparing the clicked view with these
     * references.
     */
    RelativeLayout aboutRow, contactUsRow, disclaimerRow, privacyPolicyRow,
            userAgreementRow;
    /**
     * Captured in initViews and used for analytics, dialogs, intents and the fetch callback, so it
     * is null until onCreateView has run.
     */
    Activity activity;
    Tracker tracker;
    /**
     * Holds the title of the last tapped row, or, while fetchAboutText runs, the space-escaped
     * query title.
     */
    String pageTitle = "";
    /**
     * Cached about entries, each looked up by its header text; this may be null after an AboutDb
     * read or a parse that returns nothing.
     */
    ArrayList<HealthArticle> healthTips;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.frag_abouthconnect,
                container, false);
        initViews(rootView);

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The empty list is replaced at once by the database read, which may return null.
        healthTips = new ArrayList<HealthArticle>();
        healthTips = AboutDb.getAboutEntries();
        // Fetches only when the cache is null or empty, so saved entries avoid a network call each
        // time the screen opens.
        if (healthTips == null || healthTips.size() <= 0)
            fetchAboutText();
    }

    private void initViews(View rootView) {
        activity = getActivity();
        aboutRow = (RelativeLayout) rootView
                .findViewById(R.id.about_rltvAbout);
        contactUsRow = (RelativeLayout) rootView
                .findViewById(R.id.about_rltvContactUs);
        disclaimerRow = (RelativeLayout) rootView
                .findViewById(R.id.about_rltvDisclaimer);
        privacyPolicyRow = (RelativeLayout) rootView
                .findViewById(R.id.about_rltvPrivacyPolicy);
        userAgreementRow = (RelativeLayout) rootView
                .findViewById(R.id.about_rltvUserAgreement);
        aboutRow.setOnClickListener(this);
        contactUsRow.setOnClickListener(this);
        disclaimerRow.setOnClickListener(this);
        privacyPolicyRow.setOnClickListener(this);
        userAgreementRow.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Analytics start and stop are paired with the fragment's onStart and onStop, using the
        // host activity captured in initViews.
        GoogleAnalytics.getInstance(activity).reportActivityStart(activity);
    }

    @Override
    public void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(activity).reportActivityStop(activity);
    }

    @Override
    public void onClick(View v) {
        // Stays null when no entry matches, and the detail screen then opens with a null
        // description.
        String description = null;
        // Keeps the for-each loops below from running over a null list.
        if (healthTips == null)
            healthTips = new ArrayList<HealthArticle>();
        if (v == aboutRow) {
            // The about row rereads the database on every tap, so it sees entries saved by a fetch
            // that finished after onActivityCreated; the other rows use the list already in
            // memory.
            healthTips = new ArrayList<HealthArticle>();
            healthTips = AboutDb.getAboutEntries();
            if (healthTips == null)
                healthTips = new ArrayList<HealthArticle>();
            // Matching ignores case, and when several entries share the header, the last one wins.
            for (HealthArticle ha : healthTips) {
                if (ha.header.equalsIgnoreCase("About Us"))
                    description = ha.description;
            }

            pageTitle = activity.getResources().getString(
                    R.string.screenname_about_us);

            // Each row casts the Application to NativeApp to get the shared app tracker, sets its
            // own screen name and sends one screen-view hit before opening the detail screen.
            NativeApp application = (NativeApp) activity.getApplication();
            tracker = application.getTracker(NativeApp.TrackerName.APP_TRACKER);
            tracker.setScreenName("prayojana_ABOUT_US");
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
            openAboutDetail(pageTitle, description, "About Us");
        } else if (v == contactUsRow) {
            for (HealthArticle ha : healthTips) {
                if (ha.header.equalsIgnoreCase("Contact Us"))
                    description = ha.description;
            }

            pageTitle = activity.getResources().getString(
                    R.string.about_contactus);
            NativeApp application = (NativeApp) activity.getApplication();
            tracker = application.getTracker(NativeApp.TrackerName.APP_TRACKER);
            tracker.setScreenName("prayojana_CONTACT_US");
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
            openAboutDetail(pageTitle, description, "Contact Us");
        } else if (v == disclaimerRow) {
            for (HealthArticle ha : healthTips) {
                if (ha.header.equalsIgnoreCase("disclaimer"))
                    description = ha.description;
            }

            pageTitle = activity.getResources().getString(
                    R.string.about_disclaimer);
            NativeApp application = (NativeApp) activity.getApplication();
            tracker = application.getTracker(NativeApp.TrackerName.APP_TRACKER);
            tracker.setScreenName("prayojana_DISCLAMER");
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
            openAboutDetail(pageTitle, description, "disclaimer");
        } else if (v == privacyPolicyRow) {
            for (HealthArticle ha : healthTips) {
                if (ha.header.equalsIgnoreCase("privacy_policy"))
                    description = ha.description;
            }

            pageTitle = activity.getResources().getString(
                    R.string.about_privacypolicy);
            NativeApp application = (NativeApp) activity.getApplication();
            tracker = application.getTracker(NativeApp.TrackerName.APP_TRACKER);
            tracker.setScreenName("prayojana_PRIVACY_POLICY");
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
            openAboutDetail(pageTitle, description, "privacy_policy");
        } else if (v == userAgreementRow) {
            for (HealthArticle ha : healthTips) {
                if (ha.header.equalsIgnoreCase("user_agreement"))
                    description = ha.description;
            }

            pageTitle = activity.getResources().getString(
                    R.string.about_usetagreement);
            NativeApp application = (NativeApp) activity.getApplication();
            tracker = application.getTracker(NativeApp.TrackerName.APP_TRACKER);
            tracker.setScreenName("prayojana_TERMS_OF_USE");
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
            openAboutDetail(pageTitle, description, "user_agreement");
        }

    }

    /**
     * Both branches build the same intent, so the result does not depend on whether healthTips is
     * empty; title carries category, INTENT_HEADER carries pos, Description carries topic
     * (possibly null), and the pos extra is always an empty string.
     */
    private void openAboutDetail(String category, String topic, String pos) {
        if (healthTips != null && healthTips.size() > 0) {
            Intent intent = new Intent(activity, ViewHealthTips.class);
            intent.putExtra("title", category);
            intent.putExtra("pos", "");
            intent.putExtra("INTENT_HEADER", pos);
            intent.putExtra("Description", topic);
            CommonUtils.startIntent(intent, activity);
        } else {
            Intent intent = new Intent(activity, ViewHealthTips.class);
            intent.putExtra("title", category);
            intent.putExtra("pos", "");
            intent.putExtra("INTENT_HEADER", pos);
            intent.putExtra("Description", topic);
            CommonUtils.startIntent(intent, activity);
        }
    }

    /**
     * This method is used to retreive about app data from the Web
     */
    private void fetchAboutText() {

        try {
            WebCaller webCaller = new WebCaller(activity, true, true);
            // Spaces are replaced with %20 before the title is passed to the request, e.g. a title
            // "A B" is sent as "A%20B".
            pageTitle = getString(R.string.about_app).replace(" ", "%20");
            ResponseCallback responseCallback = new ResponseCallback() {

                @Override
                public void onError(String errormsg) {
                    // Errors are logged under the WebCalls tag and shown in a dialog, and the
                    // cached entries stay as they were.
                    DebugLog.log("WebCalls", errormsg);
                    CommonUtils
                            .showMessageDialog(activity, errormsg, false);
                }

                @Override
                public void onSuccess(String result) {

                    // Returning here when the host activity is closing skips parsing, dialogs and
                    // the database write.
                    if (activity.isFinishing())
                        return;
                    DebugLog.log("WebCalls", result);
                    onAboutLoaded(result);
                }
            };
            HealthApi.fetchHealthTipsByTitle(webCaller, pageTitle, responseCallback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void onAboutLoaded(String result) {
        // A Status of "Fail" in any letter case shows the ErrorText value and leaves both the
        // memory list and the database untouched.
        if (CommonUtils.getJsonValue("Status", result)
                .equalsIgnoreCase("Fail")) {

            CommonUtils.showMessageDialog(activity,
                    CommonUtils.getJsonValue("ErrorText", result),
                    false);
            return;
        }

        /* IF RESPONSE IS NOT FAIL, PASS IT TO PARSER */
        try {
            // Takes healthTipsByTitleResult from the parsed ApiResponse, which replaces the
            // in-memory list even when it is null or empty.
            healthTips = CommonUtils.parseJson(new ApiResponse(), result).healthTipsByTitleResult;
            // The database is wiped and refilled only when the reply has entries, so an empty
            // reply keeps the previously stored rows.
            if (healthTips != null && healthTips.size() > 0) {
                AboutDb.deleteAll();
                AboutDb.saveAboutEntries(healthTips);
            }
        } catch (IOException e1) {
            // On a read or parse failure the message is shown in a dialog, and healthTips keeps
            // its earlier value because the assignment never finished.
            CommonUtils.showMessageDialog(activity, e1.getMessage(), false);
        } catch (XmlPullParserException e1) {
            CommonUtils.showMessageDialog(activity, e1.getMessage(), false);
        }
    }
}
