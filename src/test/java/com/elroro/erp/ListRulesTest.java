/*
 * Robolectric unit tests, with no server, for the rules the query screens depend on. They cover
 * how MailAdapter and CqzlMailAdapter assign group ids and fold a group on a header click. They
 * also cover how an empty field value is shown, how bad replies parse, and how BaseFragment
 * formats picker dates.
 */
package com.elroro.erp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.elroro.erp.base.BaseFragment;
import com.elroro.erp.bean.ColiBean;
import com.elroro.erp.common.FeildBean;
import com.elroro.erp.exlistview.CqzlMailAdapter;
import com.elroro.erp.exlistview.MailAdapter;
import com.elroro.erp.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Grouping, folding, value colours, reply parsing and date texts that the query screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class ListRulesTest {

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * A plain parent for getView, so the adapters can inflate their rows with layout params.
	 */
	private final ListView parent = new ListView(context);

	static FeildBean feild(String column, String key, String value) {
		FeildBean b = new FeildBean();
		b.columnName = column;
		b.key = key;
		b.value = value;
		return b;
	}

	@Test
	public void adjacentRowsOfAColumnFormAGroupThatFoldsAlone() {
		List<FeildBean> rows = new ArrayList<FeildBean>();
		// Adjacent rows of the same column share an id, but a column that appears again after
		// another one starts a new group: A, A, B, A gives 0, 0, 1, 2.
		for (String column : new String[] { "A", "A", "B", "A" }) {
			rows.add(feild(column, "k", "1"));
		}
		MailAdapter adapter = new MailAdapter(context, rows, false);
		assertEquals("0 0 1 2", adapter.getHeaderId(0) + " " + adapter.getHeaderId(1) + " " + adapter.getHeaderId(2) + " "
				+ adapter.getHeaderId(3));
		// A header click toggles only its own group: here group 0 is shown after the click while
		// group 2 stays hidden, and below, with true, clicking group 1 hides it while group 0
		// stays shown.
		adapter.onListHeaderClicked(1);
		assertEquals(View.VISIBLE, adapter.getView(0, null, parent).findViewById(R.id.feild_key).getVisibility());
		assertEquals(View.GONE, adapter.getView(3, null, parent).findViewById(R.id.feild_key).getVisibility());

		List<ColiBean> cols = new ArrayList<ColiBean>();
		for (String column : new String[] { "11月", "11月", "12月" }) {
			ColiBean c = new ColiBean();
			c.columnName = column;
			cols.add(c);
		}
		CqzlMailAdapter cqzl = new CqzlMailAdapter(context, cols, true);
		assertEquals(1, cqzl.getHeaderId(2));
		cqzl.onListHeaderClicked(2);
		assertEquals(View.VISIBLE, cqzl.getView(1, null, parent).findViewById(R.id.kq_cqzl_col1).getVisibility());
		assertEquals(View.GONE, cqzl.getView(2, null, parent).findViewById(R.id.kq_cqzl_col1).getVisibility());

		// An empty column name still differs from its neighbour's, so the rows do not merge and
		// row 1 gets id 1.
		rows.get(0).columnName = "";
		assertEquals(1, new MailAdapter(context, rows, true).getHeaderId(1));
		cols.get(0).columnName = "";
		assertEquals(1, new CqzlMailAdapter(context, cols, true).getHeaderId(1));
	}

	@Test
	public void emptyValuesShowBlankInRed() {
		List<FeildBean> rows = new ArrayList<FeildBean>();
		rows.add(feild("A", "k", null));
		TextView value = (TextView) new MailAdapter(context, rows, true).getView(0, null, parent).findViewById(R.id.feild_value);
		assertEquals("", value.getText().toString());
		assertEquals(Color.RED, value.getCurrentTextColor());
	}

	@Test
	public void badRepliesParseToNothing() {
		// Truncated JSON and an empty string both give null from the Gson helpers, while
		// parseERPData throws because it needs an array.
		assertNull(JsonUtil.parseGrpbData("{\"date\":"));
		assertNull(JsonUtil.parsePeiXunData(""));
		try {
			JsonUtil.parseERPData("{}");
			fail();
		} catch (JSONException expected) {
		}
	}

	@Test
	public void dateTextFollowsThePickerType() {
		BaseFragment page = new BaseFragment();
		// A value of -1 for the month or the day drops that part; months are 0-based, so 4 prints
		// as 5月.
		assertEquals("2026年", page.getYearMonthDay(2026, -1, -1));
		assertEquals("2026年5月", page.getYearMonthDay(2026, 4, -1));
		assertEquals("2026年5月9日", page.getYearMonthDay(2026, 4, 9));
		Button button = new Button(context);
		page.setDataPickerType(BaseFragment.DATA_PICKER_YEARMONTHDAY);
		// With the day type the full date is shown, and the month is kept 0-based in mMonth, as it
		// was given.
		page.initChaXunBtnText(2026, 0, 31, button);
		assertEquals("2026年1月31日", button.getText().toString());
		assertEquals(0, page.mMonth);
	}
}
