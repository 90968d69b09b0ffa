/*
 * Concrete family history adapter that keeps all behaviour of BaseFamilyHistoryAdapter and only
 * passes the activity, entries and fragment through.
 */
package com.health.adapter;

import android.app.Activity;

import com.health.fragment.FragFamilyHistoryList;
import com.health.model.PatientHistory;

import java.util.ArrayList;

public class FamilyHistoryAdapter extends BaseFamilyHistoryAdapter {
    public FamilyHistoryAdapter(Activity activity, ArrayList<PatientHistory> items, FragFamilyHistoryList listener) {
        super(activity, items, listener);
    }
}
