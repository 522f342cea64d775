/*
 * Shows the details page for one video-on-demand item and lets the user play it, pick an episode,
 * reverse the episode order and add or remove it from favourites. Intent extras choose the item,
 * and two presenter requests are then fired: one for the item's data and one for similar content.
 * Their callbacks fill the views, and the loading dialog closes only when both have reported back.
 * Episode play history comes from the local database. It is read on a worker thread started by
 * SearchThread, and the result is posted back to the UI thread to update the grid and the "last
 * played" hint. The sort order is kept in SortPreferences and decides both which way the episode
 * list runs and which index the play button starts from.
 */
package com.quatavia.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.Layout;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridatro.portalmvp.mvp.bean.GetItemDataBean;
import com.pridatro.portalmvp.mvp.bean.SearchByContentBean;
import com.pridatro.portalmvp.mvp.beanResult.AssetData;
import com.pridatro.portalmvp.mvp.beanResult.AssetList;
import com.pridatro.portalmvp.mvp.beanResult.GetItemDataResult;
import com.pridatro.portalmvp.mvp.beanResult.PosterList;
import com.pridatro.portalmvp.mvp.beanResult.RecommendList;
import com.pridatro.portalmvp.mvp.beanResult.SearchByContentResult;
import com.pridatro.portalmvp.mvp.beanResult.SimpleProgramList;
import com.pridatro.portalmvp.mvp.network.SubscriptionManager;
import com.pridatro.portalmvp.mvp.presenter.GetItemDataPresenter;
import com.pridatro.portalmvp.mvp.presenter.GetColumnRecommendsPresenter;
import com.pridatro.portalmvp.mvp.view.GetItemDataView;
import com.pridatro.portalmvp.mvp.view.SearchByContentView;
import com.pridatro.portalmvp.config.SessionStore;
import com.pridatro.portalmvp.util.HtmlFormatter;
import com.umeng.analytics.MobclickAgent;
import com.quatavia.base.AppConfig;
import com.quatavia.db.Album;
import com.quatavia.db.Links;
import com.quatavia.db.VodDao;
import com.quatavia.entity.BulesRecord;
import com.quatavia.entity.UmengInfo;
import com.quatavia.server.UmengEventReporter;
import com.quatavia.thread.TaskScheduler;
import com.quatavia.ui.R;
import com.quatavia.ui.adapter.RecordAdapter;
import com.quatavia.ui.adapter.SimilarVideoAdapter;
import com.quatavia.util.AnimationHelper;
import com.quatavia.util.CommonUtils;
import com.quatavia.util.Logger;
import com.quatavia.util.PosterImageLoader;
import com.quatavia.util.RightSpacingDecoration;
import com.quatavia.util.SortPreferences;
import com.quatavia.view.BaseDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as the view for both presenters. Every callback from either request ends by setting one of
 * the two loaded flags and calling hideLoadingIfDone.
 */
public class VodDetailsActivity extends BaseActivity implements TextWatcher, GetItemDataView, SearchByContentView {

    private static final String TAG = "VodDetailsActivity";

    /**
     * Episode the user picked: -1 when the play button was pressed, otherwise the grid position.
     * startSearchThread also uses it as the row to select after records reload.
     */
    private int selectedIndex;
    private String programType = "";
    private String shelveType;
    private String contentId = "";
    private String posterUrl;
    /**
     * Set once the user toggles a favourite, and returned to the caller as "ischangescan" in
     * onBackPressed.
     */
    private boolean changeScan;
    private Context context;
    /**
     * Asset for the item currently shown; null until onItemDataResult succeeds, and many methods
     * return early while it is null.
     */
    private AssetData itemAssetData;
    private List<SimpleProgramList> programList;
    private GetItemDataPresenter itemDataPresenter;
    private String userId;
    /**
     * Stored history record for this item, looked up with a fixed type id in refreshPlayState;
     * when null the play button falls back to getInitialPlayIndex.
     */
    private Album albumRecord = null;
    private boolean isPlaying = false;
    /**
     * Episode index the play button starts from; initPlayIndex sets it from the sort order and
     * refreshPlayState overrides it from albumRecord.
     */
    private int playIndex = 0;
    /**
     * Code from getPlayTypeCode, used as the type key when looking up, adding and deleting this
     * item's favourite.
     */
    private int typeId;
    private FrameLayout decLayout;
    private FrameLayout posLayout;
    private TextView sortLabel;
    long startTime;

    // Content-related views
    private ImageView posterView;
    private TextView nameView;
    private TextView scoreView;
    private TextView rateView;
    private TextView directorView;
    private TextView typeView;
    private TextView actorsView;
    private TextView countryView;
    private TextView playTimeView;
    private TextView introView;
    private TextView collectText;
    private TextView playButtonText;
    private TextView describeView;
    private TextView aspectInfoView;
    private Button moreButton;

    // Layouts and interactive elements
    private RelativeLayout playLayout;
    private RelativeLayout chooseLayout;
    private RelativeLayout collectLayout;
    private RelativeLayout feedbackLayout;
    private LinearLayout keyArtsLayout;
    private GridView gridView;
    private RecordAdapter playListAdapter;
    /**
     * Per-episode play records shown by the grid adapter; refilled on the UI thread by
     * refreshRecords and read by updateRecordHint.
     */
    private ArrayList<BulesRecord> bluesRecords = new ArrayList<>();
    /**
     * One entry per episode, built from the program list by refreshPlayList; its order matches the
     * program list at the time it was built.
     */
    private List<BulesRecord> bluesList = new ArrayList<>();
    private AssetList shelveAsset;
    private RecommendList recommendList;
    private String vodType = "";
    private String vodState = "";
    private int columnId;
    private String type;
    private String umengType;
    private GetColumnRecommendsPresenter searchPresenter;
    private RecyclerView similarRecycler;
    private List<AssetList> searchResults;
    private LinearLayoutManager layoutManager;
    private SimilarVideoAdapter similarAdapter;
    private VodDao vodDao;

