package com.health.activity;

/**
 * Concrete screen; everything it does is in {@link ViewForgotPasswordBase}.
 */
public class ViewForgotPassword extends ViewForgotPasswordBase {
}
