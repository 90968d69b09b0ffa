/*
 * Adds no behaviour to HealthTipsAdapter; it only forwards the activity and the article list to
 * it.
 */
package com.health.adapter;

import android.app.Activity;

import com.health.model.HealthArticle;

import java.util.ArrayList;

public class HealthTipsListAdapter extends HealthTipsAdapter {


    public HealthTipsListAdapter(Activity context, ArrayList<HealthArticle> items) {
        super(context, items);
    }
}
