package com.health.activity;

/**
 * Concrete screen; everything it does is in {@link ViewSelectSlotBase}.
 */
public class ViewSelectSlot extends ViewSelectSlotBase {
}
