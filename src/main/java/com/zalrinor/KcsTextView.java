/*
 * TextView that keeps its context and, except in the layout editor preview, applies the typeface
 * CommonUtils.resolveFontFace gives for the context and XML attributes. KcsCommonHeader uses it
 * for its title, so the title gets the same font resolution.
 */
package com.zalrinor;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.health.utils.CommonUtils;

public class KcsTextView extends TextView {
	Context context;
	public KcsTextView(Context context) {
		super(context);
		this.context = context;
		if (!isInEditMode()) {
            applyFont(null);
        }
		
	}

	public KcsTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		if (!isInEditMode()) {
            applyFont(attrs);
        }
		
	}
	
	public KcsTextView(Context context, AttributeSet attrs,
            int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		if (!isInEditMode()) {
            applyFont(attrs);
        }
	}
	/**
	 * The superclass typeface stays unless the resolver returns a non-null typeface.
	 */
	private void applyFont(AttributeSet attrs) {
        Typeface tf = CommonUtils.resolveFontFace(context, attrs);
        if (tf != null) {
        	setTypeface(tf);
        }
    }

}
