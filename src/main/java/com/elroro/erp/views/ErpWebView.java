/*
 * WebView that installs its own WebViewClient, so navigation stays inside the view, and reports
 * each page start and finish to an optional ERPWebListener.
 */
package com.elroro.erp.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 在本页面内加载网页，开始和结束时通知ERPWebListener
 */
public class ErpWebView extends WebView {

	private ERPWebListener mListener;

	public ErpWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// The listener is read at each event, so it can be set or replaced after
				// construction; when none is set, the events are ignored.
				if (mListener != null) {
					mListener.loadingUrl();
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				if (mListener != null) {
					mListener.onFinish();
				}
			}
		});
	}

	public void setERPWebListener(ERPWebListener listener) {
		mListener = listener;
	}

	public interface ERPWebListener {
		void loadingUrl();

		void onFinish();
	}
}
