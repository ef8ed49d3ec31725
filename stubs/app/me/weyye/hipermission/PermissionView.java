/*
 * Builds the panel in code: title, message, grid and OK button stacked on white with 16 dp
 * padding. setStyleId looks each Permission* attribute up by name in the app's package and skips
 * names the app does not declare or the style leaves unset. The item text colour reaches only a
 * PermissionAdapter already set on the grid, so setStyleId must follow setGridViewAdapter.
 */
package me.weyye.hipermission;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

/**
 * Stand-in for the HiPermission library (not served by any registry): only what this project calls.
 * A panel with a title, a message, a grid of permission items and one button.
 */
public class PermissionView extends LinearLayout {
    private TextView title, msg;
    private GridView grid;
    private Button button;

    public PermissionView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setBackgroundColor(0xFFFFFFFF);
        title = new TextView(context);
        title.setTextSize(18);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setTextColor(0xFF222222);
        msg = new TextView(context);
        msg.setTextColor(0xFF555555);
        msg.setPadding(0, pad / 2, 0, pad);
        grid = new GridView(context);
        grid.setGravity(Gravity.CENTER);
        button = new Button(context);
        button.setText(android.R.string.ok);
        addView(title);
        addView(msg);
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(button, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setGridViewColum(int columns) {
        grid.setNumColumns(columns);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setMsg(String text) {
        msg.setText(text);
    }

    public void setGridViewAdapter(ListAdapter adapter) {
        grid.setAdapter(adapter);
    }

    public void setBtnOnClickListener(View.OnClickListener listener) {
        button.setOnClickListener(listener);
    }

    /**
     * Applies the Permission* attributes of the style where the app declares them; others are left as they are.
     */
    public void setStyleId(int styleId) {
        Integer color;
        if ((color = color(styleId, "PermissionTitleColor")) != null) title.setTextColor(color);
        if ((color = color(styleId, "PermissionMsgColor")) != null) msg.setTextColor(color);
        if ((color = color(styleId, "PermissionButtonTextColor")) != null) button.setTextColor(color);
        if ((color = color(styleId, "PermissionItemTextColor")) != null && grid.getAdapter() instanceof PermissionAdapter) {
            ((PermissionAdapter) grid.getAdapter()).textColor = color;
            ((PermissionAdapter) grid.getAdapter()).notifyDataSetChanged();
        }
        Drawable drawable;
        if ((drawable = drawable(styleId, "PermissionBackround")) != null) setBackground(drawable);
        if ((drawable = drawable(styleId, "PermissionButtonBackground")) != null) button.setBackground(drawable);
    }

    private TypedArray styled(int styleId, String attrName) {
        int attr = getResources().getIdentifier(attrName, "attr", getContext().getPackageName());
        return attr == 0 ? null : getContext().obtainStyledAttributes(styleId, new int[]{attr});
    }

    private Integer color(int styleId, String attrName) {
        TypedArray a = styled(styleId, attrName);
        if (a == null) return null;
        Integer color = a.hasValue(0) ? a.getColor(0, 0) : null;
        a.recycle();
        return color;
    }

    private Drawable drawable(int styleId, String attrName) {
        TypedArray a = styled(styleId, attrName);
        if (a == null) return null;
        Drawable drawable = a.hasValue(0) ? a.getDrawable(0) : null;
        a.recycle();
        return drawable;
    }
}
