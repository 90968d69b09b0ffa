package com.health.activity;

/**
 * Concrete screen; everything it does is in {@link ViewStakeHolderReportBase}.
 */
public class ViewStakeHolderReport extends ViewStakeHolderReportBase {
}
