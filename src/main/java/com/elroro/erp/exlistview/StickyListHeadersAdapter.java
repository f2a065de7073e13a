package com.elroro.erp.exlistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * 带分组头的列表适配器
 * 
 */
public interface StickyListHeadersAdapter extends ListAdapter {

	/**
	 * 获取sticky Header视图
	 * 
	 * @param position
	 *            当前position
	 * @param convertView
	 * @param parent
	 * @return
	 */
	public View getHeaderView(int position, View convertView, ViewGroup parent);

	/**
	 * 获取分割key值，获得每个中的sectionHeader
	 * 
	 * @param position
	 * @return
	 */
	public long getHeaderId(int position);
}
