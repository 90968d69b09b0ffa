package com.health.activity;

/**
 * Concrete screen; everything it does is in {@link ViewNotificationsBase}.
 */
public class ViewNotifications extends ViewNotificationsBase {
}
