package com.health.activity;

/**
 * Concrete screen; everything it does is in {@link ViewEmergencyCallBase}.
 */
public class ViewEmergencyCall extends ViewEmergencyCallBase {
}
