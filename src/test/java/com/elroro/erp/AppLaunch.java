/*
 * Starts the launcher screen, follows the screen it opens and prints the visible texts of each
 * screen it reaches. When app.user is set, it also logs in and prints the screen that leads to,
 * plus the last toast.
 */
package com.elroro.erp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

/**
 * Starts the app as a launcher does and prints the screens it reaches (not part of the test run:
 * mvn test -Dtest=AppLaunch, optionally with -Dapp.user=E001 -Dapp.pwd=123456 to log in).
 */
public class AppLaunch extends AppTestSupport {

	@Test
	public void launch() {
		Activity screen = open(StartTest.launcher());
		print(screen);
		Activity login = open(nextStarted());
		print(login);
		String user = System.getProperty("app.user");
		if (user != null) {
			type(login, R.id.login_gh_et, user);
			type(login, R.id.login_pwd_et, System.getProperty("app.pwd", ""));
			login.findViewById(R.id.login_longin_btn).performClick();
			// Stops waiting on either outcome: a refusal toast, or the login screen finishing
			// after a success.
			waitFor(() -> !toast().isEmpty() || login.isFinishing());
			// A finished login screen means it started the next screen, so that screen is opened
			// and printed instead.
			print(login.isFinishing() ? open(nextStarted()) : login);
			System.out.println("toast: " + toast());
		}
	}

	private static void print(Activity screen) {
		StringBuilder sb = new StringBuilder();
		texts(screen.getWindow().getDecorView(), sb);
		System.out.println("Reached " + screen.getClass().getSimpleName() + ":" + sb);
	}

	private static void texts(View v, StringBuilder sb) {
		// Hidden views and their children are skipped, and a TextView with empty text prints its
		// hint, so empty input fields show their prompt.
		if (!v.isShown()) {
			return;
		}
		if (v instanceof TextView) {
			TextView tv = (TextView) v;
			sb.append(" [").append(tv.getText().length() > 0 ? tv.getText() : tv.getHint()).append(']');
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), sb);
			}
		}
	}
}
