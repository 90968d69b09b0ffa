/*
 * Surgery list adapter that passes its activity, surgeries and list fragment to BaseSurgeryAdapter
 * and adds nothing else.
 */
package com.health.adapter;

import android.app.Activity;

import com.health.fragment.FragSurgeryList;
import com.health.model.Surgery;

import java.util.ArrayList;

public class SurgeryListAdapter extends BaseSurgeryAdapter {
    public SurgeryListAdapter(Activity activity, ArrayList<Surgery> surgeries, FragSurgeryList fragSurgeryList) {
        super(activity, surgeries, fragSurgeryList);
    }
}
