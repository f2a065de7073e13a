/*
 * Fills a list with key/value rows, grouped under column headers, from a list of FeildBean
 * records. getView inflates or reuses a row, colors the value by its content, and shows the header
 * block only on the first row of each run of equal column names. Rows of one column must therefore
 * sit next to each other in the list.
 */
package com.elroro.erp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elroro.erp.R;
import com.elroro.erp.common.FeildBean;
import com.elroro.erp.utils.Utils;

import java.util.List;

public class FeildsAdapter extends BaseAdapter {
	
	private List<FeildBean> mFeilds;
	private Context mContext;

	public FeildsAdapter(Context context,List<FeildBean> mFeilds){
		this.mFeilds = mFeilds;
		mContext = context;
	}
	
	@Override
	public int getCount() {
		return mFeilds.size();
	}

	@Override
	public Object getItem(int position) {
		return mFeilds.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.feild_item, parent,false);
		}
		
		//内容
		TextView fKey = Utils.getAdapterView(convertView, R.id.feild_key);
		TextView fValue = Utils.getAdapterView(convertView, R.id.feild_value);
		//类别
		TextView fColumnName = Utils.getAdapterView(convertView, R.id.feild_columnName);
		TextView fColumnValue = Utils.getAdapterView(convertView, R.id.feild_columnValue);
		RelativeLayout fColumnLayout = Utils.getAdapterView(convertView, R.id.feild_column_layout);
		fKey.setText(mFeilds.get(position).key);
		String value = mFeilds.get(position).value;
		// Null or empty values are shown as the word for "unknown" in red. Values starting with
		// "-" and the exact strings "0" and "0.00" are also red; any other text, including "0.0",
		// is gray.
		if(TextUtils.isEmpty(value)){
			value = "未知";
			fValue.setTextColor(Color.parseColor("#FF0000"));
		}else{
			if(value.startsWith("-")||value.equals("0")||value.equals("0.00")){
				fValue.setTextColor(Color.parseColor("#FF0000"));
			}else{
				fValue.setTextColor(Color.parseColor("#999999"));
			}
		}
		fValue.setText(value);
		
		String curColumnName = mFeilds.get(position).columnName;
		fColumnName.setText(curColumnName);
		fColumnValue.setText(mFeilds.get(position).columnValue);
		
		// Each row is compared only with the row before it, so names A, A, B show the header on
		// rows 0 and 2 and hide it on row 1. TextUtils.equals treats two null names as equal.
		// Visibility is set in every branch because a recycled row may still carry an earlier
		// state.
		if(position == 0){
			fColumnLayout.setVisibility(View.VISIBLE);
		}else{
			String lastColumnName = mFeilds.get(position-1).columnName;
			if(TextUtils.equals(curColumnName, lastColumnName)){
				fColumnLayout.setVisibility(View.GONE);
			}else{
				fColumnLayout.setVisibility(View.VISIBLE);
			}
		}
		
		return convertView;
	}

}
