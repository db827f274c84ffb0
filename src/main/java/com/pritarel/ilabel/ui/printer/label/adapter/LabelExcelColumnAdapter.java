/*
 * Shows one row per Excel column configuration in a RecyclerView list. Each row carries a
 * one-based row number, the column name and a data-type label, and is styled by its state value.
 * The base adapter builds rows through createBinding and createViewHolder, and each holder's bind
 * fills the row. The data-type labels come from a string array cached in a static list shared by
 * every instance and loaded by the first bind that finds it empty. Taps on the edit icon, the
 * show/hide icon and the whole row all go to one OnItemClickListener.
 */
package com.pritarel.ilabel.ui.printer.label.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.bean.LabelExcelColumnConfigBean;
import com.pritarel.ilabel.commons.base.BaseRecyclerAdapter;
import com.pritarel.ilabel.util.AppUtils;

import app.ui.binding.ItemLabelExcelBindDataListBinding;

import java.util.Arrays;
import java.util.List;

public class LabelExcelColumnAdapter extends BaseRecyclerAdapter<ItemLabelExcelBindDataListBinding, LabelExcelColumnConfigBean, LabelExcelColumnAdapter.ExcelColumnViewHolder> {
    /**
     * Labels read from R.array.label_excel_bind_data_type and read by index 0, 1 and 2 in bind;
     * because the field is static it outlives any single adapter and is shared by all of them.
     */
    private static List<String> bindDataTypes;
    private static List<String> getBindDataTypes() {
        return bindDataTypes;
    }
    private static void setBindDataTypes(List<String> bindDataTypes) {
        LabelExcelColumnAdapter.bindDataTypes = bindDataTypes;
    }

    @Override
    protected ItemLabelExcelBindDataListBinding createBinding(ViewGroup parent) {
        return ItemLabelExcelBindDataListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    }

    @Override
    protected ExcelColumnViewHolder createViewHolder(ViewGroup parent) {
        // The holder keeps the listener set at this moment, so setItemClickListener must be called
        // before rows are created; holders made earlier keep the old value, possibly null.
        return new ExcelColumnViewHolder(createBinding(parent), itemClickListener);
    }

    class ExcelColumnViewHolder extends BaseViewHolder<ItemLabelExcelBindDataListBinding, LabelExcelColumnConfigBean> {
        OnItemClickListener listener;

        public ExcelColumnViewHolder(ItemLabelExcelBindDataListBinding binding, OnItemClickListener listener) {
            super(binding);
            this.listener = listener;
        }

        /**
         * The three handlers below make the same call, so the receiver tells them apart only by
         * the view passed in: the edit icon, the show/hide icon or the row itself.
         */
        private void onEditClick(int position, LabelExcelColumnConfigBean labelExcelColumnConfigBean, View view) {
            if (listener != null) {
                listener.onItemClick(view, position, labelExcelColumnConfigBean);
            }
        }

        private void onShowHideClick(int position, LabelExcelColumnConfigBean labelExcelColumnConfigBean, View view) {
            if (listener != null) {
                listener.onItemClick(view, position, labelExcelColumnConfigBean);
            }
        }

        private void onItemClick(int position, LabelExcelColumnConfigBean labelExcelColumnConfigBean, View view) {
            if (listener != null) {
                listener.onItemClick(view, position, labelExcelColumnConfigBean);
            }
        }

        @Override
        protected void bind(int position, LabelExcelColumnConfigBean labelExcelColumnConfigBean) {
            Context context = itemView.getContext();

            // 首次绑定时加载数据类型名称
            if (AppUtils.isEmpty(getBindDataTypes())) {
                setBindDataTypes(Arrays.asList(context.getResources().getStringArray(R.array.label_excel_bind_data_type)));
            }

            // Numbers are one-based, so the row at position 0 shows 1; the click lambdas below
            // capture this same position, which is current only as of this bind.
            binding.tvLabelExcelBindDataColumnNum.setText(String.valueOf(position + 1));
            binding.tvLabelExcelBindDataColumnName.setText(labelExcelColumnConfigBean.getColumnName());

            // The type name picks which cached label to show: the text view type gets label 0, the
            // bar code type label 1 and the QR code type label 2.
            switch (labelExcelColumnConfigBean.getTypeName()) {
                case "LabelExcelTextView":
                    binding.tvLabelExcelBindDataColumnCode.setText(getBindDataTypes().get(0));
                    break;
                case "LabelExcelBarCodeView":
                    binding.tvLabelExcelBindDataColumnCode.setText(getBindDataTypes().get(1));
                    break;
                case "LabelExcelQrCodeView":
                    binding.tvLabelExcelBindDataColumnCode.setText(getBindDataTypes().get(2));
                    break;
            }

            // State 0 draws every text in color_A8A8A8 with the edit_hide and show icons; any
            // other state uses black for the number and name, color_787878 for the code texts, and
            // the edit_show and hide icons. Both branches set every one of these views, so a
            // recycled row carries no styling over.
            if (labelExcelColumnConfigBean.getState() == 0) {
                binding.tvLabelExcelBindDataColumnNum.setTextColor(context.getColor(R.color.color_A8A8A8));
                binding.tvLabelExcelBindDataColumnNameTitle.setTextColor(context.getColor(R.color.color_A8A8A8));
                binding.tvLabelExcelBindDataColumnName.setTextColor(context.getColor(R.color.color_A8A8A8));
                binding.tvLabelExcelBindDataColumnCodeTitle.setTextColor(context.getColor(R.color.color_A8A8A8));
                binding.tvLabelExcelBindDataColumnCode.setTextColor(context.getColor(R.color.color_A8A8A8));
                binding.ivLabelExcelBindDataEdit.setImageResource(R.mipmap.ic_label_excel_data_edit_hide);
                binding.ivLabelExcelBindDataShowHide.setImageResource(R.mipmap.ic_label_excel_data_show);
            } else {
                binding.tvLabelExcelBindDataColumnNum.setTextColor(context.getColor(R.color.black));
                binding.tvLabelExcelBindDataColumnNameTitle.setTextColor(context.getColor(R.color.black));
                binding.tvLabelExcelBindDataColumnName.setTextColor(context.getColor(R.color.black));
                binding.tvLabelExcelBindDataColumnCodeTitle.setTextColor(context.getColor(R.color.color_787878));
                binding.tvLabelExcelBindDataColumnCode.setTextColor(context.getColor(R.color.color_787878));
                binding.ivLabelExcelBindDataEdit.setImageResource(R.mipmap.ic_label_excel_data_edit_show);
                binding.ivLabelExcelBindDataShowHide.setImageResource(R.mipmap.ic_label_excel_data_hide);
            }

            // Listeners are set again on every bind so each lambda holds this row's current
            // position and bean.
            binding.ivLabelExcelBindDataEdit.setOnClickListener(
                    view -> onEditClick(position, labelExcelColumnConfigBean, view));
            binding.ivLabelExcelBindDataShowHide.setOnClickListener(
                    view -> onShowHideClick(position, labelExcelColumnConfigBean, view));

            itemView.setOnClickListener(
                    view -> onItemClick(position, labelExcelColumnConfigBean, view));
        }
    }

    /**
     * Read only in createViewHolder, so a later change does not reach holders that already exist.
     */
    private OnItemClickListener itemClickListener;

    public void setItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Called for all three tap targets with the tapped view, the position captured at bind time
     * and the row's bean.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, LabelExcelColumnConfigBean columnConfigBean);
    }
}
