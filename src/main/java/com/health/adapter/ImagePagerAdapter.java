/*
 * Supplies a ViewPager with one page per image URL. Each page is inflated from pager_item and
 * filled asynchronously by Glide, which shows a placeholder banner until the image arrives.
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
import com.prayojana.R;

/**
 * Image pager adapter
 */
public class ImagePagerAdapter extends PagerAdapter {

    private Context context;
    private String[] imageUrls;

    public ImagePagerAdapter(Context context, String[] imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        // The page count follows the array passed in, and the adapter never adds or removes URLs
        // itself.
        return imageUrls.length;
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        // The page view itself is returned as the page key, which is why isViewFromObject compares
        // by identity.
        View imageLayout = LayoutInflater.from(context).inflate(R.layout.pager_item, view, false);
        ImageView imageView = (ImageView) imageLayout.findViewById(R.id.img_pager_item);
        Glide.with(context).load(imageUrls[position])
                .apply(new RequestOptions().placeholder(R.drawable.dummybanner))
                .into(imageView);
        view.addView(imageLayout);
        return imageLayout;
    }

    @Override
    public void destroyItem(ViewGroup view, int position, Object object) {
        // The cast requires the root of pager_item to be a LinearLayout.
        view.removeView((LinearLayout) object);;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
