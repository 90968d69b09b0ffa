/*
 * Adds no behaviour of its own: it hands the activity, test list and fragment straight to
 * MedicalReportBaseAdapter2, which does all row binding, navigation and dialog handling.
 */
package com.health.adapter;

import android.app.Activity;

import com.health.fragment.FragMedicalReportBase;
import com.health.model.TestInformation;

import java.util.ArrayList;

/**
 * Description : Extends MedicalReportBaseAdapter2
 */
public class MedicalReportListAdapter  extends MedicalReportBaseAdapter2 {

    public MedicalReportListAdapter(Activity context, ArrayList<TestInformation> healthItems,
                                    FragMedicalReportBase medicalFragment) {

        super(context, healthItems, medicalFragment);
    }
}
