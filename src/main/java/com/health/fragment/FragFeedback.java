package com.health.fragment;

/**
 * The screen as the app shows it; its behaviour is all in FragFeedbackBase.
 */
public class FragFeedback extends FragFeedbackBase {
}
