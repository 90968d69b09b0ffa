package com.health.activity;

/**
 * Concrete screen; everything it does is in {@link ViewHomePageBase}.
 */
public class ViewHomePage extends ViewHomePageBase {
}
