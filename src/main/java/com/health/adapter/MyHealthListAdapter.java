/*
 * Adds nothing to MyHealthEntryAdapter; it passes the context, which must be an Activity, the
 * mixed item list and the fragment straight to it.
 */
package com.health.adapter;

import android.content.Context;

import com.health.callbacks.Validatable;
import com.health.fragment.FragMyHealthBase;

import java.util.ArrayList;

/**
 * Description : Extends MyHealthEntryAdapter
 */
public class MyHealthListAdapter extends MyHealthEntryAdapter {

    public MyHealthListAdapter(Context context,
                               ArrayList<Validatable> healthItems,FragMyHealthBase healthFragment) {
        super(context, healthItems,healthFragment);
    }
}
