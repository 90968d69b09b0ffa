/*
 * Provider list adapter that keeps all behaviour of HealthCareProviderAdapter. Its constructor
 * passes all five arguments to the parent unchanged, including the two fragments the parent does
 * not keep.
 */
package com.health.adapter;

import android.app.Activity;

import com.health.fragment.FragHCareProviderAdd;
import com.health.fragment.FragHCareProviderList;
import com.health.fragment.FragHealthCareProviderBase;
import com.health.model.ContactEntry;

import java.util.ArrayList;

public class HealthCareProviderListAdapter extends HealthCareProviderAdapter {

    public HealthCareProviderListAdapter(Activity activity, ArrayList<ContactEntry> providers,
                                         FragHealthCareProviderBase fragment,
                                         FragHCareProviderAdd fragAdd,
                                         FragHCareProviderList listener) {
        super(activity, providers, fragment, fragAdd, listener);
    }
}
