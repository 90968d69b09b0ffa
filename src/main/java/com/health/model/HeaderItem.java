/*
 * Wraps a fixed string and answers Validatable with constants: isValid always false and isComplete
 * always true, whatever the value holds.
 */
package com.health.model;

import com.health.callbacks.Validatable;

public class HeaderItem implements Validatable {
    private final String value;

    public HeaderItem(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public boolean isComplete() {
        return true;
    }
}
