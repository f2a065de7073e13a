/*
 * Shows a dialog with a date picker and a 24-hour time picker, both seeded from initDateTime, and
 * the dialog title follows the current selection. Every change to either picker rebuilds the
 * formatted text from both pickers into dateTime, and the positive button copies that text into
 * the given TextView. dateTimePicKDialog must run first, because the change handlers read the
 * pickers and the dialog it creates.
 */
package com.elroro.erp.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.elroro.erp.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 日期时间选择框：从initDateTime（yyyy年MM月dd日 HH:mm）开始，设置后写回TextView
 */
public class DateTimePickDialogUtil implements DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener {

	private static final String FORMAT = "yyyy年MM月dd日 HH:mm";

	private final Activity activity;
	private final String initDateTime;
	private DatePicker datePicker;
	private TimePicker timePicker;
	private AlertDialog ad;
	/**
	 * Always in FORMAT; it is filled by the onDateChanged call at the end of dateTimePicKDialog,
	 * before the dialog can be confirmed.
	 */
	private String dateTime;

	public DateTimePickDialogUtil(Activity activity, String initDateTime) {
		this.activity = activity;
		this.initDateTime = initDateTime;
	}

	@SuppressWarnings("deprecation")
	public AlertDialog dateTimePicKDialog(final TextView inputDate) {
		View layout = activity.getLayoutInflater().inflate(R.layout.common_datetime, null);
		datePicker = (DatePicker) layout.findViewById(R.id.datepicker);
		timePicker = (TimePicker) layout.findViewById(R.id.timepicker);

		Calendar calendar = Calendar.getInstance();
		try {
			calendar.setTime(new SimpleDateFormat(FORMAT).parse(initDateTime));
		} catch (ParseException e) {
			// 格式不对时从当前时间开始
		}
		// Calendar months are 0-based, as DatePicker.init expects, so MONTH passes straight
		// through; for 2026年05月09日 14:30 the picker gets month 4.
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), this);
		timePicker.setIs24HourView(true);
		timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
		timePicker.setOnTimeChangedListener(this);

		// The title starts as the raw initDateTime and is replaced by the formatted selection once
		// onDateChanged runs below.
		ad = new AlertDialog.Builder(activity).setTitle(initDateTime).setView(layout)
				.setPositiveButton("设置", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						inputDate.setText(dateTime);
					}
				}).setNegativeButton("取消", null).show();
		// This runs after show() because onDateChanged sets the title on ad, which is assigned
		// only in the statement above; it also fills dateTime, so confirming without touching the
		// pickers still writes a value.
		onDateChanged(null, 0, 0, 0);
		return ad;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// The arguments are ignored and both pickers are read, so date and time changes produce
		// the same text; for example, 2026, month 0, day 31 at 8:05 gives 2026年01月31日 08:05.
		Calendar calendar = Calendar.getInstance();
		calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
				timePicker.getCurrentHour(), timePicker.getCurrentMinute());
		dateTime = new SimpleDateFormat(FORMAT).format(calendar.getTime());
		ad.setTitle(dateTime);
	}

	@Override
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		// Forwards to onDateChanged, which ignores the placeholder arguments.
		onDateChanged(null, 0, 0, 0);
	}
}
