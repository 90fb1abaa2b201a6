/*
 * Shows ad records in a RecyclerView, one TextView per record holding its time, name and title,
 * then its url on a second line. Each change redraws the whole list.
 */
package app.ui.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.device2.AppUtils;
import app.ext.info.AdInfo;
import app.util.MainThreadUtil;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.Holder> {
    private final List<AdInfo> items = new ArrayList<>();

    public void addItem(final AdInfo item) {
        // Posting to the main thread keeps the list change and its notification on the thread
        // RecyclerView reads from; the item appears only after that post runs.
        MainThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                items.add(item);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Runs on the caller's thread, unlike addItem.
     */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy; changes made through it are not shown until the adapter
     * is notified.
     */
    public List<AdInfo> getItems() {
        return items;
    }

    /**
     * A null code counts nothing, because the null check comes before each comparison; for example
     * descs "A", "B", "A" with code "A" give 2.
     */
    public int countByCode(String code) {
        int count = 0;
        for (AdInfo item : items) {
            if (code != null && code.equals(item.desc)) count++;
        }
        return count;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(new TextView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        AdInfo item = items.get(position);
        holder.text.setText(AppUtils.formatTimestamp(item.timestamp) + " " + item.name + " " + item.title + "\n" + item.url);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
