/*
 * Gallery with a public isOnMeasure flag that turns true when onMeasure starts and false when
 * onLayout starts, each set before the base class runs, so it marks a measure pass not yet
 * followed by layout.
 */
package com.quatavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

public class BaseGallery extends Gallery {

	public boolean isOnMeasure;

	public BaseGallery(Context context) {
		super(context);
	}

	public BaseGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaseGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		isOnMeasure = false;
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		isOnMeasure = true;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
