/*
 * Shows a row of images, each item being a drawable resource id, and draws an orange frame behind
 * the item at selectedPosition only. A click passes the view, position and id to the listener. The
 * adapter never changes selectedPosition itself, so the caller sets it and refreshes the rows.
 */
package com.pritarel.ilabel.ui.printer.templatefactory.schedule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.commons.base.BaseRecyclerAdapter;

import app.ui.binding.ItemSelectFrameBinding;

public class FrameAdapter extends BaseRecyclerAdapter<ItemSelectFrameBinding, Integer, FrameAdapter.FrameViewHolder> {
    private OnFrameClickListener listener;
    /**
     * Starts at 0, so the first item is framed until setSelectedPosition is called.
     */
    private int selectedPosition = 0;

    @Override
    protected ItemSelectFrameBinding createBinding(ViewGroup parent) {
        return ItemSelectFrameBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    }

    @Override
    protected FrameViewHolder createViewHolder(ViewGroup parent) {
        // Each holder takes the listener at creation, so setListener must come before rows are
        // created.
        return new FrameViewHolder(createBinding(parent), listener);
    }

    public void setListener(OnFrameClickListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public interface OnFrameClickListener {
        void onClick(View view, int position, Integer id);
    }

    class FrameViewHolder extends BaseViewHolder<ItemSelectFrameBinding, Integer> {
        OnFrameClickListener listener;

        public FrameViewHolder(ItemSelectFrameBinding binding, OnFrameClickListener listener) {
            super(binding);
            this.listener = listener;
        }

        private void onItemClick(int position, Integer id, View v) {
            if (listener != null) {
                listener.onClick(v, position, id);
            }
        }

        @Override
        protected void bind(int position, Integer id) {
            Context context = itemView.getContext();
            if (position == selectedPosition) {
                binding.llSelectFrame.setBackground(ContextCompat.getDrawable(context, R.drawable.table_line_orange));
            } else {
                // Holders are reused, so the background has to be cleared; otherwise a recycled
                // framed row would keep the orange frame.
                binding.llSelectFrame.setBackground(null);
            }
            // The Integer item is used directly as a drawable resource id.
            binding.ivSelectFrame.setImageDrawable(ContextCompat.getDrawable(context, id));
            itemView.setOnClickListener(v -> onItemClick(position, id, v));
        }
    }
}
