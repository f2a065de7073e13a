/*
 * Shows a list screen for a URL and title passed in the starting Intent. One second after
 * creation, loadData fetches the URL with FinalHttp, and parseData checks the JSON envelope. On
 * code "0", the "data" part goes to JsonTask, which parses it off the main thread and then binds a
 * MailAdapter with a header-click handler. Other results either hand off to the token-expiry path
 * or switch to the shared empty view, toggled by noDataView and hasDataView.
 */
package com.elroro.erp.views;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.elroro.erp.R;
import com.elroro.erp.base.BaseActivity;
import com.elroro.erp.common.FeildBean;
import com.elroro.erp.exlistview.ItemClickedListener;
import com.elroro.erp.exlistview.ItemHeaderClickedListener;
import com.elroro.erp.exlistview.MailAdapter;
import com.elroro.erp.exlistview.MailListView;
import com.elroro.erp.utils.JsonUtil;
import com.elroro.erp.utils.Utils;

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailActivity extends BaseActivity{

	private MailListView mListView ;
	private MailAdapter mMailAdapter = null ;
	/**
	 * Both values are read from the Intent extras DETAIL_URL_KEY and DETAIL_TITLE_KEY in onCreate,
	 * and they are null if the caller did not supply them.
	 */
	private String mLoadUrl  , mTitle ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail);
		Intent it = getIntent();
		mLoadUrl = it.getStringExtra("DETAIL_URL_KEY");
		mTitle = it.getStringExtra("DETAIL_TITLE_KEY");
		initView();
		// initView must run first: loadData's callbacks toggle mListView and mRequestLayout, which
		// only exist after it.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				loadData();
			}
		}, 1000);
	}
	
	/**
	 * 没有查询到数据 或者数据出错
	 * */
	public void noDataView(String msg){
		// Hides the list and shows the request layout with its progress bar stopped, and shows msg
		// as a toast only when it is non-empty.
		mListView.setVisibility(View.GONE);
		mRequestLayout.setVisibility(View.VISIBLE);
		mProgressBar.setVisibility(View.INVISIBLE);
		mRequestTv.setText("没有查询到数据 :(");
		if(!TextUtils.isEmpty(msg)){
			showToast(mContext, msg);
		}
	}
	
	public void hasDataView(){
		mListView.setVisibility(View.VISIBLE);
		mRequestLayout.setVisibility(View.GONE);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Runs JsonUtil.parseERPData in the background; any exception is printed and turned into a
	 * null result, which onPostExecute treats the same as an empty list.
	 */
	private class JsonTask extends AsyncTask<String, Integer, List<FeildBean>> {

		@Override
		protected List<FeildBean> doInBackground(String... params) {
			List<FeildBean> fBeans = null;
			try {
				fBeans = JsonUtil.parseERPData(params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return fBeans;
		}
		@Override
		protected void onPostExecute(List<FeildBean> fBeans) {
			if(fBeans==null || fBeans.size()==0){
				noDataView(null);
				return;
			}
			hasDataView();
			// A new adapter is built on every successful load, and the header listener below reads
			// mMailAdapter at click time, so it always uses the latest one.
			mMailAdapter = new MailAdapter(mContext, fBeans , false);
			mListView.setAdapter(mMailAdapter);
			mListView.setOnItemHeaderClickedListener(new ItemHeaderClickedListener() {
				@Override
				public void onItemHeaderClick(View header, int headerPosition,long headerId) {
					if (mMailAdapter != null) {
						mMailAdapter.onListHeaderClicked(headerPosition);
					}
				}
			});
			mListView.setOnItemClickedListener(new ItemClickedListener() {
				@Override
				public void onItemClick(View item, int itemPosition) {}
			});
		}
	}
	
	private void parseData(String data){
		// Drops the response if the activity is already finishing, because the HTTP callback can
		// arrive after the user has left; the cast requires mContext to be an Activity.
		if(mContext==null || ((Activity) mContext).isFinishing()){
			return ;
		}
		if(TextUtils.isEmpty(data)){
			noDataView(null);
			return ;
		}
		try {
			JSONObject obj = new JSONObject(data);
			// Code "0" means success; otherwise a "msg" containing "过期" (expired) starts the
			// token-expiry handling, and any other failure shows the empty view without a toast.
			if(TextUtils.equals(JsonUtil.parseJsonBykey(obj, "code"), "0")){
				new JsonTask().execute(JsonUtil.parseJsonBykey(obj, "data"));
			}else{
				if(JsonUtil.parseJsonBykey(obj, "msg").contains("过期")){
					Utils.accessTokenOver(mContext);
				}else{
					noDataView(null);
				}
			}
		} catch (JSONException e) {
			// Malformed JSON shows the empty view and passes the parser's message to noDataView as
			// a toast.
			noDataView(e.getMessage());
			e.printStackTrace();
		}
	}
	
	private void loadData() {
		Utils.i(mLoadUrl);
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
				// A network failure shows the empty view first and then toasts the library's error
				// text.
				noDataView(null);
				showToast(mContext, strMsg);
			}
		});
	}
	

	@Override
	public void headerLeftClick() {
		super.headerLeftClick();
		goBack();
	}

	private void initView() {
		initHeaderView();
		initRequestLayout();
		// The list starts hidden behind the request layout, and only hasDataView makes it visible.
		mListView = (MailListView)findViewById(R.id.detail_listview);
		mListView.setVisibility(View.GONE);
		mRequestLayout.setVisibility(View.VISIBLE);
		
		mHeaderLeftTv.setText("返回");
		mHeaderCenterTv.setText(mTitle);
		mHeaderRightTv.setVisibility(View.GONE);
	}
}
