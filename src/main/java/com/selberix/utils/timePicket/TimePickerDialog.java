/*
 * Shows a DatePickerDialog seeded from a TextView's yyyy-MM-dd text and capped at the current
 * time. It then writes the picked date back to that TextView and calls the callback. The same
 * SimpleDateFormat both parses and writes, so input and output share one pattern.
 */
package com.selberix.utils.timePicket;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import com.selberix.callback.CompletionCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 生日选择：年月日选择框，初值取自文字框（yyyy-MM-dd），不能晚于今天；选定后写回文字框并回调
 */
public class TimePickerDialog {
    private static final String PATTERN = "yyyy-MM-dd";
    private final Activity activity;

    public TimePickerDialog(Activity activity) {
        this.activity = activity;
    }

    public void show(final TextView textView, final CompletionCallback callback) {
        final SimpleDateFormat format = new SimpleDateFormat(PATTERN, Locale.CHINA);
        Calendar initial = Calendar.getInstance();
        CharSequence current = textView.getText();
        if (current != null && current.length() > 0) {
            try {
                // Text that fails to parse leaves initial at today.
                initial.setTime(format.parse(current.toString()));
            } catch (ParseException ignored) {
                // 不是日期时从今天开始选
            }
        }
        DatePickerDialog dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                // DatePicker months run from 0 to 11, the same as Calendar, so month passes
                // through unchanged. The time of day left in picked is dropped by the format.
                picked.set(year, month, dayOfMonth);
                textView.setText(format.format(picked.getTime()));
                if (callback != null) {
                    // Runs after the TextView holds the new text, so the callback can read it.
                    callback.onDone();
                }
            }
        }, initial.get(Calendar.YEAR), initial.get(Calendar.MONTH), initial.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }
}
