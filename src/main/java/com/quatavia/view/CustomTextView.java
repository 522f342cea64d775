/*
 * Text view that always reports itself as focused, so TextView behaviour that depends on focus,
 * such as marquee scrolling, acts as if it held focus; real focus changes are still handled
 * normally.
 */
package com.quatavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewDebug;
import android.widget.TextView;

/**
 * 定制TextView，解决长文本无法自动滚动问题
 */
public class CustomTextView extends TextView {

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    @ViewDebug.ExportedProperty(category = "focus")
    public boolean isFocused() {
        return true;
    }

}
