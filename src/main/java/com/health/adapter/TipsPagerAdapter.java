/*
 * Feeds a ViewPager of tip cards, each with a Glide-loaded image and a title. When a card is
 * tapped, its position is passed to the dashboard fragment's openHealthyBits.
 */
package com.health.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.health.fragment.FragDashboardBase;
import com.zalrinor.KcsTextView;
import com.prayojana.R;

public class TipsPagerAdapter extends PagerAdapter {

    private Context context;
    private String[] imageUrls;
    /**
     * Title resource ids are read at the same index as imageUrls, and the page count comes from
     * imageUrls, so this array needs at least as many entries.
     */
    private int[] titleIds;
    private FragDashboardBase fragment;

    public TipsPagerAdapter(Context context, String[] imageUrls, int[] titleIds, FragDashboardBase fragment) {
        this.context = context;
        this.imageUrls = imageUrls;
        this.titleIds = titleIds;
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return imageUrls.length;
    }

    @Override
    public Object instantiateItem(ViewGroup view, final int position) {
        View imageLayout = LayoutInflater.from(context).inflate(R.layout.pager_item_tips, view, false);
        ImageView imageView = (ImageView) imageLayout.findViewById(R.id.img_pager_item_tips);
        KcsTextView textView = (KcsTextView) imageLayout.findViewById(R.id.tv_pager_name);
        // The placeholder depends on the page: position 1 uses healtharticle, position 2 uses
        // healthblog and every other position uses noimg. Reordering the URLs therefore also
        // changes which placeholder each one shows.
        int id = R.drawable.noimg;
        if (position == 1)
            id = R.drawable.healtharticle;
        else if (position == 2)
            id = R.drawable.healthblog;
        Glide.with(context).load(imageUrls[position])
                .apply(new RequestOptions().placeholder(id))
                .into(imageView);
        textView.setText(titleIds[position]);
        view.addView(imageLayout);
        imageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.openHealthyBits(position);
            }
        });
        return imageLayout;
    }

    @Override
    public void destroyItem(ViewGroup view, int position, Object object) {
        // Pages are keyed by their own view, and the cast requires pager_item_tips to have a
        // LinearLayout root.
        view.removeView((LinearLayout) object);;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
