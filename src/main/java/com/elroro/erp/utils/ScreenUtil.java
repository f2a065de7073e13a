/*
 * Copies the display's pixel width, height and density into the static Constants fields WIDTH,
 * HEIGHT and DESITY, which hold whatever was current at the last call.
 */
package com.elroro.erp.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import com.elroro.erp.common.Constants;

/**
 * 屏幕尺寸
 */
public class ScreenUtil {

	public static void initScreenProperties(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		Constants.WIDTH = dm.widthPixels;
		Constants.HEIGHT = dm.heightPixels;
		Constants.DESITY = dm.density;
	}
}
