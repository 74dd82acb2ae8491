/*
 * Shows a date picker opened at a date given as text and passes the picked date to the listener.
 * newInstance parses the text at once and also stores it in the arguments. After the fragment is
 * recreated, onCreateDialog parses the argument again. The listener is held only in a field, not
 * in the arguments.
 */
package com.obteza.android.trackvigilante.reports.detail;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DatePickerFragment extends DialogFragment {

    private DatePickerDialog.OnDateSetListener listener;
    private Date currentDate;
    private static final String ARG_DATE = "date";

    public static DatePickerFragment newInstance(String strDate, DatePickerDialog.OnDateSetListener listener) {
        DatePickerFragment fragment = new DatePickerFragment();
        fragment.setListener(listener);
        fragment.setCurrentDate(currentDate(strDate));
        Bundle args = new Bundle();
        args.putString(ARG_DATE, strDate);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads "yyyy-MM-dd" as written by the caller; null, empty or unreadable text gives today.
     */
    private static Date currentDate(String date) {
        if (TextUtils.isEmpty(date)) return new Date();
        try {
            // SimpleDateFormat is lenient by default, so out-of-range fields roll over into the
            // next month or year instead of failing.
            return new SimpleDateFormat("yyyy-MM-dd").parse(date);
        } catch (Exception e) {
            Log.wtf("TAG", "Cannot parse date: " + date);
            return new Date();
        }
    }

    public void setCurrentDate(Date currentDate) {
        this.currentDate = currentDate;
    }

    public void setListener(DatePickerDialog.OnDateSetListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Fields set by newInstance are empty after recreation, so the date is rebuilt from the
        // arguments.
        if (currentDate == null) {
            currentDate = currentDate(getArguments() != null ? getArguments().getString(ARG_DATE) : null);
        }
        final Calendar c = Calendar.getInstance();
        // Calendar months start at 0, as DatePickerDialog expects, so the month is passed
        // unchanged.
        c.setTime(currentDate);
        return new DatePickerDialog(getActivity(), listener,
                c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }
}
