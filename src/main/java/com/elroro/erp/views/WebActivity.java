/*
 * Shows a web page in ErpWebView, taking the page address from the "url" intent extra and the
 * header title from the "title" extra. As the view's listener, it shows request_layout while a URL
 * loads and hides it when loading finishes. The left header button steps back through web history,
 * and the right one leaves the activity.
 */
package com.elroro.erp.views;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elroro.erp.R;
import com.elroro.erp.base.BaseActivity;

/**
 * 通过Url加载网页的页面
 */
public class WebActivity extends BaseActivity implements ErpWebView.ERPWebListener{
	/** 加载的页面url, title */
	private String mUrl, mTitle;
	/** webview */
	private ErpWebView mWebView;
	public TextView mRequestTv;
	public ProgressBar mProgressBar;
	public RelativeLayout mRequestLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent webIntent = getIntent();
		// Without an intent the activity finishes and never sets a layout.
		if(webIntent == null){
			finish();
		} else {
			mUrl = webIntent.getStringExtra("url");
			mTitle = webIntent.getStringExtra("title");
			
			setContentView(R.layout.web);
			initHeaderView();
			initViews();
			// The listener is registered in initViews first, so the loading callbacks can already
			// toggle the overlay.
			mWebView.loadUrl(mUrl);
		}
	}


	
	private void initViews() {
		mWebView = (ErpWebView) findViewById(R.id.webview);
		mWebView.setERPWebListener(this);
		mRequestLayout = (RelativeLayout) findViewById(R.id.request_layout);
		mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
		mRequestTv = (TextView) findViewById(R.id.request_tv);
		// "#00000000" is ARGB with zero alpha, so the bar gets a fully transparent background.
		mProgressBar.setBackgroundColor(Color.parseColor("#00000000"));
		mHeaderCenterTv.setText(mTitle);
		mHeaderLeftTv.setText("返回");
		mHeaderRightTv.setText("关闭");
	}
	
	public void webGoBack() {
		if(mWebView != null && mWebView.canGoBack()) {
			mWebView.goBack();
		}
	}
	
	public boolean canGoBack() {
		return mWebView != null && mWebView.canGoBack();
	}
	
	/**
	 * Does not call super, so with no web history a left tap does nothing.
	 */
	@Override
	public void headerLeftClick() {
		webGoBack();
	}
	
	@Override
	public void headerRightClick() {
		super.headerRightClick();
		goBack();
	}

	@Override
	public void left2Right() {
		
	}
	
	@Override
	public void onFinish() {
		mRequestLayout.setVisibility(View.GONE);
	}

	@Override
	public void loadingUrl() {
		mRequestLayout.setVisibility(View.VISIBLE);
	}
}
