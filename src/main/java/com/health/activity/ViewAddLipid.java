package com.health.activity;

/**
 * The lipid report entry screen, opened from the ViewAddReports menu.
 */
public class ViewAddLipid extends ViewAddLipidBase {
}
