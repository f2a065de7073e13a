/*
 * Thin string-only wrapper around the app's private SharedPreferences file; every instance reads
 * and writes the same file, so values written through one getInstance result are seen through any
 * other.
 */
package com.elroro.erp.file;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地保存的数据：用户、请假类型、反馈数据
 */
public class SharedPreferenceService {

	private static final String PREFS_NAME = "erp";

	private final SharedPreferences mPrefs;

	private SharedPreferenceService(Context context) {
		mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static SharedPreferenceService getInstance(Context context) {
		return new SharedPreferenceService(context);
	}

	public String get(String key, String defValue) {
		return mPrefs.getString(key, defValue);
	}

	/** value为null时删除该key */
	public void put(String key, String value) {
		// commit writes synchronously, so a following get through any instance sees the value at
		// once; its success result is ignored.
		mPrefs.edit().putString(key, value).commit();
	}
}
