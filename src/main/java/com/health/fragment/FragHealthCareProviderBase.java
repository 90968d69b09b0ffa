/*
 * Hosts a care-provider list as a child fragment, records a screen view with Google Analytics, and
 * sends clicks on the host activity's add icon to the add-provider screen.
 */
package com.health.fragment;

import android.app.Activity;
import android.databinding.DataBindingUtil;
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
import com.health.activity.ViewAddProviderDetail;
import com.health.databinding.ContainerBaseBinding;
import com.health.utils.CommonUtils;
import com.health.utils.AppConstants;
import com.prayojana.R;

public abstract class FragHealthCareProviderBase extends Fragment implements
    View.OnClickListener {

  ContainerBaseBinding binding;
  Activity activity;
  private ImageView addIcon;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.frag_healthcareprovider, container, false);
    binding = (ContainerBaseBinding) DataBindingUtil.bind(root);
    activity = getActivity();
    setupViews();
    return root;
  }

  private void setupViews() {
    // The icon belongs to the host activity's layout, not to this fragment's root.
    addIcon = (ImageView) getActivity().findViewById(R.id.icon_add);
    addIcon.setOnClickListener(this);

    // Uses this fragment's child manager. The list is added under the tag "FragHCareProviderList"
    // unless one is already present.
    FragmentManager fm = getChildFragmentManager();
    // The tag check stops a second list from being added when the view is recreated, because the
    // child manager restores its fragments.
    if (fm.findFragmentByTag("FragHCareProviderList") == null) {
      FragmentTransaction ft = fm.beginTransaction();
      ft.add(R.id.fragment_container, new FragHCareProviderList(), "FragHCareProviderList");
      ft.commit();
    }

    Tracker tracker = ((NativeApp) activity.getApplication()).getTracker(
        NativeApp.TrackerName.APP_TRACKER);
    // The screen name is the prefix plus the provider constant.
    tracker.setScreenName("sampleapp_" + AppConstants.HCPROVIDER_KEY);
    tracker.send(new HitBuilders.ScreenViewBuilder().build());
  }

  @Override
  public void onStart() {
    super.onStart();
    GoogleAnalytics.getInstance(activity).reportActivityStart(activity);
  }

  @Override
  public void onStop() {
    super.onStop();
    GoogleAnalytics.getInstance(activity).reportActivityStop(activity);
  }

  @Override
  public void onClick(View view) {
    CommonUtils.openScreen(activity,ViewAddProviderDetail.class);
  }
}
