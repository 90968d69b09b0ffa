/*
 * Holds a label plus boxed flags defaulting to unselected and active.
 */
package com.health.model;

public class ToggleState {

    public String label;
    public Boolean selected = false;
    public Boolean active = true;

}
