/*
 * ImageView that stores its context and exposes two public strings, label and hint, both starting
 * empty. It adds no drawing or measuring behaviour of its own.
 */
package com.zalrinor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class KcsImageView extends ImageView {
	

	public String label = "";
	public String hint = "";
	Context context;
	public KcsImageView(Context context) {
		super(context);
		this.context = context;
	}
	public KcsImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
}
