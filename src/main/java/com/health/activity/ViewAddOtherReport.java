package com.health.activity;

/**
 * The template-driven report entry screen.
 */
public class ViewAddOtherReport extends ViewAddOtherReportBase {
}
