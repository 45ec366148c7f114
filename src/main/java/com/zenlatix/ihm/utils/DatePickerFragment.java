/*
 * Shows a date picker dialog that opens on the date stored as epoch milliseconds in the "date"
 * argument, or on today when there are no arguments. The picked date goes to the listener set
 * through setDatePickerListener.
 */
package com.zenlatix.ihm.utils;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;
import java.util.Date;

public class DatePickerFragment extends DialogFragment
        implements DatePickerDialog.OnDateSetListener {

    private DatePickerListener datePickerListener;

    public void setDatePickerListener(DatePickerListener datePickerListener) {
        this.datePickerListener = datePickerListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Calendar c = Calendar.getInstance();

        if (getArguments() != null) {
            // A Bundle without a "date" key yields 0, the Unix epoch.
            c.setTimeInMillis(getArguments().getLong("date"));
        }

        int year = c.get(Calendar.YEAR);
        // Calendar months are zero-based, the same base DatePickerDialog uses, so no adjustment is
        // needed.
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        return new DatePickerDialog(getActivity(), this, year, month, day);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        // Only the date fields change; the time of day stays at the current time taken by
        // getInstance.
        c.set(year, month, day);
        // Skipped if no listener was set, including after the fragment is recreated, since the
        // listener is not saved.
        if (datePickerListener != null) {
            datePickerListener.onDateSelected(c.getTime());
        }
    }

    public interface DatePickerListener {
        public void onDateSelected(Date date);
    }
}
