/*
 * Shows the second-level border choices of a label as icon cells, one per SubclassDTO. Each
 * BorderViewHolder turns the DTO's icon name into a mipmap id, shows either that picture or a text
 * view, and reports clicks through OnBorderClickListener. The listener is handed to each holder
 * when it is created, so it must be set before the list builds its rows.
 */
package com.pritarel.ilabel.ui.printer.label.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;

import com.pritarel.ilabel.bean.LabelBorderTypeListBean;
import com.pritarel.ilabel.commons.base.BaseRecyclerAdapter;

import app.ui.binding.ItemBorderCategoryBorderBinding;

/**
 * description：标签边框二级分类Adapter
 */
public class LabelBorderAdapter extends BaseRecyclerAdapter<ItemBorderCategoryBorderBinding, LabelBorderTypeListBean.TypeListDTO.SubclassDTO, LabelBorderAdapter.BorderViewHolder> {
    /**
     * Copied into every holder when the holder is created; changing it later does not reach
     * holders that already exist.
     */
    private OnBorderClickListener listener;

    @Override
    protected ItemBorderCategoryBorderBinding createBinding(ViewGroup parent) {
        return ItemBorderCategoryBorderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    }

    @Override
    protected BorderViewHolder createViewHolder(ViewGroup parent) {
        return new BorderViewHolder(createBinding(parent), listener);
    }

    public void setOnBorderClickListener(OnBorderClickListener listener) {
        this.listener = listener;
    }

    static class BorderViewHolder extends BaseViewHolder<ItemBorderCategoryBorderBinding, LabelBorderTypeListBean.TypeListDTO.SubclassDTO> {
        OnBorderClickListener listener;

        BorderViewHolder(ItemBorderCategoryBorderBinding binding, OnBorderClickListener listener) {
            super(binding);
            this.listener = listener;
        }

        private void onItemClick(int resId, LabelBorderTypeListBean.TypeListDTO.SubclassDTO sub, View view) {
            if (listener != null) listener.onBorderClick(view, resId, sub);
        }

        @Override
        protected void bind(int position, LabelBorderTypeListBean.TypeListDTO.SubclassDTO sub) {
            Context context = binding.ivBorderCategoryBorderPic.getContext();
            // The lookup searches mipmaps in this package by name and gives 0 when no resource has
            // that name. A null or empty name skips the lookup and gives 0.
            int type = TextUtils.isEmpty(sub.getTypeIco()) ? 0 : context.getResources().getIdentifier(sub.getTypeIco(), "mipmap", context.getPackageName());
            // With no icon name, the row shows the text view in place of the picture, so the cell
            // is still visible and clickable.
            if (TextUtils.isEmpty(sub.getTypeIco())) {
                binding.ivBorderCategoryBorderPic.setVisibility(View.GONE);
                binding.tvBorderCategoryBorderNone.setVisibility(View.VISIBLE);
            } else {
                binding.ivBorderCategoryBorderPic.setVisibility(View.VISIBLE);
                binding.tvBorderCategoryBorderNone.setVisibility(View.GONE);
                // If a name was given but no mipmap matched it, type is 0 here.
                binding.ivBorderCategoryBorderPic.setImageResource(type);
            }
            // The click reports the id computed above, so the receiver can get 0 both for an empty
            // name and for a name with no matching mipmap.
            itemView.setOnClickListener(v -> onItemClick(type, sub, v));
        }
    }

    public interface OnBorderClickListener {
        void onBorderClick(View view, @DrawableRes int resId, LabelBorderTypeListBean.TypeListDTO.SubclassDTO sub);
    }
}
