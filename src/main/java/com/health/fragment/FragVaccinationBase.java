/*
 * Hosts the vaccination screen: it inflates frag_vaccination, places a FragVaccinationList child
 * in R.id.fragment_container, and sets the hosting activity's header text. It takes the activity's
 * add icon as a click target, so a tap opens ViewAddVaccinationDetail, and it reports screen views
 * and activity start and stop to Google Analytics.
 */
package com.health.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.health.NativeApp;
import com.health.activity.ViewAddVaccinationDetail;
import com.health.utils.AppConstants;
import com.health.utils.CommonUtils;
import com.zalrinor.KcsTextView;
import com.prayojana.R;

public abstract class FragVaccinationBase extends Fragment implements View.OnClickListener{

    private Activity   activity;
    private ImageView addIcon;
    private KcsTextView headerText;
    Tracker tracker;

     
 	@Override
 	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

       View  view = inflater.inflate(R.layout.frag_vaccination, container, false);
         initViews(view);
         return view;
	}
     
    
    private void initViews(View view) {
    	activity = getActivity();

        // The add icon and header view live in the hosting activity's layout, so the activity must
        // already have inflated them when onCreateView runs.
        addIcon = (ImageView) getActivity().findViewById(R.id.icon_add);
        addIcon.setOnClickListener(this);
        final FragmentManager fragmentManager = getChildFragmentManager();
        final FragmentTransaction transaction = fragmentManager
                .beginTransaction();
        final FragVaccinationList vaccinationList = new FragVaccinationList();
        // A list fragment is added only when one is not already present. commit() runs the
        // transaction asynchronously, after this method returns.
        if (fragmentManager.findFragmentByTag("FragVaccinationList") == null) {
            transaction.add(R.id.fragment_container, vaccinationList,
                    "FragVaccinationList");
            transaction.commit();
        }


        headerText = (KcsTextView)getActivity().findViewById(R.id.common_header_txtheader);
        headerText.setText(getResources().getString(R.string.screenname_vaccination));
        // Obtain the shared Tracker instance.
        tracker = ((NativeApp) getActivity().getApplication()).getTracker(
                NativeApp.TrackerName.APP_TRACKER);
        tracker.setScreenName("prayojana_" + AppConstants.VACCINATION_KEY);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Start and stop are reported for the hosting activity, paired with this fragment's own
        // lifecycle.
        GoogleAnalytics.getInstance(activity).reportActivityStart(activity);
    }

    @Override
    public void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(activity).reportActivityStop(activity);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Only clicks on the activity's add icon are handled; any other view is ignored.
        if (view == addIcon) {
            CommonUtils.openScreen(getActivity(),
                    ViewAddVaccinationDetail.class);
        }


    }



}
