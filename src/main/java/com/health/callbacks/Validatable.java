/*
 * Declares two boolean checks, isValid() and isComplete(), that implementers answer about
 * themselves.
 */
package com.health.callbacks;

public interface Validatable {
    boolean isValid();
    boolean isComplete();
}
