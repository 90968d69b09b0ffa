package com.health.fragment;

/**
 * The screen as the app shows it; its behaviour is all in FragHelpBase.
 */
public class FragHelp extends FragHelpBase {
}
