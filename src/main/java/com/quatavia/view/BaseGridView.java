/*
 * Grid view whose public isOnMeasure flag is true from the start of onMeasure until the next
 * onLayout begins. It is set before the base class runs, so code called during measuring sees it.
 * Every constructor also turns off smooth scrollbar sizing.
 */
package com.quatavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class BaseGridView extends GridView{

	public boolean isOnMeasure;

	public BaseGridView(Context context) {
		super(context);
		setSmoothScrollbarEnabled(false);
	}

	public BaseGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSmoothScrollbarEnabled(false);
	}

	public BaseGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setSmoothScrollbarEnabled(false);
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
