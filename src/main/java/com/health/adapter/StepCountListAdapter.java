/*
 * Step-count list adapter that keeps StepCountAdapter's behaviour unchanged.
 */
package com.health.adapter;

import android.app.Activity;

import com.health.model.SimpleItem;

import java.util.ArrayList;

public class StepCountListAdapter extends StepCountAdapter {
    public StepCountListAdapter(Activity activity, ArrayList<SimpleItem> items) {
        super(activity, items);
    }
}
