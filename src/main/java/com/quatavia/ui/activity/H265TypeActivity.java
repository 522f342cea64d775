/*
 * Shows a remote-controlled catalogue screen with a left column of type buttons, a grid of assets
 * fetched ten per page, a page-jump field and a filter menu. At startup the screen loads the child
 * columns of the intent's column and builds one button for each. Focusing a button resets the grid
 * and requests that column's first page, or all topic entries at once for the topic column.
 * Scrolling to the end, or typing a page past what is loaded, requests more. Choosing a filter
 * sets queryMode to -1, so later pages come from the filter request. Every reply appends to
 * assetList and recomputes pageIndex and loadedPages from its size.
 */
package com.quatavia.ui.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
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
import com.quatavia.server.UmengEventReporter;
import com.quatavia.ui.R;
import com.quatavia.ui.adapter.AssetListAdapter3;
import com.quatavia.ui.adapter.FilterLabelAdapter;
import com.quatavia.ui.adapter.FilterNumberAdapter;
import com.quatavia.ui.adapter.FilterOptionAdapter;
import com.quatavia.ui.adapter.FilterTextAdapter;
import com.quatavia.ui.adapter.TopicAdapter;
import com.quatavia.util.CommonUtils;
import com.quatavia.util.DensityUtils;
import com.quatavia.util.Logger;
import com.quatavia.util.SdkUtils;
import com.quatavia.view.GrapeGridview;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the view for four presenters: column contents, shelve data, filter genres and
 * filter-by-content. The callbacks below run on their replies. It is also the item-click listener
 * for the four filter lists.
 */
public class H265TypeActivity extends BaseActivity implements  OnClickListener, OnItemClickListener, FilterByContentView, FilterGenreView, GetColumnContentsView, GetShelveDataView {
    /**
     * Parent column taken from the intent. Its id drives the startup column request, the
     * unfiltered shelve request and every filter request.
     */
    private ChildColumnList childColumn;
    private GetShelvePresenter shelvePresenter;
    private ColumnContentPresenter columnPresenter;
    private FilterContentPresenter contentPresenter;
    private LinearLayout sousouLayout;
    private LinearLayout filterLayout;
    private LinearLayout mainLayout;
    private LinearLayout mainContainer;
    private LinearLayout leftLayout;
    /**
     * Child columns from the startup reply, one per type button. A button's tag is its index in
     * this list, so the list must keep its order once the buttons exist.
     */
    private List<ChildColumnList> columnList;
    private GrapeGridview movieGrid;
    private String typeName;
    private TextView typeTitle;
    private ScrollView scrollLayout;
    private LinearLayout filterMenu;
    private TextView yearTitle;
    private ListView typeListView;
    private ListView yearListView;
    private ListView areaListView;
    private ListView searchListView;
    private String vodType;
    private String umengType;
    private String logTag = "VodTypeActivity";
    /**
     * Page count of the current list, the server total divided by 10 and rounded up. For 45 items
     * it is 5.
     */
    private int totalPages;
    /**
     * Cached page word appended to the "n/total" text by the selection listener.
     */
    private String pageUnit;
    private TextView totalNumText;
    private TextView pageText;
    private RelativeLayout passwordLayout;
    private ImageView cursorImage;
    private EditText passwordInput;
    private Button[] typeButtons;
    private ImageView movelistLine;
    private RelativeLayout arrowLayout;
    private EditText pageInput;
    private Button enterButton;
    private TextView subtitleText;
    private TopicAdapter topicAdapter;
    private GetShelveDataResultData shelveData;
    /**
     * One-based number of the last page requested or loaded. Replies reset it to loadedPages, so
     * after 23 items it is 3.
     */
    private int pageIndex = 1;
    private boolean isPageFromColumn;
    /**
     * Holds the index of the selected column when 0 or more, and -1 when results come from the
     * filter menu. loadNextPage and loadPageData choose their request from it.
     */
    private int queryMode = 0;
    private FilterGenrePresenter genrePresenter;
    private FilterNumberAdapter yearAdapter;
    private FilterTextAdapter areaAdapter;
    private FilterOptionAdapter tagAdapter;
    private List<Integer> yearList;
    private List<String> areaList;
    private List<String> tagList;
    private TextView filterSearchTitle;
    private String showType;
    private  int columnId;
    private String dataAction = "getdata";
    private String vodDataKey = "VOD_DATA";
    private String vodFilterKey = "VOD_FILTER";
    /**
     * Cell that is currently drawn highlighted and scaled up. The selection listener scales it
     * back down before highlighting the next cell.
     */
    private View selectedItemView;
    /**
     * Last type button, or the filter layout, that lost focus. typeFocusListener compares against
     * it to tell a return to the same button from a switch to a new one. It is null until the
     * first focus loss, so the first focused button always loads.
     */
    private View leftMenuView;
    /**
     * Number of pages held in assetList, as computed by countPages.
     */
    private int loadedPages;
    /**
     * Index of the column whose content is shown. While filtering it is set to 100.
     */
    private int selectedTypeIndex;
    private String accountKey;
    private List<ChildColumnList> topicList;
    /**
     * True while the selected column is the topic column. In that mode the grid shows
     * ChildColumnList entries through TopicAdapter instead of assets.
     */
    private boolean isTopicMode;
    private int focusIndex = 0;
    private int currentPosition;
    /**
     * Grid position to restore when focus comes back from the page field or the left column. It is
     * reset to 0 whenever a type button gains focus.
     */
    private int lastGridPosition = 0;
    private Boolean pendingAnimation = false;
    private PageLoadCallback loadListener;

    /**
     * Runs from the scroll listener once the grid's last rows are visible. Nothing happens on the
     * last page. After pageIndex++ below, pageIndex stays above loadedPages until the reply resets
     * it, which blocks a second request. Example: with 2 pages loaded, page 3 is requested and
     * pageIndex becomes 3. Later scroll events see 3 > 2 and return.
     */
    private void loadNextPage() {
        if (pageIndex < totalPages) {
            if (pageIndex > loadedPages) {
                return;
            }
            System.gc();
            // Incremented before the request. If the request fails, onShelveDataFailed calls
            // refreshPaging and onRestart calls restorePageCount; both reset pageIndex from
            // assetList so the same page can be asked for again.
            pageIndex++;
            Logger.debug("devlog", "请求页数===" + pageIndex);
            // Column mode asks the selected column for the page. Filter mode repeats the filter
            // request with the stored area, tag and year.
            if (queryMode >= 0) {
                loadColumnPage(queryMode);
            } else if (queryMode == -1) {
                loadFilteredPage(areaFilter, typeFilter, yearFilter);
            }
        }
    }

    /**
     * Draws the selected cell with the focus background and the scale-up animation. setFillAfter
     * keeps the cell scaled after the animation ends. The cell is recorded so the next selection
     * can undo it.
     */
    private void highlightSelectedView() {
        View leftView = this.movieGrid.getSelectedView();
        if (leftView != null) {
            leftView.findViewById(R.id.movetype_details_item_rv).setBackgroundDrawable(this.getResources().getDrawable(R.drawable.video_bg_selector));
            Animation focusScaleAnim = AnimationUtils.loadAnimation(this.context, R.anim.dialog_exit_btn_scale);
            focusScaleAnim.setFillAfter(true);
            leftView.startAnimation(focusScaleAnim);
            leftView.setSelected(true);
            this.selectedItemView = leftView;
        }
    }

    /**
     * Re-highlights the selected cell only when focusIndex is positive, an animation is pending
     * and the last left view is the button at focusIndex.
     */
    private void restoreHighlight() {
        if (this.focusIndex > 0) {
            if (this.pendingAnimation && this.leftMenuView == this.typeButtons[this.focusIndex]) {
                this.highlightSelectedView();
            }
        }
    }

    /**
     * Must run before initialize. updateTitleForType reads vodType, and initPresenters reads the
     * id of childColumn.
     */
    private void readIntentExtras() {
        Intent extras = this.getIntent();
        this.vodType = extras.getStringExtra("VOD_TYPE");
        this.childColumn = (ChildColumnList) extras.getSerializableExtra("childColumn");
    }

    /**
     * Saves the selected position so DPAD_DOWN or DPAD_RIGHT can return to it. It then reverses
     * the highlight with the scale-down animation and makes the grid unfocusable.
     */
    private void clearMovieSelection() {
        View currentView = this.movieGrid.getSelectedView();
        this.lastGridPosition = this.movieGrid.getSelectedItemPosition();
        if (currentView != null) {
            currentView.findViewById(R.id.movetype_details_item_rv).setBackgroundDrawable(null);
            Animation scaleAnimation = AnimationUtils.loadAnimation(this, R.anim.dialog_cancel_btn_scale);
            scaleAnimation.setFillAfter(true);
            currentView.startAnimation(scaleAnimation);
            currentView.setSelected(false);
        }
        blurMovieGrid();
    }

    private void resetLeftViewBackground() {
        // Paints the last left view as unfocused while focus sits in the grid or the page field.
        if (this.leftMenuView != null) {
            this.leftMenuView.setBackgroundResource(R.drawable.movelist_type_nofocus);
        }
    }

