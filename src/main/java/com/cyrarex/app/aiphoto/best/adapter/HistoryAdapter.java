/*
 * Turns day groups into one flat list where each day's header text comes before its History rows,
 * and picks the view type by whether an entry is a String. Headers bind to plain TextViews. Rows
 * bind to full-width ImageViews half the screen width high. A row's click reopens ProcessActivity
 * with the stored before and after values.
 */
package com.cyrarex.app.aiphoto.best.adapter;

import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyrarex.app.aiphoto.best.ProcessActivity;
import com.cyrarex.app.aiphoto.best.bean.History;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Each day's header, then its rows; a row shows its result and opens it again on a click.
 */
public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int HEADER = 0;
    public static final int ROW = 1;
    public final List<Object> items = new ArrayList<>();

    /**
     * LinkedHashMap iterates in insertion order, so days keep the order they were added in. For
     * example, {"A": [h1, h2], "B": [h3]} gives ["A", h1, h2, "B", h3], which is 5 items.
     */
    public HistoryAdapter(LinkedHashMap<String, List<History>> groups) {
        for (Map.Entry<String, List<History>> group : groups.entrySet()) {
            items.add(group.getKey());
            items.addAll(group.getValue());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Relies on the headers being the only Strings in items; everything else is treated as a
        // History row.
        return items.get(position) instanceof String ? HEADER : ROW;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = viewType == HEADER ? new TextView(parent.getContext()) : new ImageView(parent.getContext());
        // A row is half the screen width high; on a 1080-pixel-wide screen that is 540 pixels.
        int height = viewType == HEADER ? ViewGroup.LayoutParams.WRAP_CONTENT
                : parent.getResources().getDisplayMetrics().widthPixels / 2;
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        // ViewHolder is abstract, so an empty anonymous subclass is enough to hold the view.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        if (item instanceof String) {
            ((TextView) holder.itemView).setText((String) item);
            return;
        }
        History history = (History) item;
        ImageView image = (ImageView) holder.itemView;
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // For face animation (type 2), after holds a video file path, so Glide loads it as a File.
        // For the other types it is Base64, decoded to image bytes first.
        Glide.with(image).load(history.getType() == 2 ? new File(history.getAfter())
                : Base64.decode(history.getAfter(), Base64.DEFAULT)).into(image);
        // Set on every bind, so a recycled view drops the previous row's click and opens only the
        // row now shown.
        image.setOnClickListener(v -> {
            Intent intent = new Intent(v.getContext(), ProcessActivity.class);
            intent.putExtra("process", history.getType());
            intent.putExtra("before", history.getBefore());
            // The presence of an "after" extra makes ProcessActivity show this result directly,
            // without processing or storing it again.
            intent.putExtra("after", history.getAfter());
            v.getContext().startActivity(intent);
        });
    }
}
