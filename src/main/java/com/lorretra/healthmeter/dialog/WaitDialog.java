package com.lorretra.healthmeter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.lorretra.healthmeter.R;

/**
 * Modal "please wait" spinner. Back closes it unless setBack(false); onBackPressed is still called
 * then, so a subclass can react to back itself.
 */
public class WaitDialog extends Dialog {

    public WaitDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_wait);
        // Transparent window background, so only the layout's spinner shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Touches outside never close it; only back can, and only while it is cancelable.
        setCanceledOnTouchOutside(false);
    }

    public void setBack(boolean back) {
        // false also stops back from closing it.
        setCancelable(back);
    }

    /**
     * Safe for a dialog never shown and for one whose page is already gone.
     */
    @Override
    public void cancel() {
        try {
            if (isShowing()) super.cancel();
        } catch (Exception e) {
        }
    }
}
