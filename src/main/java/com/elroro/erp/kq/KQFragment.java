/*
 * Attendance query screen with three modes picked by a radio group. Each mode sets an endpoint
 * prefix, a picker type and which date pickers show. The mode title stored in mKQDetailTitle also
 * decides what the query button does: schedule and attendance-data queries open their own detail
 * activities with the URL and title as extras, while the daily-attendance query sends a start and
 * end date range to the base class.
 */
package com.elroro.erp.kq;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.elroro.erp.R;
import com.elroro.erp.base.BaseFragment;
import com.elroro.erp.common.Constants;

public class KQFragment extends BaseFragment implements BaseFragment.ChaxunListener {

	/**
	 * These titles also act as mode keys; onChaXunAction compares mKQDetailTitle against them with
	 * equals.
	 */
	private static final String CQZL = "出勤资料";
	private static final String GRPB = "个人排班";
	private static final String MRCQ = "每日出勤";

	private RadioGroup mKqrg;
	/**
	 * Each prefix already ends with the session parameter name, so onChaXunAction appends the
	 * token directly.
	 */
	private String mKqUrl = "http://hr-portal.example:37084/hr/at/arraSearch;jsessionid=";

	String mKQDetailTitle = GRPB;// 默认显示title
	private LinearLayout data_view_btn2_layout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mContentView = inflater.inflate(R.layout.kq_layout, null);
		initBaseViews(this);
		initPickerView1();
		initPickerView2();
		// Both picker views and the calendar must be ready before rg_grpb_rb, which sets picker
		// labels and visibility and calls initPickerData.
		initCalendar();

		// Sets the default schedule mode directly, before the listener is attached, so it does not
		// depend on a check-change event.
		rg_grpb_rb();
		initViews();
		return mContentView;
	}

	private void initViews() {
		mKqrg = (RadioGroup) mContentView.findViewById(R.id.kq_rg);
		mKqrg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The title is set before the mode method runs, and it alone picks the branch in
				// onChaXunAction.
				if (checkedId == R.id.rg_mrcq_rb) {
					mKQDetailTitle = MRCQ;

					rg_mrcq_rb();
				} else if (checkedId == R.id.rg_cqzl_rb) {
					mKQDetailTitle = CQZL;
					rg_cqzl_rb();
				} else if (checkedId == R.id.rg_grpb_rb) {
					mKQDetailTitle = GRPB;
					rg_grpb_rb();
				}
			}
		});
	}

	public void rg_mrcq_rb() {
		mKqUrl = "http://hr-portal.example:37084/hr/at/attendSearch;jsessionid=";
		setDataPickerType(DATA_PICKER_YEARMONTHDAY);
		// Each time this mode is chosen, both ends of the range reset to the current mYear, mMonth
		// and mDay, so the range starts as a single day.
		data_picker_year1 = mYear;
		data_picker_month1 = mMonth;
		data_picker_day1 = mDay;
		data_picker_year2 = mYear;
		data_picker_month2 = mMonth;
		data_picker_day2 = mDay;
		data_picker_layout2.setVisibility(View.VISIBLE);
		data_picker_layout1.setVisibility(View.VISIBLE);
		initPickerData();
		data_picker_tv1.setText("请选择要查询的开始日期：");
		data_picker_tv2.setText("请选择要查询的结束日期：");
	}

	public void rg_cqzl_rb() {
		mKqUrl = "http://hr-portal.example:37084/hr/at/attendDataSearch;jsessionid=";
		// Year-only mode; the second picker is hidden, and the request sends only mYear.
		setDataPickerType(DATA_PICKER_YEAR);
		data_picker_tv1.setText("请选择要查询的年份：");
		data_picker_layout2.setVisibility(View.GONE);
		initPickerData();
	}

	public void rg_grpb_rb() {
		mKqUrl = "http://hr-portal.example:37084/hr/at/arraSearch;jsessionid=";
		setDataPickerType(DATA_PICKER_YEARMONTH);
		data_picker_tv1.setText("请选择要查询的月份：");
		data_picker_layout2.setVisibility(View.GONE);
		initPickerData();
	}

	@Override
	public void onChaXunAction() {
		String url;
		// A title matching none of the three constants builds no URL and does nothing.
		if (mKQDetailTitle.equals(GRPB)) {
			url = mKqUrl + Constants.USER_ACCESSTOKEN_VALUE + "?year=" + mYear
					+ "&month=" + (mMonth + 1);
			Intent it = new Intent(mContext, GRPBDetailActivity.class);
			it.putExtra("DETAIL_TITLE_KEY", mKQDetailTitle);
			it.putExtra("DETAIL_URL_KEY", url);
			startActivity(it);
		} else if (mKQDetailTitle.equals(MRCQ)) {
			// Both month indexes are sent plus one, so begin index 11 becomes begMonth=12; days
			// are sent unchanged.
			url = mKqUrl + Constants.USER_ACCESSTOKEN_VALUE + "?begYear="
					+ data_picker_year1 + "&begMonth=" + (data_picker_month1+1)
					+ "&begDay=" + data_picker_day1 + "&endYear="
					+ data_picker_year2 + "&endMonth=" + (data_picker_month2+1)
					+ "&endDay=" + data_picker_day2;
			onChaXunAction(mKQDetailTitle, url);
		} else if (mKQDetailTitle.equals(CQZL)) {
			url = mKqUrl + Constants.USER_ACCESSTOKEN_VALUE + "?year="
					+ mYear;
			Intent it = new Intent(mContext, CqzlDetailActivity.class);
			it.putExtra("DETAIL_TITLE_KEY", mKQDetailTitle);
			it.putExtra("DETAIL_URL_KEY", url);
			startActivity(it);
		}
	}
}
