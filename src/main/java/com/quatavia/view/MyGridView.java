/*
 * Grid view that measures itself tall enough for all its rows and hands the selected Album to a
 * listener when D-pad center is pressed.
 */
package com.quatavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.quatavia.db.Album;
import com.quatavia.ui.activity.UserActivity;

/**
 * 自定义gridview，高度完整展开，确认键时通知监听器
 */
public class MyGridView extends BaseGridView {
	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGridView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public boolean isInTouchMode() {
		// Reports non-touch mode only while this grid holds focus and the real mode is not touch;
		// in every other case it reports touch mode.
		if (((hasFocus()) && (!super.isInTouchMode())))
			return false;
		else
			return true;
	}

	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 高度不受限，使GridView完整展开
		int expandSpec = View.MeasureSpec.makeMeasureSpec(536870911, -2147483648);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A null selection skips the listener, and the center key still goes on to the base grid
		// after the listener runs.
		if(keyCode==KeyEvent.KEYCODE_DPAD_CENTER && listenr!=null){
			Album al =(Album)this.getSelectedItem();
			if(al!=null)
			listenr.onItemClick((MyGridView)this,al,this.getSelectedItemPosition());
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private UserActivity.ItemActionListener listenr;
	
	public void setOnItemClickLister(UserActivity.ItemActionListener l){
		this.listenr = l;
	}
}
