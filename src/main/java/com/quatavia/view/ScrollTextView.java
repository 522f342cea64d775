/*
 * Scrolls the text upward one pixel at a time once it has more lines than fit, then jumps back to
 * the top and repeats. Setting text or attaching to a window resets to the top and schedules the
 * first step after a 10-second pause on a lazily created Handler. Each step reposts itself, and
 * detaching removes the pending step.
 */
package com.quatavia.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 实现文字自动滚动的textView
 */
public class ScrollTextView extends TextView {

    public ScrollTextView(Context context) {
        this(context, null);
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private Handler mHandler;
    private Runnable mRunnable;

    /**
     * Builds the handler and the self-reposting runnable only once, so removeCallbacks in
     * startScroll can find the step already queued.
     */
    private void initSrcoll() {
        if (null == mHandler) mHandler = new Handler();

        if (null == mRunnable) mRunnable = new Runnable() {
            @Override
            public void run() {
                int h = getHeight() - getPaddingBottom() - getPaddingTop();//draw height
                int pos = getScrollY();
                int line = getLineHeight();//each line has height
                int lines = getLineCount();//totol lines
                // If all lines fit, for example 5 lines in a 300-pixel area with a 40-pixel line
                // height (7 visible), the runnable returns without reposting and scrolling stops
                // until startScroll runs again.
                double showLines = Math.floor(h / line);
                if (lines <= showLines) return;

                long delay = 100;
                // Once the scroll passes the full text height (lines * line), the view jumps to
                // the top and waits 1 second instead of 100 ms.
                if (pos >= lines * line) {
                    delay = 1000;
                    scrollTo(0, 0);
                } else scrollBy(0, 1);

                mHandler.postDelayed(this, delay);
            }
        };
    }

    private void startScroll() {
        initSrcoll();
        scrollTo(0, 0);
        // Removing any queued step first keeps a single loop running when setText is called
        // repeatedly.
        mHandler.removeCallbacks(mRunnable);
        mHandler.postDelayed(mRunnable, 10000);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        startScroll();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (null != mHandler && null != mRunnable) mHandler.removeCallbacks(mRunnable);
        super.onDetachedFromWindow();
    }

}
