/*
 * Drives the main screen's query tabs from start to finish. page clicks a tab and waits for its
 * fragment's view. pick and check then set that fragment's date pickers and mode radio buttons.
 * query presses the search button, opens the screen it starts, and waits until that screen shows
 * either rows or its request message. list, keys and row read the result, and keys flattens each
 * FeildBean into column:key=value text so one assertion compares a whole result.
 */
package com.elroro.erp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elroro.erp.base.BaseFragment;
import com.elroro.erp.common.FeildBean;
import com.elroro.erp.gz.GZFragment;
import com.elroro.erp.jx.JXFragment;
import com.elroro.erp.kq.CqzlDetailActivity;
import com.elroro.erp.kq.GRPBDetailActivity;
import com.elroro.erp.kq.KQFragment;
import com.elroro.erp.main.MainActivity;
import com.elroro.erp.px.PXFragment;
import com.elroro.erp.views.DetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Attendance, wage, performance and training queries from the main screen's tabs. */
public class QueryTest extends AppTestSupport {

	/** The tab's page, once shown. */
	@SuppressWarnings("unchecked")
	static <T extends BaseFragment> T page(MainActivity main, int tab, Class<T> type) {
		// The wait polls the fragment manager until a fragment of the requested type has a view,
		// so a page that is attached but not yet inflated is never returned.
		main.findViewById(tab).performClick();
		// A one-element array lets the lambda, which can only capture effectively final locals,
		// hand back the matching fragment.
		Fragment[] page = new Fragment[1];
		waitFor(() -> main.getSupportFragmentManager().getFragments().stream()
				.filter(f -> type.isInstance(f) && f.getView() != null).peek(f -> page[0] = f).count() > 0);
		return (T) page[0];
	}

