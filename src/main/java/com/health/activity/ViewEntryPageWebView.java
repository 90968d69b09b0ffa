package com.health.activity;

/**
 * Concrete screen; everything it does is in {@link ViewEntryPageWebViewBase}.
 */
public class ViewEntryPageWebView extends ViewEntryPageWebViewBase {
}
