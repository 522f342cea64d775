/*
 * Lists the child columns of SessionStore.columnContentsThird in a grid, counted as five per page
 * with a page counter. onCreate reads the list, then initViews fills the title, the total and the
 * page count and sets the adapter, and bindListeners attaches click and selection handling.
 * Selecting an item updates the counter and swaps scale animations between the new and previous
 * selection; clicking opens TopicActivity with that column. initialize, initData and
 * setupBackground are empty.
 */
package com.quatavia.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.pridatro.portalmvp.config.SessionStore;
import com.pridatro.portalmvp.mvp.beanResult.ChildColumnList;
import com.pridatro.portalmvp.mvp.beanResult.GetColumnContentsResultData;
import com.quatavia.ui.R;
import com.quatavia.ui.adapter.ChildColumnAdapter;

import java.util.List;

/**
 * 专题列表画面
 */
public class TopticMoreActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener{
    private String tag = "TopticMoreActivity";

    private List<ChildColumnList> columnList;
    private ChildColumnAdapter adapter;
    private TextView titleTv;
    private TextView totalTv;
    private TextView pageTv;
    private GridView gridView;

    /**
     * Number of five-item pages; stays 0 when there is no list.
     */
    private int pageCount = 0;
    /**
     * 1-based index of the selected item, not a page number; onItemSelected derives the page from
     * it.
     */
    private int currentPage;
    /**
     * Adapter position of the previous selection; -1 means none yet.
     */
    private int selectedPosition = -1;

    /**
     * Left empty; onCreate calls initViews, setupBackground and bindListeners directly.
     */
    @Override
    protected void initialize() {

    }
    @Override
    protected void setupBackground() {

    }



    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        // 底部的状态栏的View初始化
        titleTv = (TextView) findViewById(R.id.topiclist_typetitle);
        totalTv = (TextView) findViewById(R.id.topiclist_total_num);
        pageTv = (TextView) findViewById(R.id.topiclist_page);
        gridView = (GridView) findViewById(R.id.topiclist_showtime_gridview);
        // 去掉GridView选中的背景颜色
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        // 更新底部状态数据信息
        titleTv.setText(getString(R.string.topic_string));
        // With no list, the total text is not set and pageCount stays 0, so the counter reads
        // "1/0".
        if (columnList!= null) {
            int pageMode = 5;
            totalTv.setText(getResources().getString(
                    R.string.total_movelist_number)
                    + columnList.size()
                    + getResources().getString(R.string.total_movelist_numset));
            // Ceiling division by five, e.g. 12 items: 12 % 5 = 2, so 12 / 5 + 1 = 3 pages; 10
            // items give exactly 2.
            if (columnList.size() % pageMode == 0) {
                pageCount = columnList.size() / pageMode;
            } else {
                pageCount = columnList.size() / pageMode + 1;
            }
        }

        adapter = new ChildColumnAdapter(this, columnList);
        gridView.setAdapter(adapter);
        pageTv.setText("1/" + pageCount + getResources().getString(R.string.page));
    }



    @Override
    protected void bindListeners() {
        gridView.setOnItemClickListener(this);
        gridView.setOnItemSelectedListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topticlist_show);
        context = this;
        // Reset first, so a missing SessionStore entry or missing data leaves the list null.
        columnList = null;
        if (SessionStore.columnContentsThird != null) {
            GetColumnContentsResultData data = SessionStore.columnContentsThird.getData();
            if (data != null) {
                columnList = data.getChildColumnList();
            }
        }
        // initViews must follow the read, since it computes the total and page count from
        // columnList.
        initViews();
        setupBackground();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        if (columnList != null) {
            columnList = null;
        }
        super.onDestroy();
        // Requests a garbage collection after the list reference is dropped.
        System.gc();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (columnList != null && columnList.size() > 0) {
            Intent intent = new Intent();
            // Passes the item under the "ChildColumn" extra, the same key TopshiActivity reads.
            intent.putExtra("ChildColumn", columnList.get(position));
            intent.setClass(TopticMoreActivity.this, TopicActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        // Page = ceiling of the 1-based index over five, e.g. position 6 gives currentPage 7, 7 %
        // 5 = 2, so page 7 / 5 + 1 = 2, shown as "2/" + pageCount.
        currentPage = gridView.getSelectedItemPosition() + 1;
        pageTv.setText((currentPage % 5 == 0 ? currentPage / 5
                : currentPage / 5 + 1)
                + "/"
                + pageCount
                + getResources().getString(R.string.page));

        if (view != null) {
            // Scales up the newly selected view and keeps the end state with setFillAfter.
            Animation upAnim = AnimationUtils.loadAnimation(context, R.anim.dialog_exit_btn_scale);
            upAnim.setFillAfter(true);
            view.startAnimation(upAnim);
        }
        Animation downAnim = AnimationUtils.loadAnimation(context, R.anim.dialog_cancel_btn_scale);

        // Turns the previous adapter position into a child index; with -1 or an off-screen
        // position the index is out of range, getChildAt returns null and nothing is reverted.
        View descendant = (View) parent.getChildAt(selectedPosition
                - gridView.getFirstVisiblePosition());
        if (descendant != null) {
            downAnim.setFillAfter(true);
            descendant.startAnimation(downAnim);
        }
        // Remembered so the next selection can revert this view.
        selectedPosition = position;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int num = event.getKeyCode();
        // Every digit key just breaks out, so all keys still reach the superclass.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_0:
                break;
            case KeyEvent.KEYCODE_1:
                break;
            case KeyEvent.KEYCODE_2:
                break;
            case KeyEvent.KEYCODE_3:
                break;
            case KeyEvent.KEYCODE_4:
                break;
            case KeyEvent.KEYCODE_5:
                break;
            case KeyEvent.KEYCODE_6:
                break;
            case KeyEvent.KEYCODE_7:
                break;
            case KeyEvent.KEYCODE_8:
                break;
            case KeyEvent.KEYCODE_9:
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
