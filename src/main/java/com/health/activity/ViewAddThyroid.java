package com.health.activity;

/**
 * The thyroid report entry screen, opened from the ViewAddReports menu.
 */
public class ViewAddThyroid extends ViewAddThyroidBase {
}
