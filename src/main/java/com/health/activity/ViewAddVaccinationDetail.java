package com.health.activity;

/**
 * Hosts the vaccination add/edit fragment.
 */
public class ViewAddVaccinationDetail extends ViewAddVaccinationDetailBase {
}
