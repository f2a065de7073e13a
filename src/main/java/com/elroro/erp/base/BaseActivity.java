/*
 * Base for the app's screens. onCreate registers the activity with MainApplication and installs
 * CrashHandler as the default uncaught-exception handler, and onDestroy removes the activity
 * again. Subclasses call initHeaderView and initRequestLayout after setting a layout with those
 * ids. They override headerRightClick, right2Left or left2Right to react to header buttons and
 * horizontal swipes. startActivity(Intent) slides the new screen in from the right, and goBack
 * finishes with the reverse slide.
 */
package com.elroro.erp.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elroro.erp.R;
import com.elroro.erp.main.MainApplication;
import com.elroro.erp.utils.CustomToast;

public class BaseActivity extends FragmentActivity {
	
	public Context mContext;
	public TextView mHeaderLeftTv;
	public TextView mHeaderCenterTv;
	public TextView mHeaderRightTv;
	public ProgressBar mProgressBar;
	public RelativeLayout mRequestLayout;
	public TextView mRequestTv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		
		//将每个Activity加入链表
		MainApplication.getInstance().addActivity(this);
		//获取CrashHandler实例
		CrashHandler crashHandler = CrashHandler.getInstance();
		//注册crashHandler
		crashHandler.init(getApplicationContext());
		// This runs on every activity creation, so the default handler is set again each time a
		// screen opens.
		Thread.setDefaultUncaughtExceptionHandler(crashHandler);
	}
	
	//初始化header view
	public void initHeaderView(){
		// The content view must contain these ids; otherwise findViewById returns null and
		// setOnClickListener below throws.
		mHeaderLeftTv = (TextView) findViewById(R.id.header_left_tv);
		mHeaderCenterTv = (TextView) findViewById(R.id.header_center_tv);
		mHeaderRightTv = (TextView) findViewById(R.id.header_right_tv);

		mHeaderLeftTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				headerLeftClick();
			}
		});

		mHeaderRightTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				headerRightClick();
			}
		});
	}

	public void headerRightClick() {
		
	}

	/**
	 * The left header button navigates back unless a subclass overrides this.
	 */
	public void headerLeftClick() {
		goBack();
	}


	//初始化上方request_layout
	public void initRequestLayout(){
		mRequestLayout = (RelativeLayout) findViewById(R.id.request_layout);
		mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
		mRequestTv = (TextView)findViewById(R.id.request_tv);
	}
	
	int x1=0,y1=0,x2=0,y2=0;
	boolean mCanL2R = false;
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		
		try {
			// MainActivity skips swipe handling. If the class lookup throws, the exception is
			// ignored and the swipe checks still run.
			if(Class.forName("com.elroro.erp.main.MainActivity")==this.getClass()){
				return super.dispatchTouchEvent(event);
			}
		} catch (Exception e) {
		}
		
		int tanlen = 200;
		double tanangle = 15;
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			mCanL2R = true;
			x1 = (int) event.getX();
			y1 = (int) event.getY();
			break;
		case MotionEvent.ACTION_UP:
			x2 = (int) event.getX();
			y2 = (int) event.getY();
			int absy = Math.abs(y1-y2);
			int absx = Math.abs(x1-x2);
			double tan = Math.toRadians(tanangle);
			// A swipe counts only when it moves more than 200 pixels horizontally with a slope
			// below tan 15°, about 0.268. For example, down at (500, 300) and up at (200, 350)
			// gives 300 across and 50 down, a slope of 0.167, so right2Left runs.
			if(absx>tanlen&&(double)absy/absx<Math.tan(tan)){
				if(x1>x2){
					//向左
					right2Left();
				}else{
					//向右
					if(mCanL2R){
						left2Right();
					}
				}
			}
			break;
		default:
			break;
		}
		// The event is always passed on, so child views still receive touches that also counted as
		// swipes.
		return super.dispatchTouchEvent(event);
	}

	//向右滑动压后退
	public void left2Right(){
		goBack();
	}
	
	/**
	 * 向左滑动响应
	 */
	public void right2Left(){
		
	}
	
	public void goBack(){
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	
	public void showToast(Context context,String text){
		CustomToast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public void showToast(Context context,String text, int duration){
		CustomToast.makeText(context, text, duration).show();
	}

	public void showToast(Context context,int resid){
		CustomToast.makeText(context, resid, Toast.LENGTH_SHORT).show();
	}

	public void showToast(Context context,int resid, int duration){
		CustomToast.makeText(context, resid, duration).show();
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		//将Activity从链表中移除
		MainApplication.getInstance().removeActivity(this);
	}
	
}
