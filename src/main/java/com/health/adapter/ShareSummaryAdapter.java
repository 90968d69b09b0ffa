/*
 * Concrete BaseShareSummaryAdapter; checkbox rows and write-back of selections are all inherited.
 */
package com.health.adapter;

import android.app.Activity;
import com.health.model.ChoiceState;

import java.util.ArrayList;

public class ShareSummaryAdapter extends BaseShareSummaryAdapter {


    public ShareSummaryAdapter(Activity activity, ArrayList<ChoiceState> items) {
        super(activity, items);
    }
}
