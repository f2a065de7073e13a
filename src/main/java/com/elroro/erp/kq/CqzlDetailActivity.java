/*
 * Detail screen that reads a URL and title from intent extras and shows a placeholder. After a
 * delay it fetches the URL with FinalHttp. The reply is read as JSON with code, msg and data keys.
 * Code "0" sends data to a background task, which builds ColiBean rows for a grouped MailListView.
 * Any other reply, failure or empty result shows the no-data placeholder, except an expiry
 * message, which goes to Utils.accessTokenOver.
 */
package com.elroro.erp.kq;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.elroro.erp.R;
import com.elroro.erp.base.BaseActivity;
import com.elroro.erp.bean.ColiBean;
import com.elroro.erp.exlistview.CqzlMailAdapter;
import com.elroro.erp.exlistview.ItemClickedListener;
import com.elroro.erp.exlistview.ItemHeaderClickedListener;
import com.elroro.erp.exlistview.MailListView;
import com.elroro.erp.utils.JsonUtil;
import com.elroro.erp.utils.Utils;

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class CqzlDetailActivity extends BaseActivity{

	private String mTitle;
	private String mLoadUrl;
	
	private MailListView mListView;
	/**
	 * Stays null until the first non-empty result arrives, which is why the header click handler
	 * checks it.
	 */
	private CqzlMailAdapter mMailAdapter = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail);
		Intent it = getIntent();
		mLoadUrl = it.getStringExtra("DETAIL_URL_KEY");
		mTitle = it.getStringExtra("DETAIL_TITLE_KEY");

		initView();

		// initView has already run, so loadData fires 1000 ms later on the main thread with all
		// views found.
		Handler h = new Handler();
		h.postDelayed(new Runnable() {
			public void run() {
				loadData();
			}
		}, 1000);
	}

	/**
	 * Hides the list, stops the spinner and shows the fixed placeholder text; a null or empty msg
	 * adds no toast.
	 */
	public void noDataView(String msg) {
		mListView.setVisibility(View.GONE);
		mRequestLayout.setVisibility(View.VISIBLE);
		mProgressBar.setVisibility(View.INVISIBLE);
		mRequestTv.setText("没有查询到数据 :(");

		if (!TextUtils.isEmpty(msg)) {
			showToast(mContext, msg);
		}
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
				// Only the exact string "0" counts as success; any other code goes to the error
				// branches below.
				if(TextUtils.equals(JsonUtil.parseJsonBykey(obj, "code"), "0")){
					JsonTask task = new JsonTask();
					task.execute(JsonUtil.parseJsonBykey(obj, "data"));
				}else{
					// On this branch the views are left as they are and control passes to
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

	private void loadData(){
		FinalHttp fh = new FinalHttp();
		fh.get(mLoadUrl, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t, String url) {
				super.onSuccess(t, url);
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
	/**
	 * Parses the data string off the main thread; a parse exception is caught, so the result
	 * becomes null and onPostExecute shows the placeholder.
	 */
	private class JsonTask extends AsyncTask<String, Integer, List<ColiBean>>{

		@Override
		protected List<ColiBean> doInBackground(String... params) {
			List<ColiBean> list = null;
			try {
				list = JsonUtil.parseCqzlData(params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return list;
		}
		@Override
		protected void onPostExecute(List<ColiBean> fBeans) {
			// Both a null list and an empty list fall through to the placeholder.
			if(fBeans != null && fBeans.size() != 0){
				hasDataView();
				mMailAdapter =  new CqzlMailAdapter(mContext, fBeans, false);
				mListView.setAdapter(mMailAdapter);
				// Header taps are forwarded to the adapter by item position.
				mListView.setOnItemHeaderClickedListener(new ItemHeaderClickedListener() {
					
					@Override
					public void onItemHeaderClick(View header, int itemPosition, long headerId) {
						if(mMailAdapter != null){
							mMailAdapter.onListHeaderClicked(itemPosition);
						}
					}
				});
				mListView.setOnItemClickedListener(new ItemClickedListener() {
					
					@Override
					public void onItemClick(View item, int itemPosition) {
					}
				});
			}else{
				noDataView(null);
			}
		}
	}
	
	@Override
	public void headerLeftClick() {
		super.headerLeftClick();
		goBack();
	}

	private void initView(){
		initHeaderView();
		initRequestLayout();
		mListView = (MailListView) findViewById(R.id.detail_listview);
		// The list stays hidden and the request layout shows until parsed data arrives.
		mListView.setVisibility(View.GONE);
		mRequestLayout.setVisibility(View.VISIBLE);
		
		mHeaderLeftTv.setText("返回");
		mHeaderCenterTv.setText(mTitle);
		mHeaderRightTv.setVisibility(View.GONE);
	}
}
