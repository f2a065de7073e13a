/*
 * Checks the pieces the screens share for replies and users: ResultData parsing, the two JSON
 * helpers, the expired-login rule, and the cycle of saving, loading and clearing a user. That
 * cycle runs through SharedPreferenceService and the static Constants fields. Constants is global
 * state, so a test sets or clears it before asserting what a load put there.
 */
package com.elroro.erp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elroro.erp.bean.ResultData;
import com.elroro.erp.bean.UserBean;
import com.elroro.erp.common.Constants;
import com.elroro.erp.file.SharedPreferenceService;
import com.elroro.erp.utils.DDJsonUtils;
import com.elroro.erp.utils.JsonUtil;
import com.elroro.erp.utils.Utils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The reply and user rules that login, expiry and every query rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	@Test
	public void resultDataReadsGoodAndBadReplies() {
		// A well-formed reply keeps code as a string and data as the raw JSON array text.
		ResultData ok = new ResultData("{\"code\":\"0\",\"msg\":\"\",\"data\":[{\"key\":\"01\"}]}");
		assertEquals("0", ok.code);
		assertEquals("[{\"key\":\"01\"}]", ok.data);
		// A reply that is not JSON gives code -1, the parse-error message and null data instead of
		// throwing.
		ResultData bad = new ResultData("<html>");
		assertEquals("-1", bad.code);
		assertEquals("数据解析异常", bad.msg);
		assertNull(bad.data);
		assertNull(JsonUtil.parseQingJiaPData(null));
	}

	@Test
	public void parseJsonBykeyGivesEmptyForMissingKey() throws Exception {
		JSONObject obj = new JSONObject("{\"msg\":\"x\"}");
		// A missing key reads as an empty string.
		assertEquals("", JsonUtil.parseJsonBykey(obj, "code"));
		assertEquals("x", DDJsonUtils.parseJsonBykey(obj, "msg"));
		assertNull(DDJsonUtils.parseBean("not json", UserBean.class));
	}

	@Test
	public void accessTokenOverOnlyForRefusalsSayingExpired() {
		// Only a refusal with code 1 whose message speaks of expiry counts as an expired token.
		// Another refusal message, the same word under code 0, and a null result are all not
		// expired.
		assertTrue(Utils.isAccessTokenOver(new ResultData("{\"code\":\"1\",\"msg\":\"登录已过期\"}")));
		assertFalse(Utils.isAccessTokenOver(new ResultData("{\"code\":\"1\",\"msg\":\"原密码错误\"}")));
		assertFalse(Utils.isAccessTokenOver(new ResultData("{\"code\":\"0\",\"msg\":\"过期\"}")));
		assertFalse(Utils.isAccessTokenOver(null));
	}

	@Test
	public void userIsSavedLoadedAndCleared() {
		UserBean user = DDJsonUtils.parseBean("{\"access_token\":\"t1\",\"name\":\"张三\",\"no\":\"E001\",\"department\":\"研发部\","
				+ "\"moduAuth\":{\"kq\":\"1\",\"px\":\"0\",\"gz\":\"1\",\"jx\":\"0\",\"my\":\"1\"}}", UserBean.class);
		SharedPreferenceService prefs = SharedPreferenceService.getInstance(RuntimeEnvironment.getApplication());
		Utils.saveUserData(prefs, user);
		// Blanking the static token first proves that load2Constants fills it from the
		// preferences.
		Constants.USER_ACCESSTOKEN_VALUE = "";
		Utils.load2Constants(SharedPreferenceService.getInstance(RuntimeEnvironment.getApplication()));
		assertEquals("t1", Constants.USER_ACCESSTOKEN_VALUE);
		assertEquals("张三", Constants.USER_USERNAME_VALUE);
		assertEquals("E001", Constants.USER_NO_VALUE);
		assertEquals("研发部", Constants.USER_BUMEN_VALUE);
		assertEquals("0", Constants.USER_MODU_PX);
		assertEquals("1", Constants.USER_MODU_GZ);

		// Clearing empties both the static fields and the stored preferences.
		Utils.clearUserData(prefs);
		assertEquals("", Constants.USER_ACCESSTOKEN_VALUE);
		assertEquals("", Constants.USER_MODU_KQ);
		assertEquals("", prefs.get(Constants.USER_NO_KEY, ""));
	}
}
