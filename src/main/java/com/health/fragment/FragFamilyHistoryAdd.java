package com.health.fragment;

import android.support.v4.app.Fragment;

/**
 * The fragment ViewAddHistoryDetailBase hosts for adding or editing a family-history entry
 * (argument "EditData"). The app has no server call that saves such an entry, so it shows no form.
 */
public class FragFamilyHistoryAdd extends Fragment {
}