    /**
     * Moves focus from the grid to the page field when a digit is typed. It is skipped when the
     * field or Enter already has focus, so typing goes on without replaying the animation.
     */
    private void refocusPageInput() {
        if (!this.pageInput.hasFocus() && !this.enterButton.hasFocus()) {
            this.clearMovieSelection();
            this.focusPageInput();
            this.resetLeftViewBackground();
        }
    }

    /**
     * Empties the shared list and both adapters before another column loads. topicAdapter is also
     * dropped, so movieClickListener no longer matches it. assetAdapter is only emptied.
     */
    private void clearAllLists() {
        assetList.clear();
        if (this.assetAdapter != null) {
            this.assetAdapter.assets.clear();
            this.assetAdapter.notifyDataSetChanged();
        }
        if (this.topicAdapter != null) {
            this.topicAdapter.columns.clear();
            this.topicAdapter.notifyDataSetChanged();
            this.topicAdapter = null;
        }
    }

    /**
     * After a page jump, onPageLoaded receives pageIndex. With 3 pages loaded, the selection moves
     * to item 20, the first item of page 3. Loads started by scrolling leave isPageLoading false,
     * so the grid keeps its selection. The flag is cleared in either case.
     */
    private void initLoadListener() {
        this.loadListener = new PageLoadCallback() {
            @Override
            public void onPageLoaded(int arg1) {
                Logger.debug(H265TypeActivity.this.logTag, "loading complete");
                if (H265TypeActivity.this.isPageLoading && H265TypeActivity.this.movieGrid != null) {
                    H265TypeActivity.this.focusMovieGrid();
                    H265TypeActivity.this.resetLeftViewBackground();
                    H265TypeActivity.this.blurPageInput();
                    H265TypeActivity.this.movieGrid.setSelection((arg1 - 1) * 10);
                }
                H265TypeActivity.this.isPageLoading = false;
            }
        };
    }

    /**
     * Topics arrive in a single reply and are paged only on screen. For example, 23 entries give 3
     * pages and the page text "1/3".
     */
    private void showTopicResult() {
        if (this.topicList != null && this.topicList.size() > 0) {
            this.topicAdapter = new TopicAdapter(this.context, this.topicList);
            this.movieGrid.setAdapter(this.topicAdapter);
            int totalPages = this.topicList.size() % 10 == 0 ? this.topicList.size() / 10 : this.topicList.size() / 10 + 1;
            this.totalPages = totalPages;
            this.pageText.setText("1/" + this.totalPages + this.getResources().getString(R.string.page));
            this.totalNumText.setText(this.getResources().getString(R.string.total_movelist_number) + this.topicList.size() + this.getResources().getString(R.string.total_movelist_numset));
        } else {
            // With no topics, paging falls back to page 1, the count shows zero, and a no-result
            // toast appears.
            this.loadedPages = 1;
            this.pageIndex = 1;
            this.resetPageText();
            CommonUtils.showToast(this.context, this.getResources().getString(R.string.search_result_hint), R.drawable.toast_err);
        }
    }

    private void resetPageText() {
        // Clears the "n/total" text and shows a total of zero. Used whenever the list is emptied.
        this.pageText.setText("");
        this.totalNumText.setText(this.getResources().getString(R.string.total_movelist_number) + "0" + this.getResources().getString(R.string.total_movelist_numset));
    }

    private void clearAssetList() {
        // assetList is released when the screen is destroyed.
        if (assetList != null) {
            assetList.clear();
        }
    }

    /**
     * On platforms older than KitKat, removes the column whose name equals the literal below. It
     * runs before the buttons are built, so no button is made for that column.
     */
    private void removeH265Column() {
        if (SdkUtils.isAtLeastKitKat()) return;
        if (columnList == null || columnList.size() <= 0) return;
        for (ChildColumnList col : columnList) {
            if (!col.getName().equals("H.265超清")) continue;
            this.columnList.remove(col);
            // The loop must stop after the removal. Going on with a for-each loop over a list
            // changed inside it could throw ConcurrentModificationException.
            break;
        }
    }

    /**
     * Builds the page number from remote digit keys. KEYCODE_DEL removes the last digit. Any other
     * key returns early, so it neither moves focus nor rewrites the field.
     */
    private void handleDigitKey(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_DEL) {
            switch(keyCode) {
                case KeyEvent.KEYCODE_0: {
                    this.pageInputBuilder.append("0");
                    break;
                }
                default: {
                    return;
                }
                case KeyEvent.KEYCODE_1: {
                    // While the filter menu is visible, the 1 key is not added to the page number.
                    if (this.filterMenu.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    this.pageInputBuilder.append("1");
                    break;
                }
                case KeyEvent.KEYCODE_2: {
                    this.pageInputBuilder.append("2");
                    break;
                }
                case KeyEvent.KEYCODE_3: {
                    this.pageInputBuilder.append("3");
                    break;
                }
                case KeyEvent.KEYCODE_4: {
                    this.pageInputBuilder.append("4");
                    break;
                }
                case KeyEvent.KEYCODE_5: {
                    this.pageInputBuilder.append("5");
                    break;
                }
                case KeyEvent.KEYCODE_6: {
                    this.pageInputBuilder.append("6");
                    break;
                }
                case KeyEvent.KEYCODE_7: {
                    this.pageInputBuilder.append("7");
                    break;
                }
                case KeyEvent.KEYCODE_8: {
                    this.pageInputBuilder.append("8");
                    break;
                }
                case KeyEvent.KEYCODE_9: {
                    this.pageInputBuilder.append("9");
                    break;
                }
            }
            // Each accepted digit moves focus from the grid to the page field and shows the buffer
            // there. Keys 1 then 2 show 12.
            this.refocusPageInput();
            this.updatePageInput(this.pageInputBuilder);
        } else if (this.pageInputBuilder != null && this.pageInputBuilder.length() > 0) {
            this.pageInputBuilder.deleteCharAt(this.pageInputBuilder.length() - 1);
            this.updatePageInput(this.pageInputBuilder);
        }
    }

    /**
     * Loads a page that lies beyond what is already loaded, for a page jump. In column mode the
     * request index is one past pageIndex and carries the offset from getPageOffset. In filter
     * mode the request index is also one past pageIndex, as when scrolling. typeIndex is used only
     * in column mode.
     */
    private void loadPageData(Boolean isColumn, int targetPage, int typeIndex) {
        // isPageLoading tells onPageLoaded to move the selection once this page arrives.
        this.showLoading();
        this.isPageLoading = true;
        if (this.queryMode >= 0) {
            if (shelvePresenter == null) {
                this.shelvePresenter = new GetShelvePresenter(this);
            }
            // Example: 20 items are loaded (pageIndex 2) and the user jumps to page 5. The request
            // carries index 3 and an offset of (5 - 2) * 10 = 30.
            this.shelvePresenter.requestShelveData(new GetShelveDataBean(
                    SessionStore.getUserToken(),
                    SessionStore.getUserName(),
                    SessionStore.getPortalCode(),
                    this.columnList.get(typeIndex).getId(),
                    "2",
                    10,
                    pageIndex + 1,
                    this.getPageOffset(targetPage),
                    Locale.getDefault().getLanguage()));
        } else if (this.queryMode == -1) {
            if (contentPresenter == null) {
                this.contentPresenter = new FilterContentPresenter(this);
            }
            this.showLoading();
            // The filter request has no offset. It fetches the next page after what is loaded,
            // whatever page was typed.
            FilterByContentBean filterBean = new FilterByContentBean(
                    SessionStore.getUserToken(),
                    SessionStore.getUserName(),
                    SessionStore.getPortalCode(),
                    this.areaFilter, this.typeFilter, this.yearFilter,
                    this.childColumn.getId(), 10, pageIndex + 1, accountKey);
            this.contentPresenter.filterByContent(filterBean);
        }
    }

    /**
     * Keeps the cursor at the end of the text, so the field reads like a number being typed.
     */
    private void updatePageInput(StringBuilder builder) {
        if (builder.toString() != null && builder.toString().length() > 0) {
            this.pageInput.setText(builder.toString());
        } else {
            this.pageInput.setText("");
        }
        this.pageInput.setSelection(this.pageInput.getText().length());
        Logger.debug(this.logTag, "selePage_keycode = " + builder.toString());
    }

    /**
     * The scroll arrow matters only when there are more than 7 columns. Selecting the first button
     * scrolls the left column to the top, and selecting the last one hides the arrow.
     */
    private void updateArrowVisibility(int position) {
        if (this.columnList.size() > 7) {
            this.arrowLayout.setVisibility(View.VISIBLE);
        }
        if (position <= 0 && this.columnList.size() > 7) {
            this.scrollLayout.scrollTo(0, 0);
        }
        if (position >= this.columnList.size() - 1) {
            this.arrowLayout.setVisibility(View.GONE);
        }
    }

