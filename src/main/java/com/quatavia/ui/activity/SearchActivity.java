/*
 * Runs a search screen for a TV-style remote: on-screen letter and digit keys, or the soft
 * keyboard, build a keyword, every change restarts the search at page 1, and results fill a grid
 * fetched 8 items per page. Edits flow through doClick or the text watcher into searchFromBuilder
 * or resetAndSearch, which reset paging before searchByKeyword sends a request through a new
 * presenter; answers return through onAssetList or onError. Paging shares currentPage (page to
 * request), loadedPages (pages held) and maxPages/totalPages (from the reported total), and
 * loadNextPage advances only after the previous page has arrived. onKeyDown moves focus by hand
 * between keyboard and grid, with lastFocusedView remembering where to return.
 */
package com.quatavia.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridatro.portalmvp.config.SessionStore;
import com.pridatro.portalmvp.util.AnalyticsHelper;
import com.pridatro.portalmvp.mvp.bean.SearchByNameBean;
import com.pridatro.portalmvp.mvp.beanResult.AssetList;
import com.pridatro.portalmvp.mvp.beanResult.ChildColumnList;
import com.pridatro.portalmvp.mvp.network.SubscriptionManager;
import com.pridatro.portalmvp.mvp.presenter.SearchByNamePresenter;
import com.pridatro.portalmvp.mvp.view.AssetListView;
import com.umeng.analytics.MobclickAgent;
import com.quatavia.base.AppConfig;
import com.quatavia.ui.R;
import com.quatavia.ui.adapter.AssetAdapter;
import com.quatavia.util.AnimationHelper;
import com.quatavia.util.CommonUtils;
import com.quatavia.util.Logger;
import com.quatavia.view.SearchGridview;
import com.quatavia.view.shimmer.ShimmerFrameLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements AssetListView so it can be passed to the presenter as the receiver of search answers;
 * the View.OnClickListener method is empty, and doClick dispatches the keyboard buttons by view
 * id.
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener, AssetListView {
    private String tag = "SearchActivity";
    private Context context;
    /**
     * Page number, starting at 1, sent with the next request; loadNextPage raises it before
     * fetching, and the error and empty-answer paths set it back to the pages already held.
     */
    private int currentPage = 1;
    private LinearLayout leftLayout;
    private ImageView searchHintIcon;
    private TextView totalText;
    private TextView pageText;
    private TextView typeText;
    private ArrayList<AssetList> results;
    private AssetAdapter resultAdapter;
    private LinearLayout keyboardLayout;
    private EditText keywordInput;
    private TextView keywordHint;
    private GridView resultGrid;
    private SearchByNamePresenter searchPresenter;
    private ImageButton clearButton, deleteButton;
    private Button digit1, digit2, digit3, digit4, digit5, digit6, digit7, digit8, digit9;
    private Button digitA, digitB, digitC, digitD, digitE, digitF, digitG, digitH, digitI;
    private Button digitU, digitV, digitW, digitX, digitY, digitZ;
    private Button digitP, digitQ, digitR, digitS, digitT;
    private Button digitJ, digitK, digitL, digitM, digitN, digitO;
    private Button digit0;
    private int pendingIndex = -1;
    private String lastQuery = null;
    /**
     * Working copy of the keyword; doClick rebuilds it from the input text before each edit, so
     * characters typed through the soft keyboard are kept.
     */
    private StringBuilder keywordBuilder;
    /**
     * "ALL" and "H265" change the detail intent and the request arguments; updateTypeLabel maps
     * the known values to a label.
     */
    private String vodType = "movie";
    private String searchFilter;
    /**
     * Its id goes into every request, and while it is null searchByKeyword sends nothing and shows
     * no loading indicator.
     */
    private ChildColumnList childColumn;
    /**
     * Limit checked by loadNextPage; a reset sets it to 0 so no further page is asked for until
     * the first page's total arrives.
     */
    private int maxPages;
    /**
     * Number of 8-item pages currently held in results, recomputed from its size.
     */
    private int loadedPages;
    /**
     * Rounded-up page count from the reported total, shown after the slash in the page label.
     */
    private int totalPages;
    /**
     * Read only by the input's click listener; at its initial 13 a click toggles the soft
     * keyboard.
     */
    private int enterKeyCode = 13;
    // Scrolling the mouse wheel down over the grid loads the next page
    private View.OnGenericMotionListener genericMotionListener = new View.OnGenericMotionListener() {
        @Override
        public boolean onGenericMotion(View v, MotionEvent event) {
            if (MotionEvent.ACTION_SCROLL == event.getAction()) {
                if (event.getAxisValue(MotionEvent.AXIS_VSCROLL) < 0.0f) {
                    // Only once a first page is on screen; loadNextPage still applies its own page
                    // limits.
                    if (null != results && results.size() > 0) {
                        loadNextPage();
                    }
                }
            }
            // Returning false leaves the event unconsumed, so the grid's own scroll handling still
            // runs.
            return false;
        }
    };
    private int focusedIndex = -1;
    /**
     * Shared by all 36 character keys: text grows to 30 while focused and returns to 20 on
     * leaving.
     */
    private View.OnFocusChangeListener keyFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                ((Button) v).setTextSize(30);
            } else {
                ((Button) v).setTextSize(20);
                // Recording the key that loses focus lets restoreLastFocus return to it when D-pad
                // left leaves the grid.
                lastFocusedView = v;
            }
        }
    };
    /**
     * Used by the clear and delete icon buttons, which scale by 1.05 through focusScaler instead
     * of changing text size.
     */
    private View.OnFocusChangeListener iconFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                focusScaler.scaleTo(v, 1.05F);
            } else {
                focusScaler.scaleFrom(v, 1.05F);
                lastFocusedView = v;
            }
        }
    };
    /**
     * Set by the key, icon and input focus listeners whenever one of them loses focus; null until
     * the first loss.
     */
    private View lastFocusedView;
    private AnimationHelper focusScaler;
    /**
     * Cell highlighted last, so onItemSelected can remove its shimmer, background and scale when
     * the selection moves.
     */
    private View previousItemView;

    /**
     * setFocusable(true) comes first because requestFocus does nothing on a view that is not
     * focusable; with no recorded view the call has no effect.
     */
    private void restoreLastFocus() {
        if (null != lastFocusedView) {
            lastFocusedView.setFocusable(true);
            lastFocusedView.requestFocus();
        }
    }

    /**
     * Setting results to null makes onAssetList treat the next answer as a first page, and
     * maxPages 0 blocks loadNextPage until that answer sets the limit.
     */
    private void resetAndSearch(String keyword) {
        currentPage = 1;
        maxPages = 0;
        results = null;
        clearResults();
        clearPageTexts();
        searchByKeyword(keyword);
    }

    private void setupInputListeners() {
        keywordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    searchHintIcon.setVisibility(View.GONE);
                } else {
                    // After losing focus the search icon reappears only when the input is empty.
                    if (keywordInput.getText().length() > 0) {
                        searchHintIcon.setVisibility(View.GONE);
                    } else {
                        searchHintIcon.setVisibility(View.VISIBLE);
                    }
                    lastFocusedView = v;
                }
            }
        });
        keywordInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // The focus check keeps the setText done by searchFromBuilder, while a keyboard
                // button holds focus, from sending a second request for the same text; here only
                // typing into the focused input searches.
                if (keywordInput.hasFocus()) {
                    String keyword = keywordInput.getText().toString();
                    resetAndSearch(keyword);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        keywordInput.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (enterKeyCode == 13) {
                    InputMethodManager mImm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    mImm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    hideKeyboard();
                }

            }
        });
        resultGrid.setOnGenericMotionListener(genericMotionListener);
    }

    private void initFocusScaler() {
        focusScaler = new AnimationHelper();
    }


    /**
     * Must run before bindKeyFocusListeners and onKeyDown, which use these fields without null
     * checks.
     */
    private void findKeyButtons() {
        digitA = (Button) findViewById(R.id.a);
        digitB = (Button) findViewById(R.id.b);
        digitC = (Button) findViewById(R.id.c);
        digitD = (Button) findViewById(R.id.d);
        digitE = (Button) findViewById(R.id.e);
        digitF = (Button) findViewById(R.id.f);
        digitG = (Button) findViewById(R.id.g);
        digitH = (Button) findViewById(R.id.h);
        digitI = (Button) findViewById(R.id.i);
        digitJ = (Button) findViewById(R.id.j);
        digitK = (Button) findViewById(R.id.k);
        digitL = (Button) findViewById(R.id.l);
        digitM = (Button) findViewById(R.id.m);
        digitN = (Button) findViewById(R.id.n);
        digitO = (Button) findViewById(R.id.o);
        digitP = (Button) findViewById(R.id.p);
        digitQ = (Button) findViewById(R.id.q);
        digitR = (Button) findViewById(R.id.r);
        digitS = (Button) findViewById(R.id.s);
        digitT = (Button) findViewById(R.id.t);
        digitV = (Button) findViewById(R.id.v);
        digitU = (Button) findViewById(R.id.u);
        digitW = (Button) findViewById(R.id.w);
        digitX = (Button) findViewById(R.id.x);
        digitY = (Button) findViewById(R.id.y);
        digitZ = (Button) findViewById(R.id.z);
        digit0 = (Button) findViewById(R.id.key_0);
        digit1 = (Button) findViewById(R.id.key_1);
        digit2 = (Button) findViewById(R.id.key_2);
        digit3 = (Button) findViewById(R.id.key_3);
        digit4 = (Button) findViewById(R.id.key_4);
        digit5 = (Button) findViewById(R.id.key_5);
        digit6 = (Button) findViewById(R.id.key_6);
        digit7 = (Button) findViewById(R.id.key_7);
        digit8 = (Button) findViewById(R.id.key_8);
        digit9 = (Button) findViewById(R.id.key_9);
        clearButton = (ImageButton) findViewById(R.id.search_keybord_full_clear);
        deleteButton = (ImageButton) findViewById(R.id.search_keybord_full_del);
    }

    private void bindKeyFocusListeners() {
        digitA.setOnFocusChangeListener(keyFocusListener);
        digitB.setOnFocusChangeListener(keyFocusListener);
        digitC.setOnFocusChangeListener(keyFocusListener);
        digitD.setOnFocusChangeListener(keyFocusListener);
        digitE.setOnFocusChangeListener(keyFocusListener);
        digitF.setOnFocusChangeListener(keyFocusListener);
        digitG.setOnFocusChangeListener(keyFocusListener);
        digitH.setOnFocusChangeListener(keyFocusListener);
        digitI.setOnFocusChangeListener(keyFocusListener);
        digitJ.setOnFocusChangeListener(keyFocusListener);
        digitK.setOnFocusChangeListener(keyFocusListener);
        digitL.setOnFocusChangeListener(keyFocusListener);
        digitM.setOnFocusChangeListener(keyFocusListener);
        digitN.setOnFocusChangeListener(keyFocusListener);
        digitO.setOnFocusChangeListener(keyFocusListener);
        digitP.setOnFocusChangeListener(keyFocusListener);
        digitQ.setOnFocusChangeListener(keyFocusListener);
        digitR.setOnFocusChangeListener(keyFocusListener);
        digitS.setOnFocusChangeListener(keyFocusListener);
        digitT.setOnFocusChangeListener(keyFocusListener);
        digitU.setOnFocusChangeListener(keyFocusListener);
        digitV.setOnFocusChangeListener(keyFocusListener);
        digitW.setOnFocusChangeListener(keyFocusListener);
        digitX.setOnFocusChangeListener(keyFocusListener);
        digitY.setOnFocusChangeListener(keyFocusListener);
        digitZ.setOnFocusChangeListener(keyFocusListener);
        digit0.setOnFocusChangeListener(keyFocusListener);
        digit1.setOnFocusChangeListener(keyFocusListener);
        digit2.setOnFocusChangeListener(keyFocusListener);
        digit3.setOnFocusChangeListener(keyFocusListener);
        digit4.setOnFocusChangeListener(keyFocusListener);
        digit5.setOnFocusChangeListener(keyFocusListener);
        digit6.setOnFocusChangeListener(keyFocusListener);
        digit7.setOnFocusChangeListener(keyFocusListener);
        digit8.setOnFocusChangeListener(keyFocusListener);
        digit9.setOnFocusChangeListener(keyFocusListener);
        clearButton.setOnFocusChangeListener(iconFocusListener);
        deleteButton.setOnFocusChangeListener(iconFocusListener);
    }


    private void setupResultListeners() {
        resultGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SearchActivity.this, VodDetailsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                String vodstate = "";
                // For "ALL" the detail screen gets vodstate "sousou_all" and no vodtype extra; any
                // other type sends vodtype and an empty vodstate.
                if (vodType.equals("ALL")) {
                    vodstate = "sousou_all";
                } else {
                    intent.putExtra("vodtype", vodType);
                }
                intent.putExtra("vodstate", vodstate);
                intent.putExtra("columnId", SessionStore.movieColumnId);
                intent.putExtra("type", "0");
                intent.putExtra("subtype", "");
                // The clicked position indexes results directly, so results must hold the grid's
                // items in grid order.
                intent.putExtra("shelveAsset", (Serializable) results.get(position));
                startActivity(intent);
                SearchActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
        resultGrid.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // More is loaded only while the grid has focus and the first visible item has
                // reached totalItemCount minus visibleItemCount. Example: 16 items with 8 visible
                // gives 8, so once item 8 is the first visible one the next page is requested.
                int loadedItems = totalItemCount - visibleItemCount;
                if (resultGrid.hasFocus()) {
                    if (firstVisibleItem < loadedItems) {
                        return;
                    }
                    loadNextPage();
                }
            }
        });
        resultGrid.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Page of the selected cell at 8 cells per page: position 9 gives index 10,
                // remainder 2, so page 10/8+1 = 2; position 7 gives index 8, remainder 0, so page
                // 1.
                int selectedIndex = resultGrid.getSelectedItemPosition() + 1;
                int mod = selectedIndex % 8;
                int pageNum = mod == 0 ? selectedIndex / 8 : selectedIndex / 8 + 1;
                pageText.setText(pageNum + "/" + totalPages + getResources().getString(R.string.page));
                // view may be null, so the highlight is guarded; the old cell is cleared
                // afterwards and this view stored for the next change.
                if (view != null) {
                    ShimmerFrameLayout sfl = (ShimmerFrameLayout) view.findViewById(R.id.shimmer_relate);
                    sfl.startShimmerAnimation();
                    View itemView = view.findViewById(R.id.movetype_details_item_rv);
                    itemView.setBackgroundDrawable(getResources().getDrawable(R.drawable.video_bg_selector));
                    focusScaler.animateScaleTo(view, 1.05f);
                }

                if (previousItemView != null) {
                    ShimmerFrameLayout sfl = (ShimmerFrameLayout) previousItemView.findViewById(R.id.shimmer_relate);
                    sfl.stopShimmerAnimation();
                    View itemView = previousItemView.findViewById(R.id.movetype_details_item_rv);
                    itemView.setBackgroundDrawable(null);
                    focusScaler.animateScaleFrom(previousItemView, 1.05f);
                }

                previousItemView = view;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Runs before initialize in onCreate, so updateTypeLabel and the first search already see the
     * passed type, filter and column.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        // The "VOD_TYPE" extra replaces the default "movie" when the extra is present.
        String typeExtra = intent.getStringExtra("VOD_TYPE");
        if (typeExtra != null) {
            vodType = typeExtra;
        }
        // May be null; passed unchanged with every request.
        searchFilter = intent.getStringExtra("filter");
        childColumn = (ChildColumnList) intent.getSerializableExtra("childColumn");
    }

    /**
     * Pushes the builder into the input and applies the same resets as resetAndSearch, so the
     * search always restarts at page 1.
     */
    private void searchFromBuilder() {
        String keyword = keywordBuilder.toString();
        keywordInput.setText(keyword);
        currentPage = 1;
        maxPages = 0;
        results = null;
        clearResults();
        clearPageTexts();
        searchByKeyword(keyword);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(keywordInput.getWindowToken(), 0);
    }

    /**
     * Two guards: stop once currentPage reaches maxPages, and advance only while currentPage is
     * not ahead of loadedPages, which blocks a second request while a page is awaited. Example:
     * maxPages 3, loadedPages 1, currentPage 1 requests page 2; calls before that answer see 2 <=
     * 1 fail and do nothing.
     */
    private void loadNextPage() {
        Logger.verbose("pagelog", "pageindex=" + currentPage + "....vodpageindex=" + loadedPages);
        if (currentPage >= maxPages) {
            return;
        }

        if (currentPage <= loadedPages) {
            System.gc();
            currentPage++;
            Logger.verbose("pagelog", "请求页数===" + currentPage);
            // The keyword comes from the input, so the next page matches the text currently shown.
            String keyword = keywordInput.getText().toString();
            searchByKeyword(keyword);
        }
    }

    /**
     * Empties the adapter's list in place and refreshes the grid; skipped when no adapter exists
     * yet.
     */
    private void clearResults() {
        if (resultAdapter != null && resultAdapter.assets != null) {
            resultAdapter.assets.clear();
            resultAdapter.notifyDataSetChanged();
        }
    }

    private void clearPageTexts() {
        pageText.setText("");
        totalText.setText("");
    }

    /**
     * Values not listed here, such as "H265", leave the label as the layout set it.
     */
    private void updateTypeLabel() {
        if (vodType.equals("ALL")) {
            typeText.setText(R.string.serach_all_str);
        } else if (vodType.equals("Amazigh")) {
            typeText.setText(R.string.showtime_amazigh);
        } else if (vodType.equals("movie")) {
            typeText.setText(R.string.showtime_movie);
        } else if (vodType.equals("teleplay")) {
            typeText.setText(R.string.showtime_tv);
        } else if (vodType.equals("variety")) {
            typeText.setText(R.string.showtime_entertainment);
        } else if (vodType.equals("cartoon")) {
            typeText.setText(R.string.showtime_cartoon);
        } else if (vodType.equals("concert")) {
            typeText.setText(R.string.showtime_mtv);
        }
    }

    /**
     * Acts only when the selected position is a multiple of 4 (0, 4, 8, ...), then removes
     * shimmer, background and scale from that cell; other positions are left highlighted.
     */
    private void unhighlightSelected() {
        int i = resultGrid.getSelectedItemPosition() % 4;
        View selectedView;
        View itemView;
        if (i == 0) {
            selectedView = resultGrid.getSelectedView();
            if (selectedView != null) {
                ShimmerFrameLayout sfl = (ShimmerFrameLayout) selectedView.findViewById(R.id.shimmer_relate);
                sfl.stopShimmerAnimation();
                itemView = selectedView.findViewById(R.id.movetype_details_item_rv);
                itemView.setBackgroundDrawable(null);
                focusScaler.animateScaleFrom(selectedView, 1.05f);
                selectedView.setSelected(false);
            }
        }
    }

    /**
     * Draws the same highlight as onItemSelected on the cell already selected when onKeyDown hands
     * focus to the grid.
     */
    private void highlightSelected() {
        View selectedView = resultGrid.getSelectedView();
        if (selectedView != null) {
            ShimmerFrameLayout sfl = (ShimmerFrameLayout) selectedView.findViewById(R.id.shimmer_relate);
            sfl.startShimmerAnimation();
            View itemView = selectedView.findViewById(R.id.movetype_details_item_rv);
            itemView.setBackgroundDrawable(getResources().getDrawable(R.drawable.video_bg_selector));
            focusScaler.animateScaleTo(selectedView, 1.05f);
            selectedView.setSelected(true);
        }
    }

    @Override
    protected void setupBackground() {
        // Only one package name gets a different background; every other build keeps the layout's.
        if ("com.supernet.latinomovie".equals(AppConfig.getPackageName2())) {
            View viewById = findViewById(R.id.serach_layout);
            viewById.setBackgroundResource(R.drawable.home_latino_bg);
        }
    }

    @Override
    public void onError(String error) {
        // Rolls currentPage back to the pages already held, undoing a loadNextPage increment,
        // before the toast and error view.
        resetPageIndexToLast();
        hideLoading();
        CommonUtils.showToast(context, getResources().getString(R.string.search_result_hint), R.drawable.toast_err);
        showError(error, RetryMode.EXIT_RETRY, R.drawable.upgrade, 0, 0);
    }

    @Override
    public void onAssetList(List<AssetList> searchList, int total, String requestKeyword) {
        String currentKeyword = keywordInput.getText().toString();

        // Answers for a keyword no longer in the input are dropped, so a slow reply to an older
        // keyword cannot replace newer results; hideLoading below is skipped for them too.
        if (requestKeyword.equals(currentKeyword)) {
            if (searchList != null && searchList.size() > 0) {
                // Items already held mean this is a later page: it is appended and loadedPages
                // recomputed, e.g. 8 held plus 8 new gives 16 and loadedPages 2.
                if (results != null && results.size() > 0) {
                    // 提交到适配器
                    Logger.debug(tag, "for if 有搜索到内容");
                    if (null != searchList && searchList.size() > 0) {
                        results.addAll(searchList);
                        loadedPages = computePageCount();
                        resultAdapter.setAssets(results);
                        if (loadedPages > 1) {
                            pageText.setText((loadedPages - 1) + "/" + totalPages + getString(R.string.page));
                        }

                    }
                } else {
                    loadedPages = 1;
                    // First page: the total sets the page count at 8 per page, e.g. total 20 gives
                    // 20/8+1 = 3, which also becomes maxPages for loadNextPage.
                    totalPages = (total % 8 == 0) ? (total / 8) : ((total / 8) + 1);
                    pageText.setText(loadedPages + "/" + totalPages + getString(R.string.page));
                    totalText.setText(getString(R.string.total_movelist_number) + total + getString(R.string.total_movelist_numset));
                    maxPages = totalPages;

                    if (null != searchList && searchList.size() > 0) {
                        Logger.debug(tag, "for else  if 有搜索到内容");

                        // 设置适配器
                        if (results == null) {
                            results = new ArrayList<AssetList>();
                        }
                        results.clear();
                        results.addAll(searchList);
                        // Each first page gets a new adapter over results, set on the grid.
                        resultAdapter = new AssetAdapter(context, results);
                        resultGrid.setAdapter(resultAdapter);
                    }
                }
                if (results == null || results.size() <= 0) {
                    loadedPages = 0;
                    pageText.setText(loadedPages + "/" + totalPages + getString(R.string.page));
                    CommonUtils.showToast(context, getResources().getString(R.string.search_result_hint), R.drawable.toast_err);
                    Logger.debug(tag, "for循环结束");
                }


            } else {

                // An empty answer while items are shown means the requested page had nothing:
                // currentPage drops back to loadedPages so a later scroll can ask again.
                if (results != null && results.size() > 0) {
                    Logger.debug(tag, "else 有搜索到内容");

                    this.currentPage = loadedPages;
                } else {
                    // Empty answer to a first page: toast, an empty adapter on the grid, cleared
                    // labels and currentPage 1.
                    Logger.debug(tag, "else 没有搜索到内容");
                    CommonUtils.showToast(context, getResources().getString(R.string.search_result_hint), R.drawable.toast_err);
                    results = new ArrayList<AssetList>();
                    // 设置适配器
                    resultAdapter = new AssetAdapter(context, results);
                    resultGrid.setAdapter(resultAdapter);

                    pageText.setText("");
                    totalText.setText("");

                    this.currentPage = 1;
                }
            }

            hideLoading();
        }
    }

    @Override
    protected void initialize() {
        initViews();
        initData();
        bindListeners();
        updateTypeLabel();

        resultGrid.clearFocus();
        resultGrid.setFocusable(false);
    }

    protected void searchByKeyword(String keyword) {
        // An empty keyword sends no request and hides the loading indicator. Clearing or
        // deleting the last character therefore just empties the grid.
        if (TextUtils.isEmpty(keyword)) {
            hideLoading();
            return;
        }
        // A new presenter is made per request with this activity as its AssetListView; the request
        // carries the session's token, user name and portal code, the column id, the keyword, page
        // size 8 and currentPage.
        searchPresenter = new SearchByNamePresenter(this);
        if (childColumn != null) {
            showLoading();
            // Only "H265" sends "3" as the sixth argument; every other type sends "1".
            if (TextUtils.isEmpty(vodType) ? false : vodType.equals("H265")) {
                Logger.debug(tag, "H265电影搜索");
                searchPresenter.searchByName(new SearchByNameBean(SessionStore.getUserToken(),
                        SessionStore.getUserName(), SessionStore.getPortalCode(), childColumn.getId(), keyword, "3", 8, currentPage,
                        searchFilter));
            } else {
                searchPresenter.searchByName(new SearchByNameBean(SessionStore.getUserToken(),
                        SessionStore.getUserName(), SessionStore.getPortalCode(), childColumn.getId(), keyword, "1", 8, currentPage,
                        searchFilter));
            }
        }
    }

    @Override
    protected void initData() {
    }

    /**
     * Relies on setContentView having run; initial focus goes to the clear button.
     */
    @Override
    protected void initViews() {

        initFocusScaler();
        keywordBuilder = new StringBuilder();

        leftLayout = (LinearLayout) findViewById(R.id.left);
        searchHintIcon = (ImageView) findViewById(R.id.serach_icon_hint);
        keywordInput = (EditText) findViewById(R.id.search_keybord_input);
        keywordHint = (TextView) findViewById(R.id.search_keybord_hint);

        totalText = (TextView) findViewById(R.id.movelist_total_num);
        pageText = (TextView) findViewById(R.id.movelist_page);
        typeText = (TextView) findViewById(R.id.type_details_type);

        keyboardLayout = (LinearLayout) findViewById(R.id.search_keybord_full_layout);
        resultGrid = (SearchGridview) findViewById(R.id.search_result);
        // A transparent selector hides the grid's built-in highlight; selected cells are marked
        // instead by shimmer, background and scale.
        resultGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));

        findKeyButtons();
        bindKeyFocusListeners();
        setupInputListeners();

        clearButton.requestFocus();

    }

    /**
     * Clear empties the keyword, delete removes its last character, and any other view appends its
     * tag; every branch ends in searchFromBuilder, restarting at page 1.
     */
    public void doClick(View view) {
        int id = view.getId();

        if (id == R.id.search_keybord_full_clear) {
            keywordBuilder = new StringBuilder();
            searchHintIcon.setVisibility(View.VISIBLE);
            searchFromBuilder();

        } else if (id == R.id.search_keybord_full_del) {
            // Delete on an empty input shows the hint and searches the empty string, which
            // searchByKeyword ignores.
            keywordBuilder = new StringBuilder(keywordInput.getText().toString());
            if (keywordBuilder.length() >= 0) {
                if (keywordBuilder.length() == 0) {
                    searchHintIcon.setVisibility(View.VISIBLE);
                } else {
                    searchHintIcon.setVisibility(View.GONE);
                    keywordBuilder.deleteCharAt(keywordBuilder.length() - 1);
                }
            } else {
                searchHintIcon.setVisibility(View.VISIBLE);
            }
            searchFromBuilder();
        } else {    //按钮字符
            keywordBuilder = new StringBuilder(keywordInput.getText().toString());
            Object buttonTag = view.getTag();
            // append(Object) uses String.valueOf, so a view without a tag would add the text
            // "null".
            keywordBuilder.append(buttonTag);
            if (keywordBuilder.length() > 0) {
                searchHintIcon.setVisibility(View.GONE);
            } else {
                searchHintIcon.setVisibility(View.VISIBLE);
            }
            searchFromBuilder();
        }
    }

    @Override
    protected void bindListeners() {
        setupResultListeners();
    }

    /**
     * Sets both counters to the pages held, rounding up at 8 per page: 17 items give 17/8+1 = 3;
     * with nothing held only currentPage changes, to 1.
     */
    public void resetPageIndexToLast() {
        if ((null != results) && (results.size() > 0)) {
            int num = 0;
            if (results.size() % 8 == 0) {
                num = results.size() / 8;
            } else {
                num = results.size() / 8 + 1;
            }
            loadedPages = num;
            currentPage = num;
        } else {
            currentPage = 1;
        }
    }

    /**
     * Same computation as resetPageIndexToLast, used from onRestart so paging resumes from the
     * results already shown.
     */
    public void syncPageIndexToLast() {
        if ((null != results) && (results.size() > 0)) {
            int num = 0;
            if (results.size() % 8 == 0) {
                num = results.size() / 8;
            } else {
                num = results.size() / 8 + 1;
            }
            loadedPages = num;
            currentPage = num;
        } else {
            currentPage = 1;
        }
    }

    protected void showLoading() {
        CommonUtils.showSearchLoading(this, R.string.str_data_loading);
    }

    protected void hideLoading() {
        CommonUtils.dismissSearchLoading();
    }

    /**
     * Rounded-up page count at 8 per page; returns 1, not 0, for null or empty results.
     */
    public int computePageCount() {
        int counts = 1;
        if ((null != results) && (results.size() > 0)) {
            if (results.size() % 8 == 0) {//无余数
                counts = results.size() / 8;

            } else {
                counts = results.size() / 8 + 1;
            }
        }
        return counts;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * The layout is set before any view lookup, and extras are read before initialize so the label
     * and later searches see them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.mv_search_new);
        context = this;
        readIntentExtras();
        initialize();
        setupBackground();

    }

    /**
     * Empties results and dismisses any loading indicator still open.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != results) {
            results.clear();
        }
        hideLoading();
        System.gc();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Left from a grid with items: clear the highlight, make the grid unfocusable again
            // and return to the last keyboard view; returning true consumes the key so default
            // focus search does not move focus too.
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (null != resultGrid && resultGrid.hasFocus()) {
                    if (resultGrid.getCount() > 0) {
                        unhighlightSelected();
                        resultGrid.clearFocus();
                        resultGrid.setFocusable(false);
                        restoreLastFocus();
                        return true;
                    }
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // Right enters the grid only from these eight views and only when it has items;
                // the key then still goes on to super.onKeyDown.
                boolean hasFocusedButton = digitF.hasFocus() || digitL.hasFocus() || digitR.hasFocus() || digitX.hasFocus() ||
                        digit3.hasFocus() || digit9.hasFocus() || deleteButton.hasFocus() || keywordInput.hasFocus();
                if (null != resultGrid && resultGrid.getCount() > 0 && hasFocusedButton) {
                    resultGrid.setFocusable(true);
                    resultGrid.requestFocus();
                    highlightSelected();
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume in onResume for session analytics.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Realigns currentPage and loadedPages with the held results when the screen returns, such
        // as after the detail screen opened from the grid.
        syncPageIndexToLast();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases what SubscriptionManager holds under the key "search_by_name" and flushes
        // analytics before the screen stops.
        SubscriptionManager.getInstance().unsubscribe2("search_by_name");
        AnalyticsHelper.flush();
        this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

    }

}
