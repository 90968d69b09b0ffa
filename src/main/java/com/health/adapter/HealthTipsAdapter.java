/*
 * Lists health articles, each showing its header as a title, its title field rendered from HTML as
 * a short description, and an underlined know-more link. Both the link and the whole row open
 * ViewHealthTips with the article header as the title and its description as the body. The list
 * therefore shows a teaser while the detail screen gets the full description.
 */
package com.health.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.health.activity.ViewHealthTips;
import com.health.model.HealthArticle;
import com.health.utils.CommonUtils;
import com.zalrinor.KcsTextView;
import com.prayojana.R;

import java.util.ArrayList;

public class HealthTipsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private HealthTipsAdapter self;

    public Activity activity;
    ArrayList<HealthArticle> items;


    public HealthTipsAdapter(Activity activity, ArrayList<HealthArticle> items) {
        this.self = this;
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_healthtips, parent, false);
        return new HealthTipsViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HealthTipsViewHolder) {
            final HealthTipsViewHolder healthTipsVh = (HealthTipsViewHolder) holder;

            healthTipsVh.titleView.setText(items.get(position).header);
            // Html.fromHtml turns markup in the title into styled text, so tags such as <b> show
            // as formatting rather than as literal characters.
            healthTipsVh.descView.setText(Html.fromHtml(items.get(position).title));

            // The link and the row listeners build identical intents: pos is sent as an empty
            // string, and the description field, not title, becomes the body.
            healthTipsVh.knowMoreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(activity, ViewHealthTips.class);
                    in.putExtra("title", items.get(position).header);
                    in.putExtra("pos", "");
                    in.putExtra("Description", items.get(position).description);
                    CommonUtils.startIntent(in, activity);
                }
            });

            healthTipsVh.rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(activity, ViewHealthTips.class);
                    in.putExtra("title", items.get(position).header);
                    in.putExtra("pos", "");
                    in.putExtra("Description", items.get(position).description);
                    CommonUtils.startIntent(in, activity);
                }
            });

            // The underline is rebuilt on every bind from the know_more string. The span runs from
            // 0 to the text's length so it covers every character, for example 0 to 9 for a
            // nine-letter label.
            String underlinetxt = activity.getResources().getString(R.string.know_more);
            SpannableString content = new SpannableString(underlinetxt);
            content.setSpan(new UnderlineSpan(), 0, underlinetxt.length(), 0);
            healthTipsVh.knowMoreView.setText(content);
        }
    }


    /**
     * Looks up the three text views and the row container once when a row is inflated, so binding
     * only sets text and listeners.
     */
    class HealthTipsViewHolder extends RecyclerView.ViewHolder {

        KcsTextView titleView;
        KcsTextView descView;
        KcsTextView knowMoreView;

        RelativeLayout rowLayout;

        public HealthTipsViewHolder(View itemView) {
            super(itemView);
            titleView = (KcsTextView) itemView.findViewById(R.id.row_healthtips_txtTitle);
            descView = (KcsTextView) itemView.findViewById(R.id.row_healthtips_txtDesc);
            knowMoreView = (KcsTextView) itemView.findViewById(R.id.row_healthtips_txtKnowMore);
            rowLayout = (RelativeLayout) itemView.findViewById(R.id.row_healthtips);

        }
    }

}
