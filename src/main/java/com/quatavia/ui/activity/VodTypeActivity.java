/*
 * Shows a remote-driven, paged grid of on-demand videos for one parent column, with a left
 * navigation of child columns and a pop-up filter menu. onCreate reads the type and parent column
 * from the intent, then asks a presenter for the child columns, and buttons are built for them
 * when the reply arrives. Focusing or clicking a column switches to column mode (activeColumnIndex
 * at or above zero), and applying a filter switches to filter mode (activeColumnIndex of -1). Both
 * modes request ten assets per page, and the presenter callbacks append them to the shared
 * assetList, from which loadedPageCount, currentPage and totalPages are recomputed. Focus is moved
 * by hand between the left navigation, the grid, the page-number input and the filter menu,
 * through onKeyDown and several focus listeners, and focusedFilterView remembers the last
 * left-side item. Digit keys fill a page buffer, and the enter button jumps to that page, loading
 * ahead first when the page is not yet loaded.
 */
package com.quatavia.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pridatro.portalmvp.config.SessionStore;
import com.pridatro.portalmvp.util.AnalyticsHelper;
import com.pridatro.portalmvp.util.ErrorReporter;
import com.pridatro.portalmvp.mvp.bean.FilterByContentBean;
import com.pridatro.portalmvp.mvp.bean.FilterGenreBean;
import com.pridatro.portalmvp.mvp.bean.GetShelveDataBean;
import com.pridatro.portalmvp.mvp.bean.VodColumnContentBean;
import com.pridatro.portalmvp.mvp.beanResult.AssetList;
import com.pridatro.portalmvp.mvp.beanResult.ChildColumnList;
import com.pridatro.portalmvp.mvp.beanResult.FilterByContentResult;
import com.pridatro.portalmvp.mvp.beanResult.FilterGenreResult;
import com.pridatro.portalmvp.mvp.beanResult.GetColumnContentsResult;
import com.pridatro.portalmvp.mvp.beanResult.GetShelveDataResult;
import com.pridatro.portalmvp.mvp.beanResult.GetShelveDataResultData;
import com.pridatro.portalmvp.mvp.network.SubscriptionManager;
import com.pridatro.portalmvp.mvp.presenter.ColumnContentPresenter;
import com.pridatro.portalmvp.mvp.presenter.FilterContentPresenter;
import com.pridatro.portalmvp.mvp.presenter.FilterGenrePresenter;
import com.pridatro.portalmvp.mvp.presenter.GetShelvePresenter;
import com.pridatro.portalmvp.mvp.view.FilterByContentView;
import com.pridatro.portalmvp.mvp.view.FilterGenreView;
import com.pridatro.portalmvp.mvp.view.GetColumnContentsView;
import com.pridatro.portalmvp.mvp.view.GetShelveDataView;
import com.quatavia.base.AppConfig;
import com.quatavia.callback.PageLoadCallback;
import com.quatavia.ui.R;
import com.quatavia.ui.adapter.AssetListAdapter3;
import com.quatavia.ui.adapter.FilterLabelAdapter;
import com.quatavia.ui.adapter.FilterNumberAdapter;
import com.quatavia.ui.adapter.FilterOptionAdapter;
import com.quatavia.ui.adapter.FilterTextAdapter;
import com.quatavia.ui.adapter.TopicAdapter;
import com.quatavia.util.AnimationHelper;
import com.quatavia.util.CommonUtils;
import com.quatavia.util.DensityUtils;
import com.quatavia.util.LanguageUtils;
import com.quatavia.util.Logger;
import com.quatavia.util.SdkUtils;
import com.quatavia.server.UmengEventReporter;
import com.quatavia.view.GrapeGridview;
import com.quatavia.view.shimmer.ShimmerFrameLayout;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 点播列表Activity
 */
public class VodTypeActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener,FilterByContentView,FilterGenreView,GetColumnContentsView,GetShelveDataView {
    private String logTag = "VodTypeActivity";

    /**
     * Read from the "VOD_TYPE" extra. setTitleByType maps it to a title and filterType, and the
     * value "H265" together with a non-null parentColumn makes loadColumns skip the network
     * request.
     */
    private String vodType;
    private String dataAction = "getdata";
    private String dataExtraKey = "VOD_DATA";
    /**
     * Passed as the action argument to loadFilterGenres, both by the filter button and by the menu
     * key.
     */
    private String filterExtraKey = "VOD_FILTER";
    /**
     * One-based page cursor. Responses set it to loadedPageCount, loadNextPage raises it by one
     * before requesting, and loadPageForMode requests the page after it.
     */
    private int currentPage = 1;
    private LinearLayout leftLayout;// 左边栏
    private LinearLayout searchLayout;// 搜索
    private LinearLayout filterButton;// 筛选
    private ScrollView filterScrollView;// 左边栏ScrollView
    private LinearLayout columnContainer;// 左边栏LinearLayout
    private LinearLayout mainContentLayout;
    private TextView totalNumView; // 总共
    private TextView pageIndicator;// 当前页
    private TextView titleView;// 标题
    private GrapeGridview gridView;// 内容部分GridView
    private EditText pageInput;// 页码输入
    private Button enterButton;// 确定按钮
    private TextView subtitleView;// 栏目名称
    private RelativeLayout arrowLayout;// 箭头的layout
    /**
     * Localized page-unit text, appended to the page indicator by the grid selection listener.
     */
    private String pageUnit;// 页
    private ColumnContentPresenter columnPresenter; //栏目内容请求类
    private GetShelvePresenter shelvePresenter;
    private FilterGenrePresenter genrePresenter; //筛选请求类
    private FilterContentPresenter contentPresenter;//根据条件筛选请求类
    private TextView filterTitleView;//筛选标题
    private LinearLayout filterMenuLayout;// 筛选栏LinearLayout
    private TextView yearFilterLabel;// 年份标题
    private ListView typeListView;// 类型
    private ListView yearListView;//年份
    private ListView areaListView;//地区

    private FilterNumberAdapter yearAdapter;
    private FilterTextAdapter areaAdapter;
    private FilterOptionAdapter tagAdapter;
    private View focusedFilterView;// 得到焦点的筛选项
    private ListView searchListView;
    private RelativeLayout passwordLayout;// 输入獲取焦點
    private EditText passwordInput;// 输入密码的EditText
    private ImageView divider;// 分割线
    private ImageView cursorImage;// 输入的光標
    private Button[] columnButtons;//左侧导航栏目按钮
    /**
     * Holds the digits typed on the remote for the page number. handleDigitKey appends to it and
     * removes its last character on DEL, and pageEnterListener replaces it with an empty buffer
     * after each submission.
     */
    private StringBuilder pageInputBuffer = new StringBuilder();// 页码键盘输入缓冲区
    private TopicAdapter topicAdapter;// 专题的适配器
    private List<ChildColumnList> topicColumns;// 专题列表
    private AssetListAdapter3 assetAdapter;
    /**
     * Every asset loaded so far for the current column or filter, in pages of ten. The first
     * response replaces this list with the response's own list, and later responses append to it.
     * Its size drives computePageCount and the page counters.
     */
    private List<AssetList> assetList = new ArrayList<AssetList>();
    /**
     * Id of the child column last picked through focus, click or hover.
     */
    private int selectedColumnId;
    /**
     * Target page recorded by gotoPage before it loads ahead.
     */
    private int requestedPage;
    /**
     * Language code taken from CommonUtils in onCreate, then sent with genre and filter requests.
     */
    private String regionCode;
    /**
     * Index into childColumns while in column mode. It is -1 in filter mode, and loadNextPage and
     * loadPageForMode use it to pick which presenter to call.
     */
    private int activeColumnIndex = 0;//激活的栏目
    /**
     * Column index used for requests and for the arrow indicator. The filter paths store 100 in
     * it.
     */
    private int lastColumnIndex;
    private AnimationHelper viewScaler = new AnimationHelper();
    /**
     * Created by createPageLoader. notifyPageLoaded recreates it if it is null before calling it.
     */
    private PageLoadCallback pageLoader;
    /**
     * One-based number of the selected grid item, from which the page indicator is computed.
     */
    private int currentPositionNumber;
    private int focusedButtonIndex = 0;
    /**
     * Grid position to select when focus returns to the grid. clearSelectedItemFocus and the
     * left-key handler save it, and a column gaining focus resets it to 0.
     */
    private int gridFocusPosition = 0;
    /**
     * Total number of pages, rounded up from the server's total size divided by ten. gotoPage and
     * loadNextPage use it as their upper bound.
     */
    private int totalPages;
    private Boolean gridItemFocused = false;
    /**
     * Grid item currently shown enlarged with shimmer. The selection listener reverses its
     * animation when another item is selected.
     */
    private View focusedItemView;
    /**
     * Number of pages held in assetList, that is ceil(size / 10). loadNextPage refuses to request
     * more while currentPage is above it.
     */
    private int loadedPageCount;
    /**
     * Data from the last non-empty shelve response. appendAssets reads its total size to compute
     * the page totals.
     */
    private GetShelveDataResultData shelveData;
    private final int maxItemCount = 256;
    /**
     * The three filter values are taken from the checked rows in applyFilterSelection and reset to
     * empty strings by the filter paths.
     */
    private String selectedTag = "";
    private String selectedYear = "";
    private String selectedArea = "";
    /**
     * True when the chosen column's name equals one fixed literal. Such a column is loaded through
     * loadShelveOnce and shown as topic columns with TopicAdapter instead of assets.
     */
    private boolean isFeaturedTopic;
    /**
     * These three lists come from the genre response, and their indexes match the checked row
     * positions of the type, area and year lists.
     */
    private List<String> tagList;
    private List<String> countryList;
    private List<Integer> yearList;
    /**
     * Set by setTitleByType and passed to SearchActivity under "filter".
     */
    private String filterType;
    /**
     * Read from the "umeng_type" extra, reported in onCreate and forwarded to the details screen.
     */
    private String umengType;
    private String selectedColumnName;
    /**
     * Set by gotoPage to record whether the last load-ahead was for a column (true) or for a
     * filter (false).
     */
    private boolean isColumnMode;
    /**
     * Makes the hover listener on the main content load the first column only once.
     */
    private boolean hoverLoaded;
    /**
     * Set by loadPageForMode. The page-loaded callback moves the grid to the loaded page only
     * while this is set, then clears it.
     */
    private boolean isLoadingMore;
    /**
     * Parent column from the "childColumn" extra. Its id is the parent for both the
     * column-contents and the filter requests.
     */
    private ChildColumnList parentColumn;
    /**
     * Columns shown in the left navigation. Each button's tag is its index into this list.
     */
    private List<ChildColumnList> childColumns;

