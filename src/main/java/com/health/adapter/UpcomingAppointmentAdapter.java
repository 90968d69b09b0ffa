/*
 * Adds no behavior of its own: it passes the activity, appointment list and fragment unchanged to
 * UpcomingAppointmentBaseAdapter.
 */
package com.health.adapter;

import android.app.Activity;

import com.health.fragment.FragAppointmentUpcomingBase;
import com.health.model.AppointmentDetail;

import java.util.ArrayList;

public class UpcomingAppointmentAdapter extends UpcomingAppointmentBaseAdapter {
    public UpcomingAppointmentAdapter(Activity activity, ArrayList<AppointmentDetail> result, FragAppointmentUpcomingBase fragment) {
        super(activity, result, fragment);
    }
}
