/*
 * Text view that always reports itself as focused and ignores focus changes, so TextView behaviour
 * tied to focus, such as marquee scrolling of long text, runs whether or not the view really holds
 * focus.
 */
package com.quatavia.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewDebug;
import android.widget.TextView;

public class AutoFocusedTextView extends TextView {

    public AutoFocusedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AutoFocusedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoFocusedTextView(Context context) {
        super(context);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    @Override
    @ViewDebug.ExportedProperty(category = "focus")
    public boolean isFocused() {
        return true;
    }

    /**
     * Does not call super, so TextView's own focus-change handling never runs for this view.
     */
    @Override
    protected void onFocusChanged(boolean focused, int direction,
                                  Rect previouslyFocusedRect) {
        // 忽略焦点变化
    }
}
