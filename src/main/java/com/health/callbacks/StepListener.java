/*
 * Declares a listener with two callbacks, begin() and finish(), both without arguments or results.
 */
package com.health.callbacks;

public interface StepListener {
    void begin();
    void finish();
}
