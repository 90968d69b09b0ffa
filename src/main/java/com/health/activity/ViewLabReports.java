package com.health.activity;

/**
 * Concrete screen; everything it does is in {@link ViewLabReportsBase}.
 */
public class ViewLabReports extends ViewLabReportsBase {
}
