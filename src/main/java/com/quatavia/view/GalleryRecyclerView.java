/*
 * RecyclerView that lets left and right D-pad presses through at most about once every 220 ms; its
 * layout, measure and adapter overrides only delegate to the base class.
 */
package com.quatavia.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.KeyEvent;

public class GalleryRecyclerView extends RecyclerView {

    public GalleryRecyclerView(Context context) {
        super(context);
    }

    public GalleryRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
    }

    @Override
    public void setAdapter(final RecyclerView.Adapter adapter) {
        super.setAdapter(adapter);
    }

    /**
     * True when the next left/right press may pass; an accepted press clears it, and runable sets
     * it again 220 ms later.
     */
    private boolean iskeyRelease = true;
    private Runnable runable = new Runnable() {
        public void run() {
            iskeyRelease = true;
        }
    };

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT
                || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT){
            // 左右键按下后220ms内不再响应，限制滑动速度
            if(event.getAction() == KeyEvent.ACTION_DOWN && iskeyRelease){
                iskeyRelease = false;
                postDelayed(runable, 220);
            }else{
                // Left/right key-ups and presses inside the 220 ms window are swallowed; e.g. with
                // key repeat every 50 ms, presses at 0 and 250 ms pass and those at 50 to 200 ms
                // are dropped.
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

}
