package com.health.activity;

/**
 * The add/edit personal appointment screen.
 */
public class ViewAppointmentAdd extends ViewAppointmentAddBase {
}