    /**
     * These two flags let hideLoadingIfDone close the dialog only after both the item request and
     * the similar-content request have answered.
     */
    private boolean itemDataLoaded;
    private boolean searchLoaded;

    private PosterImageLoader imageLoader = new PosterImageLoader();
    /**
     * Created in onCreate after initViews, so the focus listener must tolerate it being null.
     */
    private AnimationHelper focusAnimator;

    /**
     * Determine the correct playback index for the given album
     */
    private int computePlayIndex(Album record) {
        // Any missing list, empty list or missing record gives index 0.
        if (itemAssetData == null || itemAssetData.getSimpleProgramList() == null ||
                itemAssetData.getSimpleProgramList().size() < 1 || record == null) {
            return 0;
        }

        // With sorting on, the stored descending index is moved by the difference between the
        // current episode count and the record's stream number. Example: getDecplayIndex 2, 12
        // episodes now, stream number 10 gives 2 + (12 - 10) = 4.
        if (SortPreferences.isSortEnabled()) {
            Logger.debug(TAG, "setPlayIndex" + record.getDecplayIndex() +
                    (itemAssetData.getSimpleProgramList().size() - record.getStreamNumber()));
            return record.getDecplayIndex() + (itemAssetData.getSimpleProgramList().size() - record.getStreamNumber());
        }

        Logger.debug(TAG, "setPlayIndex" + record.getPostiveplayIndex());
        return record.getPostiveplayIndex();
    }

    /**
     * Format duration in seconds to HH:MM:SS string
     */
    public static String formatDuration(long totalSeconds) {
        // The long is narrowed to int before splitting. Example: 3725 seconds gives 5 seconds, 62
        // minutes → 2 minutes and 1 hour, so "01:02:05". Locale.US keeps the digits ASCII.
        int total = (int) totalSeconds;
        int seconds = total % 60;
        int totalMinutes = total / 60;
        int minutes = totalMinutes % 60;
        int hours = totalMinutes / 60;
        return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
    }

    /**
     * Determine program type based on episode count
     */
    private String resolveProgramType(List<SimpleProgramList> programs) {
        // A null list counts as a movie. Exactly one episode is also a movie, and two or more is a
        // teleplay.
        if (programs == null) {
            return "movie";
        }
        return programs.size() > 1 ? "teleplay" : "movie";
    }

    /**
     * Update play list data and show/hide views as needed
     */
    private void refreshPlayList(Boolean isSort) {
        // Rebuilds the episode grid from the current program list. When isSort is true it first
        // reverses that list in place, so calling it twice with true restores the original order.
        startTime = System.currentTimeMillis();

        aspectInfoView.setVisibility(View.GONE);

        // With no episodes it shows a toast and leaves the old adapter and records untouched.
        if (CommonUtils.isListEmpty(itemAssetData.getSimpleProgramList())) {
            CommonUtils.showToast(context, this.getResources().getString(R.string.flow_hint), R.drawable.toast_err);
            return;
        }

        if (isSort) {
            Collections.reverse(itemAssetData.getSimpleProgramList());
        }

        // Only variety items ask buildRecords to sort.
        boolean enableSort = "variety".equals(programType);
        bluesList = CommonUtils.buildRecords(itemAssetData.getName(), itemAssetData.getSimpleProgramList(),
                enableSort);
        playListAdapter = new RecordAdapter(this, bluesList);
        gridView.setAdapter(playListAdapter);

        // Old records are cleared so updateRecordHint shows nothing until the worker thread posts
        // fresh history for the new list.
        if (bluesRecords != null) {
            bluesRecords.clear();
        }

        if (!CommonUtils.isListEmpty(bluesList)) {
            updateBluesTitle(0);
        }

        // History is read from the database off the UI thread. Index 0 is the row refreshRecords
        // selects once the data is back.
        SearchThread thread = new SearchThread("search", 0);
        thread.setPriorityLevel(android.os.Process.THREAD_PRIORITY_DEFAULT);
        thread.setPriority(Thread.MIN_PRIORITY);
        TaskScheduler.execute(thread);
    }

    /**
     * Flip the stored sort order and update the sort layouts.
     * Returns the sort order that was active before the flip.
     */
    private boolean toggleSortOrder() {
        // The new state is passed to switchSortLayout, so enabled sorting shows the descending
        // layout, matching the call in showAssetData.
        boolean currentlyAscending = SortPreferences.isSortEnabled();
        SortPreferences.setSortEnabled(!currentlyAscending);
        switchSortLayout(!currentlyAscending);
        return currentlyAscending;
    }

    /**
     * Swap visibility between ascending and descending layouts
     * @param isDescending true -> show descending, false -> show ascending
     */
    private void switchSortLayout(boolean isDescending) {
        // Exactly one of the two sort layouts stays visible, and the label is shown in both cases.
        if (isDescending) {
            posLayout.setVisibility(View.GONE);
            decLayout.setVisibility(View.VISIBLE);
        } else {
            decLayout.setVisibility(View.GONE);
            posLayout.setVisibility(View.VISIBLE);
        }
        sortLabel.setVisibility(View.VISIBLE);
    }

    /**
     * Refresh playback history and update UI
     */
    private void refreshRecords(int activeIndex) {
        // Runs on the SearchThread worker. It queries the database once per episode, then hands
        // the results to the UI thread, because views may only be touched there.
        List<BulesRecord> blues = bluesList;
        List<BulesRecord> records = new ArrayList<>();
        if (blues != null && blues.size() > 0) {
            for (int i = 0; i < blues.size(); i++) {
                Links link = queryLinksAt(i);
                // A saved position wins over the finished flag. Example: recordTime 0 and
                // isPalyfinsh 1 gives a record marked finished; recordTime 5000 gives a resumable
                // record even if it is also finished.
                if (link != null && link.getRecordTime() > 0) {
                    records.add(new BulesRecord(blues.get(i).getBlues(), link.getRecordTime(), true, 0));
                } else if (link != null && link.getIsPalyfinsh() == 1) {
                    records.add(new BulesRecord(blues.get(i).getBlues(), link.getRecordTime(), true, 1));
                } else {
                    records.add(new BulesRecord(blues.get(i).getBlues(), 0, false, 0));
                }
            }
        }

        runOnUiThread(() -> {
            // An empty result keeps the previous records rather than wiping them.
            if (bluesRecords != null && records.size() > 0) {
                bluesRecords.clear();
                bluesRecords.addAll(records);
            }
            if (bluesRecords != null && bluesRecords.size() > 0) {
                playListAdapter.setRecords(bluesRecords);
                playListAdapter.notifyDataSetChanged();
            }
            // After the data changes, the hint and selection move to activeIndex, which is 0 after
            // a list rebuild or selectedIndex after onResume.
            updateRecordHint(activeIndex);
            gridView.setSelection(activeIndex);
        });

        TaskScheduler.finish();
    }

