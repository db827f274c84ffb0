/*
 * Shows picked pictures from an internal list of paths and reports each tap, with the row
 * position, to an ItemClickListener. setPaths replaces the list's contents but does not notify the
 * RecyclerView, so the caller must trigger a refresh afterwards.
 */
package com.pritarel.ilabel.ui.scanpic.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.pritarel.ilabel.R;
import com.pritarel.ilabel.widget.customviews.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 选择图片列表Adapter
 */
public class PicturePickAdapter extends RecyclerView.Adapter<PictureHolder> {
    
    private Activity activity;
    /**
     * Owned by the adapter. setPaths copies the caller's elements in, so later changes to the
     * caller's list are not seen here.
     */
    private ArrayList<String> paths = new ArrayList<>();
    private ItemClickListener listener;

    public PicturePickAdapter(Activity activity) {
        this.activity = activity;
    }
    
    @Override
    public PictureHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_picture, parent, false);
        return new PictureHolder(view);
    }
    
    @Override
    public void onBindViewHolder(PictureHolder holder, int position) {
        // Both Glide caches are skipped, so a file rewritten at the same path is decoded again,
        // with a half-size thumbnail shown first.
        Glide.with(activity).load(paths.get(position)).apply(RequestOptions.skipMemoryCacheOf(true))
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)).thumbnail(0.5F)
                .into(holder.picture);
        holder.rootView.setOnClickListener(v -> {
            dispatchItemClick(position, v);
        });
    }
    
    @Override
    public int getItemCount() {
        return paths.size();
    }

    /**
     * A null argument throws from addAll, and an empty list leaves the adapter with no items.
     */
    public void setPaths(List<String> paths) {
        if (this.paths.size() > 0) this.paths.clear();
        this.paths.addAll(paths);
    }
    
    private void dispatchItemClick(int position, View view) {
        if (listener != null) listener.onItemClick(view, position);
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }
}
