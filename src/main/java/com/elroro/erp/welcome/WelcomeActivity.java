/*
 * Splash screen. It shows a background bitmap, queues InitUtils.init on the main thread, and after
 * 3600 ms opens the login or the main screen. The choice depends on whether the access token is
 * empty when the delay ends. onDestroy drops any pending navigation and recycles the bitmap.
 */
package com.elroro.erp.welcome;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.elroro.erp.R;
import com.elroro.erp.base.BaseActivity;
import com.elroro.erp.common.Constants;
import com.elroro.erp.main.MainActivity;
import com.elroro.erp.utils.InitUtils;
import com.elroro.erp.utils.Utils;
import com.elroro.erp.wo.LoginActivity;

/**
 * 欢迎页面
 */
public class WelcomeActivity extends BaseActivity {
	/** 延迟任务 */
	private Handler mHander;
	/** 欢迎页图片 */
	private Bitmap mWelcomeBitmap;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created before init(), which posts to this handler.
		mHander = new Handler();
		setContentView(R.layout.welcome);
		init();
		
		ImageView welcomeBg = (ImageView) findViewById(R.id.welcome_bg);
		// If the image fails to load, the error is swallowed and the screen stays without a
		// background.
		try {
			mWelcomeBitmap = Utils.getBackgroundResouceBitMap(this, R.drawable.welcome_bg);
			welcomeBg.setImageBitmap(mWelcomeBitmap);
		} catch (Exception e) {
		}
		mHander.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The token is checked when the delay ends, not at creation, so values set during
				// the posted init are seen.
				if(TextUtils.isEmpty(Constants.USER_ACCESSTOKEN_VALUE)){
					go2Login();
				} else{
					go2Main();
				}
			}
		}, 3600);
	}

	protected void go2Login() {
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
		// Finishing removes the splash, so pressing back cannot return to it.
		finish();
	}
	
	protected void go2Main() {
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {

		}
		// Returns false for every key without calling super.onKeyDown.
		return false;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the pending delayed navigation, so no screen opens after this activity is
		// destroyed.
		mHander.removeCallbacksAndMessages(null);
		// Recycles only once, and clears the field so the bitmap is not used again.
		if(mWelcomeBitmap != null && !mWelcomeBitmap.isRecycled()){
			mWelcomeBitmap.recycle();
			mWelcomeBitmap = null;
		}
	}

	/**
	 * 关键数据初始化
	 */
	private void init() {
		mHander.post(new Runnable() {
			@Override
			public void run() {
				InitUtils.init(WelcomeActivity.this);
			}
		});
	}
}
