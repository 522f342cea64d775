/*
 * Static helpers shared across the app's screens. They cover device and network lookups, clock and
 * date strings, list-to-record conversion, locale and settings checks, and toasts and dialogs. The
 * dialog and toast helpers keep state in static fields between calls. Each show call replaces the
 * dialog held in its field, and the matching dismiss call cancels it and clears the field. Toast
 * de-duplication compares each call with the previous message and time.
 */
package com.quatavia.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pridatro.portalmvp.mvp.beanResult.SimpleProgramList;
import com.pridatro.portalmvp.util.Logger;
import com.quatavia.base.AppConfig;
import com.quatavia.entity.BulesRecord;
import com.quatavia.ui.R;
import com.quatavia.view.LiveLoadingDialog;
import com.quatavia.view.SearchLoadingDialog;

import device.id.core.DeviceIdProvider;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils {

	/**
	 * Text of the last toast shown by showToast; it is compared with the next message to suppress
	 * repeats.
	 */
	private static String lastToastMessage = "";
	/**
	 * Time in milliseconds when showToast last displayed a toast; zero until the first one.
	 */
	private static long lastToastTime;
	/**
	 * Current search overlay, held so that showSearchLoading can replace it and
	 * dismissSearchLoading can cancel it; null when none is held.
	 */
	private static SearchLoadingDialog searchLoadingDialog;
	private static LiveLoadingDialog loadingDialog;
	private static Dialog exitDialog;
	private static List<Activity> activities = new ArrayList<Activity>();

	/**
	 * 获取设备id
	 *
	 * @return
	 */
	public static String getDeviceId() {
		// Falls back to a fixed string when the provider returns null or empty, so callers always
		// receive a non-empty id.
		String deviceId = DeviceIdProvider.getDeviceIdSource();
		if(TextUtils.isEmpty(deviceId)){
			deviceId = "8f.00-09.13-10000196";
		}
		return deviceId;
	}

	/**
	 * Builds a zero-padded 24-hour "HH" + split + "mm" key from the current time; at 9:05 with
	 * split "-" it returns "09-05".
	 */
	public static String buildTimeKey(String split) {
		Time time = new Time();
		time.setToNow();

		String hs = time.hour < 10 ? ("0" + time.hour) : (time.hour + "");
		String ms = time.minute < 10 ? ("0" + time.minute) : (time.minute + "");

		return hs + split + ms;
	}

	/**
	 * Turns program entries into display records, skipping entries with empty names. isDate is
	 * unboxed, so it must not be null.
	 */
	public static ArrayList<BulesRecord> buildRecords(String title, List<SimpleProgramList> datas, Boolean isDate) {

		ArrayList<BulesRecord> records = new ArrayList<BulesRecord>();
		// With find(), this matches any name that ends in a digit.
		Pattern p = Pattern.compile("[0-9]\\d*$");
		for (int i = 0; i < datas.size(); i++) {
			if (TextUtils.isEmpty(datas.get(i).getName())) {
				continue;
			}
			if (p.matcher(datas.get(i).getName()).find()) {
				if (TextUtils.isEmpty(datas.get(i).getName()) || datas.get(i).getName().equals("")) {
					continue;
				}
				int index = datas.get(i).getName().lastIndexOf("_");
				// Takes the text after the last underscore, padded with spaces. "Show_12" gives "
				// 12 ". With no underscore, lastIndexOf is -1 and the whole name is used.
				String categoryName = " " + datas.get(i).getName().substring(index + 1) + " ";
				String names;
				// The middle text is wrapped in the "set" string, followed by the "sets" string,
				// or by the "date" string when isDate is true.
				if (!isDate) {
					names = AppConfig.appContext.getResources().getString(R.string.set) + categoryName
							+ AppConfig.appContext.getResources().getString(R.string.sets);
				} else {
					names = AppConfig.appContext.getResources().getString(R.string.set) + categoryName
							+ AppConfig.appContext.getResources().getString(R.string.date);
				}
				records.add(new BulesRecord(names, 0, false, 0));
			} else {
				Logger.log("Utils", "title="+title+"datas.get(i).getName()="+datas.get(i).getName());
				if(TextUtils.isEmpty(datas.get(i).getName()) || datas.get(i).getName().equals("")){
					continue;
				}
				BulesRecord record;
				// Removes every occurrence of title + "_". With title "Drama", "Drama_Finale"
				// becomes "Finale", and names without that prefix are kept as they are.
				if(datas.get(i).getName().indexOf(title + "_")!=-1){
					String name = (datas.get(i).getName().replace(title + "_", ""));
					record = new BulesRecord(name, 0, false, 0);
				}else{
					String name = datas.get(i).getName();
					record = new BulesRecord(name, 0, false, 0);
				}
				records.add(record);
			}
		}
		return records;
	}

	/**
	 * 显示遮罩
	 *
	 * @param context
	 * @param resId
	 */
	public static void showLoading(Context context, int resId) {
		// A previous dialog is dismissed only if it is still showing; otherwise the reference is
		// simply overwritten.
		if (null != loadingDialog) {
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
				loadingDialog = null;
			}
		}
		loadingDialog = new LiveLoadingDialog(context, R.style.Exitdialog);
		loadingDialog.setLoadingMsg(resId);
		// The user can close this overlay by touching outside it or by pressing back.
		loadingDialog.setCanceledOnTouchOutside(true);
		loadingDialog.setCancelable(true);
		loadingDialog.show();
	}

	/**
	 * 显示退出提示框
	 *
	 * @param context
	 * @param root
	 */
	public static void showExitToast(Context context, ViewGroup root) {
		// With a non-null root, inflate attaches the layout to root and returns root itself, so
		// the toast is given that returned view.
		View view = LayoutInflater.from(context).inflate(R.layout.exit_toast, root);
		Toast toast = new Toast(context);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(view);
		toast.show();
	}

	/**
	 * 显示带图标的土司，1秒内相同内容不重复显示
	 *
	 * @param context
	 * @param message
	 */
	public static void showToast(Context context, String message, int resId) {
		Long currentTime = System.currentTimeMillis();

		// Repeats of the same message within 1000 ms are dropped. message must be non-null because
		// equals is called on it. Different text always shows and resets the timer.
		if (currentTime - lastToastTime < 1000 && message.equals(lastToastMessage)) {
			return;
		} else {
			lastToastTime = currentTime;
		}

		View view = LayoutInflater.from(context).inflate(R.layout.tv_toast, null);
		TextView tv = (TextView) view.findViewById(R.id.tv_smtv_toast);
		ImageView iv = (ImageView) view.findViewById(R.id.iv_smtv_toast);
		tv.setText(message);
		iv.setBackgroundResource(resId);
		Toast toast = new Toast(context);
		toast.setView(view);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();

		lastToastMessage = message;
	}

	/**
	 * 查看网络是否可用
	 *
	 * @param context
	 * @return
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// Reports false when there is no active network or when the active one is not available.
		if ((ni == null) || (!ni.isAvailable())) {
			return false;
		}
		return true;
	}

	/**
	 * 判断list是否为空
	 *
	 * @param list
	 * @return
	 */
	public static <T> boolean isListEmpty(List<T> list) {
		// A null list counts as empty, the same as a list of size zero.
		if (list == null || list.size() <= 0) {
			return true;
		}
		return false;
	}

	/**
	 * 根据当前包名获取AppType
	 *
	 * @return
	 */
	public static int getAppType() {
		// Maps the app's package name to a numeric type; any unlisted package gets the same value
		// as the third listed one.
		String packageName = AppConfig.getPackageName2();
		if (packageName.equals("com.yuevideo.app")) {
			return 7;
		} else if (packageName.equals("com.belrivia.app")) {
			return 2;
		} else if (packageName.equals("com.animepost.app")) {
			return 3;
		} else {
			return 3;
		}
	}

	/**
	 * 格式化时间
	 *
	 * @param split
	 * @return
	 */
	public static String formatTime(String split) {
		Time time = new Time();
		time.setToNow();
		Context context = AppConfig.appContext;
		ContentResolver cv = context.getContentResolver();

		// The system 12/24-hour setting decides the format; any value other than "24" produces
		// 12-hour text with an am/pm suffix.
		String timeFormat = Settings.System.getString(cv, Settings.System.TIME_12_24);

		if (timeFormat == null) {
			// When the setting is unset, "24" is written back into system settings before use.
			Settings.System.putString(cv, Settings.System.TIME_12_24, "24");
			timeFormat = "24";
		}
		String hs;
		String ms;
		String after;
		if (timeFormat.equals("24")) {
			hs = time.hour < 10 ? ("0" + time.hour) : (time.hour + "");
			ms = time.minute < 10 ? ("0" + time.minute) : (time.minute + "");
			after = "";
		} else {
			int hour;
			// 12-hour conversion: hour 0 becomes "12" and 12 stays "12", while 13 becomes "01". With
			// split ":", 13:05 gives "01:05 pm".
			if (time.hour == 0) {
				hour = 12;
			} else if (time.hour <= 12) {
				hour = time.hour;
			} else {
				hour = time.hour - 12;
			}
			hs = hour < 10 ? ("0" + hour) : (hour + "");
			ms = time.minute < 10 ? ("0" + time.minute) : (time.minute + "");
			if (time.hour < 12) {
				after = " am";
			} else {
				after = " pm";
			}
		}
		return hs + split + ms + after;
	}

	/**
	 * 页面未结束时关闭退出对话框
	 *
	 * @param context
	 */
	public static void dismissExitDialog(Context context) {
		try {
			// The dialog is dismissed only while the activity is not finishing. A context that is
			// not an Activity throws ClassCastException, which the generic catch logs.
			if (!((Activity) context).isFinishing()) {
				if ((null != exitDialog) && exitDialog.isShowing()) {
					exitDialog.dismiss();
					exitDialog = null;
				}
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示搜索遮罩
	 *
	 * @param context
	 * @param resId
	 */
	public static void showSearchLoading(Context context, int resId) {

		if (context == null) {
			return;
		}
		Log.d("Utils", "loadingSearch_tv context==null");
		Log.d("Utils", "show() start");
		if (null != searchLoadingDialog && searchLoadingDialog.isShowing()) {
			searchLoadingDialog.dismiss();
		}
		searchLoadingDialog = new SearchLoadingDialog(context, R.style.Exitdialog);
		searchLoadingDialog.setLoadingMsg(resId);
		// Unlike showLoading, a touch outside does not close this overlay; only the back key
		// cancels it.
		searchLoadingDialog.setCanceledOnTouchOutside(false);
		searchLoadingDialog.setCancelable(true);
		searchLoadingDialog.show();
		Log.d("Utils", "show() end");

	}

	/**
	 * 获取语言类型
	 *
	 * @param context
	 * @return
	 */
	public static String getLanguageCode(Context context) {
		Configuration conf = context.getResources().getConfiguration();
		String language = conf.locale.getLanguage();
		// Any language code ending in "zh" maps to "zh"; every other language maps to "en".
		if (language.endsWith("zh")) {
			return "zh";
		} else {
			return "en";
		}
	}

	/**
	 * 是否是第一次进入app
	 *
	 * @return
	 */
	public static boolean isFirstEntry() {
		// Returns true until the preference key is stored as false, because true is the default
		// for an absent key.
		return AppConfig.prefs.getBoolean("IsFristEntey", true);
	}

	/**
	 * 检查输入的一组字符/字符串是否都是数字
	 *
	 * @param str
	 * @return
	 */
	public static boolean isNumeric(String str) {
		// "[0-9]*" with matches() requires the whole string to be digits, so the empty string also
		// counts as numeric. A null str is not accepted.
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher matcher = pattern.matcher(str);
		if (matcher.matches()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 获取当前日期
	 *
	 * @return
	 */
	public static String getCurrentDate() {
		// Uses the default locale and time zone; for example, it returns "2024-03-07" for that
		// day.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(new Date());
	}

	/**
	 * 关闭加载框
	 */
	public static void dismissLoading() {
		if (loadingDialog != null) {
			// cancel() runs any cancel listener before dismissing, and clearing the field lets the
			// next showLoading start fresh.
			loadingDialog.cancel();
			loadingDialog = null;
		}
	}

	/**
	 * 关闭搜索页面遮罩
	 */
	public static void dismissSearchLoading() {
		if (searchLoadingDialog != null) {
			searchLoadingDialog.cancel();
			searchLoadingDialog = null;
		}
	}

	/**
	 * 获取本地IP
	 *
	 * @return
	 */
	public static String getLocalIpAddress() {
		try {
			// Returns the host address of the first non-loopback, non-link-local address found. It
			// can be IPv4 or IPv6, depending on enumeration order. Returns null if none is found
			// or a SocketException occurs.
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
				NetworkInterface networkInferface = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddress = networkInferface.getInetAddresses();
					 enumIpAddress.hasMoreElements(); ) {
					InetAddress inetAddress = enumIpAddress.nextElement();
					if(!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()){
						return inetAddress.getHostAddress().toString();

					}
				}
			}
		} catch (SocketException ex) {}
		return null;

	}

	/**
	 * 关闭退出对话框
	 */
	public static void dismissCurrentDialog() {
		try {
			if ((null != exitDialog) && exitDialog.isShowing()) {
				exitDialog.dismiss();
				exitDialog = null;
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 结束所有记录的Activity
	 */
	public static void finishAllActivities() {
		// Finishes every non-null activity in the list, but does not remove any of them from it.
		for (Activity activity : activities) {
			if (activity != null) {
				activity.finish();
			}
		}

	}

}
