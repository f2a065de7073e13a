/*
 * Builds a monthly query screen whose button makes this fragment the query listener. When pressed,
 * the fragment builds a request URL from the session token and the picked year and month, and
 * passes it with a fixed title to the base class's two-argument onChaXunAction.
 */
package com.elroro.erp.gz;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.elroro.erp.R;
import com.elroro.erp.base.BaseFragment;
import com.elroro.erp.common.Constants;

public class GZFragment extends BaseFragment implements BaseFragment.ChaxunListener {

	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mContentView = inflater.inflate(R.layout.gz, null);
		// Must run after mContentView is assigned, because it looks up the query button inside the
		// inflated layout.
		initBaseViews(this);
		initPickerView1();
		initCalendar();
		initGZViews();
		return mContentView;
	}

	@Override
	public void initBaseViews(ChaxunListener ls) {
		mCxListener = ls;
		chaxun_btn = (Button) mContentView.findViewById(R.id.chaxun_btn);
		chaxun_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mCxListener.onChaXunAction();
			}
		});
	}

	private void initGZViews() {
		// The picker type has to be set before initPickerData so the picker data is built for year
		// and month only.
		setDataPickerType(DATA_PICKER_YEARMONTH);
		initPickerData();
		data_picker_tv1.setText("请选择要查询的月份：");
	}

	@Override
	public void onChaXunAction() {
		// mMonth is treated as zero-based and sent plus one, so index 0 goes out as month=1; the
		// session token rides as a path parameter ahead of the query string.
		String url = "http://hr-portal.example:37084/hr/wa/wageSearch;jsessionid="
				+ Constants.USER_ACCESSTOKEN_VALUE
				+ "?year="
				+ mYear
				+ "&month=" + (mMonth + 1);
		onChaXunAction("工资", url);
	}
}
