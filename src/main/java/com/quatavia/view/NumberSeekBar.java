/*
 * Seek bar that draws the time at the current progress next to its thumb. The setters store
 * duration, visibility, pause state, paint style and offsets; onDraw maps progress to both the x
 * position and the time in milliseconds, and formatTime turns that time into an
 * hours:minutes:seconds label.
 */
package com.quatavia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

import java.util.Locale;

/**
 * 播放进度条：在滑块处显示当前播放时间（快进快退或暂停时）
 */
public class NumberSeekBar extends SeekBar {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** 片长，毫秒 */
    private int duration;
    /**
     * The label is drawn when this is true or the bar is paused; hiding it takes both false.
     */
    private boolean textVisible = true;
    /**
     * Pausing shows the label even when setTextVisiable(false) was called.
     */
    private boolean pause;
    private int imageLeft, imageTop;
    private int textLeft, textTop;

    public NumberSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setDuration(int duration) {
        this.duration = duration;
        invalidate();
    }

    public void setTextSize(int size) {
        textPaint.setTextSize(size);
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
    }

    public void setMyPadding(int left, int top, int right, int bottom) {
        setPadding(left, top, right, bottom);
    }

    /** 时间标签相对滑块的偏移 */
    public void setImagePadding(int left, int top) {
        imageLeft = left;
        imageTop = top;
    }

    /** 文字在标签内的偏移 */
    public void setTextPadding(int left, int top) {
        textLeft = left;
        textTop = top;
    }

    public void setTextVisiable(boolean visible) {
        textVisible = visible;
        invalidate();
    }

    public void setPause(boolean pause) {
        this.pause = pause;
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skips the label before a positive duration and max are known, which also avoids dividing
        // by a zero max.
        if ((!textVisible && !pause) || duration <= 0 || getMax() <= 0) {
            return;
        }
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        // Example: width 1000, left and right padding 20, progress 250 of max 1000 gives x = 20 +
        // 960 × 0.25 = 260 plus the two left offsets.
        float x = getPaddingLeft() + available * (float) getProgress() / getMax() + imageLeft + textLeft;
        // Subtracting half of ascent plus descent centres the text vertically on the bar before
        // the top offsets are added.
        float y = getHeight() / 2f - (textPaint.ascent() + textPaint.descent()) / 2 + imageTop + textTop;
        // The long cast keeps duration × progress from overflowing int: 7,200,000 ms × 1000
        // exceeds 2^31; 250 of 1000 then gives 1,800,000 ms.
        canvas.drawText(formatTime((long) duration * getProgress() / getMax()), x, y, textPaint);
    }

    private static String formatTime(long ms) {
        long seconds = ms / 1000;
        // 1,800,000 ms becomes 1800 s and "00:30:00"; hours are not wrapped, so 100 hours prints
        // as "100:00:00".
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
