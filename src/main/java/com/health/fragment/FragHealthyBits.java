package com.health.fragment;

/**
 * The screen as the app shows it; its behaviour is all in FragHealthyBitsBase.
 */
public class FragHealthyBits extends FragHealthyBitsBase {
}
