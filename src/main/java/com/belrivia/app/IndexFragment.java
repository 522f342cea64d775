/*
 * Builds a TV-style home page of focusable tiles inside one horizontal scroll view: recommendation
 * banners, top lists, an H265 entry, category tiles, history and shortcut tiles, and special
 * topics. On first inflation init() allocates the view arrays, looks up every view, turns dp
 * offsets into pixel scroll targets, and attaches this fragment as click listener plus one shared
 * FocusChangeListener to each tile. Gaining focus scrolls the page, shows the tile's shadow, and
 * moves and scales a single floating border over the tile; losing focus undoes all of that. Clicks
 * search the recommend, top, category and topic lists that the load*Posters/loadRecommendBanners
 * methods copy from SessionStore, then start the matching activity with extras. Update totals from
 * UpdateCheckManager are posted through the handler to show a count badge.
 */
package com.belrivia.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.pridatro.portalmvp.config.SessionStore;
import com.pridatro.portalmvp.mvp.beanResult.ChildColumnList;
import com.pridatro.portalmvp.mvp.beanResult.GetColumnContentsResultData;
import com.pridatro.portalmvp.mvp.beanResult.GetRecommendsResultData;
import com.pridatro.portalmvp.mvp.beanResult.PosterList;
import com.pridatro.portalmvp.mvp.beanResult.RecommendList;
import com.quatavia.home.UpdateCheckManager;
import com.quatavia.ui.activity.TopicActivity;
import com.quatavia.ui.activity.TopshiActivity;
import com.quatavia.ui.activity.TopticMoreActivity;
import com.quatavia.ui.activity.UserActivity;
import com.quatavia.ui.activity.VodDetailsActivity;
import com.quatavia.ui.activity.VodTypeActivity;
import com.quatavia.ui.base.BaseFragment;
import com.quatavia.util.AnimationHelper;
import com.quatavia.util.AppConfig;
import com.quatavia.util.AppState;
import com.quatavia.util.CommonUtils;
import com.quatavia.util.DensityUtils;
import com.quatavia.util.Logger;
import com.quatavia.util.PosterImageLoader;
import com.quatavia.util.SdkUtils;
import com.quatavia.util.UnusedPlaceholder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class IndexFragment extends BaseFragment implements OnClickListener, UpdateCheckManager.UpdateListener {
    /**
     * Message.what code for the handler: smoothly scroll scrollMain to the x position in pixels
     * carried in message.arg1.
     */
    private static final int msgScroll = 16;
    /**
     * Message.what code for the handler: show updateCountText with message.obj as its text;
     * onTotalChanged posts it.
     */
    private static final int msgUpdateCount = 17;
    private String tag = "IndexFragment";
    private View rootView;
    /**
     * Pixel scroll targets for scrollMain, one per page section, each computed in init() as
     * dpToPx(baseOffset + a fixed dp amount) and used by the focus listener.
     */
    private int movieScrollX;
    private int tvScrollX;
    private int varietyScrollX;
    private int topicOneScrollX;
    private int topicTwoScrollX;
    private int topicThreeScrollX;
    private int topicFourScrollX;
    private int h265ScrollX;
    /**
     * Scroll targets used by showRowAndScroll: 500 dp for row index 2 and 800 dp for index 3 and
     * above, converted to pixels in init().
     */
    private int scrollStep2;
    private int scrollStep3;
    private int baseDp = 540;//基础偏移量
    private int baseOffset;//根据配置的偏移量  (= baseDp + screenMode)
    /**
     * Also decides in bindListeners whether the H265 tile exists: 0 or below removes it from
     * layout, above 0 shows it; hideAllShadows checks it again.
     */
    private int screenMode;//根据配置的偏移量
    /**
     * Pixel equivalents of 1 to 6 dp, computed once in init() and used to size and offset the
     * focus border around a tile.
     */
    private int dp1;
    private int dp2;
    private int dp3;
    private int dp4;
    private int dp5;
    private int dp6;
    /**
     * Five banner and top-list tiles; index k here matches shadowLayouts[k],
     * recomandShadowImages[k] and the index passed to showRowAndScroll.
     */
    private RelativeLayout[] recomandLayouts;
    private RelativeLayout historyLayout;
    private RelativeLayout collectLayout;
    private RelativeLayout sousouLayout;
    private RelativeLayout recomandVarLayout;
    private RelativeLayout recomandTopicLayout;
    private RelativeLayout movieLayout;
    private RelativeLayout tvLayout;
    private RelativeLayout varietyLayout;
    private RelativeLayout katoonLayout;
    private RelativeLayout singerLayout;
    private RelativeLayout shaoerLayout;
    private RelativeLayout[] specialTopLayouts;
    private RelativeLayout recomandH265Layout;
    /**
     * The one border frame that is moved over whichever tile has focus; static, so every instance
     * of this fragment shares it and the last bindListeners call decides which view it is.
     */
    private static FrameLayout focusBorder;
    /**
     * All slots point at the same goneText view after bindListeners.
     */
    private TextView[] hiddenTexts;
    private ImageView[] specialTopPics;
    private TextView[] moduleNameTexts;
    private TextView[] moduleShortTitleTexts;
    /**
     * Handler created with the no-argument constructor, so it runs messages on the looper of the
     * thread that creates the fragment; onTotalChanged posts through it so the badge TextView is
     * only touched there.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case msgScroll:
                    scrollMainTo(message.arg1);
                    break;
                case msgUpdateCount:
                    updateCountText.setVisibility(View.VISIBLE);
                    // The Integer total from onTotalChanged becomes text by string concatenation,
                    // e.g. 7 gives "7".
                    updateCountText.setText(message.obj + "");
                default:
                    break;
            }
        }
    };

    // 更新规则（programType & newCount）：
    // "movie"：清空文字
    // "teleplay"：大于0时显示 "(" + update_set + 集数 + sets + ")"，小于10时集数前补"0"
    // "variety"：大于1时显示 "(" + update_set + 期数 + date + ")"，小于10时期数前补"0"
    // "cartoon"：大于1时显示 "(" + update_set + 集数 + sets + ")"，小于10时集数前补"0"
    private void setUpdateText(TextView tv, String programType, int newCount) {
        // Cases no branch covers leave the TextView's current text unchanged: a teleplay count of
        // 0 or less, a variety or cartoon count of 1 or less, and any other program type. Because
        // the views are reused, such text can be left from an earlier call.
        if ("movie".equals(programType)) {
            tv.setText("");
        } else if ("teleplay".equals(programType)) {
            // Worked example: teleplay with newCount 7 gives "(" + update_set + "07" + sets + ")";
            // with 12 it gives "(" + update_set + "12" + sets + ")", with no padding.
            if (newCount > 0) {
                if (newCount < 10) {
                    if (!"variety".equals(programType)) {
                        tv.setText("(" + getResources().getString(R.string.update_set) + "0" + newCount + getResources().getString(R.string.sets) + ")");
                    } else {
                        tv.setText("(" + getResources().getString(R.string.update_set) + "0" + newCount + getResources().getString(R.string.date) + ")");
                    }
                } else if (newCount >= 10) {
                    if (!"variety".equals(programType)) {
                        tv.setText("(" + getResources().getString(R.string.update_set) + newCount + getResources().getString(R.string.sets) + ")");
                    } else {
                        tv.setText("(" + getResources().getString(R.string.update_set) + newCount + getResources().getString(R.string.date) + ")");
                    }
                }
            } else {
                return;
            }
        } else {
            // Here variety uses the date string as suffix and cartoon uses sets; counts 2 to 9 get
            // a leading zero, e.g. variety 3 gives "(" + update_set + "03" + date + ")", while a
            // count of 1 returns without change.
            if ("variety".equals(programType) || "cartoon".equals(programType)) {
                if (newCount > 0) {
                    if (newCount < 10 && newCount > 1) {
                        if (!"variety".equals(programType)) {
                            tv.setText("(" + getResources().getString(R.string.update_set) + "0" + newCount + getResources().getString(R.string.sets) + ")");
                        } else {
                            tv.setText("(" + getResources().getString(R.string.update_set) + "0" + newCount + getResources().getString(R.string.date) + ")");
                        }
                    } else if (newCount >= 10) {
                        if (!"variety".equals(programType)) {
                            tv.setText("(" + getResources().getString(R.string.update_set) + newCount + getResources().getString(R.string.sets) + ")");
                        } else {
                            tv.setText("(" + getResources().getString(R.string.update_set) + newCount + getResources().getString(R.string.date) + ")");
                        }
                    } else {
                        return;
                    }

                }

            }

        }

    }

    /**
     * Shadow images for the five banner and top-list tiles, index-aligned with shadowLayouts and
     * recomandLayouts.
     */
    private ImageView[] recomandShadowImages;
    private ImageView remTopicImage;
    private ImageView movieShadowImage;
    private ImageView tvShadowImage;
    private ImageView varietyShadowImage;
    private ImageView katoonShadowImage;
    private ImageView singerShadowImage;
    private ImageView shaoerShadowImage;
    /**
     * Sixteen poster ImageViews filled by bindListeners: 0 to 4 banner and top-list tiles, 5 the
     * H265 tile, 6 to 11 the category tiles, 12 to 15 the topic tiles. recycleImages walks every
     * slot.
     */
    private ImageView[] homeModuleImages;
    private ImageView recomandH265ShadowImage;
    private ImageView topicOneShadowImage;
    private ImageView topicTwoShadowImage;
    private ImageView topicThreeShadowImage;
    private ImageView topicFourShadowImage;
    private ImageView historyShadowImage;
    private ImageView collectShadowImage;
    private ImageView sousouShadowImage;
    private ImageView recomandVarShadowImage;
    private ImageView recomandTopicShadowImage;
    /**
     * Shadow layouts for the five banner and top-list tiles; hideAllShadows makes them INVISIBLE
     * so they keep their layout space.
     */
    private RelativeLayout[] shadowLayouts;
    private RelativeLayout shaoerShadowLayout;
    private RelativeLayout singerShadowLayout;
    private RelativeLayout katoonShadowLayout;
    private RelativeLayout varietyShadowLayout;
    private RelativeLayout tvShadowLayout;
    private RelativeLayout movieShadowLayout;
    private RelativeLayout topicOneShadowLayout;
    private RelativeLayout topicTwoShadowLayout;
    private RelativeLayout topicThreeShadowLayout;
    private RelativeLayout topicFourShadowLayout;
    /**
     * Two overlay rows holding a name and short title; showRowAndScroll shows row 0 or 1 for the
     * matching banner, and any focus loss hides both.
     */
    private LinearLayout[] focusTvLayouts;
    private RelativeLayout recomandH265ShadowLayout;
    private RelativeLayout historyShadowLayout;
    private RelativeLayout collectShadowLayout;
    private RelativeLayout sousouShadowLayout;
    private RelativeLayout recomandVarShadowLayout;
    private RelativeLayout recomandTopicShadowLayout;
    /**
     * Static like focusBorder, so it refers to the scroll view found by the most recent
     * bindListeners of any instance; scrollMainTo checks it for null.
     */
    private static HorizontalScrollView scrollMain;
    private TextView goneText;
    /**
     * AppState created in init(); its init() method runs on every onStop and onDestroyView.
     */
    private AppState imageManager;
    /**
     * Grows views with scaleTo on focus and shrinks them with scaleFrom on focus loss; the factors
     * passed must match for a view to return to its size.
     */
    private AnimationHelper focusAnimator;
    private HomeActivity homeActivity;
    /**
     * Shadow layout last passed to highlight(); read on focus loss to shrink it back.
     */
    private RelativeLayout lastFocusedLayout;
    private TextView updateCountText;
    private UnusedPlaceholder helper;
    /**
     * Lists copied from SessionStore by the load methods; the click handlers search them by code
     * or index. Each load keeps the previous list when the SessionStore result or its data is
     * null.
     */
    private List<RecommendList> recommendList;
    private List<ChildColumnList> specialTopicList;
    private List<ChildColumnList> categoryList;
    private List<ChildColumnList> top10List;
    /**
     * Loads poster lists into the ImageViews; shared by all four load methods.
     */
    private PosterImageLoader posterLoader = new PosterImageLoader();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // screenMode comes from SdkUtils.getVersionCode, so baseOffset moves with it; e.g. a value
        // of 3 gives a baseOffset of 543 dp and shifts every section scroll target by 3 dp.
        super.onCreate(savedInstanceState);
        Logger.info(tag, "onCreate...");
        helper = new UnusedPlaceholder();
        screenMode = SdkUtils.getVersionCode();
        baseOffset = baseDp + screenMode;
        // This registration is undone by resetUpdateCount or onDestroy.
        UpdateCheckManager.getInstance(context).addListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container no view is inflated and init() does not run, so the view fields stay
        // null until a later call brings a container.
        if (container == null) {
            return null;
        }
        // The inflated tree is kept in rootView across view recreations, and init() runs only on
        // the first inflation. On later calls the cached tree is first removed from its old
        // parent, if it still has one, because a View that already has a parent cannot be added
        // to another container.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_fragment_top, container, false);
            init();
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Bitmaps are recycled only here, after the fragment itself is finished, since the cached
        // rootView keeps showing them across view recreations.
        super.onDestroy();
        recycleImages();
        // Removing the listener again is harmless to this fragment even if resetUpdateCount
        // already removed it.
        UpdateCheckManager.getInstance(context).removeListener(this);
    }

    @Override
    public void onDestroyView() {
        // The cached rootView and its ImageViews are reused when the view is recreated, so their
        // bitmaps are recycled only in onDestroy.
        imageManager.init();
        super.onDestroyView();
        // Only a request to the runtime to collect garbage; it does not guarantee the released
        // bitmaps are freed at once.
        System.gc();
    }

    /**
     * 回收资源
     */
    private void recycleImages() {
        // Only BitmapDrawables are recycled; other drawables such as colour placeholders are left
        // as they are. Null slots are skipped, so this also runs if bindListeners never filled the
        // array.
        if (homeModuleImages != null) {
            int imagesSize = homeModuleImages.length;
            for (int i = 0; i < imagesSize; i++) {
                if (homeModuleImages[i] != null) {
                    Drawable d = homeModuleImages[i].getDrawable();
                    if (d != null && d instanceof BitmapDrawable) {
                        BitmapDrawable bd = (BitmapDrawable) d;
                        Bitmap bm = bd.getBitmap();
                        // The background is cleared and the drawable's callback removed before the
                        // bitmap is recycled, so the view no longer invalidates through the
                        // drawable whose pixels are being released.
                        homeModuleImages[i].setBackgroundResource(0);
                        bd.setCallback(null);
                        if (bm != null) {
                            bm.recycle();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Uses reflection to set the support Fragment's private mChildFragmentManager field to
        // null after detach, so the next attach starts without the old child manager.
        try {
            Field childFragmentManager = Fragment.class
                    .getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            // If the Fragment class on the classpath has no such field, or access is refused, the
            // checked exception is rethrown unchecked and the detach fails.
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // AppState.init runs on every stop as well as in onDestroyView; imageManager exists only
        // after init() has run on first inflation.
        imageManager.init();
    }

    /**
     * Runs once, on first inflation. Order matters: setupViews allocates the arrays that
     * bindListeners fills, and loadData attaches listeners to the views bindListeners found.
     * loadData here only wires listeners; the posters and lists come from the load*Posters and
     * loadRecommendBanners methods.
     */
    public void init() {
        // The host must be a HomeActivity; the focus listener sends messages to its tabHandler.
        homeActivity = (HomeActivity) getActivity();
        focusAnimator = new AnimationHelper();
        imageManager = new AppState();
        setupViews();
        bindListeners();
        // Worked numbers with baseOffset 540: H265 790 dp, movie 1930 dp, TV 1990 dp, variety 2080
        // dp, topic one 3140 dp, topic two 3240 dp, topic three 3290 dp, topic four 4125 dp, each
        // converted to pixels.
        h265ScrollX = DensityUtils.dpToPx(context, baseOffset + 250);
        topicThreeScrollX = DensityUtils.dpToPx(context, baseOffset + 2750);
        tvScrollX = DensityUtils.dpToPx(context, baseOffset + 1450);
        topicTwoScrollX = DensityUtils.dpToPx(context, baseOffset + 2700);
        movieScrollX = DensityUtils.dpToPx(context, baseOffset + 1390);
        topicThreeScrollX = DensityUtils.dpToPx(context, baseOffset + 2750);
        varietyScrollX = DensityUtils.dpToPx(context, baseOffset + 1540);
        topicFourScrollX = DensityUtils.dpToPx(context, baseOffset + 3585);
        topicOneScrollX = DensityUtils.dpToPx(context, baseOffset + 2600);
        scrollStep2 = DensityUtils.dpToPx(context, 500);
        scrollStep3 = DensityUtils.dpToPx(context, 800);
        dp1 = DensityUtils.dpToPx(context, 1);
        dp2 = DensityUtils.dpToPx(context, 2);
        dp3 = DensityUtils.dpToPx(context, 3);
        dp4 = DensityUtils.dpToPx(context, 4);
        dp5 = DensityUtils.dpToPx(context, 5);
        dp6 = DensityUtils.dpToPx(context, 6);
        loadData();

    }

    /**
     * Scrolls horizontally only, keeping y at 0; does nothing before bindListeners has set
     * scrollMain.
     */
    public void scrollMainTo(int value) {
        if (scrollMain != null) {
            scrollMain.smoothScrollTo(value, 0);
        }
    }

    /**
     * Per-type count changes are only logged; the badge is driven by onTotalChanged.
     */
    @Override
    public void onCountChanged(int type, int newCount) {
        Logger.debug(tag, "type == " + type + "-newcount == " + newCount);
    }

    /**
     * Index 0 or 1 also shows the matching overlay row; 2 and above show none. The scroll goes to
     * 0 for index 0 or 1, to scrollStep2 for 2, and to scrollStep3 for 3 or 4, so the top lists
     * come into view as focus moves right.
     */
    public void showRowAndScroll(int index, HorizontalScrollView hsv) {
        if (index < focusTvLayouts.length) {
            focusTvLayouts[index].setVisibility(View.VISIBLE);
        }
        if (index <= 1) {
            hsv.smoothScrollTo(0, 0);
        }
        if (index == 2) {
            hsv.smoothScrollTo(scrollStep2, 0);
        }
        if (index >= 3) {
            hsv.smoothScrollTo(scrollStep3, 0);
        }

    }

    /**
     * Totals of 0 or less post nothing, so they do not hide a badge already shown;
     * resetUpdateCount is what hides it. The message carries sum boxed as its obj.
     */
    @Override
    public void onTotalChanged(int sum) {
        Logger.debug(tag, "sum == " + sum);
        if (sum > 0) {
            Message msg = handler.obtainMessage(msgUpdateCount, sum);
            handler.sendMessage(msg);
        }
    }

    /**
     * 焦点变化：显示阴影、边框并缩放
     */
    class FocusChangeListener implements OnFocusChangeListener {

        /**
         * On gain: the switch scrolls the page, tells the host's tabHandler which section is
         * active, and shows the tile's shadow; then the border is sized, placed and scaled. On
         * loss: rows, border and shadows are hidden and the scaled views shrink back.
         */
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                // Some tiles send an empty message to homeActivity.tabHandler by section: what 1
                // for the top variety list, H265 and history, 2 for movie, singer and kids tiles,
                // 3 for the four topic tiles.
                switch (v.getId()) {
                    // 推荐影视
                    case R.id.recomand_tv:
                        showRowAndScroll(0, scrollMain);
                        highlight(shadowLayouts[0], recomandShadowImages[0]);
                        break;
                    case R.id.recomand_movie:
                        showRowAndScroll(1, scrollMain);
                        highlight(shadowLayouts[1], recomandShadowImages[1]);
                        break;
                    // TOP10
                    case R.id.recomand_top10_tv:
                        showRowAndScroll(2, scrollMain);
                        highlight(shadowLayouts[2], recomandShadowImages[2]);
                        break;
                    case R.id.recomand_top10_movie:
                        showRowAndScroll(3, scrollMain);
                        highlight(shadowLayouts[3], recomandShadowImages[3]);
                        break;
                    case R.id.recomand_top10_vatry:
                        homeActivity.tabHandler.sendEmptyMessage(1);
                        showRowAndScroll(4, scrollMain);
                        highlight(shadowLayouts[4], recomandShadowImages[4]);
                        break;
                    case R.id.recomand_h265:
                        homeActivity.tabHandler.sendEmptyMessage(1);
                        // The H265 tile scrolls to its own target rather than using
                        // showRowAndScroll.
                        scrollMainTo(h265ScrollX);
                        highlight(recomandH265ShadowLayout, recomandH265ShadowImage);
                        break;
                    case R.id.recomand_topic:
                        highlight(recomandTopicShadowLayout, recomandTopicShadowImage);
                        break;
                    case R.id.recomand_var:
                        highlight(recomandVarShadowLayout, recomandVarShadowImage);
                        break;
                    // 历史记录我的收藏我的搜搜
                    case R.id.index_history:
                        homeActivity.tabHandler.sendEmptyMessage(1);
                        // History is the first tile, so the page scrolls back to x 0.
                        scrollMainTo(0);
                        highlight(historyShadowLayout, historyShadowImage);
                        break;
                    case R.id.index_collect:
                        highlight(collectShadowLayout, collectShadowImage);
                        break;
                    case R.id.index_sousou:
                        highlight(sousouShadowLayout, sousouShadowImage);
                        break;
                    // 按分类
                    case R.id.index_movie:
                        homeActivity.tabHandler.sendEmptyMessage(2);
                        scrollMainTo(movieScrollX);
                        highlight(movieShadowLayout, movieShadowImage);
                        break;
                    case R.id.index_tv:
                        scrollMainTo(tvScrollX);
                        highlight(tvShadowLayout, tvShadowImage);
                        break;
                    // The variety tile only highlights and keeps the scroll position; the cartoon
                    // tile below reuses tvScrollX.
                    case R.id.index_variety:
                        highlight(varietyShadowLayout, varietyShadowImage);
                        break;
                    case R.id.index_katoon:
                        scrollMainTo(tvScrollX);
                        highlight(katoonShadowLayout, katoonShadowImage);
                        break;
                    case R.id.index_singger:
                        homeActivity.tabHandler.sendEmptyMessage(2);
                        scrollMainTo(varietyScrollX);
                        highlight(singerShadowLayout, singerShadowImage);
                        break;
                    case R.id.index_shaoer:
                        homeActivity.tabHandler.sendEmptyMessage(2);
                        scrollMainTo(varietyScrollX);
                        highlight(shaoerShadowLayout, shaoerShadowImage);
                        break;
                    // 专题推荐
                    case R.id.zhuanti_1:
                        homeActivity.tabHandler.sendEmptyMessage(3);
                        scrollMainTo(topicOneScrollX);
                        highlight(topicOneShadowLayout, topicOneShadowImage);
                        break;
                    case R.id.zhuanti_2:
                        scrollMainTo(topicTwoScrollX);
                        homeActivity.tabHandler.sendEmptyMessage(3);
                        highlight(topicTwoShadowLayout, topicTwoShadowImage);
                        break;
                    case R.id.zhuanti_3:
                        scrollMainTo(topicThreeScrollX);
                        homeActivity.tabHandler.sendEmptyMessage(3);
                        highlight(topicThreeShadowLayout, topicThreeShadowImage);
                        break;
                    case R.id.zhuanti_4:
                        homeActivity.tabHandler.sendEmptyMessage(3);
                        scrollMainTo(topicFourScrollX);
                        highlight(topicFourShadowLayout, topicFourShadowImage);
                        break;
                    default:
                        break;
                }
                // Geometry comes from the focused view's position inside its parent. Default
                // border: 2 dp left and 3 dp up of the view and 5 dp larger; e.g. a 300×200 px
                // view at (100, 50) with 1 dp = 1 px gives a 305×205 border at (98, 47).
                int fbWidth = v.getWidth();
                int fbHeight = v.getHeight();
                int fLeft = v.getLeft();
                int fTop = v.getTop();

                fLeft -= dp2;
                fTop -= dp3;

                LayoutParams lParams = new LayoutParams(fbWidth + dp5, fbHeight + dp5);
                lParams.setMargins(fLeft, fTop, 0, 0);
                // Default drawable; the checks below override it for specific tiles, and the last
                // matching check decides both drawable and layout params.
                focusBorder.setBackgroundResource(R.drawable.border);

                //设置跟随View图片层
                if (v.getId() == R.id.recomand_tv) {
                    focusBorder.setBackgroundResource(R.drawable.recommend_specail_broder);
                }
                if (v.getId() == R.id.index_history || v.getId() == R.id.index_collect || v.getId() == R.id.index_sousou
                        || v.getId() == R.id.recomand_topic || v.getId() == R.id.recomand_var) {
                    //历史记录   我的收藏  我的搜搜
                    if (v.getId() == R.id.index_history) {
                        focusBorder.setBackgroundResource(R.drawable.index_native_broder);
                    } else {
                        if (v.getId() == R.id.recomand_var || v.getId() == R.id.recomand_topic) {
                            // These two tiles get a border the exact size of the view, shifted
                            // inward: for the topic tile net +3 dp left and +2 dp top of the view
                            // (−2+5, −3+5), for the variety tile +3 dp and +3 dp (−2+5, −3+6).
                            lParams = new LayoutParams(fbWidth, fbHeight);

                            if (v.getId() == R.id.recomand_topic) {
                                lParams.setMargins(fLeft + dp5, fTop + dp5, 0, 0);
                                focusBorder.setBackgroundResource(R.drawable.recommend_specail_broder);
                            } else {
                                lParams.setMargins(fLeft + dp5, fTop + dp6, 0, 0);
                                focusBorder.setBackgroundResource(R.drawable.recomad_small_broader);
                            }
                        } else {
                            //我的收藏
                            lParams = new LayoutParams(fbWidth + dp1, fbHeight + dp1);

                            lParams.setMargins(fLeft + dp4, fTop + dp4, 0, 0);
                            focusBorder.setBackgroundResource(R.drawable.index_native_broder);
                        }
                    }
                }
                //按分类二三级页卡
                if (v.getId() == R.id.index_variety || v.getId() == R.id.index_katoon
                        || v.getId() == R.id.index_singger || v.getId() == R.id.index_shaoer) {

                    // Category tiles keep the default geometry and change only the drawable.
                    lParams = new LayoutParams(fbWidth + dp5, fbHeight + dp5);
                    lParams.setMargins(fLeft, fTop, 0, 0);
                    focusBorder.setBackgroundResource(R.drawable.video_cartoon_broader);
                }
                if (v.getId() == R.id.index_tv) {
                    focusBorder.setBackgroundResource(R.drawable.video_tv_broader);
                }

                //专题推荐
                if (v.getId() == R.id.zhuanti_1 || v.getId() == R.id.zhuanti_2
                        || v.getId() == R.id.zhuanti_3 || v.getId() == R.id.zhuanti_4) {
                    // Topic tiles: border 3 dp larger, with the offsets cancelling out (−2+2,
                    // −3+3) so it starts exactly at the view's top-left; the drawable stays the
                    // default one.
                    lParams = new LayoutParams(fbWidth + dp3, fbHeight + dp3);
                    lParams.setMargins(fLeft + dp2, fTop + dp3, 0, 0);
                }

                // The params are new RelativeLayout.LayoutParams each time, so no margins from an
                // earlier tile carry over.
                focusBorder.setLayoutParams(lParams);
                focusBorder.setVisibility(View.VISIBLE);
                // Z-order differs by tile: for these tiles the border is raised first and the view
                // after it, so the view is drawn above its border; for all others the view is
                // raised first and the border ends on top. Topic and variety recommend tiles scale
                // by 1.1, the rest by 1.05.
                if (v.getId() == R.id.zhuanti_1 || v.getId() == R.id.zhuanti_2
                        || v.getId() == R.id.zhuanti_3 || v.getId() == R.id.zhuanti_4
                        || v.getId() == R.id.index_collect || v.getId() == R.id.index_sousou
                        || v.getId() == R.id.recomand_topic || v.getId() == R.id.recomand_var) {
                    if (v.getId() == R.id.recomand_topic || v.getId() == R.id.recomand_var) {
                        focusBorder.bringToFront();
                        focusAnimator.scaleTo(focusBorder, 1.1f);
                    } else {
                        focusBorder.bringToFront();
                        focusAnimator.scaleTo(focusBorder, 1.05f);
                    }
                    v.bringToFront();
                    if (v.getId() == R.id.recomand_topic || v.getId() == R.id.recomand_var) {
                        focusAnimator.scaleTo(v, 1.1f);
                    } else {
                        focusAnimator.scaleTo(v, 1.05f);
                    }

                } else {
                    v.bringToFront();
                    if (v.getId() == R.id.recomand_topic || v.getId() == R.id.recomand_var) {
                        focusAnimator.scaleTo(v, 1.1f);
                    } else {
                        focusAnimator.scaleTo(v, 1.05f);
                    }
                    focusBorder.bringToFront();
                    if (v.getId() == R.id.recomand_topic || v.getId() == R.id.recomand_var) {
                        focusAnimator.scaleTo(focusBorder, 1.1f);
                    } else {
                        focusAnimator.scaleTo(focusBorder, 1.05f);
                    }

                }
            } else {
                // Both overlay rows are hidden whichever tile lost focus, undoing
                // showRowAndScroll.
                for (int i = 0; i < focusTvLayouts.length; i++) {
                    focusTvLayouts[i].setVisibility(View.GONE);
                }
                // Factors mirror the gain branch per tile, so the border and view shrink by the
                // same factor they grew by.
                if (v.getId() == R.id.recomand_topic || v.getId() == R.id.recomand_var) {
                    focusAnimator.scaleFrom(focusBorder, 1.1f);
                } else {
                    focusAnimator.scaleFrom(focusBorder, 1.05f);
                }
                if (v.getId() == R.id.recomand_topic || v.getId() == R.id.recomand_var) {
                    focusAnimator.scaleFrom(v, 1.1f);
                } else {
                    focusAnimator.scaleFrom(v, 1.05f);
                }
                // lastFocusedLayout is the shadow layout last passed to highlight(); it is shrunk
                // back with the same 1.05 factor highlight() used.
                focusAnimator.scaleFrom(lastFocusedLayout, 1.05f);
                // The running scale animation is stopped before the border is hidden, so it does
                // not continue on an invisible view.
                focusBorder.clearAnimation();
                focusBorder.setVisibility(View.GONE);
                // Every shadow is reset, not just the one for this tile.
                hideAllShadows();
            }

        }
    }

    /**
     * Linear search of top10List by code; each matching entry starts TopshiActivity, so duplicate
     * codes start it more than once. Entries must be non-null here, unlike in loadTopPosters, and
     * type must not be null.
     */
    public void openTopshi(Intent i, String type, String vodtype) {
        String code;
        if (top10List != null && top10List.size() > 0) {
            for (int k = 0; k < top10List.size(); k++) {
                code = top10List.get(k).getCode();
                if (type.equals(code)) {
                    i.putExtra("umeng_type", "top_" + vodtype);
                    i.putExtra("vodtype", vodtype);
                    i.putExtra("ChildColumn", top10List.get(k));
                    i.setClass(getActivity(), TopshiActivity.class); // 找下一个点击的类名
                    startActivity(i);
                }
            }
        }

    }

    /**
     * Builds a ChildColumnList from the first content item's id, e.g. contentId "1024" gives new
     * ChildColumnList(1024, "H265", "H265"), and opens VodTypeActivity with it. An empty id
     * returns without starting anything; an out-of-range index or non-numeric id throws inside the
     * try, is printed, and nothing starts.
     */
    public void high265List(Intent i, int index, String vodtype) {
        ChildColumnList h265 = null;
        try {
            if (recommendList.get(index).getContentList() != null && recommendList.get(index).getContentList().size() > 0) {
                if (!TextUtils.isEmpty(recommendList.get(index).getContentList().get(0).getContentId())) {
                    h265 = new ChildColumnList(Integer.parseInt(recommendList.get(index).getContentList().get(0).getContentId()), "H265",
                            "H265");
                } else {
                    return;
                }
                i.putExtra("VOD_TYPE", vodtype);
                i.putExtra("childColumn", h265);
                i.setClass(getActivity(), VodTypeActivity.class); // 找下一个点击的类名

                startActivity(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Checks only for a null list; an empty list loops zero times. The umeng extra joins its
     * parts, e.g. "category" and "movie" give "category_movie". Duplicate codes start the activity
     * once per match.
     */
    public void openCategory(Intent i, String type, String umeng, String vodtype) {
        String code;
        if (categoryList != null) {
            for (int k = 0; k < categoryList.size(); k++) {
                code = categoryList.get(k).getCode();
                if (type.equals(code)) {
                    i.putExtra("VOD_TYPE", vodtype);
                    i.putExtra("childColumn", categoryList.get(k));
                    i.putExtra("umeng_type", umeng + "_" + vodtype);
                    i.setClass(getActivity(), VodTypeActivity.class); // 找下一个点击的类名
                    startActivity(i);
                }
            }
        }
    }

    /**
     * The umeng extra carries the entry's position, e.g. the third entry gives "recomand_2". Each
     * entry whose recommend code matches starts VodDetailsActivity.
     */
    public void openRecommend(Intent i, String type) {
        String code;
        if (recommendList != null && recommendList.size() > 0) {
            for (int k = 0; k < recommendList.size(); k++) {
                code = recommendList.get(k).getRecommendCode();
                if (type.equals(code)) {
                    i.putExtra("vodstate", "recommend");
                    i.putExtra("recommendInfo", recommendList.get(k));
                    i.putExtra("type", "1");
                    i.setClass(getActivity(), VodDetailsActivity.class); // 找下一个点击的类名
                    i.putExtra("umeng_type", "recomand_" + Integer.valueOf(k));
                    startActivity(i);
                }

            }
        }
    }

    /**
     * Index must be below the list size; e.g. with three topics, index 3 does nothing. onClick
     * maps the recommend topic tile to 0 and the first three topic tiles to 1 to 3.
     */
    public void openTopic(Intent i, int index) {
        if (specialTopicList != null && specialTopicList.size() > index) {
            i.putExtra("ChildColumn", specialTopicList.get(index));
            i.setClass(getActivity(), TopicActivity.class); // 找下一个点击的类名
            startActivity(i);
        }
    }

    /**
     * Opens the list of all topics with no extras whenever the topic list is non-empty.
     */
    public void openTopticMore(Intent i, int index) {
        if (specialTopicList != null && specialTopicList.size() > 0) {
            i.setClass(getActivity(), TopticMoreActivity.class);
            startActivity(i);
        }
    }

    /**
     * Without a network connection a click does nothing at all. A fresh Intent is built per click
     * and the helper methods fill its extras and target class.
     */
    @Override
    public void onClick(View v) {
        if (CommonUtils.isNetworkAvailable(context)) {
            Intent i = new Intent();
            switch (v.getId()) {
                // 电视点播
                case R.id.recomand_tv:
                    openRecommend(i, AppConfig.belriViaOne);
                    break;
                case R.id.recomand_movie:
                    openRecommend(i, AppConfig.belriViaTwo);
                    break;

                // TOP10
                case R.id.recomand_top10_tv:
                    openTopshi(i, AppConfig.chineseTopTv, "teleplay");
                    break;
                case R.id.recomand_top10_movie:
                    openTopshi(i, AppConfig.chineseTopMovie, "movie");
                    break;
                case R.id.recomand_top10_vatry:
                    openTopshi(i, AppConfig.chineseTopVariety, "variety");
                    break;
                case R.id.recomand_h265:
                    // Every recommend entry whose code equals belriViaThree triggers
                    // high265List.
                    if (recommendList != null) {
                        for (int k = 0; k < recommendList.size(); k++) {
                            if (AppConfig.belriViaThree.equals(recommendList.get(k).getRecommendCode())) {
                                high265List(i, k, "H265");
                            }
                        }
                    }
                    break;
                case R.id.recomand_topic:
                    openTopic(i, 0);
                    break;
                case R.id.recomand_var:
                    openCategory(i, AppConfig.chineseVarietyCategory, "recomand", "variety");
                    break;
                case R.id.index_history:
                    // The badge is hidden and this fragment stops listening before history opens;
                    // registration happens only in onCreate, so this instance shows no further
                    // totals.
                    resetUpdateCount();
                    i.putExtra("TYPE", "History");
                    i.setClass(getActivity(), UserActivity.class); // 找下一个点击的类名
                    startActivity(i);
                    break;
                // The collect and search tiles open the TV and film categories with "recomand" as
                // the umeng prefix, while the tiles below use "category".
                case R.id.index_collect:
                    openCategory(i, AppConfig.chineseTvCategory, "recomand", "teleplay");
                    break;
                case R.id.index_sousou:
                    openCategory(i, AppConfig.chineseFilmCategory, "recomand", "movie");
                    break;
                // 电视点播
                case R.id.index_movie://电影
                    openCategory(i, AppConfig.chineseFilmCategory, "category", "movie");
                    break;
                case R.id.index_tv://电视剧
                    openCategory(i, AppConfig.chineseTvCategory, "category", "teleplay");
                    break;
                case R.id.index_variety://纪录片
                    openCategory(i, AppConfig.chineseDocumentaryCategory, "category", "documentary");
                    break;
                case R.id.index_katoon://动漫
                    openCategory(i, AppConfig.chineseAnimeCategory, "category", "anime");
                    break;
                case R.id.index_singger://综艺
                    openCategory(i, AppConfig.chineseVarietyCategory, "category", "variety");
                    break;
                case R.id.index_shaoer://少儿
                    openCategory(i, AppConfig.chineseKidsCategory, "category", "cartoon");
                    break;
                // 专题推荐
                case R.id.zhuanti_1:
                    openTopic(i, 1);
                    break;
                case R.id.zhuanti_2:
                    openTopic(i, 2);
                    break;
                case R.id.zhuanti_3:
                    openTopic(i, 3);
                    break;
                case R.id.zhuanti_4:
                    // The fourth topic tile opens the page of all topics instead of a single
                    // topic.
                    openTopticMore(i, 4);
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Records the layout so focus loss can shrink it again, raises it above its siblings, shows it
     * and grows it by 1.05; the image is only made visible. Both arguments must be non-null.
     */
    public void highlight(RelativeLayout layout, ImageView image) {
        lastFocusedLayout = layout;
        layout.bringToFront();
        layout.setVisibility(View.VISIBLE);
        focusAnimator.scaleTo(layout, 1.05f);
        image.setVisibility(View.VISIBLE);
    }

    /**
     * Makes shadows INVISIBLE rather than GONE so the layout does not shift as focus moves. The
     * H265 shadow is touched only when screenMode is above 0, because otherwise bindListeners set
     * it GONE and making it INVISIBLE would give it layout space again.
     */
    public void hideAllShadows() {
        for (int i = 0; i < shadowLayouts.length; i++) {
            shadowLayouts[i].setVisibility(View.INVISIBLE);
        }
        if (screenMode > 0 && screenMode != 0) {
            recomandH265ShadowLayout.setVisibility(View.INVISIBLE);
            recomandH265ShadowImage.setVisibility(View.INVISIBLE);
        }
        historyShadowLayout.setVisibility(View.INVISIBLE);
        collectShadowLayout.setVisibility(View.INVISIBLE);
        sousouShadowLayout.setVisibility(View.INVISIBLE);
        recomandVarShadowLayout.setVisibility(View.INVISIBLE);
        recomandTopicShadowLayout.setVisibility(View.INVISIBLE);
        movieShadowLayout.setVisibility(View.INVISIBLE);
        tvShadowLayout.setVisibility(View.INVISIBLE);
        varietyShadowLayout.setVisibility(View.INVISIBLE);
        katoonShadowLayout.setVisibility(View.INVISIBLE);
        singerShadowLayout.setVisibility(View.INVISIBLE);
        shaoerShadowLayout.setVisibility(View.INVISIBLE);
        topicOneShadowLayout.setVisibility(View.INVISIBLE);
        topicTwoShadowLayout.setVisibility(View.INVISIBLE);
        topicThreeShadowLayout.setVisibility(View.INVISIBLE);
        topicFourShadowLayout.setVisibility(View.INVISIBLE);

        for (int i = 0; i < recomandShadowImages.length; i++) {
            recomandShadowImages[i].setVisibility(View.INVISIBLE);
        }
        historyShadowImage.setVisibility(View.INVISIBLE);
        collectShadowImage.setVisibility(View.INVISIBLE);
        sousouShadowImage.setVisibility(View.INVISIBLE);
        recomandVarShadowImage.setVisibility(View.INVISIBLE);
        recomandTopicShadowImage.setVisibility(View.INVISIBLE);
        movieShadowImage.setVisibility(View.INVISIBLE);
        tvShadowImage.setVisibility(View.INVISIBLE);
        varietyShadowImage.setVisibility(View.INVISIBLE);
        katoonShadowImage.setVisibility(View.INVISIBLE);
        singerShadowImage.setVisibility(View.INVISIBLE);
        shaoerShadowImage.setVisibility(View.INVISIBLE);
        topicOneShadowImage.setVisibility(View.INVISIBLE);
        topicTwoShadowImage.setVisibility(View.INVISIBLE);
        topicThreeShadowImage.setVisibility(View.INVISIBLE);
        topicFourShadowImage.setVisibility(View.INVISIBLE);
    }


    /**
     * Array sizes must cover every index bindListeners writes: five banner tiles and shadows,
     * sixteen poster images, two overlay rows and text pairs, four topic tiles and pictures. Must
     * run before bindListeners.
     */
    @Override
    protected void setupViews() {
        recomandLayouts = new RelativeLayout[5];
        shadowLayouts = new RelativeLayout[5];
        homeModuleImages = new ImageView[16];
        recomandShadowImages = new ImageView[5];
        focusTvLayouts = new LinearLayout[2];
        hiddenTexts = new TextView[2];
        moduleNameTexts = new TextView[2];
        moduleShortTitleTexts = new TextView[2];
        specialTopPics = new ImageView[4];
        specialTopLayouts = new RelativeLayout[4];
    }

    /**
     * Looks up every view from rootView into the fields and arrays; the click and focus listeners
     * are attached later, in loadData.
     */
    @Override
    protected void bindListeners() {
        focusBorder = (FrameLayout) rootView.findViewById(R.id.rl_focus_border);
        goneText = (TextView) rootView.findViewById(R.id.homemoudle_tv_gone);
        scrollMain = (HorizontalScrollView) rootView.findViewById(R.id.scroll_main);

        historyLayout = (RelativeLayout) rootView.findViewById(R.id.index_history);
        collectLayout = (RelativeLayout) rootView.findViewById(R.id.index_collect);
        sousouLayout = (RelativeLayout) rootView.findViewById(R.id.index_sousou);
        recomandVarLayout = (RelativeLayout) rootView.findViewById(R.id.recomand_var);
        recomandTopicLayout = (RelativeLayout) rootView.findViewById(R.id.recomand_topic);
        recomandLayouts[0] = (RelativeLayout) rootView.findViewById(R.id.recomand_tv);
        recomandLayouts[1] = (RelativeLayout) rootView.findViewById(R.id.recomand_movie);
        recomandLayouts[2] = (RelativeLayout) rootView.findViewById(R.id.recomand_top10_tv);
        recomandLayouts[3] = (RelativeLayout) rootView.findViewById(R.id.recomand_top10_movie);
        recomandLayouts[4] = (RelativeLayout) rootView.findViewById(R.id.recomand_top10_vatry);

        movieLayout = (RelativeLayout) rootView.findViewById(R.id.index_movie);
        tvLayout = (RelativeLayout) rootView.findViewById(R.id.index_tv);
        varietyLayout = (RelativeLayout) rootView.findViewById(R.id.index_variety);
        katoonLayout = (RelativeLayout) rootView.findViewById(R.id.index_katoon);
        singerLayout = (RelativeLayout) rootView.findViewById(R.id.index_singger);
        shaoerLayout = (RelativeLayout) rootView.findViewById(R.id.index_shaoer);
        movieShadowImage = (ImageView) rootView.findViewById(R.id.iv_movie_shadow);
        tvShadowImage = (ImageView) rootView.findViewById(R.id.iv_tv_shadow);
        varietyShadowImage = (ImageView) rootView.findViewById(R.id.iv_variety_shadow);
        katoonShadowImage = (ImageView) rootView.findViewById(R.id.iv_katoon_shadow);
        singerShadowImage = (ImageView) rootView.findViewById(R.id.iv_singger_shadow);
        shaoerShadowImage = (ImageView) rootView.findViewById(R.id.iv_shaoer_shadow);
        specialTopLayouts[0] = (RelativeLayout) rootView.findViewById(R.id.zhuanti_1);
        specialTopLayouts[1] = (RelativeLayout) rootView.findViewById(R.id.zhuanti_2);
        specialTopLayouts[2] = (RelativeLayout) rootView.findViewById(R.id.zhuanti_3);
        specialTopLayouts[3] = (RelativeLayout) rootView.findViewById(R.id.zhuanti_4);
        specialTopPics[0] = (ImageView) rootView.findViewById(R.id.specia_top_pic1);
        specialTopPics[1] = (ImageView) rootView.findViewById(R.id.specia_top_pic2);
        specialTopPics[2] = (ImageView) rootView.findViewById(R.id.specia_top_pic3);
        specialTopPics[3] = (ImageView) rootView.findViewById(R.id.specia_top_pic4);
        shadowLayouts[0] = (RelativeLayout) rootView.findViewById(R.id.rl_recomand_tv_shadow);
        shadowLayouts[1] = (RelativeLayout) rootView.findViewById(R.id.rl_recomand_movie_shadow);
        shadowLayouts[2] = (RelativeLayout) rootView.findViewById(R.id.rl_top10_tv_shadow);
        shadowLayouts[3] = (RelativeLayout) rootView.findViewById(R.id.rl_top10_movie_shadow);
        shadowLayouts[4] = (RelativeLayout) rootView.findViewById(R.id.rl_top10_vatry_shadow);
        historyShadowLayout = (RelativeLayout) rootView.findViewById(R.id.rl_index_history_shadow);
        collectShadowLayout = (RelativeLayout) rootView.findViewById(R.id.rl_index_collect_shadow);
        sousouShadowLayout = (RelativeLayout) rootView.findViewById(R.id.rl_index_sousou_shadow);
        recomandVarShadowLayout = (RelativeLayout) rootView.findViewById(R.id.rl_recomand_var_shadow);
        recomandTopicShadowLayout = (RelativeLayout) rootView.findViewById(R.id.rl_recomand_topic_shadow);
        recomandH265ShadowLayout = (RelativeLayout) rootView.findViewById(R.id.rl_recomand_h265_shadow);
        recomandH265ShadowImage = (ImageView) rootView.findViewById(R.id.iv_recomand_h265_shadow);
        recomandH265Layout = (RelativeLayout) rootView.findViewById(R.id.recomand_h265);
        movieShadowLayout = (RelativeLayout) rootView.findViewById(R.id.rl_movie_shadow);
        tvShadowLayout = (RelativeLayout) rootView.findViewById(R.id.rl_tv_shadow);
        varietyShadowLayout = (RelativeLayout) rootView.findViewById(R.id.rl_variety_shadow);
        katoonShadowLayout = (RelativeLayout) rootView.findViewById(R.id.rl_katoon_shadow);
        singerShadowLayout = (RelativeLayout) rootView.findViewById(R.id.rl_singger_shadow);
        shaoerShadowLayout = (RelativeLayout) rootView.findViewById(R.id.rl_shaoer_shadow);
        topicOneShadowLayout = (RelativeLayout) rootView.findViewById(R.id.rl_zhuanti_1_shadow);
        topicTwoShadowLayout = (RelativeLayout) rootView.findViewById(R.id.rl_zhuanti_2_shadow);
        topicThreeShadowLayout = (RelativeLayout) rootView.findViewById(R.id.rl_zhuanti_3_shadow);
        topicFourShadowLayout = (RelativeLayout) rootView.findViewById(R.id.rl_zhuanti_4_shadow);
        topicOneShadowImage = (ImageView) rootView.findViewById(R.id.iv_zhuanti_1_shadow);
        topicTwoShadowImage = (ImageView) rootView.findViewById(R.id.iv_zhuanti_2_shadow);
        topicThreeShadowImage = (ImageView) rootView.findViewById(R.id.iv_zhuanti_3_shadow);
        topicFourShadowImage = (ImageView) rootView.findViewById(R.id.iv_zhuanti_4_shadow);

        homeModuleImages[0] = (ImageView) rootView.findViewById(R.id.HomeMoudle_0);
        homeModuleImages[1] = (ImageView) rootView.findViewById(R.id.HomeMoudle_1);
        homeModuleImages[2] = (ImageView) rootView.findViewById(R.id.HomeMoudle_2);
        homeModuleImages[3] = (ImageView) rootView.findViewById(R.id.HomeMoudle_3);
        homeModuleImages[4] = (ImageView) rootView.findViewById(R.id.HomeMoudle_4);
        homeModuleImages[5] = (ImageView) rootView.findViewById(R.id.iv_recomand_h265);
        focusTvLayouts[0] = (LinearLayout) rootView.findViewById(R.id.HomeMoudle_remtv_focustv);
        focusTvLayouts[1] = (LinearLayout) rootView.findViewById(R.id.HomeMoudle1_focustv);
        moduleNameTexts[0] = (TextView) rootView.findViewById(R.id.HomeMoudle_remtv_focustv_name);
        moduleNameTexts[1] = (TextView) rootView.findViewById(R.id.HomeMoudle1_focustv_name);
        moduleShortTitleTexts[0] = (TextView) rootView
                .findViewById(R.id.HomeMoudle_remtv_focustv_shorttitle);
        moduleShortTitleTexts[1] = (TextView) rootView.findViewById(R.id.HomeMoudle1_focustv_shorttitle);
        homeModuleImages[6] = (ImageView) rootView.findViewById(R.id.HomeMoudle_movie);
        homeModuleImages[7] = (ImageView) rootView.findViewById(R.id.HomeMoudle_TV);
        homeModuleImages[8] = (ImageView) rootView.findViewById(R.id.HomeMoudle_variety);
        homeModuleImages[9] = (ImageView) rootView.findViewById(R.id.HomeMoudle_katoon);
        homeModuleImages[10] = (ImageView) rootView.findViewById(R.id.HomeMoudle_singner);
        homeModuleImages[11] = (ImageView) rootView.findViewById(R.id.HomeMoudle_shaoer);
        homeModuleImages[12] = (ImageView) rootView.findViewById(R.id.iv_zhuanti_1);
        homeModuleImages[13] = (ImageView) rootView.findViewById(R.id.iv_zhuanti_2);
        homeModuleImages[14] = (ImageView) rootView.findViewById(R.id.iv_zhuanti_3);
        homeModuleImages[15] = (ImageView) rootView.findViewById(R.id.iv_zhuanti_4);
        remTopicImage = (ImageView) rootView.findViewById(R.id.HomeMoudle_remtopic);
        historyShadowImage = (ImageView) rootView.findViewById(R.id.iv_history_shadow);
        collectShadowImage = (ImageView) rootView.findViewById(R.id.iv_collect_shadow);
        sousouShadowImage = (ImageView) rootView.findViewById(R.id.iv_sousou_shadow);
        recomandVarShadowImage = (ImageView) rootView.findViewById(R.id.iv_recomand_var_shadow);
        recomandTopicShadowImage = (ImageView) rootView.findViewById(R.id.iv_recomand_topic_shadow);
        recomandShadowImages[0] = (ImageView) rootView.findViewById(R.id.iv_recomand_tv_shadow);
        recomandShadowImages[1] = (ImageView) rootView.findViewById(R.id.iv_recomand_movie_shadow);
        recomandShadowImages[2] = (ImageView) rootView.findViewById(R.id.iv_top10_tv_shadow);
        recomandShadowImages[3] = (ImageView) rootView.findViewById(R.id.iv_top10_movie_shadow);
        recomandShadowImages[4] = (ImageView) rootView.findViewById(R.id.iv_top10_vatry_shadow);
        updateCountText = (TextView) rootView.findViewById(R.id.update_newcount);
        for (int i = 0; i < hiddenTexts.length; i++) {
            hiddenTexts[i] = goneText;
        }

        // Screen mode 0 or below removes the H265 tile and its shadow from layout; above 0 the
        // tile and shadow image are shown, with the shadow layout INVISIBLE until focus arrives.
        if (screenMode <= 0) {
            recomandH265ShadowLayout.setVisibility(View.GONE);
            recomandH265ShadowImage.setVisibility(View.GONE);
            recomandH265Layout.setVisibility(View.GONE);
        } else {
            recomandH265ShadowLayout.setVisibility(View.INVISIBLE);
            recomandH265ShadowImage.setVisibility(View.VISIBLE);
            recomandH265Layout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 根据用户点击重置更新集数
     */
    private void resetUpdateCount() {
        // Undoes the onCreate registration; the badge stays hidden because onTotalChanged is the
        // only path that shows it.
        updateCountText.setVisibility(View.GONE);
        UpdateCheckManager.getInstance(context).removeListener(this);
    }

    /**
     * Reads topics from SessionStore.columnContentsThird; if that result or its data is null, any
     * previously held list is kept. Entry 0 goes to remTopicImage and entries 1 to 3 go to
     * homeModuleImages[12] to [14]. Positions 0 to 3 are read as far as the list reaches, and a
     * null entry or null poster list is skipped.
     */
    public void loadSpecialTopicPosters() {
        if (SessionStore.columnContentsThird != null) {
            GetColumnContentsResultData data = SessionStore.columnContentsThird.getData();
            if (data != null) {
                // If getChildColumnList returns null the held list becomes null, so no topic
                // posters load and openTopic finds nothing.
                specialTopicList = data.getChildColumnList();
            }

        }
        if (specialTopicList != null && specialTopicList.size() > 0) {
            if (specialTopicList.get(0) != null) {
                if (specialTopicList.get(0).getPosterList() != null) {
                    // The cast to ArrayList requires the bean to hold an ArrayList; any other List
                    // type would throw ClassCastException here.
                    posterLoader.loadPosterImage((ArrayList<PosterList>) specialTopicList.get(0).getPosterList(),
                            PosterImageLoader.PosterType.Special_topic, remTopicImage, context, R.color.transparent,
                            DensityUtils.pxToDp(context, 18));
                }
            }
            if (specialTopicList.size() > 1 && specialTopicList.get(1) != null) {
                if (specialTopicList.get(1).getPosterList() != null) {
                    posterLoader.loadPosterImage((ArrayList<PosterList>) specialTopicList.get(1).getPosterList(),
                            PosterImageLoader.PosterType.Special_topic, homeModuleImages[12], context,
                            R.color.transparent, DensityUtils.pxToDp(context, 12));
                }
            }
            if (specialTopicList.size() > 2 && specialTopicList.get(2) != null) {
                if (specialTopicList.get(2).getPosterList() != null) {
                    posterLoader.loadPosterImage((ArrayList<PosterList>) specialTopicList.get(2).getPosterList(),
                            PosterImageLoader.PosterType.Special_topic, homeModuleImages[13], context,
                            R.color.transparent, DensityUtils.pxToDp(context, 12));
                }
            }
            if (specialTopicList.size() > 3 && specialTopicList.get(3) != null) {
                if (specialTopicList.get(3).getPosterList() != null) {
                    posterLoader.loadPosterImage((ArrayList<PosterList>) specialTopicList.get(3).getPosterList(),
                            PosterImageLoader.PosterType.Special_topic, homeModuleImages[14], context,
                            R.color.transparent, DensityUtils.pxToDp(context, 12));
                }
            }
        }

    }

    /**
     * Reads categories from SessionStore.columnContentsSecond and keeps the previous list if the
     * result or its data is null. An entry is used only if it is non-null and has a code and a
     * non-empty poster list; its code picks the slot: film 6, TV 7, variety 8, documentary 9,
     * anime 10, kids 11, each with its own classify drawable. If two entries share a code, the
     * later one's load is issued last onto the same slot.
     */
    public void loadCategoryPosters() {
        if (SessionStore.columnContentsSecond != null) {
            GetColumnContentsResultData data = SessionStore.columnContentsSecond.getData();
            if (data != null) {
                categoryList = data.getChildColumnList();
            }

        }
        if (categoryList != null && categoryList.size() > 0) {
            for (int i = 0; i < categoryList.size(); i++) {
                if (categoryList.get(i) != null) {
                    if (!TextUtils.isEmpty(categoryList.get(i).getCode())) {
                        if (categoryList.get(i).getPosterList() != null && categoryList.get(i).getPosterList().size() > 0) {
                            if (homeModuleImages != null && homeModuleImages.length > 0) {
                                if (AppConfig.chineseFilmCategory.equals(categoryList.get(i).getCode())) {
                                    if ((ArrayList<PosterList>) categoryList.get(i).getPosterList() != null) {
                                        posterLoader.loadPosterImage((ArrayList<PosterList>) categoryList.get(i).getPosterList(),
                                                PosterImageLoader.PosterType.Poster, homeModuleImages[6], context,
                                                R.drawable.classify01, DensityUtils.pxToDp(context, 10));
                                    }
                                }
                                if (AppConfig.chineseTvCategory.equals(categoryList.get(i).getCode())) {
                                    if ((ArrayList<PosterList>) categoryList.get(i).getPosterList() != null) {
                                        posterLoader.loadPosterImage((ArrayList<PosterList>) categoryList.get(i).getPosterList(),
                                                PosterImageLoader.PosterType.Poster, homeModuleImages[7], context,
                                                R.drawable.classify02, DensityUtils.pxToDp(context, 10));
                                    }
                                }
                                if (AppConfig.chineseVarietyCategory.equals(categoryList.get(i).getCode())) {
                                    if ((ArrayList<PosterList>) categoryList.get(i).getPosterList() != null) {
                                        posterLoader.loadPosterImage((ArrayList<PosterList>) categoryList.get(i).getPosterList(),
                                                PosterImageLoader.PosterType.Poster, homeModuleImages[8], context, R.drawable.classify03,
                                                DensityUtils.pxToDp(context, 10));
                                    }
                                }
                                if (AppConfig.chineseDocumentaryCategory.equals(categoryList.get(i).getCode())) {
                                    if ((ArrayList<PosterList>) categoryList.get(i).getPosterList() != null) {
                                        posterLoader.loadPosterImage((ArrayList<PosterList>) categoryList.get(i).getPosterList(),
                                                PosterImageLoader.PosterType.Poster, homeModuleImages[9], context, R.drawable.classify04,
                                                DensityUtils.pxToDp(context, 10));
                                    }
                                }
                                if (AppConfig.chineseAnimeCategory.equals(categoryList.get(i).getCode())) {
                                    if ((ArrayList<PosterList>) categoryList.get(i).getPosterList() != null) {
                                        posterLoader.loadPosterImage((ArrayList<PosterList>) categoryList.get(i).getPosterList(),
                                                PosterImageLoader.PosterType.Poster, homeModuleImages[10], context, R.drawable.classify05,
                                                DensityUtils.pxToDp(context, 10));
                                    }
                                }
                                if (AppConfig.chineseKidsCategory.equals(categoryList.get(i).getCode())) {
                                    if ((ArrayList<PosterList>) categoryList.get(i).getPosterList() != null) {
                                        posterLoader.loadPosterImage((ArrayList<PosterList>) categoryList.get(i).getPosterList(),
                                                PosterImageLoader.PosterType.Poster, homeModuleImages[11], context, R.drawable.classify06,
                                                DensityUtils.pxToDp(context, 10));
                                    }
                                }

                            }
                        }
                    }

                }

            }
        }

    }

    /**
     * Top lists go to slots 2 (TopTv), 3 (TopMovie) and 4 (TopVariety). Entries that are null,
     * have an empty code or have no posters are skipped. The list is kept from earlier if
     * SessionStore.columnContentsFourth is null.
     */
    public void loadTopPosters() {
        if (SessionStore.columnContentsFourth != null) {
            GetColumnContentsResultData data = SessionStore.columnContentsFourth.getData();
            if (data != null) {
                top10List = data.getChildColumnList();
            }
        }
        if (top10List != null && top10List.size() > 0) {
            for (int i = 0; i < top10List.size(); i++) {
                if (top10List.get(i) != null) {
                    if (!TextUtils.isEmpty(top10List.get(i).getCode())) {
                        if (top10List.get(i).getPosterList() != null && top10List.get(i).getPosterList().size() > 0) {
                            // The code is known to be non-empty here, so equals is called on it
                            // directly; each code is compared with all three top-list constants
                            // independently.
                            if (top10List.get(i).getCode().equals(AppConfig.chineseTopTv)) {
                                posterLoader.loadPosterImage((ArrayList<PosterList>) top10List.get(i).getPosterList(),
                                        PosterImageLoader.PosterType.Poster, homeModuleImages[2], context, R.color.transparent,
                                        DensityUtils.pxToDp(context, 11));
                            }
                            if (top10List.get(i).getCode().equals(AppConfig.chineseTopMovie)) {
                                posterLoader.loadPosterImage((ArrayList<PosterList>) top10List.get(i).getPosterList(),
                                        PosterImageLoader.PosterType.Poster, homeModuleImages[3], context, R.color.transparent,
                                        DensityUtils.pxToDp(context, 11));
                            }
                            if (top10List.get(i).getCode().equals(AppConfig.chineseTopVariety)) {
                                posterLoader.loadPosterImage((ArrayList<PosterList>) top10List.get(i).getPosterList(),
                                        PosterImageLoader.PosterType.Poster, homeModuleImages[4], context, R.color.transparent,
                                        DensityUtils.pxToDp(context, 11));
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * Recommend codes map to banners: belriViaOne goes to slot 0 with name and short-title
     * texts 0, belriViaTwo goes to slot 1 with texts 1, and belriViaThree goes to slot 5
     * with the h265 drawable as fallback. Only the first content item of each entry is shown.
     */
    public void loadRecommendBanners() {
        if (SessionStore.recommendsResult != null) {
            GetRecommendsResultData data = SessionStore.recommendsResult.getData();
            if (data != null) {
                recommendList = data.getRecommendList();
            }
        }
        if (recommendList != null && recommendList.size() > 0) {
            for (int i = 0; i < recommendList.size(); i++) {
                if (AppConfig.belriViaOne.equals(recommendList.get(i).getRecommendCode())) {
                    // Stays 0 when the update count is empty, so setUpdateText then clears the
                    // text for a movie and leaves it unchanged for other types.
                    int updateCount = 0;
                    if (recommendList.get(i) != null) {
                        if (recommendList.get(i).getContentList().size() > 0) {
                            posterLoader.loadPosterImage((ArrayList<PosterList>) recommendList.get(i).getContentList()
                                            .get(0).getPosterList(), PosterImageLoader.PosterType.Banner, homeModuleImages[0],
                                    context, R.color.transparent, DensityUtils.pxToDp(context, 13));
                            moduleNameTexts[0].setText(recommendList.get(i).getContentList().get(0).getName());
                            // A non-numeric update count makes Integer.valueOf throw; the
                            // exception is swallowed, so the name is already set but the short
                            // title keeps its previous text. A count of "12" on a teleplay gives
                            // "(" + update_set + "12" + sets + ")".
                            try {
                                if (!TextUtils.isEmpty(recommendList.get(i).getContentList().get(0).getUpdateCount())) {
                                    updateCount = Integer.valueOf(recommendList.get(i).getContentList().get(0).getUpdateCount());
                                }
                                setUpdateText(moduleShortTitleTexts[0], recommendList.get(i).getContentList().get(0)
                                        .getProgramType(), updateCount);
                            } catch (Exception e) {

                            }

                        }

                    }
                }
                if (AppConfig.belriViaTwo.equals(recommendList.get(i).getRecommendCode())) {
                    int updateCount = 0;
                    if (recommendList.get(i) != null) {
                        if (recommendList.get(i).getContentList().size() > 0) {
                            posterLoader.loadPosterImage((ArrayList<PosterList>) recommendList.get(i).getContentList()
                                            .get(0).getPosterList(), PosterImageLoader.PosterType.Banner, homeModuleImages[1],
                                    context, R.color.transparent, DensityUtils.pxToDp(context, 10));
                            moduleNameTexts[1].setText(recommendList.get(i).getContentList().get(0).getName());
                            try {
                                if (!TextUtils.isEmpty(recommendList.get(i).getContentList().get(0).getUpdateCount())) {
                                    updateCount = Integer.valueOf(recommendList.get(i).getContentList().get(0)
                                            .getUpdateCount());
                                }
                                setUpdateText(moduleShortTitleTexts[1], recommendList.get(i).getContentList().get(0)
                                        .getProgramType(), updateCount);
                            } catch (Exception e) {

                            }
                        }
                    }
                }
                // Only the poster is loaded for the H265 entry; no texts are set, and its click
                // path reads the first content item's id in high265List.
                if (AppConfig.belriViaThree.equals(recommendList.get(i).getRecommendCode())) {
                    if (recommendList.get(i) != null) {
                        if (recommendList.get(i).getContentList().size() > 0) {
                            posterLoader.loadPosterImage((ArrayList<PosterList>) recommendList.get(i).getContentList()
                                            .get(0).getPosterList(), PosterImageLoader.PosterType.Banner, homeModuleImages[5],
                                    context, R.drawable.h265, DensityUtils.pxToDp(context, 10));
                        }
                    }
                }
            }
        }

    }

    /**
     * Attaches this fragment as click listener and one shared FocusChangeListener to the same 21
     * tiles: 5 banner and top-list tiles, H265, history, collect, search, the variety and topic
     * recommend tiles, 6 categories and 4 topics. One listener instance works for all because it
     * keeps no per-view state; everything it needs lives in this fragment's fields. Must run after
     * bindListeners has filled those fields.
     */
    @Override
    protected void loadData() {
        for (int i = 0; i < recomandLayouts.length; i++) {
            recomandLayouts[i].setOnClickListener(this);
        }
        recomandH265Layout.setOnClickListener(this);
        historyLayout.setOnClickListener(this);
        collectLayout.setOnClickListener(this);
        sousouLayout.setOnClickListener(this);
        recomandVarLayout.setOnClickListener(this);
        recomandTopicLayout.setOnClickListener(this);
        movieLayout.setOnClickListener(this);
        tvLayout.setOnClickListener(this);
        varietyLayout.setOnClickListener(this);
        katoonLayout.setOnClickListener(this);
        singerLayout.setOnClickListener(this);
        shaoerLayout.setOnClickListener(this);
        for (int i = 0; i < specialTopLayouts.length; i++) {
            specialTopLayouts[i].setOnClickListener(this);
        }
        FocusChangeListener mFocusChangeListener = new FocusChangeListener();
        for (int i = 0; i < recomandLayouts.length; i++) {
            recomandLayouts[i].setOnFocusChangeListener(mFocusChangeListener);
        }
        recomandH265Layout.setOnFocusChangeListener(mFocusChangeListener);
        historyLayout.setOnFocusChangeListener(mFocusChangeListener);
        collectLayout.setOnFocusChangeListener(mFocusChangeListener);
        sousouLayout.setOnFocusChangeListener(mFocusChangeListener);
        recomandVarLayout.setOnFocusChangeListener(mFocusChangeListener);
        recomandTopicLayout.setOnFocusChangeListener(mFocusChangeListener);
        movieLayout.setOnFocusChangeListener(mFocusChangeListener);
        tvLayout.setOnFocusChangeListener(mFocusChangeListener);
        varietyLayout.setOnFocusChangeListener(mFocusChangeListener);
        katoonLayout.setOnFocusChangeListener(mFocusChangeListener);
        singerLayout.setOnFocusChangeListener(mFocusChangeListener);
        shaoerLayout.setOnFocusChangeListener(mFocusChangeListener);
        for (int i = 0; i < specialTopLayouts.length; i++) {
            specialTopLayouts[i].setOnFocusChangeListener(mFocusChangeListener);
        }

    }
}
