/*
 * Feeds a sticky-header list of three-column rows grouped into collapsible sections. The
 * constructor scans the rows once, gives each ColiBean a groupId and builds one ColumnBean per run
 * of equal columnName. getView, getHeaderView, getHeaderId and onListHeaderClicked all reach that
 * ColumnBean through the row's groupId. Its isShown flag, seeded from isOpen and flipped by
 * onListHeaderClicked, drives row visibility and the header arrow. The passed list is kept by
 * reference and its groupId fields are rewritten.
 */
package com.elroro.erp.exlistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elroro.erp.R;
import com.elroro.erp.bean.ColiBean;
import com.elroro.erp.common.ColumnBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 考勤周历的适配器
 *
 */
public class CqzlMailAdapter extends BaseMailAdapter
{
	private Context context;
	private List<ColiBean> mMessageList;
	private List<ColumnBean> mMessageListGroup;
	/**
	 * Initial expanded state given to every group built by the scan.
	 */
	private boolean mIsOpen;

	/**
	 * A null or empty list builds no groups; getCount then returns 0, so no lookup into the group
	 * list runs.
	 */
	public CqzlMailAdapter(final Context context, List<ColiBean> message_list,boolean isOpen) {
		this.context = context;
		this.mMessageList = message_list;
		this.mIsOpen=isOpen;
		initMessageList(message_list);
	}

	private void initMessageList(List<ColiBean> message_list) {
		mMessageList = message_list;
		if (mMessageList != null && mMessageList.size() > 0) {
			getSectionIndicesAndGroupNames();
		}
	}

	@Override
	public int getCount() {
		return mMessageList == null ? 0 : mMessageList.size();
	}

	public int getRealCount() {
		return mMessageList == null ? 0 : mMessageList.size();
	}

	@Override
	public Object getItem(int position) {
		return mMessageList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Reuses the holder stored in the view tag when a recycled view is given, then fills the three
	 * columns from the row at position.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ItemViewHolder holder;
		if (convertView == null) {
			holder = new ItemViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.kq_cqzl_item, null);
			holder.kq_cqzl_item_layout = convertView.findViewById(R.id.kq_cqzl_item_layout);
			holder.divider = convertView.findViewById(R.id.feild_item_divider);
			holder.col1 = (TextView) convertView.findViewById(R.id.kq_cqzl_col1);
			holder.col2 = (TextView) convertView.findViewById(R.id.kq_cqzl_col2);
			holder.col3 = (TextView) convertView.findViewById(R.id.kq_cqzl_col3);
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}

		holder.col1.setText(mMessageList.get(position).col1);
		holder.col2.setText(mMessageList.get(position).col2);
		holder.col3.setText(mMessageList.get(position).col3);
		// Each row's visibility comes from its group's isShown, so collapsing a group hides the
		// columns and divider of all its rows while the rows stay in the list.
		holder.col1.setVisibility(mMessageListGroup.get(mMessageList.get(position).groupId).isShown ? View.VISIBLE : View.GONE);
		holder.col2.setVisibility(mMessageListGroup.get(mMessageList.get(position).groupId).isShown ? View.VISIBLE : View.GONE);
		holder.col3.setVisibility(mMessageListGroup.get(mMessageList.get(position).groupId).isShown ? View.VISIBLE : View.GONE);
		holder.divider.setVisibility(mMessageListGroup.get(mMessageList.get(position).groupId).isShown ? View.VISIBLE : View.GONE); // 分组收起时隐藏分割线

		// A fresh listener is set on every bind so it captures the current position; with no
		// listener registered, taps do nothing.
		convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mItemClickedListener != null) {
							mItemClickedListener.onItemClick(v, position);
						}

					}
				});

		return convertView;
		}

	/**
	 * Groups follow consecutive runs only: names A, A, B, A give groupIds 0, 0, 1, 2, three
	 * ColumnBeans and firstPositionInList 0, 2, 3. Each columnName must be non-null because equals
	 * is called on it.
	 */
	private void getSectionIndicesAndGroupNames() {
		mMessageListGroup = new ArrayList<ColumnBean>();
		String groupName = null;// 标识上一个的groupName是什么
		for (int i = 0; i < mMessageList.size(); i++) {
			String columnName = mMessageList.get(i).columnName;
			// 如果columnName和上一个不同，就可以新建一个sectionIndex
			if (!columnName.equals(groupName)) {
				groupName = columnName;
				// The new group's index is the list size before the add, so ids run 0, 1, 2 in
				// order.
				mMessageList.get(i).groupId = mMessageListGroup.size();

				ColumnBean gp = new ColumnBean();
				gp.columnName = groupName;
				gp.columnValue = mMessageList.get(i).columnValue;

				gp.firstPositionInList = i;
				gp.isShown = mIsOpen;// 根据是否需要展开，  
				mMessageListGroup.add(gp);
			} else {
				// 如果columnName和上一个相同，说明还是一个section中 
				mMessageList.get(i).groupId = mMessageListGroup.size() - 1;
			}

		}

	}

	/**
	 * 创建单个组的样式
	 */
	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		final ItemHeaderViewHolder holder;
		if (convertView == null) {
			holder = new ItemHeaderViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.detail_feild_group, parent, false);
			holder.column_name = (TextView) convertView.findViewById(R.id.feild_columnName);
			holder.column_value = (TextView) convertView.findViewById(R.id.feild_columnValue);
			holder.imgArrow = (ImageView) convertView.findViewById(R.id.feild_group_arrow_iv);
			convertView.setTag(holder);
		} else {
			holder = (ItemHeaderViewHolder) convertView.getTag();
		}

		// The header reflects the group of the row at position, so any row of the group yields the
		// same name, value and arrow.
		ColumnBean gp = mMessageListGroup.get(mMessageList.get(position).groupId);

		holder.column_name.setText(gp.columnName);
		holder.column_value.setText(gp.columnValue);

		if (gp.isShown) {
			holder.imgArrow.setImageResource(R.drawable.ic_group_arrow_open);
		} else {
			holder.imgArrow.setImageResource(R.drawable.ic_group_arrow_close);
		}

		return convertView;
	}

	/**
	 * Rows sharing a groupId share one header; the id is the group's index in the group list.
	 */
	@Override
	public long getHeaderId(int position) {
		return mMessageList.get(position).groupId;
	}

	/**
	 * Flips isShown on the group owning the row at position and redraws, which updates both row
	 * visibility and the header arrow; calling it twice restores the original state.
	 */
	public void onListHeaderClicked(int position) {

		ColumnBean gp = mMessageListGroup.get(mMessageList.get(position).groupId);

		gp.isShown = !gp.isShown;// 更新是否显示

		notifyDataSetChanged();
	}

	private ItemClickedListener mItemClickedListener;

	@Override
	public void setOnItemClickedListener(ItemClickedListener listener) {
		mItemClickedListener = listener;
	}
	
	private ItemHeaderClickedListener mItemHeaderClickedListener;
	@Override
	public void setOnItemHeaderClickedListener(ItemHeaderClickedListener listener) {
		this.mItemHeaderClickedListener=listener;
	}
	
	@Override
	public ItemHeaderClickedListener getmItemHeaderClickedListener() {
		return mItemHeaderClickedListener;
	}

	public class ItemViewHolder {
		View kq_cqzl_item_layout;//点击事件
		TextView col1;// 第一列
		TextView col2;// 第二列
		TextView col3;// 第三列
		View divider;// 分割线
	}

	public class ItemHeaderViewHolder {
		TextView column_name;// 分组名
		TextView column_value;// 分组值
		ImageView imgArrow;// 箭头
	}

}
