/*
 * Shows a list of PageContent articles as data-bound row_article rows, each with an image loaded
 * through Glide. Each page is set on its row's binding. The image, the subtitle and the whole row
 * each open ViewHealthTips with the page name as the title and the page content as the
 * description. The articles list is read at bind time, so changes to it appear only after the
 * adapter is notified.
 */
package com.health.adapter;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.health.activity.ViewHealthTips;
import com.health.databinding.ArticleBindingBase;
import com.health.model.PageContent;
import com.health.utils.CommonUtils;
import com.prayojana.R;

import java.util.ArrayList;

/**
 * Declared abstract, so it is used through a subclass; every row uses the single row_article
 * layout and ArticleViewHolder, whatever the view type.
 */
public abstract class ArticleBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Activity activity;
    /**
     * Public and read directly by the bind and count methods; it may be null, which getItemCount
     * treats as an empty list.
     */
    public ArrayList<PageContent> articles;


    public ArticleBaseAdapter(Activity activity, ArrayList<PageContent> articles) {
        this.activity = activity;
        this.articles = articles;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_article, parent, false);
        return new ArticleViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ArticleViewHolder) {
            // The page is captured as final so the three click listeners below send the details of
            // the article bound at this position.
            final PageContent page = articles.get(position);
            final ArticleViewHolder artholder = (ArticleViewHolder) holder;
            artholder.binding.setArticle(page);
            // Glide.with(activity) ties the load to the activity's lifecycle, and the noimg
            // placeholder shows while the getImage1 image loads.
            Glide.with(activity).asBitmap().load(page.getImage1())
                    .apply(new RequestOptions().placeholder(R.drawable.noimg))
                    .into(artholder.binding.imgArticle);

            artholder.binding.imgArticle.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    Intent in = new Intent(activity, ViewHealthTips.class);
                    in.putExtra("title",  page.getPageName());
                    // pos is always sent empty, and ViewHealthTips gets the same three extras from
                    // each of the three listeners.
                    in.putExtra("pos", "");
                    in.putExtra("Description", page.getContent());
                    CommonUtils.startIntent(in, activity);
                }
            });

            artholder.binding.tvSubtitle.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {

                    Intent in = new Intent(activity, ViewHealthTips.class);
                    in.putExtra("title",  page.getPageName());
                    in.putExtra("pos", "");
                    in.putExtra("Description", page.getContent());
                    CommonUtils.startIntent(in, activity);
                }
            });

            artholder.binding.lnrArticle.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {

                    Intent in = new Intent(activity, ViewHealthTips.class);
                    in.putExtra("title",  page.getPageName());
                    in.putExtra("pos", "");
                    in.putExtra("Description", page.getContent());
                    CommonUtils.startIntent(in, activity);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows instead of throwing, and a list of 5 pages gives 5.
        return articles ==null? 0: articles.size();
    }

    /**
     * Holds the generated binding for one row, so onBindViewHolder can reach the row's views
     * through its fields without findViewById lookups.
     */
    public class ArticleViewHolder extends RecyclerView.ViewHolder {
        ArticleBindingBase binding;

        public ArticleViewHolder(View itemView) {
            super(itemView);
            // get DataBinding data object via the item view
            binding = (ArticleBindingBase) DataBindingUtil.bind(itemView);
            // Set binding to the layout view
            itemView.setTag(binding);
        }
    }
}
