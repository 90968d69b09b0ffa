package com.health.fragment;

/**
 * The screen as the app shows it; its behaviour is all in FragBookAppointmentBase.
 */
public class FragBookAppointment extends FragBookAppointmentBase {
}
