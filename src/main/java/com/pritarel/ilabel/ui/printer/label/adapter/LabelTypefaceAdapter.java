/*
 * Lists the available typefaces as selectable tiles, followed by one extra add tile at the end.
 * getItemViewType marks positions inside the list as items and the one past it as the add tile. It
 * stores that type in a static field, which createViewHolder reads to pick TypefaceViewHolder or
 * AddViewHolder. Typeface taps report the position and bean, and the add tile reports onAddClick,
 * both through TypefaceActionListener.
 */
package com.pritarel.ilabel.ui.printer.label.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pritarel.ilabel.bean.TypefaceLibBean;
import com.pritarel.ilabel.commons.base.BaseRecyclerAdapter;

import androidx.viewbinding.ViewBinding;
import app.ui.binding.LabelEditSelectTypefaceBinding;
import app.ui.binding.LabelEditTypefaceItemBinding;

public class LabelTypefaceAdapter extends BaseRecyclerAdapter {
    private static final int VIEW_TYPE_ITEM = 1;
    private static final int VIEW_TYPE_ADD = 2;

    /**
     * Static, so it is shared by every instance of this adapter; the kind of holder created
     * follows the type returned by the most recent getItemViewType call.
     */
    private static int currentViewType = VIEW_TYPE_ITEM; // 默认是列表项布局视图的类型

    private TypefaceActionListener listener;
    /**
     * Starts at 0, so the first typeface is marked selected until it is changed; the setter does
     * not redraw anything.
     */
    private int selectedPosition = 0;

    @Override
    protected ViewBinding createBinding(ViewGroup parent) {
        if (currentViewType == VIEW_TYPE_ITEM) {
            return inflateItemBinding(parent);
        } else {
            return inflateAddBinding(parent);
        }
    }

    /**
     * This method receives no view type, so it depends on getItemViewType having just been called
     * for the position being created.
     */
    @Override
    protected BaseViewHolder createViewHolder(ViewGroup parent) {
        if (currentViewType == VIEW_TYPE_ITEM) {
            return new TypefaceViewHolder(inflateItemBinding(parent), listener);
        } else {
            return new AddViewHolder(inflateAddBinding(parent), listener);
        }
    }

    @Override
    public int getItemCount() {
        // One more than the data, for the add tile. For example, 3 typefaces give 4 rows:
        // positions 0 to 2 for typefaces and 3 for add. An empty list still gives the single add
        // tile.
        return super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        if (position < getItems().size()) {
            viewType = VIEW_TYPE_ITEM;
        } else {
            viewType = VIEW_TYPE_ADD;
        }
        currentViewType = viewType;
        return viewType;
    }

    protected LabelEditSelectTypefaceBinding inflateItemBinding(ViewGroup parent) {
        return LabelEditSelectTypefaceBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    }

    protected LabelEditTypefaceItemBinding inflateAddBinding(ViewGroup parent) {
        return LabelEditTypefaceItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    }

    public void setOnTypefaceActionListener(TypefaceActionListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int position){
        this.selectedPosition = position;
    }

    class TypefaceViewHolder extends BaseViewHolder<LabelEditSelectTypefaceBinding, TypefaceLibBean> {
        /**
         * Captured when the holder is created, so the listener must be set before rows are built.
         */
        TypefaceActionListener listener;

        public TypefaceViewHolder(LabelEditSelectTypefaceBinding inflate, TypefaceActionListener listener) {
            super(inflate);
            this.listener = listener;
        }

        @Override
        protected void bind(int position, TypefaceLibBean model) {
            // A resource id of 0 shows the text view instead of a picture.
            if (model.getResId() == 0) {
                binding.tvLabelEditTypefaceDefault.setVisibility(View.VISIBLE);
                binding.ivLabelEditTypefacePic.setVisibility(View.GONE);
            } else {
                binding.tvLabelEditTypefaceDefault.setVisibility(View.GONE);
                binding.ivLabelEditTypefacePic.setVisibility(View.VISIBLE);
                binding.ivLabelEditTypefacePic.setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(itemView.getContext(), model.getResId()));
            }

            // Selection is shown through the row's selected state, set on every bind so recycled
            // rows lose an old mark.
            itemView.setSelected(position == selectedPosition);
            itemView.setOnClickListener(v -> onItemClick(position, model, v));
        }

        private void onItemClick(int position, TypefaceLibBean model, View view){
            if (listener != null) listener.onTypefaceClick(position, model);
        }
    }

    class AddViewHolder extends BaseViewHolder<LabelEditTypefaceItemBinding, String> implements View.OnClickListener{
        TypefaceActionListener listener;

        public AddViewHolder(LabelEditTypefaceItemBinding inflate, TypefaceActionListener listener) {
            super(inflate);
            this.listener = listener;
            // The add row carries no data, so its click is wired once here and bind has
            // nothing to do.
            inflate.getRoot().setOnClickListener(this);
        }

        @Override
        protected void bind(int position, String model) {
        }

        @Override
        public void onClick(View v) {
            if (listener != null) listener.onAddClick();
        }
    }

    public interface TypefaceActionListener{
        void onTypefaceClick(int position, TypefaceLibBean model);

        void  onAddClick();
    }
}
