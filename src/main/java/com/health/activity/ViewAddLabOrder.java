package com.health.activity;

/**
 * The lab-order screen.
 */
public class ViewAddLabOrder extends ViewAddLabOrderBase {
}
