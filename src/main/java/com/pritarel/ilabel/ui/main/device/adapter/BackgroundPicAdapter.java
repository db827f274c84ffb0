/*
 * Binds a list of picture URLs to rounded image tiles in a RecyclerView. Row 0 always shows a
 * fixed "none" image resource instead of its URL, and every other row loads its URL through
 * GlideUtils with a radius of 6. Row clicks go to onItemClick, which hands the whole list and the
 * row position to the listener. The listener is read only at click time, so it can be set after
 * the adapter is attached.
 */
package com.pritarel.ilabel.ui.main.device.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pritarel.ilabel.R;
import com.pritarel.ilabel.glide.GlideUtils;

import java.util.List;

/**
 * 背景图片适配器
 */
public class BackgroundPicAdapter extends RecyclerView.Adapter<BackgroundPicAdapter.PicViewHolder> {

    private Activity activity;

    /**
     * Kept as the caller's list, so getItemCount and every bind see the caller's later changes
     * once the adapter is notified.
     */
    private final List<String> picUrls;

    private OnPicClickListener onPicClickListener;

    public interface OnPicClickListener {
        void onPicClick(List<String> picUrls, int position);
    }

    public BackgroundPicAdapter(Activity activity, List<String> picUrls) {
        this.activity = activity;
        this.picUrls = picUrls;
    }

    @Override
    public PicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ctbg_pic, parent, false);
        return new PicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PicViewHolder holder, final int position) {
        // Row 0 never reads picUrls.get(0), but getItemCount still counts that entry, so the list
        // needs a placeholder at index 0.
        if (position == 0) {
            GlideUtils.loadRounded(activity, R.mipmap.ctbg_none, holder.picView, 6);
        } else {
            String url = picUrls.get(position);
            // For an empty URL, nothing is loaded and no click listener is attached during this
            // bind; what a recycled holder showed is cleared.
            if (TextUtils.isEmpty(url)) {
                Glide.with(activity).clear(holder.picView);
                holder.itemView.setOnClickListener(null);
                return;
            }
            GlideUtils.loadRounded(activity, url, holder.picView, 6);
        }
        // Row 0 and every row with a non-empty URL get a click listener; the lambda keeps the
        // position given at bind time.
        holder.itemView.setOnClickListener(v -> onItemClick(position, v));
    }

    @Override
    public int getItemCount() {
        return picUrls.size();
    }

    /**
     * Item点击事件
     */
    private void onItemClick(int position, View view) {
        // With no listener set, clicks are ignored.
        if (onPicClickListener != null) {
            onPicClickListener.onPicClick(picUrls, position);
        }
    }

    class PicViewHolder extends RecyclerView.ViewHolder {

        ImageView picView;

        View itemView;

        public PicViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.picView = itemView.findViewById(R.id.iv_ctbg_work_pic);
        }
    }

    public void setOnPicClickListener(OnPicClickListener onPicClickListener) {
        this.onPicClickListener = onPicClickListener;
    }
}
