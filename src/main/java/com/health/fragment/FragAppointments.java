package com.health.fragment;

/**
 * The screen as the app shows it; its behaviour is all in FragAppointmentsBase.
 */
public class FragAppointments extends FragAppointmentsBase {
}
