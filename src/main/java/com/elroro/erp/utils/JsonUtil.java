/*
 * Parses the data part of server replies in two ways. A generic grouped field list is built by
 * hand with org.json. Typed lists are parsed through DDJsonUtils with Gson TypeTokens, which give
 * null on malformed text.
 */
package com.elroro.erp.utils;

import com.elroro.erp.bean.ColiBean;
import com.elroro.erp.bean.GrpbBean;
import com.elroro.erp.bean.ResultData;
import com.elroro.erp.common.FeildBean;
import com.elroro.erp.common.KeyValueBean;
import com.elroro.erp.common.PeiXunBean;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 接口返回数据的解析
 */
public class JsonUtil {

	/** key不存在时返回"" */
	public static String parseJsonBykey(JSONObject obj, String key) {
		return obj.optString(key);
	}

	/**
	 * data为分组对象的数组：{"columnName","columnValue", 字段名: 字段值, ...}，每个字段生成一个FeildBean
	 */
	public static List<FeildBean> parseERPData(String data) throws JSONException {
		// Example: [{"columnName":"11月","columnValue":"x","a":"1","b":"2"}] yields two beans, a=1
		// and b=2, each carrying columnName 11月 and columnValue x; input that is not an array,
		// such as "{}", throws JSONException.
		List<FeildBean> fBeans = new ArrayList<FeildBean>();
		JSONArray groups = new JSONArray(data);
		for (int i = 0; i < groups.length(); i++) {
			JSONObject group = groups.getJSONObject(i);
			Iterator<String> keys = group.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				// Skipping the two group keys means a group holding only columnName and
				// columnValue adds no bean.
				if (key.equals("columnName") || key.equals("columnValue")) {
					continue;
				}
				FeildBean bean = new FeildBean();
				bean.key = key;
				bean.value = group.optString(key);
				bean.columnName = group.optString("columnName");
				bean.columnValue = group.optString("columnValue");
				fBeans.add(bean);
			}
		}
		return fBeans;
	}

	/** 出勤资料 */
	public static List<ColiBean> parseCqzlData(String data) {
		// The anonymous TypeToken subclass keeps the element type, so Gson builds ColiBean objects
		// rather than maps.
		return DDJsonUtils.parseBean(data, new TypeToken<List<ColiBean>>() {}.getType());
	}

	/** 个人排班 */
	public static List<GrpbBean> parseGrpbData(String data) {
		return DDJsonUtils.parseBean(data, new TypeToken<List<GrpbBean>>() {}.getType());
	}

	/** 培训通知 */
	public static List<PeiXunBean> parsePeiXunData(String data) {
		return DDJsonUtils.parseBean(data, new TypeToken<List<PeiXunBean>>() {}.getType());
	}

	/** 请假类型：保存的是initAskLeave的整个返回 */
	public static List<KeyValueBean> parseQingJiaPData(String result) {
		// The saved string is the whole reply, so it is wrapped in ResultData first and only its
		// data field goes to Gson.
		return DDJsonUtils.parseBean(new ResultData(result).data, new TypeToken<List<KeyValueBean>>() {}.getType());
	}
}
