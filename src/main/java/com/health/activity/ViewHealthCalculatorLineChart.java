package com.health.activity;

/**
 * Concrete screen; everything it does is in {@link ViewHealthCalculatorLineChartBase}.
 */
public class ViewHealthCalculatorLineChart extends ViewHealthCalculatorLineChartBase {
}
