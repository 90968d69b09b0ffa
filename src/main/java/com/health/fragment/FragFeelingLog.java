package com.health.fragment;

/**
 * The screen as the app shows it; its behaviour is all in FragFeelingLogBase.
 */
public class FragFeelingLog extends FragFeelingLogBase {
}
