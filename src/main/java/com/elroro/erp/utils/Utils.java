/*
 * Static helpers built around the logged-in user. User fields are saved through
 * SharedPreferenceService under USER_KEYS and mirrored into static Constants fields. A reply
 * reporting an expired login clears them and restarts at LoginActivity, and after login three
 * feedback data sets are fetched and stored. The class also holds small helpers for debug logging,
 * connectivity, URL encoding and date pickers with hidden fields.
 */
package com.elroro.erp.utils;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;

import com.alsavo.ddalert.DDAlertAdapter;
import com.elroro.erp.base.BaseFragment;
import com.elroro.erp.bean.ResultData;
import com.elroro.erp.bean.UserBean;
import com.elroro.erp.common.Constants;
import com.elroro.erp.file.SharedPreferenceService;
import com.elroro.erp.main.MainApplication;
import com.elroro.erp.wo.LoginActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * @ClassName: Utils.java
 * @Description: 用户数据、网络、日志等公共方法
 */
public class Utils {

	/** 用户数据保存的key，与saveUserData的取值顺序一致 */
	private static final String[] USER_KEYS = { Constants.USER_ACCESSTOKEN_KEY, Constants.USER_USERNAME_KEY,
			Constants.USER_NO_KEY, Constants.USER_BUMEN_KEY, Constants.USER_MODU_KQ_KEY, Constants.USER_MODU_PX_KEY,
			Constants.USER_MODU_GZ_KEY, Constants.USER_MODU_JX_KEY, Constants.USER_MODU_MY_KEY };

	/**
	 * Logs only when Constants.IS_DEBUG is set.
	 */
	public static void i(String msg) {
		if (Constants.IS_DEBUG) {
			Log.i(Constants.DEFAULT_LOG_TAG, msg);
		}
	}

	/** 保存登录用户并读入Constants */
	public static void saveUserData(SharedPreferenceService prefs, UserBean user) {
		// The argument order must match USER_KEYS because putUser pairs values with keys by index;
		// user.moduAuth must not be null.
		putUser(prefs, user.access_token, user.name, user.no, user.department, user.moduAuth.kq, user.moduAuth.px,
				user.moduAuth.gz, user.moduAuth.jx, user.moduAuth.my);
	}

	/** 清除登录用户 */
	public static void clearUserData(SharedPreferenceService prefs) {
		// An array of nulls; putting null removes each key, so load2Constants then reads the ""
		// defaults.
		putUser(prefs, new String[USER_KEYS.length]);
	}

	/**
	 * Fewer values than USER_KEYS would throw ArrayIndexOutOfBoundsException, and any extra values
	 * are ignored.
	 */
	private static void putUser(SharedPreferenceService prefs, String... values) {
		for (int i = 0; i < USER_KEYS.length; i++) {
			prefs.put(USER_KEYS[i], values[i]);
		}
		// Reloading right after writing keeps the Constants fields equal to what is stored.
		load2Constants(prefs);
	}

	/** 读取保存的用户到Constants */
	public static void load2Constants(SharedPreferenceService prefs) {
		Constants.USER_ACCESSTOKEN_VALUE = prefs.get(Constants.USER_ACCESSTOKEN_KEY, "");
		Constants.USER_USERNAME_VALUE = prefs.get(Constants.USER_USERNAME_KEY, "");
		Constants.USER_NO_VALUE = prefs.get(Constants.USER_NO_KEY, "");
		Constants.USER_BUMEN_VALUE = prefs.get(Constants.USER_BUMEN_KEY, "");
		Constants.USER_MODU_KQ = prefs.get(Constants.USER_MODU_KQ_KEY, "");
		Constants.USER_MODU_PX = prefs.get(Constants.USER_MODU_PX_KEY, "");
		Constants.USER_MODU_GZ = prefs.get(Constants.USER_MODU_GZ_KEY, "");
		Constants.USER_MODU_JX = prefs.get(Constants.USER_MODU_JX_KEY, "");
		Constants.USER_MODU_MY = prefs.get(Constants.USER_MODU_MY_KEY, "");
	}

