/*
 * Feeling log list adapter that keeps all behaviour of FeelingLogAdapter unchanged.
 */
package com.health.adapter;

import android.app.Activity;

import com.health.model.FourValueForm;

import java.util.ArrayList;

public class FeelingLogListAdapter extends FeelingLogAdapter {

    public FeelingLogListAdapter(Activity activity, ArrayList<FourValueForm> items) {
        super(activity, items);
    }
}
