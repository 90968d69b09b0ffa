package com.health.activity;

/**
 * Concrete screen; everything it does is in {@link ViewStakeHolderHospitalBase}.
 */
public class ViewStakeHolderHospital extends ViewStakeHolderHospitalBase {
}
