/*
 * Lets a logged-in user change their password. Tapping the header's right text ("提交") runs
 * onForgetAction, which checks the old, new and confirm fields, then sends a GET to the modify
 * endpoint using the session token held in Constants. When the reply's code is "0", a success
 * toast is shown and the screen closes; any other reply shows the server's message. The left
 * header text simply goes back.
 */
package com.elroro.erp.wo;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.elroro.erp.R;
import com.elroro.erp.base.BaseActivity;
import com.elroro.erp.bean.ResultData;
import com.elroro.erp.common.Constants;
import com.elroro.erp.utils.CustomToast;
import com.alsavo.ddalert.DDAlert;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class ChangePwdActivity extends BaseActivity{
	private EditText mJPwdEt;
	private EditText mX1PwdEt;
	private EditText mX2PwdEt;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgetpwd);
		initHeaderView();
		mHeaderCenterTv.setText("修改密码");
		mHeaderRightTv.setText("提交");
		mHeaderLeftTv.setText("返回");
		initViews();
	}

	private void initViews() {
		mJPwdEt=(EditText)findViewById(R.id.fpwd_j_et);
		mX1PwdEt=(EditText)findViewById(R.id.fpwd_x1_et);
		mX2PwdEt=(EditText)findViewById(R.id.fpwd_x2_et);
	}

	/**
	 * Checks run in a fixed order: if any field is empty, that toast wins over a mismatch between
	 * the new and confirm fields. Only when all three are filled and the two new entries are equal
	 * does a request start.
	 */
	private void onForgetAction() {
		String jPwd=mJPwdEt.getText().toString();
		String x1Pwd = mX1PwdEt.getText().toString();
		String x2Pwd = mX2PwdEt.getText().toString();
		if(TextUtils.isEmpty(jPwd)||TextUtils.isEmpty(x1Pwd)||TextUtils.isEmpty(x2Pwd)){
			CustomToast.makeText(mContext, "请输入完整才能修改", 2000).show();
		}else if(!TextUtils.equals(x1Pwd, x2Pwd)){
			CustomToast.makeText(mContext, "两次输入的密码不一致", 2000).show();
		}else{
			
			final Dialog fpwdDialog = DDAlert.showAlertProgress(mContext, "修改密码，请稍等...",
					DDAlert.DDALERT_PROGRESS_VERTICAL);
			// The session token goes in as a ";jsessionid=" path parameter. Both passwords are
			// passed through Uri.encode, so characters such as "&", "=" or spaces cannot split or
			// corrupt the query string.
			String url = "http://erp-server.example:37084/"
					+ "hr/sh/modify;jsessionid="
					+ Constants.USER_ACCESSTOKEN_VALUE + "?newUsrPwd=" + Uri.encode(x1Pwd)
					+ "&oldUsrPwd=" + Uri.encode(jPwd);

			FinalHttp fh=new FinalHttp();
			fh.get(url, new AjaxCallBack<String>() {

				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					// The progress dialog is dismissed before the body is parsed, so it closes
					// whatever the outcome.
					fpwdDialog.dismiss();
					ResultData rData=new ResultData(t);
					// Only the exact code "0" counts as success here; an empty code falls into the
					// failure branch.
					if(rData!=null && TextUtils.equals(rData.code, "0")){
						showToast(mContext, "密码修改成功");
						goBack();
					}else if(rData!=null){
						// Falls back to a fixed failure text when the server sends no msg.
						String s=TextUtils.isEmpty(rData.msg)?"密码修改失败":rData.msg;
						showToast(mContext, s);
					}
				}
				
				@Override
				public void onFailure(Throwable t, String strMsg) {
					super.onFailure(t, strMsg);
					fpwdDialog.dismiss();
					showToast(mContext, strMsg);
				}
			});
		}
	}

	@Override
	public void headerLeftClick() {
		super.headerLeftClick();
		goBack();
	}
	
	@Override
	public void headerRightClick() {
		super.headerRightClick();
		onForgetAction();
	}
}
