package com.health.fragment;

/**
 * The share-summary screen; all of its behaviour is in FragShareSummaryBase.
 */
public class FragShareSummary extends FragShareSummaryBase {
}
