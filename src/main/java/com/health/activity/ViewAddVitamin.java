package com.health.activity;

/**
 * The vitamin report entry screen, opened from the ViewAddReports menu.
 */
public class ViewAddVitamin extends ViewAddVitaminBase {
}
