/*
 * Shows four fixed tutorial images in a ViewPager, one per page, using an inflater obtained once
 * in the constructor.
 */
package com.health.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.prayojana.R;

public class TutorialPagerAdapter extends PagerAdapter{


    // Declare Variables
    Context context;
    LayoutInflater inflater;
    /**
     * Page order follows this array, and its length sets the page count.
     */
    int[] images = {R.drawable.help_one,
            R.drawable.help_two,
            R.drawable.help_three,
            R.drawable.help_four};

    public TutorialPagerAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View itemView = inflater.inflate(R.layout.row_tutorial, container,
                false);

        ImageView img = (ImageView) itemView.findViewById(R.id.row_iv_pager);

        // The image comes straight from a drawable resource, so the page is complete as soon as it
        // is created.
        img.setImageResource(images[position]);
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Each page is the inflated row_tutorial view, returned as its own key, and the cast
        // requires that layout's root to be a RelativeLayout.
        container.removeView((RelativeLayout) object);
    }
}
