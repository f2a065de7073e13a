/*
 * Exercises the screens behind the 我 tab's buttons: training notices with refresh and the learning
 * summary, the leave form, feedback, and the about page in ErpWebView. openFromWo logs in and
 * waits until the data saved at login is stored, then clicks a button and opens the screen it
 * starts. Leave and feedback therefore find their choices already saved, and one test removes them
 * to show they are fetched again. Submitted forms are checked through what the server helper
 * recorded.
 */
package com.elroro.erp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TimePicker;

import com.elroro.erp.common.Constants;
import com.elroro.erp.file.SharedPreferenceService;
import com.elroro.erp.main.MainActivity;
import com.elroro.erp.views.ErpWebView;
import com.elroro.erp.views.FeedBackActivity;
import com.elroro.erp.views.PeiXuActivity;
import com.elroro.erp.views.QingJiaActivity;
import com.elroro.erp.views.WebActivity;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The 我 tab's training notices, leave request, feedback and about page. */
public class WoTest extends AppTestSupport {

	/** Logs in, waits for the data saved at login, and opens a 我 tab button's screen. */
	@SuppressWarnings("unchecked")
	static <T extends android.app.Activity> T openFromWo(int button) {
		// woTab switches the main screen to the 我 tab so its buttons can be clicked.
		MainActivity main = AccountTest.woTab(login("E001", "123456"));
		SharedPreferenceService prefs = SharedPreferenceService.getInstance(main);
		// The leave and feedback screens build their choices from these preferences, so this wait
		// must end before the button is clicked.
		waitForSavedData(prefs);
		main.findViewById(button).performClick();
		return (T) open(nextStarted());
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void trainingNoticesRefreshAndOpen() throws Exception {
		PeiXuActivity screen = openFromWo(R.id.wo_peixun_btn);
		ListView list = (ListView) screen.findViewById(R.id.listview);
		waitFor(() -> list.getChildCount() == 2);
		assertEquals("信息安全培训", AccountTest.text(screen, R.id.tongzhi_title));
		assertEquals("2026-12-10", AccountTest.text(screen, R.id.tongzhi_data));

		SwipeRefreshLayout swipe = (SwipeRefreshLayout) screen.findViewById(R.id.swipe_container);
		// The flag is set by hand and onRefresh is called directly, so the wait ends only when the
		// screen clears the flag after reloading.
		swipe.setRefreshing(true);
		screen.onRefresh();
		waitFor(() -> !swipe.isRefreshing());
		assertEquals(2, list.getAdapter().getCount());

		list.getChildAt(0).performClick();
		android.app.Activity detail = open(nextStarted());
		assertEquals("信息安全培训", AccountTest.text(detail, R.id.px_tz_title));
		assertEquals("2026-12-10", AccountTest.text(detail, R.id.px_tz_data));
		assertEquals("本周五下午14:00在三楼会议室进行信息安全培训。", AccountTest.text(detail, R.id.px_tz_content).trim());

		// The header's right button opens the learning summary list.
		screen.mHeaderRightTv.performClick();
		ListView grow = QueryTest.list(open(nextStarted()));
		waitFor(() -> grow.getAdapter() != null);
		assertEquals("学习成长:已完成课程=3 学习成长:累计学时=20 学习成长:平均成绩=90", QueryTest.keys(grow));

		// Logging the current token out makes the next refresh come back expired, which starts the
		// login screen.
		fetch("http://erp-server.example:37084/hr/sh/logout;jsessionid=" + Constants.USER_ACCESSTOKEN_VALUE);
		screen.onRefresh();
		assertEquals(com.elroro.erp.wo.LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void leaveRequest() {
		QingJiaActivity screen = openFromWo(R.id.wo_qingjia_btn);
		Spinner types = (Spinner) screen.findViewById(R.id.qingjia_leibei_sp);
		// There are three leave types; position 1 is chosen and is sent as code 02.
		assertEquals(3, types.getCount());
		assertEquals("病假", types.getItemAtPosition(1));
		types.setSelection(1);

		// The start field opens a combined date and time dialog. Month 11 and 9:05 come back as
		// the twelfth month at 09:05, zero-padded. The end field already holds a default in the
		// same pattern.
		screen.findViewById(R.id.qingjia_data_cong_tv).performClick();
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		((DatePicker) picker.findViewById(R.id.datepicker)).updateDate(2026, 11, 20);
		((TimePicker) picker.findViewById(R.id.timepicker)).setHour(9);
		((TimePicker) picker.findViewById(R.id.timepicker)).setMinute(5);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("2026年12月20日 09:05", AccountTest.text(screen, R.id.qingjia_data_cong_tv));
		assertTrue(AccountTest.text(screen, R.id.qingjia_data_dao_tv).matches("\\d{4}年\\d\\d月\\d\\d日 \\d\\d:\\d\\d"));

		// The checks run in order: empty content first, then more than 30 characters (this text
		// has 31). Content of only spaces gets the incomplete-information toast and leaves the
		// screen open.
		screen.mHeaderRightTv.performClick();
		assertEquals("请填写请假内容", toast());
		type(screen, R.id.qingjia_content_et, "一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一");
		screen.mHeaderRightTv.performClick();
		assertEquals("请假内容不能超过30字", toast());
		type(screen, R.id.qingjia_content_et, "  ");
		screen.mHeaderRightTv.performClick();
		waitFor(() -> toast().equals("请假信息不完整"));
		assertFalse(screen.isFinishing());
		type(screen, R.id.qingjia_content_et, "家中有事");
		screen.mHeaderRightTv.performClick();
		waitFor(() -> toast().equals("提交成功"));
		assertTrue(screen.isFinishing());
		// The recorded leave carries the employee number, the type code, the content and the begin
		// time to the minute.
		Map<String, String> leave = server.leaves.get(0);
		assertEquals("E001 02 家中有事 2026-12-20 09:05", leave.get("no") + " " + leave.get("type") + " " + leave.get("content") + " "
				+ leave.get("begDat"));
	}

	@Test
	public void feedbackFromSavedChoices() {
		FeedBackActivity screen = openFromWo(R.id.wo_fankui_btn);
		Spinner kind = (Spinner) screen.findViewById(R.id.feedback_woyao_sp);
		Spinner type = (Spinner) screen.findViewById(R.id.feedback_type_sp);
		Spinner content = (Spinner) screen.findViewById(R.id.feedback_content_sp);
		// Idling lets the spinners fill from the saved choices before they are read.
		idle();
		assertEquals("工资金额", type.getItemAtPosition(0));
		// Choosing the third kind refills the type and content spinners.
		kind.setSelection(2);
		idle();
		assertEquals("排班", type.getItemAtPosition(1));
		assertEquals("已打卡但显示未打卡", content.getItemAtPosition(0));
		type.setSelection(1);
		idle();

		screen.mHeaderRightTv.performClick();
		waitFor(() -> toast().equals("提交成功"));
		Map<String, String> sent = server.feedbacks.get(0);
		// Codes are sent instead of labels: kind kq, type 02 for the second entry and content 01
		// for the first.
		assertEquals("E001 kq 02 01", sent.get("no") + " " + sent.get("type") + " " + sent.get("item") + " " + sent.get("content"));
	}

	@Test
	public void withoutSavedDataTheScreensFetchIt() {
		MainActivity main = login("E001", "123456");
		SharedPreferenceService prefs = SharedPreferenceService.getInstance(main);
		// Waits for the login-time save, then removes the feedback and leave choices.
		waitFor(() -> prefs.get(Constants.FB_GZ_KEY, null) != null && prefs.get("QINGJIA_TYPE_KEY", null) != null);
		prefs.put(Constants.FB_GZ_KEY, null);
		prefs.put("QINGJIA_TYPE_KEY", null);

		// With its choices gone the feedback screen finishes at once. Opening the leave screen
		// then refills both keys.
		assertTrue(open(FeedBackActivity.class).isFinishing());
		open(QingJiaActivity.class);
		waitFor(() -> prefs.get(Constants.FB_GZ_KEY, null) != null && prefs.get("QINGJIA_TYPE_KEY", null) != null);
	}

	@Test
	public void aboutPage() throws Exception {
		WebActivity screen = openFromWo(R.id.wo_about_btn);
		ErpWebView web = (ErpWebView) screen.findViewById(R.id.webview);
		String url = "http://erp-server.example:37084/hr/about.html";
		// The about page loads its fixed address, and the page served there carries the same title
		// the header shows.
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		assertTrue(fetch(url).contains("关于我们"));
		assertEquals("关于我们", AccountTest.text(screen, R.id.header_center_tv));

		View request = screen.findViewById(R.id.request_layout);
		// The request layout shows while a page loads and hides once it finishes.
		shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
		assertEquals(View.VISIBLE, request.getVisibility());
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		assertEquals(View.GONE, request.getVisibility());

		// With history available, the left header button goes back inside the web view instead of
		// closing. The right button closes the screen.
		shadowOf(web).setCanGoBack(true);
		screen.mHeaderLeftTv.performClick();
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertFalse(screen.isFinishing());
		screen.mHeaderRightTv.performClick();
		assertTrue(screen.isFinishing());
	}
}
