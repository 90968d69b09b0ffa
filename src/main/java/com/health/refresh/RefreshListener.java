/*
 * Single-method callback: implementers supply onRefresh, which takes no arguments and returns
 * nothing.
 */
package com.health.refresh;

public interface RefreshListener {

    public void onRefresh();

}
