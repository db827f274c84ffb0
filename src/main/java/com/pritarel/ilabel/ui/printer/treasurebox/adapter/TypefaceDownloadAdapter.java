/*
 * Lists typeface preview images and, for each one, shows either a download button or a status
 * text, depending on the bean's download status. Taps on the download button go through the holder
 * to an OnTypefaceDownloadListener as a position and a bean. As in the other adapters, the holder
 * copies the listener when it is created, so setOnTypefaceDownloadListener must be called first.
 * Only the download icon gets a click listener here; the row itself has none.
 */
package com.pritarel.ilabel.ui.printer.treasurebox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pritarel.ilabel.bean.TypefaceLibBean;
import com.pritarel.ilabel.commons.base.BaseRecyclerAdapter;

import app.ui.binding.TypefaceDownloadBinding;

/**
 * 字库下载
 */
public class TypefaceDownloadAdapter extends BaseRecyclerAdapter<TypefaceDownloadBinding, TypefaceLibBean, TypefaceDownloadAdapter.TypefaceDownloadViewHolder> {
    // 字体下载按钮点击监听回调
    private OnTypefaceDownloadListener onTypefaceDownloadListener;

    @Override
    protected TypefaceDownloadBinding createBinding(ViewGroup parent) {
        return TypefaceDownloadBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    }

    @Override
    protected TypefaceDownloadViewHolder createViewHolder(ViewGroup parent) {
        // The listener reference is copied here, so holders created before a listener is set keep
        // a null one.
        return new TypefaceDownloadViewHolder(createBinding(parent), onTypefaceDownloadListener);
    }

    /**
     * 设置字体下载按钮点击监听回调
     *
     * @param onTypefaceDownloadListener 字体下载按钮点击监听回调
     */
    public void setOnTypefaceDownloadListener(OnTypefaceDownloadListener onTypefaceDownloadListener) {
        this.onTypefaceDownloadListener = onTypefaceDownloadListener;
    }

    class TypefaceDownloadViewHolder extends BaseViewHolder<TypefaceDownloadBinding, TypefaceLibBean> {
        OnTypefaceDownloadListener onTypefaceDownloadListener;

        public TypefaceDownloadViewHolder(TypefaceDownloadBinding binding, OnTypefaceDownloadListener onTypefaceDownloadListener) {
            super(binding);
            this.onTypefaceDownloadListener = onTypefaceDownloadListener;
        }

        /**
         * 当前点击下载按钮时，转交给外层执行下载逻辑。
         *
         * @param position 当前项下标
         * @param bean     当前字体对象
         * @param v        当前点击的下载按钮
         */
        private void onDownloadClick(int position, TypefaceLibBean bean, View v) {
            if (onTypefaceDownloadListener != null) {
                // Only the position and bean are passed on; the clicked view is dropped. With no
                // listener set, the tap is ignored.
                onTypefaceDownloadListener.onDownload(position, bean);
            }
        }

        /**
         * 绑定预览图和下载状态，并处理列表底线/下载按钮显隐。
         *
         * @param position 当前项下标
         * @param bean     当前字体对象
         */
        @Override
        protected void bind(int position, TypefaceLibBean bean) {
            Context context = itemView.getContext();

            // 最后一个条目不需要显示底部分割线
            if (position == getItemCount() - 1) {
                binding.vBottomLine.setVisibility(View.GONE);
            } else {
                binding.vBottomLine.setVisibility(View.VISIBLE);
            }

            // 展示字体预览图
            binding.ivTypefacePic.setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(context, bean.getResId()));

            // 根据下载状态切换“下载按钮 / 文案状态”
            if (bean.getDownloadStatus() == 0) {
                // Status 0 shows the download button. Any other value shows the status text
                // instead; that text comes from the layout and is not set here.
                binding.tvTypefaceStatus.setVisibility(View.GONE);
                binding.ivTypefaceDownload.setVisibility(View.VISIBLE);
            } else {
                binding.tvTypefaceStatus.setVisibility(View.VISIBLE);
                binding.ivTypefaceDownload.setVisibility(View.GONE);
            }

            // Rebound on every bind so a recycled row reports the position and bean it currently
            // shows.
            binding.ivTypefaceDownload.setOnClickListener(v -> onDownloadClick(position, bean, v));
        }
    }

    /**
     * interface for typeface download
     */
    public interface OnTypefaceDownloadListener {
        /**
         * on download start
         */
        void onDownloadStart();

        /**
         * on download
         *
         * @param position position
         * @param bean element
         */
        void onDownload(int position, TypefaceLibBean bean);
    }
}
