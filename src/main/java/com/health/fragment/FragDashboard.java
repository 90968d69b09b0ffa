package com.health.fragment;

/**
 * The screen as the app shows it; its behaviour is all in FragDashboardBase.
 */
public class FragDashboard extends FragDashboardBase {
}
