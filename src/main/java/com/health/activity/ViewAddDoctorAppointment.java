package com.health.activity;

/**
 * The screen where a doctor books an appointment for a patient.
 */
public class ViewAddDoctorAppointment extends ViewAddDoctorAppointmentBase {
}
