/*
 * Lists TypefaceLibBean entries, puts a tick on the entry at selectedPosition, and forwards row
 * taps to an OnTypefaceClickListener. An entry whose resource id is 0 shows a fixed default label;
 * any other entry shows that resource as an image preview. Each holder copies the listener when it
 * is created, so the listener must be set before holders exist. setSelectedPosition does not
 * redraw, so the caller must notify the adapter after changing it, as HorizontalTextFragment does
 * after each pick.
 */
package com.pritarel.ilabel.ui.printer.treasurebox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pritarel.ilabel.bean.TypefaceLibBean;
import com.pritarel.ilabel.commons.base.BaseRecyclerAdapter;

import app.ui.binding.ItemEditTextSelectTypefaceBinding;

/**
 * 常规字体适配器
 * <p>
 * 显示字体列表及当前选中的字体。
 */
public class TypefaceAdapter extends BaseRecyclerAdapter<ItemEditTextSelectTypefaceBinding, TypefaceLibBean, TypefaceAdapter.TypefaceViewHolder> {

    // 当前选中的常用字体下标。
    private int selectedPosition = 0;
    // 常用字体点击回调。
    private OnTypefaceClickListener onTypefaceClickListener;

    @Override
    protected ItemEditTextSelectTypefaceBinding createBinding(ViewGroup parent) {
        return ItemEditTextSelectTypefaceBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    }

    @Override
    protected TypefaceViewHolder createViewHolder(ViewGroup parent) {
        // The listener is captured at creation; setting a new one later does not update holders
        // already built.
        return new TypefaceViewHolder(createBinding(parent), onTypefaceClickListener);
    }

    /**
     * 设置常用字体点击监听器
     *
     * @param listener 常用字体点击回调
     */
    public void setOnTypefaceClickListener(OnTypefaceClickListener listener) {
        onTypefaceClickListener = listener;
    }

    /**
     * 设置当前选中的常用字体下标
     *
     * @param selectedPosition 当前选中项的下标
     */
    public void setSelectedPosition(int selectedPosition) {
        // Only stores the index. The tick moves once the adapter is notified and bind runs again.
        this.selectedPosition = selectedPosition;
    }

    class TypefaceViewHolder extends BaseViewHolder<ItemEditTextSelectTypefaceBinding, TypefaceLibBean> {

        OnTypefaceClickListener onTypefaceClickListener;

        public TypefaceViewHolder(ItemEditTextSelectTypefaceBinding binding, OnTypefaceClickListener onTypefaceClickListener) {
            super(binding);
            this.onTypefaceClickListener = onTypefaceClickListener;
        }

        /**
         * 处理常用字体点击事件并转交给外层回调。
         *
         * @param position 当前项下标
         * @param bean     当前项对应的字体对象
         * @param v        当前点击的 Item 视图
         */
        private void onItemClick(int position, TypefaceLibBean bean, View v) {
            // A null listener makes the tap a no-op.
            if (onTypefaceClickListener != null) {
                onTypefaceClickListener.onClick(v, position, bean);
            }
        }

        /**
         * 绑定单个常用字体，并根据资源类型切换“默认文字”与图片预览状态。
         *
         * @param position 当前项下标
         * @param bean     当前项对应的字体对象
         */
        @Override
        protected void bind(int position, TypefaceLibBean bean) {
            Context context = itemView.getContext();
            // A resource id of 0 means there is no preview image, so the default text is shown and
            // the image removed. Any other id is loaded as a drawable into the image view.
            if (bean.getResId() == 0) {
                binding.tvTypefaceDefault.setVisibility(View.VISIBLE);
                binding.ivTypefacePic.setVisibility(View.GONE);
            } else {
                binding.tvTypefaceDefault.setVisibility(View.GONE);
                binding.ivTypefacePic.setVisibility(View.VISIBLE);
                binding.ivTypefacePic.setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(context, bean.getResId()));
            }
            // Only the row whose position equals selectedPosition shows the tick. For example,
            // with selectedPosition 2, rows 0, 1 and 3 hide it.
            binding.ivTypefaceSelect.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
            // The listener is rebound on every bind so a recycled row passes its current position
            // and bean.
            itemView.setOnClickListener(v -> onItemClick(position, bean, v));
        }
    }

    /**
     * interface for monitoring typeface click of item
     */
    public interface OnTypefaceClickListener {
        /**
         * on click
         *
         * @param view     view being clicked
         * @param position position of typeface in the rv
         * @param bean     selected typeface
         */
        void onClick(View view, int position, TypefaceLibBean bean);
    }
}
