/*
 * Makes D-pad up and down page a grid by half its height with a 500 ms smooth scroll, then moves
 * the selection 8 positions after a delay. Each direction has a flag that swallows more presses of
 * that key until the delayed runnable clears it. Paging only starts when the selected item's
 * bottom edge is on the matching side of half the display height. All other keys, and presses that
 * do not page, go to the default handling.
 */
package com.quatavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.pridatro.portalmvp.error.PortalApplication;
import com.quatavia.util.DensityUtils;

/**
 *    gridview滑动
 */
public class SearchGridview extends BaseGridView {
	/**
	 * This is the gap subtracted from the view height before halving the scroll distance; the
	 * constructors replace the 8 with DensityUtils.dpToPx(context, 8).
	 */
	private int verheight = 8;
	private boolean isUpfilling = false;
	private boolean isDownfilling = false;
	private String TAG = "SearchGridview";
	/**
	 * Caches half the display height in pixels; -1 means it has not been measured yet.
	 */
	private int halfHeight=-1;

	public SearchGridview(Context context, AttributeSet attrs) {
		super(context, attrs);
		verheight = DensityUtils.dpToPx(context, 8);
		Log.d(TAG,"2verheight="+verheight);
	}

	public SearchGridview(Context context) {
		super(context);
		verheight = DensityUtils.dpToPx(context, 8);
		Log.d(TAG,"1verheight="+verheight);
	}

	public SearchGridview(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		verheight = DensityUtils.dpToPx(context, 8);
		Log.d(TAG,"3verheight="+verheight);
	}

	private Runnable upRunable = new Runnable() {
		@Override
		public void run() {
			// Moves the selection back 8 only if that stays at or above position 0; the flag is
			// cleared either way, so the next up press is accepted.
			if (getSelectedItemPosition() - 8 >= 0) {
				setSelection(getSelectedItemPosition() - 8);
			}
			isUpfilling = false;
		}
	};

	private Runnable downRunable = new Runnable() {
		@Override
		public void run() {
			// Moves forward 8 only when that stays below getCount(), then re-enables down presses.
			if (getSelectedItemPosition() + 8 < getCount()) {
				setSelection(getSelectedItemPosition() + 8);
			}
			isDownfilling = false;
		}
	};

	/**
	 * 获取半个屏幕
	 */
	private int getHalfHeigh() {
		// Reads the default display metrics through the application instance once; later calls
		// reuse the value, for example 540 for a 1080-pixel-high display.
		if(halfHeight<=0){
			WindowManager wm = (WindowManager) PortalApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics outMetrics = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(outMetrics);
			halfHeight=outMetrics.heightPixels/2;
			return halfHeight;
		}else{
			return halfHeight;
		}
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				if(isUpfilling){
					return true;
				}else{
					isUpfilling=true;
					// Pages up only when the selection sits in the upper half and at position 8 or
					// higher. Otherwise the flag is reset and default focus handling runs.
					if(!getItemCurrentRow()&&getSelectedItemPosition()>=8){
						// Scrolls up by (getHeight() - verheight) / 2, for example (720 - 12) / 2
						// = 354 pixels, and changes the selection when the 500 ms scroll ends.
						smoothScrollBy(-(getHeight()-verheight)/2,500);
						Log.d(TAG,"verheight="+verheight+"getHeight()="+getHeight()+"--"+(getHeight()-verheight)/2);
						postDelayed(upRunable, 500);
						return true;
					}else{
						isUpfilling=false;
					}
				}
			} else {
				// Up key releases are consumed, so only presses reach the paging logic.
				return true;
			}
		} else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				if(isDownfilling){
					return true;
				}else{
					isDownfilling=true;
					// Pages down only when the selected item's bottom is below half the display
					// and at least 8 items follow it (position <= count - 9).
					if(getItemCurrentRow()&&getSelectedItemPosition()<=getCount()-9){
						Log.d(TAG,"");
						smoothScrollBy((getHeight()-verheight)/2,500);
						// The selection change is posted at 400 ms, before the 500 ms scroll
						// finishes.
						postDelayed(downRunable, 400);
						return true;
					}else{
						isDownfilling=false;
					}
				}
				
			} else {
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * 选中的item是否处于下半部分
	 * 上半屏幕的height是判断是否滚动的依据
	 */
	public boolean getItemCurrentRow() {
		// Returns false when nothing is selected, so up paging can still start but down paging
		// cannot.
		View child = getSelectedView();
		if(child!=null&&child.getBottom()>getHalfHeigh()){
			return true;
		}else{
			return false;
		}
		
	}
}
