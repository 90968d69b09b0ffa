/*
 * Abstract host screen for the surgery list. It reports a screen view, hooks the activity's add
 * icon to open ViewAddSurgeryDetail, and places one FragSurgeryList into its fragment_container
 * through the child fragment manager.
 */
package com.health.fragment;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.health.NativeApp;
import com.health.activity.ViewAddSurgeryDetail;
import com.health.databinding.FragmentContainerBinding;
import com.health.utils.AppConstants;
import com.health.utils.CommonUtils;
import com.prayojana.R;

public abstract class FragSurgeryBase extends Fragment implements View.OnClickListener
{
    FragmentContainerBinding binding;

    private Activity activity;
    private ImageView addButton;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.frag_surgery_base, container, false);
        binding = DataBindingUtil.bind(rootView);
        activity = getActivity();
        setupView();
        return rootView;
    }


    private void setupView()
    {
        // Analytics Tracker
        Tracker t = ((NativeApp) activity.getApplication()).getTracker(NativeApp.TrackerName.APP_TRACKER);
        t.setScreenName("healthapp_" + AppConstants.FAMILY_HISTORY_KEY);
        t.send(new HitBuilders.ScreenViewBuilder().build());
        // Looked up through getActivity(), so the activity's own layout must contain icon_add when
        // onCreateView runs, or the next line fails on a null addButton.
        addButton = (ImageView) getActivity().findViewById(R.id.icon_add);
        addButton.setOnClickListener(this);

        // The tag lookup stops a second list from being added beside one the child fragment
        // manager already holds, such as after the view is rebuilt.
        if (getChildFragmentManager().findFragmentByTag("FragSurgeryList") == null)
        {
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.fragment_container, new FragSurgeryList(), "FragSurgeryList");
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
        GoogleAnalytics.getInstance(activity).reportActivityStart(activity);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        GoogleAnalytics.getInstance(activity).reportActivityStop(activity);
    }

    @Override
    public void onClick(View v)
    {
        // Compared by reference with the icon found in setupView, so only that icon opens the add
        // screen.
        if (v == addButton)
        {
            CommonUtils.openScreen(getActivity(), ViewAddSurgeryDetail.class);
        }
    }
}
