package com.health.fragment;

/**
 * The screen as the app shows it; its behaviour is all in FragFamilyHistoryBase.
 */
public class FragFamilyHistory extends FragFamilyHistoryBase {
}
