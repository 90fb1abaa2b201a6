/*
 * List adapter that shows each Permission as a vertical row with a bold 14 dp title above a 12 dp
 * description. Rows are built in code on first use and then reused through convertView, so getView
 * relies on the title being child 0 and the description child 1.
 */
package com.vivo.ad.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.Permission;
import com.vivo.mobilead.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class AdListAdapter extends BaseAdapter {
    private final List<Permission> permissions;
    private final Context context;

    public AdListAdapter(List<Permission> permissions, Context context) {
        // A null list becomes an empty one, so getCount returns 0 instead of failing.
        this.permissions = permissions == null ? new ArrayList<Permission>() : permissions;
        this.context = context;
    }

    @Override
    public int getCount() {
        return permissions.size();
    }

    @Override
    public Permission getItem(int position) {
        return permissions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay stable only while the list order is
        // unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast assumes every recycled view is a row built by this adapter.
        LinearLayout item = (LinearLayout) convertView;
        if (item == null) {
            item = new LinearLayout(context);
            item.setOrientation(LinearLayout.VERTICAL);
            int padding = DensityUtils.dip2px(context, 20f);
            // 20 dp left padding and 8 dp top padding, with 0 on the right and bottom.
            item.setPadding(padding, DensityUtils.dip2px(context, 8f), 0, 0);
            TextView title = new TextView(context);
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            item.addView(title);
            TextView describe = new TextView(context);
            describe.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            item.addView(describe);
        }
        // Both texts are set on every call, so a reused row never keeps the previous permission's
        // text.
        Permission permission = getItem(position);
        ((TextView) item.getChildAt(0)).setText(permission.getTitle());
        ((TextView) item.getChildAt(1)).setText(permission.getDescribe());
        return item;
    }
}
