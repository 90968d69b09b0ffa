package com.health.activity;

/**
 * Concrete screen; everything it does is in {@link ViewChangePasswordBase}.
 */
public class ViewChangePassword extends ViewChangePasswordBase {
}
