/*
 * Shows a horizontal gallery of assets for the column passed in the intent, plus a panel with
 * director, actors and description of the focused item. onCreate inflates the layout, then
 * initialize builds the views before reading extras so the title can be set, and loadData asks
 * GetShelvePresenter for the list with this activity as the view it reports back to.
 * onShelveDataLoaded either stores an error code and hands it to BaseActivity's postServiceError,
 * or builds the adapter, attaches the click and focus listeners and focuses the first child. Focus
 * changes drive onItemFocus, which refreshes the panel and swaps highlight animations between the
 * new and previous item views; clicks open VodDetailsActivity.
 */
package com.quatavia.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.pridatro.portalmvp.config.SessionStore;
import com.pridatro.portalmvp.util.AnalyticsHelper;
import com.pridatro.portalmvp.util.ErrorReporter;
import com.pridatro.portalmvp.mvp.bean.GetShelveDataBean;
import com.pridatro.portalmvp.mvp.beanResult.AssetList;
import com.pridatro.portalmvp.mvp.beanResult.ChildColumnList;
import com.pridatro.portalmvp.mvp.beanResult.GetShelveDataResult;
import com.pridatro.portalmvp.mvp.network.SubscriptionManager;
import com.pridatro.portalmvp.mvp.presenter.GetShelvePresenter;
import com.pridatro.portalmvp.mvp.view.GetShelveDataView;
import com.quatavia.base.AppConfig;
import com.quatavia.server.UmengEventReporter;
import com.quatavia.ui.R;
import com.quatavia.ui.adapter.AssetListAdapter;
import com.quatavia.util.CommonUtils;
import com.quatavia.util.Logger;
import com.quatavia.view.GalleryRecyclerView;
import com.quatavia.view.ScrollTextView;

import java.util.ArrayList;

public class TopshiActivity extends BaseActivity implements GetShelveDataView, AssetListAdapter.OnItemClickListener, AssetListAdapter.OnItemFocusListener {

    private String tag = "TopshiActivity";
    private GalleryRecyclerView recyclerView;
    /**
     * Filled only by a non-empty load result; null before that and after onBackPressed, which
     * onItemClick and onItemFocus check.
     */
    private ArrayList<AssetList> assetList;
    private ScrollTextView introductionView;
    private TextView titleTv, actorTv, mainStarTv,actorLabelTv,directorLabelTv; //电影名称，导演，演员
    private String umengType;
    private AssetListAdapter adapter;
    /**
     * Item view currently highlighted; onItemFocus reverts it when another item gains focus.
     */
    private View focusedView;
    /**
     * Read from the "ChildColumn" extra; loadData uses its id.
     */
    private ChildColumnList childColumn;
    private String vodType;
    private GetShelvePresenter presenter;


    /**
     * Unknown or missing types leave the title from the layout unchanged.
     */
    private void showTitleForType(String type) {
        if (TextUtils.isEmpty(type)) return;
        if (type.equals("teleplay")) { //电视剧
            titleTv.setText(R.string.top10_title_tv);
        } else if (type.equals("movie")) { //电影
            titleTv.setText(R.string.top10_title_movie);
        } else if (type.equals("variety")) { //综艺节目
            titleTv.setText(R.string.top10_title_var);
        }
    }

    //显示导演
    private void showDirector(String string) {
        if (!TextUtils.isEmpty(string)) {
            actorTv.setText(string);
        } else {
            actorTv.setText(R.string.unkownInfo);
        }
    }

    //显示主要演员
    private void showMainStar(String string) {
        if (!TextUtils.isEmpty(string)) {
            mainStarTv.setText(string);
        } else {
            mainStarTv.setText(R.string.unkownInfo);
        }
    }

    //显示介绍
    private void showIntroduction(String string) {
        if (!TextUtils.isEmpty(string)) {
            // The two tab characters indent the first line; empty text falls back to the
            // unknown-info string with the same indent.
            introductionView.setText("\t\t" + string);
        } else {
            introductionView.setText("\t\t" + getString(R.string.unkownInfo));
        }
    }

    /**
     * Set once the requested child takes focus and never reset, so focusItem moves focus at most
     * once per activity instance.
     */
    private boolean focusRequested = false;


