/*
 * Shows one message from the index_error_toast layout, whose text can be replaced or hidden after
 * construction. Any key event dismisses the dialog and is consumed.
 */
package com.quatavia.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quatavia.ui.R;

public class ToastDialog extends Dialog {
	private TextView tv_loading;
	
	public ToastDialog(Context context, int theme) {
        super(context, theme);
        // Keeps the text view reference so the setters can change the message after the content is
        // set.
        View view = LayoutInflater.from(context).inflate(R.layout.index_error_toast, null);
        tv_loading = (TextView) view.findViewById(R.id.tv_smtv_toast );
         setContentView(view);
		setOnKeyListener(keyLister);
         }
    public void setMsgGone(){
    	tv_loading.setVisibility(View.GONE);
    }
    
    /**设置提示消息*/
    public void setShowMsg(int msg){
    	// This overload goes to TextView.setText(int), so msg is a string resource id, not a
    	// number to display.
    	tv_loading.setText(msg);
    }
    
    /**设置提示消息*/
    public void setShowMsg(String msg){
    	tv_loading.setText(msg);
    }
    
    private DialogInterface.OnKeyListener keyLister = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Every key event dismisses the dialog, press or release and any key code.
            dismiss();
            return true;
        }
    };
}