    /**
     * Update series title display
     */
    private void updateBluesTitle(int index) {
        // Indexes outside the program list are ignored. bluesList is assumed to have at least as
        // many entries as the program list.
        if (index < 0 || index >= itemAssetData.getSimpleProgramList().size()) {
            return;
        }

        SimpleProgramList currentProgram = itemAssetData.getSimpleProgramList().get(index);
        String episodeTitle;

        if (TextUtils.isEmpty(currentProgram.getName())) {
            describeView.setText(bluesList.get(index).getBlues() + "  ");
            return;
        }

        episodeTitle = currentProgram.getName();
        String extractedTitle;

        try {
            // The text between the first and the last underscore is taken as the episode title.
            // Example: "abc_Title_01" gives "Title". With no underscore the end index is -1, and
            // with a single underscore the end index comes before the start. Both throw, and the
            // catch turns that into no title.
            extractedTitle = episodeTitle.substring(episodeTitle.indexOf("_") + 1, episodeTitle.lastIndexOf("_"));
            // The title is kept only if it holds at least one character from the CJK Unified
            // Ideographs range; otherwise only the episode label is shown.
            String pattern = "[\u4e00-\u9fa5]";
            Pattern p = Pattern.compile(pattern);
            Matcher m = p.matcher(extractedTitle);
            if (!m.find()) {
                extractedTitle = null;
            }
        } catch (Exception e) {
            extractedTitle = null;
        }

        if (extractedTitle == null) {
            describeView.setText(bluesList.get(index).getBlues());
        } else {
            describeView.setText(bluesList.get(index).getBlues() + "  " + extractedTitle);
        }
    }

    /**
     * Display play history for selected episode
     */
    private void updateRecordHint(int position) {
        // bluesRecords is filled asynchronously, so positions past its current size are ignored
        // until the worker has posted.
        if (position < 0 || position >= bluesRecords.size()) {
            return;
        }

        // The record time is in milliseconds and is divided by 1000 before formatting. Example:
        // 90500 becomes 90, shown as "00:01:30".
        int playProgress = bluesRecords.get(position).getmRecordTime();

        if (playProgress > 0) {
            aspectInfoView.setText(getResources().getString(R.string.last_play) +
                    formatDuration((long) (playProgress / 1000)));
            aspectInfoView.setVisibility(View.VISIBLE);
        } else if (bluesRecords.get(position).getIsPalyfinsh() == 1) {
            aspectInfoView.setText(getResources().getString(R.string.play_finsh));
            aspectInfoView.setVisibility(View.VISIBLE);
        } else {
            aspectInfoView.setVisibility(View.GONE);
        }
    }

    /**
     * Get playback link for episode at index
     */
    private Links queryLinksAt(int index) {
        // Any failure, such as an index past programList or a null list, is logged and reported as
        // null, so callers treat it as "no history".
        try {
            String contentId = programList.get(index).getContentId();
            return vodDao.queryLinkById(contentId);
        } catch (Exception e) {
            Logger.error(TAG, "getVideoOperation ....has Exception = " + e.getLocalizedMessage());
            return null;
        }
    }

    /**
     * Format episode title for display based on program type
     */
    private String formatSetName(String setname) {
        // Only purely numeric names are wrapped. Example: "5" becomes the set prefix + "5" + the
        // sets suffix, and variety items use the date suffix instead. Other text is returned
        // unchanged.
        if (setname == null || setname.isEmpty() || !CommonUtils.isNumeric(setname)) {
            return setname;
        }

        String setstring;
        if (!"variety".equals(programType)) {
            setstring = getResources().getString(R.string.set) + setname + getResources().getString(R.string.sets);
        } else {
            setstring = getResources().getString(R.string.set) + setname + getResources().getString(R.string.date);
        }
        return setstring;
    }

    /**
     * Update favorites button state based on album existence
     */
    private void refreshFavButton() {
        if (itemAssetData != null) {
            // The lookup uses typeId, the same key the collect button uses to add and delete, so
            // the label and the stored state agree.
            Album album = vodDao.queryAlbumByTypeAndId(itemAssetData.getContentId(), typeId);
            if (album == null) {
                collectText.setText(R.string.detail_collect);
            } else {
                collectText.setText(R.string.remove_from_favorite);
            }
        }
    }

    /**
     * Start a background thread to refresh the playback records
     */
    private void startSearchThread() {
        // Reloads history for the whole list and then reselects the episode the user last picked.
        SearchThread thread = new SearchThread("search", selectedIndex);
        thread.setPriorityLevel(android.os.Process.THREAD_PRIORITY_DEFAULT);
        thread.setPriority(Thread.MIN_PRIORITY);
        TaskScheduler.execute(thread);
    }

    /**
     * Check playback history and update UI accordingly
     */
    private void refreshPlayState() {
        if (itemAssetData == null) return;

        // History is looked up with the fixed type id 2, unlike favourites, which use typeId.
        albumRecord = vodDao.queryAlbumByTypeAndId(itemAssetData.getContentId(), 2);
        if (albumRecord == null) return;

        playLayout.requestFocus();
        playIndex = computePlayIndex(albumRecord);

        // Single-episode items show play or continue based on the saved position. Multi-episode
        // items show the saved episode title run through formatSetName, or plain play when the
        // title is empty.
        if (itemAssetData.getSimpleProgramList() != null && itemAssetData.getSimpleProgramList().size() <= 1) {
            updatePlayButtonText();
        } else {
            playButtonText.setText(TextUtils.isEmpty(albumRecord.getPlayIndexTitle()) ?
                    getResources().getString(R.string.player_play) :
                    formatSetName(albumRecord.getPlayIndexTitle()));
        }
    }