    /**
     * position indexes assetList directly, so the grid must be showing that list.
     * movieClickListener checks the adapter before calling here.
     */
    private void openMovieDetails(int position) {
        Intent detailIntent = new Intent(this, VodDetailsActivity.class);
        detailIntent.putExtra("vodtype", this.vodType);
        detailIntent.putExtra("vodstate", "");
        detailIntent.putExtra("subtype", "");
        detailIntent.putExtra("columnId", SessionStore.movieColumnId);
        detailIntent.putExtra("type", "0");
        detailIntent.putExtra("shelveAsset", assetList.get(position));
        detailIntent.putExtra("umeng_type", umengType);
        this.startActivity(detailIntent);
        this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Opens the topic screen for the tapped entry. position indexes topicList, the list behind
     * topicAdapter.
     */
    private void openTopic(int position) {
        Intent topicIntent = new Intent(this, TopicActivity.class);
        topicIntent.putExtra("ChildColumn", topicList.get(position));
        this.startActivity(topicIntent);
        this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * An empty title leaves the previous subtitle in place. Otherwise the title is shown after a
     * slash.
     */
    private void setPageSubtitle(String title) {
        if (!title.isEmpty()) {
            this.subtitleText.setText("/" + title);
        }
    }

    /**
     * Works like highlightSelectedView, but first focuses the grid and moves the selection to
     * position. It is used when focus comes back from the menu, the page field or the left column.
     */
    private void focusGridItem(int position) {
        this.focusMovieGrid();
        this.movieGrid.setSelection(position);
        View leftView = this.movieGrid.getSelectedView();
        if (leftView != null) {
            leftView.findViewById(R.id.movetype_details_item_rv).setBackgroundDrawable(this.getResources().getDrawable(R.drawable.video_bg_selector));
            Animation focusScaleAnim = AnimationUtils.loadAnimation(this.context, R.anim.dialog_exit_btn_scale);
            focusScaleAnim.setFillAfter(true);
            leftView.startAnimation(focusScaleAnim);
            leftView.setSelected(true);
            this.selectedItemView = leftView;
        }
    }

    /**
     * Accepts only ASCII digits, at least one. A sign, a space or an empty string fails.
     */
    private boolean isNumeric(String input) {
        return input.matches("[0-9]+");
    }

    /**
     * Valid pages run from 1 to totalPages. A page beyond pageIndex is fetched first. For the
     * topic list, which is loaded whole, the selection moves at once. Example: 2 pages loaded and
     * totalPages 5. Page 2 selects item 10, and page 4 sends a request. Page 0 or 6 shows an error
     * toast.
     */
    private void gotoPage(int targetPage) {
        Logger.debug(this.logTag, "selePage = " + targetPage + "pageindex=" + this.pageIndex);
        if (targetPage > 0 && targetPage <= this.totalPages) {
            if (this.typeName == null || !this.isTopicMode) {
                if (targetPage > this.pageIndex) {
                    this.targetPage = targetPage;
                    // In column mode the column index is passed as typeIndex. In filter mode
                    // selectedTypeIndex is passed but loadPageData ignores it.
                    this.isPageFromColumn = this.queryMode >= 0;
                    this.loadPageData(Boolean.valueOf(this.isPageFromColumn), targetPage,
                            this.isPageFromColumn ? this.queryMode : this.selectedTypeIndex);
                    return;
                }
                if (targetPage > this.pageIndex) {
                    return;
                }
            }
            this.showPage(targetPage);
        } else {
            CommonUtils.showToast(this.context, this.getString(R.string.selete_page_error_hint), R.drawable.toast_smile);
        }
    }

    /**
     * Caps the field at four digits, which keeps Integer.valueOf far from overflow.
     */
    private boolean isPageTooLong(String input) {
        return input.length() > 4;
    }

    /**
     * Page n starts at item (n - 1) * 10, so page 3 selects item 20. Focus leaves the page field
     * and the left view is painted unfocused.
     */
    private void showPage(int targetPage) {
        if (movieGrid != null) {
            focusMovieGrid();
            resetLeftViewBackground();
            blurPageInput();
            movieGrid.setSelection((targetPage - 1) * 10);
        }
    }

    /**
     * Distance in items from the end of what is loaded to the start of targetPage. With 23 items
     * (3 pages) and a target of 6, it is (6 - 3) * 10 = 30.
     */
    private int getPageOffset(int targetPage) {
        Logger.debug(this.logTag, "selePageIndex = " + targetPage + "--->pageindex = " + this.pageIndex);
        return (targetPage - this.countPages()) * 10;
    }

    /**
     * Creates loadListener on demand in case initPageUnit has not run, then reports the page that
     * was just loaded.
     */
    private void notifyPageLoaded(int targetPage) {
        if (this.loadListener == null) {
            this.initLoadListener();
        }
        this.loadListener.onPageLoaded(targetPage);
    }

    private void focusFirstType() {
        // Runs before any buttons exist in onCreate, so it does nothing there. The first button is
        // focused again in onColumnContentsLoaded.
        if (this.typeButtons != null && this.typeButtons.length > 0) {
            this.typeButtons[0].requestFocus();
        }
    }

    /**
     * Caches the page word used by the selection listener and creates loadListener. It must run
     * before any reply arrives.
     */
    private void initPageUnit() {
        this.pageUnit = this.getResources().getString(R.string.page);
        this.initLoadListener();
    }

    /**
     * The grid takes focus only when it is explicitly handed focus. blurMovieGrid makes it
     * unfocusable, so D-pad moves cannot land on it.
     */
    private void focusMovieGrid() {
        this.movieGrid.setFocusable(true);
        this.movieGrid.requestFocus();
    }

    private void blurMovieGrid() {
        this.movieGrid.clearFocus();
        this.movieGrid.setFocusable(false);
    }

    /**
     * Makes both the page field and Enter focusable, so LEFT and RIGHT can move between them, and
     * focuses the field.
     */
    private void focusPageInput() {
        this.pageInput.setFocusable(true);
        this.enterButton.setFocusable(true);
        this.pageInput.requestFocus();
    }

    /**
     * Makes the page field and Enter unfocusable again, so D-pad moves stay in the grid or the
     * left column.
     */
    private void blurPageInput() {
        this.pageInput.clearFocus();
        this.pageInput.setFocusable(false);
        this.enterButton.clearFocus();
        this.enterButton.setFocusable(false);
    }

    /**
     * Creates the three list presenters and asks for the child columns of childColumn. The reply
     * arrives at onColumnContentsLoaded, which builds the type buttons.
     */
    private void initPresenters() {
        this.shelvePresenter = new GetShelvePresenter(this);
        this.columnPresenter = new ColumnContentPresenter(this);
        this.contentPresenter = new FilterContentPresenter(this);
        this.showLoading();
        this.columnPresenter.loadColumnContents(new VodColumnContentBean(SessionStore.getUserToken(),
                SessionStore.getUserName(), SessionStore.getPortalCode(), this.childColumn.getId()), 1, false);
    }

    /**
     * Adds one button per column to the left container. The string tag holds the index that
     * typeFocusListener parses back into queryMode. Sizes are given in dp and converted to pixels.
     */
    private void buildTypeButtons() {
        if (this.columnList != null && this.columnList.size() > 0) {
            this.typeButtons = new Button[this.columnList.size()];
            for (int i = 0; i < this.columnList.size(); ++i) {
                Button button = new Button(this.context);
                button.setTextSize(20.0f);
                int height = DensityUtils.dpToPx(this, 60.0f);
                int margin = DensityUtils.dpToPx(this, 12.0f);
                int topLeftPadding = DensityUtils.dpToPx(this, 15.0f);
                int paddingRight = DensityUtils.dpToPx(this, 13.0f);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, height);
                params.setMargins(margin, topLeftPadding, margin, 0);
                // Only the first button has no top margin, so the column starts flush with its
                // container.
                if (i == 0) {
                    params.setMargins(margin, 0, margin, 0);
                }
                button.setLayoutParams(params);
                button.setPadding(height, 0, paddingRight, 0);
                button.setGravity(19);
                button.setText(this.columnList.get(i).getName());
                button.setTextColor(this.getResources().getColor(R.color.dark_bule_6a96cc));
                button.setBackgroundResource(R.drawable.movelist_left_selector);
                button.setTag(String.valueOf(i));
                button.setSingleLine();
                button.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                button.setMarqueeRepeatLimit(6);
                this.mainContainer.addView(button);
                if (this.typeButtons == null || this.typeButtons.length <= i) continue;
                this.typeButtons[i] = button;
            }
            // The arrow appears only when the column list is long enough to scroll.
            if (this.columnList.size() > 7) {
                this.arrowLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Runs after a row in any of the three filter lists is clicked. Each list's checked row is
     * mapped to its value, and a missing or out-of-range row leaves that filter empty. Example:
     * area row 2 is checked and no year is checked. The request sends areaList.get(2), the checked
     * tag if any, and an empty year.
     */
    private void applyFilters() {
        this.assetList.clear();
        this.queryMode = -1;
        this.pageIndex = 1;
        this.typeFilter = "";
        this.yearFilter = "";
        this.areaFilter = "";
        int areaIndex = this.areaListView.getCheckedItemPosition();
        if (areaIndex >= 0 && areaIndex < this.areaList.size()) {
            this.areaFilter = this.areaList.get(areaIndex);
        }
        int typeIndex = this.typeListView.getCheckedItemPosition();
        if (typeIndex >= 0 && typeIndex < this.tagList.size()) {
            this.typeFilter = this.tagList.get(typeIndex);
        }
        int yearIndex = this.yearListView.getCheckedItemPosition();
        if (yearIndex >= 0 && yearIndex < this.yearList.size()) {
            // Years are kept as integers and sent as their decimal text.
            this.yearFilter = this.yearList.get(yearIndex) + "";
        }
        this.selectedTypeIndex = 100;
        this.loadFilteredPage(this.areaFilter, this.typeFilter, this.yearFilter);
    }

    private void updateTitleForType() {
        // vodType must not be null. An unknown type leaves the title as it is in the layout.
        // showType, which is passed on to search, is set only for the first five types.
        if (this.vodType.equals("movie")) {
            this.typeTitle.setText(R.string.showtime_movie);
            this.showType = "movie";
        } else if (this.vodType.equals("teleplay")) {
            this.typeTitle.setText(R.string.showtime_tv);
            this.showType = "teleplay";
        } else if (this.vodType.equals("variety")) {
            this.typeTitle.setText(R.string.showtime_entertainment);
            this.showType = "variety";
        } else if (this.vodType.equals("cartoon")) {
            this.typeTitle.setText(R.string.showtime_cartoon);
            this.showType = "cartoon";
        } else if (this.vodType.equals("concert")) {
            this.typeTitle.setText(R.string.showtime_mtv);
            this.showType = "concert";
        } else if (this.vodType.equals("documentary")) {
            this.typeTitle.setText(R.string.showtime_documentary);
        } else if (this.vodType.equals("shaoer")) {
            this.typeTitle.setText(R.string.showtime_shaoer);
        } else if (this.vodType.equals("H265")) {
            this.typeTitle.setText(R.string.showtime_265);
        }
    }

    /**
     * Handles the second row of the search list. It clears the highlight in all four adapters,
     * empties the grid, and stays in filter mode with no filters until applyFilters runs. The
     * casts assume the adapters set by onFilterGenreLoaded and buildFilterMenu.
     */
    private void resetFilters() {
        if (this.areaListView.getAdapter() != null) {
            ((FilterTextAdapter) this.areaListView.getAdapter()).setSelected(-1);
            this.areaListView.setItemChecked(-1, true);
        }
        if (this.typeListView.getAdapter() != null) {
            ((FilterOptionAdapter) this.typeListView.getAdapter()).setSelected(-1);
            this.typeListView.setItemChecked(-1, true);
        }
        if (this.yearListView.getAdapter() != null) {
            ((FilterNumberAdapter) this.yearListView.getAdapter()).setSelected(-1);
            this.yearListView.setItemChecked(-1, true);
        }
        ((FilterLabelAdapter) this.searchListView.getAdapter()).setSelected(-1);
        this.searchListView.setItemChecked(-1, true);
        this.assetList.clear();
        this.pageIndex = 1;
        this.queryMode = -1;
        this.typeFilter = "";
        this.yearFilter = "";
        this.areaFilter = "";
        this.selectedTypeIndex = 100;
        if (this.assetAdapter != null) {
            this.assetAdapter.clearAssets();
        }
        this.resetPageText();
    }

    /**
     * 设置背景
     */
    @Override
    protected void setupBackground() {
        // The background changes only when the package name equals this literal.
        if ("com.supernet.latinomovie".equals(AppConfig.getPackageName2())) {
            findViewById(R.id.main_layout).setBackgroundResource(R.drawable.home_latino_bg);
        }
    }

    /**
     * Requests page pageIndex of the column at position. The column-contents subscription is
     * released first.
     */
    protected void loadColumnPage(int position) {
        if(shelvePresenter == null){
            shelvePresenter = new GetShelvePresenter(this);
        }
        SubscriptionManager.getInstance().unsubscribe2("get_column_contents");
        this.showLoading();
        shelvePresenter.requestShelveData(new GetShelveDataBean(
                SessionStore.getUserToken(),
                SessionStore.getUserName(),
                SessionStore.getPortalCode(),
                columnList.get(position).getId(),
                "2",
                10,
                pageIndex));
    }

    /**
     * Keeps the on-screen keyboard from opening on the field, since digits come from the remote.
     * On API level 10 or lower, the input type is set to none. Later levels try two method names
     * by reflection. A name the platform lacks throws, and the exception is ignored so the other
     * name can still apply.
     */
    public void disableSoftInput(EditText editText) {
        if (Build.VERSION.SDK_INT <= 10) {
            editText.setInputType(InputType.TYPE_NULL);
        } else {
            try {
                Method method = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(editText, false);
            } catch (Exception e) {
                // ignore
            }
            try {
                Method method = EditText.class.getMethod("setSoftInputShownOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(editText, false);
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /**
     * assetList starts as an empty list rather than null, so the size checks work before any
     * reply.
     */
    public H265TypeActivity() {
        this.assetList = new ArrayList();
        context = this;
    }

    /**
     * The first reply of a filter query, when assetList is empty, sets totals and a new adapter.
     * Later replies append and keep the adapter. An empty reply resets paging and shows a
     * no-result toast.
     */
    @Override
    public void onFilterContentLoaded(FilterByContentResult result) {
        if (result != null && result.getData() != null && result.getData().getAssetList() != null && result.getData().getAssetList().size() > 0) {
            List<AssetList> assets = result.getData().getAssetList();
            if (this.assetList != null && this.assetList.size() > 0) {
                if (assets != null && assets.size() > 0) {
                    this.assetList.addAll(assets);
                    // Example: 10 items held and 10 arrive. countPages gives 2, so loadedPages and
                    // pageIndex become 2.
                    this.loadedPages = this.countPages();
                    this.pageIndex = this.loadedPages;
                    this.assetAdapter.setAssets((ArrayList) this.assetList);
                }
                this.restoreHighlight();
                this.notifyPageLoaded(this.pageIndex);
                this.dismissLoading();
                return;
            }
            // Example: a total of 45 gives 45 / 10 + 1 = 5 pages. A total of 40 gives exactly 4.
            this.totalPages = result.getData().getTotalSize() % 10 == 0 ? result.getData().getTotalSize() / 10 : result.getData().getTotalSize() / 10 + 1;
            this.pageText.setText(this.pageIndex + "/" + this.totalPages + this.getResources().getString(R.string.page));
            this.totalNumText.setText(this.getResources().getString(R.string.total_movelist_number) + result.getData().getTotalSize() + this.getResources().getString(R.string.total_movelist_numset));
            if (assets != null && assets.size() > 0) {
                this.assetList = assets;
                this.loadedPages = this.countPages();
                this.pageIndex = this.loadedPages;
                this.assetAdapter = new AssetListAdapter3(this.context, (ArrayList) this.assetList, this.vodType);
                this.movieGrid.setAdapter(this.assetAdapter);
                this.dismissLoading();
                return;
            }
        }
        // Reached when the reply is null, has no data or has no assets. Paging returns to page 1
        // and the grid is emptied.
        this.loadedPages = 1;
        this.pageIndex = 1;
        if (this.assetAdapter != null) {
            this.assetAdapter.assets.clear();
            this.assetAdapter.notifyDataSetChanged();
        }
        this.resetPageText();
        CommonUtils.showToast(this.context, this.getResources().getString(R.string.search_result_hint), R.drawable.toast_err);
        this.dismissLoading();
    }

    /**
     * Each filter list is replaced only when its values are non-empty. Otherwise the previous
     * adapter stays. A null result is ignored.
     */
    @Override
    public void onFilterGenreLoaded(FilterGenreResult result) {
        if (result != null) {
            if (result.getData() != null) {
                if (result.getData().getOriginalCountry() != null && result.getData().getOriginalCountry().size() > 0) {
                    this.areaList = result.getData().getOriginalCountry();
                    this.areaAdapter = new FilterTextAdapter(this.context, this.areaList);
                    this.areaListView.setAdapter(this.areaAdapter);
                }
                if (result.getData().getTags() != null && result.getData().getTags().size() > 0) {
                    this.tagList = result.getData().getTags();
                    this.tagAdapter = new FilterOptionAdapter(this.context, this.tagList);
                    this.typeListView.setAdapter(this.tagAdapter);
                }
                if (result.getData().getYear() != null && result.getData().getYear().size() > 0) {
                    this.yearList = result.getData().getYear();
                    this.yearAdapter = new FilterNumberAdapter(this.context, this.yearList);
                    this.yearListView.setAdapter(this.yearAdapter);
                }
            } else if (!result.getReturnCode().equals("0")) {
                ErrorReporter.getInstance().reportError(result.getReturnCode());
                this.postServiceError();
            } else {
                ErrorReporter.getInstance().reportError("ed2");
                this.postServiceError();
            }
        }
    }

    /**
     * Outside topic mode the reply is the startup column list. Inside topic mode it is the topic
     * entries from loadShelveOnce.
     */
    @Override
    public void onColumnContentsLoaded(GetColumnContentsResult result, int tag) {
        if (result != null && result.getData() != null && result.getData().getChildColumnList() != null && result.getData().getChildColumnList().size() > 0) {
            if (!this.isTopicMode) {
                this.columnList = result.getData().getChildColumnList();
                this.removeH265Column();
                this.blurPageInput();
                this.buildTypeButtons();
                this.bindListeners();
                // Focusing the first button runs typeFocusListener, which dismisses the loading
                // dialog and requests that column's first page. For that reason this branch
                // returns before the dismissLoading call.
                if (this.typeButtons != null && this.typeButtons.length > 0) {
                    this.typeButtons[0].requestFocus();
                }
                return;
            } else {
                this.topicList = result.getData().getChildColumnList();
                this.showTopicResult();
            }
        } else if (!result.getReturnCode().equals("0")) {
            ErrorReporter.getInstance().reportError(result.getReturnCode());
            this.postServiceError();
        } else {
            ErrorReporter.getInstance().reportError("ed2");
            this.postServiceError();
        }
        this.dismissLoading();
    }

    /**
     * A reply with assets is kept in shelveData for its total and handed to showAssetList. Empty
     * or failed replies are reported through the error paths.
     */
    @Override
    public void onShelveDataLoaded(GetShelveDataResult result, int requestId, int requestCode, boolean forceRefresh, int loadType) {
        if (result != null && result.getData() != null && result.getData().getAssetList() != null && result.getData().getAssetList().size() > 0) {
            this.shelveData = result.getData();
            this.showAssetList(result.getData().getAssetList());
        } else if (!result.getReturnCode().equals("0")) {
            ErrorReporter.getInstance().reportError(result.getReturnCode());
            this.postServiceError();
        } else {
            ErrorReporter.getInstance().reportError("ed2");
            this.postServiceError();
        }
        this.dismissLoading();
    }

    /**
     * A full error screen appears only when nothing is loaded yet. With items already shown, the
     * failure only dismisses the loading dialog.
     */
    @Override
    public void onLoadFailed(String errorMessage) {
        if (this.assetList == null || this.assetList.size() == 0) {
            this.showError(errorMessage, RetryMode.EXIT_RETRY, R.drawable.upgrade, 0, 0);
        }
        this.dismissLoading();
    }

    @Override
    public void onRequestFailed(String message, int code) {
        (this).dismissLoading();
        (this).postMessage(message);
    }

    @Override
    public void onShelveDataFailed(String errorMessage, int requestId, int requestCode, boolean forceRefresh, int loadType) {
        // The message is posted only when the grid is empty.
        if (this.assetList == null || this.assetList.size() == 0) {
            this.postMessage(errorMessage);
        }
        // Rolls pageIndex back to match what is really held, so the same page can be requested
        // again.
        this.refreshPaging();
        this.dismissLoading();
    }

    /**
     * Requests page pageIndex with the given filters for childColumn. Both applyFilters and
     * loadNextPage start filter loads here.
     */
    protected void loadFilteredPage(String area, String tag, String year) {
        if (this.contentPresenter == null) {
            this.contentPresenter = new FilterContentPresenter(this);
        }
        this.showLoading();
        FilterByContentBean bean = new FilterByContentBean(
                SessionStore.getUserToken(),
                SessionStore.getUserName(),
                SessionStore.getPortalCode(),
                area, tag, year, this.childColumn.getId(), 10, this.pageIndex, this.accountKey
        );
        this.contentPresenter.filterByContent(bean);
    }

    /**
     * Shared by shelve replies. When items are already held, new assets are appended and
     * onPageLoaded is signalled. When the list is empty, totals come from shelveData and a new
     * adapter is built. In topic mode the first-reply branch sets only the totals.
     */
    public void showAssetList(List<AssetList> assets) {
        if (this.assetList != null && this.assetList.size() > 0) {
            if (assets != null && assets.size() > 0) {
                this.assetList.addAll(assets);
                this.loadedPages = this.countPages();
                this.pageIndex = this.loadedPages;
                this.assetAdapter.setAssets((ArrayList) this.assetList);
            }
            this.restoreHighlight();
            this.notifyPageLoaded(this.pageIndex);
        } else {
            // Example: a shelve total of 23 gives 3 pages and the text "1/3" on the first reply.
            this.totalPages = this.shelveData.getAssetListTotalSize() % 10 == 0 ? this.shelveData.getAssetListTotalSize() / 10 : this.shelveData.getAssetListTotalSize() / 10 + 1;
            this.pageText.setText(this.pageIndex + "/" + this.totalPages + this.getResources().getString(R.string.page));
            this.totalNumText.setText(this.getResources().getString(R.string.total_movelist_number) + this.shelveData.getAssetListTotalSize() + this.getResources().getString(R.string.total_movelist_numset));
            if (!this.isTopicMode) {
                if (assets != null && assets.size() > 0) {
                    this.assetList = assets;
                    this.loadedPages = this.countPages();
                    this.pageIndex = this.loadedPages;
                    this.assetAdapter = new AssetListAdapter3(this.context, (ArrayList) this.assetList, this.vodType);
                    this.movieGrid.setAdapter(this.assetAdapter);
                } else {
                    // An empty first reply resets paging, empties the adapter and shows a
                    // no-result toast. An adapter must already exist here.
                    this.loadedPages = 1;
                    this.pageIndex = 1;
                    this.assetAdapter.assets.clear();
                    this.assetAdapter.notifyDataSetChanged();
                    this.resetPageText();
                    CommonUtils.showToast(this.context, this.getResources().getString(R.string.search_result_hint), R.drawable.toast_err);
                }
            }
        }
    }

    @Override
    protected void initialize() {
        this.initPageUnit();
        this.initData();
        this.initViews();
        this.blurMovieGrid();
        this.updateTitleForType();
    }

    /**
     * Used for the topic column. It fetches the column's entries through a column-contents
     * request, so the reply goes to onColumnContentsLoaded, which fills topicList in topic mode.
     */
    protected void loadShelveOnce(int position) {
        if (columnPresenter == null) {
            this.columnPresenter = new ColumnContentPresenter(this);
        }
        this.showLoading();
        SubscriptionManager.getInstance().unsubscribe2("get_shelve_data_once");
        VodColumnContentBean requestBean = new VodColumnContentBean(SessionStore.getUserToken(),
                SessionStore.getUserName(),
                SessionStore.getPortalCode(),
                this.columnList.get(position).getId(), "1", 1, 1000);
        columnPresenter.loadColumnContents(requestBean, 1,false);
    }

    @Override
    public void onPlainError(String errorMessage) {
        this.showError(errorMessage, RetryMode.EXIT_RETRY, R.drawable.upgrade, 0, 0);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        this.leftLayout = (LinearLayout) this.findViewById(R.id.left);
        this.sousouLayout = (LinearLayout) this.findViewById(R.id.sousou);
        this.filterLayout = (LinearLayout) this.findViewById(R.id.shaixuan);
        this.mainLayout = (LinearLayout) this.findViewById(R.id.mian_layout);
        this.mainContainer = (LinearLayout) this.findViewById(R.id.linerlayout_main);
        this.totalNumText = (TextView) this.findViewById(R.id.movelist_total_num);
        this.pageText = (TextView) this.findViewById(R.id.movelist_page);
        this.movieGrid = (GrapeGridview) this.findViewById(R.id.movielist_showtime_gridview);
        // A transparent selector hides the grid's default highlight. Cells are highlighted by the
        // background and animation set in the listeners.
        this.movieGrid.setSelector(new ColorDrawable(0));
        // Marks the first grid item as checked.
        this.movieGrid.setItemChecked(0, true);
        this.arrowLayout = (RelativeLayout) this.findViewById(R.id.arrow_layout);
        this.typeTitle = (TextView) this.findViewById(R.id.movelist_typetitle);
        this.scrollLayout = (ScrollView) this.findViewById(R.id.scrollview_layout);
        this.filterMenu = (LinearLayout) this.findViewById(R.id.type_details_menulayout);
        this.yearTitle = (TextView) this.filterMenu.findViewById(R.id.tv_filter_year);
        this.typeListView = (ListView) this.filterMenu.findViewById(R.id.filter_list_type);
        this.typeListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        this.yearListView = (ListView) this.filterMenu.findViewById(R.id.filter_list_year);
        this.yearListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        this.areaListView = (ListView) this.filterMenu.findViewById(R.id.filter_list_area);
        this.areaListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        this.searchListView = (ListView) this.filterMenu.findViewById(R.id.filter_list_seach);
        // The four filter lists allow one checked row each. applyFilters reads that row through
        // getCheckedItemPosition.
        this.searchListView.setSelector(R.drawable.filter_bg_selector);
        this.searchListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        this.passwordLayout = (RelativeLayout) this.findViewById(R.id.setting_password_layout);
        this.cursorImage = (ImageView) this.passwordLayout.findViewById(R.id.input_guangbiao);
        this.passwordInput = (EditText) this.passwordLayout.findViewById(R.id.input_password);
        this.movelistLine = (ImageView) this.findViewById(R.id.movelist_line);
        this.pageInput = (EditText) this.findViewById(R.id.input_page);
        this.enterButton = (Button) this.findViewById(R.id.enter);
        this.subtitleText = (TextView) this.findViewById(R.id.movelist_typesubtitle);
        this.filterSearchTitle = (TextView) this.findViewById(R.id.filter_search_title);
        enterButton.requestFocus();
        // Digits for both fields come from the remote, so the keyboard is kept closed.
        this.disableSoftInput(this.pageInput);
        this.disableSoftInput(this.passwordInput);
    }

    /**
     * Creates a new presenter each time the menu is opened or closed. The values land in
     * onFilterGenreLoaded.
     */
    protected void loadFilterGenre(String action) {
        this.genrePresenter = new FilterGenrePresenter(this);
        FilterGenreBean bean = new FilterGenreBean(SessionStore.getUserToken(),
                SessionStore.getUserName(), 
                SessionStore.getPortalCode(), accountKey);
        genrePresenter.filterGenre(bean);
    }

    /**
     * Shared by Enter and the page field. The text must be 1 to 4 digits. "12" jumps to page 12,
     * while "00" passes this check and is then rejected by gotoPage because it is below 1.
     */
    private View.OnClickListener enterClickListener = new OnClickListener() {
        public void onClick(View arg0) {
            String targetPage = H265TypeActivity.this.pageInput.getText().toString();
            if (!targetPage.isEmpty() && targetPage.length() > 0 && H265TypeActivity.this.isNumeric(targetPage) && !H265TypeActivity.this.isPageTooLong(targetPage)) {
                H265TypeActivity.this.gotoPage(Integer.valueOf(targetPage));
            } else {
                CommonUtils.showToast(H265TypeActivity.this.context, H265TypeActivity.this.getString(R.string.selete_page_error_hint),R.drawable.toast_smile);
            }
            // The buffer is cleared whether or not the number was valid, so the next entry starts
            // empty.
            H265TypeActivity.this.pageInputBuilder = new StringBuilder();
            H265TypeActivity.this.updatePageInput(H265TypeActivity.this.pageInputBuilder);
        }
    };

    /**
     * Runs after buildTypeButtons, so each button gets typeFocusListener. The four filter lists
     * report clicks to onItemClick.
     */
    @Override
    protected void bindListeners() {
        this.enterButton.setOnClickListener(this.enterClickListener);
        this.pageInput.setOnClickListener(this.enterClickListener);
        this.searchListView.setOnFocusChangeListener(this.filterFocusListener);
        this.typeListView.setOnFocusChangeListener(this.filterFocusListener);
        this.yearListView.setOnFocusChangeListener(this.filterFocusListener);
        this.areaListView.setOnFocusChangeListener(this.filterFocusListener);
        if (this.typeButtons != null) {
            int TypeButton = 0;
            while (TypeButton < this.typeButtons.length) {
                this.typeButtons[TypeButton].setOnFocusChangeListener(this.typeFocusListener);
                ++TypeButton;
            }
        }
        this.scrollLayout.setOnFocusChangeListener(this.layoutFocusListener);
        this.sousouLayout.setOnFocusChangeListener(this.layoutFocusListener);
        this.filterLayout.setOnFocusChangeListener(this.layoutFocusListener);
        this.movieGrid.setRecyclerListener(this.recyclerListener);
        this.movieGrid.setOnItemSelectedListener(this.movieSelectedListener);
        this.movieGrid.setOnItemClickListener(this.movieClickListener);
        this.movieGrid.setOnScrollListener(this.scrollListener);
        this.typeListView.setOnItemClickListener(this);
        this.yearListView.setOnItemClickListener(this);
        this.areaListView.setOnItemClickListener(this);
        this.searchListView.setOnItemClickListener(this);
        this.filterLayout.setOnClickListener(this.filterClickListener);
    }

    /**
     * Opening the menu makes the grid, the left column and the last type button unfocusable, so
     * remote-control moves stay inside the menu. Closing it makes the left column and the last
     * type button focusable again and gives focus back to that button.
     */
    protected void toggleFilterMenu() {
        // Opening the menu also paints the last left view as unfocused and marks the filter title
        // as selected.
        if (this.filterMenu.getVisibility() != View.VISIBLE) {
            this.movieGrid.clearFocus();
            this.movieGrid.setFocusable(false);
            this.leftLayout.clearFocus();
            this.leftLayout.setFocusable(false);
            if (this.leftMenuView != null) {
                this.leftMenuView.clearFocus();
                this.leftMenuView.setFocusable(false);
            }
            this.filterMenu.setFocusable(true);
            this.filterMenu.requestFocus();
            if (this.leftMenuView != null) {
                this.leftMenuView.setBackgroundResource(R.drawable.movelist_type_nofocus);
            }
            this.filterSearchTitle.setSelected(true);
            this.filterMenu.setVisibility(View.VISIBLE);
        } else {
            Logger.info(this.logTag, "menulayout=VISIBIE");
            this.filterMenu.clearFocus();
            this.filterMenu.setVisibility(View.GONE);
            // The hasFocus checks run after the menu is hidden. Focus is then always handed to the
            // last left view when one exists.
            if (this.movieGrid.hasFocus()) {
                this.movieGrid.setFocusable(true);
                this.movieGrid.requestFocus();
            } else if (this.leftLayout.hasFocus()) {
                this.leftLayout.setFocusable(true);
                this.leftLayout.requestFocus();
            }
            this.leftLayout.setFocusable(true);
            if (this.leftMenuView != null) {
                this.leftMenuView.setFocusable(true);
                this.leftMenuView.requestFocus();
                this.leftMenuView.setBackgroundResource(R.drawable.movelist_left_selector);
            }
        }
    }

    /**
     * Requests page pageIndex for the parent column itself rather than a child column.
     */
    protected void loadShelveData() {
        if (shelvePresenter == null) {
            this.shelvePresenter = new GetShelvePresenter(this);
        }
        this.showLoading();
        shelvePresenter.requestShelveData(new GetShelveDataBean(SessionStore.getUserToken(),
                SessionStore.getUserName(),
                SessionStore.getPortalCode(),
                this.childColumn.getId(),
                "2",
                10,
                pageIndex));
    }

 

    /**
     * Used after a failed shelve request. Example: with 23 items, loadedPages and pageIndex become
     * 3 even though page 4 was requested. An empty list resets to page 1 and clears the grid and
     * the count text.
     */
    public void refreshPaging() {
        if (this.assetList != null && this.assetList.size() > 0) {
            this.loadedPages = this.assetList.size() % 10 == 0 ? this.assetList.size() / 10 : this.assetList.size() / 10 + 1;
            this.pageIndex = this.loadedPages;
        } else {
            this.pageIndex = 1;
            this.resetPageText();
            if (this.assetAdapter != null) {
                this.assetAdapter.assets.clear();
                this.assetAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Same recount as refreshPaging, without touching the views. It runs when the screen comes
     * back into view.
     */
    public void restorePageCount() {
        if (this.assetList != null && this.assetList.size() > 0) {
            this.loadedPages = this.assetList.size() % 10 == 0 ? this.assetList.size() / 10 : this.assetList.size() / 10 + 1;
            this.pageIndex = this.loadedPages;
        } else {
            this.pageIndex = 1;
        }

    }

    /**
     * Rounds the item count up to whole pages of 10: 23 gives 3 and 20 gives 2. An empty or null
     * list counts as 1 page.
     */
    public int countPages() {
        if (this.assetList != null && this.assetList.size() > 0) {
            if (this.assetList.size() % 10 == 0) {
                return this.assetList.size() / 10;
            }
            return this.assetList.size() / 10 + 1;
        } else {
            return 1;
        }
    }

    /**
     * Two fixed rows, matching onItemClick: position 0 opens search and position 1 clears the
     * filters.
     */
    public void buildFilterMenu() {
        ArrayList searchOptions = new ArrayList();
        searchOptions.add(this.getResources().getString(R.string.filter_search_search));
        searchOptions.add(this.getResources().getString(R.string.filter_clear_filter));
        FilterLabelAdapter searchAdapter = new FilterLabelAdapter(this.context, searchOptions);
        this.searchListView.setAdapter(searchAdapter);
    }

    protected void showLoading() {
        // Every request shows this dialog, and every reply or failure path dismisses it.
        CommonUtils.showLoading(this, R.string.str_data_loading);
    }

    protected void dismissLoading() {
        CommonUtils.dismissLoading();
    }

    @Override
    public void onClick(View root) {
        // Reveals the password layout if it is hidden. A second click leaves it visible.
        if (this.passwordLayout.getVisibility() == View.GONE) {
            this.passwordLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.movelist_show);
        this.readIntentExtras();
        // The language code becomes accountKey, which is sent with filter requests.
        this.accountKey = CommonUtils.getLanguageCode(this);
        this.initialize();
        // The background is set after initialize, which finds the views.
        this.setupBackground();
        // The first request loads the child columns of childColumn from the intent.
        this.initPresenters();
        this.focusFirstType();
        UmengEventReporter.reportListEvent(this.context, this.umengType);
    }

    @Override
    protected void onDestroy() {
        // The list is emptied before the base class tears down, and any open loading dialog is
        // closed.
        this.clearAssetList();
        super.onDestroy();
        this.dismissLoading();
        System.gc();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View root, int position, long id) {
        // A click may come from any of the four filter lists. Each branch checks its own list.
        if (adapterView.equals(this.searchListView)) {
            if (position == 0) {
                Intent searchIntent = new Intent(this, SearchActivity.class);
                searchIntent.putExtra("VOD_TYPE", this.vodType);
                searchIntent.putExtra("childColumn", this.childColumn);
                searchIntent.putExtra("filter", this.showType);
                this.startActivity(searchIntent);
                this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            } else if (position == 1) {
                this.resetFilters();
            }
        }
        // Each filter-list click marks the row checked, updates its adapter's highlight and
        // immediately reruns the filter query from page 1.
        if (adapterView.equals(this.typeListView)) {
            this.typeListView.setItemChecked(position, true);
            ((FilterOptionAdapter) this.typeListView.getAdapter()).setSelected(position);
            this.applyFilters();
        }
        if (adapterView.equals(this.yearListView)) {
            this.yearListView.setItemChecked(position, true);
            ((FilterNumberAdapter) this.yearListView.getAdapter()).setSelected(position);
            this.applyFilters();
        }
        if (adapterView.equals(this.areaListView)) {
            this.areaListView.setItemChecked(position, true);
            ((FilterTextAdapter) this.areaListView.getAdapter()).setSelected(position);
            this.applyFilters();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // BACK closes the filter menu first and puts focus on the grid's first item,
            // or on the last type button if the grid cannot take it. It leaves the screen only
            // when the menu is already hidden.
            case KeyEvent.KEYCODE_BACK: {
                Logger.info(this.logTag, "KeyEvent.KEYCODE_BACK");
                if (this.filterMenu.getVisibility() == View.VISIBLE) {
                    this.filterMenu.clearFocus();
                    this.filterMenu.setVisibility(View.GONE);
                    this.focusGridItem(0);
                    if (!this.movieGrid.hasFocus() && this.leftMenuView != null) {
                        this.leftMenuView.setFocusable(true);
                        this.leftMenuView.requestFocus();
                        return true;
                    }
                    if (this.leftMenuView != null) {
                        this.leftMenuView.setFocusable(true);
                        this.leftMenuView.setBackgroundResource(R.drawable.movelist_type_nofocus);
                    }
                    return true;
                }
                this.finish();
                this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            }
            // Fills the search rows and requests filter values before toggling. Pressing the key
            // again closes the menu.
            case KeyEvent.KEYCODE_MENU: {
                this.buildFilterMenu();
                this.loadFilterGenre(this.vodFilterKey);
                this.toggleFilterMenu();
                break;
            }
            case KeyEvent.KEYCODE_DPAD_UP: {
                Logger.info(this.logTag, "KEYCODE_DPAD_UP");
                // UP from the grid moves focus to the page field. UP while already in the field or
                // on Enter is left to the framework.
                if (this.movieGrid != null && this.movieGrid.hasFocus() && !this.pageInput.hasFocus() && !this.enterButton.hasFocus()) {
                    this.clearMovieSelection();
                    this.focusPageInput();
                    this.resetLeftViewBackground();
                }
                break;
            }
            case KeyEvent.KEYCODE_DPAD_DOWN: {
                Logger.info(this.logTag, "KEYCODE_DPAD_DOWN");
                // DOWN from the page field or Enter returns to the grid cell saved in
                // lastGridPosition. Nothing happens if no columns have loaded.
                if (this.movieGrid != null && !this.movieGrid.hasFocus() && (this.pageInput.hasFocus() || this.enterButton.hasFocus())) {
                    if (this.columnList == null) {
                        return true;
                    }
                    if (this.columnList.size() == 0) {
                        return true;
                    }
                    this.focusGridItem(this.lastGridPosition);
                    this.blurPageInput();
                }
                break;
            }
            case KeyEvent.KEYCODE_DPAD_LEFT: {
                Logger.info(this.logTag, "KEYCODE_DPAD_LEFT");
                if (this.enterButton.hasFocus()) {
                    if (this.columnList == null) {
                        return true;
                    }
                    if (this.columnList.size() == 0) {
                        return true;
                    }
                    // With columns loaded, LEFT from Enter is left to the framework, which moves
                    // focus back to the page field.
                    return super.onKeyDown(keyCode, event);
                }
                // LEFT leaves the grid only from positions 0, 5, 10 and so on, and never while the
                // menu is open. The saved position is used when RIGHT returns.
                if (this.filterMenu.getVisibility() == View.VISIBLE || this.movieGrid == null || !this.movieGrid.hasFocus() || this.movieGrid.getCount() <= 0 || this.movieGrid.getSelectedItemPosition() % 5 != 0) break;
                this.clearMovieSelection();
                this.blurPageInput();
                if (this.leftMenuView == null) break;
                this.leftMenuView.setFocusable(true);
                this.leftMenuView.requestFocus();
                this.lastGridPosition = this.movieGrid.getSelectedItemPosition();
                break;
            }
            case KeyEvent.KEYCODE_DPAD_RIGHT: {
                Logger.info(this.logTag, "KEYCODE_DPAD_RIGHT");
                // RIGHT inside the page field goes to the framework, which moves focus on to
                // Enter. On Enter the key is consumed.
                if (this.pageInput.hasFocus()) {
                    return super.onKeyDown(keyCode, event);
                }
                if (this.enterButton.hasFocus()) {
                    return true;
                }
                // RIGHT from the left column re-enters the grid at the saved cell. It needs a
                // non-empty grid, a closed menu and a grid that is not already focused.
                if (this.filterMenu.getVisibility() == View.VISIBLE || this.movieGrid != null && this.movieGrid.hasFocus() || this.movieGrid == null || this.movieGrid.getCount() <= 0) break;
                this.focusGridItem(this.lastGridPosition);
                this.blurPageInput();
                this.resetLeftViewBackground();
                break;
            }
            default: {
                // Digit keys are ignored while the menu is open. Otherwise they feed the page
                // buffer.
                if (this.filterMenu.getVisibility() == View.VISIBLE) {
                    return true;
                }
                this.handleDigitKey(keyCode, event);
                break;
            }
        }
        // Every branch that does not return early still passes the key to the base class.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning from details or search resets pageIndex to the pages actually held.
        this.restorePageCount();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Asks SubscriptionManager to drop the requests registered under these keys when the
        // screen stops. The shelve request started by loadColumnPage is not among them.
        SubscriptionManager.getInstance().unsubscribe2("get_column_contents");
        SubscriptionManager.getInstance().unsubscribe2("get_shelve_data_once");
        SubscriptionManager.getInstance().unsubscribe2("filter_genre");
        SubscriptionManager.getInstance().unsubscribe2("filter_by_content");
        AnalyticsHelper.flush();
        this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public void sousouClick(View view) {
        // Opens search with the same extras as the first row of the search list.
        Intent searchIntent = new Intent(this, SearchActivity.class);
        searchIntent.putExtra("VOD_TYPE", this.vodType);
        searchIntent.putExtra("childColumn", this.childColumn);
        searchIntent.putExtra("filter", this.showType);
        this.startActivity(searchIntent);
        this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    /**
     * Items of the current column or filter query, ten per page, in page order. Paging counts,
     * openMovieDetails and assetAdapter all read this list.
     */
    private List<AssetList> assetList;
    private int targetPage;
    /**
     * Set only by loadPageData, and cleared by onPageLoaded once the jumped-to page has arrived.
     */
    private boolean isPageLoading;
    private AssetListAdapter3 assetAdapter;
    private final int inputLimit = 256;
    /**
     * Digits typed for a page jump. It is shown in pageInput and cleared after each Enter.
     */
    private StringBuilder pageInputBuilder = new StringBuilder();
    /**
     * Current filter values, empty when unset. They are reused when loadNextPage fetches further
     * filtered pages.
     */
    private String typeFilter  = "";
    private String yearFilter  = "";
    private String areaFilter  = "";
    private OnItemSelectedListener movieSelectedListener = new OnItemSelectedListener() {
        public void onItemSelected(AdapterView<?> adapterView, View root, int position, long id) {
            currentPosition = H265TypeActivity.this.movieGrid.getSelectedItemPosition() + 1;
            // The page shown is the selected item's one-based position divided by 10, rounded up.
            // Position 19 gives 20 and page 2, while position 20 gives 21 and page 3.
            H265TypeActivity.this.pageText.setText((currentPosition % 10 == 0 ? H265TypeActivity.this.currentPosition / 10 : (H265TypeActivity.this.currentPosition / 10 + 1)) + "/" + H265TypeActivity.this.totalPages + H265TypeActivity.this.pageUnit);
            if (root != null) {
                root.findViewById(R.id.movetype_details_item_rv).setBackgroundDrawable(H265TypeActivity.this.getResources().getDrawable(R.drawable.video_bg_selector));
                Animation focusScaleAnim = AnimationUtils.loadAnimation(H265TypeActivity.this.context, R.anim.dialog_exit_btn_scale);
                focusScaleAnim.setFillAfter(true);
                root.startAnimation(focusScaleAnim);
            }
            // The previous cell is scaled back down after the new one starts scaling up, so only
            // one cell stays enlarged.
            if (H265TypeActivity.this.selectedItemView != null) {
                Animation defocusAnim = AnimationUtils.loadAnimation(H265TypeActivity.this.context, R.anim.dialog_cancel_btn_scale);
                H265TypeActivity.this.selectedItemView.findViewById(R.id.movetype_details_item_rv).setBackgroundDrawable(null);
                defocusAnim.setFillAfter(true);
                H265TypeActivity.this.selectedItemView.startAnimation(defocusAnim);
            }
            H265TypeActivity.this.selectedItemView = root;
        }

        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };
    private View.OnFocusChangeListener typeFocusListener = new OnFocusChangeListener() {
        public void onFocusChange(View view, boolean hasFocus) {
            // Every button focus resets the return position and makes the grid unfocusable. Data
            // reloads only when the button differs from the last left view.
            if (hasFocus) {
                H265TypeActivity.this.lastGridPosition = 0;
                H265TypeActivity.this.blurMovieGrid();
                if (H265TypeActivity.this.leftMenuView != null) {
                    H265TypeActivity.this.leftMenuView.setBackgroundResource(R.drawable.movelist_left_selector);
                }
                if (H265TypeActivity.this.leftMenuView != view) {
                    H265TypeActivity.this.dismissLoading();
                    H265TypeActivity.this.clearAllLists();
                    H265TypeActivity.this.pageIndex = 1;
                    // The tag is the list index set in buildTypeButtons. It becomes queryMode,
                    // which switches back to column mode after filtering.
                    H265TypeActivity.this.queryMode = Integer.valueOf((String) view.getTag());
                    H265TypeActivity.this.columnId = H265TypeActivity.this.columnList.get(H265TypeActivity.this.queryMode).getId();
                    H265TypeActivity.this.typeName = ((Button) view).getText().toString();
                    H265TypeActivity.this.selectedTypeIndex = H265TypeActivity.this.queryMode;
                    ChildColumnList column = H265TypeActivity.this.columnList.get(H265TypeActivity.this.queryMode);
                    if (column != null) {
                        // The column whose name equals this literal is shown as a topic list.
                        // Every other column shows assets.
                        if ("电影专题".equals(column.getName())) {
                            H265TypeActivity.this.isTopicMode = true;
                        } else {
                            H265TypeActivity.this.isTopicMode = false;
                        }
                    }
                    H265TypeActivity.this.setPageSubtitle(H265TypeActivity.this.typeName);
                    H265TypeActivity.this.resetPageText();
                    H265TypeActivity.this.updateArrowVisibility(H265TypeActivity.this.selectedTypeIndex);
                    // The topic column is fetched whole. Other columns start at page 1 and load
                    // further pages as the grid scrolls.
                    if (H265TypeActivity.this.isTopicMode) {
                        H265TypeActivity.this.loadShelveOnce(H265TypeActivity.this.selectedTypeIndex);
                    } else {
                        H265TypeActivity.this.loadColumnPage(H265TypeActivity.this.selectedTypeIndex);
                    }
                }
            } else {
                // Remembering the button on focus loss lets the next focus gain tell a return to
                // the same button from a switch to another.
                H265TypeActivity.this.leftMenuView = view;
                H265TypeActivity.this.leftMenuView.setBackgroundResource(R.drawable.movelist_type_nofocus);
            }
        }
    };
    /**
     * Shows the selector only in the focused filter list. A list that loses focus gets a
     * transparent selector and its adapter is notified so the rows redraw. Lists without an
     * adapter are skipped.
     */
    private View.OnFocusChangeListener filterFocusListener = new OnFocusChangeListener() {
        public void onFocusChange(View view, boolean hasFocus) {
            int viewId = view.getId();
            if (viewId == R.id.filter_list_type && H265TypeActivity.this.typeListView.getAdapter() != null) {
                if (!hasFocus) {
                    H265TypeActivity.this.typeListView.setSelector(new ColorDrawable(android.R.color.transparent));
                    ((FilterOptionAdapter) H265TypeActivity.this.typeListView.getAdapter()).notifyDataSetChanged();
                    return;
                } else {
                    H265TypeActivity.this.typeListView.setSelector(R.drawable.filter_bg_selector);
                    return;
                }
            } else if (viewId == R.id.filter_list_year && H265TypeActivity.this.yearListView.getAdapter() != null) {
                if (!hasFocus) {
                    H265TypeActivity.this.yearListView.setSelector(new ColorDrawable(android.R.color.transparent));
                    ((FilterNumberAdapter) H265TypeActivity.this.yearListView.getAdapter()).notifyDataSetChanged();
                    return;
                } else {
                    H265TypeActivity.this.yearListView.setSelector(R.drawable.filter_bg_selector);
                    return;
                }
            } else if (viewId == R.id.filter_list_area && H265TypeActivity.this.areaListView.getAdapter() != null) {
                if (!hasFocus) {
                    H265TypeActivity.this.areaListView.setSelector(new ColorDrawable(android.R.color.transparent));
                    ((FilterTextAdapter) H265TypeActivity.this.areaListView.getAdapter()).notifyDataSetChanged();
                    return;
                } else {
                    H265TypeActivity.this.areaListView.setSelector(R.drawable.filter_bg_selector);
                    return;
                }
            }
        }
    };
    /**
     * The scroll view is ignored. Focus on the search layout repaints the last left view. The
     * filter layout records itself as the last left view when it loses focus, and also when it
     * gains focus if a previous left view exists.
     */
    private OnFocusChangeListener layoutFocusListener = new OnFocusChangeListener() {
        public void onFocusChange(View view, boolean hasFocus) {
            int viewId = view.getId();
            if (viewId == R.id.scrollview_layout) {
                return;
            } else if (viewId == R.id.sousou) {
                if (H265TypeActivity.this.leftMenuView == null) {
                    return;
                }
                H265TypeActivity.this.leftMenuView.setBackgroundResource(R.drawable.movelist_left_selector);
            } else if (viewId == R.id.shaixuan) {
                if (hasFocus) {
                    if (H265TypeActivity.this.leftMenuView != null) {
                        H265TypeActivity.this.leftMenuView.setBackgroundResource(R.drawable.movelist_left_selector);
                        H265TypeActivity.this.leftMenuView = view;
                    }
                } else {
                    H265TypeActivity.this.leftMenuView = view;
                    H265TypeActivity.this.leftMenuView.setBackgroundResource(R.drawable.movelist_type_nofocus);
                }

            }

        }
    };
    private AbsListView.RecyclerListener recyclerListener = new AbsListView.RecyclerListener() {
        public void onMovedToScrapHeap(View arg0) {
        }
    };
    private OnItemClickListener movieClickListener = new OnItemClickListener() {
        public void onItemClick(AdapterView<?> adapterView, View root, int position, long id) {
            // The grid may hold either adapter. The adapter decides whether the position indexes
            // assetList or topicList.
            if (adapterView.getAdapter() == H265TypeActivity.this.assetAdapter) {
                H265TypeActivity.this.openMovieDetails(position);
            } else if (adapterView.getAdapter() == H265TypeActivity.this.topicAdapter) {
                H265TypeActivity.this.openTopic(position);
            }
        }
    };

    private OnClickListener filterClickListener = new OnClickListener() {
        public void onClick(View arg0) {
            // Same steps as the menu key, and it also sets the subtitle to the filter label.
            H265TypeActivity.this.buildFilterMenu();
            H265TypeActivity.this.loadFilterGenre(H265TypeActivity.this.vodFilterKey);
            H265TypeActivity.this.setPageSubtitle(H265TypeActivity.this.getString(R.string.movelist_shuaxuan));
            H265TypeActivity.this.toggleFilterMenu();
        }
    };


    private OnScrollListener scrollListener = new OnScrollListener() {
        public void onScroll(AbsListView arg0, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            int currentItem = H265TypeActivity.this.movieGrid.getSelectedItemPosition();
            // Loads more only while the grid has focus and its last rows are visible. The
            // selection at 0 is excluded because a first page that fits on screen makes this test
            // true at once. For example, with 10 items and 10 visible, 0 >= 0.
            if (H265TypeActivity.this.movieGrid.hasFocus() && firstVisibleItem >= totalItemCount - visibleItemCount) {
                if (currentItem == 0) {
                    return;
                }
                if (H265TypeActivity.this.assetList != null && H265TypeActivity.this.assetList.size() > 0) {
                    H265TypeActivity.this.loadNextPage();
                }
            }

        }

        // Image loading is paused during touch scrolling (falling through) and flinging, and
        // resumed when the grid goes idle. This keeps fast scrolling smooth.
        public void onScrollStateChanged(AbsListView view, int state) {
            switch(state) {
                case SCROLL_STATE_IDLE: {
                    Glide.with(H265TypeActivity.this).resumeRequests();
                    break;
                }
                case SCROLL_STATE_TOUCH_SCROLL: {
                }
                case SCROLL_STATE_FLING: {
                    Glide.with(H265TypeActivity.this).pauseRequests();
                    break;
                }
            }
        }
    };
}
