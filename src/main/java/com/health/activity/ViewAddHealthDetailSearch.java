package com.health.activity;

/**
 * Picks one item from a list named by the "title" extra and returns it.
 */
public class ViewAddHealthDetailSearch extends ViewAddHealthDetailSearchBase {
}