    /**
     * Determine the play index to use when no album record exists
     */
    private int getInitialPlayIndex() {
        // Only variety items depend on the sort order here: enabled gives the first entry and
        // disabled gives the last. Other types keep the current playIndex.
        if ("variety".equals(programType)) {
            if (itemAssetData == null || itemAssetData.getSimpleProgramList() == null ||
                    itemAssetData.getSimpleProgramList().size() < 1) {
                return playIndex;
            }
            return SortPreferences.isSortEnabled() ? 0 : itemAssetData.getSimpleProgramList().size() - 1;
        }
        return playIndex;
    }

    /**
     * Parse data from intent extras and trigger initial data fetch
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        shelveAsset = (AssetList) intent.getSerializableExtra("shelveAsset");
        recommendList = (RecommendList) intent.getSerializableExtra("recommendInfo");
        vodState = intent.getStringExtra("vodstate");
        vodType = intent.getStringExtra("vodtype");
        contentId = intent.getStringExtra("contentId");
        columnId = intent.getIntExtra("columnId", 0);
        type = intent.getStringExtra("type");
        umengType = intent.getStringExtra("umeng_type");
        shelveType = intent.getStringExtra("shelveType");

        // Both presenters are created before the branches below so every branch can fire its pair
        // of requests.
        itemDataPresenter = new GetItemDataPresenter(this);
        searchPresenter = new GetColumnRecommendsPresenter(this);

        // The three branches are independent, so each one whose condition holds shows loading and
        // issues its own item and similar-content requests. The similar search asks for page 1
        // with 10 results.
        if (recommendList != null && recommendList.getContentList() != null &&
                recommendList.getContentList().size() > 0) {
            showLoading();
            // Program type and shelve type come from the first recommended entry, and later code
            // such as updateUpdateCount reads them.
            programType = recommendList.getContentList().get(0).getProgramType();
            shelveType = recommendList.getContentList().get(0).getType();
            itemDataPresenter.getItemData(new GetItemDataBean(SessionStore.getUserToken(),
                    SessionStore.getUserName(), SessionStore.getPortalCode(),
                    recommendList.getContentList().get(0).getContentId(),
                    recommendList.getContentList().get(0).getType(), "1", userId));
            searchPresenter.searchByContent(new SearchByContentBean(SessionStore.getUserToken(),
                    SessionStore.getUserName(), SessionStore.getPortalCode(), shelveType,
                    recommendList.getContentList().get(0).getContentId(), 1, 10, ""));
        }

        if (shelveAsset != null) {
            showLoading();
            programType = shelveAsset.getProgramType();
            shelveType = shelveAsset.getType();
            itemDataPresenter.getItemData(new GetItemDataBean(SessionStore.getUserToken(),
                    SessionStore.getUserName(), SessionStore.getPortalCode(),
                    shelveAsset.getContentId(), shelveAsset.getType(), "1", userId));
            searchPresenter.searchByContent(new SearchByContentBean(SessionStore.getUserToken(),
                    SessionStore.getUserName(), SessionStore.getPortalCode(),
                    shelveType, shelveAsset.getContentId(), 1, 10, ""));
        }

        // The collect entry point has no asset object, so it relies on the contentId and
        // shelveType extras and skips programType.
        if ("collect".equals(vodState) && !TextUtils.isEmpty(shelveType) && !TextUtils.isEmpty(contentId)) {
            showLoading();
            itemDataPresenter.getItemData(new GetItemDataBean(SessionStore.getUserToken(),
                    SessionStore.getUserName(), SessionStore.getPortalCode(),
                    contentId, shelveType, "1", userId));
            searchPresenter.searchByContent(new SearchByContentBean(SessionStore.getUserToken(),
                    SessionStore.getUserName(), SessionStore.getPortalCode(),
                    shelveType, contentId, 1, 10, ""));
        }
    }

    /**
     * Update play button text based on playback history
     */
    private void updatePlayButtonText() {
        // Uses the current playIndex, so playIndex must be set before this is called.
        Links link = queryLinksAt(playIndex);
        if (link != null && link.getRecordTime() > 0) {
            playButtonText.setText(R.string.play_continue);
        } else {
            playButtonText.setText(R.string.player_play);
        }
    }

    /**
     * Show the play, choose and collect buttons depending on the episode count
     */
    private void setupPlayButtons() {
        // A null episode list takes the multi-episode branch. The shelveType chosen here replaces
        // the one from the intent, and it is later sent to the player and stored with favourites.
        if (itemAssetData.getSimpleProgramList() != null && itemAssetData.getSimpleProgramList().size() <= 1) {
            playLayout.setVisibility(View.VISIBLE);
            chooseLayout.setVisibility(View.GONE);
            shelveType = "1";
        } else {
            playLayout.setVisibility(View.VISIBLE);
            chooseLayout.setVisibility(View.VISIBLE);
            shelveType = "0";
        }
        collectLayout.setVisibility(View.VISIBLE);
        playButtonText.setText(R.string.player_play);

        // Set focus to play button
        playLayout.requestFocus();
    }

