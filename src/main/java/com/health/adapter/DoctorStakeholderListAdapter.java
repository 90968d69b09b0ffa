/*
 * Doctor stakeholder list adapter that keeps DoctorStakeholderAdapter's behaviour and only passes
 * its arguments up.
 */
package com.health.adapter;

import com.health.activity.ViewStakeHolderDoctorBase;
import com.health.model.DoctorItem;

import java.util.ArrayList;

public class DoctorStakeholderListAdapter extends DoctorStakeholderAdapter {
    public DoctorStakeholderListAdapter(ViewStakeHolderDoctorBase activity, ArrayList<DoctorItem> stakeholders) {
        super(activity, stakeholders);
    }
}
