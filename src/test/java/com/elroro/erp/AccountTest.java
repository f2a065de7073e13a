/*
 * End-to-end account tests against the local HrServer. Login stores the user and fetches base
 * data, and input checks and server refusals show toasts. A password change is enforced by the
 * server. Logout clears both the stored and the static login state and makes the old token expire
 * on the server.
 */
package com.elroro.erp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elroro.erp.common.Constants;
import com.elroro.erp.file.SharedPreferenceService;
import com.elroro.erp.main.MainActivity;
import com.elroro.erp.utils.JsonUtil;
import com.elroro.erp.wo.ChangePwdActivity;
import com.elroro.erp.wo.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class AccountTest extends AppTestSupport {

	/**
	 * Clicks r4 to open the 我 tab and waits until its name view exists, because the tab's page is
	 * created only after the click.
	 */
	static MainActivity woTab(MainActivity main) {
		main.findViewById(R.id.r4).performClick();
		waitFor(() -> main.findViewById(R.id.wo_name_tv) != null);
		return main;
	}

	static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void loginSavesTheUserAndItsBaseData() {
		// The expected name, number and department come from the HrServer data file for E001.
		MainActivity main = woTab(login("E001", "123456"));
		assertEquals("张三", text(main, R.id.header_center_tv));
		assertEquals("张三(E001)", text(main, R.id.wo_name_tv));
		assertEquals("研发部", text(main, R.id.wo_bm_tv));

		SharedPreferenceService prefs = SharedPreferenceService.getInstance(main);
		// Base data arrive asynchronously after login, so the test waits before reading them;
		// QINGJIA_TYPE_KEY holds the whole leave-type reply, which parseQingJiaPData unwraps.
		waitForSavedData(prefs);
		assertEquals("事假", JsonUtil.parseQingJiaPData(prefs.get("QINGJIA_TYPE_KEY", null)).get(0).value);
		assertTrue(prefs.get(Constants.FB_KQ_KEY, null).contains("打卡记录"));
	}

	@Test
	public void loginRefusalsAndForgottenPassword() {
		LoginActivity login = open(LoginActivity.class);
		View button = login.findViewById(R.id.login_longin_btn);
		// Empty fields are refused locally before any dialog opens, which the assertNull below
		// checks.
		button.performClick();
		assertEquals("请输入登录工号", toast());
		type(login, R.id.login_gh_et, "E001");
		button.performClick();
		assertEquals("请输入登录密码", toast());
		assertNull(ShadowDialog.getLatestDialog());

		type(login, R.id.login_pwd_et, "wrong");
		button.performClick();
		// A wrong password is refused by the server, so the test waits for the toast and then
		// checks that no screen was started.
		waitFor(() -> toast().equals("工号或密码错误"));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		// The forgotten-password link only shows a dialog, and its OK button dismisses it.
		login.findViewById(R.id.login_fpwd_tv).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("忘记密码", ((TextView) dialog.findViewById(R.id.ddalert_dialog_title_tv)).getText().toString());
		dialog.findViewById(R.id.ddalert_dialog_ok_btn).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void changePassword() throws Exception {
		login("E001", "123456");
		ChangePwdActivity screen = open(ChangePwdActivity.class);
		// The checks run in order: all fields filled, the two new passwords equal, then the old
		// password verified by the server; only the server step needs waiting.
		screen.mHeaderRightTv.performClick();
		assertEquals("请输入完整才能修改", toast());
		type(screen, R.id.fpwd_j_et, "000000");
		type(screen, R.id.fpwd_x1_et, "654321");
		type(screen, R.id.fpwd_x2_et, "654320");
		screen.mHeaderRightTv.performClick();
		assertEquals("两次输入的密码不一致", toast());
		type(screen, R.id.fpwd_x2_et, "654321");
		screen.mHeaderRightTv.performClick();
		waitFor(() -> toast().equals("原密码错误"));
		type(screen, R.id.fpwd_j_et, "123456");
		screen.mHeaderRightTv.performClick();
		waitFor(() -> toast().equals("密码修改成功"));
		assertTrue(screen.isFinishing());

		// After the change, the old password fails directly against the server and the new one
		// logs in, so the change was stored on the server side.
		assertTrue(fetch("http://erp-server.example:37084/hr/sh/login?usrId=E001&usrPwd=123456").contains("工号或密码错误"));
		login("E001", "654321");
	}

	@Test
	public void logoutEndsTheSession() throws Exception {
		MainActivity main = woTab(login("E001", "123456"));
		// The token is kept before logout so it can be checked against the server afterwards.
		String token = Constants.USER_ACCESSTOKEN_VALUE;
		main.findViewById(R.id.wo_exit_btn).performClick();
		ListView menu = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.ddalert_menu_list);
		// Clicks the second menu entry, which the assertions below show ends the session.
		shadowOf(menu).performItemClick(1);

		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(main.isFinishing());
		assertEquals("", Constants.USER_ACCESSTOKEN_VALUE);
		assertEquals("", SharedPreferenceService.getInstance(main).get(Constants.USER_ACCESSTOKEN_KEY, ""));
		// The server now reports the old token as expired, the same text isAccessTokenOver looks
		// for.
		assertTrue(fetch("http://erp-server.example:37084/hr/at/initAskLeave;jsessionid=" + token).contains("过期"));
	}
}
