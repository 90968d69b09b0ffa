/*
 * A vitals list adapter that adds nothing of its own. It passes every constructor argument
 * straight to VitalsBaseAdapter, which does all the binding and click handling.
 */
package com.health.adapter;

import android.app.Activity;

import com.health.fragment.FragVitalsAdd;
import com.health.fragment.FragVitalsBase;
import com.health.fragment.FragVitalsList;
import com.health.model.VitalSigns;

import java.util.ArrayList;

public class VitalsListAdapter extends VitalsBaseAdapter {
    public VitalsListAdapter(Activity activity, ArrayList<VitalSigns> items, FragVitalsList host, FragVitalsBase fragBase, FragVitalsAdd fragAdd) {
        super(activity, items, host, fragBase, fragAdd);
    }
}
