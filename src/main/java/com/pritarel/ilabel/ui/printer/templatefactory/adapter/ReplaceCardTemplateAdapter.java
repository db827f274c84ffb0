/*
 * Shows a list of drawable resource ids as images for replacement-card templates and reports a
 * tapped row's position to one optional listener. The outer adapter stores the listener, and each
 * ViewHolder keeps its own copy taken when it is built.
 */
package com.pritarel.ilabel.ui.printer.templatefactory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import app.ui.binding.ItemReplaceCardTemplateBinding;

import com.pritarel.ilabel.commons.base.BaseRecyclerAdapter;

public class ReplaceCardTemplateAdapter extends BaseRecyclerAdapter<ItemReplaceCardTemplateBinding, Integer, ReplaceCardTemplateAdapter.ViewHolder> {

    private OnItemClickListener listener;


    @Override
    protected ItemReplaceCardTemplateBinding createBinding(ViewGroup parent) {
        return ItemReplaceCardTemplateBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    }

    @Override
    protected ViewHolder createViewHolder(ViewGroup parent) {
        // The holder copies whatever listener is set right now, so setOnItemClickListener must
        // come before rows are created; holders built earlier keep the old value, possibly null.
        return new ViewHolder(createBinding(parent), listener);
    }

    class ViewHolder extends BaseRecyclerAdapter.BaseViewHolder<ItemReplaceCardTemplateBinding, Integer> {

        OnItemClickListener listener;


        public ViewHolder(ItemReplaceCardTemplateBinding binding, OnItemClickListener listener) {
            super(binding);
            this.listener = listener;
        }

        @Override
        protected void bind(int position, Integer replaceCardTemplate) {
            Context context = binding.ivRepalceCardTemplate.getContext();
            // The item is a drawable resource id, loaded through the image view's context so
            // themed attributes resolve against it.
            binding.ivRepalceCardTemplate.setImageDrawable(ContextCompat.getDrawable(context, replaceCardTemplate));
            // The click handler is replaced on every bind and captures the position passed to
            // bind, so a tap reports where the row was last bound.
            itemView.setOnClickListener(v -> handleItemClick(position, v));
        }

        private void handleItemClick(int position, View v) {
            // With no listener the tap is simply dropped.
            if (listener != null) {
                listener.onItemClick(v, position);
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

}
