/*
 * Spinner adapter over TemplateParameter items where the closed spinner and its drop-down list
 * share one row builder, so both show the same three text fields for each item. The item list is
 * handed to ArrayAdapter and also kept here, and inflateRow reads from this class's own reference
 * by position.
 */
package com.health.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.health.model.TemplateParameter;
import com.zalrinor.KcsTextView;
import com.prayojana.R;

import java.util.ArrayList;

public abstract class BaseSpinnerAdapter extends ArrayAdapter<TemplateParameter> {

    private Activity activity;
    private ArrayList<TemplateParameter> items;
    LayoutInflater inflater;

    /**
     * The inflater is fetched once here from the activity and reused for every row inflateRow
     * builds.
     */
    public BaseSpinnerAdapter(Activity activity, int textViewResourceId, ArrayList<TemplateParameter> spinner) {
        super(activity, textViewResourceId, spinner);
        /********** take the context object ************/
        this.activity = activity;
        this.items = spinner;
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return inflateRow(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return inflateRow(position, convertView, parent);
    }

    /**
     * Builds a new row on every call and ignores convertView, so no row is recycled. The string
     * concatenation turns each field into text, so a null name shows as the word null; position
     * must be a valid index into items.
     */
    public View inflateRow(int position, View convertView, ViewGroup parent) {
        // inflate an seperate layout not a general one
        View row = inflater.inflate(R.layout.row_spinner, parent, false);
        KcsTextView textview = (KcsTextView) row.findViewById(R.id.row_spinnertxtTitleMember);
        KcsTextView textview1 = (KcsTextView) row.findViewById(R.id.row_spinnerParameterId);
        KcsTextView textview2 = (KcsTextView) row.findViewById(R.id.row_spinnerTempId);
        textview.setText("" + items.get(position).parameterName);
        textview1.setText("" + items.get(position).parameterId);
        textview2.setText("" + items.get(position).templateId);

        return row;
    }

}
