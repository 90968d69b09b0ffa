/*
 * A plain mutable pair of key and value strings with getters and setters; both start null until
 * set.
 */
package com.health.model;

public class KeyValue {
    private String key, value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
