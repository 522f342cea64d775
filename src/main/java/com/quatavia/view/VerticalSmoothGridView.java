/*
 * Handles D-pad keys on a grid stepped in groups of 5. Up and down smooth-scroll by one item
 * height over 1 second and move the selection 5 positions after 500 ms; down selects the last item
 * instead when near the end. Both flags are set together, so any up or down press is swallowed
 * until a delayed runnable clears them. Right in column index 4 (position % 5 == 4) scrolls and
 * steps the selection by one. The item height is measured from the first child and cached.
 */
package com.quatavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

public class VerticalSmoothGridView extends BaseGridView {
	private int LastNumber;
	private boolean isUpfilling = false;
	private boolean isDownfilling = false;
	private int NumberLine;
	private static final int SCROLL_ITEM_TIME=1000;
	private static final int SELSECT_TIME=500;
	/**
	 * Used both as the step of 5 positions and as a 5-pixel gap added to the measured item height.
	 */
	private static final int VERSPECING=5;

	public VerticalSmoothGridView(Context context) {
		super(context);
	}

	public VerticalSmoothGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VerticalSmoothGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private Runnable upRunable = new Runnable() {
		@Override
		public void run() {
			if (getSelectedItemPosition() - VERSPECING >= 0) {
				setSelection(getSelectedItemPosition() - VERSPECING);
			}
			setFillingFalse();
		}
	};

	private Runnable downRunable = new Runnable() {
		@Override
		public void run() {
			if (getSelectedItemPosition() + VERSPECING <= getCount() - 1) {
				setSelection(getSelectedItemPosition() + VERSPECING);
			}
			setFillingFalse();
		}
	};
	
	/**
	 * Leaves the flags alone, since right presses never set them.
	 */
	private Runnable nextRunable = new Runnable() {
		@Override
		public void run() {
			if (getSelectedItemPosition()+1 < getCount()) {
				setSelection(getSelectedItemPosition()+1);
			}
		}
	};
	
	private Runnable lastRunable = new Runnable() {
		@Override
		public void run() {
				// Selects the last item and re-enables up and down presses.
				setSelection(getCount() - 1);
			setFillingFalse();
		}
	};

	private void setFillingFalse(){
		isUpfilling = false;
		isDownfilling = false;
	}
	
	private void setFillingTure(){
		isUpfilling = true;
		isDownfilling = true;
	}
	
	private int height=0;
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Refreshes height on every key. Once positive, it stays cached.
		height=getItemHight();
		if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				if (isUpfilling || isDownfilling) {
					return true;
				} else {
					setFillingTure();
				}
				// If no position 5 back exists, the flags are reset below and the press goes to
				// the default handling.
				if (getSelectedItemPosition() - VERSPECING >= 0) {
					smoothScrollBy(-height, SCROLL_ITEM_TIME);
					postDelayed(upRunable, SELSECT_TIME);
					return true;
				}
			} else {
				return true;
			}
		} else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				if (isUpfilling || isDownfilling) {
					return true;
				} else {
					setFillingTure();
				}
				// Gives the size of the last group of 5, with 5 used for exact multiples: 13 items
				// give 3, and 15 give 5.
				LastNumber = getCount() % 5 == 0 ? 5 : getCount() % 5;
				if (getSelectedItemPosition() + VERSPECING <= getCount() - 1) {
					smoothScrollBy(height, SCROLL_ITEM_TIME);
					postDelayed(downRunable, SELSECT_TIME);
					return true;
				} else if (getSelectedItemPosition() + LastNumber <= getCount() - 1) {
					smoothScrollBy(height, SCROLL_ITEM_TIME);
					postDelayed(lastRunable, SELSECT_TIME);
					return true;
				}
			} else {
				return true;
			}

		} else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				if (getSelectedItemPosition() % 5 == 4) {
					LastNumber = getCount()%5 == 0 ? 5 : getCount()%5;
					// For position 9, NumberLine is 9 / 5 + 1 = 2; with 13 items, 9 < 12 satisfies
					// the second clause, so the view scrolls and selects item 10.
					NumberLine = (getSelectedItemPosition())/5 + 1;
					if (getSelectedItemPosition() >= getNumColumns()*NumberLine-1
							&& (getSelectedItemPosition() >= (getCount()-1)-LastNumber || getSelectedItemPosition() < getCount() - 1)) {
						smoothScrollBy(height, 1000);
						postDelayed(nextRunable, 500);
					}
				}
			} else {
				return true;
			}
			// Right presses still reach the default handling after the scroll is scheduled.
			return super.dispatchKeyEvent(event);
		} else {
			return super.dispatchKeyEvent(event);
		}
		// Reached when an up or down press could not move, so the flags set above are cleared
		// before the default handling runs.
		setFillingFalse();
		return super.dispatchKeyEvent(event);
	}

	public int getItemHight(){
		// Measures the first child's height plus 5. While no child exists it stays 0, so scrolls
		// move by 0 pixels until one appears.
		if(height>0){
			return height;
		}else{
			if(getChildAt(0)!=null){
				height=getChildAt(0).getHeight()+VERSPECING;
			}
			return height;
		}
	}
}
