package com.health.fragment;

/**
 * The screen as the app shows it; its behaviour is all in FragHealthCareProviderBase.
 */
public class FragHealthCareProvider extends FragHealthCareProviderBase {
}
