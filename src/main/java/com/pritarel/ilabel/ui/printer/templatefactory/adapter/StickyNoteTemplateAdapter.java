/*
 * Lists sticky-note template images from drawable resource ids, first reading each image's pixel
 * size so the custom image view can be sized before the drawable is set. Row taps go with their
 * position to one optional listener, copied into each holder as it is created.
 */
package com.pritarel.ilabel.ui.printer.templatefactory.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import app.ui.binding.StickyNoteTemplateBinding;

import com.pritarel.ilabel.commons.base.BaseRecyclerAdapter;

public class StickyNoteTemplateAdapter extends BaseRecyclerAdapter<StickyNoteTemplateBinding, Integer, StickyNoteTemplateAdapter.ViewHolder> {

    private OnItemClickListener listener;


    @Override
    protected StickyNoteTemplateBinding createBinding(ViewGroup parent) {
        return StickyNoteTemplateBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    }

    @Override
    protected ViewHolder createViewHolder(ViewGroup parent) {
        // The listener is captured per holder at creation, so it has to be registered before the
        // list first lays out its rows to be seen by them.
        return new ViewHolder(createBinding(parent), listener);
    }

    class ViewHolder extends BaseRecyclerAdapter.BaseViewHolder<StickyNoteTemplateBinding, Integer> {

        OnItemClickListener listener;


        public ViewHolder(StickyNoteTemplateBinding binding, OnItemClickListener listener) {
            super(binding);
            this.listener = listener;
        }

        @Override
        protected void bind(int position, Integer stickyNoteTemplate) {
            Context context = binding.ivStickyNoteTemplate.getContext();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Only the header is decoded, so width and height are filled in without allocating the
            // bitmap; if the resource cannot be decoded as a bitmap, both come back as -1.
            options.inJustDecodeBounds = true;
            //获取自定义尺寸
            BitmapFactory.decodeResource(context.getResources(), stickyNoteTemplate, options);
            // The size is handed over before the drawable, so the view has its starting dimensions
            // when the image arrives.
            binding.ivStickyNoteTemplate.setInitSize(options.outWidth, options.outHeight);
            binding.ivStickyNoteTemplate.setImageDrawable(ContextCompat.getDrawable(context, stickyNoteTemplate));
            // Each bind replaces the handler, which carries the position of this bind.
            itemView.setOnClickListener(v -> handleItemClick(position, v));
        }

        private void handleItemClick(int position, View v) {
            // Without a listener nothing happens on tap.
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