	/** 服务器返回登录过期 */
	public static boolean isAccessTokenOver(ResultData rData) {
		// Example: code "1" with msg "登录已过期" counts as expired, but code "0" never does, whatever
		// the message says.
		return rData != null && !TextUtils.equals(rData.code, "0") && rData.msg.contains("过期");
	}

	/** 登录过期：清除用户，关闭所有界面，回到登录 */
	public static void accessTokenOver(Context context) {
		// The user is cleared before the screens close, so Constants already hold empty values
		// when LoginActivity is started.
		clearUserData(SharedPreferenceService.getInstance(context));
		MainApplication.getInstance().exitApp();
		Intent intent = new Intent(context, LoginActivity.class);
		// FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity, such as the application,
		// start the screen.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** 登录后需要的基础数据：工资、绩效、考勤的反馈类型和内容 */
	public static void initAppBaseData(Context context) {
		// The requests are asynchronous, so this returns before anything is saved;
		// AppTestSupport.waitForSavedData polls for the results.
		initFBDBData(context, "gz");
		initFBDBData(context, "jx");
		initFBDBData(context, "kq");
	}

	/**
	 * @param type gz 工资、jx 绩效、kq 考勤，返回的data保存在FB_GZ_KEY、FB_JX_KEY、FB_KQ_KEY下
	 */
	public static void initFBDBData(final Context context, String type) {
		// Any type other than gz or jx maps to FB_KQ_KEY.
		final String key = type.equals("gz") ? Constants.FB_GZ_KEY
				: type.equals("jx") ? Constants.FB_JX_KEY : Constants.FB_KQ_KEY;
		// The access token goes into the path as the jsessionid, so this must run after
		// load2Constants has set it.
		String url = "http://erp-server.example:37084/hr/at/initFeedback;jsessionid="
				+ Constants.USER_ACCESSTOKEN_VALUE + "?type=" + type;
		new FinalHttp().get(url, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				ResultData rData = new ResultData(t);
				// Only replies with code "0" are stored; any other reply leaves the stored value
				// as it was.
				if (TextUtils.equals(rData.code, "0")) {
					SharedPreferenceService.getInstance(context).put(key, rData.data);
				}
			}
		});
	}

	public static boolean isConnected() {
		ConnectivityManager cm = (ConnectivityManager) MainApplication.getInstance()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Returns false both when no network is active and when the active one is not connected.
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static String enCodeUtf8(String s) throws UnsupportedEncodingException {
		// Encodes for URL query values: a space becomes + and & becomes %26.
		return URLEncoder.encode(s, "UTF-8");
	}

	public static <T extends View> T getAdapterView(View convertView, int id) {
		return DDAlertAdapter.getAdapterView(convertView, id);
	}

	public static Bitmap getBackgroundResouceBitMap(Context context, int resId) {
		// Decodes the resource at full size and returns null if it cannot be decoded.
		return BitmapFactory.decodeResource(context.getResources(), resId);
	}

	/**
	 * 日期选择框，type为BaseFragment.DATA_PICKER_YEAR时只选年，DATA_PICKER_YEARMONTH时选年月
	 */
	@SuppressWarnings("deprecation")
	public static void showDatePickerDialog(Context context, DatePickerDialog.OnDateSetListener listener, int year,
			int month, int day, int type) {
		DatePickerDialog dialog = new DatePickerDialog(context, AlertDialog.THEME_HOLO_LIGHT, listener, year, month, day);
		// Every type other than YEARMONTHDAY hides the day field, and YEAR also hides the month,
		// so YEARMONTH shows year and month.
		if (type != BaseFragment.DATA_PICKER_YEARMONTHDAY) {
			hidePickerField(dialog.getDatePicker(), "day");
		}
		if (type == BaseFragment.DATA_PICKER_YEAR) {
			hidePickerField(dialog.getDatePicker(), "month");
		}
		dialog.show();
	}

	private static void hidePickerField(DatePicker picker, String field) {
		// Looks up the platform picker's child views named day and month; when a picker has no
		// such child, v is null and that field stays visible.
		View v = picker.findViewById(Resources.getSystem().getIdentifier(field, "id", "android"));
		if (v != null) {
			v.setVisibility(View.GONE);
		}
	}
}
