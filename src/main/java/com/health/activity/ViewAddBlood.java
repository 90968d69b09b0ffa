package com.health.activity;

/**
 * The blood report entry screen, opened from the ViewAddReports menu.
 */
public class ViewAddBlood extends ViewAddBloodBase {
}
