/*
 * Lists saved label drafts as either a grid or a list, chosen once in the constructor, with one
 * LabelDraftInfoTable per row. createBinding inflates the matching layout, and DraftViewHolder
 * pulls the same six views out of it. bind then fills in the base64 preview, name, device, paper
 * type, time and size. Drafts with a template background load it through Glide and set the size
 * text only when the bitmap arrives. removeItem deletes a row and rebinds the rows after it.
 */
package com.pritarel.ilabel.ui.printer.label.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pritarel.ilabel.R;
import com.pritarel.ilabel.bean.LabelDraftInfoTable;
import com.pritarel.ilabel.commons.base.BaseRecyclerAdapter;
import com.pritarel.ilabel.glide.GlideUtils;
import com.pritarel.ilabel.ui.Constant;
import com.pritarel.ilabel.util.AppUtils;
import com.pritarel.ilabel.util.BitmapUtils;

import androidx.viewbinding.ViewBinding;
import app.ui.binding.ItemLabelDraftGridBinding;
import app.ui.binding.ItemLabelDraftListBinding;

public class LabelDraftAdapter extends BaseRecyclerAdapter<ViewBinding, LabelDraftInfoTable, LabelDraftAdapter.DraftViewHolder> {
    private OnDraftClickListener listener;
    /**
     * Read both by createBinding and by each holder's bindViews, so the cast there always matches
     * the layout that was inflated; it is set only in the constructor.
     */
    private boolean gridMode; // 标记是否为网格布局

    public LabelDraftAdapter(boolean gridMode) {
        this.gridMode = gridMode;
    }

    @Override
    protected ViewBinding createBinding(ViewGroup parent) {
        if (gridMode) {
            return inflateGridBinding(parent);
        } else {
            return inflateListBinding(parent);
        }
    }

    protected ItemLabelDraftGridBinding inflateGridBinding(ViewGroup parent) {
        return ItemLabelDraftGridBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    }

    protected ItemLabelDraftListBinding inflateListBinding(ViewGroup parent) {
        return ItemLabelDraftListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    }

    @Override
    protected DraftViewHolder createViewHolder(ViewGroup parent) {
        return new DraftViewHolder(createBinding(parent), listener);
    }

    /**
     * Out-of-range positions do nothing. After a removal, the rows from position to the end are
     * rebound because each row's click lambda captured its old position. For example, with 5
     * drafts, removing 1 leaves 4 and rebinds positions 1 to 3.
     */
    public void removeItem(int position) {
        if (position >= 0 && position < getItems().size()) {
            getItems().remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, getItems().size() - position);
        }
    }

    public void setOnDraftClickListener(OnDraftClickListener listener) {
        this.listener = listener;
    }

    class DraftViewHolder extends BaseViewHolder<ViewBinding, LabelDraftInfoTable> {
        ImageView previewImage;
        TextView nameView;
        TextView typeView;
        TextView sizeView;
        TextView paperTypeView;
        TextView timeView;
        ItemLabelDraftGridBinding gridBinding;
        ItemLabelDraftListBinding listBinding;
        /** The draft this holder currently shows; background callbacks for other drafts are ignored. */
        LabelDraftInfoTable boundItem;
        /**
         * Set when the holder is created, not read from the adapter, so a later
         * setOnDraftClickListener call does not reach rows that already exist.
         */
        OnDraftClickListener listener;

        public DraftViewHolder(ViewBinding binding, OnDraftClickListener listener) {
            super(binding);
            this.listener = listener;
            // Runs once per holder, so bind reuses these fields without casting again.
            bindViews(binding);
        }

        /**
         * The same six views are taken from whichever layout was inflated, so bind needs no
         * branch on the mode.
         */
        private void bindViews(ViewBinding binding) {
            if (gridMode) {
                gridBinding = (ItemLabelDraftGridBinding) binding;
                previewImage = gridBinding.ivLabelDraftImg;
                nameView = gridBinding.tvLabelDraftName;
                typeView = gridBinding.tvLabelDraftType;
                sizeView = gridBinding.tvLabelDraftSize;
                paperTypeView = gridBinding.tvLabelDraftPapertype;
                timeView = gridBinding.tvLabelDraftTime;
            } else {
                listBinding = (ItemLabelDraftListBinding) binding;
                previewImage = listBinding.ivLabelDraftImg;
                nameView = listBinding.tvLabelDraftName;
                typeView = listBinding.tvLabelDraftType;
                sizeView = listBinding.tvLabelDraftSize;
                paperTypeView = listBinding.tvLabelDraftPapertype;
                timeView = listBinding.tvLabelDraftTime;
            }
        }

        @Override
        protected void bind(int position, LabelDraftInfoTable item) {
            Context context = itemView.getContext();
            // The stored preview image goes in front; the template, if there is one, is drawn
            // behind it as the view background.
            previewImage.setImageBitmap(BitmapUtils.base64ToBitmap(item.getImg()));
            // Set before the load starts, in case the bitmap is delivered at once and the check
            // below would otherwise compare against the previous draft.
            boundItem = item;
            // 使用Glide加载背景图
            if (!TextUtils.isEmpty(item.getTemplateBgName())) {
                // Clears the previous draft's background and size, so a recycled row does not show
                // them while the template loads.
                previewImage.setBackground(null);
                sizeView.setText("");
                GlideUtils.loadBitmap(context, item.getTemplateBgName(), new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (boundItem != item) return;
                        // A rotate value of 1 turns the template 90 degrees and swaps the size
                        // text to height first; for example, width 40 and height 30 then read with
                        // the 30 first. Any other value keeps width by height.
                        if (1 == item.getRotate()) {
                            resource = BitmapUtils.rotateBitmap(90, resource);
                            sizeView.setText(String.format("%s*%smm",
                                    AppUtils.trimTrailingZeros(String.valueOf(item.getHeight())),
                                    AppUtils.trimTrailingZeros(String.valueOf(item.getWidth()))));
                        } else {
                            sizeView.setText(String.format("%s*%smm",
                                    AppUtils.trimTrailingZeros(String.valueOf(item.getWidth())),
                                    AppUtils.trimTrailingZeros(String.valueOf(item.getHeight()))));
                        }
                        previewImage.setBackground(new BitmapDrawable(context.getResources(), resource));
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
            } else {
                previewImage.setBackground(null);
                // With no template, the size is written at once as width by height, whatever the
                // rotate value.
                sizeView.setText(String.format("%s*%smm",
                        AppUtils.trimTrailingZeros(String.valueOf(item.getWidth())),
                        AppUtils.trimTrailingZeros(String.valueOf(item.getHeight()))));
            }
            nameView.setText(item.getName());
            typeView.setText(AppUtils.displayNameForCode(item.getDevice()));
            // Any paper type other than the continuous value is shown as the gap type.
            paperTypeView.setText(context.getString(item.getPaperType() == Constant.LabelPaperType.continuous.getValue() ? R.string.label_create_paper_type_continuous : R.string.label_create_paper_type_gap));
            timeView.setText(AppUtils.formatTime(item.getTime(), "yyyy-MM-dd HH:mm:ss"));
            // The position is the one at bind time, which is why removeItem rebinds the later rows
            // after a removal.
            itemView.setOnClickListener(v -> onItemClick(position, item, v));
        }

        private void onItemClick(int position, LabelDraftInfoTable item, View view) {
            if (listener != null) listener.onDraftClick(view, position, item);
        }
    }

    public interface OnDraftClickListener {
        void onDraftClick(View view, int position, LabelDraftInfoTable item);
    }
}
