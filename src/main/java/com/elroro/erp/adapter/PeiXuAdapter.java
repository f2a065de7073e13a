/*
 * Lists training items as title and data rows, inflating each row view once and reusing it.
 * Tapping a row opens PeiXunDetailActivity with that row's PeiXunBean under "PEIXUN_BEAN_KEY".
 */
package com.elroro.erp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elroro.erp.R;
import com.elroro.erp.common.PeiXunBean;
import com.elroro.erp.views.PeiXunDetailActivity;

import java.util.List;

public class PeiXuAdapter extends BaseAdapter {
	
	private Context mContext;
	
	private List<PeiXunBean> mPeixuData;

	public PeiXuAdapter(Context context,List<PeiXunBean> mPeixuData) {
		mContext = context;
		this.mPeixuData = mPeixuData;
	}
	
	@Override
	public int getCount() {
		return mPeixuData.size();
	}

	@Override
	public Object getItem(int position) {
		return mPeixuData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		if(convertView == null){
			convertView = LayoutInflater.from(mContext)
					.inflate(R.layout.px_tongzhi_item, parent, false);
		}
		
		TextView title = (TextView) convertView.findViewById(R.id.tongzhi_title);
		TextView data = (TextView) convertView.findViewById(R.id.tongzhi_data);
		
		title.setText(mPeixuData.get(position).title);
		data.setText(mPeixuData.get(position).data);
		
		// A new listener is attached on every bind so that a recycled row captures the current
		// position rather than the one it was first built for.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,PeiXunDetailActivity.class);
				// The cast chooses a putExtra overload, so PeiXunBean must be Serializable or
				// Parcelable for this to compile.
				intent.putExtra("PEIXUN_BEAN_KEY", (PeiXunBean)getItem(position));
				mContext.startActivity(intent);
			}
		});
		
		return convertView;
	}

}
