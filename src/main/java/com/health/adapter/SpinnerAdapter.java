/*
 * Concrete BaseSpinnerAdapter2 that only forwards its arguments; row building is inherited.
 */
package com.health.adapter;

import android.app.Activity;

import java.util.ArrayList;

public class SpinnerAdapter extends BaseSpinnerAdapter2 {

    public SpinnerAdapter(Activity activity, int row_spinner, ArrayList list) {
        super(activity, row_spinner, list);
    }
}
