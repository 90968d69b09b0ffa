package com.health.activity;

/**
 * Concrete screen; everything it does is in {@link ViewDocumentAddBase}.
 */
public class ViewDocumentAdd extends ViewDocumentAddBase {
}
