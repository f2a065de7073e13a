/*
 * Shows the full text of one training notice, passed in through the Intent as a serialized
 * PeiXunBean. It fills the title, date and content views from that bean and renders the content
 * field as HTML.
 */
package com.elroro.erp.views;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.elroro.erp.R;
import com.elroro.erp.base.BaseActivity;
import com.elroro.erp.common.PeiXunBean;

/**
 * 培训通知的详细信息
 * **/
public class PeiXunDetailActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.peixun_tongzhi_detail);
		initHeaderView();
		// The extra under PEIXUN_BEAN_KEY must be present, because initViewsSetData reads the
		// bean's fields without a null check.
		PeiXunBean pxBean =(PeiXunBean) getIntent().getSerializableExtra("PEIXUN_BEAN_KEY");
		initViewsSetData(pxBean);
	}

	private void initViewsSetData(PeiXunBean bean) {
		mHeaderCenterTv.setText("通知详情");
		mHeaderLeftTv.setText("返回");
		
		TextView title , data , content;
		title = (TextView) findViewById(R.id.px_tz_title);
		data = (TextView) findViewById(R.id.px_tz_data);
		content = (TextView) findViewById(R.id.px_tz_content);
		data.setText(bean.data);
		title.setText(bean.title);
		// The content is interpreted as HTML, so markup sent by the server is rendered as styled
		// text rather than shown raw.
		content.setText(Html.fromHtml(bean.content));
	}
}
