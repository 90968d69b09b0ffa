package com.health.activity;

/**
 * Concrete screen; everything it does is in {@link ViewLoginBase}.
 */
public class ViewLogin extends ViewLoginBase {
}
