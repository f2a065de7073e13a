/*
 * Signs a user in with an employee number and password. onLoginAction first validates the fields
 * and the network. doLogin then disables the inputs, sends the credentials as a GET to the login
 * endpoint and hands the reply to saveInfo. saveInfo re-enables the inputs, parses the user from
 * the reply's data and, if that works, opens MainActivity, stores the user and runs the startup
 * initialisers. On this screen the back key must be pressed twice within about 2.2 seconds to quit
 * the whole process.
 */
package com.elroro.erp.wo;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elroro.erp.R;
import com.elroro.erp.base.BaseActivity;
import com.elroro.erp.bean.ResultData;
import com.elroro.erp.bean.UserBean;
import com.elroro.erp.file.SharedPreferenceService;
import com.elroro.erp.main.MainActivity;
import com.elroro.erp.main.MainApplication;
import com.elroro.erp.utils.CustomToast;
import com.elroro.erp.utils.DDJsonUtils;
import com.elroro.erp.utils.InitUtils;
import com.elroro.erp.utils.Utils;
import com.alsavo.ddalert.DDAlert;

import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * 登录Activity: 通过工号和密码联网登录系统
 */
public class LoginActivity extends BaseActivity {
	private EditText mGongHaoEt;
	private EditText mPwdEt;
	private Button mLoginBtn;
	private SharedPreferenceService mSf;
	private TextView mFPwdTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		initHeaderView();
		mHeaderCenterTv.setText("登录");
		mHeaderLeftTv.setVisibility(View.GONE);
		mHeaderRightTv.setVisibility(View.GONE);
		mSf = SharedPreferenceService.getInstance(mContext);

		initViews();
	}

	/**
	 * Overridden with an empty body so the base class's left2Right behaviour never runs on this
	 * screen.
	 */
	@Override
	public void left2Right() {
	}

	private void initViews() {
		mFPwdTv = (TextView) findViewById(R.id.login_fpwd_tv);
		// Paint.setFlags replaces every paint flag, so afterwards the underline is the only flag
		// set on this text.
		mFPwdTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

		mGongHaoEt = (EditText) findViewById(R.id.login_gh_et);
		mPwdEt = (EditText) findViewById(R.id.login_pwd_et);

		mLoginBtn = (Button) findViewById(R.id.login_longin_btn);
		mLoginBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onLoginAction();
			}
		});
		mFPwdTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The forgot-password link only shows a message dialog; no request is made. The
				// cancel action gets a null listener, and OK just dismisses.
				DDAlert.showAlertDialog(mContext, "忘记密码", "请自己向管理员索要密码", "取消",
						"我知道了", null,
						new DDAlert.OnAlertDialogOkListener() {
							@Override
							public void onOK(Dialog dialog) {
								dialog.dismiss();
							}
						});
			}
		});
	}

	/**
	 * Disabled while a login request is pending, so a second request cannot start. Re-enabled in
	 * onFailure and at the start of saveInfo, which covers every reply path.
	 */
	private void setViewEnabled(boolean clickable) {
		mGongHaoEt.setEnabled(clickable);
		mPwdEt.setEnabled(clickable);
		mLoginBtn.setEnabled(clickable);
	}

	/**
	 * 登录按钮点击事件
	 */
	public void onLoginAction() {
		String gh = mGongHaoEt.getText().toString();
		String pwd = mPwdEt.getText().toString();
		if (TextUtils.isEmpty(gh)) {
			CustomToast.makeText(mContext, "请输入登录工号", 2000).show();
		} else if (TextUtils.isEmpty(pwd)) {
			CustomToast.makeText(mContext, "请输入登录密码", 2000).show();
		} else {
			// The connectivity check runs only after both fields pass, so an empty field reports
			// that first even when offline.
			if (!Utils.isConnected()) {
				showToast(mContext, "网络无连接");
				return;
			}
			doLogin(gh, pwd);
		}
	}

	private void doLogin(String gh, String pwd) {
		setViewEnabled(false);
		final Dialog loginDialog = DDAlert.showAlertProgress(mContext,
				"正在登录...", DDAlert.DDALERT_PROGRESS_VERTICAL);

		// Both credentials travel as encoded query parameters of a GET.
		String url = "http://erp-server.example:37084/"
				+ "hr/sh/login?usrId=" + Uri.encode(gh) + "&usrPwd=" + Uri.encode(pwd);
		
		FinalHttp fh = new FinalHttp();

		fh.get(url, new AjaxCallBack<String>() {

					@Override
					public void onSuccess(String t, String url) {
						super.onSuccess(t, url);
						Utils.i(t);
						loginDialog.dismiss();
						saveInfo(t);

					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						loginDialog.dismiss();
						setViewEnabled(true);
						showToast(mContext, strMsg);
					}
				});
	}

	protected void saveInfo(String t) {
		ResultData rData = new ResultData(t);
		// Re-enabled first, so the form stays usable after every failure branch below.
		setViewEnabled(true);

		if (rData == null) {
			showToast(mContext, "登录失败");
		} else if (TextUtils.isEmpty(rData.code) || TextUtils.equals(rData.code, "0")) {
			UserBean user=DDJsonUtils.parseBean(rData.data, UserBean.class);
			if(user==null){
				showToast(mContext, "登录失败");
			}else{
				// go2Main comes before the saving calls, but startActivity and finish only queue
				// work. The user data is therefore saved and initialised within this same
				// callback, before MainActivity is created.
				go2Main();
				Utils.saveUserData(mSf, user);
				InitUtils.initQingjia(mContext, false);
				Utils.initAppBaseData(mContext);
			}
		} else {
			showToast(mContext, rData.msg);
		}
	}

	protected void go2Main() {
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Counts back presses inside the current 2222 ms window; the timer started by the first press
	 * resets it to 0.
	 */
	int keyBackClickCount = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnFlag;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Post-increment makes the switch see the old value. The first press (0) shows a hint
			// and schedules the reset. A second press before the reset (1) exits the app.
			switch (keyBackClickCount++) {
			case 0:
				showToast(mContext, R.string.press_again_exit);
				Timer timer = new Timer();
				timer.schedule(new TimerTask() {
					public void run() {
						keyBackClickCount = 0;
					}
				}, 2222);
				break;
			case 1:
				MainApplication ap = (MainApplication) getApplication();
				ap.exitApp();
				finish();
				// After the application's exitApp and finish, the process is killed outright.
				android.os.Process.killProcess(android.os.Process.myPid());
				break;

			}
			// The back key is always consumed here, so the base handler never closes this activity
			// on its own.
			returnFlag = true;
		} else
			returnFlag = super.onKeyDown(keyCode, event);
		return returnFlag;
	}
}
