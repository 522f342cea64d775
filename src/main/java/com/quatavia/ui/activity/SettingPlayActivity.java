/*
 * Shows the playback settings screen and lets the user cycle the play-ratio choice with the
 * on-screen arrow buttons or the D-pad, saving the choice when Back is released. onCreate inflates
 * the layout, sets the background, runs initialize to open preferences, find views and bind
 * listeners, and only then calls loadPlayRatio, which needs both prefs and playRatioText. While
 * the screen is open the chosen ratio exists only as the text of playRatioText. savePlayRatio
 * turns that text back into its position in ratioOptions and stores the position under
 * "play_ratio".
 */
package com.quatavia.ui.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatavia.base.AppConfig;
import com.quatavia.ui.R;

public class SettingPlayActivity extends BaseActivity {
    private RelativeLayout decodeLayout;
    private RelativeLayout definitionLayout;
    private RelativeLayout playRatioLayout;
    private RelativeLayout jumpLayout;

    private TextView decodeText;
    private TextView definitionText;
    private TextView jumpText;
    private TextView playRatioText;

    private ImageButton decodeRightArrow;
    private ImageButton definitionLeftArrow;
    private ImageButton definitionRightArrow;
    private ImageButton playRatioLeftArrow;
    private ImageButton playRatioRightArrow;
    private ImageButton jumpLeftArrow;
    private ImageButton jumpRightArrow;

    /**
     * Display labels from the play_setting_playratio array. A label's position is the integer kept
     * in preferences, so reordering the array changes what already saved values mean.
     */
    private String[] ratioOptions;
    /**
     * Private "yuevideo" preferences, opened in initialize and used by both loadPlayRatio and
     * savePlayRatio.
     */
    private SharedPreferences prefs;

    /**
     * Reads the saved position, defaulting to 3 when none is stored, and shows that label. The
     * stored value must be a valid index into ratioOptions for the lookup to succeed.
     */
    private void loadPlayRatio() {
        ratioOptions = getResources().getStringArray(R.array.play_setting_playratio);
        int savedIndex = prefs.getInt("play_ratio", 3);
        playRatioText.setText(ratioOptions[savedIndex]);
    }

    /**
     * Reverse lookup: finds the first label equal to the displayed text and commits its index
     * synchronously, before onKeyUp finishes the activity. When no label matches, nothing is
     * written and the old value stays. Example: if the text equals ratioOptions[1], 1 is stored.
     */
    private void savePlayRatio() {
        SharedPreferences.Editor editor = prefs.edit();
        String currentText = (String) playRatioText.getText();
        for (int i = 0; i < ratioOptions.length; i++) {
            if (currentText != null && currentText.equals(ratioOptions[i])) {
                editor.putInt("play_ratio", i);
                editor.commit();
                return;
            }
        }
    }

    @Override
    protected void setupBackground() {
        // Picks the background drawable by the package name that AppConfig reports; every other
        // package gets the list background.
        if ("com.supernet.latinomovie".equals(AppConfig.getPackageName2())) {
            findViewById(R.id.setting_play).setBackgroundResource(R.drawable.home_latino_bg);
        } else {
            findViewById(R.id.setting_play).setBackgroundResource(R.drawable.list01_background);
        }
    }

    @Override
    protected void initialize() {
        // Preferences are opened before views and listeners are set up, and before onCreate calls
        // loadPlayRatio, which reads from them.
        prefs = getSharedPreferences("yuevideo", MODE_PRIVATE);
        initData();
        initViews();
        bindListeners();
    }

    @Override
    protected void initData() {
        // No data to initialize for play setting
    }

    @Override
    protected void initViews() {
        decodeLayout = (RelativeLayout) findViewById(R.id.play_setting_content_decode);
        definitionLayout = (RelativeLayout) findViewById(R.id.play_setting_content_definition);
        playRatioLayout = (RelativeLayout) findViewById(R.id.play_setting_content_playratio);
        jumpLayout = (RelativeLayout) findViewById(R.id.play_setting_content_jump);

        decodeText = (TextView) findViewById(R.id.play_setting_content_decode_text);
        definitionText = (TextView) findViewById(R.id.play_setting_content_definition_text);
        jumpText = (TextView) findViewById(R.id.play_setting_content_jump_text);
        playRatioText = (TextView) findViewById(R.id.play_setting_content_playratio_text);

        decodeRightArrow = (ImageButton) findViewById(R.id.play_setting_content_decode_right_arrows);
        definitionLeftArrow = (ImageButton) findViewById(R.id.play_setting_content_definition_left_arrows);
        definitionRightArrow = (ImageButton) findViewById(R.id.play_setting_content_definition_right_arrows);
        playRatioLeftArrow = (ImageButton) findViewById(R.id.play_setting_content_playratio_left_arrows);
        playRatioRightArrow = (ImageButton) findViewById(R.id.play_setting_content_playratio_right_arrows);
        jumpLeftArrow = (ImageButton) findViewById(R.id.play_setting_content_jump_left_arrows);
        jumpRightArrow = (ImageButton) findViewById(R.id.play_setting_content_jump_right_arrows);
    }

