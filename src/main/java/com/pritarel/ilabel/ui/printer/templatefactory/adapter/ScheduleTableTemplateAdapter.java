/*
 * Displays schedule-table template previews, each item being a drawable resource id, and sends a
 * tap's row position to a single optional listener. Holders receive the listener once, at
 * creation, and read only that copy when clicked.
 */
package com.pritarel.ilabel.ui.printer.templatefactory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import app.ui.binding.ItemScheduleTableTemplateBinding;

import com.pritarel.ilabel.commons.base.BaseRecyclerAdapter;

public class ScheduleTableTemplateAdapter extends BaseRecyclerAdapter<ItemScheduleTableTemplateBinding, Integer, ScheduleTableTemplateAdapter.ViewHolder> {

    private OnItemClickListener listener;


    @Override
    protected ItemScheduleTableTemplateBinding createBinding(ViewGroup parent) {
        return ItemScheduleTableTemplateBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    }

    @Override
    protected ViewHolder createViewHolder(ViewGroup parent) {
        // Holders already created keep the listener that was current when they were built; setting
        // a new one later does not reach them.
        return new ViewHolder(createBinding(parent), listener);
    }

    class ViewHolder extends BaseRecyclerAdapter.BaseViewHolder<ItemScheduleTableTemplateBinding, Integer> {

        OnItemClickListener listener;


        public ViewHolder(ItemScheduleTableTemplateBinding binding, OnItemClickListener listener) {
            super(binding);
            this.listener = listener;
        }

        @Override
        protected void bind(int position, Integer scheduleTableTemplate) {
            Context context = binding.ivScheduleTableTemplate.getContext();
            // The drawable is resolved with the image view's context, so theme-dependent resources
            // match that view.
            binding.ivScheduleTableTemplate.setImageDrawable(ContextCompat.getDrawable(context, scheduleTableTemplate));
            // Rebinding a recycled row installs a fresh handler holding the new position, which
            // keeps taps matched to the current item.
            itemView.setOnClickListener(v -> handleItemClick(position, v));
        }

        private void handleItemClick(int position, View v) {
            // A null listener turns taps into no-ops instead of errors.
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
