package com.health.activity;

/**
 * Concrete screen; everything it does is in {@link ViewContactUsBase}.
 */
public class ViewContactUs extends ViewContactUsBase {
}
