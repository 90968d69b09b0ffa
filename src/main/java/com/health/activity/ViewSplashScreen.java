package com.health.activity;

/**
 * Concrete screen; everything it does is in {@link ViewSplashScreenBase}.
 */
public class ViewSplashScreen extends ViewSplashScreenBase {
}