	/**
	 * Opens the date dialog behind a picker button, sets the date and confirms it. The month is
	 * zero-based as in DatePickerDialog, so month 11 is the twelfth month. Idling the main looper
	 * afterwards lets the date callback update the button before the caller reads it.
	 */
	static void pick(BaseFragment page, int button, int year, int month, int day) {
		page.mContentView.findViewById(button).performClick();
		// The latest shown dialog is taken, so the click above must be what opened it.
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateDate(year, month, day);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Selecting a radio button switches the page's query mode, which must happen before query is
	 * called.
	 */
	static void check(BaseFragment page, int radio) {
		page.mContentView.findViewById(radio).performClick();
	}

	/** Runs the page's query and waits for the screen it opens to show its list. */
	static <T extends Activity> T query(BaseFragment page, String title, int list) {
		// The search button starts a new activity; nextStarted picks up that intent and open
		// creates the screen from it.
		page.mContentView.findViewById(R.id.chaxun_btn).performClick();
		T screen = open(nextStarted());
		assertEquals(title, AccountTest.text(screen, R.id.header_center_tv));
		ListView listView = (ListView) screen.findViewById(list);
		// && binds tighter than ||, so the wait ends on laid-out rows or on a shown request layout
		// with non-empty text. A query with no data still ends the wait.
		waitFor(() -> listView.getChildCount() > 0 || screen.findViewById(R.id.request_layout).isShown()
				&& AccountTest.text(screen, R.id.request_tv).length() > 0);
		return screen;
	}

	static ListView list(Activity screen) {
		return (ListView) screen.findViewById(R.id.detail_listview);
	}

	/**
	 * Reads the adapter rather than the laid-out children, so every item counts even if no view
	 * was made for it. An empty adapter gives an empty string.
	 */
	static String keys(ListView list) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			FeildBean b = (FeildBean) list.getAdapter().getItem(i);
			sb.append(b.columnName).append(':').append(b.key).append('=').append(b.value).append(' ');
		}
		return sb.toString().trim();
	}

	/**
	 * Waits until position + 1 children exist; child indices match adapter positions only while
	 * the list sits at its top.
	 */
	static View row(ListView list, int position) {
		waitFor(() -> list.getChildCount() > position);
		return list.getChildAt(position);
	}

	@Test
	public void personalScheduleOfAMonth() {
		// With no radio button checked, tab r1's query opens the personal schedule screen.
		KQFragment kq = page(login("E001", "123456"), R.id.r1, KQFragment.class);
		pick(kq, R.id.data_picker_btn1, 2026, 11, 1);
		GRPBDetailActivity screen = query(kq, "个人排班", R.id.list);
		ListView list = (ListView) screen.findViewById(R.id.list);
		assertEquals(3, list.getAdapter().getCount());
		// The second row's status is the not-clocked-in text in red, while the first row's status
		// stays black.
		TextView status = (TextView) list.getChildAt(1).findViewById(R.id.kq_grpd_item_chuqin);
		assertEquals("未打卡", status.getText().toString());
		assertEquals(Color.parseColor("#ff0000"), status.getCurrentTextColor());
		assertEquals("12月01日", ((TextView) list.getChildAt(0).findViewById(R.id.kq_grpd_item_riqi)).getText().toString());
		assertEquals(Color.BLACK, ((TextView) list.getChildAt(0).findViewById(R.id.kq_grpd_item_chuqin)).getCurrentTextColor());

		// Month 0 selects a month with no schedule rows, so the screen falls back to its no-data
		// message.
		pick(kq, R.id.data_picker_btn1, 2026, 0, 1);
		screen = query(kq, "个人排班", R.id.list);
		assertEquals("没有查询到数据 :(", AccountTest.text(screen, R.id.request_tv));
	}

	@Test
	public void dailyAttendanceOfADateRangeFoldsByDay() {
		KQFragment kq = page(login("E001", "123456"), R.id.r1, KQFragment.class);
		check(kq, R.id.rg_mrcq_rb);
		pick(kq, R.id.data_picker_btn1, 2026, 11, 1);
		pick(kq, R.id.data_picker_btn2, 2026, 11, 2);
		DetailActivity screen = query(kq, "每日出勤", R.id.detail_listview);
		ListView list = list(screen);
		// Each day gives three fields under a column named by its date. An empty clock-in still
		// appears, with nothing after '='.
		assertEquals("2026-12-01:上班打卡=08:55 2026-12-01:下班打卡=18:05 2026-12-01:出勤状态=正常 "
				+ "2026-12-02:上班打卡= 2026-12-02:下班打卡=18:20 2026-12-02:出勤状态=未打卡", keys(list));

		// Rows 0 and 3 each start a new date and show their heading child. Row 1 continues the
		// first date and hides it.
		ViewGroup first = (ViewGroup) row(list, 0);
		assertEquals(View.VISIBLE, first.getChildAt(0).getVisibility());
		assertEquals(View.GONE, ((ViewGroup) row(list, 1)).getChildAt(0).getVisibility());
		assertEquals(View.VISIBLE, ((ViewGroup) row(list, 3)).getChildAt(0).getVisibility());
		assertEquals(View.GONE, row(list, 1).findViewById(R.id.feild_key).getVisibility());

		// Clicking the first day's heading unfolds only that day, and row 3 of the second day
		// stays hidden. A second click folds it again.
		first.getChildAt(0).performClick();
		waitFor(() -> row(list, 1).findViewById(R.id.feild_key).isShown());
		assertEquals(View.GONE, row(list, 3).findViewById(R.id.feild_key).getVisibility());
		first.getChildAt(0).performClick();
		waitFor(() -> !row(list, 1).findViewById(R.id.feild_key).isShown());
	}

	@Test
	public void attendanceDataOfAYear() {
		KQFragment kq = page(login("E001", "123456"), R.id.r1, KQFragment.class);
		// This mode picks by year, so the button shows only the year after a date is set.
		check(kq, R.id.rg_cqzl_rb);
		pick(kq, R.id.data_picker_btn1, 2026, 5, 1);
		assertEquals("2026年", ((TextView) kq.mContentView.findViewById(R.id.data_picker_btn1)).getText().toString());
		CqzlDetailActivity screen = query(kq, "出勤资料", R.id.detail_listview);
		ListView list = list(screen);
		// Rows 0 and 3 are month headings, so the rows between them belong to the first month.
		// Their second column stays hidden until the heading is clicked.
		assertEquals(5, list.getAdapter().getCount());
		ViewGroup first = (ViewGroup) row(list, 0);
		assertEquals("2026年11月", ((TextView) first.findViewById(R.id.feild_columnName)).getText().toString());
		assertEquals("2026年12月", ((TextView) row(list, 3).findViewById(R.id.feild_columnName)).getText().toString());
		assertEquals(View.GONE, row(list, 1).findViewById(R.id.kq_cqzl_col2).getVisibility());
		first.getChildAt(0).performClick();
		waitFor(() -> row(list, 1).findViewById(R.id.kq_cqzl_col2).isShown());
		assertEquals("21", ((TextView) row(list, 1).findViewById(R.id.kq_cqzl_col2)).getText().toString());
	}

	@Test
	public void wagesOfAMonthWithRedNegativeAndZero() {
		GZFragment gz = page(login("E001", "123456"), R.id.r2, GZFragment.class);
		pick(gz, R.id.data_picker_btn1, 2026, 10, 1);
		ListView list = list(query(gz, "工资", R.id.detail_listview));
		// The last value is the sum of the others: 8000 + 1200 - 300 - 50 + 0 = 8850.
		assertEquals("应发工资:基本工资=8000.00 应发工资:岗位津贴=1200.00 扣款:社会保险=-300.00 扣款:迟到扣款=-50.00 "
				+ "扣款:事假扣款=0.00 实发工资:实发工资=8850.00", keys(list));
		// A positive value is grey, while a negative value (row 2) and a zero value (row 4) are
		// both red.
		assertEquals(Color.parseColor("#999999"), ((TextView) row(list, 0).findViewById(R.id.feild_value)).getCurrentTextColor());
		assertEquals(Color.RED, ((TextView) row(list, 2).findViewById(R.id.feild_value)).getCurrentTextColor());
		assertEquals(Color.RED, ((TextView) row(list, 4).findViewById(R.id.feild_value)).getCurrentTextColor());
	}

	@Test
	public void performancePayAndScore() {
		JXFragment jx = page(login("E001", "123456"), R.id.r3, JXFragment.class);
		pick(jx, R.id.data_picker_btn1, 2026, 10, 1);
		// The pay is base times coefficient: 2000 × 1.1 = 2200. The score mode is then chosen
		// before the second query.
		assertEquals("绩效工资:绩效基数=2000.00 绩效工资:绩效系数=1.1 绩效工资:绩效工资=2200.00",
				keys(list(query(jx, "绩效工资", R.id.detail_listview))));
		check(jx, R.id.rg_jxdf_rb);
		assertEquals("绩效得分:工作质量=35 绩效得分:工作效率=30 绩效得分:团队协作=23 绩效得分:总分=88",
				keys(list(query(jx, "绩效得分", R.id.detail_listview))));
	}

	@Test
	public void trainingNoticesAndLearning() {
		PXFragment px = page(login("E001", "123456"), R.id.r5, PXFragment.class);
		String notices = keys(list(query(px, "培训通知", R.id.detail_listview)));
		// Notice content is raw HTML, so only the prefix is compared. Splitting on the column
		// prefix gives six pieces, one per field.
		assertEquals(true, notices.startsWith("培训通知:title=信息安全培训 培训通知:content=<p>"));
		assertEquals(6, notices.split(" 培训通知:").length);

		check(px, R.id.rg_xxcz_rb);
		// The learning mode takes a month, so its first date picker layout must be visible before
		// pick is used.
		assertEquals(View.VISIBLE, px.mContentView.findViewById(R.id.data_picker_layout1).getVisibility());
		pick(px, R.id.data_picker_btn1, 2026, 10, 1);
		assertEquals("Java进阶:学时=8 Java进阶:成绩=92", keys(list(query(px, "学习成长", R.id.detail_listview))));
	}
}
