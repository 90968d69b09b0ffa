/*
 * Spinner adapter with no behavior of its own; every row is built by BaseSpinnerAdapter.
 */
package com.health.adapter;

import android.app.Activity;

import com.health.model.TemplateParameter;

import java.util.ArrayList;

public class SpinnerItemAdapter extends BaseSpinnerAdapter {

    public SpinnerItemAdapter(Activity activity, int textViewResourceId, ArrayList<TemplateParameter> spinner) {
        super(activity, textViewResourceId, spinner);
    }

}
