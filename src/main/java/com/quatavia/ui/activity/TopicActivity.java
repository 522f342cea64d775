/*
 * Shows one topic's asset list in a horizontal Gallery, with a poster, a background and a collect
 * toggle. onCreate creates the VodDao and binds views and listeners, then showTopicInfo reads the
 * launching Intent, asks GetShelvePresenter for the topic's assets and loads images. Results
 * return through onShelveDataLoaded or onShelveDataFailed. The loaded assetList gets a trailing
 * entry from createMoreItem, and clicking that entry opens the more-topics screen instead of asset
 * details. Item highlighting follows selectedPosition and moves between the Gallery and the
 * collect button as D-pad keys and focus changes enable and disable the button.
 */
package com.quatavia.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridatro.portalmvp.config.SessionStore;
import com.pridatro.portalmvp.mvp.bean.GetShelveDataBean;
import com.pridatro.portalmvp.mvp.beanResult.AssetList;
import com.pridatro.portalmvp.mvp.beanResult.ChildColumnList;
import com.pridatro.portalmvp.mvp.beanResult.GetShelveDataResult;
import com.pridatro.portalmvp.mvp.network.SubscriptionManager;
import com.pridatro.portalmvp.mvp.presenter.GetShelvePresenter;
import com.pridatro.portalmvp.mvp.view.GetShelveDataView;
import com.pridatro.portalmvp.util.AnalyticsHelper;
import com.quatavia.base.AppConfig;
import com.quatavia.db.Album;
import com.quatavia.db.VodDao;
import com.quatavia.entity.UmengInfo;
import com.quatavia.server.UmengEventReporter;
import com.quatavia.ui.R;
import com.quatavia.ui.adapter.AssetListAdapter2;
import com.quatavia.util.AnimationHelper;
import com.quatavia.util.CommonUtils;
import com.quatavia.util.PosterImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TopicActivity extends BaseActivity implements GetShelveDataView {
    private Gallery gallery;
    private TextView nameText;
    private VodDao vodDao;
    /**
     * Column passed under the "ChildColumn" extra. When present it drives the request, the images
     * and the collect key; otherwise contentId takes its place.
     */
    private ChildColumnList childColumn;
    private AssetListAdapter2 topicAdapter;
    /**
     * Set only by onShelveDataLoaded, and always ends with the entry from createMoreItem once set.
     */
    private List<AssetList> assetList;
    private ImageView posterView;
    private TextView collectHintText;
    private ImageView backgroundView;
    private ImageView collectButton;
    /**
     * Adapter position of the highlighted item, -1 before any selection. onItemSelected uses it to
     * find and un-highlight the previous child view.
     */
    private int selectedPosition = -1;
    private String logTag = "TopicActivity";
    private PosterImageLoader imageLoader = new PosterImageLoader();
    /**
     * The "vodstate" extra. The value "collect" enables the contentId request path and URL-based
     * images when no column is given.
     */
    private String vodState;
    private String contentId;
    private GetShelvePresenter shelvePresenter;
    private String contentType = "movie";
    /**
     * Start as Intent extras and may be replaced by pickPosterUrls. They are saved into the album
     * when the topic is collected.
     */
    private String posterUrl;
    private String backgroundUrl;
    private AnimationHelper scaleAnimator = new AnimationHelper();

    /**
     * Blanks the title for the trailing more-topics entry. Otherwise it prefers the alias when the
     * network is connected and the alias is non-empty, then the name. When both are empty the
     * previous text is left shown.
     */
    private void updateNameText(int position) {
        if (assetList.get(position).getName().equals("更多专题")) {
            nameText.setText("");
        } else {
            if (AppConfig.isNetworkConnected() && !TextUtils.isEmpty(assetList.get(position).getAlias())) {
                nameText.setText(assetList.get(position).getAlias());
            } else if (!TextUtils.isEmpty(assetList.get(position).getName())) {
                nameText.setText(assetList.get(position).getName());
            }
        }
    }

    /**
     * Column path: requests by column id. Otherwise a request is sent only when vodState is
     * "collect" and contentId is non-empty, and Integer.parseInt throws NumberFormatException if
     * contentId is not numeric. With neither case, no request is sent and no loading dialog
     * appears.
     */
    private void requestData() {
        Intent intent = getIntent();
        vodState = intent.getStringExtra("vodstate");
        contentId = intent.getStringExtra("contentId");
        posterUrl = intent.getStringExtra("poster_url");
        backgroundUrl = intent.getStringExtra("background_url");
        childColumn = (ChildColumnList) intent.getSerializableExtra("ChildColumn");

        // The presenter is created once and reused on later calls.
        if (shelvePresenter == null) {
            shelvePresenter = new GetShelvePresenter(this);
        }

        if (childColumn != null) {
            // Runs before the request so that a later collect stores the column's own image URLs
            // rather than the Intent's.
            pickPosterUrls();
            showLoading();
            GetShelveDataBean bean = new GetShelveDataBean(
                    SessionStore.getUserToken(),
                    SessionStore.getUserName(),
                    SessionStore.getPortalCode(),
                    childColumn.getId(),
                    "2",
                    200,
                    1
            );
            shelvePresenter.requestShelveData(bean);
        } else if (!TextUtils.isEmpty(contentId) && "collect".equals(vodState)) {
            showLoading();
            GetShelveDataBean bean = new GetShelveDataBean(
                    SessionStore.getUserToken(),
                    SessionStore.getUserName(),
                    SessionStore.getPortalCode(),
                    Integer.parseInt(contentId),
                    "2",
                    200,
                    1
            );
            shelvePresenter.requestShelveData(bean);
        }
    }

    /**
     * Scans the poster list in order. Each "background" entry overwrites backgroundUrl, and the
     * first "special_topic" entry sets posterUrl and stops the scan, so background entries after
     * it are ignored. Example: [background A, special_topic B, background C] yields background A
     * and poster B.
     */
    private void pickPosterUrls() {
        if (!CommonUtils.isListEmpty(childColumn.getPosterList())) {
            for (int i = 0; i < childColumn.getPosterList().size(); i++) {
                if (childColumn.getPosterList().get(i).getFileType().equals("background")) {
                    backgroundUrl = childColumn.getPosterList().get(i).getFileUrl();
                } else if (childColumn.getPosterList().get(i).getFileType().equals("special_topic")) {
                    posterUrl = childColumn.getPosterList().get(i).getFileUrl();
                    break;
                }
            }
        }
    }

    /**
     * Starts the data request first, then loads the images. With a non-empty column poster list
     * they come from that list by poster type; otherwise, in collect mode, from whichever Intent
     * URLs are non-empty. Ends by syncing the collect button with the database.
     */
    private void showTopicInfo() {
        requestData();
        if (childColumn != null && childColumn.getPosterList() != null && childColumn.getPosterList().size() > 0) {
            imageLoader.loadPosterImage(
                    (ArrayList) childColumn.getPosterList(),
                    PosterImageLoader.PosterType.Special_topic,
                    posterView,
                    context,
                    R.drawable.default_poster,
                    2.0f
            );
            imageLoader.loadPosterImage(
                    (ArrayList) childColumn.getPosterList(),
                    PosterImageLoader.PosterType.Background,
                    backgroundView,
                    context,
                    R.drawable.default_poster,
                    2.0f
            );
        } else if ("collect".equals(vodState)) {
            if (!TextUtils.isEmpty(backgroundUrl)) {
                imageLoader.loadRoundedImage(backgroundUrl, backgroundView, context, R.drawable.default_poster, 2.0f);
            }
            if (!TextUtils.isEmpty(posterUrl)) {
                imageLoader.loadRoundedImage(posterUrl, posterView, context, R.drawable.default_poster, 2.0f);
            }
        }
        updateCollectState();
    }

    /**
     * Removes the highlight, scale and shadow from the Gallery's selected child. It is called when
     * the collect button gains focus, so that only one place looks focused.
     */
    private void deselectItem() {
        View selectedView = gallery.getSelectedView();
        if (selectedView != null) {
            selectedView.findViewById(R.id.topic_item_framellayout).setBackgroundDrawable(null);
            scaleAnimator.scaleFrom(selectedView.findViewById(R.id.topic_item_framellayout), 1.01f);
            scaleAnimator.scaleFrom(selectedView.findViewById(R.id.topic_item_shadow), 1.01f);
            selectedView.findViewById(R.id.topic_item_shadow).clearAnimation();
            selectedView.findViewById(R.id.topic_item_shadow).setVisibility(View.INVISIBLE);
            selectedView.setSelected(false);
        }
    }

    /**
     * Restores the highlight on the Gallery's selected child when focus leaves the collect button,
     * and records its position for the next onItemSelected.
     */
    private void selectItem() {
        View selectedView = gallery.getSelectedView();
        if (selectedView != null) {
            selectedView.findViewById(R.id.topic_item_framellayout)
                    .setBackgroundDrawable(getResources().getDrawable(R.drawable.movelist_broad));
            selectedView.findViewById(R.id.topic_item_shadow).setVisibility(View.VISIBLE);
            scaleAnimator.scaleTo(selectedView.findViewById(R.id.topic_item_shadow), 1.01f);
            scaleAnimator.scaleTo(selectedView.findViewById(R.id.topic_item_framellayout), 1.01f);
            selectedPosition = gallery.getSelectedItemPosition();
            selectedView.setSelected(true);
        }
    }

    /**
     * Sentinel item appended after the loaded assets. updateNameText recognises it by its name,
     * and onItemClick recognises it by being the last adapter position.
     */
    private AssetList createMoreItem() {
        AssetList moreItem = new AssetList();
        moreItem.setName("更多专题");
        moreItem.setScore(0.0f);
        return moreItem;
    }

    /**
     * The topic counts as collected when VodDao holds an album of type 12 keyed by the column id
     * as a string, or by contentId when there is no column.
     */
    private void updateCollectState() {
        boolean isCollected;
        if (childColumn != null) {
            isCollected = vodDao.queryAlbumByTypeAndId("" + childColumn.getId(), 12) != null;
        } else {
            isCollected = vodDao.queryAlbumByTypeAndId(contentId, 12) != null;
        }

        if (isCollected) {
            collectHintText.setText(R.string.collect_aredly);
            collectButton.setSelected(true);
        } else {
            collectHintText.setText(R.string.collect_topic);
            collectButton.setSelected(false);
        }
    }

    /**
     * Called on D-pad up. requestFocus moves focus to the button, which triggers deselectItem
     * through its focus listener.
     */
    private void enableCollectButton() {
        if (collectButton != null) {
            collectButton.setFocusable(true);
            collectButton.setClickable(true);
            collectButton.requestFocus();
        }
    }

    /**
     * Called on D-pad down, so the collect button cannot take focus and vertical navigation stays
     * in the Gallery.
     */
    private void disableCollectButton() {
        if (collectButton != null) {
            collectButton.setFocusable(false);
            collectButton.setClickable(false);
        }
    }

    @Override
    protected void setupBackground() {
        if ("com.supernet.latinomovie".equals(AppConfig.getPackageName2())) {
            findViewById(R.id.topic_bg).setBackgroundResource(R.drawable.home_latino_bg);
        }
    }

    @Override
    public void onShelveDataLoaded(GetShelveDataResult bean, int retryCount, int totalCount, boolean shouldRetry, int errorCode) {
        hideLoading();
        if (bean != null) {
            assetList = bean.getData().getAssetList();
            assetList.add(createMoreItem());
            topicAdapter = new AssetListAdapter2(context, assetList);
            gallery.setAdapter(topicAdapter);
        }
    }

    @Override
    public void onShelveDataFailed(String errorMessage, int retryCount, int totalCount, boolean shouldRetry, int errorCode) {
        hideLoading();
        // Shows the error message with the EXIT_RETRY mode after dismissing the loading dialog.
        showError(errorMessage, RetryMode.EXIT_RETRY, R.drawable.upgrade, 0, 0);
    }

    @Override
    protected void initialize() {
        initData();
        initViews();
        bindListeners();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        gallery = (Gallery) findViewById(R.id.topic_detail_gl);
        nameText = (TextView) findViewById(R.id.tv_topic_name);
        posterView = (ImageView) findViewById(R.id.iv_topic_poster);
        collectHintText = (TextView) findViewById(R.id.topic_collect_hint);
        backgroundView = (ImageView) findViewById(R.id.topic_bg);
        collectButton = (ImageView) findViewById(R.id.topic_collect);
        // Raises the Gallery above its sibling views in drawing order.
        gallery.bringToFront();
    }

    @Override
    protected void bindListeners() {
        // Highlighting runs only while the Gallery has focus, but selectedPosition is updated in
        // every case, so the next un-highlight targets the right item.
        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Shows the item's icon poster when it has posters, otherwise clears the poster
                // view; the more-topics entry has no posters, so it clears it.
                if (gallery.hasFocus()) {
                    if (assetList.get(position).getPosterList() != null &&
                            assetList.get(position).getPosterList().size() > 0) {
                        imageLoader.loadPosterImage(
                                (ArrayList) assetList.get(position).getPosterList(),
                                PosterImageLoader.PosterType.Icon,
                                posterView,
                                context,
                                R.drawable.default_poster,
                                2.0f
                        );
                    } else {
                        posterView.setImageBitmap(null);
                    }

                    updateNameText(position);

                    view.findViewById(R.id.topic_item_framellayout)
                            .setBackgroundDrawable(getResources().getDrawable(R.drawable.movelist_broad));
                    view.findViewById(R.id.topic_item_shadow).setVisibility(View.VISIBLE);
                    scaleAnimator.scaleTo(view.findViewById(R.id.topic_item_shadow), 1.01f);
                    scaleAnimator.scaleTo(view.findViewById(R.id.topic_item_framellayout), 1.01f);

                    // Converts the previous adapter position into a child index by subtracting the
                    // first visible position. Example: selectedPosition 5 with first visible 3
                    // gives child 2. A null child means that item is off screen and has nothing to
                    // reset.
                    View lastView = parent.getChildAt(selectedPosition - gallery.getFirstVisiblePosition());
                    if (lastView != null) {
                        lastView.findViewById(R.id.topic_item_framellayout).setBackgroundDrawable(null);
                        scaleAnimator.scaleFrom(lastView.findViewById(R.id.topic_item_framellayout), 1.01f);
                        scaleAnimator.scaleFrom(lastView.findViewById(R.id.topic_item_shadow), 1.01f);
                        lastView.findViewById(R.id.topic_item_shadow).clearAnimation();
                        lastView.findViewById(R.id.topic_item_shadow).setVisibility(View.INVISIBLE);
                    }
                }
                selectedPosition = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every position except the last opens asset details with the topic column id. The
                // last position is the more-topics entry; it opens TopticMoreActivity and finishes
                // this screen.
                if (position < topicAdapter.getCount() - 1) {
                    Intent intent = new Intent(TopicActivity.this, VodDetailsActivity.class);
                    intent.putExtra("vodstate", "topic");
                    intent.putExtra("columnId", SessionStore.topicColumnId);
                    intent.putExtra("type", "0");
                    intent.putExtra("shelveAsset", (Serializable) assetList.get(position));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(TopicActivity.this, TopticMoreActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });

        // Keeps a single visual focus: the Gallery item loses its highlight while the collect
        // button is focused and gets it back when the button loses focus.
        collectButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    deselectItem();
                } else {
                    selectItem();
                }
            }
        });

        collectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling requires a column and a non-empty assetList; otherwise the click does
                // nothing. Its lookup uses the same type 12 and column-id key as
                // updateCollectState.
                if (childColumn != null && assetList != null && assetList.size() > 0) {
                    boolean isCollected = vodDao.queryAlbumByTypeAndId("" + childColumn.getId(), 12) != null;
                    if (isCollected) {
                        vodDao.deleteByTypeAndId(12, "" + childColumn.getId());
                        collectButton.setSelected(false);
                        collectHintText.setText(R.string.collect_topic);
                    } else {
                        // The new album is keyed by type 12 and the column id, so the lookups in
                        // updateCollectState and this listener find it.
                        Album album = new Album();
                        album.setAlbumType("");
                        album.setShelveType(childColumn.getType());
                        album.setTypeId(12);
                        album.setContentId("" + childColumn.getId());
                        album.setAlbumState("");
                        album.setAlbumPic(posterUrl);
                        album.setAlbumBackgroud(backgroundUrl);
                        album.setMovieRate(0.0f);
                        album.setAlbumTitle(childColumn.getName());
                        album.setAlias(childColumn.getAlias());
                        vodDao.addAlbums(album);

                        // Only adding a favorite sends the CH_FAV channel event; removing one
                        // sends nothing.
                        UmengInfo data = new UmengInfo();
                        data.setCode("" + childColumn.getId());
                        data.setName(childColumn.getName());
                        data.setEventKey("CH_FAV");
                        UmengEventReporter.reportChannelEvent(getApplicationContext(), data);

                        collectButton.setSelected(true);
                        collectHintText.setText(R.string.collect_aredly);
                    }
                }
            }
        });
    }

    /**
     * The loading dialog is shown while a shelve request is pending and dismissed in both result
     * callbacks and in onDestroy.
     */
    protected void showLoading() {
        CommonUtils.showLoading(TopicActivity.this, R.string.str_data_loading);
    }

    protected void hideLoading() {
        CommonUtils.dismissLoading();
    }

    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topic_detail);
        vodDao = new VodDao();
        initialize();
        setupBackground();
        // Runs after initialize and setupBackground because it writes into the views found by
        // initViews.
        showTopicInfo();
    }

    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any loading dialog still showing, for example when the screen closes before a
        // response arrives.
        hideLoading();
        System.gc();
    }

    /**
     * D-pad up enables the collect button and D-pad down disables it before default handling runs,
     * so vertical keys move focus between the Gallery and the button.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_DOWN:
                disableCollectButton();
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                enableCollectButton();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onLowMemory() {
        super.onLowMemory();
    }

    protected void onRestart() {
        super.onRestart();
    }

    protected void onStop() {
        super.onStop();
        // Cancels the subscription registered under "get_shelve_data_once" and stops
        // AnalyticsHelper whenever the screen stops.
        SubscriptionManager.getInstance().unsubscribe2("get_shelve_data_once");
        AnalyticsHelper.stop();
    }

    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }
}
