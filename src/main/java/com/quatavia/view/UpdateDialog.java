/*
 * Dialog whose layout resource is passed at construction and applied in onCreate. Any key event
 * dismisses it, and the click handler does nothing.
 */
package com.quatavia.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

/**
 * 自定义升级dialog
 */
@SuppressLint("ResourceAsColor")
public class UpdateDialog extends Dialog implements View.OnClickListener {
	Context context;
	/**
	 * When this stays 0, as with the one-argument constructor, onCreate sets no content view.
	 */
	int layoutRes;

	public UpdateDialog(Context context) {
		super(context);
		this.context = context;

	}

	public UpdateDialog(Context context, int layoutRes) {
		super(context);
		this.context = context;
		this.layoutRes = layoutRes;

	}

	public UpdateDialog(Context context, int theme, int layoutRes) {
		super(context, theme);
		this.context = context;
		this.layoutRes = layoutRes;
	}

	@Override
	@SuppressLint("ResourceAsColor")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content is applied in onCreate, so a layout id given to the constructor takes effect
		// when the dialog is created for showing.
		if (layoutRes != 0) {
			setContentView(layoutRes);
		}
		setOnKeyListener(keyLister);
	}

	@Override
	public void onClick(View view) {
		
	}

	private DialogInterface.OnKeyListener keyLister = new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent keyEvent) {
			// Dismisses on every key, back included, and returns true so no other key handling
			// runs.
			UpdateDialog.this.dismiss();
			return true;
		}
	};
}
