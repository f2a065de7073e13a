/*
 * Sets up the main screen: a header, a pager holding five fragments and a radio group acting as
 * the tab bar. Each radio selection jumps the pager to a fixed index and retitles the header, so
 * the order in which fragments are added must match the index used for each radio id. Saved module
 * flags in Constants decide which tabs are visible, but every fragment is still added. Pressing
 * back twice within 2222 ms closes every tracked activity and kills the process.
 */
package com.elroro.erp.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.elroro.erp.R;
import com.elroro.erp.adapter.MainViewPagerAdapter;
import com.elroro.erp.base.BaseActivity;
import com.elroro.erp.base.BaseFragment;
import com.elroro.erp.common.Constants;
import com.elroro.erp.gz.GZFragment;
import com.elroro.erp.jx.JXFragment;
import com.elroro.erp.kq.KQFragment;
import com.elroro.erp.px.PXFragment;
import com.elroro.erp.wo.WoFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @ClassName: MainActivity.java
 * @Description: 主框架。
 *
 */
public class MainActivity extends BaseActivity {

	private MainViewPager mViewPager;
	private RadioGroup mRadioGroup;// radioGroup
	private RadioButton kqRB, pxRB, gzRB, jxRB, woRB;
	/**
	 * Filled only by moduShow in tab order; a fragment's position here is the index that
	 * onRadioCheckChanged passes to setCurrentItem.
	 */
	private List<BaseFragment> fragmentsList = null;
	/**
	 * Counts back presses in the current exit window; a timer started on the first press puts it
	 * back to 0.
	 */
	int keyBackClickCount=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// initViews must run before initViewPagerData and setListeners, because both use the pager
		// and radio buttons it looks up.
		initHeaderView();
		initViews();
		initViewPagerData();
		setListeners();
	}

	private void initViews() {

		mViewPager = (MainViewPager) findViewById(R.id.viewpager);
		mRadioGroup = (RadioGroup) findViewById(R.id.raido_group);
		kqRB = (RadioButton) findViewById(R.id.r1);
		pxRB = (RadioButton) findViewById(R.id.r5);
		gzRB = (RadioButton) findViewById(R.id.r2);
		jxRB = (RadioButton) findViewById(R.id.r3);
		woRB = (RadioButton) findViewById(R.id.r4);

		mHeaderCenterTv.setText(R.string.r1);
		mHeaderLeftTv.setVisibility(View.GONE);
		mHeaderRightTv.setVisibility(View.GONE);
	}

	@Override
	public void headerRightClick() {
	}

	private void initViewPagerData() {

		fragmentsList = new ArrayList<BaseFragment>();

		KQFragment kq = new KQFragment();
		Bundle kqb = new Bundle();
		kqb.putString("title", getString(R.string.r1));
		kqb.putInt("id", 1);
		kq.setArguments(kqb);

		PXFragment px = new PXFragment();
		Bundle pxb = new Bundle();
		pxb.putString("title", getString(R.string.r5));
		pxb.putInt("id", 5);
		px.setArguments(pxb);

		GZFragment gz = new GZFragment();
		Bundle gzb = new Bundle();
		gzb.putString("title", getString(R.string.r2));
		gzb.putInt("id", 2);
		gz.setArguments(gzb);

		JXFragment jx = new JXFragment();
		Bundle jxb = new Bundle();
		jxb.putString("title", getString(R.string.r3));
		jxb.putInt("id", 3);
		jx.setArguments(jxb);

		WoFragment wo = new WoFragment();
		Bundle wob = new Bundle();
		// The last tab is titled with the saved username when one is loaded, falling back to the
		// r4 string; onRadioCheckChanged applies the same rule to the header.
		wob.putString("title", TextUtils.isEmpty(Constants.USER_USERNAME_VALUE) ? getString(R.string.r4) : Constants.USER_USERNAME_VALUE);
		wob.putInt("id", 4);
		wo.setArguments(wob);
		
		//初始化各个模块的显示
		moduShow(Constants.USER_MODU_KQ, kqRB, kq);
		// Call order fixes pager positions: kq 0, px 1, gz 2, jx 3, wo 4, matching the cases in
		// onRadioCheckChanged, so reordering these calls sends tabs to the wrong pages.
		moduShow(Constants.USER_MODU_PX, pxRB, px);
		moduShow(Constants.USER_MODU_GZ, gzRB, gz);
		moduShow(Constants.USER_MODU_JX, jxRB, jx);
		// Passing "1" keeps the wo tab visible regardless of any saved flag.
		moduShow("1", woRB, wo);
		
		mViewPager.setOffscreenPageLimit(1);
		mViewPager.setAdapter(new MainViewPagerAdapter(getSupportFragmentManager(), fragmentsList));
		// No page-change listener is attached, so the radio group moves the pager but a page
		// change never updates the checked radio or the header.
		mViewPager.setOnPageChangeListener(null);
	}

	/**
	 * 各模块是否显示
	 * @param showFlag
	 * @param v
	 * @param fragment
	 */
	private void moduShow(String showFlag, View v, BaseFragment fragment){
		// The fragment is added even when its tab is hidden, so later positions do not shift; a
		// hidden tab only removes the way to reach its page.
		fragmentsList.add(fragment);
		// Only the exact string "1" shows the tab; any other value hides it.
		if(showFlag.equals("1")){
			v.setVisibility(View.VISIBLE);
		}else{
			v.setVisibility(View.GONE);
		}
	}
	private void setListeners() {
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				onRadioCheckChanged(checkedId);
			}
		});
	}

	protected void onRadioCheckChanged(int checkedId) {
		switch (checkedId) {
		case R.id.r1:
			// Passing false jumps straight to the page with no scroll animation.
			mViewPager.setCurrentItem(0, false);
			mHeaderCenterTv.setText(R.string.r1);
			break;
		case R.id.r5:
			mViewPager.setCurrentItem(1, false);
			mHeaderCenterTv.setText(R.string.r5);
			break;
		case R.id.r2:
			mViewPager.setCurrentItem(2, false);
			mHeaderCenterTv.setText(R.string.r2);
			break;
		case R.id.r3:
			mViewPager.setCurrentItem(3, false);
			mHeaderCenterTv.setText(R.string.r3);
			break;
		case R.id.r4:
			mViewPager.setCurrentItem(4, false);
			if (!TextUtils.isEmpty(Constants.USER_USERNAME_VALUE)) {
				mHeaderCenterTv.setText(Constants.USER_USERNAME_VALUE);
			}else{
				mHeaderCenterTv.setText(R.string.r4);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// Post-increment: the first press sees 0 and shows the toast, a second press before
			// the reset sees 1 and exits. Example: presses at 0 s and 1 s exit, while a press at 3
			// s sees 0 again and only shows the toast.
			switch (keyBackClickCount++) {
			case 0:
				showToast(mContext, R.string.press_again_exit);
				Timer timer=new Timer();
				// Runs on the Timer's own thread after 2222 ms and closes the exit window.
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						keyBackClickCount=0;
					}
				},2222);
				break;
			case 1:
				// Finishes every activity tracked by the application, then this one, then ends the
				// process.
				MainApplication app=(MainApplication) getApplication();
				app.exitApp();
				finish();
				android.os.Process.killProcess(android.os.Process.myPid());
				break;
			}
			// The back key is always consumed here, so the superclass never handles it.
			ret=true;
		}else{
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
}
