/*
 * Supplies the feedback dialog's ListView with AdCategory rows, picking one of four view types per
 * row. The type depends on the compact flag, whether the item has children, and whether its code
 * is empty. getView builds a row for that type or reuses one, keeps its views in a ViewHolder tag,
 * and binds the title and, in subtitled layouts, the code as the subtitle. setItems and
 * setCompactItems replace all rows and set the style; in compact style every row is title-only
 * with tighter padding. Each row carries its own divider, which is hidden on the last row.
 */
package com.vivo.ad.dislike;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdCategory;
import com.vivo.mobilead.util.ResourceHelper;

import java.util.ArrayList;

import widget.TextLayoutUtils;

public class FeedbackItemAdapter extends BaseAdapter {
    private Context context;
    /**
     * Set by setCompactItems and cleared by setItems. While it is true, every row is type 1
     * whatever its children or code.
     */
    private boolean compact = false;
    /**
     * The adapter's own list. The setters copy elements into it, so later adds or removes on the
     * caller's list do not reach the adapter.
     */
    private ArrayList<AdCategory> items = new ArrayList<>();

    public FeedbackItemAdapter(Context context) {
        this.context = context;
    }

    /**
     * Row for items with children: title and code stacked on the left, an arrow on the right, and
     * a divider below. The arrow's 25.67dp top and 29.73dp bottom margins set the row height,
     * because the divider is placed below the arrow and not below the text. The text views sit
     * LEFT_OF the arrow, so long text ellipsizes before reaching it.
     */
    private View buildArrowItemView(int pos, View convertView) {
        // Views are built only for a fresh row. A recycled row already carries this layout's
        // ViewHolder, because getViewTypeCount keeps the types apart.
        if (convertView == null) {
            RelativeLayout wrapper = new RelativeLayout(this.context);
            convertView = wrapper;
            convertView.setPadding(TextLayoutUtils.dpToPx(this.context, 20.33f), 0, TextLayoutUtils.dpToPx(this.context, 20.33f), 0);
            ImageView arrow = new ImageView(this.context);
            arrow.setId(View.generateViewId());
            arrow.setImageDrawable(ResourceHelper.loadDrawable(this.context, SecretDecoder.decode(new byte[0], 216)));
            RelativeLayout.LayoutParams arrowParam = new RelativeLayout.LayoutParams(TextLayoutUtils.dpToPx(this.context, 7.67f), TextLayoutUtils.dpToPx(this.context, 13.27f));
            arrowParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            arrowParam.topMargin = TextLayoutUtils.dpToPx(this.context, 25.67f);
            arrowParam.bottomMargin = TextLayoutUtils.dpToPx(this.context, 29.73f);
            arrowParam.leftMargin = TextLayoutUtils.dpToPx(this.context, 20.53f);
            wrapper.addView(arrow, arrowParam);
            TextView title = new TextView(this.context);
            title.setId(View.generateViewId());
            title.setTextColor(Color.parseColor(StringDecoder.decode(new byte[0], 26)));
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
            title.setEllipsize(TextUtils.TruncateAt.END);
            title.setSingleLine();
            title.setPadding(0, TextLayoutUtils.dpToPx(this.context, 14.0f), 0, 0);
            RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            titleParams.addRule(RelativeLayout.LEFT_OF, arrow.getId());
            wrapper.addView(title, titleParams);
            TextView subtitle = new TextView(this.context);
            subtitle.setTextColor(Color.parseColor(SecretDecoder.decode(new byte[0], 183)));
            subtitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.33f);
            subtitle.setSingleLine();
            subtitle.setEllipsize(TextUtils.TruncateAt.END);
            subtitle.setPadding(0, TextLayoutUtils.dpToPx(this.context, 2.33f), 0, TextLayoutUtils.dpToPx(this.context, 14.67f));
            RelativeLayout.LayoutParams subTitleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            subTitleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            subTitleParams.addRule(RelativeLayout.LEFT_OF, arrow.getId());
            subTitleParams.addRule(RelativeLayout.BELOW, title.getId());
            wrapper.addView(subtitle, subTitleParams);
            ImageView divider = new ImageView(this.context);
            divider.setBackgroundColor(Color.parseColor(SecretDecoder.decode(new byte[0], 29)));
            RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, TextLayoutUtils.dpToPx(this.context, 0.5f));
            dividerParams.addRule(RelativeLayout.BELOW, arrow.getId());
            wrapper.addView(divider, dividerParams);
            ViewHolder holder = new ViewHolder();
            holder.titleView = title;
            holder.subtitleView = subtitle;
            holder.divider = divider;
            convertView.setTag(holder);
        }
        // Binding runs for new and recycled rows alike, and the item's code fills the subtitle.
        ViewHolder holder2 = (ViewHolder) convertView.getTag();
        AdCategory category = getItem(pos);
        holder2.titleView.setText(category.getTitle());
        holder2.subtitleView.setText(category.getCode());
        return convertView;
    }

    /**
     * Title-only row shared by types 0 and 1, whose holder has no subtitleView. Padding is set on
     * every bind because it depends on the compact flag: 14.33dp above and below when compact,
     * otherwise 19.33dp above and 20.33dp below.
     */
    private View buildTitleItemView(int pos, View convertView) {
        if (convertView == null) {
            LinearLayout wrapper = new LinearLayout(this.context);
            convertView = wrapper;
            wrapper.setOrientation(LinearLayout.VERTICAL);
            convertView.setPadding(TextLayoutUtils.dpToPx(this.context, 20.33f), 0, TextLayoutUtils.dpToPx(this.context, 20.33f), 0);
            TextView title = new TextView(this.context);
            title.setTextColor(Color.parseColor(StringDecoder.decode(new byte[0], 138)));
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
            title.setSingleLine();
            title.setGravity(Gravity.LEFT);
            title.setEllipsize(TextUtils.TruncateAt.END);
            wrapper.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageView divider = new ImageView(this.context);
            divider.setBackgroundColor(Color.parseColor(SecretDecoder.decode(new byte[0], 175)));
            wrapper.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, TextLayoutUtils.dpToPx(this.context, 0.5f)));
            ViewHolder holder = new ViewHolder();
            holder.titleView = title;
            holder.divider = divider;
            convertView.setTag(holder);
        }
        ViewHolder holder2 = (ViewHolder) convertView.getTag();
        AdCategory category = getItem(pos);
        holder2.titleView.setText(category.getTitle());
        if (this.compact) {
            holder2.titleView.setPadding(0, TextLayoutUtils.dpToPx(this.context, 14.33f), 0, TextLayoutUtils.dpToPx(this.context, 14.33f));
        } else {
            holder2.titleView.setPadding(0, TextLayoutUtils.dpToPx(this.context, 19.33f), 0, TextLayoutUtils.dpToPx(this.context, 20.33f));
        }
        return convertView;
    }

    /**
     * Type 2 row: title over code with a divider and no arrow, with 10.33dp above the title and
     * 9.33dp below the code.
     */
    private View buildSubtitleItemView(int pos, View convertView) {
        if (convertView == null) {
            LinearLayout wrapper = new LinearLayout(this.context);
            convertView = wrapper;
            wrapper.setOrientation(LinearLayout.VERTICAL);
            convertView.setPadding(TextLayoutUtils.dpToPx(this.context, 20.33f), 0, TextLayoutUtils.dpToPx(this.context, 20.33f), 0);
            TextView title = new TextView(this.context);
            title.setTextColor(Color.parseColor(StringDecoder.decode(new byte[0], 175)));
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
            title.setEllipsize(TextUtils.TruncateAt.END);
            title.setSingleLine();
            title.setPadding(0, TextLayoutUtils.dpToPx(this.context, 10.33f), 0, 0);
            wrapper.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView subtitle = new TextView(this.context);
            subtitle.setTextColor(Color.parseColor(StringDecoder.decode(new byte[0], 71)));
            subtitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.33f);
            subtitle.setSingleLine();
            subtitle.setEllipsize(TextUtils.TruncateAt.END);
            subtitle.setPadding(0, TextLayoutUtils.dpToPx(this.context, 2.33f), 0, TextLayoutUtils.dpToPx(this.context, 9.33f));
            wrapper.addView(subtitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageView divider = new ImageView(this.context);
            divider.setBackgroundColor(Color.parseColor(SecretDecoder.decode(new byte[0], 97)));
            wrapper.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, TextLayoutUtils.dpToPx(this.context, 0.5f)));
            ViewHolder holder = new ViewHolder();
            holder.titleView = title;
            holder.subtitleView = subtitle;
            holder.divider = divider;
            convertView.setTag(holder);
        }
        ViewHolder holder2 = (ViewHolder) convertView.getTag();
        AdCategory category = getItem(pos);
        holder2.titleView.setText(category.getTitle());
        holder2.subtitleView.setText(category.getCode());
        return convertView;
    }

    /**
     * ArrayList.get throws IndexOutOfBoundsException for a position outside 0 to getCount() - 1.
     */
    @Override
    public AdCategory getItem(int position) {
        return this.items.get(position);
    }

    /**
     * A null or empty list is ignored and leaves the current rows and style as they are. Otherwise
     * it replaces every row, turns compact off and refreshes the list.
     */
    public void setItems(ArrayList<AdCategory> items) {
        if (items != null && items.size() > 0) {
            this.compact = false;
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * Same guard and replacement as setItems, but it turns on the compact style in which every row
     * is title-only.
     */
    public void setCompactItems(ArrayList<AdCategory> items) {
        if (items != null && items.size() > 0) {
            this.compact = true;
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are only positions, so they do not follow an item across a setItems call.
        return position;
    }

    // 0 and 1: title only, 2: title with subtitle, 3: title and subtitle with an arrow to child items
    @Override
    public int getItemViewType(int position) {
        // The checks run in order: compact first, then children, then an empty code. For example,
        // in normal mode an item with children and a code is type 3, and one with no children and
        // an empty code is type 0.
        AdCategory category = getItem(position);
        if (this.compact) {
            return 1;
        }
        if (category.getChildren() != null && category.getChildren().size() > 0) {
            return 3;
        }
        if (TextUtils.isEmpty(category.getCode())) {
            return 0;
        }
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Types 0 and 1 share buildTitleItemView and differ only in the padding applied at bind.
        // The cast below works because every builder sets a ViewHolder tag.
        View itemView;
        if (getItemViewType(position) == 3) {
            itemView = buildArrowItemView(position, convertView);
        } else if (getItemViewType(position) == 2) {
            itemView = buildSubtitleItemView(position, convertView);
        } else {
            itemView = buildTitleItemView(position, convertView);
        }
        // The last row has no divider below it.
        ((ViewHolder) itemView.getTag()).divider.setVisibility(position == getCount() - 1 ? View.INVISIBLE : View.VISIBLE);
        return itemView;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType returns, 0 to 3. Otherwise ListView could pass
        // back a row built for another layout whose ViewHolder fields do not match.
        return 4;
    }

    /**
     * subtitleView stays null in title-only rows. getView touches only divider, which every
     * builder sets.
     */
    public static class ViewHolder {
        TextView titleView;
        TextView subtitleView;
        ImageView divider;
    }
}
