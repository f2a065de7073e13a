/*
 * Parses a JSON reply into code, msg and data strings; if anything throws, code becomes "-1", msg
 * gets an error text and data stays null.
 */
package com.elroro.erp.bean;

import com.elroro.erp.utils.DDJsonUtils;

import org.json.JSONObject;

/**
 * 接口返回的数据包装对象
 *
 */
public class ResultData {
	public String code;// 状态
	public String msg;// 异常的提示消息
	public String data;//数据json
	
	
	
	public ResultData(String json) {
		try {
			JSONObject obj = new JSONObject(json);
			code = DDJsonUtils.parseJsonBykey(obj, "code");
			msg = DDJsonUtils.parseJsonBykey(obj, "msg");
			data = DDJsonUtils.parseJsonBykey(obj, "data");
		} catch (Exception e) {
			code="-1";
			msg="数据解析异常";
		}
	}
}
