/*
 * Adapter for past appointments with no behavior of its own; the activity, appointment list and
 * past-appointments fragment go straight to PastAppointmentAdapter.
 */
package com.health.adapter;

import android.app.Activity;

import com.health.fragment.FragAppointmentPastBase;
import com.health.model.AppointmentDetail;

import java.util.ArrayList;

public class AppointmentPastAdapter extends PastAppointmentAdapter {
    public AppointmentPastAdapter(Activity activity, ArrayList<AppointmentDetail> appointments, FragAppointmentPastBase pastBaseFragment) {
        super(activity, appointments, pastBaseFragment);
    }
}
