package com.health.fragment;

/**
 * The screen as the app shows it; its behaviour is all in FragHealthCalculatorBase.
 */
public class FragHealthCalculator extends FragHealthCalculatorBase {
}
