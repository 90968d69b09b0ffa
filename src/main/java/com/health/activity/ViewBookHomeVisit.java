package com.health.activity;

/**
 * Concrete screen; everything it does is in {@link ViewBookHomeVisitBase}.
 */
public class ViewBookHomeVisit extends ViewBookHomeVisitBase {
}
