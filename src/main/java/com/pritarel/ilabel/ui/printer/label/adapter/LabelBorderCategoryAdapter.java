/*
 * Shows the first-level border categories as a selectable list, one row per TypeListDTO. Each
 * CategoryViewHolder writes the localized name and draws the row at selectedPosition with a
 * marker, blue text and the background colour, and every other row with black text on white.
 * Clicks report only the row position through OnCategoryClickListener, which is handed to holders
 * when they are created.
 */
package com.pritarel.ilabel.ui.printer.label.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.bean.LabelBorderTypeListBean;
import com.pritarel.ilabel.commons.base.BaseRecyclerAdapter;
import com.pritarel.ilabel.ui.AppContext;
import com.pritarel.ilabel.util.AppUtils;

import app.ui.binding.ItemBorderCategoryBinding;

/**
 * description：标签边框分类Adapter
 */
public class LabelBorderCategoryAdapter extends BaseRecyclerAdapter<ItemBorderCategoryBinding, LabelBorderTypeListBean.TypeListDTO, LabelBorderCategoryAdapter.CategoryViewHolder> {
    private OnCategoryClickListener listener;
    /**
     * Starts at 0, so the first category is highlighted until it is changed; the holders read it
     * while binding.
     */
    private int selectedPosition;

    @Override
    protected ItemBorderCategoryBinding createBinding(ViewGroup parent) {
        return ItemBorderCategoryBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    }

    @Override
    protected CategoryViewHolder createViewHolder(ViewGroup parent) {
        return new CategoryViewHolder(createBinding(parent), listener);
    }

    /**
     * Only stores the index; rows change their look the next time they are bound, so the caller
     * has to refresh the list afterwards.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public void setOnCategoryClickListener(OnCategoryClickListener listener) {
        this.listener = listener;
    }

    /**
     * An inner class rather than a static one, because bind compares against the adapter's
     * selectedPosition.
     */
    class CategoryViewHolder extends BaseViewHolder<ItemBorderCategoryBinding, LabelBorderTypeListBean.TypeListDTO> {
        OnCategoryClickListener listener;

        CategoryViewHolder(ItemBorderCategoryBinding binding, OnCategoryClickListener listener) {
            super(binding);
            this.listener = listener;
        }

        private void onItemClick(int position, View view) {
            if (listener != null) listener.onCategoryClick(view, position);
        }

        @Override
        protected void bind(int position, LabelBorderTypeListBean.TypeListDTO dto) {
            Context context = binding.rlLabelBorderCategory.getContext();
            // A Chinese locale shows typeName; any other locale shows typeNameEn.
            binding.tvLabelBorderCategoryName.setText(AppUtils.isChineseLocale(AppContext.getInstance()) ? dto.getTypeName() : dto.getTypeNameEn());
            if (position == selectedPosition) {
                binding.vLabelBorderCategorySelected.setVisibility(View.VISIBLE);
                binding.tvLabelBorderCategoryName.setTextColor(ContextCompat.getColor(context, R.color.color_1482D2));
                binding.rlLabelBorderCategory.setBackgroundColor(ContextCompat.getColor(context, R.color.colorBackground));
            } else {
                binding.vLabelBorderCategorySelected.setVisibility(View.GONE);
                binding.tvLabelBorderCategoryName.setTextColor(ContextCompat.getColor(context, R.color.black));
                binding.rlLabelBorderCategory.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            }
            // The click goes on the row container, and the position is the one captured at this
            // bind.
            binding.rlLabelBorderCategory.setOnClickListener(v -> onItemClick(position, v));
        }
    }

    public interface OnCategoryClickListener {
        void onCategoryClick(View view, int position);
    }
}
