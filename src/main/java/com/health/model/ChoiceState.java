/*
 * Holds a label with boxed flags that start unselected and active.
 */
package com.health.model;

public class ChoiceState {
    public String label;
    public Boolean selected = false;
    public Boolean active = true;

}
