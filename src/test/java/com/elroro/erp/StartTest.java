package com.elroro.erp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elroro.erp.main.MainActivity;
import com.elroro.erp.wo.LoginActivity;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTestSupport {

	static Intent launcher() {
		Context app = RuntimeEnvironment.getApplication();
		return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
	}

	@Test
	public void launcherOpensLoginWithoutSavedUser() {
		System.out.println("NOW " + Calendar.getInstance().getTime());
		Activity welcome = open(launcher());
		assertEquals("com.elroro.erp.welcome.WelcomeActivity", welcome.getClass().getName());
		Intent next = nextStarted();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		LoginActivity login = open(next);
		assertEquals(View.VISIBLE, login.findViewById(R.id.login_gh_et).getVisibility());
		assertTrue(login.findViewById(R.id.login_pwd_et).isShown());
		assertTrue(login.findViewById(R.id.login_longin_btn).isShown());
	}
}
