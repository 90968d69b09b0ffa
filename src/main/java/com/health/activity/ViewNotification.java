package com.health.activity;

/**
 * Concrete screen; everything it does is in {@link ViewNotificationBase}.
 */
public class ViewNotification extends ViewNotificationBase {
}
