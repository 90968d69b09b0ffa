/*
 * Adds no behavior of its own: it hands the activity, document list and optional hosting fragment
 * unchanged to MedicalReportBaseAdapter.
 */
package com.health.adapter;

import android.app.Activity;

import com.health.fragment.FragMedicalReportBase;
import com.health.model.DocumentRecord;

import java.util.ArrayList;

public class MedicalReportAdapter extends MedicalReportBaseAdapter {
    public MedicalReportAdapter(Activity activity, ArrayList<DocumentRecord> result, FragMedicalReportBase fragmentAppointment) {
        super(activity, result, fragmentAppointment);
    }

}
