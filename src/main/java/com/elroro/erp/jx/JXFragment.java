/*
 * Performance query screen with a two-option radio group that swaps the endpoint and the title
 * used by the next query. The query button calls onChaXunAction. That method joins the current
 * endpoint, the session token, the year and the one-based month into a URL, then hands it with the
 * current title to the base class.
 */
package com.elroro.erp.jx;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.elroro.erp.R;
import com.elroro.erp.base.BaseFragment;
import com.elroro.erp.common.Constants;

public class JXFragment extends BaseFragment implements BaseFragment.ChaxunListener {
	/**
	 * The defaults match the first radio option, so a query made before touching the group still
	 * uses this endpoint and title.
	 */
	String jxUrl = "http://hr-portal.example:37084/hr/pe/meriPaySearch";
	String title = "绩效工资";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		mContentView = inflater.inflate(R.layout.jx_layout, null);
		initBaseViews(this);
		initPickerView1();
		initCalendar();
		// The picker type is set before initPickerData so the picker is built for year and month.
		setDataPickerType(DATA_PICKER_YEARMONTH);
		initPickerData();
		initViews();
		return mContentView;
	}

	private void initViews() {
		RadioGroup rg=(RadioGroup) mContentView.findViewById(R.id.kq_rg);
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Any other checked id leaves the previous endpoint and title in place.
				if (checkedId==R.id.rg_jxgz_rb) {
					rg_jxgz_rb();
				}else if (checkedId==R.id.rg_jxdf_rb) {
					rg_jxdf_rb();
				}
			}
		});
	}
	protected void rg_jxdf_rb() {
		jxUrl="http://hr-portal.example:37084/hr/pe/meriScorSearch";
		title = "绩效得分";
	}

	protected void rg_jxgz_rb() {
		jxUrl="http://hr-portal.example:37084/hr/pe/meriPaySearch";
		title = "绩效工资";
	}
	
	@Override
	public void onChaXunAction() {
		// For example, month index 4 produces month=5; the year is sent exactly as held in mYear.
		String url=jxUrl+";jsessionid="+Constants.USER_ACCESSTOKEN_VALUE +"?year="+mYear+"&month="+(mMonth+1);
		onChaXunAction(title,url);
	}

}
