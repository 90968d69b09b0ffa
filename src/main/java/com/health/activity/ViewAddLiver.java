package com.health.activity;

/**
 * The liver report entry screen, opened from the ViewAddReports menu.
 */
public class ViewAddLiver extends ViewAddLiverBase {
}
