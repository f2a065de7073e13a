/*
 * ViewPager that ignores touch completely, so pages change only when code selects them.
 */
package com.elroro.erp.main;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 主框架的页面：只通过底部的tab切换，不响应滑动
 */
public class MainViewPager extends ViewPager {

	public MainViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning false here still lets the child views of the current page receive their own
		// touches.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return false;
	}
}
