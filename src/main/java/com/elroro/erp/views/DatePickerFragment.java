/*
 * Builds a DatePickerDialog that opens on today's date, keeps the dialog so callers can reach it,
 * and receives the chosen date back through onDateSet on the same fragment.
 */
package com.elroro.erp.views;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import com.elroro.erp.utils.CustomToast;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
	
	private Dialog mDataPickerDialog;
	
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current date as the default date in the picker
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based (January is 0), which is the form DatePickerDialog expects,
        // so it is passed through unchanged.
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        // Create a new instance of DatePickerDialog and return it
        mDataPickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);
        return mDataPickerDialog;
    }
	
	/**
	 * Returns null until the framework has called onCreateDialog, because the field is only
	 * assigned there.
	 */
	public Dialog getDataPickerDialog() {
		return mDataPickerDialog;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// monthOfYear arrives zero-based from the dialog and is shown as received, joined with
		// commas, for 2000 ms.
		CustomToast.makeText(getActivity() , year+","+monthOfYear+","+dayOfMonth , 2000).show();
	}
}
