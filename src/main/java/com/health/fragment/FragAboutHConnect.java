package com.health.fragment;

/**
 * The screen as the app shows it; its behaviour is all in FragAboutHConnectBase.
 */
public class FragAboutHConnect extends FragAboutHConnectBase {
}
