/*
 * Shows a 12-hour time picker preset to a time given as text such as "3:45 pm", and passes the
 * chosen time to the listener given at creation. newInstance parses the text once and also stores
 * it in the arguments. When the fragment is recreated and its fields are empty, onCreateDialog
 * parses that stored text again.
 */
package com.obteza.android.trackvigilante.reports.detail;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimePickerFragment extends DialogFragment {

    private TimePickerDialog.OnTimeSetListener listener;
    private Date currentTime;
    private static final String ARG_TIME = "time";

    public static TimePickerFragment newInstance(String strTime, TimePickerDialog.OnTimeSetListener listener) {
        TimePickerFragment fragment = new TimePickerFragment();
        fragment.setListener(listener);
        fragment.setCurrentTime(currentTime(strTime));
        Bundle args = new Bundle();
        args.putString(ARG_TIME, strTime);
        fragment.setArguments(args);
        return fragment;
    }
    private static Date currentTime(String time) {
        if (TextUtils.isEmpty(time)) return new Date();
        try {
            // Example: "12:30 pm" keeps hour 12, "12:05 am" becomes 0:5 and "3:45 pm" becomes
            // 15:45. The result is a Date carrying that clock time, and its date part is never
            // read. Empty text or any parse failure falls back to the current time.
            boolean pm = time.contains("pm");
            time = time.replace(" pm", "").replace(" am", "");
            String[] parts = time.split(":");
            int hour = Integer.parseInt(parts[0]);
            int min = Integer.parseInt(parts[1]);
            if (pm) {
                if (hour != 12)
                    hour += 12;
            } else {
                if (hour == 12)
                    hour = 0;
            }
            time = hour + ":" + min;
            return new SimpleDateFormat("HH:mm").parse(time);
        } catch (Exception e) {
            Log.wtf("TAG", "Cannot parse time: " + time);
            return new Date();
        }
    }

    public void setCurrentTime(Date currentTime) {
        this.currentTime = currentTime;
    }
    public void setListener(TimePickerDialog.OnTimeSetListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        if (currentTime == null) {
            currentTime = currentTime(getArguments() != null ? getArguments().getString(ARG_TIME) : null);
        }
        final Calendar c = Calendar.getInstance();
        c.setTime(currentTime);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        // The final false selects 12-hour display, matching the am/pm text format parsed above.
        return new TimePickerDialog(getActivity(), listener, hour, minute, false);
    }
}
