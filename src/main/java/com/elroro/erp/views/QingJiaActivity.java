/*
 * Lets the user submit a leave request made of a leave type, a start and end date-time and a short
 * text. The leave types come from JSON stored under "QINGJIA_TYPE_KEY" in shared preferences and
 * fill the spinner. qjType keeps the key of the selected type. Tapping either date view opens a
 * picker that writes into that view. On submit, headerRightClick checks the text, encodes the text
 * and both dates, and sends them in a GET request with the session token. While the request runs
 * it shows a progress dialog. The response either reports success and goes back, or shows the
 * server's message.
 */
package com.elroro.erp.views;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.elroro.erp.R;
import com.elroro.erp.base.BaseActivity;
import com.elroro.erp.bean.ResultData;
import com.elroro.erp.common.Constants;
import com.elroro.erp.common.KeyValueBean;
import com.elroro.erp.file.SharedPreferenceService;
import com.elroro.erp.utils.CustomToast;
import com.elroro.erp.utils.DateTimePickDialogUtil;
import com.elroro.erp.utils.InitUtils;
import com.elroro.erp.utils.JsonUtil;
import com.elroro.erp.utils.Utils;
import com.alsavo.ddalert.DDAlert;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * 请假
 */
public class QingJiaActivity extends BaseActivity {
	private Spinner mSpinner;
	
	private BackGroundTextView mCongTv;
	private String initStartDateTime = "2013年9月3日 14:44"; // 初始化开始时间
	private BackGroundTextView mDaoTv;
	
	private EditText mQJContentEt;
	/**
	 * Holds the key, not the display text, of the chosen leave type and starts as "01" until the
	 * spinner reports a selection.
	 */
	private String qjType = "01";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qingjia);
		initHeaderView();
		initViews();
		String qjStr = SharedPreferenceService.getInstance(this).get("QINGJIA_TYPE_KEY", null);
		final List<KeyValueBean> qjTypeBeans = JsonUtil.parseQingJiaPData(qjStr);
		List<String> qjDatas = new ArrayList<String>();
		// With no stored types, InitUtils.initQingjia is called and the spinner stays empty for
		// this screen.
		if(qjTypeBeans == null || qjTypeBeans.size() == 0) {
			//如果没有请假类别
			InitUtils.initQingjia(this, true);
		} else {
			// Display values are added in the same order as qjTypeBeans, so a spinner position is
			// also an index into qjTypeBeans.
			for(KeyValueBean b : qjTypeBeans) {
				qjDatas.add(b.value);
			}
		}
		ArrayAdapter<String> arr_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, qjDatas);  
        arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
        mSpinner.setAdapter(arr_adapter);
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Relies on that shared order to map the selected row to its type key.
				qjType = qjTypeBeans.get(position).key;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
        	
        });
	}
	
	
	public int data_picker_day1, data_picker_month1, data_picker_year1, data_picker_day2, data_picker_month2, data_picker_year2;
	public void initCalendar() {
		
		// The pattern's 年, 月 and 日 markers are what parseData later replaces, so the two must
		// change together.
		initStartDateTime = new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(System.currentTimeMillis());
		// The end time is the start plus 1000*60*60*24 = 86,400,000 ms, one day later.
		initEndDateTime = new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(System.currentTimeMillis() + 1000 * 60 * 60 * 24);
		mCongTv.setText(initStartDateTime);
		mDaoTv.setText(initEndDateTime);
		
	}
	
	private void initViews() {
		mSpinner = (Spinner) findViewById(R.id.qingjia_leibei_sp);
		mHeaderLeftTv.setText("返回");
		mHeaderRightTv.setText("提交");
		mHeaderCenterTv.setText("我要请假");
		
		mCongTv = (BackGroundTextView) findViewById(R.id.qingjia_data_cong_tv);
		mDaoTv = (BackGroundTextView) findViewById(R.id.qingjia_data_dao_tv);
		mQJContentEt = (EditText) findViewById(R.id.qingjia_content_et);
		
		// Must run after both date views are found, because it writes their text.
		initCalendar();
		
		mCongTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 从
				DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
						QingJiaActivity.this, initStartDateTime);
				dateTimePicKDialog.dateTimePicKDialog(mCongTv);

			}
		});

		mDaoTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 到
				DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
						QingJiaActivity.this, initEndDateTime);
				dateTimePicKDialog.dateTimePicKDialog(mDaoTv);
			}
		});
	}
	private String initEndDateTime = "2014年8月23日 17:44"; // 初始化结束时间
	@Override
	public void headerRightClick() {
		super.headerRightClick();
		String qjContent = mQJContentEt.getText().toString();
		// Blank text is rejected before the length check, so an empty entry always shows the "fill
		// in" toast.
		if(TextUtils.isEmpty(qjContent)) {
			CustomToast.makeText(mContext, "请填写请假内容", 2000).show();
		} else if (qjContent.length() > 30){
			CustomToast.makeText(mContext, "请假内容不能超过30字", 2000).show();
		}else {
			try {
				final Dialog submitDialog = DDAlert.showAlertProgress(mContext, "正在提交，请稍等...", DDAlert.DDALERT_PROGRESS_VERTICAL);
				// Both dates are read from the views' current text, so whatever the pickers wrote
				// is what gets sent.
				String url = "http://erp.example:37084/hr/at/askLeave;jsessionid=" + Constants.USER_ACCESSTOKEN_VALUE + ("?content=" + Utils.enCodeUtf8(qjContent) + "&type=" + qjType + "&begDat=" + parseData(mCongTv.getText().toString()) + "&endDat=" + parseData(mDaoTv.getText().toString()));
				FinalHttp fh = new FinalHttp();
				fh.get(url, new AjaxCallBack<String>(){

					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						Utils.i(t);
						// The dialog is dismissed in both callbacks, so it closes whether the
						// request succeeds or fails.
						submitDialog.dismiss();
						ResultData rData = new ResultData(t);
						// An expired session is handled first, before the result code is read.
						if(Utils.isAccessTokenOver(rData)) {
							Utils.accessTokenOver(mContext);
						} else {
							// Only code "0" counts as success. Any other code shows the server's
							// msg and keeps the screen open.
							if(rData != null && TextUtils.equals(rData.code, "0")) {
								CustomToast.makeText(mContext, "提交成功", 2000).show();
								goBack();
							} else {
								CustomToast.makeText(mContext, rData.msg, 2000).show();
							}
						}
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						submitDialog.dismiss();
						CustomToast.makeText(mContext, strMsg, 2000).show();
					}
					
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Turns display text such as "yyyy年MM月dd日 HH:mm" into "yyyy-MM-dd HH:mm" and then URL-encodes
	 * it. Returns null if the encoding fails.
	 */
	private String parseData(String data) {
		String s = null;
		try {
			s = Utils.enCodeUtf8(data.replace("年", "-").replace("月", "-").replace("日", ""));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return s;
	}


	@Override
	public void headerLeftClick() {
		super.headerLeftClick();
		goBack();
	}
}
