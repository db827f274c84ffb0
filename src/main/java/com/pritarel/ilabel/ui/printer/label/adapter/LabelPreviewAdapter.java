/*
 * Shows a strip of page thumbnails, one image File per row, for paging through a preview. Each
 * PreviewViewHolder loads its file with Glide, numbers the page from 1, and marks the row at
 * selectedPosition as selected with blue number text. Clicks go to whatever listener the adapter
 * holds at click time.
 */
package com.pritarel.ilabel.ui.printer.label.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.commons.base.BaseRecyclerAdapter;
import com.pritarel.ilabel.glide.GlideUtils;

import app.ui.binding.ItemLabelAllExcelPreviewBinding;

import java.io.File;

/**
 * description：标签预览Adapter
 */
public class LabelPreviewAdapter extends BaseRecyclerAdapter<ItemLabelAllExcelPreviewBinding, File, LabelPreviewAdapter.PreviewViewHolder> {
    private OnPreviewClickListener listener;
    /**
     * Starts at 0, so the first page is marked until the caller picks another.
     */
    private int selectedPosition = 0;

    @Override
    protected ItemLabelAllExcelPreviewBinding createBinding(ViewGroup parent) {
        return ItemLabelAllExcelPreviewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    }

    @Override
    protected PreviewViewHolder createViewHolder(ViewGroup parent) {
        return new PreviewViewHolder(createBinding(parent), listener);
    }

    public void setOnPreviewClickListener(OnPreviewClickListener listener) {
        this.listener = listener;
    }

    /**
     * Only stores the index; the marked row changes once rows are rebound, so the caller must
     * refresh the affected items.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    class PreviewViewHolder extends BaseViewHolder<ItemLabelAllExcelPreviewBinding, File> {
        OnPreviewClickListener listener;

        public PreviewViewHolder(ItemLabelAllExcelPreviewBinding binding, OnPreviewClickListener listener) {
            super(binding);
            this.listener = listener;
        }

        @Override
        protected void bind(int position, File file) {
            Context context = itemView.getContext();
            // Both branches set both properties, so a recycled row never keeps the previous mark.
            if (position == selectedPosition) {
                binding.flLabelAllExcelPreviewPage.setSelected(true);
                binding.tvLabelAllExcelPreviewPageNum.setTextColor(ContextCompat.getColor(context, R.color.color_1482D2));
            } else {
                binding.flLabelAllExcelPreviewPage.setSelected(false);
                binding.tvLabelAllExcelPreviewPageNum.setTextColor(ContextCompat.getColor(context, R.color.color_787878));
            }
            // Position 0 shows as page 1, and position 4 as page 5.
            binding.tvLabelAllExcelPreviewPageNum.setText(context.getString(R.string.excel_preview_serial_number, String.valueOf(position + 1)));
            GlideUtils.loadImage(context, file, binding.ivLabelAllExcelPreviewPage);
            // The position is fixed at bind time and reported as it is.
            itemView.setOnClickListener(v -> onItemClick(position, file, v));
        }

        // Uses the adapter's current listener, not the one captured at creation
        private void onItemClick(int position, File file, View view) {
            if (LabelPreviewAdapter.this.listener != null) LabelPreviewAdapter.this.listener.onPreviewClick(view, position, file);
        }
    }

    public interface OnPreviewClickListener {
        void onPreviewClick(View view, int position, File file);
    }
}
