/*
 * Shows line-spacing strings in a RecyclerView, marks the row whose index equals selectedPosition,
 * and passes row taps to an OnLineSpacingClickListener. createViewHolder gives each holder the
 * listener that is set at that moment, so setOnLineSpacingClickListener has to be called before
 * any holder is built. setSelectedPosition only stores the index; the marking changes only after
 * the caller notifies the adapter. The value "5.0" is drawn at a smaller size, with its own
 * background and a selection-dependent colour, while every other value keeps one fixed style.
 */
package com.pritarel.ilabel.ui.printer.treasurebox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.commons.base.BaseRecyclerAdapter;

import app.ui.binding.EditTextLineSpacingBinding;

/**
 * 行间距适配器
 * <p>
 * 显示行间距列表及选中状态，点击项时通过回调通知外层。
 */
public class LineSpacingAdapter extends BaseRecyclerAdapter<EditTextLineSpacingBinding, String, LineSpacingAdapter.LineSpacingViewHolder> {
    // 当前选中的行间距下标。
    private int selectedPosition = 0;
    // 行间距点击回调。
    private OnLineSpacingClickListener onLineSpacingClickListener;

    @Override
    protected EditTextLineSpacingBinding createBinding(ViewGroup parent) {
        return EditTextLineSpacingBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    }

    @Override
    protected LineSpacingViewHolder createViewHolder(ViewGroup parent) {
        // The current listener reference is copied into the holder here, so a later
        // setOnLineSpacingClickListener call does not reach holders that already exist.
        return new LineSpacingViewHolder(createBinding(parent), onLineSpacingClickListener);
    }

    /**
     * 设置行间距点击监听器
     *
     * @param onLineSpacingClickListener 行间距点击回调
     */
    public void setOnLineSpacingClickListener(OnLineSpacingClickListener onLineSpacingClickListener) {
        this.onLineSpacingClickListener = onLineSpacingClickListener;
    }

    /**
     * 设置当前选中的行间距下标
     *
     * @param selectedPosition 当前选中项的下标
     */
    public void setSelectedPosition(int selectedPosition) {
        // Nothing is redrawn here; bind reads this field, so visible rows change only after the
        // adapter is notified.
        this.selectedPosition = selectedPosition;
    }

    class LineSpacingViewHolder extends BaseViewHolder<EditTextLineSpacingBinding, String> {
        OnLineSpacingClickListener onLineSpacingClickListener;

        public LineSpacingViewHolder(EditTextLineSpacingBinding binding, OnLineSpacingClickListener onLineSpacingClickListener) {
            super(binding);
            this.onLineSpacingClickListener = onLineSpacingClickListener;
        }

        /**
         * 处理 Item 点击事件并转交给外层回调。
         *
         * @param position    当前项下标
         * @param lineSpacing 当前项对应的行间距文案
         * @param v           当前点击的 Item 视图
         */
        private void onItemClick(int position, String lineSpacing, View v) {
            // With no listener set, a tap does nothing.
            if (onLineSpacingClickListener != null) {
                onLineSpacingClickListener.onClick(v, position, lineSpacing);
            }
        }

        /**
         * 绑定单个行间距文案，并根据选中状态同步样式。
         *
         * @param position    当前项下标
         * @param lineSpacing 当前项对应的行间距文案
         */
        @Override
        protected void bind(int position, String lineSpacing) {
            Context context = binding.tvLineSpacing.getContext();
            // "5.0" 使用 14sp 和黄色背景，其余为 16sp。
            if ("5.0".equals(lineSpacing)) {
                binding.tvLineSpacing.setTextSize(14f);
                // Only the "5.0" row changes text colour with selection: black when its index
                // equals selectedPosition, the grey colour otherwise. Other rows stay black in
                // both states.
                binding.tvLineSpacing.setTextColor(ContextCompat.getColor(context, position == selectedPosition ? R.color.black : R.color.color_999999));
                binding.tvLineSpacing.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_edit_text_line_spacing_yellow_bg));
            } else {
                binding.tvLineSpacing.setTextSize(16f);
                binding.tvLineSpacing.setTextColor(ContextCompat.getColor(context, R.color.black));
                binding.tvLineSpacing.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_edit_text_line_spacing_bg));
            }
            // The selected flag is also set on the view itself, so state-aware drawables on it can
            // show the selection.
            binding.tvLineSpacing.setSelected(position == selectedPosition);
            binding.tvLineSpacing.setText(lineSpacing);
            // The click listener is set again on every bind, so a recycled row reports the
            // position and text it shows now, not those of an earlier item.
            itemView.setOnClickListener(v -> onItemClick(position, lineSpacing, v));
        }
    }

    /**
     * interface for monitoring line spacing click of item
     */
    public interface OnLineSpacingClickListener {
        /**
         * on click
         *
         * @param view        view being clicked
         * @param position    position of line spacing options in the rv
         * @param lineSpacing selected line spacing
         */
        void onClick(View view, int position, String lineSpacing);
    }
}
