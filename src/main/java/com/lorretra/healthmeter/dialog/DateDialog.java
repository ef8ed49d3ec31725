/*
 * Date picker dialog built on three NumberPickers. The constructor sets their ranges, and setDate,
 * called from the constructor and from show(int[]), seeds the values. A change of year or month
 * calls upDays, which resizes the day column to that month's length. OK passes the three raw
 * picker values to the listener, and both buttons dismiss.
 */
package com.lorretra.healthmeter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lorretra.healthmeter.R;

import java.util.Calendar;

/**
 * Year / month / day picker up to the current year. Dates go in and out as {year, month, day}
 * with the month 0-based (January = 0), as Calendar counts; a date without a day uses the 1st.
 * setMin() turns it into a month picker (the day column is hidden).
 */
public class DateDialog extends Dialog implements View.OnClickListener {

    public interface DateDialogListener {
        void getTime(int year, int month, int day);
    }

    private NumberPicker np_year, np_month, np_day;
    private DateDialogListener listener;

    public DateDialog(Context context, int[] ymd, String title, DateDialogListener listener) {
        super(context);
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_date);
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(title);
        np_year = findViewById(R.id.np_year);
        np_month = findViewById(R.id.np_month);
        np_day = findViewById(R.id.np_day);
        // Years run from 2000 through the current year at construction time.
        np_year.setMinValue(2000);
        np_year.setMaxValue(Calendar.getInstance().get(Calendar.YEAR));
        // Month labels: stored value i shows as i+1, so 0 shows "1" and 11 shows "12".
        String[] months = new String[12];
        for (int i = 0; i < months.length; i++) {
            months[i] = (i + 1) + "";
        }
        np_month.setMinValue(0);
        np_month.setMaxValue(11);
        np_month.setDisplayedValues(months);
        np_day.setMinValue(1);
        for (NumberPicker picker : new NumberPicker[]{np_year, np_month, np_day}) {
            // Without wrapping, scrolling past December stops instead of jumping to January.
            picker.setWrapSelectorWheel(false);
            // Blocks focus on the picker's inner text field, so a tap does not bring up the
            // keyboard.
            picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }
        // the day column follows the length of the chosen month
        NumberPicker.OnValueChangeListener upDays = (picker, oldVal, newVal) -> upDays();
        np_year.setOnValueChangedListener(upDays);
        np_month.setOnValueChangedListener(upDays);
        findViewById(R.id.bt_cancel).setOnClickListener(this);
        findViewById(R.id.bt_sure).setOnClickListener(this);
        setDate(ymd);
    }

    public void setMin() {
        // The day picker is only hidden; the listener still receives its value, which is 1 when
        // the date was seeded without a day.
        np_day.setVisibility(View.GONE);
    }

    public void show(int[] ymd) {
        setDate(ymd);
        show();
    }

    private void setDate(int[] ymd) {
        np_year.setValue(ymd[0]);
        np_month.setValue(ymd[1]);
        // The day range is set before the day value, so for example 29 is inside the range for a
        // leap-year February.
        upDays();
        // A two-element {year, month} array, as a month picker uses, gets day 1.
        np_day.setValue(ymd.length > 2 ? ymd[2] : 1);
    }

    private void upDays() {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time fields. Setting day 1 keeps the calendar from rolling a
        // day 31 into the next month before getActualMaximum is read.
        calendar.clear();
        calendar.set(np_year.getValue(), np_month.getValue(), 1);
        np_day.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.bt_sure) {
            // The month goes out still 0-based.
            listener.getTime(np_year.getValue(), np_month.getValue(), np_day.getValue());
        }
        dismiss();
    }
}
