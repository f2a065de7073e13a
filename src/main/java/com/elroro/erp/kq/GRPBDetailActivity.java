/*
 * Personal schedule screen that takes a URL and title from intent extras and fetches the URL after
 * a short delay. The reply is a JSON envelope: code "0" passes its data string to a background
 * task, which parses it into GrpbBean rows. Each row shows date, shift and attendance flag, with
 * the flag turned red when it contains a marker character. Failures, other codes and empty lists
 * show the no-data placeholder. An expiry message instead goes to Utils.accessTokenOver.
 */
package com.elroro.erp.kq;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elroro.erp.R;
import com.elroro.erp.base.BaseActivity;
import com.elroro.erp.bean.GrpbBean;
import com.elroro.erp.utils.JsonUtil;
import com.elroro.erp.utils.Utils;

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class GRPBDetailActivity extends BaseActivity{

	private String title;
	private ListView mListView;
	private DataAdapter mAdapter;
	private String url;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kq_grpb_list);
		Intent it = getIntent();
		url = it.getStringExtra("DETAIL_URL_KEY");
		title = it.getStringExtra("DETAIL_TITLE_KEY");

		initViews();
		// The fetch is delayed 500 ms after the views are set up, so the list and request layout
		// already exist when the callbacks touch them.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				loadData();
			}
		}, 500);
	}

	protected void loadData() {
		FinalHttp fh = new FinalHttp();
		fh.get(url, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				Utils.i(t);
				parseData(t);
			}
			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				noDataView(null);
				showToast(mContext, strMsg);
			}
		});
	}
	public void hasDataView() {
		mListView.setVisibility(View.VISIBLE);
		mRequestLayout.setVisibility(View.GONE);
	}
	private void parseData(String data) {
		if(TextUtils.isEmpty(data)){
			noDataView(null);
		}else{
			try {
				JSONObject obj = new JSONObject(data);
				// Only the exact string "0" counts as success.
				if(TextUtils.equals(JsonUtil.parseJsonBykey(obj, "code"), "0")){
					JsonTask task = new JsonTask();
					task.execute(JsonUtil.parseJsonBykey(obj, "data"));
				}else{
					// On this branch the views are left untouched and control passes to
					// Utils.accessTokenOver.
					if(JsonUtil.parseJsonBykey(obj, "msg").contains("过期")){
						Utils.accessTokenOver(mContext);
					}else{
						noDataView(null);
					}
				}
			} catch (JSONException e) {
				// Malformed JSON shows the placeholder and toasts the parser's message.
				noDataView(e.getMessage());
				e.printStackTrace();
			}
		}
	}

	public void noDataView(String msg) {
		mListView.setVisibility(View.GONE);
		mRequestLayout.setVisibility(View.VISIBLE);
		mProgressBar.setVisibility(View.INVISIBLE);
		mRequestTv.setText("没有查询到数据 :(");
		if (!TextUtils.isEmpty(msg)) {
			showToast(mContext, msg);
		}
	}

	private void initViews() {
		initHeaderView();
		initRequestLayout();
		mListView = (ListView) findViewById(R.id.list);
		mHeaderCenterTv.setText(title);
		mHeaderLeftTv.setText("返回");
	}
	/**
	 * Wraps the parsed list as given; getItemId returns 0 for every row, so ids cannot tell rows
	 * apart.
	 */
	private class DataAdapter extends BaseAdapter{
		private List<GrpbBean> mFeilds;
		private Context mContext;
		public DataAdapter(Context c, List<GrpbBean> fBeans) {
			mContext = c;
			mFeilds = fBeans;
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
			// Recycled rows are reused; a new row is inflated against the parent without being
			// attached, so it gets the list's layout parameters.
			if(convertView == null){
				convertView = LayoutInflater.from(mContext).inflate(R.layout.kq_grpb_list_item, parent, false);
			}
			TextView banci = Utils.getAdapterView(convertView, R.id.kq_grpd_item_banci);
			TextView riqi = Utils.getAdapterView(convertView, R.id.kq_grpd_item_riqi);
			TextView chuqin = Utils.getAdapterView(convertView, R.id.kq_grpd_item_chuqin);

			GrpbBean bean = mFeilds.get(position);
			riqi.setText(bean.date);
			banci.setText(bean.clazz);
			chuqin.setText(bean.attFlg);

			// The color is set on both branches because a recycled row keeps its old color.
			// Without the else, a row reused from a red row would stay red.
			if(bean.attFlg.contains("未")){
				chuqin.setTextColor(Color.parseColor("#ff0000"));
			}else{
				chuqin.setTextColor(Color.parseColor("#000000"));
			}
			return convertView;
		}
	}
	private class JsonTask extends AsyncTask<String, Integer, List<GrpbBean>>{
		@Override
		protected List<GrpbBean> doInBackground(String... params) {
			// No exception is caught here; a null or empty result makes onPostExecute show the
			// placeholder.
			return JsonUtil.parseGrpbData(params[0]);
		}
		@Override
		protected void onPostExecute(List<GrpbBean> fBeans) {
			super.onPostExecute(fBeans);
			if(fBeans != null && fBeans.size() != 0){
				hasDataView();
				// A new adapter is built for each successful result.
				mAdapter = new DataAdapter(mContext, fBeans);
				mListView.setAdapter(mAdapter);
			}else{
				noDataView(null);
			}
		}
	}
}
