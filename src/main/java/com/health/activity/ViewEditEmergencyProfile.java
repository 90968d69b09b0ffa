package com.health.activity;

/**
 * Concrete screen; everything it does is in {@link ViewEditEmergencyProfileBase}.
 */
public class ViewEditEmergencyProfile extends ViewEditEmergencyProfileBase {
}
