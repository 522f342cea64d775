/*
 * Builds a TV-style settings page with four items: update check, player settings, cache clearing
 * and about. onCreateView inflates the layout once and caches it. init() then looks up the views
 * and attaches one shared click listener and one shared focus listener. Clicks either run the
 * network update check or start one of three activities with a fade transition. Gaining focus
 * shows that item's shadow, sizes and places the static focus border around the item, and scales
 * both up. Losing focus reverses the scaling and hides the border and every shadow.
 */
package com.belrivia.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quatavia.ui.activity.AboutActivity;
import com.quatavia.ui.activity.ClearActivity;
import com.quatavia.ui.activity.SettingPlayActivity;
import com.quatavia.ui.base.BaseFragment;
import com.quatavia.util.AnimationHelper;
import com.quatavia.util.CommonUtils;
import com.quatavia.util.DensityUtils;
import com.quatavia.view.UpdateDialog;

import java.lang.reflect.Field;

import org.gartebex.applicationupdate.GarteBexMainActivity;
import org.gartebex.applicationupdate.UpdateDelegation;

public class SettingFragment extends BaseFragment {

	private String logTag = "SettingFragment";
	private View rootView;

	private RelativeLayout updateLayout ;// 判断升级
	private RelativeLayout playSettingLayout ;// 播放器设置
	private RelativeLayout cleanMemoryLayout ;// 清除缓存
	private RelativeLayout aboutLayout ;// 关于

	/**
	 * Static, so the last-created instance's border view is shared by every instance; onDestroy
	 * clears it only when it still belongs to this instance.
	 */
	private static FrameLayout focusBorder; // 焦点边框布局
	private AnimationHelper animHelper;// 放动画的类

	/**
	 * Set in init() by casting the host activity, so attaching this fragment to any other activity
	 * throws ClassCastException.
	 */
	private HomeActivity homeActivity; // HomeActivity

	private RelativeLayout updateShadowLayout ;// 更新选项阴影布局（默认隐藏）
	private RelativeLayout playSettingShadowLayout ;// 播放器设置阴影布局（默认隐藏）
	private RelativeLayout cleanMemoryShadowLayout ;// 清除缓存阴影布局（默认隐藏）
	private RelativeLayout aboutShadowLayout ;// 关于阴影布局（默认隐藏）

