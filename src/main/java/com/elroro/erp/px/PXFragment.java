/*
 * Holds two query modes chosen by a radio group: a notice page and a monthly learning search. The
 * selected mode is held as a title string, which also shows or hides the month picker. When a
 * query is triggered, the notice mode opens DetailActivity directly with a prebuilt address. The
 * search mode builds an address from the picked year and month and passes it to the base class's
 * onChaXunAction.
 */
package com.elroro.erp.px;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.elroro.erp.R;
import com.elroro.erp.base.BaseFragment;
import com.elroro.erp.common.Constants;
import com.elroro.erp.views.DetailActivity;

/**
 * @ClassName: PXFragment.java
 * @Description: 培训考勤 培训考勤模块的内容，支持以下功能：（1）培训通知（2）学习成长
 */
public class PXFragment extends BaseFragment implements BaseFragment.ChaxunListener {
	private RadioGroup mRgp;
	/**
	 * Starts in notice mode, matching the month picker being hidden in initViews.
	 */
	private String mPXDetailTitle = PXTZ;
	private String mNoticUrl;
	private String mUrl;

	public final static String PXTZ = "培训通知";
	public final static String XXCZ = "学习成长";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mContentView = inflater.inflate(R.layout.px, null);
		initBaseViews(this);
		initPickerView1();
		initCalendar();
		initViews();
		initPxDataPicker();
		// Built once, when the view is created, so it keeps the token value from that moment; the
		// search address reads the token again on every query.
		mNoticUrl ="http://hr-portal.example:37084/hr/tr/traiNotice"
				+ ";jsessionid="
				+ Constants.USER_ACCESSTOKEN_VALUE;
		return mContentView;
	}

	private void initPxDataPicker() {
		data_picker_tv1.setText("请选择要查询的月份：");
		setDataPickerType(DATA_PICKER_YEARMONTH);
		initPickerData();
	}

	private void initViews() {
		// Hidden at first because the default mode, notice, needs no month.
		data_picker_layout1.setVisibility(View.GONE);
		mRgp = (RadioGroup) mContentView.findViewById(R.id.kq_rg);
		mRgp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.rg_pxtz_rb) {
					mPXDetailTitle = PXTZ;
					data_picker_layout1.setVisibility(View.GONE);
				} else if (checkedId == R.id.rg_xxcz_rb) {
					mPXDetailTitle = XXCZ;
					data_picker_layout1.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	@Override
	public void onChaXunAction() {
		Intent webIt = null;
		if (TextUtils.equals(mPXDetailTitle, PXTZ)) {
			webIt = new Intent(mContext, DetailActivity.class);
			webIt.putExtra("DETAIL_URL_KEY", mNoticUrl);
			webIt.putExtra("DETAIL_TITLE_KEY", PXTZ);
			startActivity(webIt);
		} else if (TextUtils.equals(mPXDetailTitle, XXCZ)) {
			// Begin and end use the same year and month, so the search covers exactly one month.
			// mMonth is sent plus one: for mMonth 0 the query carries begMonth=1 and endMonth=1.
			String url = "http://hr-portal.example:37084/hr/tr/learnSearch" + ";jsessionid="
					+ Constants.USER_ACCESSTOKEN_VALUE + "?begYear=" + mYear +
					"&begMonth=" + (mMonth + 1) +
					"&endYear=" + mYear +
					"&endMonth=" + (mMonth + 1);
			onChaXunAction(mPXDetailTitle, url);
		}
	}

}
