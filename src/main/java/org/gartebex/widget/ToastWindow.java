/*
 * Shows a view in a dialog window styled as a toast: no title, transparent, undimmed, and neither
 * focusable nor touchable. setView and setGravity configure the window, show displays it and, for
 * a positive duration, schedules hide through the content view; otherwise the window stays until
 * hide is called.
 */
package org.gartebex.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 以窗口显示的提示（不取焦点、不接收触摸），duration 小于等于 0 时一直显示到 hide
 */
public class ToastWindow {
    private Dialog dialog;
    private View view;
    private int duration;

    public ToastWindow(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // With these flags, keys and touches pass to the window beneath, so the hint never steals
        // remote or screen input.
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    public void setView(View view) {
        this.view = view;
        dialog.setContentView(view);
    }

    /**
     * Gravity and offsets are written to the window's attributes, so they apply whether set before
     * or after show.
     */
    public void setGravity(int gravity, int xOffset, int yOffset) {
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = gravity;
        params.x = xOffset;
        params.y = yOffset;
        dialog.getWindow().setAttributes(params);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void show() {
        dialog.show();
        // The duration is in milliseconds; without a view there is nothing to post the timer on,
        // so the window stays until hide.
        if (duration > 0 && view != null) {
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hide();
                }
            }, duration);
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * Dismisses rather than hides the dialog; a later show displays it again.
     */
    public void hide() {
        dialog.dismiss();
    }
}
