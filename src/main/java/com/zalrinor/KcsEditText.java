/*
 * EditText that stores its context and, except in the layout editor preview, sets the typeface
 * that CommonUtils.resolveFontFace returns for the context and attributes. The resolved font is
 * applied after the superclass constructor has finished.
 */
package com.zalrinor;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import com.health.utils.CommonUtils;

public class KcsEditText extends EditText {
	Context context;
	public KcsEditText(Context context) {
		super(context);
		this.context = context;
		if (!isInEditMode()) {
            applyFont(null);
        }
		
	}

	public KcsEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		if (!isInEditMode()) {
            applyFont(attrs);
        }
		
	}
	
	public KcsEditText(Context context, AttributeSet attrs,
            int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		if (!isInEditMode()) {
            applyFont(attrs);
        }
	}
	
	/**
	 * A null typeface means no change. The one-argument constructor passes null attributes.
	 */
	private void applyFont(AttributeSet attrs) {
        Typeface tf = CommonUtils.resolveFontFace(context, attrs);
        if (tf != null) {
        	setTypeface(tf);
        }
    }

}
