/*
 * Concrete BaseSlotAdapter; slot rows, the same-day time check and result delivery are inherited.
 */
package com.health.adapter;

import android.app.Activity;
import com.health.model.ToggleState;

import java.util.ArrayList;

public class SlotAdapter extends BaseSlotAdapter {


    public SlotAdapter(Activity activity, ArrayList<ToggleState> slots) {
        super(activity, slots);
    }
}
