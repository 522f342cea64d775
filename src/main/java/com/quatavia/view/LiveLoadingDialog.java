/*
 * Dialog showing a continuously rotating image above a text line, built from the
 * live_loading_dialog layout. The rotation starts in the constructor, and setLoadingMsg changes
 * only the text.
 */
package com.quatavia.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatavia.ui.R;

/**
 * 加载中遮罩：旋转图标加一行提示
 */
public class LiveLoadingDialog extends Dialog {
    private TextView tv_loading;

    public LiveLoadingDialog(Context context, int theme) {
        super(context, theme);
        View view = LayoutInflater.from(context).inflate(R.layout.live_loading_dialog, null);
        tv_loading = (TextView) view.findViewById(R.id.live_loading_tv);
        ImageView iv_loading = (ImageView) view.findViewById(R.id.live_loading_img);
        // The animation starts before the dialog is shown, so the icon is already spinning when it
        // appears.
        iv_loading.startAnimation(AnimationUtils.loadAnimation(context, R.anim.loading_rotate));
        setContentView(view);
    }

    /**设置提示消息*/
    public void setLoadingMsg(int msg) {
        // TextView.setText(int) treats the value as a string resource id, so callers must pass an
        // R.string id, not a number to display.
        tv_loading.setText(msg);
    }
}
