/*
 * LinearLayout that only keeps its construction context. It provides the code-only constructor and
 * the XML-inflation constructor, but no style constructor.
 */
package com.zalrinor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class KcsLinearLayout extends LinearLayout {
	Context context;
	public KcsLinearLayout(Context context, AttributeSet attributes) {
		super(context, attributes);
		this.context = context;
	}
	
	public KcsLinearLayout(Context context) {
		super(context);
		this.context = context;	
	}
}
