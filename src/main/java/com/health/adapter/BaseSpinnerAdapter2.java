/*
 * Supplies spinner rows from a single layout, row_spinner, for both the closed spinner and its
 * drop-down list, showing each item's toString text. getView and getDropDownView both delegate to
 * getRowView. getRowView inflates a new row on every call and does not use convertView. Concrete
 * use goes through SpinnerAdapter.
 */
package com.health.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.zalrinor.KcsTextView;
import com.prayojana.R;

import java.util.ArrayList;

public abstract class BaseSpinnerAdapter2 extends ArrayAdapter<String> {
    LayoutInflater inflater;
    private Activity activity;
    /**
     * A raw list is used because getRowView relies only on toString, so elements of any type can
     * be shown.
     */
    private ArrayList items;

    public BaseSpinnerAdapter2(Activity activity, int resource, ArrayList items) {
        super(activity, resource, items);

        this.activity = activity;
        this.items = items;
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {
        return getRowView(position, convertView, parent);


    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getRowView(position, convertView, parent);


    }


    public View getRowView(int position, View convertView, ViewGroup parent) {


        View row = inflater.inflate(R.layout.row_spinner, parent, false);

        KcsTextView label = (KcsTextView) row.findViewById(R.id.row_spinnertxtTitleMember);
        // toString is called directly on the element, so the list must not hold null entries.
        label.setText("" + items.get(position).toString());


        return row;


    }
}
