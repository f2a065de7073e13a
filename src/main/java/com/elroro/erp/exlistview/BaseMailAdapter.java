/*
 * Abstract adapter for MailListView that adds item-click and header-click listener hooks to the
 * header methods MailListView calls on it, getHeaderId and getHeaderView.
 */
package com.elroro.erp.exlistview;

import android.widget.BaseAdapter;

/**
 * MailListView的分组适配器：每行有一个分组id和分组头
 */
public abstract class BaseMailAdapter extends BaseAdapter implements StickyListHeadersAdapter {

	public abstract void setOnItemClickedListener(ItemClickedListener listener);

	public abstract void setOnItemHeaderClickedListener(ItemHeaderClickedListener listener);

	public abstract ItemHeaderClickedListener getmItemHeaderClickedListener();
}
