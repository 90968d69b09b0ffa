package com.health.activity;

/**
 * Concrete screen; everything it does is in {@link ViewEditProfileBase}.
 */
public class ViewEditProfile extends ViewEditProfileBase {
}
