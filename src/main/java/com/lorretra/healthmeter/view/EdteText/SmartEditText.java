/*
 * Builds an input field by inflating a layout around an EditText with an optional mark icon, a
 * checkbox that toggles masking and a hint button, each shown or hidden by styled attributes read
 * once in init. The se_input_type attribute sets the allowed characters, the length limit and the
 * masking. Text changes and hint-button clicks go to a single OnChangeListener. The listener
 * receives this view, so one listener can serve several fields. Text callbacks start only after
 * setListener attaches the watcher.
 */
package com.lorretra.healthmeter.view.EdteText;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorretra.healthmeter.R;

public class SmartEditText extends RelativeLayout implements CompoundButton.OnCheckedChangeListener, TextWatcher, View.OnClickListener {
    private EditText edit;
    private ImageView iv_mark;

    private CheckBox cb_eye;
    private ImageButton tb_point;


    /**
     * Character limits for LengthFilter: 20 for input type 1, 20 for type 3 and 30 for type 2.
     * Type 0 has no limit.
     */
    private int passWordLines = 20;
    private int userNameLines = 20;
    private int emailNameLines = 30;
    private OnChangeListener listener;


    public SmartEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * The TextWatcher is attached here rather than in init, so text changes made before a listener
     * is set are not forwarded.
     */
    public void setListener(OnChangeListener listener) {
        this.listener = listener;
        edit.addTextChangedListener(this);
    }

    public void setMarkColor(boolean red) {
        iv_mark.setImageResource(red ? R.mipmap.login_ic_x_red : R.mipmap.login_ic_x);
    }

    private void init(Context context, AttributeSet attrs) {
        // The layout must be inflated first, because the findViewById calls below look up children
        // that it adds to this view.
        inflate(context, R.layout.edit_text_smart, this);
        RelativeLayout rel = (RelativeLayout) this.findViewById(R.id.rel);
        rel.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));

        iv_mark = (ImageView) findViewById(R.id.iv_mark);
        edit = (EditText) findViewById(R.id.edit);
        cb_eye = (CheckBox) findViewById(R.id.cb_eye);
        tb_point = (ImageButton) findViewById(R.id.tb_point);

        // Each visibility flag defaults to false, so a control stays hidden unless its attribute
        // turns it on. A missing hint reads as null and clears the hint. The input type defaults
        // to 0.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SmartEditText);
        boolean mark = typedArray.getBoolean(R.styleable.SmartEditText_se_mark, false);
        boolean point = typedArray.getBoolean(R.styleable.SmartEditText_se_point, false);
        boolean eye = typedArray.getBoolean(R.styleable.SmartEditText_se_eye, false);
        String hint = typedArray.getString(R.styleable.SmartEditText_se_hint);
        int inputType = typedArray.getInt(R.styleable.SmartEditText_se_input_type, 0);
        typedArray.recycle();

        iv_mark.setVisibility(mark ? VISIBLE : GONE);
        cb_eye.setVisibility(eye ? VISIBLE : GONE);
        cb_eye.setOnCheckedChangeListener(this);
        tb_point.setVisibility(point ? VISIBLE : GONE);
        tb_point.setOnClickListener(this);

        // Each case replaces any earlier filters. A value outside 0 to 3 leaves the EditText as
        // the layout defined it. Type 2 skips setType, so it keeps the default key listener and
        // accepts any character the email keyboard sends.
        switch (inputType) {
            case 0:
                setType();
                break;
            case 1:
                setType();
                edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(passWordLines)});
                // Masking starts from the checkbox state at construction; later toggles go through
                // onCheckedChanged.
                setPassWord(cb_eye.isChecked());
                break;
            case 2:
                edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(emailNameLines)});
                edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                break;
            case 3:
                setType();
                edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(userNameLines)});
                break;
        }
        edit.setHint(hint);
    }

    public String getText() {
        return edit.getText().toString();
    }

    public void setText(CharSequence charSequence) {
        edit.setText(charSequence);
    }

    public void setText(int resid) {
        edit.setText(resid);
    }

    /*可以使用标准键盘*/
    private void setType() {
        edit.setKeyListener(new DigitsKeyListener() {
            @Override
            public int getInputType() {
                return InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
            }

            @Override
            protected char[] getAcceptedChars() {
                String accepted = "0123456789" +
                        "abcdefghijklmnopqrstuvwxyz" +
                        "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
                return accepted.toCharArray();
            }
        });
    }

    /**
     * True shows the text in plain form and false masks it. The checkbox passes its checked state,
     * so checking it reveals the text.
     */
    public void setPassWord(boolean passWord) {
        if (passWord) {
            edit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            edit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Moves the cursor to the end after the transformation changes, so typing continues after
        // the last character.
        edit.setSelection(edit.getText().length());
    }

    /*选择框点击事件*/
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        setPassWord(isChecked);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /*文字改变监听*/
    @Override
    public void afterTextChanged(Editable s) {
        // Passes the whole current text, not just the edited span. Without a listener the change
        // is dropped.
        if (listener != null) listener.afterTextChanged(this, s.toString());
    }

    /*提示按钮点击事件*/
    @Override
    public void onClick(View v) {
        // Only the hint button registers this click listener, so every call here is a hint-button
        // click.
        if (listener != null) listener.PointClick(this);
    }

    /**
     * Focus is enabled and requested before the input method is asked, because showSoftInput acts
     * on the focused view.
     */
    public void showSoftInputFromWindow(Activity activity) {
        edit.setFocusable(true);
        edit.setFocusableInTouchMode(true);
        edit.requestFocus();
        InputMethodManager mInputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        mInputMethodManager.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
    }

    public interface OnChangeListener {
        void afterTextChanged(SmartEditText smartEditText, String text);

        void PointClick(SmartEditText smartEditText);
    }

}
