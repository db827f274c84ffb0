/*
 * Generic RecyclerView adapter over a list supplied from outside, where each holder owns a
 * ViewBinding and binds one item. onCreateViewHolder delegates to the subclass's createViewHolder,
 * and onBindViewHolder passes the position and item to the holder's bind. getItemCount reports
 * zero while no list is set, and setItems only stores the reference without notifying the view.
 */
package com.pritarel.ilabel.commons.base;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.List;

public abstract class BaseRecyclerAdapter<VB extends ViewBinding, D, VH extends BaseRecyclerAdapter.BaseViewHolder<VB, D>>
        extends RecyclerView.Adapter<VH> {

    private List<D> items;

    public List<D> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Positions past the list end are skipped, e.g. after a list shrinks from 5 to 3 without a
        // notify, position 4 is left unbound.
        if (position < items.size()) {
            holder.bind(position, items.get(position));
        }
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(parent);
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    public void setItems(List<D> items) {
        this.items = items;
    }

    protected abstract VB createBinding(ViewGroup parent);

    protected abstract VH createViewHolder(ViewGroup parent);


    public static abstract class BaseViewHolder<VB extends ViewBinding, D> extends RecyclerView.ViewHolder {

        protected VB binding;

        public BaseViewHolder(VB binding) {
            // The binding root becomes the holder's itemView.
            super(binding.getRoot());
            this.binding = binding;
        }

        protected abstract void bind(int pos, D itemData);

    }
}
