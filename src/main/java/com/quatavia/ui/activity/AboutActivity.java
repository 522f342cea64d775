/*
 * Shows a static about screen: onCreate loads the about layout, then picks a background drawable
 * and, for two specific package names, fills the title and description from string resources,
 * while the other lifecycle hooks stay empty.
 */
package com.quatavia.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.quatavia.base.AppConfig;
import com.quatavia.ui.R;

/**
 * 关于我们
 */
public class AboutActivity extends BaseActivity {

    private TextView titleText;
    private TextView descText;

    @Override
    protected void setupBackground() {
        // One exact package name gets its own background drawable; every other package falls
        // through to the default list background.
        if ("com.supernet.latinomovie".equals(AppConfig.getPackageName2())) {
            findViewById(R.id.setting_about).setBackgroundResource(R.drawable.home_latino_bg);
        } else {
            findViewById(R.id.setting_about).setBackgroundResource(R.drawable.list01_background);
        }
    }

    @Override
    protected void initialize() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        titleText = (TextView) findViewById(R.id.about_title);
        descText = (TextView) findViewById(R.id.about_decri);
        // Only these two package names get text set here; for any other package the title and
        // description keep whatever the layout defines.
        if (AppConfig.getPackageName2().equals("com.yuevideo.app")) {
            titleText.setText(R.string.about_me_title);
            descText.setText(R.string.about_me_info);
        } else if (AppConfig.getPackageName2().equals("com.belrivia.app")) {
            titleText.setText(R.string.about_me_title_ch);
            descText.setText(R.string.about_me_info_ch);
        }
    }

    @Override
    protected void bindListeners() {

    }

    ;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// The layout must be set before setupBackground and initViews, since both look up views by
		// id in it.
		setContentView(R.layout.layout_setting_about);
        setupBackground();
        initViews();
    }
}
