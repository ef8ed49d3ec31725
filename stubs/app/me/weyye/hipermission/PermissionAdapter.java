/*
 * Each getView call builds a new icon-above-name cell and ignores convertView, so no cell is
 * reused; an icon resource of 0 leaves the icon empty.
 */
package me.weyye.hipermission;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Stand-in for the HiPermission library (not served by any registry): only what this project calls.
 * Grid cells of a PermissionView: the item's icon above its name.
 */
public class PermissionAdapter extends BaseAdapter {
    private List<PermissionItem> items;
    int textColor = 0xFF333333;

    public PermissionAdapter(List<PermissionItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PermissionItem item = items.get(position);
        LinearLayout cell = new LinearLayout(parent.getContext());
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView icon = new ImageView(parent.getContext());
        if (item.PermissionIconRes != 0) icon.setImageResource(item.PermissionIconRes);
        TextView name = new TextView(parent.getContext());
        name.setText(item.PermissionName);
        name.setTextColor(textColor);
        name.setGravity(Gravity.CENTER);
        cell.addView(icon);
        cell.addView(name);
        return cell;
    }
}