    @Override
    protected void bindListeners() {
        // Steps the ratio one option back, wrapping from the first option to the last. The search
        // keeps the last matching label and falls back to index 0 when nothing matches. Example:
        // with 4 options and the text at index 0, the text becomes option 3.
        playRatioLeftArrow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String currentText = (String) playRatioText.getText();
                int currentIndex = 0;
                for (int i = 0; i < ratioOptions.length; i++) {
                    if (currentText != null && currentText.equals(ratioOptions[i])) {
                        currentIndex = i;
                    }
                }
                if (currentIndex == 0) {
                    playRatioText.setText(ratioOptions[ratioOptions.length - 1]);
                } else {
                    playRatioText.setText(ratioOptions[currentIndex - 1]);
                }
            }
        });

        // Steps the ratio one option forward, wrapping from the last option to the first. Example:
        // with 4 options, index 3 becomes 0; text matching no label counts as index 0 and becomes
        // option 1.
        playRatioRightArrow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String currentText = (String) playRatioText.getText();
                int currentIndex = 0;
                for (int i = 0; i < ratioOptions.length; i++) {
                    if (currentText != null && currentText.equals(ratioOptions[i])) {
                        currentIndex = i;
                    }
                }
                if (currentIndex == ratioOptions.length - 1) {
                    playRatioText.setText(ratioOptions[0]);
                } else {
                    playRatioText.setText(ratioOptions[currentIndex + 1]);
                }
            }
        });

        // D-pad right or left while the ratio row has focus steps the value exactly as the arrow
        // buttons do. On key down the matching arrow switches to its _f image, and on key up it
        // returns to its _n image.
        playRatioLayout.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                String currentText = (String) playRatioText.getText();
                int currentIndex;

                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            currentIndex = 0;
                            for (int i = 0; i < ratioOptions.length; i++) {
                                if (currentText != null && currentText.equals(ratioOptions[i])) {
                                    currentIndex = i;
                                }
                            }
                            if (currentIndex == ratioOptions.length - 1) {
                                playRatioText.setText(ratioOptions[0]);
                            } else {
                                playRatioText.setText(ratioOptions[currentIndex + 1]);
                            }
                            playRatioRightArrow.setImageResource(R.drawable.select_right_arrows_f);
                            break;

                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            currentIndex = 0;
                            for (int i = 0; i < ratioOptions.length; i++) {
                                if (currentText != null && currentText.equals(ratioOptions[i])) {
                                    currentIndex = i;
                                }
                            }
                            if (currentIndex == 0) {
                                playRatioText.setText(ratioOptions[ratioOptions.length - 1]);
                            } else {
                                playRatioText.setText(ratioOptions[currentIndex - 1]);
                            }
                            playRatioLeftArrow.setImageResource(R.drawable.select_left_arrows_f);
                            break;
                    }
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            playRatioRightArrow.setImageResource(R.drawable.select_right_arrows_n);
                            break;

                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            playRatioLeftArrow.setImageResource(R.drawable.select_left_arrows_n);
                            break;
                    }
                }
                // Returning false leaves the key event unconsumed, so it continues on to the
                // activity's own key handling.
                return false;
            }
        });
    }

    /**
     * Unlike the Back key-up path in onKeyUp, this path closes the screen without calling
     * savePlayRatio.
     */
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_setting_play);
        setupBackground();
        initialize();
        // Runs after initialize so that prefs, ratioOptions' target view and the listeners are all
        // in place before the saved ratio is shown.
        loadPlayRatio();
    }

    /**
     * Releasing Back saves the displayed ratio, closes the screen and consumes the event. Every
     * other key is passed to the superclass, but false is returned for it regardless of what the
     * superclass does.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            savePlayRatio();
            finish();
            return true;
        }
        super.onKeyUp(keyCode, event);
        return false;
    }
}
