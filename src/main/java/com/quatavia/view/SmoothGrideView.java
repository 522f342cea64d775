/*
 * Replaces D-pad up and down on a grid with a smooth scroll of a fixed height over 300 ms,
 * followed by a selection move of 10 positions. Near the end, down selects the last item instead
 * when the count allows it. Key releases for up and down are consumed. Any exception from the
 * default key handling is printed and the event is reported as handled.
 */
package com.quatavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.quatavia.util.DensityUtils;

/**
 * 电视上滑动的gridview
 */
public class SmoothGrideView extends BaseGridView {
	/**
	 * This is the scroll distance per press; the constructors replace the 60 with
	 * DensityUtils.dpToPx(context, 60.0f).
	 */
	private int height = 60;
	private String TAG = "SmoothGrideView";
	private int LastNumber;
	public SmoothGrideView(Context context) {
		super(context);
		height = DensityUtils.dpToPx(context, 60.0f);
	}
	
	public SmoothGrideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		height = DensityUtils.dpToPx(context, 60.0f);
	}

	public SmoothGrideView(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
		height = DensityUtils.dpToPx(context, 60.0f);
	}

	private Runnable upRunable = new Runnable() {
		@Override
		public void run() {
			if (getSelectedItemPosition() - 10 >= 0) {
				setSelection(getSelectedItemPosition() - 10);
			}
		}
	};

	private Runnable downRunable = new Runnable() {
		@Override
		public void run() {
			if (getSelectedItemPosition() + 10 <= getCount() - 1) {
				setSelection(getSelectedItemPosition() + 10);
			}
		}
	};
	
	private Runnable lastRunable = new Runnable() {
		@Override
		public void run() {
				// Selects the last item whatever the current position is.
				setSelection(getCount() - 1);
		}
	};

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				// Up scrolls only when a position 10 earlier exists; otherwise the press falls to
				// the default handling.
				if (getSelectedItemPosition() - 10 >= 0) {
					smoothScrollBy(-height, 300);
					postDelayed(upRunable, 300);
					return true;
				}
			} else {
				return true;
			}
		} else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				// This is the size of the last group of 10, with 10 used for exact multiples: 23
				// items give 3, and 30 give 10.
				LastNumber = getCount() % 10 == 0 ? 10 : getCount() % 10;
				if (getSelectedItemPosition() + 10 <= getCount() - 1) {
					smoothScrollBy(height, 300);
					postDelayed(downRunable, 300);
					return true;
				} else if (getSelectedItemPosition() + LastNumber <= getCount() - 1) {
					smoothScrollBy(height, 300);
					postDelayed(lastRunable, 300);
					return true;
				}
			} else {
				return true;
			}

		}
		try {
			return super.dispatchKeyEvent(event);
		} catch (Exception e) {
			e.printStackTrace();
			// Returning true marks the event consumed even though the default handling threw.
			return true;
		}
	}
}
