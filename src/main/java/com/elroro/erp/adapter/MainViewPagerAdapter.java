/*
 * Supplies a fixed list of BaseFragment pages to a FragmentPagerAdapter, so each page position is
 * simply an index into that list.
 */
package com.elroro.erp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.elroro.erp.base.BaseFragment;

import java.util.List;

/**
 * 主框架各模块的页面
 */
public class MainViewPagerAdapter extends FragmentPagerAdapter {

	/**
	 * Held by reference, not copied, so changing the list after construction changes what getCount
	 * and getItem report.
	 */
	private final List<BaseFragment> mFragments;

	public MainViewPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
		super(fm);
		mFragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return mFragments.get(position);
	}

	@Override
	public int getCount() {
		return mFragments.size();
	}
}
