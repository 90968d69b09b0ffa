package com.health.activity;

/**
 * Concrete screen; everything it does is in {@link ViewEntryPageBase}.
 */
public class ViewEntryPage extends ViewEntryPageBase {
}
