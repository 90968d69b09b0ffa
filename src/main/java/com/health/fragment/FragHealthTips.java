package com.health.fragment;

/**
 * The screen as the app shows it; its behaviour is all in FragHealthTipsBase.
 */
public class FragHealthTips extends FragHealthTipsBase {
}
