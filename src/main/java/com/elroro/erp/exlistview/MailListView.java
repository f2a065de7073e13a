/*
 * Shows a BaseMailAdapter's rows in a ListView by wrapping each row and its group header in one
 * vertical LinearLayout, and hides the header on every row except a group's first. The view keeps
 * the item listener and hands it to the adapter whenever either is set, so setAdapter and
 * setOnItemClickedListener can be called in any order. Header clicks go to the listener stored on
 * the view, which is read when the click happens.
 */
package com.elroro.erp.exlistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * 分组列表：每组第一行的上方显示该组的分组头，点击分组头时回调ItemHeaderClickedListener
 */
public class MailListView extends ListView {

	private BaseMailAdapter mAdapter;
	private ItemHeaderClickedListener mHeaderListener;
	private ItemClickedListener mItemListener;

	public MailListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Only this overload wraps the adapter in HeaderAdapter; calling the ListAdapter version, for
	 * example through a plain ListView reference, skips the header wrapping.
	 */
	public void setAdapter(BaseMailAdapter adapter) {
		mAdapter = adapter;
		// This passes null if no item listener is set yet; a later setOnItemClickedListener
		// forwards the real one.
		adapter.setOnItemClickedListener(mItemListener);
		super.setAdapter(new HeaderAdapter(adapter));
	}

	public void setOnItemHeaderClickedListener(ItemHeaderClickedListener listener) {
		mHeaderListener = listener;
	}

	public void setOnItemClickedListener(ItemClickedListener listener) {
		mItemListener = listener;
		if (mAdapter != null) {
			mAdapter.setOnItemClickedListener(listener);
		}
	}

	/** 每行由分组头和该行内容组成，分组头只在组的第一行显示 */
	private class HeaderAdapter extends BaseAdapter {
		private final BaseMailAdapter mInner;

		HeaderAdapter(BaseMailAdapter inner) {
			mInner = inner;
			// Forwards the inner adapter's change notifications so the ListView redraws when the
			// underlying data changes.
			inner.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					notifyDataSetChanged();
				}

				@Override
				public void onInvalidated() {
					notifyDataSetInvalidated();
				}
			});
		}

		@Override
		public int getCount() {
			return mInner.getCount();
		}

		@Override
		public Object getItem(int position) {
			return mInner.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return mInner.getItemId(position);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			LinearLayout row = (LinearLayout) convertView;
			if (row == null) {
				row = new LinearLayout(getContext());
				row.setOrientation(LinearLayout.VERTICAL);
			}
			// For a new row, getChildAt returns null for both children, so the inner adapter
			// receives null convertViews and must create new views.
			View oldHeader = row.getChildAt(0);
			View oldItem = row.getChildAt(1);
			View header = mInner.getHeaderView(position, oldHeader, row);
			View item = mInner.getView(position, oldItem, row);
			// The row is rebuilt only when a view changed, so recycled rows keep their children;
			// both views are fetched before anything is removed, so the old ones stay available
			// for reuse.
			if (header != oldHeader || item != oldItem) {
				row.removeAllViews();
				row.addView(header);
				row.addView(item);
			}
			final long headerId = mInner.getHeaderId(position);
			// Example: header ids 0, 0, 1 show the header on rows 0 and 2 and hide it on row 1.
			boolean first = position == 0 || mInner.getHeaderId(position - 1) != headerId;
			header.setVisibility(first ? View.VISIBLE : View.GONE);
			// A new listener is set on every bind so the captured position and headerId match the
			// row's current content.
			header.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mHeaderListener != null) {
						mHeaderListener.onItemHeaderClick(v, position, headerId);
					}
				}
			});
			return row;
		}
	}
}
