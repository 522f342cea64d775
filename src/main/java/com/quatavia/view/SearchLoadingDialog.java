/*
 * Search loading overlay that behaves exactly like LiveLoadingDialog and adds nothing.
 */
package com.quatavia.view;

import android.content.Context;

/**
 * 搜索加载遮罩（与 LiveLoadingDialog 相同）
 */
public class SearchLoadingDialog extends LiveLoadingDialog {

    public SearchLoadingDialog(Context context, int theme) {
        super(context, theme);
    }
}
