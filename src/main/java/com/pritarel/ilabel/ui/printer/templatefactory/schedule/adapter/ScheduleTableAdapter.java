/*
 * Lists CustomScheduleTable entries by name, each with a delete control that reports the view,
 * position and entry to the listener; the row body has no click handler. removeAt takes an entry
 * out of the list from getItems() and notifies RecyclerView, so the remaining rows rebind with
 * their new positions. The last row hides its bottom divider line.
 */
package com.pritarel.ilabel.ui.printer.templatefactory.schedule.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pritarel.ilabel.bean.CustomScheduleTable;
import com.pritarel.ilabel.commons.base.BaseRecyclerAdapter;

import app.ui.binding.ItemCustomScheduleManageBinding;

public class ScheduleTableAdapter extends BaseRecyclerAdapter<ItemCustomScheduleManageBinding, CustomScheduleTable, ScheduleTableAdapter.ScheduleTableViewHolder> {
    private OnScheduleDeleteListener listener;

    @Override
    protected ItemCustomScheduleManageBinding createBinding(ViewGroup parent) {
        return ItemCustomScheduleManageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    }

    @Override
    protected ScheduleTableViewHolder createViewHolder(ViewGroup parent) {
        return new ScheduleTableViewHolder(createBinding(parent), listener);
    }

    public void removeAt(int position) {
        // Out-of-range positions, including -1, are ignored.
        if (position >= 0 && position < getItems().size()) {
            getItems().remove(position);
            notifyItemRemoved(position);
            // Rebinds every row from the removed spot to the end, so the click lambdas get the
            // shifted positions. For example, removing position 2 of 5 leaves 4 items and rebinds
            // positions 2 and 3, and the new last row then hides its line.
            notifyItemRangeChanged(position, getItems().size() - position);
        }
    }

    public void setListener(OnScheduleDeleteListener listener) {
        this.listener = listener;
    }

    public interface OnScheduleDeleteListener {
        void onClick(View view, int position, CustomScheduleTable table);
    }

    class ScheduleTableViewHolder extends BaseViewHolder<ItemCustomScheduleManageBinding, CustomScheduleTable> {
        OnScheduleDeleteListener listener;

        public ScheduleTableViewHolder(ItemCustomScheduleManageBinding binding, OnScheduleDeleteListener listener) {
            super(binding);
            this.listener = listener;
        }

        private void onItemClick(int position, CustomScheduleTable item, View v) {
            if (listener != null) {
                listener.onClick(v, position, item);
            }
        }

        @Override
        protected void bind(int position, CustomScheduleTable item) {
            // Compares against the item count at bind time.
            if (position == getItemCount() - 1) {
                binding.vBottomLine.setVisibility(View.GONE);
            } else {
                binding.vBottomLine.setVisibility(View.VISIBLE);
            }

            binding.tvScheduleName.setText(item.scheduleName);
            binding.tvScheduleDelete.setOnClickListener(v -> onItemClick(position, item, v));
        }
    }
}
