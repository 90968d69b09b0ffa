package com.health.activity;

/**
 * Concrete screen; everything it does is in {@link ViewBaseActivityBase}.
 */
public class ViewBaseActivity extends ViewBaseActivityBase {
}
