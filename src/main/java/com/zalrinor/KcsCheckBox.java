/*
 * CheckBox that keeps its context and, except in the layout editor preview, applies the typeface
 * that CommonUtils.resolveFontFace derives from the context and XML attributes. Each constructor
 * calls the superclass first, so the resolved font replaces whatever typeface the superclass
 * applied.
 */
package com.zalrinor;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.health.utils.CommonUtils;

public class KcsCheckBox extends CheckBox {
    Context context;

    public KcsCheckBox(Context context) {
        super(context);
        this.context = context;
        if (!isInEditMode()) {
            applyFont(null);
        }
    }

    public KcsCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        if (!isInEditMode()) {
            applyFont(attrs);
        }
    }

    public KcsCheckBox(Context context, AttributeSet attrs,
                       int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        if (!isInEditMode()) {
            applyFont(attrs);
        }
    }

    /**
     * Only a non-null typeface is applied; otherwise the checkbox keeps its existing font.
     */
    private void applyFont(AttributeSet attrs) {
        Typeface tf = CommonUtils.resolveFontFace(context, attrs);
        if (tf != null) {
            setTypeface(tf);
        }
    }
}
