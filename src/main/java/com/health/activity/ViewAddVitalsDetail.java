package com.health.activity;

/**
 * Hosts the vitals add/edit fragment.
 */
public class ViewAddVitalsDetail extends ViewAddVitalsDetailBase {
}
