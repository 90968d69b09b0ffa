/*
 * Wraps a fixed string and answers Validatable with constants: isValid always true and isComplete
 * always false, regardless of the value.
 */
package com.health.model;

import com.health.callbacks.Validatable;

public class SelectableItem implements Validatable {
    private final String value;

    public SelectableItem(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public boolean isComplete() {
        return false;
    }
}
