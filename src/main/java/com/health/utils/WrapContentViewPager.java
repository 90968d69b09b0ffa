/*
 * A ViewPager that sizes its height to one child instead of filling its parent. The child at
 * childIndex, which starts at 0 and is not changed here, is measured with unlimited height. Its
 * measured height is then passed to the pager as an exact height. If there is no such child, or
 * measuring throws, the incoming height spec is used.
 */
package com.health.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class WrapContentViewPager extends ViewPager {

    private int childIndex = 0;

    public WrapContentViewPager(Context context) {
        super(context);
    }

    public WrapContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int mode = MeasureSpec.EXACTLY;

        try {
            View tab = getChildAt(childIndex);
            if (tab != null) {
                // UNSPECIFIED with size 0 lets the child report its full natural height.
                tab.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(tab.getMeasuredHeight(), mode);
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        // the child's height, if measured, is passed on as an exact
        // measurement
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }
}
