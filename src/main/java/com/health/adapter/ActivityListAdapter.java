/*
 * Shows a list of PageContent items using ArticleBaseAdapter's behaviour unchanged.
 */
package com.health.adapter;

import android.app.Activity;

import com.health.model.PageContent;

import java.util.ArrayList;

public class ActivityListAdapter extends ArticleBaseAdapter {
    public ActivityListAdapter(Activity activity, ArrayList<PageContent> items) {
        super(activity, items);
    }
}
