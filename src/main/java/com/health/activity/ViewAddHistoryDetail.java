package com.health.activity;

/**
 * Hosts the family-history add/edit fragment.
 */
public class ViewAddHistoryDetail extends ViewAddHistoryDetailBase {
}
