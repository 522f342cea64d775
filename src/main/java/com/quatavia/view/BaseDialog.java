/*
 * Dialog that inflates a layout, by default the base dialog layout with the toast dialog style,
 * and copies a stored message into its message view when shown. It closes on any key other than
 * D-pad center, left or right. Call setMessage before show(), because only show() applies the
 * text.
 */
package com.quatavia.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.quatavia.ui.R;

public class BaseDialog extends Dialog implements View.OnClickListener{
	private boolean defaultGravity;
	private TextView mMsgTv;
	private String mMessage;
	private static final int resId = R.layout.layout_base_dialog;

	public BaseDialog(Context context) {
		this(context, resId);
	}

	public BaseDialog(Context context, int resId) {
		this(context, R.style.ToastDialog, resId);
	}
	
	public BaseDialog(Context context, int style, int resId) {
		super(context, style);
		setContentView(resId);
		// Stays null if the layout has no view with this id, and show() then skips the message.
		mMsgTv = (TextView) findViewById(R.id.layout_double_dialog_msg_tv);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT){
			return super.onKeyDown(keyCode, event);
		}else{
			// Every other key, back included, closes the dialog and is reported as handled.
			this.dismiss();
			this.cancel();
			return true;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}

	}
	
	public void setMessage(String msg) {
		mMessage = msg;
	}
	
	public void setDefaultGravity(boolean defaultGravity) {
		this.defaultGravity = defaultGravity;
	}

	@Override
	public void show() {
		super.show();
		if(mMsgTv!=null && !TextUtils.isEmpty(mMessage)){
			mMsgTv.setText(mMessage);
			if (!defaultGravity) {
				mMsgTv.setGravity(Gravity.CENTER);
			}
		}
	}

}
