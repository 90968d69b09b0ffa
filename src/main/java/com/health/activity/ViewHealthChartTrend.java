package com.health.activity;

import android.app.Activity;

/**
 * Opened by ViewLabReportsBase's chart icon with the report's "Id". Nothing in the tree holds or
 * fetches a trend of a report, so it has only the class callers name.
 */
public class ViewHealthChartTrend extends Activity {
}
