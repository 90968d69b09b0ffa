package com.health.activity;

/**
 * Concrete screen; everything it does is in {@link ViewOurLocationBase}.
 */
public class ViewOurLocation extends ViewOurLocationBase {
}
