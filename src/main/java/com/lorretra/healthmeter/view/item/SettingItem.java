/*
 * Builds one row of a settings screen by inflating item_setting into this RelativeLayout and
 * filling its title, content, unit, icon, arrow and divider from SmartSettingItem XML attributes.
 * After construction, the setters replace the title, content and unit text, and getContent reads
 * the content text back.
 */
package com.lorretra.healthmeter.view.item;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorretra.healthmeter.R;

public class SettingItem extends RelativeLayout{
    private TextView tv_title,tv_unit;
    private TextView tv_content;
    private ImageView iv_arrow,iv;
    private View line;

    /**
     * The only constructor takes an AttributeSet, so the row is built from layout XML, and init
     * has filled every view field before any setter can be called.
     */
    public SettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Passing this as the root attaches the inflated children to this view, which is what lets
        // the findViewById calls below find them.
        inflate(context, R.layout.item_setting,this);
        tv_title = findViewById(R.id.tv_title);
        tv_content = findViewById(R.id.tv_content);
        iv_arrow = findViewById(R.id.iv_arrow);
        tv_unit = findViewById(R.id.tv_unit);
        iv = findViewById(R.id.iv);
        line = findViewById(R.id.line);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SmartSettingItem);
        String title = a.getString(R.styleable.SmartSettingItem_sti_title);
        String content = a.getString(R.styleable.SmartSettingItem_sti_content);
        // Arrow and divider stay visible unless the attribute says false; the icon defaults to
        // resource 0, which the branch below treats as no icon and hides the image.
        boolean showArrow = a.getBoolean(R.styleable.SmartSettingItem_sti_arrow,true);
        boolean showline = a.getBoolean(R.styleable.SmartSettingItem_sti_line, true);
        int resId = a.getResourceId(R.styleable.SmartSettingItem_sti_icon, 0);
        String menuUnit = a.getString(R.styleable.SmartSettingItem_sti_unit);
        a.recycle();
        tv_title.setText(title);
        tv_content.setText(content);
        iv_arrow.setVisibility(showArrow ? View.VISIBLE : GONE);
        line.setVisibility(showline ? View.VISIBLE : GONE);
        tv_unit.setText(menuUnit);
        if(resId != 0){
            iv.setVisibility(View.VISIBLE);
            iv.setImageResource(resId);
        }else {
            iv.setVisibility(GONE);
        }
    }

    public void setMenuUnit(String s){
        tv_unit.setText(s);
    }

    public void setTitle(String s){
        tv_title.setText(s);
    }

    public void setContent(String s){
        tv_content.setText(s);
    }

    public String getContent() {
        return tv_content.getText().toString();
    }

}
