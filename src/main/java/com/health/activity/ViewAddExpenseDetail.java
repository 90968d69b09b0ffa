package com.health.activity;

/**
 * Hosts the expense add/edit fragment.
 */
public class ViewAddExpenseDetail extends ViewAddExpenseDetailBase {
}
