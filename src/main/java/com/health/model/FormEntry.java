/*
 * Groups four public strings that are filled through setters or by direct field access. Only value
 * has a getter, and the empty constructor leaves all four null.
 */
package com.health.model;

//General Class to collect and hold values
public class FormEntry {

    public String label;
    public String value;
    public String hint;
    public String detail;

    public FormEntry() {
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
