package com.health.activity;

/**
 * Concrete screen; everything it does is in {@link WebViewActivityBase}.
 */
public class WebViewActivity extends WebViewActivityBase {
}