    public void focusItem(final int position) {
        // Deferred to a global layout listener because the RecyclerView has no child views until
        // the adapter has been laid out.
        recyclerView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // getChildAt counts attached children, not adapter positions; until that
                        // child exists the listener stays registered and retries on each layout
                        // pass.
                        if (!focusRequested && recyclerView.getChildAt(position) != null) {
                            recyclerView.getChildAt(position).requestFocus();
                            focusRequested = true;
                            ViewTreeObserver obs = recyclerView.getViewTreeObserver();
                            obs.removeGlobalOnLayoutListener(this);
                        }
                    }
                });

    }


    @Override
    protected void setupBackground() {
        // Replaces the background only when the configured package name equals this value;
        // otherwise the layout's background stays.
        if ("com.supernet.latinomovie".equals(AppConfig.getPackageName2())) {
            findViewById(R.id.main_layout).setBackgroundResource(R.drawable.home_latino_bg);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unsubscribes the "get_shelve_data_once" entry and clears any error dialog and loading
        // indicator; BaseActivity's onStop has already dropped queued error messages.
        SubscriptionManager.getInstance().unsubscribe2("get_shelve_data_once");
        AnalyticsHelper.dismissErrorDialog();
        hideLoading();
    }

    @Override
    public void onItemClick(View view, int position) {
        //有数据时进入详情
        if (assetList != null && assetList.size() > 0) {
            // position indexes assetList directly, the same list the adapter was built from.
            Intent intent = new Intent(this, VodDetailsActivity.class);
            intent.putExtra("vodtype", vodType);//传入影片列表VOD分类
            intent.putExtra("vodstate", "");//传入影片状态
            intent.putExtra("type","0");
            intent.putExtra("columnId",SessionStore.topColumnId);
            intent.putExtra("shelveAsset", assetList.get(position));
            intent.setClass(this, VodDetailsActivity.class);
            intent.putExtra("umeng_type", umengType);
            startActivity(intent);
        }
    }

    /**
     * 查询成功的数据解析
     *
     * @param result
     */
    @Override
    public void onShelveDataLoaded(GetShelveDataResult result, int startIndex, int requestCount, boolean nPVRProgram, int Count) {
        // The labels are revealed before the result check, so they show even when the load yields
        // nothing.
        hideLoading();
        actorLabelTv.setVisibility(View.VISIBLE);
        directorLabelTv.setVisibility(View.VISIBLE);
        // A null result, null data, null list and an empty list all take the error path.
        if (result == null || result.getData() == null || result.getData().getAssetList() == null || result.getData().getAssetList().size() <= 0) {
            // A return code other than "0" is stored as is, e.g. "portal100024" later shows the
            // category 4 message; otherwise "ed2" is stored, which showError turns into the
            // product-type message with digit 2.
            if (result != null && !result.getReturnCode().equals("0")) {
                //业务处理错误
                ErrorReporter.getInstance().setErrorCode(result.getReturnCode());
            } else {
                ErrorReporter.getInstance().setErrorCode("ed2");
            }
            // Displayed only if the network is available; returning here leaves adapter unset, so
            // no listeners are attached.
            postServiceError();
            return;
        } else { //结果数据处理
            // The adapter receives the same list that onItemClick and onItemFocus index.
            assetList = (ArrayList<AssetList>) result.getData().getAssetList();
            adapter = new AssetListAdapter(context, assetList, vodType);
            recyclerView.setAdapter(adapter);
            // Bound only now, because bindListeners does nothing until an adapter exists.
            bindListeners();
            // Asks for focus on the first attached child once the gallery is laid out.
            focusItem(0);
            Logger.debug(tag, "vodDatas.size() = " + assetList.size());
        }
    }

    /**
     * 获取节目单失败数据处理
     *
     * @param message
     */
    @Override
    public void onShelveDataFailed(String message, int startIndex, int requestCount, boolean nPVRProgram, int Count) {
        // The raw message goes through BaseActivity's network check and code mapping; messages
        // matching no known code show no dialog.
        postMessage(message);
        hideLoading();
    }

    @Override
    protected void initialize() {
        // initViews must run first, because readIntentExtras sets the title on titleTv.
        initViews();
        initData();
        readIntentExtras(); //获取传入的信息并展示界面
    }



    //当前焦点的聚焦
    @Override
    public void onItemFocus(View view, int position) {
        // Positions beyond the list and null entries are ignored, and then focusedView is not
        // updated.
        if (assetList != null && assetList.size() > position) {
            if (assetList.get(position) == null) return;
            showDirector(assetList.get(position).getDirector());
            showMainStar(assetList.get(position).getActorDisplay());
            showIntroduction(assetList.get(position).getDescription());
            if (view != null) {
                // Highlights the new item: focus background, selected state on its two text views,
                // and a scale animation whose end state is kept by setFillAfter.
                view.findViewById(R.id.top10_gllery_item_rv).setBackgroundResource(R.drawable.movielist_focus_bg);
                view.findViewById(R.id.video_state).setSelected(true);
                view.findViewById(R.id.video_name).setSelected(true);
                Animation downAnim = AnimationUtils.loadAnimation(context, R.anim.dialog_exit_btn_scale);
                downAnim.setFillAfter(true);
                view.startAnimation(downAnim);
            }
            // Reverts the previous item with the opposite scale animation; focusedView is null on
            // the first focus.
            if (focusedView != null) {
                Animation upAnim = AnimationUtils.loadAnimation(context, R.anim.dialog_cancel_btn_scale);
                focusedView.findViewById(R.id.top10_gllery_item_rv).setBackgroundDrawable(null);
                focusedView.findViewById(R.id.video_state).setSelected(false);
                focusedView.findViewById(R.id.video_name).setSelected(false);
                upAnim.setFillAfter(true);
                focusedView.startAnimation(upAnim);
            }
            focusedView = view;
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        titleTv = (TextView) findViewById(R.id.top_title);
        recyclerView = (GalleryRecyclerView) findViewById(R.id.top_recyclerview);
        actorTv = (TextView) findViewById(R.id.top_actor_tv);
        mainStarTv = (TextView) findViewById(R.id.top_mainstar_tv);
        actorLabelTv = (TextView) findViewById(R.id.tv_actor);
        directorLabelTv = (TextView) findViewById(R.id.tv_director);
        introductionView = (ScrollTextView) findViewById(R.id.top_intruduction);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);// 设置为横向滚动
        recyclerView.setLayoutManager(layoutManager);
        // Item changes do not resize the RecyclerView, so it can skip measuring itself again.
        recyclerView.setHasFixedSize(true);
    }

    @Override
    protected void bindListeners() {
        // Called from onShelveDataLoaded; before an adapter exists there is nothing to bind to.
        if (adapter != null) {
            adapter.setClickListener(this);
            adapter.setFocusListener(this);
        }
    }


    //获取前一个activity传递过来的数据
    private void readIntentExtras() {
        vodType = getIntent().getStringExtra("vodtype");
        umengType = getIntent().getStringExtra("umeng_type");
        // loadData reads this column's id, so callers must supply the extra.
        childColumn = (ChildColumnList) getIntent().getSerializableExtra("ChildColumn");
        showTitleForType(vodType);
        UmengEventReporter.reportListEvent(TopshiActivity.this.context, umengType);
    }

    //请求点播列表数据
    public void loadData() {
        showLoading();
        // This activity is passed as the view, so results arrive in onShelveDataLoaded or
        // onShelveDataFailed; the loading indicator shown above is dismissed in either callback
        // and in onStop.
        presenter = new GetShelvePresenter(this);
        //请求点播列表影片
        presenter.requestShelveData(new GetShelveDataBean(SessionStore.getUserToken(), SessionStore.getUserName(),
                SessionStore.getPortalCode(),childColumn.getId(),"2",10,1));
    }

    protected void showLoading() {
        CommonUtils.showLoading(TopshiActivity.this, R.string.str_data_loading);
    }

    protected void hideLoading() {
        CommonUtils.dismissLoading();
    }

    //重写返回键事件
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (assetList != null) {
            // Drops the list so later focus or click callbacks find no data.
            assetList = null;
        }
        hideLoading();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must exist before initialize looks up views; loadData comes last, once the
        // views it fills are in place.
        setContentView(R.layout.top_shi);
        initialize();
        setupBackground();
        loadData(); //发送网络请求数据
    }

}
