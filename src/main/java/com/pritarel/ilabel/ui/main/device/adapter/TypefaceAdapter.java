/*
 * Lists typefaces in a RecyclerView built on BaseRecyclerAdapter, which creates binding-based
 * holders and calls bind for each row. The first and last rows show the bean's name as text, and
 * every other row shows the drawable at the bean's resource id. The row at selectedIndex gets a
 * selection background. Clicks go to the listener that each holder copied when it was created.
 */
package com.pritarel.ilabel.ui.main.device.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.bean.TypefaceLibBean;
import com.pritarel.ilabel.commons.base.BaseRecyclerAdapter;

import androidx.appcompat.content.res.AppCompatResources;
import app.ui.binding.TypefaceItemBinding;

/**
 * 字体列表适配器
 */
public class TypefaceAdapter extends BaseRecyclerAdapter<TypefaceItemBinding, TypefaceLibBean, TypefaceAdapter.TypefaceViewHolder> {

    private OnTypefaceClickListener listener;

    @Override
    protected TypefaceItemBinding createBinding(ViewGroup parent) {
        return TypefaceItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    }

    @Override
    protected TypefaceViewHolder createViewHolder(ViewGroup parent) {
        // The holder keeps the listener current at creation, so a listener set after holders exist
        // never reaches those holders.
        return new TypefaceViewHolder(createBinding(parent), listener);
    }

    public void setOnTypefaceClickListener(OnTypefaceClickListener listener) {
        this.listener = listener;
    }

    class TypefaceViewHolder extends BaseViewHolder<TypefaceItemBinding, TypefaceLibBean> {

        OnTypefaceClickListener listener;

        public TypefaceViewHolder(TypefaceItemBinding binding, OnTypefaceClickListener listener) {
            super(binding);
            this.listener = listener;
        }

        @Override
        protected void bind(int position, TypefaceLibBean bean) {
            Context context = itemView.getContext();
            // With a single item, position 0 is both first and last, so it shows text.
            if (position == 0 || position == TypefaceAdapter.this.getItemCount() - 1) {
                // 首尾项显示字体名称
                binding.tvTypefaceDefault.setVisibility(View.VISIBLE);
                binding.tvTypefaceDefault.setText(bean.getName());
                binding.ivTypefacePic.setVisibility(View.GONE);
            } else {
                // 其他字体则显示图片
                binding.tvTypefaceDefault.setVisibility(View.GONE);
                binding.ivTypefacePic.setVisibility(View.VISIBLE);
                // 读取drawable目录下对应的图标
                Drawable drawable = AppCompatResources.getDrawable(context, bean.getResId());
                binding.ivTypefacePic.setImageDrawable(drawable);
            }

            // 按位置判断是否为选中状态
            if (position == selectedIndex) {
                itemView.setBackgroundResource(R.drawable.shape_ctdraw_select_tp_bg);
            } else {
                // Resource 0 clears the background, so a recycled row does not keep an earlier
                // selection background.
                itemView.setBackgroundResource(0); // 恢复默认背景
            }

            itemView.setOnClickListener(v -> onItemClick(position, bean, v));
        }

        /**
         * Item点击事件
         */
        private void onItemClick(int position, TypefaceLibBean typefaceBean, View v) {
            if (listener != null) {
                listener.onTypefaceClick(v, position, typefaceBean);
            }
        }
    }

    public interface OnTypefaceClickListener {
        void onTypefaceClick(View v, int position, TypefaceLibBean typefaceBean);
    }

    /**
     * Starts at 0, so the first row is selected until setSelectedIndex is called.
     */
    private int selectedIndex = 0;

    /**
     * Only records the index; rows change only when they are bound again, so the caller must
     * notify the adapter.
     */
    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }
}
