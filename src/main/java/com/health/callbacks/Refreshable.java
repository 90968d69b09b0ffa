/*
 * Declares one callback, refresh(), which takes no arguments and returns nothing, for implementers
 * to define.
 */
package com.health.callbacks;

public interface Refreshable {

    void refresh();
}
