package com.health.model;

//General Purpose Class for holding a String item and its position.

public class SimpleItem {

    public String text;
    /**
     * Primitive int, so an unset position reads as 0.
     */
    public int position;
}