    /**
     * Stores the activity as the inherited context, which buttons, adapters and toasts use later.
     */
    public VodTypeActivity() {
        context = this;
    }

    /**
     * Runs first in initialize, so the page unit and the page-loaded callback exist before any
     * response can arrive.
     */
    private void initPageUnit() {
        pageUnit = getResources().getString(R.string.page);
        createPageLoader();
    }

    /**
     * Focusability is switched on before requesting focus, because blurGrid switches it off and a
     * view that is not focusable cannot take focus.
     */
    private void focusGrid() {
        gridView.setFocusable(true);
        gridView.requestFocus();
    }

    /**
     * Clearing focus and then making the grid unfocusable keeps D-pad navigation from landing in
     * it until focusGrid is called.
     */
    private void blurGrid() {
        gridView.clearFocus();
        gridView.setFocusable(false);
    }

    /**
     * Makes the input and its enter button reachable again, then puts focus on the input.
     */
    private void focusPageInput() {
        pageInput.setFocusable(true);
        enterButton.setFocusable(true);
        pageInput.requestFocus();
    }

    /**
     * Makes both the input and the enter button unfocusable, so the D-pad skips them until
     * focusPageInput is called.
     */
    private void blurPageInput() {
        pageInput.clearFocus();
        pageInput.setFocusable(false);
        enterButton.clearFocus();
        enterButton.setFocusable(false);

    }

    /**
     * Builds the left navigation in one of two ways. For H265 with a parentColumn it is built at
     * once from that single column. Otherwise the child columns are requested, and
     * onColumnContentsLoaded builds the buttons. The presenter is created here so that this
     * request and later featured-topic loads share it.
     */
    private void loadColumns() {
        //初始化业务类
        columnPresenter=new ColumnContentPresenter(this);
        contentPresenter = new FilterContentPresenter(this);
        // 从h265分类进入时直接使用传入的栏目
        if(!TextUtils.isEmpty(vodType)&&vodType.equals("H265")&&parentColumn!=null) {
            com.pridatro.portalmvp.util.Logger.debug(logTag, "是从h265分类进入");
            childColumns=new ArrayList<ChildColumnList>();
            childColumns.clear();
            childColumns.add(parentColumn);
            buildColumnButtons();
            blurPageInput();
            // Listeners can only be bound once the buttons exist, which is why this call follows
            // buildColumnButtons.
            bindListeners();
            if(columnButtons!=null&&columnButtons.length>0) {
                columnButtons[0].requestFocus();
            }
        }else {
            // The reply arrives in onColumnContentsLoaded, which builds the buttons while
            // isFeaturedTopic is still false.
            showLoading();
            columnPresenter.loadColumnContents(new VodColumnContentBean(
                    SessionStore.getUserToken(), SessionStore.getUserName(),
                    SessionStore.getPortalCode(), parentColumn.getId()), 1, false);
        }
    }

