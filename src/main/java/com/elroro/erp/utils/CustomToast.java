/*
 * Builds Toasts whose view is the custom_toast layout, whose root must be a TextView because the
 * inflated view is cast to one; the resource-id overload resolves the text and delegates.
 */
package com.elroro.erp.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import com.elroro.erp.R;

/**
 * 自定义样式的Toast
 */
public class CustomToast {

	public static Toast makeText(Context context, CharSequence text, int duration) {
		TextView view = (TextView) LayoutInflater.from(context).inflate(R.layout.custom_toast, null);
		view.setText(text);
		// The toast is returned without being shown, so callers must call show().
		Toast toast = new Toast(context);
		toast.setView(view);
		toast.setDuration(duration);
		return toast;
	}

	public static Toast makeText(Context context, int resId, int duration) {
		return makeText(context, context.getResources().getText(resId), duration);
	}
}
