package com.health.activity;

/**
 * Concrete screen; everything it does is in {@link ViewStakeHolderDoctorBase}.
 */
public class ViewStakeHolderDoctor extends ViewStakeHolderDoctorBase {
}
