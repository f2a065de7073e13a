/*
 * Collects a feedback entry in three steps through spinners and submits it over HTTP. Choosing
 * salary, performance or attendance in the first spinner maps the choice to "gz", "jx" or "kq".
 * getFBData then reads that category's cached JSON from SharedPreferenceService and fills the type
 * and content spinners from it. Their listeners record the chosen keys in mFbTypeKey and
 * mFbContentKey, and headerRightClick sends mFbgzjxkq with both keys as a GET request. When
 * nothing is cached, all three categories are requested through Utils.initFBDBData and the screen
 * closes.
 */
package com.elroro.erp.views;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.elroro.erp.R;
import com.elroro.erp.base.BaseActivity;
import com.elroro.erp.bean.ResultData;
import com.elroro.erp.common.Constants;
import com.elroro.erp.common.KeyValueBean;
import com.elroro.erp.common.QJTypeContentBean;
import com.elroro.erp.file.SharedPreferenceService;
import com.elroro.erp.utils.CustomToast;
import com.elroro.erp.utils.DDJsonUtils;
import com.elroro.erp.utils.Utils;
import com.alsavo.ddalert.DDAlert;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class FeedBackActivity extends BaseActivity {
	/**
	 * The String lists hold only the display values shown by the spinners, and the KeyValueBean
	 * lists keep the keys in the same order, so a spinner position indexes both.
	 */
	private List<String> mFbWoyaoData , mFbContentData , mFbTypeData;
	private Spinner mWoyaoSpinner , mTypeSpinner , mContentSpinner;
	private String  mFbgzjxkq , mFbTypeKey , mFbContentKey;
	private List<KeyValueBean> mFbTypeBeans , mFbContentBeans;
	private SharedPreferenceService mSf;
	/**
	 * Rebuilt by initFBTypeContentView each time the category changes, pointing at the freshly
	 * built mFbTypeData and mFbContentData lists.
	 */
	ArrayAdapter type_adapter  , content_adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_layout);
		mSf =  SharedPreferenceService.getInstance(this);
		mFbWoyaoData = new ArrayList<String>();
		initViews();
		initWoyaoDataView();
	}
	
	/**
	 * 初始化反馈类型下的反馈数据
	 * **/
	private void initFBTypeContentView(){
		type_adapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, mFbTypeData);
		type_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		content_adapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, mFbContentData);
		content_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mTypeSpinner.setAdapter(type_adapter);
		mContentSpinner.setAdapter(content_adapter);
		setSpinnerListener();
	}
	
	private void setSpinnerListener(){
		mTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
				// Correct only because mFbTypeData was filled by iterating mFbTypeBeans in order;
				// the content listener below relies on the same pairing.
				mFbTypeKey = mFbTypeBeans.get(position).key;
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});
		
		mContentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
				mFbContentKey = mFbContentBeans.get(position).key;
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});
	}

	/**
	 * 工资、绩效、考勤选择后，设置该类下的反馈内容
	 * **/
	private void initWoyaoDataView() {
		mFbWoyaoData.add("工资");
		mFbWoyaoData.add("绩效");
		mFbWoyaoData.add("考勤");
		ArrayAdapter woyao_adapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, mFbWoyaoData);
		woyao_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mWoyaoSpinner.setAdapter(woyao_adapter);
		// A Spinner reports its initial selection once the adapter is laid out, so position 0
		// (salary) loads without any user tap.
		mWoyaoSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
				if (position == 0) {
					getFBData("gz");
				} else if (position == 1) {
					getFBData("jx");
				} else if (position == 2) {
					getFBData("kq");
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});
	}

	/**
	 * @param type gz 工资、jx 绩效、kq 考勤
	 * **/
	private void getFBData(final String type) {
		// Stored before the cache lookup, so the submitted type always matches the last category
		// chosen even if that category's lists fail to load.
		mFbgzjxkq = type;
		String key = null;
		if(type.equals("gz")){
			key = "FB_GZ_KEY";
		}
		else if(type.equals("jx")){
			key = "FB_JX_KEY";
		}
		else if(type.equals("kq")){
			key = "FB_KQ_KEY";
		}
		// Each category is cached under its own preference key, and a missing entry yields null,
		// which sends control to the else branch that triggers a refetch.
		String fbData = mSf.get(key , null);
		QJTypeContentBean qjBean = DDJsonUtils.parseBean(fbData, QJTypeContentBean.class);
		if(qjBean !=null){
			// A cached bean with no types or no contents cannot fill either spinner, so the screen
			// reports bad data and closes instead of showing empty choices.
			if(qjBean.type==null || qjBean.type.size()<=0 || qjBean.content==null || qjBean.content.size()<=0){
				showToast(mContext, "数据返回有误，无反馈类型或反馈内容");
				finish();
				return ;
			}
			mFbContentBeans = qjBean.content;
			mFbTypeBeans = qjBean.type;
			mFbContentData = new ArrayList<String>();
			mFbTypeData = new ArrayList<String>();
			for (KeyValueBean kv : mFbTypeBeans) {
				mFbTypeData.add(kv.value);
			}
			for (KeyValueBean kv : mFbContentBeans) {
				mFbContentData.add(kv.value);
			}

			initFBTypeContentView();
			type_adapter.notifyDataSetChanged();
			content_adapter.notifyDataSetChanged();
		}else{
			// no cached data yet: fetch all three categories and close
			Utils.initFBDBData(mContext , "gz");
			Utils.initFBDBData(mContext , "jx");
			Utils.initFBDBData(mContext , "kq");
			finish();
		}
	}
	
	private void initViews() {
		initHeaderView();
		mWoyaoSpinner = (Spinner) findViewById(R.id.feedback_woyao_sp);
		mTypeSpinner = (Spinner) findViewById(R.id.feedback_type_sp);
		mContentSpinner = (Spinner) findViewById(R.id.feedback_content_sp);
		mHeaderCenterTv.setText("反馈");
		mHeaderRightTv.setText("提交");
		mHeaderLeftTv.setText("返回");
	}

	@Override
	public void headerLeftClick() {
		super.headerLeftClick();
		goBack();
	}
	@Override
	public void headerRightClick() {
		super.headerRightClick();
		// The progress dialog is dismissed in both callbacks, so every request outcome removes it.
		final Dialog progress = DDAlert.showAlertProgress(mContext, "正在提交反馈...");
		FinalHttp fh = new FinalHttp();
		// The session token goes in as a jsessionid path parameter before the query string, and
		// the three values come straight from the current selections.
		String url = "http://erp-server.example:37084/hr/at/feedback;jsessionid="+ Constants.USER_ACCESSTOKEN_VALUE 
				+ "?type=" + mFbgzjxkq + "&item=" + mFbTypeKey + "&content="+ mFbContentKey ;
		fh.get(url, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				Utils.i(t);
				progress.dismiss();
				ResultData rData = new ResultData(t);
				// As in the other screens, a non-zero code whose msg contains "过期" (expired)
				// starts the token-expiry handling; success toasts and goes back, and any other
				// case toasts the server's msg.
				if(rData!=null && !TextUtils.equals(rData.code, "0") && rData.msg.contains("过期"))
					Utils.accessTokenOver(mContext);
				else if(rData!=null && TextUtils.equals(rData.code, "0")){
					CustomToast.makeText(mContext, "提交成功", 2000).show();
					goBack();
				}else
					CustomToast.makeText(mContext, rData.msg, 2000).show();
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				progress.dismiss();
				showToast(mContext, strMsg);
			}
		});
	}
}
