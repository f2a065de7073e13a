/*
 * Launches the app through its launcher intent and checks where it lands. With no saved user, the
 * welcome screen hands on to login. With a saved token, it opens the main screen showing only the
 * tabs that the user's module rights allow. With a token refused as expired, it clears the stored
 * and static token and returns to login. nextStarted reads the intent the last screen started, so
 * each open comes before the next nextStarted.
 */
package com.elroro.erp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elroro.erp.bean.ModuAuth;
import com.elroro.erp.bean.UserBean;
import com.elroro.erp.common.Constants;
import com.elroro.erp.file.SharedPreferenceService;
import com.elroro.erp.main.MainActivity;
import com.elroro.erp.utils.Utils;
import com.elroro.erp.wo.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTestSupport {

	/**
	 * Asks the package manager for the launch intent, so the test follows the manifest instead of
	 * naming the first screen.
	 */
	static Intent launcher() {
		Context app = RuntimeEnvironment.getApplication();
		return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
	}

	@Test
	public void launcherOpensLoginWithoutSavedUser() {
		Activity welcome = open(launcher());
		assertEquals("com.elroro.erp.welcome.WelcomeActivity", welcome.getClass().getName());
		LoginActivity login = open(nextStarted());
		assertTrue(login.findViewById(R.id.login_gh_et).isShown());
		assertTrue(login.findViewById(R.id.login_pwd_et).isShown());
		assertTrue(login.findViewById(R.id.login_longin_btn).isShown());
	}

	@Test
	public void savedTokenOpensMainWithTheUsersTabs() {
		// Logging in saves this user. Finishing main and clearing started intents makes the launch
		// below the next source of intents, and the blanked static token leaves the preferences as
		// the only copy.
		login("E002", "222222").finish();
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		Constants.USER_ACCESSTOKEN_VALUE = "";

		open(launcher());
		MainActivity main = open(nextStarted());
		// r1, r2 and r4 show and r3 and r5 hide, following this user's module rights.
		assertEquals(View.VISIBLE, main.findViewById(R.id.r1).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.r5).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.r2).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.r3).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.r4).getVisibility());
	}

	@Test
	public void staleSavedTokenGoesBackToLogin() {
		// A token saved directly, with empty module rights, which the start path refuses as
		// expired.
		UserBean user = new UserBean();
		user.access_token = "stale";
		user.moduAuth = new ModuAuth();
		SharedPreferenceService prefs = SharedPreferenceService.getInstance(RuntimeEnvironment.getApplication());
		Utils.saveUserData(prefs, user);

		open(launcher());
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals("登录已过期，请重新登录", toast());
		assertEquals("", prefs.get(Constants.USER_ACCESSTOKEN_KEY, ""));
		assertEquals("", Constants.USER_ACCESSTOKEN_VALUE);
	}

}
