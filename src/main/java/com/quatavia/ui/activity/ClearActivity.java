/*
 * Settings screen that clears locally stored records. onCreate sets the layout and background,
 * then initialize creates a VodDao, looks up the option rows and attaches click handlers. Three
 * rows delete VodDao records by one or more type codes and confirm with a toast; the clear-all
 * text wipes every record and every link; two rows only show a toast. Pause and resume are
 * reported to the analytics agent.
 */
package com.quatavia.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.quatavia.base.AppConfig;
import com.quatavia.db.VodDao;
import com.quatavia.ui.R;
import com.quatavia.util.CommonUtils;

/**
 * 清除缓存
 */
public class ClearActivity extends BaseActivity {
    private RelativeLayout decodeLayout;
    private RelativeLayout definitionLayout;
    private RelativeLayout playRatioLayout;
    private RelativeLayout jumpLayout;
    private RelativeLayout otherLayout;
    private TextView clearAllText;
    /**
     * Created in initialize before listeners are bound, and every deleting click handler uses it.
     */
    private VodDao vodDao;

    @Override
    protected void setupBackground() {
        if ("com.supernet.latinomovie".equals(AppConfig.getPackageName2())) {
            findViewById(R.id.setting_clear).setBackgroundResource(R.drawable.home_latino_bg);
        } else {
            findViewById(R.id.setting_clear).setBackgroundResource(R.drawable.list01_background);
        }
    }

    @Override
    protected void initialize() {
        vodDao = new VodDao();
        // Views are looked up before bindListeners, because attaching listeners to rows that are
        // still null would throw.
        initViews();
        bindListeners();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        decodeLayout = (RelativeLayout) findViewById(R.id.clear_setting_content_decode);
        definitionLayout = (RelativeLayout) findViewById(R.id.clear_setting_content_definition);
        playRatioLayout = (RelativeLayout) findViewById(R.id.clear_setting_content_playratio);
        jumpLayout = (RelativeLayout) findViewById(R.id.clear_setting_content_jump);
        otherLayout = (RelativeLayout) findViewById(R.id.clear_setting_other);
        clearAllText = (TextView) findViewById(R.id.all_cache_clear_tv);
    }

    @Override
    protected void bindListeners() {
        decodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This row deletes nothing; it only shows the clean_cache toast.
                CommonUtils.showToast(context, getResources().getString(R.string.clean_cache), R.drawable.toast_smile);
            }
        });
        definitionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes eight type codes in one click; type 0 is also what the jump row removes
                // on its own, so those records are cleared by either row.
                vodDao.deleteAllByType(0);
                vodDao.deleteAllByType(4);
                vodDao.deleteAllByType(3);
                vodDao.deleteAllByType(5);
                vodDao.deleteAllByType(1);
                vodDao.deleteAllByType(12);
                vodDao.deleteAllByType(14);
                vodDao.deleteAllByType(13);
                CommonUtils.showToast(context, getResources().getString(R.string.clean_collect), R.drawable.toast_smile);
            }
        });
        playRatioLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only type 2 is deleted here.
                vodDao.deleteAllByType(2);
                CommonUtils.showToast(context, getResources().getString(R.string.clean_record), R.drawable.toast_smile);
            }
        });
        jumpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vodDao.deleteAllByType(0);
                CommonUtils.showToast(context, getResources().getString(R.string.clean_favorite), R.drawable.toast_smile);
            }
        });
        clearAllText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Text turns black while focused and white otherwise, so the focused option stands
                // out as focus moves between options.
                if (hasFocus) {
                    clearAllText.setTextColor(Color.BLACK);
                } else {
                    clearAllText.setTextColor(Color.WHITE);
                }
            }
        });
        clearAllText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the per-type rows, this removes every stored record and also all links
                // through a separate call.
                vodDao.deleteAll();
                vodDao.deleteAllLinks();
                CommonUtils.showToast(context, getResources().getString(R.string.clean_all) + "O(∩_∩)O", R.drawable.toast_smile);
            }
        });
        otherLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like the decode row, this only shows a toast and deletes nothing.
                CommonUtils.showToast(context, getResources().getString(R.string.clean_channel), R.drawable.toast_smile);
            }
        });
    }

    ;

    @Override
    public void onPause() {
        super.onPause();
        // The onResume and onPause reports to the analytics agent are paired so it can track this
        // screen's sessions.
        MobclickAgent.onPause(this);
    }

    ;

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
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
		// Layout first, since initialize looks up views in it.
		setContentView(R.layout.layout_setting_clear);

        setupBackground();
        initialize();
    }
}
