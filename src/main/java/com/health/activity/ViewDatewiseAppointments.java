package com.health.activity;

/**
 * Concrete screen; everything it does is in {@link ViewDatewiseAppointmentsBase}.
 */
public class ViewDatewiseAppointments extends ViewDatewiseAppointmentsBase {
}
