package com.health.activity;

/**
 * Concrete screen; everything it does is in {@link ViewDocumentDischargeSummaryBase}.
 */
public class ViewDocumentDischargeSummary extends ViewDocumentDischargeSummaryBase {
}
