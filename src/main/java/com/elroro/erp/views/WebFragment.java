/*
 * Fragment form of the web screen. It inflates the same web layout and toggles request_layout
 * through the ErpWebView listener callbacks. No call in it loads a URL.
 */
package com.elroro.erp.views;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elroro.erp.R;
import com.elroro.erp.base.BaseFragment;

public class WebFragment extends BaseFragment implements ErpWebView.ERPWebListener{
	/** webview */
	private ErpWebView mWebView;
	public TextView mRequestTv;
	public ProgressBar mProgressBar;
	public RelativeLayout mRequestLayout;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The view is inflated with a null root, so the XML root's layout params are not applied.
		// It is kept in the inherited mContentView, which initViews searches.
		mContentView = inflater.inflate(R.layout.web, null);
		initViews();
		return mContentView;
	}


	
	/**
	 * Must run after mContentView is inflated, because every lookup goes through it.
	 */
	private void initViews() {
		mWebView = (ErpWebView) mContentView.findViewById(R.id.webview);
		mWebView.setERPWebListener(this);
		mRequestLayout = (RelativeLayout) mContentView.findViewById(R.id.request_layout);
		mProgressBar = (ProgressBar) mContentView.findViewById(R.id.progressBar);
		mRequestTv = (TextView) mContentView.findViewById(R.id.request_tv);
		mProgressBar.setBackgroundColor(Color.parseColor("#00000000"));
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
