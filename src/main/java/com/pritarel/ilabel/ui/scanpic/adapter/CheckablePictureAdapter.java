/*
 * Shows a list of image files from paths, each with a checkbox labelled with its 1-based place out
 * of the total, and reports checkbox changes and item taps to one OnItemCheckListener. Checked
 * state comes from selectedPositions, a list of positions held as decimal strings that starts with
 * "0". The adapter only reads that list while binding, so callers keep it in step through
 * getSelectedPositions. setSelectable switches checkbox visibility, and events that arrive while
 * no listener is set are dropped.
 */
package com.pritarel.ilabel.ui.scanpic.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.pritarel.ilabel.R;
import com.pritarel.ilabel.commons.base.BaseActivity;
import com.pritarel.ilabel.util.FileUtils;
import com.pritarel.ilabel.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 带CheckBox的图片列表Adapter
 */
public class CheckablePictureAdapter extends RecyclerView.Adapter<ScanPicCheckHolder> {
    
    private OnItemCheckListener listener;
    
    private BaseActivity activity;
    private List<String> paths;
    /**
     * Positions are stored as strings, so lookups must use String.valueOf(position). The
     * constructor seeds "0" so the first picture starts checked.
     */
    private List<String> selectedPositions;
    private boolean selectable;

    public CheckablePictureAdapter(BaseActivity activity, List<String> paths) {
        this.activity = activity;
        this.paths = paths;
        
        selectedPositions = new ArrayList<>();
        //默认选中第一张
        selectedPositions.add("0");
    }

    @Override
    public ScanPicCheckHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_a4_picture, parent, false);
        return new ScanPicCheckHolder(view);
    }

    @Override
    public void onBindViewHolder(ScanPicCheckHolder holder, int position) {
        // The picture loads only when the list is non-empty and the file at that path exists.
        // Memory and disk caching are both off, so each bind decodes the file again, and
        // thumbnail(0.5F) shows a half-size version first.
        if(!AppUtils.isEmpty(paths) && FileUtils.isFileExists(paths.get(position)))
            Glide.with(activity).load(paths.get(position)).apply(RequestOptions.skipMemoryCacheOf(true))
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)).thumbnail(0.5F)
                    .into(holder.picture);
        
        // For the third of ten items this reads "3/10".
        holder.checkBox.setText(String.format("%d/%d", position+1, getItemCount()));
        
        holder.checkBox.setVisibility(selectable ? View.VISIBLE : View.GONE);
        // Clearing the listener first keeps setChecked from firing the callback that a recycled
        // holder still carries for a different position.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(selectedPositions.contains(String.valueOf(position)));
        holder.checkBox.setOnCheckedChangeListener((v, checked) -> {
            dispatchCheckChanged(position, v, checked);
        });
        holder.rootView.setOnClickListener(v -> {
            dispatchItemClick(position, v);
        });
 
    }

    @Override
    public int getItemCount() {
        if(AppUtils.isEmpty(paths)) return 0;
        return paths.size();
    }
    
    private void dispatchCheckChanged(int position, CompoundButton view, boolean isChecked) {
        if (listener != null) listener.onCheckChanged(position, isChecked);
    }

    private void dispatchItemClick(int position, View view) {
        if (listener != null) listener.onItemClick(position);
    }

    public void setListener(OnItemCheckListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the field itself, so changes the caller makes to it are what the next bind reads.
     */
    public List<String> getSelectedPositions() {
        return selectedPositions;
    }
    
    public interface OnItemCheckListener {
        
        void onCheckChanged(int position, boolean checked);

        void onItemClick(int position);
    }

    /**
     * Does not notify the RecyclerView, so checkbox visibility changes only on rows bound after
     * the call.
     */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }
}