    /**
     * Cut the introduction text down to two lines when it spans two or more
     */
    private void ellipsizeIntro() {
        // Line counts exist only after layout, so the work waits for the next global layout and
        // then removes the listener so it runs once.
        introView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                introView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                Layout introLayout = introView.getLayout();
                int lines = introView.getLayout().getLineCount();
                String text = introLayout.getText().toString();
                String subText = "";

                if (lines < 2) {
                    moreButton.setVisibility(View.GONE);
                    return;
                }
                moreButton.setVisibility(View.VISIBLE);

                for (int i = 0; i < lines; i++) {
                    int start = introLayout.getLineStart(i);
                    int end = introLayout.getLineEnd(i);
                    if (i == 1) {
                        if (end - start >= 11) {
                            subText += text.substring(start, end - 11) + "... ";
                        }
                        break;
                    }
                    subText += text.substring(start, end);
                }
                introView.setText(subText);
            }
        });
    }

    /**
     * Update update count display based on program type and count
     */
    private void updateUpdateCount() {
        // Movies clear the text. For teleplays a count of zero or less leaves the view unchanged,
        // and a count equal to the volume count shows the end text.
        if ("movie".equals(programType)) {
            rateView.setText("");
            return;
        }

        if ("teleplay".equals(programType)) {
            if (itemAssetData.getUpdateCount() <= 0) {
                return;
            }
            if (itemAssetData.getUpdateCount() == itemAssetData.getVolumnCount()) {
                rateView.setText(getResources().getString(R.string.end_of_video));
            } else if (itemAssetData.getUpdateCount() < 10) {
                String typeString = "variety".equals(programType) ?
                        "(" + getResources().getString(R.string.update_set) + "0" + itemAssetData.getUpdateCount() + getResources().getString(R.string.date) + ")" :
                        "(" + getResources().getString(R.string.update_set) + "0" + itemAssetData.getUpdateCount() + getResources().getString(R.string.sets) + ")";
                rateView.setText(typeString);
            } else if (itemAssetData.getUpdateCount() >= 10) {
                String typeString = "variety".equals(programType) ?
                        "(" + getResources().getString(R.string.update_set) + itemAssetData.getUpdateCount() + getResources().getString(R.string.date) + ")" :
                        "(" + getResources().getString(R.string.update_set) + itemAssetData.getUpdateCount() + getResources().getString(R.string.sets) + ")";
                rateView.setText(typeString);
            }
        } else if ("variety".equals(programType) || "cartoon".equals(programType)) {
            if (itemAssetData.getUpdateCount() <= 0) {
                return;
            }
            // For variety and cartoon items the end and under-10 texts need a count above 1, so a
            // count of exactly 1 leaves the view unchanged.
            if (itemAssetData.getUpdateCount() == itemAssetData.getVolumnCount() && itemAssetData.getUpdateCount() > 1) {
                rateView.setText(Html.fromHtml(" <font color='#fba800'>" + getResources().getString(R.string.end_of_video) + "</font>"));
            } else if (itemAssetData.getUpdateCount() < 10 && itemAssetData.getUpdateCount() > 1) {
                String typeString = "variety".equals(programType) ?
                        "(" + getResources().getString(R.string.update_set) + "0" + itemAssetData.getUpdateCount() + getResources().getString(R.string.date) + ")" :
                        "(" + getResources().getString(R.string.update_set) + "0" + itemAssetData.getUpdateCount() + getResources().getString(R.string.sets) + ")";
                rateView.setText(typeString);
            } else if (itemAssetData.getUpdateCount() >= 10) {
                String typeString = "variety".equals(programType) ?
                        "(" + getResources().getString(R.string.update_set) + itemAssetData.getUpdateCount() + getResources().getString(R.string.date) + ")" :
                        "(" + getResources().getString(R.string.update_set) + itemAssetData.getUpdateCount() + getResources().getString(R.string.sets) + ")";
                rateView.setText(typeString);
            }
        }
    }

    /**
     * Extract poster image URL from itemAssetData
     */
    private void findPosterUrl() {
        // If several posters are of type "icon", the last one in the list wins.
        if (CommonUtils.isListEmpty(itemAssetData.getPosterList())) {
            return;
        }
        for (int i = 0; i < itemAssetData.getPosterList().size(); i++) {
            if (itemAssetData.getPosterList().get(i).getFileType().equals("icon")) {
                posterUrl = itemAssetData.getPosterList().get(i).getFileUrl();
            }
        }
    }

    /**
     * Map vodType string to numeric type ID
     */
    private int getPlayTypeCode() {
        if (itemAssetData == null) {
            return -1;
        }

        com.pridatro.portalmvp.util.Logger.info(TAG, "itemAssetData.getProgramType() = " + itemAssetData.getProgramType());
        // Maps vodType, not the asset's program type, to typeId. Unknown or missing types give -1,
        // as does a missing asset.
        if ("movie".equals(vodType)) {
            return 1;
        } else if ("teleplay".equals(vodType)) {
            return 0;
        } else if ("variety".equals(vodType)) {
            return 3;
        } else if ("cartoon".equals(vodType)) {
            return 4;
        } else if ("concert".equals(vodType)) {
            return 5;
        } else if ("anime".equals(vodType)) {
            return 13;
        } else if ("documentary".equals(vodType)) {
            return 14;
        }
        return -1;
    }

    /**
     * Set initial play index, depending on sort order
     */
    private void initPlayIndex() {
        if (CommonUtils.isListEmpty(itemAssetData.getSimpleProgramList())) {
            return;
        }
        // Sorting enabled starts from the last index and disabled from 0. refreshPlayState may
        // later override this with the stored record.
        playIndex = SortPreferences.isSortEnabled() ? itemAssetData.getSimpleProgramList().size() - 1 : 0;
        Logger.debug(TAG, "playIndex = " + playIndex);
    }

    /**
     * Build intent and start video player
     */
    public void playMovie(int selectedIndex) {
        if (itemAssetData == null) {
            return;
        }
        // A negative index means the play button was pressed: the stored record decides the
        // episode if there is one, otherwise getInitialPlayIndex. A grid click passes its position
        // directly.
        if (selectedIndex < 0) {
            itemAssetData.setPlayBlues(albumRecord == null ? getInitialPlayIndex() : computePlayIndex(albumRecord));
        } else {
            itemAssetData.setPlayBlues(selectedIndex);
        }
        Intent intent = new Intent(this, MoviePlayActivity.class);
        intent.putExtra("columnId", columnId);
        intent.putExtra("type", type);
        intent.putExtra("shelveType", shelveType);
        // The whole asset, with its play index set above, goes to the player.
        intent.putExtra("itemAssetData", itemAssetData);
        startActivity(intent);
    }

    /**
     * Fill the detail views with the received asset data
     */
    public void showAssetData(AssetData itemAssetData) {
        // The parameter shadows the field. setupPlayButtons, initPlayIndex and the other helpers
        // read the field, so onItemDataResult assigns the field before calling this.
        if (itemAssetData == null) {
            return;
        }

        com.pridatro.portalmvp.util.Logger.debug(TAG, "setRequestViewData:itemAssetData:" + itemAssetData.toString());
        setupPlayButtons();
        if (itemAssetData.getPosterList() != null && itemAssetData.getPosterList().size() > 0) {
            imageLoader.loadPosterImage((ArrayList<PosterList>) itemAssetData.getPosterList(),
                    PosterImageLoader.PosterType.Icon, posterView, context, R.drawable.default_poster, 5.0F);
        }

        nameView.setText(itemAssetData.getName());
        initPlayIndex();
        updateUpdateCount();
        findPosterUrl();
        // A zero score leaves the score view untouched.
        if (!(itemAssetData.getScore() == 0.0 || itemAssetData.getScore() == 0f)) {
            scoreView.setText(itemAssetData.getScore() + getResources().getString(R.string.movierate));
        }
        if (!TextUtils.isEmpty(itemAssetData.getDirector())) {
            directorView.setText(itemAssetData.getDirector());
        } else {
            directorView.setText(getString(R.string.unkownInfo));
        }
        if (!TextUtils.isEmpty(itemAssetData.getActorDisplay())) {
            actorsView.setText(itemAssetData.getActorDisplay());
        } else {
            actorsView.setText(getString(R.string.unkownInfo));
        }
        if (!TextUtils.isEmpty(itemAssetData.getTags())) {
            typeView.setText(itemAssetData.getTags());
        } else {
            typeView.setText(getString(R.string.unkownInfo));
        }
        if (!TextUtils.isEmpty(itemAssetData.getOriginalCountry())) {
            countryView.setText(itemAssetData.getOriginalCountry());
        } else {
            countryView.setText(getString(R.string.unkownInfo));
        }
        if (!TextUtils.isEmpty(itemAssetData.getReleaseTime())) {
            playTimeView.setText(itemAssetData.getReleaseTime());
        } else {
            playTimeView.setText(getString(R.string.unkownInfo));
        }
        if (!TextUtils.isEmpty(itemAssetData.getDescription())) {
            introView.setText(getString(R.string.detail_intruduction) + HtmlFormatter.format(itemAssetData.getDescription()));
        } else {
            introView.setText(getString(R.string.detail_intruduction) + getString(R.string.unkownInfo));
        }
        // Must run after the intro text is set, because it measures and trims the laid-out text.
        ellipsizeIntro();
        refreshFavButton();
        // Runs after initPlayIndex so a stored record can replace the default index and the button
        // text.
        refreshPlayState();
        switchSortLayout(SortPreferences.isSortEnabled());
        // With sorting disabled the episode list is reversed in place once on load. A later MENU
        // press reverses it again through refreshPlayList(true).
        if (!SortPreferences.isSortEnabled()) {
            Collections.reverse(itemAssetData.getSimpleProgramList());
        }
    }

    /**
     * Handle response for item data
     */
    @Override
    public void onItemDataResult(GetItemDataResult getItemDataResult) {
        if (getItemDataResult != null && getItemDataResult.getData() != null &&
                getItemDataResult.getData().getAssetData() != null) {
            itemAssetData = getItemDataResult.getData().getAssetData();
            // Program type is recomputed from the episode count only when the item came from a
            // recommendation.
            programList = getItemDataResult.getData().getAssetData().getSimpleProgramList();
            if (recommendList != null) {
                vodType = resolveProgramType(programList);
            }
            // typeId depends on vodType, so it is computed after vodType may have been reset
            // above.
            typeId = getPlayTypeCode();
            showAssetData(itemAssetData);
        } else {
            CommonUtils.showToast(context, getResources().getString(R.string.relate_result_hint), R.drawable.toast_err);
        }

        // Set on success and on failure alike, so a bad response still lets the loading dialog
        // close.
        itemDataLoaded = true;
        hideLoadingIfDone();
    }

    /**
     * Handle response for similar content
     */
    @Override
    public void onSearchResult(SearchByContentResult searchByContentResult) {
        com.pridatro.portalmvp.util.Logger.debug(TAG, "searchByContentResult:" + searchByContentResult);
        if (searchByContentResult != null && searchByContentResult.getData() != null &&
                searchByContentResult.getData().getAssetList() != null &&
                searchByContentResult.getData().getAssetList().size() > 0) {
            searchResults = searchByContentResult.getData().getAssetList();
            // A new layout manager and adapter are created for each result. The recycler itself is
            // not focusable, so only its items take focus.
            layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            similarRecycler.setLayoutManager(layoutManager);
            similarRecycler.setFocusable(false);
            similarAdapter = new SimilarVideoAdapter(this);
            similarAdapter.setItemListener(new SimilarItemListener());
            similarAdapter.setAssets((ArrayList<AssetList>) searchResults);
            similarRecycler.setAdapter(similarAdapter);
        } else {
            CommonUtils.showToast(context, getResources().getString(R.string.search_result_hint), R.drawable.toast_err);
        }

        searchLoaded = true;
        hideLoadingIfDone();
    }

    /**
     * An error counts as the search having answered, so the dialog is not left open.
     */
    @Override
    public void onSearchError(String s) {
        CommonUtils.showToast(context, getResources().getString(R.string.search_result_hint), R.drawable.toast_err);
        searchLoaded = true;
        hideLoadingIfDone();
    }

    /**
     * A text result from the item request is posted as a message and counts as the item request
     * being done.
     */
    @Override
    public void onTextResult(String s) {
        postMessage(s);
        itemDataLoaded = true;
        hideLoadingIfDone();
    }

    /**
     * The TextWatcher callbacks are empty; nothing here reacts to text changes.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Fill the episode grid and set up its listeners
     */
    protected void setupGridListeners() {
        // Rebuilds the list without reversing each time the grid is opened, then replaces both
        // listeners.
        refreshPlayList(false);

        gridView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Moving the selection updates the title line and the last-played hint for that
                // episode.
                updateBluesTitle(position);
                updateRecordHint(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stored so onResume can reselect this episode after the player returns.
                selectedIndex = position;
                playMovie(position);
            }
        });
    }

    @Override
    protected void setupBackground() {
        // Only one package name gets the alternate background; all others keep the layout's
        // default.
        if ("com.supernet.latinomovie".equals(AppConfig.getPackageName2())) {
            findViewById(R.id.voddetia_layout).setBackgroundResource(R.drawable.home_latino_bg);
        }
    }

    @Override
    protected void initialize() {
        // Views must exist before bindListeners attaches click handlers to them.
        initViews();
        initData();
        bindListeners();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        posterView = findViewById(R.id.iv_details_poster);
        nameView = findViewById(R.id.tv_details_name);
        scoreView = findViewById(R.id.tv_details_sroce);
        rateView = findViewById(R.id.tv_details_rate);
        directorView = findViewById(R.id.tv_details_director);
        typeView = findViewById(R.id.tv_details_type);
        actorsView = findViewById(R.id.tv_details_actors);
        playTimeView = findViewById(R.id.tv_details_playTime);
        countryView = findViewById(R.id.tv_details_countory);
        introView = findViewById(R.id.tv_details_jieshao);
        collectText = findViewById(R.id.tv_colection);
        playLayout = findViewById(R.id.b_details_play);
        collectLayout = findViewById(R.id.b_details_colection);
        playButtonText = findViewById(R.id.tv_detail_jishu);
        chooseLayout = findViewById(R.id.b_details_choose);
        feedbackLayout = findViewById(R.id.b_details_feedback);
        keyArtsLayout = findViewById(R.id.details_key_arts);
        decLayout = findViewById(R.id.detia_sort_dec_layout);
        posLayout = findViewById(R.id.detia_sort_postvie_layout);
        sortLabel = findViewById(R.id.detail_sort_string);
        gridView = findViewById(R.id.details_key_grid);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        describeView = findViewById(R.id.detail_jishu_describe);
        aspectInfoView = findViewById(R.id.tv_aspect_information);
        moreButton = findViewById(R.id.btn_voddetail_more);
        similarRecycler = findViewById(R.id.similar_recycle);
        similarRecycler.addItemDecoration(new RightSpacingDecoration(33));

        // Set up focus change listeners
        View.OnFocusChangeListener focusListener = (view, hasFocus) -> {
            if (focusAnimator != null) {
                if (hasFocus) {
                    focusAnimator.scaleTo(view, 1.05f);
                } else {
                    focusAnimator.scaleFrom(view, 1.05f);
                }
            }
        };

        playLayout.setOnFocusChangeListener(focusListener);
        chooseLayout.setOnFocusChangeListener(focusListener);
        collectLayout.setOnFocusChangeListener(focusListener);
        feedbackLayout.setOnFocusChangeListener(focusListener);

        playLayout.requestFocus();
    }

    /**
     * Show full description in a dialog
     */
    public void showDescriptionDialog(String description) {
        // Shows the full, HTML-formatted description in a fullscreen dialog, since the intro view
        // holds only a trimmed copy.
        BaseDialog dialog = new BaseDialog(this, R.style.Dialog_Fullscreen, R.layout.layout_program_description_dialog);
        dialog.setDefaultGravity(true);
        dialog.setMessage(HtmlFormatter.format(description));
        dialog.show();
    }

    @Override
    protected void bindListeners() {
        playLayout.setOnClickListener(view -> {
            // -1 tells playMovie to choose the episode from history or the sort order.
            selectedIndex = -1;
            playMovie(-1);
        });

        chooseLayout.setOnClickListener(view -> {
            // Toggles the episode grid. Focus moves to the grid when shown and back to the choose
            // button when hidden, with focusability swapped so the D-pad cannot land on the hidden
            // view.
            if (keyArtsLayout.getVisibility() == View.VISIBLE) {
                keyArtsLayout.setVisibility(View.GONE);
                gridView.clearFocus();
                gridView.setFocusable(false);
                chooseLayout.requestFocus();
            } else {
                keyArtsLayout.setVisibility(View.VISIBLE);
                setupGridListeners();  // Set up grid listeners when grid is shown

                chooseLayout.clearFocus();
                chooseLayout.setFocusable(false);
                gridView.setFocusable(true);
                gridView.requestFocus();
                gridView.setSelection(0);
            }
        });

        collectLayout.setOnClickListener(view -> {
            if (itemAssetData != null) {
                changeScan = true;
                // The add and remove toggle is decided by the current database state, not by the
                // button label.
                Album album = vodDao.queryAlbumByTypeAndId(itemAssetData.getContentId(), typeId);
                if (album == null) {
                    collectText.setText(R.string.remove_from_favorite);
                    album = new Album();
                    album.setAlbumType(programType);
                    album.setShelveType(shelveType);
                    album.setTypeId(typeId);
                    album.setContentId(itemAssetData.getContentId());
                    // Counts are stored as strings and the poster URL comes from findPosterUrl, so
                    // posterUrl may be null if no icon poster existed.
                    album.setAlbumState(itemAssetData.getUpdateCount() + "");
                    album.setAlbumPic(posterUrl);
                    album.setMovieRate(itemAssetData.getScore());
                    album.setAlbumTitle(itemAssetData.getName());
                    album.setAlias(itemAssetData.getAlias());
                    album.setTime(CommonUtils.getCurrentDate());
                    album.setTotalNum(itemAssetData.getVolumnCount() + "");
                    vodDao.addAlbums(album);
                    CommonUtils.showToast(this, context.getString(R.string.detail_fav), R.drawable.toast_smile);

                    // Adding a favourite also reports a channel event to analytics; removing one
                    // does not.
                    UmengInfo umengInfo = new UmengInfo();
                    umengInfo.setCode(itemAssetData.getContentId());
                    umengInfo.setName(itemAssetData.getName());
                    umengInfo.setEventKey("CH_FAV");
                    UmengEventReporter.reportChannelEvent(getApplicationContext(), umengInfo);
                } else {
                    collectText.setText(R.string.detail_collect);
                    vodDao.deleteByTypeAndId(typeId, itemAssetData.getContentId());
                    CommonUtils.showToast(this, context.getString(R.string.detail_deletefav), R.drawable.toast_smile);
                }
            }
        });

        // Reads the field at click time, so it uses whichever item is loaded when the button is
        // pressed.
        moreButton.setOnClickListener(v -> showDescriptionDialog(itemAssetData.getDescription()));

        moreButton.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // Down from the "more" button is consumed when there are no similar items, which
                // keeps focus in place. Otherwise the event is passed on so focus can move into
                // the list.
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    if (searchResults != null && searchResults.size() != 0) {
                        // Do nothing: allow focus to naturally move to RecyclerView
                        return false;
                    }
                    return true; // consume if no items
                }
            }
            return false;
        });

        feedbackLayout.setOnClickListener(v -> {
        });
    }

    private class SimilarItemListener implements SimilarVideoAdapter.ItemListener {
        @Override
        public void onItemFocus(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public void onItemClick2(RecyclerView.ViewHolder holder, int position) {
            // Loads the clicked similar item into this same activity: it fires a fresh pair of
            // requests and clears the old similar list.
            if (searchResults != null && searchResults.size() > 0 && searchResults.get(position) != null) {
                showLoading();
                // Sets type before the new item loads, so a later play sends "1" as the type
                // extra.
                type = "1";
                programType = searchResults.get(position).getProgramType();
                itemDataPresenter.getItemData(new GetItemDataBean(SessionStore.getUserToken(),
                        SessionStore.getUserName(), SessionStore.getPortalCode(),
                        searchResults.get(position).getContentId(), searchResults.get(position).getType(), "1", userId));
                searchPresenter.searchByContent(new SearchByContentBean(SessionStore.getUserToken(),
                        SessionStore.getUserName(), SessionStore.getPortalCode(),
                        searchResults.get(position).getType(), searchResults.get(position).getContentId(), 1, 10, ""));
                if (similarAdapter != null) {
                    similarAdapter.clear();
                }
            }
        }
    }

    /**
     * Every request pair should be preceded by this and closed through hideLoadingIfDone.
     */
    protected void showLoading() {
        CommonUtils.showLoading(this, R.string.str_data_loading);
    }

    protected void hideLoadingIfDone() {
        // Both flags are reset after dismissing, so the next pair of requests must again report
        // twice before the dialog closes.
        if (itemDataLoaded && searchLoaded) {
            CommonUtils.dismissLoading();
            itemDataLoaded = false;
            searchLoaded = false;
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed so the caller learns whether favourites
        // changed.
        Intent intent = new Intent();
        intent.putExtra("ischangescan", changeScan);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mv_video_details);
        initialize();
        setupBackground();
        // context, userId and vodDao are assigned after initialize and before readIntentExtras,
        // because the requests and their callbacks use them.
        context = this;
        userId = CommonUtils.getLanguageCode(this);
        vodDao = new VodDao();
        focusAnimator = new AnimationHelper();
        readIntentExtras();
        // Reports the detail-page event with the type passed in the intent.
        UmengEventReporter.reportDetiaEvent(context, umengType);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        switch (keyCode) {
            // Tab presses are swallowed.
            case KeyEvent.KEYCODE_TAB:
                return true;
            case KeyEvent.KEYCODE_BACK:
                Logger.info(TAG, "KeyEvent.KEYCODE_BACK");
                // When the grid is open, back only closes it and returns focus to the play button,
                // without calling the superclass.
                if (keyArtsLayout.getVisibility() == View.VISIBLE) {
                    keyArtsLayout.setVisibility(View.GONE);
                    gridView.clearFocus();
                    gridView.setFocusable(false);
                    chooseLayout.setFocusable(true);
                    playLayout.requestFocus();
                    return false;
                }
                break;
            case KeyEvent.KEYCODE_MENU:
                // MENU works only while the grid is shown. It flips the stored order, reverses and
                // rebuilds the list, then resets playIndex for the new order.
                if (keyArtsLayout.getVisibility() == View.VISIBLE) {
                    SortPreferences.isSortEnabled();
                    toggleSortOrder();
                    refreshPlayList(true); // This triggers the reversal internally
                    initPlayIndex();
                }
                break;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drops both pending requests by key and resets the flags, so a reply that arrives after
        // pausing cannot close a later dialog early.
        SubscriptionManager.getInstance().unsubscribe2("get_item_data");
        SubscriptionManager.getInstance().unsubscribe2("search_by_content");
        itemDataLoaded = false;
        searchLoaded = false;
        CommonUtils.dismissLoading();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refreshes the play button from stored history when the user comes back, for example from
        // the player.
        refreshPlayState();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Reloads episode history only when the grid has been built and is visible, then gives the
        // grid focus.
        if (playListAdapter != null && gridView.getVisibility() == View.VISIBLE) {
            startSearchThread();
            gridView.requestFocus();
            playLayout.clearFocus();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    /**
     * Worker that loads play history for the grid and then selects the row at index.
     */
    private class SearchThread extends Thread {
        private int priority = 0;
        private int index = 0;

        public SearchThread(String name, int index) {
            super(name);
            this.index = index;
        }

        /**
         * Holds a process-level priority that run applies to the thread once it starts, separate
         * from the Java priority set with setPriority.
         */
        public void setPriorityLevel(int level) {
            priority = level;
        }

        @Override
        public void run() {
            // Process.setThreadPriority affects the calling thread, so it has to be called inside
            // run, on the worker.
            android.os.Process.setThreadPriority(priority);
            refreshRecords(index);
        }
    }
}