    /**
     * Adds one styled Button per child column to columnContainer and records it in columnButtons.
     * The 60dp value sets both the button height and its left padding. The first button has no top
     * margin, and each later one has 15dp. Nothing is built when childColumns is null or empty,
     * and columnButtons then stays null.
     */
    @SuppressWarnings("deprecation")
    private void buildColumnButtons() {
        if (childColumns != null && childColumns.size() > 0) {
            columnButtons = new Button[childColumns.size()];
            for (int i = 0; i < childColumns.size(); i++) {
                Button columnButton = new Button(context);
                columnButton.setTextSize(20);
                int firstMarginLeft = DensityUtils.dpToPx(VodTypeActivity.this, 60);
                int marginLeft = DensityUtils.dpToPx(VodTypeActivity.this, 12);
                int marginTop = DensityUtils.dpToPx(VodTypeActivity.this, 15);
                int marginRight = DensityUtils.dpToPx(VodTypeActivity.this, 13);
                LinearLayout.LayoutParams layoutpars = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, firstMarginLeft);
                layoutpars.setMargins(marginLeft, marginTop, marginLeft, 0);
                if (i == 0) {
                    layoutpars.setMargins(marginLeft, 0, marginLeft, 0);
                }
                columnButton.setLayoutParams(layoutpars);
                columnButton.setPadding(firstMarginLeft, 0, marginRight, 0);
                columnButton.setGravity(Gravity.CENTER_VERTICAL
                        | Gravity.LEFT);
                // Chinese locales show the column name, and all others show its alias.
                columnButton.setText(LanguageUtils.isChinese(VodTypeActivity.this) ? childColumns.get(i).getName() : childColumns.get(i).getAlias());
                columnButton.setTextColor(getResources().getColor(R.color.dark_bule_6a96cc));
                columnButton
                        .setBackgroundResource(R.drawable.movelist_left_selector);
                // The index is stored as a string. The column listeners read it back with
                // Integer.valueOf to look the column up in childColumns.
                columnButton.setTag(String.valueOf(i));
                columnButton.setSingleLine();
                columnButton.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                columnButton.setMarqueeRepeatLimit(6);
                columnContainer.addView(columnButton);
                if (columnButtons != null && columnButtons.length > i) {
                    columnButtons[i] = columnButton;
                }
            }
            // With more than seven columns the list may scroll, so the arrow is shown.
            // updateColumnArrow later hides it on the last column.
            if (childColumns.size() > 7) {
                arrowLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Switches to filter mode at page one and requests the first page for the rows checked in the
     * area, type and year lists. A list with no valid checked position adds no constraint and
     * leaves its value empty. It clears assetList first, so the response is treated as a first
     * page and builds a new adapter.
     */
    private void applyFilterSelection() {
        assetList.clear();
        activeColumnIndex = -1;
        currentPage = 1;
        selectedTag = "";
        selectedYear = "";
        selectedArea = "";
        // A position outside the list, such as -1 after resetFilters, fails the range check and
        // leaves selectedArea empty.
        int selectePos = areaListView.getCheckedItemPosition();
        if (selectePos >= 0 && selectePos < countryList.size()) {
            selectedArea = countryList.get(selectePos);
        }
        int selectePos2 = typeListView.getCheckedItemPosition();
        if (selectePos2 >= 0 && selectePos2 < tagList.size()) {
            selectedTag = tagList.get(selectePos2);
        }
        int selecteYearPos = yearListView.getCheckedItemPosition();
        if (selecteYearPos >= 0 && selecteYearPos < yearList.size()) {
            // Appending the Integer to the empty string turns it into its decimal text.
            selectedYear += yearList.get(selecteYearPos);
        }
        lastColumnIndex = 100;

        loadFilteredContent(selectedArea, selectedTag, selectedYear);
    }

    /**
     * Sets the title and the filter type sent to search. "shaoer" searches as "cartoon", "H265"
     * searches as "movie", and "anime" shares the cartoon title. Any other type leaves both
     * unchanged.
     */
    private void setTitleByType() {
        if (vodType.equals("movie")) {
            titleView.setText(R.string.showtime_movie);
            filterType = "movie";
        } else if (vodType.equals("teleplay")) {
            titleView.setText(R.string.showtime_tv);
            filterType = "teleplay";
        } else if (vodType.equals("variety")) {
            titleView.setText(R.string.showtime_entertainment);
            filterType = "variety";
        } else if (vodType.equals("cartoon")) {
            titleView.setText(R.string.showtime_cartoon);
            filterType = "cartoon";
        } else if (vodType.equals("anime")) {
            titleView.setText(R.string.showtime_cartoon);
            filterType = "anime";
        } else if (vodType.equals("concert")) {
            titleView.setText(R.string.showtime_mtv);
            filterType = "concert";
        } else if (vodType.equals("documentary")) {
            titleView.setText(R.string.showtime_documentary);
            filterType = "documentary";
        } else if (vodType.equals("shaoer")) {
            titleView.setText(R.string.showtime_shaoer);
            filterType = "cartoon";
        } else if (vodType.equals("H265")) {
            titleView.setText(R.string.showtime_265);
            filterType = "movie";
        }
    }

    /**
     * Clears the check state in every filter list and its adapter, empties the loaded assets, and
     * resets the counters and filter values without sending a request. The screen stays in filter
     * mode (activeColumnIndex is -1) and shows a total of zero. The search list adapter is set by
     * showSearchMenu, which runs before the menu can be opened.
     */
    private void resetFilters() {
        if (areaListView.getAdapter() != null) {
            ((FilterTextAdapter) areaListView.getAdapter()).setSelected(-1);
            // In single-choice mode this drops the previous check, so a later applyFilterSelection
            // finds no valid position in this list.
            areaListView.setItemChecked(-1, true);
        }
        if (typeListView.getAdapter() != null) {
            ((FilterOptionAdapter) typeListView.getAdapter())
                    .setSelected(-1);
            typeListView.setItemChecked(-1, true);
        }
        if (yearListView.getAdapter() != null) {
            ((FilterNumberAdapter) yearListView.getAdapter()).setSelected(-1);
            yearListView.setItemChecked(-1, true);
        }
        ((FilterLabelAdapter) searchListView.getAdapter())
                .setSelected(-1);
        searchListView.setItemChecked(-1, true);
        assetList.clear();
        currentPage = 1;
        activeColumnIndex = -1;
        selectedTag = "";
        selectedYear = "";
        selectedArea = "";
        lastColumnIndex = 100;
        if (assetAdapter != null) {
            assetAdapter.clearAssets();
        }
        resetTotalCountText();
    }

    /**
     * Only when the build's package name matches one fixed value is the main layout given an
     * alternate background.
     */
    @Override
    protected void setupBackground() {
        if ("com.supernet.latinomovie".equals(AppConfig.getPackageName2())) {
            findViewById(R.id.main_layout).setBackgroundResource(R.drawable.home_latino_bg);
        }
    }

    /**
     * Loads the next page for the current mode. It does nothing when all pages are loaded, or when
     * the page last asked for has not yet arrived. For example, with 20 assets loadedPageCount is
     * 2 and currentPage is 2, so a call requests page 3. A second call made before the reply sees
     * currentPage 3 above loadedPageCount 2 and returns. The reply sets currentPage back to
     * loadedPageCount, and on failure updatePageState does the same.
     */
    private void loadNextPage() {
        if (currentPage < totalPages) {// 未达到总页面
            if (currentPage > loadedPageCount) {// 没有确定返回的页面
                return;
            }
            // Asks the VM for a collection before the list grows.
            System.gc();

            currentPage += 1;
            Logger.debug("devuser", "请求页数===" + currentPage);

            // Column mode fetches from the active column, and filter mode repeats the current
            // filter with the new page number.
            if (activeColumnIndex >= 0) {
                loadColumnPage(activeColumnIndex);// 加载栏目内容
            } else if (activeColumnIndex == -1) {// 加载筛选内容
                loadFilteredContent(selectedArea, selectedTag,
                        selectedYear);
            }
        }
    }

    /**
     * The callback runs after a page is appended. When the load came from loadPageForMode, it
     * moves focus to the grid and selects the first item of that page. For example, pageIndex 3
     * selects position (3 - 1) * 10 = 20. isLoadingMore is cleared either way, so ordinary scroll
     * loads leave the selection alone.
     */
    private void createPageLoader() {
        pageLoader = new PageLoadCallback() {
            @Override
            public void onPageLoaded(int pageIndex) {
                Logger.debug(logTag, "loading complete");
                if (isLoadingMore && gridView != null) {
                    focusGrid();
                    resetFilterFocusBackground();
                    blurPageInput();
                    gridView.setSelection((pageIndex - 1)
                            * 10);
                }
                isLoadingMore = false;
            }
        };
    }

    /**
     * Shows topic columns in the grid in place of assets. For example, 23 topics give 23 / 10 + 1
     * = 3 pages, and the indicator starts at page 1. With no topics it resets the counters and
     * shows a "no results" toast.
     */
    private void bindTopicAdapter() {
        if (topicColumns!=null&&topicColumns.size() > 0) {
            topicAdapter = new TopicAdapter(context, topicColumns);
            gridView.setAdapter(topicAdapter);

            totalPages = topicColumns.size()
                    % 10==0 ? topicColumns.size()
                    / 10 : topicColumns.size()
                    / 10 + 1;
            pageIndicator.setText("1" + "/" + totalPages + getResources().getString(R.string.page));
            totalNumView.setText(getResources().getString(R.string.total_movelist_number)
                    + topicColumns.size() + getResources().getString(R.string.total_movelist_numset));
        } else {
            loadedPageCount = 1;
            currentPage = 1;
            resetTotalCountText();
            CommonUtils.showToast(
                    context,
                    getResources().getString(
                            R.string.search_result_hint),
                    R.drawable.toast_err);
        }
    }

    /**
     * Clears the page indicator and shows a total of zero.
     */
    private void resetTotalCountText() {
        pageIndicator.setText("");
        totalNumView.setText(getResources().getString(R.string.total_movelist_number) + "0" + getResources().getString(R.string.total_movelist_numset));
    }

    private void clearAssetList() {
        if (assetList != null) {
            assetList.clear();
        }
    }

    /**
     * Below KitKat, removes the first column whose name equals a fixed literal. The loop breaks
     * right after the removal, because continuing a for-each over an ArrayList after remove would
     * throw ConcurrentModificationException.
     */
    private void removeH265Column() {
        // 如果sdk版本小于4.4，则删除h265超清栏目
        if (!SdkUtils.isAtLeastKitKat() && childColumns != null && childColumns.size() > 0) {
            for (ChildColumnList column : childColumns) {
                if (column.getName().equals("H.265超清")) {
                    childColumns.remove(column);
                    break;
                }
            }
        }
    }


    /**
     * The order matters. initViews must run before blurGrid and setTitleByType, which use the grid
     * and the title view.
     */
    @Override
    protected void initialize() {
        initPageUnit();
        initData();
        initViews();
        blurGrid();
        setTitleByType();
    }

    /**
     * Registers every listener, including one per column button. It runs after buildColumnButtons,
     * because buttons created later would get no listeners. The activity itself handles clicks in
     * the four filter lists through onItemClick.
     */
    @Override
    protected void bindListeners() {
        enterButton.setOnClickListener(pageEnterListener);// 确定按钮
        pageInput.setOnClickListener(pageEnterListener);// 输入框
        searchListView.setOnFocusChangeListener(filterFocusListener);// 筛选的搜素部分
        typeListView.setOnFocusChangeListener(filterFocusListener);
        yearListView.setOnFocusChangeListener(filterFocusListener);
        areaListView.setOnFocusChangeListener(filterFocusListener);
        if (columnButtons != null) {
            for (int i = 0; i < columnButtons.length; i++) {
                columnButtons[i].setOnFocusChangeListener(columnFocusListener);
                columnButtons[i].setOnClickListener(columnClickListener);
            }
        }

        filterScrollView.setOnFocusChangeListener(menuFocusListener);// 筛选菜单栏
        searchLayout.setOnFocusChangeListener(menuFocusListener);// 搜索
        filterButton.setOnFocusChangeListener(menuFocusListener);// 筛选
        gridView.setRecyclerListener(gridRecycleListener);// 回收
        gridView.setOnItemSelectedListener(gridSelectedListener);// 内容界面选择
        gridView.setOnItemClickListener(gridItemClickListener);// 内容項的點擊
        gridView.setOnScrollListener(gridScrollListener);
        // 滑动监听
        gridView.setOnGenericMotionListener(gridMotionListener);


        typeListView.setOnItemClickListener(this);// 筛选的类型
        yearListView.setOnItemClickListener(this);// 筛选的年份
        areaListView.setOnItemClickListener(this);// 筛选的地区
        searchListView.setOnItemClickListener(this);// 搜索部分的筛选

        filterButton.setOnClickListener(filterButtonListener);

    }

    /**
     * Loads ahead when gotoPage targets a page beyond those already loaded. In column mode it
     * requests the page after currentPage from column lastindex, with toGridOffset(selePage) as an
     * extra argument. For example, with 2 pages loaded and target 5, that argument is (5 - 2) * 10
     * = 30. Filter mode requests the next page with no offset. isLoadingMore is set, so the
     * page-loaded callback then scrolls the grid to the new page.
     */
    private void loadPageForMode(Boolean flag, int selePage, int lastindex) {

        showLoading();
        isLoadingMore = true;

        if (activeColumnIndex >= 0) {// 加载栏目内容
            if(shelvePresenter == null) {
                shelvePresenter = new GetShelvePresenter(this);
            }
            shelvePresenter.requestShelveData(new GetShelveDataBean(
                    SessionStore.getUserToken(), SessionStore.getUserName(),
                    SessionStore.getPortalCode(), childColumns.get(lastindex).getId(), "2",
                    10, currentPage + 1,toGridOffset(selePage), Locale.getDefault().getLanguage()));
        } else if (activeColumnIndex == -1) {// 加载筛选内容
            if(contentPresenter == null) {
                contentPresenter = new FilterContentPresenter(this);
            }
            showLoading();
            contentPresenter.filterByContent(new FilterByContentBean(
                    SessionStore.getUserToken(), SessionStore.getUserName(),
                    SessionStore.getPortalCode(), selectedArea, selectedTag,
                    selectedYear, parentColumn.getId(), 10,
                    currentPage + 1, regionCode));
        }
    }

    /**
     * Highlights the grid's selected item with shimmer, the selected background and a 1.05 scale,
     * then records it as focusedItemView. It returns early when no item is selected.
     */
    @SuppressWarnings("deprecation")
    private void animateSelectedItem() {
        View view = gridView.getSelectedView();
        if (view == null) {
            return;
        }
        ((ShimmerFrameLayout) view.findViewById(R.id.shimmer_relate))
                .startShimmerAnimation();
        // 文本的滚动
        view.findViewById(R.id.movetype_details_item_rv)
                .setBackgroundDrawable(
                        getResources().getDrawable(
                                R.drawable.video_bg_selector));
        viewScaler.animateScaleTo(view, 1.05f);
        focusedItemView = view;
    }

    /**
     * Replays the highlight only when focusedButtonIndex is above zero, gridItemFocused is set,
     * and the remembered left item is that button. The short-circuit keeps columnButtons from
     * being indexed unless the first two conditions hold.
     */
    private void restoreItemAnimation() {
        if (focusedButtonIndex > 0 && gridItemFocused
                && focusedFilterView == columnButtons[focusedButtonIndex]) {
            animateSelectedItem();
        }
    }

    /**
     * The extras are read before initialize, since setTitleByType and loadColumns depend on
     * vodType and parentColumn.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        vodType = intent.getStringExtra("VOD_TYPE");
        parentColumn = (ChildColumnList) intent
                .getSerializableExtra("childColumn");
        umengType = intent.getStringExtra("umeng_type");
    }

    /**
     * Saves the selected position into gridFocusPosition before leaving the grid, so the down and
     * right keys can return to that item. It also reverses the highlight. With no selected view it
     * only blurs the grid.
     */
    @SuppressWarnings("deprecation")
    private void clearSelectedItemFocus() {
        View view = gridView.getSelectedView();
        gridFocusPosition = gridView.getSelectedItemPosition();
        if (view == null) {
            blurGrid();
            return;
        }
        ((ShimmerFrameLayout) view.findViewById(R.id.shimmer_relate))
                .stopShimmerAnimation();
        // 文本的滚动
        view.findViewById(R.id.movetype_details_item_rv)
                .setBackgroundDrawable(null);

        viewScaler.animateScaleFrom(view, 1.05f);
        blurGrid();
    }

    /**
     * Paints the remembered left-side item with the "no focus" background, marking it as the last
     * left position while focus is elsewhere.
     */
    private void resetFilterFocusBackground() {
        if (focusedFilterView != null) {
            focusedFilterView
                    .setBackgroundResource(R.drawable.movelist_type_nofocus);
        }
    }

    /**
     * 数字键输入时将焦点移到页码输入框
     */
    private void handleInputFocusLost() {
        // When the input or its button already has focus, nothing is moved, so each further digit
        // only updates the text.
        if (pageInput.hasFocus() || enterButton.hasFocus()) {
            return;
        }
        clearSelectedItemFocus();
        focusPageInput();
        resetFilterFocusBackground();
    }

    /**
     * Empties the loaded assets and both adapters' lists. It then drops the topic adapter, so grid
     * clicks are not sent to openTopic until a new topic adapter is built.
     */
    private void clearResults() {
        assetList.clear();
        if (assetAdapter != null) {
            assetAdapter.assets.clear();
            assetAdapter.notifyDataSetChanged();
        }
        if (topicAdapter != null) {
            topicAdapter.columns.clear();
            topicAdapter.notifyDataSetChanged();
            topicAdapter = null;
        }
    }

    /**
     * The only effect is to make the password layout visible when it is gone.
     */
    @Override
    public void onClick(View v) {
        if (passwordLayout.getVisibility() == View.GONE) {
            passwordLayout.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Loads a featured-topic column by asking the column presenter for that column's children.
     * With isFeaturedTopic set, onColumnContentsLoaded binds the reply as topics rather than
     * rebuilding the navigation. A pending subscription under "get_shelve_data_once" is cancelled
     * before the request.
     */
    protected void loadShelveOnce(int lastindex) {
        if(columnPresenter == null) {
            columnPresenter = new ColumnContentPresenter(this);
        }
        AnalyticsHelper.flush();
        showLoading();
        SubscriptionManager.getInstance().unsubscribe2("get_shelve_data_once");
        columnPresenter.loadColumnContents(new VodColumnContentBean(
                SessionStore.getUserToken(), SessionStore.getUserName(),
                SessionStore.getPortalCode(), childColumns.get(lastindex).getId(), "1", 1, 1000), 1, false);
    }

    /**
     * Requests currentPage of column lastindex, ten items per page, after cancelling the
     * subscription under "get_column_contents". The reply arrives in onShelveDataLoaded and is
     * appended to assetList.
     */
    protected void loadColumnPage(int lastindex) {
        if(shelvePresenter == null) {
            shelvePresenter = new GetShelvePresenter(this);
        }
        SubscriptionManager.getInstance().unsubscribe2("get_column_contents");
        AnalyticsHelper.flush();
        showLoading();
        shelvePresenter.requestShelveData(new GetShelveDataBean(
                SessionStore.getUserToken(), SessionStore.getUserName(),
                SessionStore.getPortalCode(), childColumns.get(lastindex).getId(), "2",
                10, currentPage));
    }

    /**
     * 禁用系统键盘
     */
    public void disableSoftKeyboard(EditText editText) {
        // Keeps the on-screen keyboard from opening, since page digits come from remote keys
        // through handleDigitKey. On SDK 10 and below, the input type is set to none. On later
        // versions, two method names are tried in turn by reflection. A name that does not exist
        // throws, and that exception is ignored.
        if (android.os.Build.VERSION.SDK_INT <= 10) {
            editText.setInputType(InputType.TYPE_NULL);
        } else {
            try {
                Class<EditText> cls = EditText.class;
                Method setSoftInputShownOnFocus;
                setSoftInputShownOnFocus = cls.getMethod(
                        "setShowSoftInputOnFocus", boolean.class);
                setSoftInputShownOnFocus.setAccessible(true);
                setSoftInputShownOnFocus.invoke(editText, false);
            } catch (Exception e) {
            }

            try {
                Class<EditText> cls = EditText.class;
                Method setSoftInputShownOnFocus;
                setSoftInputShownOnFocus = cls.getMethod(
                        "setSoftInputShownOnFocus", boolean.class);
                setSoftInputShownOnFocus.setAccessible(true);
                setSoftInputShownOnFocus.invoke(editText, false);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 鼠标滚轮向下滚动时加载下一页
     */
    private View.OnGenericMotionListener gridMotionListener = new View.OnGenericMotionListener() {
        @Override
        public boolean onGenericMotion(View v, MotionEvent event) {
            if(MotionEvent.ACTION_SCROLL==event.getAction()){
                float scrollFactor=event.getAxisValue(MotionEvent.AXIS_VSCROLL);
                if(scrollFactor<0){
                    if(assetList!=null&&assetList.size()>0){
                        loadNextPage();
                    }
                }
            }
            return false;
        }
    };
    /**
     * Shows the page of the selected item using ceil(n / 10) on its one-based number. For example,
     * position 14 gives n = 15 and page 15 / 10 + 1 = 2, and position 19 gives n = 20 and page 20
     * / 10 = 2. The new item is highlighted, the previous one is reversed, and the new item is
     * recorded.
     */
    private AdapterView.OnItemSelectedListener gridSelectedListener = new AdapterView.OnItemSelectedListener() {
        @SuppressWarnings("deprecation")
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            int selectedPosition = gridView.getSelectedItemPosition();
            currentPositionNumber = selectedPosition + 1;
            pageIndicator.setText((currentPositionNumber % 10 == 0 ? currentPositionNumber / 10 : currentPositionNumber / 10  + 1)
                    + "/"
                    + totalPages
                    + pageUnit);
            if (view != null) {
                ((ShimmerFrameLayout) view.findViewById(R.id.shimmer_relate))
                        .startShimmerAnimation();
                view.findViewById(R.id.movetype_details_item_rv).setBackgroundDrawable(
                        getResources().getDrawable(R.drawable.video_bg_selector));
                viewScaler.animateScaleTo(view, 1.05f);
            }
            if (focusedItemView != null) {
                ((ShimmerFrameLayout) focusedItemView
                        .findViewById(R.id.shimmer_relate))
                        .stopShimmerAnimation();
                // 文本的滚动
                focusedItemView.findViewById(R.id.movetype_details_item_rv)
                        .setBackgroundDrawable(null);
                viewScaler.animateScaleFrom(focusedItemView, 1.05f);
            }
            focusedItemView = view;
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };
    /**
     * When a column gains focus and is the same view that last lost focus, only its background is
     * restored and nothing reloads. So leaving a column for the grid and coming back keeps the
     * loaded pages. Any other column clears the results, switches to column mode at page one, and
     * loads either its topics or its first page. When a column loses focus, it is remembered and
     * painted "no focus".
     */
    private View.OnFocusChangeListener columnFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                // The next move into the grid starts at the first item.
                gridFocusPosition = 0;
                blurGrid();
                if (focusedFilterView != null) {
                    focusedFilterView
                            .setBackgroundResource(R.drawable.movelist_left_selector);
                }
                if (focusedFilterView == v) {
                    return;
                }// 焦点没有变化不加载
                hideLoading();
                clearResults();
                currentPage = 1;
                Button button = (Button) v;
                String tag = (String) v.getTag();
                activeColumnIndex = Integer.valueOf(tag);
                selectedColumnId = childColumns.get(activeColumnIndex).getId();
                selectedColumnName = button.getText().toString();

                lastColumnIndex = activeColumnIndex;
                ChildColumnList column = childColumns.get(activeColumnIndex);
                if(column!=null){
                    if("电影专题".equals(column.getName())){
                        isFeaturedTopic = true;
                    }else{
                        isFeaturedTopic = false;
                    }
                }
                showColumnSubtitle(selectedColumnName);
                resetTotalCountText();
                updateColumnArrow(lastColumnIndex);
                if (isFeaturedTopic) {
                    loadShelveOnce(lastColumnIndex);
                } else {
                    loadColumnPage(lastColumnIndex);
                }
            } else {
                focusedFilterView = v;
                focusedFilterView
                        .setBackgroundResource(R.drawable.movelist_type_nofocus);
            }
        }
    };
    /**
     * Runs the same switch as the focus path without checking for the same view, so a click always
     * reloads the column from page one.
     */
    private View.OnClickListener columnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            hideLoading();
            clearResults();
            currentPage = 1;
            Button button = (Button) v;
            String tag = (String) v.getTag();
            activeColumnIndex = Integer.valueOf(tag);
            selectedColumnId = childColumns.get(activeColumnIndex).getId();
            selectedColumnName = button.getText().toString();

            lastColumnIndex = activeColumnIndex;
            ChildColumnList column = childColumns.get(activeColumnIndex);
            if(column!=null){
                if("电影专题".equals(column.getName())){
                    isFeaturedTopic = true;
                }else{
                    isFeaturedTopic = false;
                }
            }
            showColumnSubtitle(selectedColumnName);
            resetTotalCountText();
            updateColumnArrow(lastColumnIndex);
            if (isFeaturedTopic) {
                loadShelveOnce(lastColumnIndex);
            } else {
                loadColumnPage(lastColumnIndex);
            }
        }
    };

    /**
     * Accepts a non-empty string of at most four digits and passes it to gotoPage. For example,
     * "12" is accepted, while "12345" and "1a" show the error toast. Four digits keep
     * Integer.valueOf well within range. The buffer and the input text are cleared whichever way
     * the check goes.
     */
    private View.OnClickListener pageEnterListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String pagetext = pageInput.getText().toString().trim();
            if (!pagetext.isEmpty() && pagetext.length() > 0
                    && isNumeric(pagetext) && !isLongInput(pagetext)) {// 不超过四位数
                int selePage = Integer.valueOf(pagetext);
                gotoPage(selePage);

            } else {

                CommonUtils
                        .showToast(
                                context,
                                getString(R.string.selete_page_error_hint),
                                R.drawable.toast_smile);
            }
            pageInputBuffer = new StringBuilder();
            showPageInput(pageInputBuffer);
        }
    };
    /**
     * Each filter list shows its selector only while focused. On losing focus, the selector is
     * replaced and the adapter notified so the rows redraw. Lists without an adapter, and views
     * with other ids such as the search list, are left as they are.
     */
    private View.OnFocusChangeListener filterFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            int id = v.getId();
            if (id == R.id.filter_list_type) {
                if (typeListView.getAdapter() == null) {
                    return;
                }
                if (!hasFocus) {
                    typeListView.setSelector(new ColorDrawable(
                            android.R.color.transparent));
                    ((FilterOptionAdapter) typeListView
                            .getAdapter()).notifyDataSetChanged();

                } else {
                    typeListView
                            .setSelector(R.drawable.filter_bg_selector);
                }
            } else if (id == R.id.filter_list_year) {
                if (yearListView.getAdapter() == null) {
                    return;
                }
                if (!hasFocus) {
                    yearListView.setSelector(new ColorDrawable(
                            android.R.color.transparent));
                    ((FilterNumberAdapter) yearListView
                            .getAdapter()).notifyDataSetChanged();
                } else {
                    yearListView
                            .setSelector(R.drawable.filter_bg_selector);
                }
            } else if (id == R.id.filter_list_area) {
                if (areaListView.getAdapter() == null) {
                    return;
                }
                if (!hasFocus) {
                    areaListView.setSelector(new ColorDrawable(
                            android.R.color.transparent));
                    ((FilterTextAdapter) areaListView
                            .getAdapter()).notifyDataSetChanged();

                } else {
                    areaListView
                            .setSelector(R.drawable.filter_bg_selector);
                }
            }
        }
    };

    /**
     * 左侧菜单焦点变化
     */
    private View.OnFocusChangeListener menuFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            int id = v.getId();
            if (id == R.id.scrollview_layout) {
                // 滚动区域本身不处理
            } else if (id == R.id.sousou) {
                if (focusedFilterView == null) {
                    return;
                }
                focusedFilterView
                        .setBackgroundResource(R.drawable.movelist_left_selector);
            } else if (id == R.id.shaixuan) {
                if (hasFocus) {
                    if (focusedFilterView != null) {
                        focusedFilterView
                                .setBackgroundResource(R.drawable.movelist_left_selector);
                        focusedFilterView = v;
                    }
                } else {
                    focusedFilterView = v;
                    focusedFilterView
                            .setBackgroundResource(R.drawable.movelist_type_nofocus);
                }
            }
        }
    };

    private AbsListView.RecyclerListener gridRecycleListener = new AbsListView.RecyclerListener() {
        @Override
        public void onMovedToScrapHeap(View view) {
        }
    };

    /**
     * Picks the action by comparing the grid's current adapter with the two adapter fields.
     */
    private AdapterView.OnItemClickListener gridItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (parent.getAdapter() == assetAdapter) {
                openVodDetails(position);
                return;
            }
            if (parent.getAdapter() == topicAdapter) {
                openTopic(position);
            }
        }
    };

    /**
     * Fills the search options, requests the genre options (the reply fills the three lists in
     * onFilterGenreLoaded), shows the filter subtitle and opens the menu.
     */
    private View.OnClickListener filterButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showSearchMenu();
            loadFilterGenres(filterExtraKey);
            showColumnSubtitle(getString(R.string.movelist_shuaxuan));
            toggleFilterMenu();
        }
    };

    /**
     * While the grid has focus and its last items are in view, the next page is loaded. For
     * example, with 20 items and 10 visible, this happens once firstVisibleItem is 10 or more.
     * Selection at position 0 is skipped, which covers a fresh adapter whose whole first page fits
     * on screen.
     */
    private AbsListView.OnScrollListener gridScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            int selectedPosition = gridView.getSelectedItemPosition();
            // 滚动到底部时加载下一页
            if (gridView.hasFocus() && firstVisibleItem >= totalItemCount - visibleItemCount) {
                if (selectedPosition == 0) {
                    return;
                }
                if (assetList != null && assetList.size() > 0) {
                    loadNextPage();
                }
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Image loading is paused while the grid is being dragged or flung, and resumed once
            // it settles.
            switch (scrollState) {
                case SCROLL_STATE_IDLE:
                    Glide.with(VodTypeActivity.this).resumeRequests();
                    break;
                case SCROLL_STATE_TOUCH_SCROLL:
                case SCROLL_STATE_FLING:
                    Glide.with(VodTypeActivity.this).pauseRequests();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Shows the buffer text in the page input and keeps the cursor at its end.
     */
    private void showPageInput(StringBuilder pageInputBuffer) {
        if (pageInputBuffer.toString() != null
                && pageInputBuffer.toString().length() > 0) {
            pageInput.setText(pageInputBuffer.toString());
        } else {
            pageInput.setText("");
        }
        pageInput.setSelection(pageInput.getText().length());
        Logger.debug(logTag,
                "selePage_keycode = " + pageInputBuffer.toString());
    }

    /**
     * With more than seven columns the arrow is shown. Selecting the first column scrolls the
     * navigation to the top, and reaching the last index hides the arrow. For example, with 9
     * columns, index 8 hides it.
     */
    private void updateColumnArrow(int lastcolumn) {
        if (childColumns.size() > 7) {
            arrowLayout.setVisibility(View.VISIBLE);
        }
        if (lastcolumn <= 0 && childColumns.size() > 7) {
            filterScrollView.scrollTo(0, 0);
        }
        if (lastcolumn >= childColumns.size() - 1) {
            arrowLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Opens details for the asset at the clicked position. That position indexes assetList,
     * because the asset adapter is built from that list.
     */
    private void openVodDetails(int position) {
        Intent intent = new Intent(VodTypeActivity.this,
                VodDetailsActivity.class);
        intent.putExtra("vodtype", vodType);
        intent.putExtra("vodstate", "");
        intent.putExtra("subtype", "");
        intent.putExtra("columnId", SessionStore.movieColumnId);
        intent.putExtra("type", "0");
        intent.putExtra("shelveAsset", assetList.get(position));
        intent.putExtra("umeng_type",umengType);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);
    }

    /**
     * Passes the clicked topic column to TopicActivity.
     */
    private void openTopic(int position) {
        Intent intent = new Intent(VodTypeActivity.this,
                TopicActivity.class);
        intent.putExtra("ChildColumn",
                topicColumns.get(position));
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);
    }

    /**
     * Prefixes the name with a slash. An empty name leaves the previous subtitle in place.
     */
    private void showColumnSubtitle(String name) {
        if (!name.isEmpty()) {
            subtitleView.setText("/" + name);
        }
    }

    /**
     * The parameter hides the field of the same name. It makes the grid focusable, selects the
     * given position and highlights that item when a view exists for it.
     */
    @SuppressWarnings("deprecation")
    private void focusGridItem(int gridFocusPosition) {
        focusGrid();
        gridView.setSelection(gridFocusPosition);
        View itemView = gridView.getSelectedView();
        if (null != itemView) {
            ((ShimmerFrameLayout) itemView
                    .findViewById(R.id.shimmer_relate))
                    .startShimmerAnimation();
            itemView.findViewById(R.id.movetype_details_item_rv).setBackgroundDrawable(
                    getResources().getDrawable(R.drawable.video_bg_selector));
            viewScaler.animateScaleTo(itemView, 1.05f);
            focusedItemView = itemView;
        }
    }

    /**
     * Creates a new presenter on each call and requests filter options for regionCode. The reply
     * arrives in onFilterGenreLoaded.
     */
    protected void loadFilterGenres(String action) {
        genrePresenter=new FilterGenrePresenter(this);
        genrePresenter.filterGenre(new FilterGenreBean(
                SessionStore.getUserToken(), SessionStore.getUserName(),
                SessionStore.getPortalCode(), regionCode));
    }


    protected void showLoading() {
        CommonUtils.showLoading(VodTypeActivity.this,
                R.string.str_data_loading);
    }

    protected void hideLoading() {
        CommonUtils.dismissLoading();
    }

    /**
     * Used after a failed shelve request. It rebuilds the page counters from what is loaded, so
     * loadNextPage can ask for the same page again. For example, 25 assets give 25 / 10 + 1 = 3.
     * With nothing loaded, it also clears the totals and the adapter.
     */
    public void updatePageState() {
        if (assetList != null && assetList.size() > 0) {
            loadedPageCount = assetList.size() % 10 == 0 ? assetList.size()
                    / 10 : assetList.size() / 10 + 1;
            currentPage = loadedPageCount;
        } else {
            currentPage = 1;
            resetTotalCountText();
            if (assetAdapter != null) {
                assetAdapter.assets.clear();
                assetAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Called from onRestart. It re-derives currentPage from assetList in the same way, without
     * touching the views.
     */
    public void restorePageState() {
        if (assetList != null && assetList.size() > 0) {
            loadedPageCount = assetList.size() % 10 == 0 ? assetList.size()
                    / 10 : assetList.size() / 10 + 1;
            currentPage = loadedPageCount;
        } else {
            currentPage = 1;
        }
    }

    /**
     * Returns ceil(size / 10), and 1 when nothing is loaded. For example, 10 items give 1 and 11
     * items give 2.
     */
    public int computePageCount() {
        if (assetList != null && assetList.size() > 0) {
            return assetList.size() % 10 == 0 ? assetList.size() / 10 :
                    assetList.size() / 10 + 1;
        }
        return 1;
    }

    /**
     * Row 0 is search and row 1 clears the filter. onItemClick depends on this order.
     */
    public void showSearchMenu(){
        ArrayList<String> searchlist = new ArrayList<String>();
        searchlist.add(getResources().getString(R.string.filter_search_search));
        searchlist.add(getResources().getString(R.string.filter_clear_filter));
        FilterLabelAdapter searchLabelAdapter = new FilterLabelAdapter(context,
                searchlist);
        searchListView.setAdapter(searchLabelAdapter);
    }

    /**
     * Rejects pages outside 1..totalPages. A featured-topic column has all its items loaded
     * already, so the grid just scrolls. A page beyond currentPage is loaded first through
     * loadPageForMode, and any other page is scrolled to directly. For example, with 8 pages and
     * currentPage 2, target 5 loads ahead and target 2 selects position 10.
     */
    private void gotoPage(int selePage) {
        Logger.debug(logTag,
                "selePage = " + selePage + "pageindex=" + currentPage);
        if (selePage <= 0 || selePage > totalPages) {
            CommonUtils.showToast(context,
                    getString(R.string.selete_page_error_hint),
                    R.drawable.toast_smile);
            return;
        }
        if (selectedColumnName != null && isFeaturedTopic) {
            jumpToPage(selePage);
        } else if (selePage > currentPage) {
            requestedPage = selePage;
            if (activeColumnIndex >= 0) {
                isColumnMode = true;
                loadPageForMode(true, selePage, activeColumnIndex);
            } else {
                isColumnMode = false;
                loadPageForMode(false, selePage, lastColumnIndex);
            }
        } else if (selePage > currentPage) {
            return;
        } else {
            jumpToPage(selePage);
        }
    }

    /**
     * Selects the first item of the page. For example, page 3 selects position 20.
     */
    private void jumpToPage(int selePage) {
        if (gridView != null) {
            focusGrid();
            resetFilterFocusBackground();
            blurPageInput();
            gridView.setSelection((selePage - 1)* 10);
        }
    }

    private boolean isNumeric(String pagetext) {
        return pagetext.matches("[0-9]+");// 匹配是否为数字
    }

    private boolean isLongInput(String pagetext) {
        return pagetext.length() > 4;
    }

    /**
     * 目标页相对已加载页数的条目偏移量
     */
    private int toGridOffset(int selePageIndex) {
        Logger.debug(logTag, "selePageIndex = " + selePageIndex + "--->pageindex = " + currentPage);
        int temp = (selePageIndex - computePageCount()) * 10;
        return temp;
    }

    /**
     * Gives the page-loaded callback the page number after an append.
     */
    private void notifyPageLoaded(int pageIndex) {
        if (pageLoader == null) {
            createPageLoader();
        }
        pageLoader.onPageLoaded(pageIndex);
    }

    /**
     * On the request path, onCreate calls this before any buttons exist, so it does nothing there.
     * onColumnContentsLoaded focuses the first button instead.
     */
    private void focusFirstColumn() {
        if (columnButtons != null && columnButtons.length > 0) {
            columnButtons[0].requestFocus();
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * Looks up every view used later, so it must run before any listener or adapter work. The
     * filter lists use single-choice mode, so getCheckedItemPosition reports the tapped row.
     */
    @Override
    protected void initViews() {

        leftLayout = (LinearLayout) findViewById(R.id.left);// 左侧边栏导航
        searchLayout = (LinearLayout) findViewById(R.id.sousou);// 搜索
        filterButton = (LinearLayout) findViewById(R.id.shaixuan);// 筛选
        mainContentLayout = (LinearLayout) findViewById(R.id.mian_layout);// 右边栏所有内容
        columnContainer = (LinearLayout) findViewById(R.id.linerlayout_main);//栏目集合
        totalNumView = (TextView) findViewById(R.id.movelist_total_num);// 总个数
        pageIndicator = (TextView) findViewById(R.id.movelist_page);// 总页数
        gridView = (GrapeGridview) findViewById(R.id.movielist_showtime_gridview);
        //设置gridview选中item的透明背景
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setItemChecked(0, true);
        arrowLayout = (RelativeLayout) findViewById(R.id.arrow_layout);// 箭头
        titleView = (TextView) findViewById(R.id.movelist_typetitle);// 标题
        filterScrollView = (ScrollView) findViewById(R.id.scrollview_layout);
        filterMenuLayout = (LinearLayout) findViewById(R.id.type_details_menulayout);
        yearFilterLabel = (TextView) filterMenuLayout
                .findViewById(R.id.tv_filter_year);
        typeListView = (ListView) filterMenuLayout
                .findViewById(R.id.filter_list_type);//类型
        typeListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        yearListView = (ListView) filterMenuLayout
                .findViewById(R.id.filter_list_year);//年
        yearListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        areaListView = (ListView) filterMenuLayout
                .findViewById(R.id.filter_list_area);//国家
        areaListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        searchListView = (ListView) filterMenuLayout
                .findViewById(R.id.filter_list_seach);//搜索内容
        searchListView.setSelector(R.drawable.filter_bg_selector);
        searchListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        passwordLayout = (RelativeLayout) findViewById(R.id.setting_password_layout);// 设置密码
        cursorImage = (ImageView) passwordLayout.findViewById(R.id.input_guangbiao);// 输入光标
        passwordInput = (EditText) passwordLayout.findViewById(R.id.input_password);
        divider = (ImageView) findViewById(R.id.movelist_line);// 竖线的
        pageInput = (EditText) findViewById(R.id.input_page);// 选择页的输入栏
        enterButton = (Button) findViewById(R.id.enter);// 确定按钮
        subtitleView = (TextView) findViewById(R.id.movelist_typesubtitle);// 栏目名称
        filterTitleView = (TextView) findViewById(R.id.filter_search_title);// 筛选标题
        // The enter button takes focus here. Once loadColumns runs blurPageInput, it is
        // unfocusable again.
        enterButton.requestFocus();
        disableSoftKeyboard(pageInput);

        disableSoftKeyboard(passwordInput);
    }

    /**
     * In the search list, row 0 opens search with the type, the parent column and the filter type,
     * and row 1 resets the filters. In the type, year and area lists, the tapped row is checked
     * and marked in its adapter. Each such tap then sends a new filter request at once, combining
     * the checked rows of all three lists.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (parent.equals(searchListView)) {// 搜索
            if (position == 0) {
                Intent intent = new Intent(VodTypeActivity.this,
                        SearchActivity.class);
                intent.putExtra("VOD_TYPE", vodType);
                intent.putExtra("childColumn", parentColumn);
                intent.putExtra("filter",filterType);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in,
                        android.R.anim.fade_out);
            } else if (position == 1) {// 重置
                resetFilters();
            }
        }
        if (parent.equals(typeListView)) {// 类型
            typeListView.setItemChecked(position, true);
            ((FilterOptionAdapter) typeListView.getAdapter())
                    .setSelected(position);
            applyFilterSelection();
        }
        if (parent.equals(yearListView)) {// 年份
            yearListView.setItemChecked(position, true);
            ((FilterNumberAdapter) yearListView.getAdapter())
                    .setSelected(position);
            applyFilterSelection();
        }
        if (parent.equals(areaListView)) {
            areaListView.setItemChecked(position, true);
            ((FilterTextAdapter) areaListView.getAdapter())
                    .setSelected(position);
            applyFilterSelection();
        }

    }

    /**
     * Moves focus by hand between the page input, the grid, the left navigation and the filter
     * menu. Consumed cases return true. Most others fall through to super at the end, so the
     * default focus search still runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_DOWN: {
                Logger.info(logTag, "KEYCODE_DPAD_DOWN");
                // Down from the page input moves into the grid at the saved position. When there
                // are no columns the key is consumed and nothing moves.
                if (gridView != null && !gridView.hasFocus() && (pageInput.hasFocus() || enterButton.hasFocus())) {
                    if (childColumns == null) {
                        return true;
                    }
                    if (childColumns.size() == 0) {
                        return true;
                    }
                    focusGridItem(gridFocusPosition);
                    blurPageInput();
                }
                break;
            }
            case KeyEvent.KEYCODE_DPAD_UP: {
                Logger.info(logTag, "KEYCODE_DPAD_UP");
                // Up from the grid stops the highlight and moves to the page input.
                if (gridView != null && gridView.hasFocus() && !pageInput.hasFocus() && !enterButton.hasFocus()) {
                    clearSelectedItemFocus();// 图片滚动停止
                    focusPageInput();// 鏈接獲取焦點
                    resetFilterFocusBackground();
                }
                break;
            }
            case KeyEvent.KEYCODE_DPAD_RIGHT: {
                Logger.info(logTag, "KEYCODE_DPAD_RIGHT");
                // Right inside the input moves the cursor as usual. On the enter button it is
                // consumed. From the left side it enters the grid when the grid has items.
                if (pageInput.hasFocus()) {
                    return super.onKeyDown(keyCode, event);
                }
                if (enterButton.hasFocus()) {
                    return true;
                }
                if (filterMenuLayout.getVisibility() == View.VISIBLE
                        || (gridView != null && gridView.hasFocus())) {
                    return super.onKeyDown(keyCode, event);
                }
                if (gridView != null && gridView.getCount() > 0) {
                    focusGridItem(gridFocusPosition);
                    blurPageInput();
                    resetFilterFocusBackground();

                }
                break;

            }
            case KeyEvent.KEYCODE_DPAD_LEFT: {
                Logger.info(logTag, "KEYCODE_DPAD_LEFT");
                // On the enter button, left is consumed when there are no columns. Otherwise the
                // default handling applies.
                if (enterButton.hasFocus()) {
                    if (childColumns == null) {
                        return true;
                    }
                    if (childColumns.size() == 0) {
                        return true;
                    }
                    return super.onKeyDown(keyCode, event);
                }
                if (filterMenuLayout.getVisibility() == View.VISIBLE
                        || gridView == null || !gridView.hasFocus()) {
                    return super.onKeyDown(keyCode, event);
                }
                // Only from the first column of a five-wide row (positions 0, 5, 10, ...) does
                // left return to the remembered left-side item. For example, position 7 gives 7 %
                // 5 = 2 and stays in the grid.
                if (gridView != null && gridView.getCount() > 0
                        && (gridView.getSelectedItemPosition() % 5 == 0)) {// 位于每行第一列
                    clearSelectedItemFocus();// 图片滚动停止
                    blurPageInput();
                    if (focusedFilterView != null) {// 筛选等的灰暗色彩
                        focusedFilterView.setFocusable(true);
                        focusedFilterView.requestFocus();
                        gridFocusPosition = gridView.getSelectedItemPosition();
                    }
                }
                break;
            }
            // Back closes an open filter menu and returns focus to the grid's first item or to the
            // remembered left item. Otherwise it closes the screen.
            case KeyEvent.KEYCODE_BACK: {
                Logger.info(logTag, "KeyEvent.KEYCODE_BACK");
                if (filterMenuLayout.getVisibility() == View.VISIBLE) {// 筛选的可见性
                    filterMenuLayout.clearFocus();
                    filterMenuLayout.setVisibility(View.GONE);// 点击返回键，隐藏筛选菜单
                    focusGridItem(0);
                    if (!gridView.hasFocus() && focusedFilterView != null) {// 得到焦点的筛选项
                        focusedFilterView.setFocusable(true);
                        focusedFilterView.requestFocus();
                        return true;
                    }
                    if (focusedFilterView != null) {
                        focusedFilterView.setFocusable(true);
                        focusedFilterView.setBackgroundResource(R.drawable.movelist_type_nofocus);
                    }
                    return true;
                } else {
                    finish();
                    overridePendingTransition(android.R.anim.fade_in,
                            android.R.anim.fade_out);
                }
                break;
            }
            case KeyEvent.KEYCODE_TAB:
                return true;
            // 82 is KeyEvent.KEYCODE_MENU. It opens or closes the filter menu just as the filter
            // button does, but without changing the subtitle.
            case 82:// 菜单键弹出筛选菜单
            {
                showSearchMenu();
                loadFilterGenres(filterExtraKey);
                toggleFilterMenu();
                break;
            }
            // While the menu is open, every other key is consumed. Otherwise digits and DEL are
            // passed to the page buffer.
            default:
                if (filterMenuLayout.getVisibility() == View.VISIBLE) {
                    return true;
                }
                handleDigitKey(keyCode, event);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * DEL edits the buffer and refreshes the page input's text. Keys other than digits return
     * without moving focus. A digit moves focus to the page input and refreshes its text.
     */
    private void handleDigitKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if (pageInputBuffer != null && pageInputBuffer.length() > 0) {
                pageInputBuffer.deleteCharAt(pageInputBuffer.length() - 1);
                showPageInput(pageInputBuffer);
            }
            return;
        } else {
            switch (keyCode) {
                case KeyEvent.KEYCODE_0: {
                    pageInputBuffer.append("0");
                    break;
                }
                case KeyEvent.KEYCODE_1: {
                    if (filterMenuLayout.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    pageInputBuffer.append("1");
                    break;
                }
                case KeyEvent.KEYCODE_2: {

                    pageInputBuffer.append("2");
                    break;
                }
                case KeyEvent.KEYCODE_3: {

                    pageInputBuffer.append("3");
                    break;
                }
                case KeyEvent.KEYCODE_4: {

                    pageInputBuffer.append("4");
                    break;
                }
                case KeyEvent.KEYCODE_5: {

                    pageInputBuffer.append("5");
                    break;
                }
                case KeyEvent.KEYCODE_6: {

                    pageInputBuffer.append("6");
                    break;
                }
                case KeyEvent.KEYCODE_7: {

                    pageInputBuffer.append("7");
                    break;
                }
                case KeyEvent.KEYCODE_8: {

                    pageInputBuffer.append("8");
                    break;
                }
                case KeyEvent.KEYCODE_9: {

                    pageInputBuffer.append("9");
                    break;
                }

                default:
                    return;
            }
        }
        // Only digits get here, because DEL and the other keys return above. Focus moves to the
        // page input before the text is refreshed.
        handleInputFocusLost();
        showPageInput(pageInputBuffer);
    }

    /**
     * Opening the menu makes the grid, the left navigation and the remembered item unfocusable, so
     * the D-pad cannot leave the menu. Closing it makes the left navigation and the remembered
     * item focusable again and gives focus back to that item.
     */
    protected void toggleFilterMenu() {
        if (filterMenuLayout.getVisibility() != View.VISIBLE) {
            gridView.clearFocus();
            gridView.setFocusable(false);

            leftLayout.clearFocus();
            leftLayout.setFocusable(false);
            if (focusedFilterView != null) {
                focusedFilterView.clearFocus();
                focusedFilterView.setFocusable(false);
            }

            filterMenuLayout.setFocusable(true);
            filterMenuLayout.requestFocus();

            if (focusedFilterView != null) {
                focusedFilterView
                        .setBackgroundResource(R.drawable.movelist_type_nofocus);
            }
            filterTitleView.setSelected(true);
            filterMenuLayout.setVisibility(View.VISIBLE);
        } else {
            Logger.info(logTag, "menulayout=VISIBIE");
            filterMenuLayout.clearFocus();
            filterMenuLayout.setVisibility(View.GONE);
            // The menu was made focusable and given focus when it opened. These checks restore
            // grid or navigation focus only if one of them still holds it.
            if (gridView.hasFocus()) {
                gridView.setFocusable(true);
                gridView.requestFocus();
            } else if (leftLayout.hasFocus()) {
                leftLayout.setFocusable(true);
                leftLayout.requestFocus();
            }
            leftLayout.setFocusable(true);
            if (focusedFilterView != null) {
                focusedFilterView.setFocusable(true);
                focusedFilterView.requestFocus();
                focusedFilterView
                        .setBackgroundResource(R.drawable.movelist_left_selector);
            }
        }
    }

    /**
     * The order of the steps matters. The extras come first because initialize and loadColumns
     * read them, and regionCode is set before any request uses it. The views exist before
     * loadColumns builds buttons into them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.movelist_show);
        readIntentExtras();
        regionCode = CommonUtils.getLanguageCode(this);
        initialize();
        setupBackground();
        //初始化接口并加载左侧导航栏
        loadColumns();
        //默认将焦点指向左侧导航栏第一项
        focusFirstColumn();
        UmengEventReporter.reportListEvent(context,umengType);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Cancels the four subscription keys used by this screen's requests, so pending replies are
     * dropped once the screen stops.
     */
    @Override
    protected void onStop() {
        super.onStop();
        SubscriptionManager.getInstance().unsubscribe2("get_column_contents");
        SubscriptionManager.getInstance().unsubscribe2("get_shelve_data_once");
        SubscriptionManager.getInstance().unsubscribe2("filter_genre");
        SubscriptionManager.getInstance().unsubscribe2("filter_by_content");
        AnalyticsHelper.flush();
        overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);
    }

    /**
     * Drops the loaded assets and dismisses any loading dialog.
     */
    @Override
    protected void onDestroy() {
        clearAssetList();
        super.onDestroy();
        hideLoading();
        AnalyticsHelper.flush();
        System.gc();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    /**
     * Re-syncs currentPage with the assets still held when the user returns to the screen.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        restorePageState();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    /**
     * Opens search with the same extras as the search row of the filter menu.
     */
    public void sousouClick(View v) {
        Intent intent = new Intent(VodTypeActivity.this,
                SearchActivity.class);
        intent.putExtra("VOD_TYPE", vodType);

        intent.putExtra("childColumn",
                parentColumn);

        intent.putExtra("filter",filterType);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
    }

    /**
     * When assetList already holds items, the reply's assets are appended and the grid keeps its
     * adapter. When assetList is empty, the reply is a first page: totals and the indicator are
     * set from getTotalSize, and a new adapter is built on the reply's list. For example, a total
     * of 37 gives 37 / 10 + 1 = 4 pages. A missing or empty reply clears the grid and shows a "no
     * results" toast.
     */
    @Override
    public void onFilterContentLoaded(FilterByContentResult filterByContentResult) {
        if(filterByContentResult!=null&&filterByContentResult.getData()!=null&&filterByContentResult.getData().getAssetList()!=null
                &&filterByContentResult.getData().getAssetList().size()>0) {
            List<AssetList> tempList = filterByContentResult.getData().getAssetList();
            if (assetList != null && assetList.size() > 0) {
                if (tempList != null && tempList.size() > 0) {
                    assetList.addAll(tempList);
                    loadedPageCount = computePageCount();
                    currentPage = loadedPageCount;
                    assetAdapter.setAssets((ArrayList<AssetList>) assetList);
                }
                restoreItemAnimation();// 移动完成
                notifyPageLoaded(currentPage);
            } else {
                totalPages = filterByContentResult.getData().getTotalSize()
                        % 10 == 0 ? filterByContentResult.getData().getTotalSize()
                        / 10 : filterByContentResult.getData().getTotalSize()
                        / 10 + 1;
                pageIndicator.setText("" + currentPage + "/"
                        + totalPages + getResources().getString(R.string.page));
                totalNumView.setText(getResources().getString(R.string.total_movelist_number) + filterByContentResult.getData().getTotalSize()
                        + getResources().getString(R.string.total_movelist_numset));
                if (tempList != null && tempList.size() > 0) {
                    // From here assetList is the reply's own list, so later appends add to that
                    // object.
                    assetList = tempList;
                    loadedPageCount = computePageCount();
                    currentPage = loadedPageCount;
                    assetAdapter = new AssetListAdapter3(context, (ArrayList<AssetList>) assetList, vodType);
                    gridView.setAdapter(assetAdapter);
                } else {
                    loadedPageCount = 1;
                    currentPage = 1;
                    assetAdapter.assets.clear();
                    assetAdapter.notifyDataSetChanged();
                    resetTotalCountText();
                    CommonUtils.showToast(
                            context,
                            getResources().getString(
                                    R.string.search_result_hint),
                            R.drawable.toast_err);
                }
            }
        }else{
            loadedPageCount = 1;
            currentPage = 1;
            if (assetAdapter != null) {
                assetAdapter.assets.clear();
                assetAdapter.notifyDataSetChanged();
            }
            resetTotalCountText();
            CommonUtils.showToast(
                    context,
                    getResources().getString(
                            R.string.search_result_hint),
                    R.drawable.toast_err);
        }
        hideLoading();
    }

    /**
     * Each non-empty option list replaces its adapter. An empty or missing list keeps the earlier
     * adapter and the list it was built from. With no data, the return code is reported, or a
     * fixed code when the return code is "0", and a service error is shown.
     */
    @Override
    public void onFilterGenreLoaded(FilterGenreResult filterGenreResult) {
        if(filterGenreResult!=null) {
            if(filterGenreResult.getData()!=null) {
                if (filterGenreResult.getData().getOriginalCountry() != null && filterGenreResult.getData().getOriginalCountry().size() > 0) {
                    countryList = filterGenreResult.getData()
                            .getOriginalCountry();
                    areaAdapter = new FilterTextAdapter(
                            context, countryList);
                    areaListView.setAdapter(areaAdapter);
                }
                if (filterGenreResult.getData().getTags() != null && filterGenreResult.getData().getTags().size() > 0) {
                    tagList = filterGenreResult.getData().getTags();
                    tagAdapter = new FilterOptionAdapter(
                            context, tagList);
                    typeListView.setAdapter(tagAdapter);
                }
                if (filterGenreResult.getData().getYear() != null && filterGenreResult.getData().getYear().size() > 0) {
                    yearList = filterGenreResult.getData().getYear();
                    yearAdapter = new FilterNumberAdapter(
                            context, yearList);
                    yearListView.setAdapter(yearAdapter);
                }
            }else{
                if(!filterGenreResult.getReturnCode().equals("0")){
                    ErrorReporter.getInstance().reportError(filterGenreResult.getReturnCode());
                }else{
                    ErrorReporter.getInstance().reportError("ed2");
                }
                postServiceError();
            }
        }
    }

    /**
     * The reply has two uses, chosen by isFeaturedTopic. When it is false, the reply is the
     * navigation's child columns, and the buttons and listeners are built from it. When it is
     * true, the reply is a featured column's topics and is shown in the grid. A reply with no
     * columns reports its return code (or a fixed code for "0") and shows a service error.
     */
    @Override
    public void onColumnContentsLoaded(GetColumnContentsResult getColumnContentsResult,int feel) {
        if(getColumnContentsResult!=null&&getColumnContentsResult.getData()!=null&&getColumnContentsResult.getData().getChildColumnList()!=null
                &&getColumnContentsResult.getData().getChildColumnList().size()>0){
            if(!isFeaturedTopic) {//当不是专题的时候，获取到数据初始化adapter相关信息
                childColumns = getColumnContentsResult.getData().getChildColumnList();
                removeH265Column();
                blurPageInput();
                // 创建初始化左侧栏目按钮
                buildColumnButtons();
                bindListeners();
                // The navigation path returns before hideLoading. When the first button takes
                // focus, columnFocusListener hides the dialog and starts loading that column.
                if(columnButtons!=null&&columnButtons.length>0) {
                    //默认将焦点指向左侧导航栏第一项
                    columnButtons[0].requestFocus();
                    //当鼠标悬浮的时候时候，请求默认栏目下资源列表
                    mainContentLayout.setOnHoverListener(new View.OnHoverListener() {
                        @Override
                        public boolean onHover(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
                                if (!hoverLoaded) {
                                    hideLoading();
                                    clearResults();
                                    currentPage = 1;
                                    activeColumnIndex = 0;
                                    selectedColumnId = childColumns.get(activeColumnIndex).getId();
                                    lastColumnIndex = activeColumnIndex;
                                    ChildColumnList column = childColumns.get(activeColumnIndex);
                                    if (column != null) {
                                        if ("电影专题".equals(column.getName())) {
                                            isFeaturedTopic = true;
                                        } else {
                                            isFeaturedTopic = false;
                                        }
                                    }
                                    resetTotalCountText();
                                    updateColumnArrow(lastColumnIndex);
                                    if (isFeaturedTopic) {
                                        loadShelveOnce(lastColumnIndex);
                                    } else {
                                        loadColumnPage(lastColumnIndex);
                                    }
                                    hoverLoaded = true;
                                }
                            }
                            return false;
                        }
                    });
                }
                return;
            }else{
                topicColumns = getColumnContentsResult.getData().getChildColumnList();
                bindTopicAdapter();
            }


        }else{
            if(!getColumnContentsResult.getReturnCode().equals("0")){
                ErrorReporter.getInstance().reportError(getColumnContentsResult.getReturnCode());
            }else{
                ErrorReporter.getInstance().reportError("ed2");
            }
            postServiceError();
        }
        hideLoading();
    }

    /**
     * A non-empty reply is stored and appended through appendAssets. An empty one reports its
     * return code, or a fixed code for "0", and shows a service error. The other parameters are
     * not read here.
     */
    @Override
    public void onShelveDataLoaded(GetShelveDataResult getShelveDataResult, int beforepage, int afterpage, boolean isColumnMode,int selepage) {
        if(getShelveDataResult!=null&&getShelveDataResult.getData()!=null&&getShelveDataResult.getData().getAssetList()!=null
                &&getShelveDataResult.getData().getAssetList().size()>0){
            shelveData = getShelveDataResult.getData();
            appendAssets(getShelveDataResult.getData().getAssetList());
        }else{
            if(!getShelveDataResult.getReturnCode().equals("0")){
                ErrorReporter.getInstance().reportError(getShelveDataResult.getReturnCode());
            }else{
                ErrorReporter.getInstance().reportError("ed2");
            }
            postServiceError();
        }
        hideLoading();
    }

    /**
     * The full-screen error is shown only when nothing is loaded yet, so a failure while paging
     * keeps the visible grid.
     */
    @Override
    public void onLoadFailed(String errorMsg) {
        if (assetList == null || assetList.size() == 0) {
            showError(errorMsg, RetryMode.EXIT_RETRY, R.drawable.upgrade,
                    0, 0);
        }
        hideLoading();
    }

    /**
     * Hides the loading dialog and shows the message.
     */
    @Override
    public void onRequestFailed(String errorMsg,int errorCode) {
        hideLoading();
        postMessage(errorMsg);
    }

    /**
     * A message is shown only when nothing is loaded. updatePageState then sets currentPage back
     * to the loaded count, so the same page can be requested again.
     */
    @Override
    public void onShelveDataFailed(String errorMsg,int selebefore,int seleafter,boolean isFilter,int selepage) {
        hideLoading();
        if (assetList == null || assetList.size() == 0) {
            postMessage(errorMsg);
        }
        updatePageState();
    }

    /**
     * Requests currentPage, ten items per page, under the parent column with the given filter
     * values. The reply arrives in onFilterContentLoaded.
     */
    protected void loadFilteredContent(String area, String tag,
                                       String year) {
        if(contentPresenter == null) {
            contentPresenter = new FilterContentPresenter(this);
        }
        showLoading();
        contentPresenter.filterByContent(new FilterByContentBean(
                SessionStore.getUserToken(), SessionStore.getUserName(),
                SessionStore.getPortalCode(), area, tag, year, parentColumn.getId(), 10,
                currentPage, regionCode));
    }

    /**
     * When assets are already loaded, the new ones are appended and the page counters advance. The
     * page-loaded callback then runs, which moves the grid after a load-ahead. Otherwise the reply
     * is a first page: totals come from shelveData, and a new adapter is built on the reply's
     * list. For example, a total of 95 gives 95 / 10 + 1 = 10 pages. In featured-topic mode, this
     * first-page branch updates the totals but does not change the grid's adapter.
     */
    public void appendAssets(List<AssetList> newAssets) {
        if (assetList != null && assetList.size() > 0) {
            if (newAssets != null && newAssets.size() > 0) {
                assetList.addAll(newAssets);
                loadedPageCount = computePageCount();
                currentPage = loadedPageCount;
                assetAdapter.setAssets((ArrayList<AssetList>) assetList);
                // The indicator shows one less than the new page count.
                if (currentPage > 1) {
                    pageIndicator.setText((currentPage - 1)
                            + "/"
                            + totalPages
                            + getResources().getString(
                            R.string.page));
                }
            }
            restoreItemAnimation();// 移动完成
            notifyPageLoaded(currentPage);// 页加载
        } else {
            totalPages = shelveData
                    .getAssetListTotalSize() % 10 == 0 ? shelveData
                    .getAssetListTotalSize()
                    / 10
                    : shelveData
                    .getAssetListTotalSize()
                    / 10 + 1;
            pageIndicator.setText("" + currentPage + "/" + totalPages
                    + getResources().getString(R.string.page));
            totalNumView
                    .setText(getResources()
                            .getString(
                                    R.string.total_movelist_number)
                            + shelveData
                            .getAssetListTotalSize()
                            + getResources()
                            .getString(
                                    R.string.total_movelist_numset));
            if (!isFeaturedTopic) {
                if (newAssets != null && newAssets.size() > 0) {
                    assetList = newAssets;
                    loadedPageCount = computePageCount();
                    currentPage = loadedPageCount;
                    assetAdapter = new AssetListAdapter3(context,
                            (ArrayList<AssetList>) assetList,vodType);
                    gridView.setAdapter(assetAdapter);

                } else {
                    loadedPageCount = 1;
                    currentPage = 1;
                    assetAdapter.assets.clear();
                    assetAdapter.notifyDataSetChanged();
                    resetTotalCountText();
                    CommonUtils.showToast(
                            context,
                            getResources().getString(
                                    R.string.search_result_hint),
                            R.drawable.toast_err);
                }
            }
        }
    }

    /**
     * Shows the full-screen error for a plain error message.
     */
    @Override
    public void onPlainError(String msg) {
        showError(msg, RetryMode.EXIT_RETRY, R.drawable.upgrade, 0, 0);
    }

}
