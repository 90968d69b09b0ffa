/*
 * Vaccination list adapter that forwards all five constructor arguments to BaseVaccinationAdapter
 * and inherits all of its behavior.
 */
package com.health.adapter;

import android.app.Activity;

import com.health.fragment.FragVaccinationAdd;
import com.health.fragment.FragVaccinationBase;
import com.health.fragment.FragVaccinationList;
import com.health.model.Vaccination;

import java.util.ArrayList;

public class VaccinationListAdapter extends BaseVaccinationAdapter {

    public VaccinationListAdapter(Activity activity, ArrayList<Vaccination> vaccinations, FragVaccinationBase base, FragVaccinationAdd add, FragVaccinationList frag) {
      super(activity, vaccinations, base, add, frag);

    }
}
