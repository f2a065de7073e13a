/*
 * Keeps a static handle to the application, set in onCreate, and a shared list of open activities.
 * Activities register and unregister through addActivity and removeActivity, and exitApp finishes
 * them all at once.
 */
package com.elroro.erp.main;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: MainApplication.java
 * @Description:
 */
public class MainApplication extends Application {

	private static MainApplication mInstance = null;
	public List<Activity> mActivits = new ArrayList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
	}

	/**
	 * 关闭界面
	 */
	public void exitApp() {
		if (mActivits != null && mActivits.size() > 0) {
			for (int i = 0; i < mActivits.size(); i++) {
				Activity activity = mActivits.get(i);
				// Null or already-finishing entries are skipped and stay in the list.
				if (activity != null && !activity.isFinishing()) {
					activity.finish();
					mActivits.remove(activity);
					// the next element has shifted into index i
					i--;
				}
			}
		}
	}

	/**
	 * 添加界面
	 * 
	 * @param activity
	 */
	public void addActivity(Activity activity) {
		// Null and duplicate entries are ignored, so each activity appears at most once.
		if (activity != null && !mActivits.contains(activity)) {
			mActivits.add(activity);
		}
	}

	/**
	 * 删除界面
	 * 
	 * @param activity
	 */
	public void removeActivity(Activity activity) {
		if (activity != null && mActivits.contains(activity)) {
			mActivits.remove(activity);
		}
	}

	/**
	 * 获取全局MainApplication实例
	 * 
	 * @return
	 */
	public static MainApplication getInstance() {
		return mInstance;
	}

}
