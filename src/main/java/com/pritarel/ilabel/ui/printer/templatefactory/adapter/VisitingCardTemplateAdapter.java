/*
 * Renders visiting-card template previews from drawable resource ids and passes a tapped row's
 * position to one optional listener. Each holder stores the listener it was given when built, and
 * its click handler reads only that copy.
 */
package com.pritarel.ilabel.ui.printer.templatefactory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import app.ui.binding.VisitingCardTemplateBinding;

import com.pritarel.ilabel.commons.base.BaseRecyclerAdapter;

public class VisitingCardTemplateAdapter extends BaseRecyclerAdapter<VisitingCardTemplateBinding, Integer, VisitingCardTemplateAdapter.ViewHolder> {

    private OnItemClickListener listener;


    @Override
    protected VisitingCardTemplateBinding createBinding(ViewGroup parent) {
        return VisitingCardTemplateBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    }

    @Override
    protected ViewHolder createViewHolder(ViewGroup parent) {
        // The listener current at holder creation is the one that holder keeps; register it before
        // rows are built for it to apply to every row.
        return new ViewHolder(createBinding(parent), listener);
    }

    class ViewHolder extends BaseRecyclerAdapter.BaseViewHolder<VisitingCardTemplateBinding, Integer> {

        OnItemClickListener listener;


        public ViewHolder(VisitingCardTemplateBinding binding, OnItemClickListener listener) {
            super(binding);
            this.listener = listener;
        }

        @Override
        protected void bind(int position, Integer visitingCardTemplate) {
            Context context = binding.ivVisitingCardTemplate.getContext();
            // The resource id is resolved through the image view's context, so themed drawables
            // follow that view's theme.
            binding.ivVisitingCardTemplate.setImageDrawable(ContextCompat.getDrawable(context, visitingCardTemplate));
            // The handler is rebuilt on each bind with the position just bound, so recycled rows
            // report their new place.
            itemView.setOnClickListener(v -> handleItemClick(position, v));
        }

        private void handleItemClick(int position, View v) {
            // Taps are ignored while no listener is set.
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
