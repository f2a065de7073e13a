/*
 * Static JSON helpers: the key lookup delegates to JsonUtil, and bean parsing uses a new Gson for
 * each call.
 */
package com.elroro.erp.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import org.json.JSONObject;

import java.lang.reflect.Type;

/**
 * json与对象的转换
 */
public class DDJsonUtils {

	public static String parseJsonBykey(JSONObject obj, String key) {
		return JsonUtil.parseJsonBykey(obj, key);
	}

	/** json为空或格式不对时返回null */
	public static <T> T parseBean(String json, Class<T> clazz) {
		return parseBean(json, (Type) clazz);
	}

	public static <T> T parseBean(String json, Type type) {
		try {
			return new Gson().fromJson(json, type);
		} catch (JsonParseException e) {
			return null;
		}
	}
}
