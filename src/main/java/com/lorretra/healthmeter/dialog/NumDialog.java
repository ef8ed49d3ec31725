/*
 * Single-choice dialog over a string array. The picker stores indices 0..length-1 and displays the
 * items themselves, select() maps a string to its index, and OK returns the item at the chosen
 * index. The constructor and show(String) both pre-select a value.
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

import java.util.Arrays;

/**
 * Picks one value of a list; OK hands it to the listener.
 */
public class NumDialog extends Dialog implements View.OnClickListener {

    public interface NumDialogListener {
        void getNum(String value);
    }

    private String[] items;
    private NumberPicker np_num;
    private NumDialogListener listener;

    public NumDialog(Context context, String[] items, String current, String title, NumDialogListener listener) {
        super(context);
        this.items = items;
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_num);
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(title);
        np_num = findViewById(R.id.np_num);
        np_num.setMinValue(0);
        // Values are the array indices, so each picker value corresponds to exactly one item.
        np_num.setMaxValue(items.length - 1);
        np_num.setDisplayedValues(items);
        np_num.setWrapSelectorWheel(false);
        np_num.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        findViewById(R.id.bt_cancel).setOnClickListener(this);
        findViewById(R.id.bt_sure).setOnClickListener(this);
        select(current);
    }

    /**
     * Opens on current; a value not in the list opens on the first item.
     */
    public void show(String current) {
        select(current);
        show();
    }

    private void select(String current) {
        // indexOf returns -1 for a missing value, which max turns into 0; with duplicates, the
        // first match is selected.
        np_num.setValue(Math.max(0, Arrays.asList(items).indexOf(current)));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.bt_sure) {
            // The chosen index is mapped back to its string.
            listener.getNum(items[np_num.getValue()]);
        }
        dismiss();
    }
}
