package com.health.activity;

/**
 * The body-dimension (health calculator) entry screen.
 */
public class ViewAddBodyDimensions extends ViewAddBodyDimensionsBase {
}
