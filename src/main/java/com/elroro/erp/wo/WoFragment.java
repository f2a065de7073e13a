/*
 * Builds the "me" tab. It shows the signed-in user's name, number and department, read from
 * Constants, above a menu of buttons that open the leave, password-change, feedback, training and
 * about screens. Every button shares the single onClick, which dispatches by view id. The exit
 * button asks for confirmation and then calls the logout endpoint. Only when that call succeeds
 * are the stored user data cleared and LoginActivity started, and the host activity is finished.
 */
package com.elroro.erp.wo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.elroro.erp.R;
import com.elroro.erp.base.BaseFragment;
import com.elroro.erp.common.Constants;
import com.elroro.erp.file.SharedPreferenceService;
import com.elroro.erp.utils.Utils;
import com.elroro.erp.views.FeedBackActivity;
import com.elroro.erp.views.PeiXuActivity;
import com.elroro.erp.views.QingJiaActivity;
import com.elroro.erp.views.WebActivity;
import com.alsavo.ddalert.DDAlert;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class WoFragment extends BaseFragment implements View.OnClickListener{
	private Button mFanKuiBtn;
	private Button mPeiXunBtn;
	private Button mAboutBtn;
	private Button mChangePwdBtn;
	private Button mQingJiaBtn;
	private TextView mNameTv;
	private TextView mBumenTv;
	private SharedPreferenceService mSf;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Inflated with a null parent, so layout_* attributes on the layout's root element are not
		// applied.
		mContentView=inflater.inflate(R.layout.wo, null);
		mSf=SharedPreferenceService.getInstance(mContext);
		initViews();
		// Must follow initViews, because setData writes into the TextViews found there.
		setData();
		return mContentView;
	}

	private void setData() {
		// Name and number are combined, e.g. a name A with number 1001 is shown as "A(1001)".
		String names=Constants.USER_USERNAME_VALUE+"("+Constants.USER_NO_VALUE+")";
		mNameTv.setText(names);
		mBumenTv.setText(Constants.USER_BUMEN_VALUE);
	}

	private void initViews() {
		mFanKuiBtn=(Button)mContentView.findViewById(R.id.wo_fankui_btn);
		mPeiXunBtn=(Button)mContentView.findViewById(R.id.wo_peixun_btn);
		mAboutBtn=(Button)mContentView.findViewById(R.id.wo_about_btn);
		mChangePwdBtn=(Button)mContentView.findViewById(R.id.wo_xiugai_btn);
		mQingJiaBtn=(Button)mContentView.findViewById(R.id.wo_qingjia_btn);
		
		mNameTv=(TextView)mContentView.findViewById(R.id.wo_name_tv);
		mBumenTv=(TextView)mContentView.findViewById(R.id.wo_bm_tv);
		
		// The exit button gets its listener here; the five menu buttons get theirs inside
		// setCompoundDrawables.
		mContentView.findViewById(R.id.wo_exit_btn).setOnClickListener(this);

		setCompoundDrawables(mFanKuiBtn, R.drawable.wo_fankui);
		setCompoundDrawables(mPeiXunBtn, R.drawable.wo_peixun);
		setCompoundDrawables(mAboutBtn, R.drawable.wo_about);
		setCompoundDrawables(mChangePwdBtn, R.drawable.wo_changepwd);
		setCompoundDrawables(mQingJiaBtn, R.drawable.wo_qingjia);
	}
	/**
	 * 设置left和right
	 * */
	private void setCompoundDrawables(Button tView, int lefResId) {
		// setCompoundDrawables draws with each drawable's existing bounds, so both icons must be
		// given bounds first. Here each is fixed at a 50×50 box, whatever its intrinsic size.
		Drawable leftDrawable=getResources().getDrawable(lefResId);
		leftDrawable.setBounds(0, 0, 50, 50);
		Drawable rightDrawable=getResources().getDrawable(R.drawable.icon_arrow);
		rightDrawable.setBounds(0, 0, 50, 50);
		tView.setCompoundDrawables(leftDrawable,null, rightDrawable, null);
		tView.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// Any id not listed is ignored.
		int id = v.getId();
		if (id == R.id.wo_about_btn) {
			onAboutAction();
		} else if (id == R.id.wo_peixun_btn) {
			onPeixunAction();
		} else if (id == R.id.wo_fankui_btn) {
			onFankuiAction();
		} else if (id == R.id.wo_exit_btn) {
			onExitAction();
		} else if (id == R.id.wo_xiugai_btn) {
			onXiuGaiAction();
		} else if (id == R.id.wo_qingjia_btn) {
			onQingJiaAction();
		}
	}

	private void onQingJiaAction() {
		startActivity(new Intent(mContext, QingJiaActivity.class));
	}

	private void onXiuGaiAction() {
		startActivity(new Intent(mContext, ChangePwdActivity.class));
	}

	private void onExitAction() {
		DDAlert.showAlertMenuDialog(mContext, "确定退出登录?", "安全退出", new DDAlert.OnAlertMenuSelect() {
			@Override
			public void onClickMenu(int whichMenu) {
				// Any menu entry starts the logout; no index check is needed because the dialog
				// offers a single action.
				clearUserInfo();
			}
			
			@Override
			public void onCancel(Dialog dialog) {
				dialog.dismiss();
			}
		});
		
	}

	protected void clearUserInfo() {
		final Dialog outDialog=DDAlert.showAlertProgress(mContext, "正在退出登录...");
		// The session token is sent as a ";jsessionid=" path parameter. No body is read from the
		// reply; reaching onSuccess alone counts as logged out.
		String url="http://erp-server.example:37084/"+"hr/sh/logout;jsessionid="+Constants.USER_ACCESSTOKEN_VALUE;
		FinalHttp fh=new FinalHttp();
		fh.get(url, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				outDialog.dismiss();
				// Stored user data are cleared before LoginActivity starts. The host activity is
				// then finished, so back cannot return to this signed-in screen.
				Utils.clearUserData(mSf);
				getActivity().startActivity(new Intent(mContext,
						LoginActivity.class));
				getActivity().overridePendingTransition(
						R.anim.slide_in_left,
						R.anim.slide_out_right);
				((Activity)mContext).finish();
			}
			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				// On failure nothing is cleared, so the user stays signed in and can retry.
				outDialog.dismiss();
				showToast(mContext, strMsg);
			}
		});
		
	}

	private void onFankuiAction() {
		startActivity(new Intent(mContext, FeedBackActivity.class));
	}

	private void onPeixunAction() {
		Intent webIt=new Intent(mContext, PeiXuActivity.class);
		startActivity(webIt);
	}

	private void onAboutAction() {
		Intent it=new Intent(mContext, WebActivity.class);
		// WebActivity receives the page address and header title through the "url" and "title"
		// extras.
		it.putExtra("url", "http://erp-server.example:37084/"+"hr/about.html");
		it.putExtra("title", "关于我们");
		startActivity(it);
	}


}
