/*
 * Shows label drafts as rows with a thumbnail and a caption of category, name and size, and
 * reports taps through OnDraftClickListener. Each holder loads the image with GlideUtils and
 * builds the caption when bound.
 */
package com.pritarel.ilabel.ui.printer.label.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pritarel.ilabel.bean.LabelDraftInfoTable;
import com.pritarel.ilabel.commons.base.BaseRecyclerAdapter;
import com.pritarel.ilabel.glide.GlideUtils;
import com.pritarel.ilabel.util.AppUtils;
import com.pritarel.ilabel.util.DensityUtils;

import app.ui.binding.ItemLabelTemplateBinding;

public class LabelTemplateAdapter extends BaseRecyclerAdapter<ItemLabelTemplateBinding, LabelDraftInfoTable, LabelTemplateAdapter.DraftViewHolder> {
    @Override
    protected ItemLabelTemplateBinding createBinding(ViewGroup parent) {
        return ItemLabelTemplateBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    }

    @Override
    protected DraftViewHolder createViewHolder(ViewGroup parent) {
        // The holder keeps the listener set here, so setDraftClickListener must be called before
        // holders are created.
        return new DraftViewHolder(createBinding(parent), listener);
    }

    public interface OnDraftClickListener {
        void onItemClick(View view, LabelDraftInfoTable data);
    }

    private OnDraftClickListener listener;

    public void setDraftClickListener(OnDraftClickListener listener) {
        this.listener = listener;
    }


    /**
     * Static, so it reaches the adapter's listener only through the value passed to its
     * constructor.
     */
    static class DraftViewHolder extends BaseViewHolder<ItemLabelTemplateBinding, LabelDraftInfoTable> {
        Context context;
        OnDraftClickListener listener;
        int largePadding = 0;
        int smallPadding = 0;

        DraftViewHolder(ItemLabelTemplateBinding binding, OnDraftClickListener listener) {
            super(binding);
            this.listener = listener;
            context = binding.getRoot().getContext();
            // Both paddings are converted from dp to pixels once per holder, 6 dp and 3 dp, using
            // the holder's context.
            largePadding = DensityUtils.dpToPx(context, 6.0F);
            smallPadding = DensityUtils.dpToPx(context, 3.0F);
        }

        private void onItemClick(LabelDraftInfoTable table, View view) {
            if (listener != null) {
                listener.onItemClick(view, table);
            }
        }

        @Override
        protected void bind(int position, LabelDraftInfoTable table) {
            GlideUtils.loadImage(context, table.getImg(), binding.ivLabelTemplateThumbnail);
            // The caption format is category_name(width*height), with both sizes passed through
            // AppUtils.trimTrailingZeros; for example, category Food, name Tag and trimmed sizes
            // 40 and 30 give Food_Tag(40*30).
            binding.tvLabelTemplateInfo.setText(String.format("%s_%s(%s*%s)",
                    table.getCategory(),
                    table.getName(),
                    AppUtils.trimTrailingZeros(String.valueOf(table.getWidth())),
                    AppUtils.trimTrailingZeros(String.valueOf(table.getHeight()))));
            itemView.setOnClickListener(
                    view -> onItemClick(table, view));
        }
    }
}
