/*
 * Hospital stakeholder list adapter that keeps HospitalStakeholderAdapter's behaviour and only
 * passes its arguments up.
 */
package com.health.adapter;

import com.health.activity.ViewStakeHolderHospitalBase;
import com.health.model.DoctorItem;

import java.util.ArrayList;

public class HospitalStakeholderListAdapter extends HospitalStakeholderAdapter {
    public HospitalStakeholderListAdapter(ViewStakeHolderHospitalBase activity, ArrayList<DoctorItem> stakeholders) {
        super(activity, stakeholders);
    }
}
