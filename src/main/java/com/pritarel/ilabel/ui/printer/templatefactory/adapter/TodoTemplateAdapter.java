package com.pritarel.ilabel.ui.printer.templatefactory.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import app.ui.binding.ItemListTodoTemplateBinding;

import com.pritarel.ilabel.bean.TodoTemplateBean;
import com.pritarel.ilabel.commons.base.BaseRecyclerAdapter;

public class TodoTemplateAdapter extends BaseRecyclerAdapter<ItemListTodoTemplateBinding, TodoTemplateBean, TodoTemplateAdapter.ViewHolder> {

    private OnItemClickListener listener;


    @Override
    protected ItemListTodoTemplateBinding createBinding(ViewGroup parent) {
        return ItemListTodoTemplateBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    }

    @Override
    protected ViewHolder createViewHolder(ViewGroup parent) {
        // Holders keep the listener current at this moment; one set afterwards does not reach
        // holders already made.
        return new ViewHolder(createBinding(parent), listener);
    }

    class ViewHolder extends BaseRecyclerAdapter.BaseViewHolder<ItemListTodoTemplateBinding, TodoTemplateBean> {

        OnItemClickListener listener;


        public ViewHolder(ItemListTodoTemplateBinding binding, OnItemClickListener listener) {
            super(binding);
            this.listener = listener;
        }

        @Override
        protected void bind(int position, TodoTemplateBean todoTemplate) {
            Context context = binding.ivListTodoTemplate.getContext();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Only the bounds are decoded, which yields width and height without building a
            // bitmap; a resource that does not decode as a bitmap leaves both at -1.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(context.getResources(), todoTemplate.getResId(), options);
            // The decoded size goes to the view before the drawable is applied, so the view starts
            // from the image's own dimensions.
            binding.ivListTodoTemplate.setInitSize(options.outWidth, options.outHeight);
            binding.ivListTodoTemplate.setImageDrawable(ContextCompat.getDrawable(context, todoTemplate.getResId()));
            // The handler captures both the position and the bean given to this bind, so the
            // listener gets the bound item itself and need not look it up by index.
            itemView.setOnClickListener(v -> handleItemClick(position, todoTemplate, v));
        }

        private void handleItemClick(int position, TodoTemplateBean bean, View v) {
            // A missing listener makes the tap a no-op.
            if (listener != null) {
                listener.onItemClick(v, position, bean);
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position, TodoTemplateBean bean);
    }

}
