/*
 * Covers the app-wide pieces that no single query owns. These are the swipe that finishes
 * sub-screens, the two-press back exit over MainApplication's activity list, and CrashHandler
 * passing crashes on to the previous default handler. The DDAlert dialog, progress and menu
 * helpers are covered too, along with WebFragment, DatePickerFragment and FeildsAdapter driven
 * directly. StudyGrowActivity serves only as a host for dialogs and fragments.
 */
package com.elroro.erp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alsavo.ddalert.DDAlert;
import com.elroro.erp.adapter.FeildsAdapter;
import com.elroro.erp.base.CrashHandler;
import com.elroro.erp.common.FeildBean;
import com.elroro.erp.main.MainActivity;
import com.elroro.erp.main.MainApplication;
import com.elroro.erp.views.DatePickerFragment;
import com.elroro.erp.views.ErpWebView;
import com.elroro.erp.views.StudyGrowActivity;
import com.elroro.erp.views.WebFragment;
import com.elroro.erp.wo.ChangePwdActivity;
import com.elroro.erp.wo.LoginActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Dialogs, swipe to close, exit, the crash handler and the parts that nothing opens yet. */
public class SharedPartsTest extends AppTestSupport {

	/**
	 * Sends a bare down and up pair 10 ms apart with no move events. The vertical drift dy is
	 * applied only to the up point, so the tests vary just the horizontal and vertical distance.
	 */
	static void swipe(Activity a, int fromX, int toX, int dy) {
		a.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, toX, 100 + dy, 0));
	}

	@Test
	public void rightwardSwipeClosesSubScreens() {
		ChangePwdActivity screen = open(ChangePwdActivity.class);
		// A 300 px rightward swipe with 81 px drift, a 200 px one, and a leftward one leave the
		// screen open, while 300 px with 79 px drift closes it. So the vertical limit lies between
		// 79 and 81 px, and the horizontal one lies above 200 px.
		swipe(screen, 100, 400, 81);
		swipe(screen, 100, 300, 0);
		swipe(screen, 400, 100, 0);
		assertFalse(screen.isFinishing());
		swipe(screen, 100, 400, 79);
		assertTrue(screen.isFinishing());
		// Closing sets slide_in_left as the pending enter animation.
		assertEquals(R.anim.slide_in_left, shadowOf(screen).getPendingTransitionEnterAnimationResourceId());

		LoginActivity login = open(LoginActivity.class);
		MainActivity main = open(MainActivity.class);
		// The login and main screens ignore the swipe that closes ChangePwdActivity.
		swipe(login, 100, 400, 0);
		swipe(main, 100, 400, 0);
		assertFalse(login.isFinishing() || main.isFinishing());
	}

	@Test
	public void backTwiceExitsTheApp() {
		LoginActivity login = open(LoginActivity.class);
		MainActivity main = open(MainActivity.class);
		// Each created activity is appended to mActivits in creation order.
		assertEquals(Arrays.asList(login, main), MainApplication.getInstance().mActivits);
		// The first back press only shows the press-again toast. The second one finishes every
		// tracked activity and empties the list.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", toast());
		assertFalse(login.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(login.isFinishing() && main.isFinishing());
		assertTrue(MainApplication.getInstance().mActivits.isEmpty());
	}

	@Test
	public void crashHandlerRecordsThenHandsOnOnce() {
		List<Throwable> handed = new ArrayList<Throwable>();
		// This recorder becomes the default before any screen opens, so CrashHandler has it as the
		// previous handler once it takes over.
		Thread.UncaughtExceptionHandler previous = (t, e) -> handed.add(e);
		Thread.setDefaultUncaughtExceptionHandler(previous);
		open(LoginActivity.class);
		open(ChangePwdActivity.class);
		// Opening two screens still leaves one CrashHandler instance as the default.
		assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());

		RuntimeException crash = new RuntimeException("boom");
		CrashHandler.getInstance().uncaughtException(Thread.currentThread(), crash);
		// A single entry shows the crash reached the previous handler exactly once, and it was
		// also logged with its throwable under the CrashHandler tag.
		assertEquals(Arrays.asList(crash), handed);
		assertSame(crash, ShadowLog.getLogsForTag("CrashHandler").get(0).throwable);
	}

	@Test
	public void alertDialogButtonsFollowTheListeners() {
		Activity a = open(StudyGrowActivity.class);
		// With no listeners the whole bottom action bar is hidden.
		DDAlert.showAlertDialog(a, "t", "m", null, null);
		Dialog none = ShadowDialog.getLatestDialog();
		assertEquals(View.GONE, none.findViewById(R.id.ddalert_dialog_bottom_action_layout).getVisibility());

		// A cancel listener alone shows only the cancel button, hiding the ok button and its
		// divider.
		DDAlert.showAlertDialog(a, "t", "m", d -> {}, null);
		Dialog cancelOnly = ShadowDialog.getLatestDialog();
		assertEquals(View.GONE, cancelOnly.findViewById(R.id.ddalert_dialog_ok_btn).getVisibility());
		assertEquals(View.GONE, cancelOnly.findViewById(R.id.ddalert_dialog_cancel_ok_divider).getVisibility());
		assertEquals("取消", ((TextView) cancelOnly.findViewById(R.id.ddalert_dialog_cancel_btn)).getText().toString());

		Dialog[] cancelled = new Dialog[1];
		// With both listeners, ok leaves the dialog showing. Cancel hands the dialog to its
		// listener, and the dialog is dismissed even though that listener never dismisses it.
		DDAlert.showAlertDialog(a, "t", "m", d -> cancelled[0] = d, d -> {});
		Dialog both = ShadowDialog.getLatestDialog();
		assertEquals(View.VISIBLE, both.findViewById(R.id.ddalert_dialog_ok_btn).getVisibility());
		both.findViewById(R.id.ddalert_dialog_ok_btn).performClick();
		assertTrue(both.isShowing());
		both.findViewById(R.id.ddalert_dialog_cancel_btn).performClick();
		assertSame(both, cancelled[0]);
		assertFalse(both.isShowing());

		// The overload taking string ids uses the first for cancel and the second for ok.
		DDAlert.showAlertDialog(a, "t", "m", R.string.r1, R.string.r2, d -> {}, d -> {});
		Dialog named = ShadowDialog.getLatestDialog();
		assertEquals("考勤 工资", ((TextView) named.findViewById(R.id.ddalert_dialog_cancel_btn)).getText() + " "
				+ ((TextView) named.findViewById(R.id.ddalert_dialog_ok_btn)).getText());

		// Once the activity is finishing, showAlertProgress returns null instead of a dialog.
		a.finish();
		assertNull(DDAlert.showAlertProgress(a));
	}

	@Test
	public void progressAndMenuDialogs() {
		Activity a = open(StudyGrowActivity.class);
		// An empty message falls back to the default loading text, and the default layout puts the
		// bar in a horizontal row.
		Dialog h = DDAlert.showAlertProgress(a, "");
		assertEquals("正在加载...", ((TextView) h.findViewById(R.id.ddalert_progress_msg_tv)).getText().toString());
		assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) h.findViewById(R.id.ddalert_progress_pb).getParent()).getOrientation());
		Dialog v = DDAlert.showAlertProgress(a, "等一下", DDAlert.DDALERT_PROGRESS_VERTICAL);
		assertEquals(LinearLayout.VERTICAL, ((LinearLayout) v.findViewById(R.id.ddalert_progress_pb).getParent()).getOrientation());

		List<Integer> clicked = new ArrayList<Integer>();
		// Records the selected positions; cancel dismisses the dialog itself.
		DDAlert.OnAlertMenuSelect select = new DDAlert.OnAlertMenuSelect() {
			public void onClickMenu(int position) {
				clicked.add(position);
			}

			public void onCancel(Dialog dialog) {
				dialog.dismiss();
			}
		};
		// This menu has two rows, with row 1 drawn red. Clicking row 0 neither reports nor closes,
		// while row 1 reports 1 and closes the dialog.
		DDAlert.showAlertMenuDialog(a, "确定退出登录?", "安全退出", select);
		Dialog menu = ShadowDialog.getLatestDialog();
		ListView rows = (ListView) menu.findViewById(R.id.ddalert_menu_list);
		TextView exit = (TextView) rows.getAdapter().getView(1, null, rows);
		assertEquals(Color.parseColor("#ff0000"), exit.getCurrentTextColor());
		shadowOf(rows).performItemClick(0);
		assertTrue(menu.isShowing());
		shadowOf(rows).performItemClick(1);
		assertFalse(menu.isShowing());

		// In a plain menu every item uses the menu item color. Clicking item 2 reports it but
		// leaves the dialog open until the cancel button closes it.
		DDAlert.showAlertMenu(a, new String[] { "a", "b", "c" }, select);
		Dialog plain = ShadowDialog.getLatestDialog();
		ListView plainRows = (ListView) plain.findViewById(R.id.ddalert_menu_list);
		assertEquals(a.getResources().getColor(R.color.ddalert_menu_list_item_color),
				((TextView) plainRows.getAdapter().getView(2, null, plainRows)).getCurrentTextColor());
		shadowOf(plainRows).performItemClick(2);
		assertTrue(plain.isShowing());
		plain.findViewById(R.id.ddalert_menu_cancel_btn).performClick();
		assertFalse(plain.isShowing());
		assertEquals(Arrays.asList(1, 2), clicked);
	}

	@Test
	public void partsNothingOpensYet() {
		StudyGrowActivity host = open(StudyGrowActivity.class);
		WebFragment web = new WebFragment();
		// commitNow attaches the fragment at once, so its content view exists on the next line.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, web).commitNow();
		ErpWebView view = (ErpWebView) web.mContentView.findViewById(R.id.webview);
		// A finished page hides the request layout.
		shadowOf(view).getWebViewClient().onPageFinished(view, "about:blank");
		assertEquals(View.GONE, web.mContentView.findViewById(R.id.request_layout).getVisibility());

		DatePickerFragment date = new DatePickerFragment();
		date.show(host.getSupportFragmentManager(), "date");
		host.getSupportFragmentManager().executePendingTransactions();
		assertTrue(date.getDataPickerDialog().isShowing());
		// A null picker is accepted, and the toast shows the raw year, zero-based month and day
		// joined by commas.
		date.onDateSet(null, 2026, 11, 20);
		assertEquals("2026,11,20", toast());

		List<FeildBean> rows = new ArrayList<FeildBean>();
		// Rows 0 and 1 share column A, so only row 0 shows a column heading; row 2 starts column
		// B. The empty value in row 1 shows as the unknown text in red.
		rows.add(ListRulesTest.feild("A", "k1", "5"));
		rows.add(ListRulesTest.feild("A", "k2", ""));
		rows.add(ListRulesTest.feild("B", "k3", "-1"));
		FeildsAdapter adapter = new FeildsAdapter(host, rows);
		ListView parent = new ListView(host);
		assertEquals(View.VISIBLE, adapter.getView(0, null, parent).findViewById(R.id.feild_column_layout).getVisibility());
		View second = adapter.getView(1, null, parent);
		assertEquals(View.GONE, second.findViewById(R.id.feild_column_layout).getVisibility());
		assertEquals("未知", ((TextView) second.findViewById(R.id.feild_value)).getText().toString());
		assertEquals(Color.RED, ((TextView) second.findViewById(R.id.feild_value)).getCurrentTextColor());
		assertEquals("B", ((TextView) adapter.getView(2, null, parent).findViewById(R.id.feild_columnName)).getText().toString());
	}
}
