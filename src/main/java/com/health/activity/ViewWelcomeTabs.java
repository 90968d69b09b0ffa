package com.health.activity;

/**
 * Concrete screen; everything it does is in {@link ViewWelcomeTabsBase}.
 */
public class ViewWelcomeTabs extends ViewWelcomeTabsBase {
}
