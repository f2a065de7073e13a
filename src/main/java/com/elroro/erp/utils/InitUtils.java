/*
 * Runs startup setup: it sets the debug flag, sets screen properties, loads the saved user into
 * Constants and records the SDK level. When a token was loaded, it requests the leave types and
 * then base data. The leave-type response either caches the raw text in preferences or, when it
 * reports an expired login, ends the session.
 */
package com.elroro.erp.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.elroro.erp.bean.ResultData;
import com.elroro.erp.common.Constants;
import com.elroro.erp.file.SharedPreferenceService;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * @ClassName: InitUtils.java 
 * @Description: 程序各种初始化工作  
 * 
 */
public class InitUtils {
	
	public static void init(Context context){
		Constants.IS_DEBUG=true;
		ScreenUtil.initScreenProperties(context);
		initUser(context);
		initSDK();
	}
	private static void initSDK() {
		try {
			// Build.VERSION.SDK is a string; if it cannot be parsed, the level is recorded as 0.
			Constants.SDK_VERSION = Integer.valueOf(Build.VERSION.SDK);
		} catch (NumberFormatException e) {
			Constants.SDK_VERSION = 0;
		}
	}

	private static void initUser(Context context) {
		SharedPreferenceService prefs = SharedPreferenceService
				.getInstance(context);
		Utils.load2Constants(prefs);
		// Saved values must already be in Constants here, because the token check and the request
		// both read them.
		if (!TextUtils.isEmpty(Constants.USER_ACCESSTOKEN_VALUE)) {
			InitUtils.initQingjia(context, true);
			Utils.initAppBaseData(context);
		}
	}
	
	/** 初始化 QingjiaType  请假类型*/
	public static void initQingjia(final Context context,final boolean isCheckOver){
		FinalHttp http = new FinalHttp();
		String baseUrl = "http://hr-portal.example:37084/hr/at/initAskLeave";
		String url = baseUrl + ";jsessionid="
				+ Constants.USER_ACCESSTOKEN_VALUE;
		// Logs baseUrl, not url, so the token is not written to the log.
		Utils.i(baseUrl);
		http.get(url, new AjaxCallBack<String>() {//初始化请假类型

					@Override
					public void onSuccess(String result) {
						super.onSuccess(result);
						Utils.i(result);
						ResultData resultData = new ResultData(result);
						//当前用户登录过期
						if (resultData != null && resultData.msg.contains("过期") && !TextUtils.equals(resultData.code, "0") && isCheckOver) {
							CustomToast.makeText(context,"登录已过期，请重新登录", Toast.LENGTH_SHORT)
									.show();
							Utils.accessTokenOver(context);
						} else if(resultData != null && TextUtils.equals(resultData.code, "0")){
							SharedPreferenceService.getInstance(
									context).put("QINGJIA_TYPE_KEY",
									result);
						}
					}

				});
	}
}
