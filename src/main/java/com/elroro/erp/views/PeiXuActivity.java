/*
 * Lists training notices fetched from the HR server, inside a SwipeRefreshLayout. loadData runs
 * 800 ms after creation and again on every pull-to-refresh. Both callbacks stop the refresh
 * spinner before handing the body to parseData, which reads the JSON envelope and binds a
 * PeiXuAdapter on success. Otherwise it switches to the shared empty view or to token-expiry
 * handling. The header's right button opens DetailActivity with a fixed title and URL.
 */
package com.elroro.erp.views;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.elroro.erp.R;
import com.elroro.erp.adapter.PeiXuAdapter;
import com.elroro.erp.base.BaseActivity;
import com.elroro.erp.common.Constants;
import com.elroro.erp.common.PeiXunBean;
import com.elroro.erp.utils.JsonUtil;
import com.elroro.erp.utils.Utils;

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 培训通知
 * **/
public class PeiXuActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{

	/**
	 * The swipe container wraps mListview, so noDataView and hasDataView toggle the whole
	 * container rather than the list itself.
	 */
	private SwipeRefreshLayout mSwipeLayout;
	private ListView mListview; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.peixu_tongzhi);
		initHeaderView();
		initViews();
		initSwipeRefresh();
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				loadData();
			}
		}, 800);
	}
	
	@Override
	public void headerRightClick() {
		super.headerLeftClick();
		// Supplies the same two extras DetailActivity reads in onCreate: its title and the URL it
		// loads.
		Intent it = new Intent(mContext , DetailActivity.class);
		it.putExtra("DETAIL_TITLE_KEY", "学习成长");
		it.putExtra("DETAIL_URL_KEY", "http://files.example/advisory/erp/studygrow.txt");
		startActivity(it);
	}

	protected void loadData() {
		// The session token is sent as a jsessionid path parameter, so a stale
		// Constants.USER_ACCESSTOKEN_VALUE produces the expiry response handled in parseData.
		String url = "http://erp-server.example:37084/hr/tr/traiNotice;jsessionid=" + Constants.USER_ACCESSTOKEN_VALUE ;
		FinalHttp fh = new FinalHttp();
		fh.get(url, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t, String url) {
				super.onSuccess(t, url);
				Utils.i(t);
				// Refreshing is cleared before parsing, so the pull indicator stops even if
				// parsing ends in the empty view.
				mSwipeLayout.setRefreshing(false);
				parseData(t);
			}
			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				mSwipeLayout.setRefreshing(false);
				noDataView(null);
				showToast(mContext, strMsg);
			}
		});
	}
	
	protected void parseData(String data){
		if(TextUtils.isEmpty(data)){
			noDataView(null);
			return ;
		}
		try {
			JSONObject obj = new JSONObject(data);
			// The "code" value is parsed as an integer here, unlike DetailActivity, which compares
			// it as text; 0 means success.
			int result = Integer.parseInt(JsonUtil.parseJsonBykey(obj, "code"));
			if(result==0){
				List<PeiXunBean> fBeans = JsonUtil.parsePeiXunData(JsonUtil.parseJsonBykey(obj, "data"));
				if(fBeans==null || fBeans.size()==0){
					noDataView(null);
					return ;
				}
				hasDataView();
				PeiXuAdapter pxAdapter = new PeiXuAdapter(mContext, fBeans);
				mListview.setAdapter(pxAdapter);
			}else if(JsonUtil.parseJsonBykey(obj, "msg").contains("过期")){
				Utils.accessTokenOver(mContext);
			}else{
				noDataView(JsonUtil.parseJsonBykey(obj, "msg"));
			}

		} catch (JSONException e) {
			noDataView(e.getMessage());
			e.printStackTrace();
		}
	}
	
    private void initSwipeRefresh() {
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
    }
    
	/**
	 * 没有查询到数据 或者数据出错
	 * */
	public void noDataView(String msg){
		// Hides the entire swipe container, so the pull gesture is out of view until a later load
		// calls hasDataView.
		mSwipeLayout.setVisibility(View.GONE);
		mRequestLayout.setVisibility(View.VISIBLE);
		mProgressBar.setVisibility(View.INVISIBLE);
		mRequestTv.setText("没有查询到数据 :(");
		if(!TextUtils.isEmpty(msg)){
			showToast(mContext, msg);
		}
	}
	
	public void hasDataView(){
		mSwipeLayout.setVisibility(View.VISIBLE);
		mRequestLayout.setVisibility(View.GONE);
	}

	private void initViews() {
		mListview = (ListView) findViewById(R.id.listview);
		mSwipeLayout = (SwipeRefreshLayout)findViewById(R.id.swipe_container);
		initRequestLayout();
		
		mHeaderCenterTv.setText("培训通知");
		mHeaderLeftTv.setText("返回");
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh reuses the same request and parse path as the first load.
		loadData();
	}
}
