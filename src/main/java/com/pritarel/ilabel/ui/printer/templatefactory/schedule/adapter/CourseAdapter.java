/*
 * Lists course name strings and highlights one row with the primary colour at 15sp in fake bold,
 * while every other row is black at 14sp. A row is highlighted only when its position equals
 * highlightPosition and pendingPosition equals selectedPosition, so the caller controls
 * highlighting through both setters. A click first copies pendingPosition into selectedPosition
 * and then reports the row to the listener. The setters do not notify the adapter, so the caller
 * must refresh rows itself.
 */
package com.pritarel.ilabel.ui.printer.templatefactory.schedule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.commons.base.BaseRecyclerAdapter;

import app.ui.binding.ItemCourseBinding;

public class CourseAdapter extends BaseRecyclerAdapter<ItemCourseBinding, String, CourseAdapter.CourseViewHolder> {
    private OnCourseClickListener listener;
    private int pendingPosition = 0;
    /**
     * -1 matches no row, so nothing is highlighted until setHighlightPosition is called.
     */
    private int highlightPosition = -1;
    private int selectedPosition = 0;

    @Override
    protected ItemCourseBinding createBinding(ViewGroup parent) {
        return ItemCourseBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    }

    @Override
    protected CourseViewHolder createViewHolder(ViewGroup parent) {
        // The listener is read once for each holder here, so setListener must be called before
        // rows are created, or existing holders keep the earlier value, possibly null.
        return new CourseViewHolder(createBinding(parent), listener);
    }

    public void setPendingPosition(int pendingPosition) {
        this.pendingPosition = pendingPosition;
    }

    public void setListener(OnCourseClickListener listener) {
        this.listener = listener;
    }

    public void setHighlightPosition(int highlightPosition) {
        this.highlightPosition = highlightPosition;
    }

    public interface OnCourseClickListener {
        void onClick(View view, int position, String course);
    }

    class CourseViewHolder extends BaseViewHolder<ItemCourseBinding, String> {
        OnCourseClickListener listener;

        public CourseViewHolder(ItemCourseBinding binding, OnCourseClickListener listener) {
            super(binding);
            this.listener = listener;
        }

        private void onItemClick(int position, String course, View v) {
            if (listener != null) {
                // This runs only when a listener is set; with none, a click does not change the
                // selection.
                selectedPosition = pendingPosition;
                listener.onClick(v, position, course);
            }
        }

        @Override
        protected void bind(int position, String course) {
            Context context = binding.tvCourse.getContext();
            if (pendingPosition == selectedPosition && position == highlightPosition) {
                binding.tvCourse.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryBefore));
                binding.tvCourse.setTextSize(15);
                binding.tvCourse.getPaint().setFakeBoldText(true);
            } else {
                binding.tvCourse.setTextColor(ContextCompat.getColor(context, R.color.black));
                binding.tvCourse.setTextSize(14);
                binding.tvCourse.getPaint().setFakeBoldText(false);
            }
            binding.tvCourse.setText(course);
            // The lambda keeps the position from this bind, so a row must be rebound before a
            // click reports a new position.
            itemView.setOnClickListener(v -> onItemClick(position, course, v));

        }
    }
}