	private ImageView updateShadowImage; // 更新item对应阴影布局
	private ImageView playSettingShadowImage; // 播放器设置item对应阴影布局
	private ImageView cleanMemoryShadowImage; // 清除缓存item对应阴影布局
	private ImageView aboutShadowImage; // 关于item对应阴影布局

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With no container there is nowhere to attach the view, so nothing is inflated and init()
		// does not run.
		if (container == null) {
			return null;
		}
		// The view and its listeners are built only once per fragment instance; later calls return
		// the cached view, keeping the current focus and shadow state.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.activity_setting, container,
					false);
			init();// 初始化
		} else {
			// 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		return rootView;
	}

	/**
	 * Both hooks are left empty; view lookup and listener binding happen in init(), called from
	 * onCreateView.
	 */
	@Override
	protected void setupViews() {

	}

	@Override
	protected void bindListeners() {
	}

	/**
	 * 初始化相关操作
	 */
	private void init() {

		animHelper = new AnimationHelper();// init AnimationHelper

		homeActivity = (HomeActivity) getActivity();

		// findViews() must run first, because bindListeners2() dereferences the layouts it
		// assigns.
		findViews();
		bindListeners2();

	}

	/**
	 * bind listeners
	 */
	private void bindListeners2() {

		updateLayout.setOnClickListener(clickListener);
		playSettingLayout.setOnClickListener(clickListener);
		cleanMemoryLayout.setOnClickListener(clickListener);
		aboutLayout.setOnClickListener(clickListener);

		updateLayout.setOnFocusChangeListener(focusListener);
		playSettingLayout.setOnFocusChangeListener(focusListener);
		cleanMemoryLayout.setOnFocusChangeListener(focusListener);
		aboutLayout.setOnFocusChangeListener(focusListener);

	}

	/**
	 * find views
	 */
	private void findViews() {

		focusBorder = (FrameLayout) rootView.findViewById(R.id.rl_focus_border);

		updateLayout = (RelativeLayout) rootView.findViewById(R.id.rl_update);
		playSettingLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_palysetting);
		cleanMemoryLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_cleanmemory);
		aboutLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_about);

		updateShadowLayout = (RelativeLayout) rootView.findViewById(R.id.rl_update_shadow);
		playSettingShadowLayout = (RelativeLayout) rootView.findViewById(R.id.rl_palysetting_shadow);
		cleanMemoryShadowLayout = (RelativeLayout) rootView.findViewById(R.id.rl_cleanmemory_shadow);
		aboutShadowLayout = (RelativeLayout) rootView.findViewById(R.id.rl_about_shadow);

		updateShadowImage = (ImageView) rootView.findViewById(R.id.iv_update_shadow);
		playSettingShadowImage = (ImageView) rootView.findViewById(R.id.iv_palysetting_shadow);
		cleanMemoryShadowImage = (ImageView) rootView.findViewById(R.id.iv_cleanmemory_shadow);
		aboutShadowImage = (ImageView) rootView.findViewById(R.id.iv_about_shadow);
	}

	/**
	 * OnClickListener
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// Created for every click but used only by the three activity-launching cases; the
			// update case ignores it.
			Intent intent = new Intent();

			int vid = v.getId();
			switch (vid) {
			case R.id.rl_update:// 判断升级

				checkUpdate();

				break;
			case R.id.rl_palysetting:// 播放器设置

				intent.setClass(getActivity(),
						SettingPlayActivity.class);
				startActivity(intent);

				break;
			case R.id.rl_cleanmemory:// 清除缓存

				intent.setClass(getActivity(),
						ClearActivity.class);
				startActivity(intent);
				break;
			case R.id.rl_about:// 关于

				intent.setClass(getActivity(),
						AboutActivity.class);
				startActivity(intent);
				break;

			default:
				break;
			}
			// Runs after the switch for every click, including the update check and unknown ids.
			activity.overridePendingTransition(
					android.R.anim.fade_in, android.R.anim.fade_out);
		}

	};

	/**
	 * update
	 */
	private void checkUpdate() {

		// Without a network only a debug log is written, so no loading indicator or dialog
		// appears.
		if (CommonUtils.isNetworkAvailable(context)) {
			CommonUtils.showLoading(context, R.string.str_data_loading);

			// Passes the device's current language code; the loading indicator stays up until
			// onFinished dismisses it and shows the update dialog.
			UpdateDelegation.createWithCallback(context, java.util.Locale.getDefault().getLanguage(),
					new UpdateDelegation.Callback() {
						@Override
						public void onFinished() {
							CommonUtils.dismissLoading();
							UpdateDialog updateDialog = new UpdateDialog(context,
									R.style.dialog_style, R.layout.hanlderupdate_customdialog);
							// The dialog can be closed by back or by touching outside it.
							updateDialog.setCanceledOnTouchOutside(true);
							updateDialog.setCancelable(true);
							updateDialog.show();
						}
					});
		} else {
			Log.d(logTag, "net is not ok!");
		}
	}

	/**
	 * OnFocusChangeListener
	 */
	private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {

			// Each of the four items shares this listener, and the id picks which shadow pair to
			// show.
			if (hasFocus) {

				switch (v.getId()) {
				case R.id.rl_update: // 更新
					showFocusShadow(updateShadowLayout, updateShadowImage);
					break;
				case R.id.rl_palysetting: // 播放器设置
					showFocusShadow(playSettingShadowLayout, playSettingShadowImage);
					break;
				case R.id.rl_cleanmemory: // 清除缓存
					showFocusShadow(cleanMemoryShadowLayout, cleanMemoryShadowImage);
					break;
				case R.id.rl_about: // 关于
					showFocusShadow(aboutShadowLayout, aboutShadowImage);
					break;
				default:
					break;
				}

				// Sends empty message code 4 to the home activity's tab handler whenever any item
				// gains focus, including ids matched by no case.
				homeActivity.tabHandler.sendEmptyMessage(4);

				int borderW = v.getWidth();
				int borderH = v.getHeight();

				// The border is 6dp wider and taller than the item and is offset from it by 75dp
				// left and 3dp up. If dpToPx gives 75, 3 and 6, a 200x100 item at left 300, top 50
				// gets a 206x106 border with margins 225 and 47.
				int marginleft = v.getLeft() - DensityUtils.dpToPx(context, 75.0F);
				int margintop = v.getTop() - DensityUtils.dpToPx(context, 3.0F);

				int growWidth = DensityUtils.dpToPx(context, 6.0F);

				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						borderW + growWidth, borderH + growWidth);
				params.setMargins(marginleft, margintop, 0, 0);
				focusBorder.setLayoutParams(params);
				focusBorder.setBackgroundResource(R.drawable.setting_broder);
				focusBorder.setVisibility(View.VISIBLE);
				// The item is raised first and the border second, so the border is drawn above the
				// item; both are scaled by the same 1.05 factor.
				v.bringToFront();
				animHelper.scaleTo(v,
						1.05F);
				focusBorder.bringToFront();
				animHelper.scaleTo(focusBorder,
						1.05F);
			} else {
				// Scales back from 1.05 and then hides the border. The next focused item resizes
				// and shows it again.
				animHelper.scaleFrom(focusBorder,
						1.05F);
				animHelper.scaleFrom(v,
						1.05F);
				focusBorder.clearAnimation();
				focusBorder.setVisibility(View.GONE);

				// 隐藏阴影
				hideAllShadows();

			}

		}
	};

	/**
	 * 隐藏全部阴影视图
	 */
	public void hideAllShadows() {
		// Uses INVISIBLE rather than GONE, so the shadows keep their space in the layout.
		updateShadowLayout.setVisibility(View.INVISIBLE);
		playSettingShadowLayout.setVisibility(View.INVISIBLE);
		cleanMemoryShadowLayout.setVisibility(View.INVISIBLE);
		aboutShadowLayout.setVisibility(View.INVISIBLE);

		updateShadowImage.setVisibility(View.INVISIBLE);
		playSettingShadowImage.setVisibility(View.INVISIBLE);
		cleanMemoryShadowImage.setVisibility(View.INVISIBLE);
		aboutShadowImage.setVisibility(View.INVISIBLE);
	}

	/**
	 * 显示当前获取焦点的对用阴影视图
	 * @param viewLayout this is a View layout
	 */
	public void showFocusShadow(RelativeLayout viewLayout, final ImageView viewImage){
		// Clearing every shadow first leaves only the focused item's pair visible.
		hideAllShadows();
		viewLayout.bringToFront();
		viewLayout.setVisibility(View.VISIBLE);
		// Only the layout is scaled; the image inside it is just made visible.
		animHelper.scaleTo(viewLayout,
				1.05F);

		viewImage.setVisibility(View.VISIBLE);

	}

	@Override
	protected void loadData() {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the static border only when it is this instance's view, so a newer instance's
		// border is kept.
		if (rootView != null && focusBorder == rootView.findViewById(R.id.rl_focus_border)) {
			focusBorder = null;
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		try {
			// After detaching, sets Fragment's private child fragment manager field to null by
			// reflection. If the field is missing or cannot be set, the checked error is rethrown
			// as a RuntimeException.
			Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);

		}catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// Asks the JVM to collect garbage, which it may ignore.
		System.gc();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

}
