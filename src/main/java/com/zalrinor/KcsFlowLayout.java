package com.zalrinor;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays children out left to right and wraps to a new row when the next one would not fit. The
 * container gravity shifts rows horizontally and the whole block vertically, and each child's own
 * gravity aligns it within its row.
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class KcsFlowLayout extends ViewGroup {

    /**
     * Children always get FlowLayoutParams because measure and layout cast to that type.
     */
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return defaultFlowParams();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return newFlowParams(attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams layoutParams) {
        return toFlowParams(layoutParams);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof FlowLayoutParams;
    }

    /**
     * On API 14 and later this starts as START|TOP.
     */
    private int gravity = (isRtl() ? Gravity.START : Gravity.LEFT) | Gravity.TOP;

    /**
     * rows, rowHeights and rowOffsets are rebuilt on every layout pass and share one index per
     * row.
     */
    private final List<List<View>> rows = new ArrayList<List<View>>();

    private final List<Integer> rowHeights = new ArrayList<Integer>();

    private final List<Integer> rowOffsets = new ArrayList<Integer>();

    public KcsFlowLayout(Context context) {
        this(context, null);
    }

    public KcsFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KcsFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs,
                com.prayojana.R.styleable.FlowLayout, defStyle, 0);

        try {
            int index = a.getInt(0, -1);
            // An absent attribute (-1) and 0 both keep the default gravity.
            if (index > 0) setGravity(index);
        } finally {
            a.recycle();
        }
    }

    // ---------------------------------------------------------------------
    // Properties

    public void setOrientation(int orientation) {

    }

    /**
     * Sets a value indicating how to position the child objects when there is
     * extra space. The gravity will only take visual effect if there is extra
     * space.
     * 
     * @param gravity A set of flags indicating how to position the child
     *            objects. Accepted values are: {@link Gravity#TOP},
     *            {@link Gravity#BOTTOM}, {@link Gravity#LEFT},
     *            {@link Gravity#RIGHT}, {@link Gravity#CENTER},
     *            {@link Gravity#CENTER_HORIZONTAL},
     *            {@link Gravity#CENTER_VERTICAL}.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void setGravity(int gravity) {
        // An unchanged value returns early, so no layout is requested.
        if (this.gravity != gravity) {
            // Any axis left unset is filled in. For example, CENTER_VERTICAL becomes
            // CENTER_VERTICAL|START, or CENTER_VERTICAL|LEFT below API 14.
            if ((gravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == 0) {
                gravity |= (isRtl()) ? Gravity.START : Gravity.LEFT;
            }

            if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
                gravity |= Gravity.TOP;
            }

            this.gravity = gravity;

            requestLayout();
        }
    }

    /**
     * Returns a set of flags describing how to position the child objects when
     * there is extra space.
     * 
     * @return A set of flags indicating how the children are positioned when
     *         extra space is available.
     */
    public int getGravity() {
        return gravity;
    }

    // Relative (START) gravity is available from API 14 on.
    private static boolean isRtl() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    // ---------------------------------------------------------------------
    // Measure

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Get this container's width.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec) -
                getPaddingLeft() - getPaddingRight();

        // Get the size specification for this container.
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Get the mode specification for this container.
        int modeW = MeasureSpec.getMode(widthMeasureSpec);
        int modeH = MeasureSpec.getMode(heightMeasureSpec);

        // In case this container is inside a horizontal scroller, its parent's
        // width will be as big as the screen. Thus, we use the mode
        // specification
        // given back by the parent and we will calculate the size our flow
        // layout needs.
        int calculatedWidth = 0;
        // Widest row seen so far, without padding; it is reported only when the width mode is not
        // EXACTLY.
        int boundWidth = 0;

        // The pointer to track the top of a line.
        int top = getPaddingTop() + getPaddingBottom();

        // The pointer to track the left of a line.
        int left = 0;

        int lineHeight = 0;

        // Let's loop through all the views inside.
        int childCount = getChildCount();
        // Example: widthSize 300 and three children each 120 wide with margins give rows of 240
        // and 120, so boundWidth is 240 before padding.
        for (int i = 0; i < childCount; ++i) {
            // Get the child
            View child = getChildAt(i);
            boolean lastOne = (i == childCount - 1);

            // If this child is visible, measure it.
            if (child.getVisibility() != View.GONE) {
                // Measure it with the same measure witdh/height as its parent
                // so that it can calculate according to its attribute. The
                // subclass view must observe the MeasureSpec carefully.
                measureChildWithMargins(child, widthMeasureSpec, left, heightMeasureSpec, top);

                // Need to get subclass's measured width/height.
                FlowLayoutParams flp = (FlowLayoutParams) child.getLayoutParams();

                // Calculate our ideal size for this child
                int measureW, measureH;
                int childWidthMode, childHeightMode;

                // MATCH_PARENT children get the full width minus their margins. WRAP_CONTENT
                // children may take up to the full width, with no margins subtracted.
                if (flp.width == LayoutParams.MATCH_PARENT) {
                    measureW = widthSize - (flp.leftMargin + flp.rightMargin);
                    childWidthMode = MeasureSpec.EXACTLY;
                } else if (flp.width < 0) {
                    measureW = widthSize;
                    childWidthMode = MeasureSpec.AT_MOST;
                } else {
                    measureW = flp.width;
                    childWidthMode = MeasureSpec.EXACTLY;
                }

                if (flp.height >= 0) {
                    measureH = flp.height;
                    childHeightMode = MeasureSpec.EXACTLY;
                } else if (modeH == MeasureSpec.UNSPECIFIED) {
                    measureH = 0;
                    childHeightMode = MeasureSpec.UNSPECIFIED;
                } else {
                    measureH = heightSize;
                    childHeightMode = MeasureSpec.AT_MOST;
                }

                // This second measure replaces the sizes produced by measureChildWithMargins
                // above.
                child.measure(MeasureSpec.makeMeasureSpec(measureW,
                        childWidthMode),
                        MeasureSpec.makeMeasureSpec(measureH, childHeightMode));

                // Get the real size after measured.
                int realWidth = child.getMeasuredWidth() + flp.leftMargin
                        + flp.rightMargin;

                // Calcualate the left pointer.
                int nextLeft = left + realWidth;
                int childHeightWithMargins = child.getMeasuredHeight() + flp.topMargin + flp.bottomMargin;

                // A child wider than the whole width still wraps when left is 0. It then sits
                // alone on its own line, and boundWidth can exceed widthSize.
                if (nextLeft > widthSize) {
                    // This view cannot be placed at this line any more. Put it
                    // to the next line.

                    // We've found one line and add it to the total width.
                    boundWidth = Math.max(boundWidth, left);

                    top += lineHeight;
                    lineHeight = childHeightWithMargins;
                    left = realWidth;
                } else {
                    // This view can be set on this line.
                    left = nextLeft;
                    lineHeight = Math.max(lineHeight, childHeightWithMargins);
                }

                if (lastOne) {
                    // If this view is the last one, we add this line to the
                    // height.
                    top += lineHeight;
                    boundWidth = Math.max(boundWidth, left);
                }
            } else if (lastOne) {
                // A hidden last child still closes the current line.
                boundWidth = Math.max(boundWidth, left);
                top += lineHeight;
            }
        }

        // Let's add the left/right padding to the bound width so that it
        // contains paddings.
        boundWidth += getPaddingLeft() + getPaddingRight();
        // With no children this is only the horizontal padding, and the height is only the
        // vertical padding.
        calculatedWidth = boundWidth;

        // Finish our calculation, set the measured dimension for this round.
        setMeasuredDimension((modeW == MeasureSpec.EXACTLY) ? MeasureSpec.getSize(widthMeasureSpec)
                : calculatedWidth,
                (modeH == MeasureSpec.EXACTLY) ? heightSize : top);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Rows are recomputed from measured sizes on each pass and are not taken from onMeasure.
        rows.clear();
        rowHeights.clear();
        rowOffsets.clear();

        int parentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int parentHeight = getHeight() - getPaddingBottom();

        int top = getPaddingTop();

        List<View> row = new ArrayList<View>();

        float widthDelta = 0.0f;
        // START masks down to LEFT, so rows align left whatever the layout direction.
        // FILL_HORIZONTAL matches no case and also aligns left.
        switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.LEFT:
                widthDelta = 0.0f;
                break;

            case Gravity.CENTER_HORIZONTAL:
                widthDelta = 0.5f;
                break;

            case Gravity.RIGHT:
                widthDelta = 1.0f;
                break;
        }

        int lineHeight = 0;
        int lineWidth = 0;

        for (int i = 0; i < getChildCount(); ++i) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) { continue; }

            FlowLayoutParams lp = (FlowLayoutParams) child.getLayoutParams();

            // How much the child really wants.
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            int childRealWidth = childWidth + lp.leftMargin + lp.rightMargin;
            int childRealHeight = childHeight + lp.bottomMargin + lp.topMargin;

            // If the first child is already too wide, an empty zero-height row is recorded first
            // and places nothing.
            if (lineWidth + childRealWidth > parentWidth) {
                rowHeights.add(lineHeight);
                rows.add(row);
                // Example: width 300, row width 240, centered gives an offset of 0.5 * 60 = 30,
                // plus the left padding.
                rowOffsets.add((int) (widthDelta * (parentWidth - lineWidth)) + getPaddingLeft());

                top += lineHeight;
                row = new ArrayList<View>();
                lineHeight = 0;
                lineWidth = 0;
            }

            lineWidth += childRealWidth;
            lineHeight = Math.max(lineHeight, childRealHeight);
            row.add(child);
        }

        // The last row is never closed inside the loop, so it is added here. With no visible
        // children this records one empty row.
        rowHeights.add(lineHeight);
        rows.add(row);
        rowOffsets.add((int) (widthDelta * (parentWidth - lineWidth)) + getPaddingLeft());

        top += lineHeight;

        // The vertical gravity.
        float heightDelta = 0.0f;
        switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.TOP:
                heightDelta = 0.0f;
                break;

            case Gravity.CENTER_VERTICAL:
                heightDelta = 0.5f;
                break;

            case Gravity.BOTTOM:
                heightDelta = 1.0f;
                break;
        }

        // Example: height 500, rows ending at 400, centered gives an offset of 50. Rows taller
        // than the view give a negative offset and move up.
        int verticalOffset = (int) (heightDelta * (parentHeight - top));

        // For each row.
        int lineCount = rows.size();

        // The second pass places children from the stored rows, restarting at the top padding.
        top = getPaddingTop();

        for (int i = 0; i < lineCount; ++i) {
            lineHeight = rowHeights.get(i);
            row = rows.get(i);
            int left = rowOffsets.get(i);

            // For each cell
            int childCount = row.size();
            for (int j = 0; j < childCount; ++j) {
                View childView = row.get(j);
                if (childView.getVisibility() == View.GONE) continue;

                FlowLayoutParams lp = (FlowLayoutParams) childView.getLayoutParams();

                // Set the child view (in a cell) as big as the cell.
                if (lp.height == -1) {
                    // Children with MATCH_PARENT height are remeasured to fill the row height
                    // minus their vertical margins.
                    int rHeight;
                    int cHeightSpec;
                    if (lp.width == -1) {
                        rHeight = parentWidth - lp.leftMargin - lp.rightMargin;
                        cHeightSpec = MeasureSpec.EXACTLY;
                    } else if (lp.width < 0) {
                        rHeight = parentWidth;
                        cHeightSpec = MeasureSpec.AT_MOST;
                    } else {
                        rHeight = lp.width;
                        cHeightSpec = MeasureSpec.EXACTLY;
                    }

                    childView.measure(MeasureSpec.makeMeasureSpec(rHeight, cHeightSpec),
                            MeasureSpec.makeMeasureSpec(lineHeight - lp.topMargin -
                                    lp.bottomMargin, MeasureSpec.EXACTLY));
                }

                // Get the used space by the child.
                int childWidth = childView.getMeasuredWidth();
                int childHeight = childView.getMeasuredHeight();

                final int gravity = lp.gravity;
                // The switch compares the whole value. Only plain TOP, CENTER_VERTICAL, CENTER or
                // BOTTOM move the child; unset (-1) and combinations such as BOTTOM|LEFT stay at
                // the row top.
                int childOffset = 0;
                if (Gravity.isVertical(gravity)) {
                    switch (gravity) {
                        case Gravity.TOP:
                            childOffset = 0;
                            break;

                        case Gravity.CENTER_VERTICAL:
                            // Example: row 60, child 40, no margins gives an offset of 10.
                            childOffset = (lineHeight - childHeight - lp.topMargin -
                                    lp.bottomMargin) / 2;
                            break;

                        case Gravity.CENTER:
                            childOffset = (lineHeight - childHeight - lp.topMargin -
                                    lp.bottomMargin) / 2;
                            break;

                        case Gravity.BOTTOM:
                            childOffset = lineHeight - childHeight - lp.topMargin -
                                    lp.bottomMargin;
                            break;
                    }
                }

                // Margins sit inside the child's cell; left then advances past the child and both
                // horizontal margins.
                childView.layout(left + lp.leftMargin,
                        top + lp.topMargin + childOffset + verticalOffset,
                        left + childWidth + lp.leftMargin,
                        top + childHeight + lp.topMargin + childOffset +
                                verticalOffset);

                // Calculate the new width by adding the child view.
                left += childWidth + lp.leftMargin + lp.rightMargin;
            }

            // Walk to the top of another row.
            top += lineHeight;
        }

    }

    // layout params
    public static class FlowLayoutParams extends MarginLayoutParams {

        /**
         * Indicates how to position the child object when the container is
         * greater in size than the minimum size.
         * 
         * @see #gravity
         * @see Gravity#TOP
         * @see Gravity#BOTTOM
         * @see Gravity#LEFT
         * @see Gravity#RIGHT
         * @see Gravity#CENTER
         * @see Gravity#CENTER_VERTICAL
         * @see Gravity#CENTER_HORIZONTAL
         */
        public int gravity = -1;

        public FlowLayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);

            TypedArray a = context.obtainStyledAttributes(attrs, com.prayojana.R.styleable.FlowLayout_Layout);
            try {
                // -1 marks an absent per-child gravity.
                gravity = a.getInt(0, -1);
            } finally {
                a.recycle();
            }
        }

        /**
         * Java picks the plain LayoutParams overload here, so only width and height carry over;
         * margins start at 0 and gravity at -1.
         */
        public FlowLayoutParams(LayoutParams lp) {
            super(lp);
        }

        public FlowLayoutParams(int width, int height) {
            super(width, height);
        }

    }

    protected FlowLayoutParams toFlowParams(LayoutParams lp) {
        return new FlowLayoutParams(lp);
    }

    public FlowLayoutParams newFlowParams(AttributeSet attrs) {
        return new FlowLayoutParams(getContext(), attrs);
    }

    /**
     * Children added without params fill both width and height, so each takes a full row of its
     * own and stretches to that row's height.
     */
    protected FlowLayoutParams defaultFlowParams() {
        return new FlowLayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
    }

}
