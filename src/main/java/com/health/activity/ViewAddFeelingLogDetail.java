package com.health.activity;

/**
 * Hosts the feeling-log add fragment.
 */
public class ViewAddFeelingLogDetail extends ViewAddFeelingLogDetailBase {
}
