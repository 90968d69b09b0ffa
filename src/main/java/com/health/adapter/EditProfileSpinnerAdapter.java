/*
 * Spinner adapter for the profile and emergency-profile edit screens that shows each list entry as
 * text. The closed view and the drop-down rows are both built by getRowView. getRowView inflates
 * row_spinner_editprofile on each call, ignoring convertView, and puts the entry's string form
 * into the title view.
 */
package com.health.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.health.activity.ViewEditEmergencyProfileBase;
import com.health.activity.ViewEditProfileBase;
import com.zalrinor.KcsTextView;
import com.prayojana.R;

import java.util.ArrayList;

public abstract class EditProfileSpinnerAdapter extends ArrayAdapter<String> {
    private Activity activity;
    /**
     * This is the same list passed to the superclass, so ArrayAdapter and getRowView read the same
     * entries.
     */
    private ArrayList items;
    LayoutInflater inflater;

    public EditProfileSpinnerAdapter(ViewEditProfileBase context, int textViewResourceId, ArrayList objects) {
        super(context, textViewResourceId, objects);
        this.activity = context;
        this.items = objects;
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        this.inflater = (LayoutInflater) this.activity.getSystemService("layout_inflater");
    }

    public EditProfileSpinnerAdapter(ViewEditEmergencyProfileBase context, int textViewResourceId, ArrayList objects) {
        super(context, textViewResourceId, objects);
        this.activity = context;
        this.items = objects;
        this.inflater = (LayoutInflater) this.activity.getSystemService("layout_inflater");
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getRowView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getRowView(position, convertView, parent);
    }

    public View getRowView(int position, View convertView, ViewGroup parent) {
        View vi = this.inflater.inflate(R.layout.row_spinner_editprofile, parent, false);
        ((KcsTextView) vi.findViewById(R.id.row_spinnertxtTitleMember)).setText(this.items.get(position) + "");
        return vi;
    }
}
