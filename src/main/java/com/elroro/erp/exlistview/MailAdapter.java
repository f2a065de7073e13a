/*
 * Feeds a sticky-header list of key/value field rows grouped into collapsible sections by
 * consecutive columnName. Construction assigns each FeildBean a groupId and builds matching
 * ColumnBeans; rows, headers and toggles all reach their group through that id. Binding colors a
 * value red when it is empty, negative or zero. Taps are forwarded only for rows that have a key.
 */
package com.elroro.erp.exlistview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elroro.erp.R;
import com.elroro.erp.common.ColumnBean;
import com.elroro.erp.common.FeildBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 分组字段列表的适配器
 *
 */
public class MailAdapter extends BaseMailAdapter
{
	private Context context;
	private List<FeildBean> mMessageList;
	private List<ColumnBean> mMessageListGroup;
	/**
	 * Starting isShown for each group; true builds every section expanded.
	 */
	private boolean mIsOpen;

	/**
	 * The given list is kept by reference and its groupId fields are rewritten; null or empty
	 * input leaves no groups and getCount returns 0.
	 */
	public MailAdapter(final Context context, List<FeildBean> message_list,boolean isOpen) {
		this.context = context;
		this.mMessageList = message_list;
		this.mIsOpen=isOpen;
		initMessageList(message_list);
	}

	private void initMessageList(List<FeildBean> message_list) {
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
	 * Binds one field row, reusing the holder from the tag on recycled views.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ItemViewHolder holder;
		if (convertView == null) {
			holder = new ItemViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.feild_item, null);
			holder.feild_item_layout = convertView.findViewById(R.id.feild_item_layout);
			holder.divider = convertView.findViewById(R.id.feild_item_divider);
			holder.key = (TextView) convertView.findViewById(R.id.feild_key);
			holder.value = (TextView) convertView.findViewById(R.id.feild_value);
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}

		String value =  mMessageList.get(position).value;
		final String key =  mMessageList.get(position).key;
		
		// A null or empty value is shown as blank text in red.
		if (TextUtils.isEmpty(value)) {
			value="";
			holder.value.setTextColor(Color.parseColor("#FF0000"));
		} else if (value.startsWith("-")||value.equals("0")||value.equals("0.00")) {//如果绩效的小于0
			holder.value.setTextColor(Color.parseColor("#FF0000"));
		} else {
			holder.value.setTextColor(Color.parseColor("#999999"));
		}

		holder.key.setText(key);
		holder.value.setText(value);
		// Visibility follows the group's isShown, so collapsed groups hide the key, value and
		// divider of each row.
		holder.key.setVisibility(mMessageListGroup.get(mMessageList.get(position).groupId).isShown ? View.VISIBLE : View.GONE);
		holder.value.setVisibility(mMessageListGroup.get(mMessageList.get(position).groupId).isShown ? View.VISIBLE : View.GONE);
		holder.divider.setVisibility(mMessageListGroup.get(mMessageList.get(position).groupId).isShown ? View.VISIBLE : View.GONE); // 分组收起时隐藏分割线

		convertView.setOnClickListener(new View.OnClickListener() {// 如果没有key了，就是属于特殊
					@Override
					public void onClick(View v) {
						// Rows with a null or empty key swallow taps; others report their position
						// to the registered listener, if any.
						if (!TextUtils.isEmpty(key)) {
							if (mItemClickedListener != null) {
								mItemClickedListener.onItemClick(v, position);
							}
						}
					}
				});

		return convertView;
		}

	/**
	 * Builds groups from runs of equal columnName: A, A, B, A gives groupIds 0, 0, 1, 2, and the
	 * second A becomes a new group. Every columnName must be non-null because equals is called on
	 * it.
	 */
	private void getSectionIndicesAndGroupNames() {
		mMessageListGroup = new ArrayList<ColumnBean>();
		String groupName = null;// 标识上一个的groupName是什么
		for (int i = 0; i < mMessageList.size(); i++) {
			String columnName = mMessageList.get(i).columnName;
			// 如果columnName和上一个不同，就可以新建一个sectionIndex
			if (!columnName.equals(groupName)) {
				groupName = columnName;
				// Using the size before the add makes ids equal indexes into the group list.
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

		// Any row position maps to its group, so all rows of one group render the same header text
		// and arrow.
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
	 * The header id is the groupId, so adjacent rows with equal ids sit under one header.
	 */
	@Override
	public long getHeaderId(int position) {
		return mMessageList.get(position).groupId;
	}

	/**
	 * Flips the group's isShown and redraws; both row visibility and the arrow image read this
	 * flag, so one call collapses or expands the whole group.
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
		View feild_item_layout;//点击事件
		View divider;
		TextView key;// key值
		TextView value;// value值
	}

	public class ItemHeaderViewHolder {
		TextView column_name;// 分组名
		TextView column_value;// 分组值
		ImageView imgArrow;// 箭头
	}

}
