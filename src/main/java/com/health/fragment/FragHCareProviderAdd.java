package com.health.fragment;

import android.support.v4.app.Fragment;

/**
 * The provider form's fragment type, which FragHCareProviderList and the provider adapters pass
 * along. Nothing in the app shows it or reads from it.
 */
public class FragHCareProviderAdd extends Fragment {
}
