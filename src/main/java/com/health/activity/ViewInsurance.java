package com.health.activity;

/**
 * Concrete screen; everything it does is in {@link ViewInsuranceBase}.
 */
public class ViewInsurance extends ViewInsuranceBase {
}
