package com.pritarel.ilabel.ui.printer.templatefactory.todolist.adapter;

import androidx.viewbinding.ViewBinding;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.ui.binding.ItemTodoList02Binding;
import app.ui.binding.ItemTodoType2Binding;
import app.ui.binding.TodoListItemBinding;

import com.pritarel.ilabel.commons.base.BaseRecyclerAdapter;

public class TodoListAdapter extends BaseRecyclerAdapter {

    /**
     * Multiplier applied to the side icon's height to get the row height; at exactly 1.0 the
     * layout's own row height is left alone.
     */
    private float scale = 1.0f;

    /**
     * 1 and 2 select the alternative layouts; any other value falls through to the default layout,
     * both here and in the holder's casts.
     */
    private int type;

    /**
     * Drawable resource ids, where 0 means the matching view keeps whatever drawable it already
     * has.
     */
    private int leftIconRes = 0;
    private int rightIconRes = 0;
    private int centerIconRes = 0;
    private int bottomLineRes = 0;

    public TodoListAdapter(int type) {
        this.type = type;
    }

    @Override
    protected ViewBinding createBinding(ViewGroup parent) {
        if (type == 1)
            return createType1Binding(parent);
        else if (type == 2)
            return createType2Binding(parent);
        else
            return createDefaultBinding(parent);
    }

    protected TodoListItemBinding createDefaultBinding(ViewGroup parent) {
        return TodoListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    }

    protected ItemTodoList02Binding createType1Binding(ViewGroup parent) {
        return ItemTodoList02Binding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    }

    protected ItemTodoType2Binding createType2Binding(ViewGroup parent) {
        return ItemTodoType2Binding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    }

    @Override
    protected TodoItemHolder createViewHolder(ViewGroup parent) {
        // The binding's concrete class depends on type, and the holder constructor relies on that
        // when it casts.
        return new TodoItemHolder(createBinding(parent));
    }

    /**
     * Pulls the same set of row views out of whichever of the three bindings matches type, so bind
     * runs identically for every layout.
     */
    class TodoItemHolder extends BaseViewHolder<ViewBinding, String> {
        Context context;
        TodoListItemBinding defaultBinding;
        ItemTodoList02Binding type1Binding;
        ItemTodoType2Binding type2Binding;
        LinearLayout rootLayout;
        ImageView leftIcon;
        ImageView rightIcon;
        ImageView centerIcon;
        ImageView bottomLine;
        TextView contentText;

        public TodoItemHolder(ViewBinding binding) {
            super(binding);
            context = binding.getRoot().getContext();
            if (type == 1) {
                type1Binding = (ItemTodoList02Binding) binding;
                rootLayout = type1Binding.llRootview;
                leftIcon = type1Binding.ivListLeft;
                centerIcon = type1Binding.ivListIcon;
                rightIcon = type1Binding.ivListRight;
                contentText = type1Binding.tvContent;
                bottomLine = type1Binding.ivBottomLine;
            } else if (type == 2) {
                type2Binding = (ItemTodoType2Binding) binding;
                rootLayout = type2Binding.llRootview;
                leftIcon = type2Binding.ivListLeft;
                centerIcon = type2Binding.ivListIcon;
                rightIcon = type2Binding.ivListRight;
                contentText = type2Binding.tvContent;
                bottomLine = type2Binding.ivBottomLine;
            } else {
                defaultBinding = (TodoListItemBinding) binding;
                rootLayout = defaultBinding.llRootview;
                leftIcon = defaultBinding.ivListLeft;
                centerIcon = defaultBinding.ivListIcon;
                rightIcon = defaultBinding.ivListRight;
                contentText = defaultBinding.tvContent;
                bottomLine = defaultBinding.ivBottomLine;
            }

            // Scale the row height from the side icon's natural height
            int sideIconRes = 0;
            // The variable sideIconRes holds a drawable resource id, not a size. The left icon wins over
            // the right, and 0 means neither is set.
            if (leftIconRes != 0) {
                sideIconRes = leftIconRes;
            } else if (rightIconRes != 0) {
                sideIconRes = rightIconRes;
            }
            // Only the bounds are decoded, so no pixel memory is allocated. For example, scale 1.5
            // with an icon 41 px high gives ceil(61.5) = 62 px. This runs once per holder, so a
            // scale or icon set after holders exist changes the height only of holders created
            // later.
            if (sideIconRes != 0 && scale != 1.0f) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeResource(context.getResources(), sideIconRes, options);
                ViewGroup.LayoutParams params = rootLayout.getLayoutParams();
                params.height = (int) Math.ceil((double) scale * options.outHeight);
                rootLayout.setLayoutParams(params);
            }
        }

        @Override
        protected void bind(int position, String data) {
            // Icons are read again on each bind, so a later setIconRes shows up once rows rebind.
            // A 0 id skips the call, leaving whatever drawable the recycled view already shows.
            if (leftIconRes != 0)
                leftIcon.setImageDrawable(ContextCompat.getDrawable(context, leftIconRes));
            if (rightIconRes != 0)
                rightIcon.setImageDrawable(ContextCompat.getDrawable(context, rightIconRes));
            if (centerIconRes != 0)
                centerIcon.setImageDrawable(ContextCompat.getDrawable(context, centerIconRes));
            if (bottomLineRes != 0)
                bottomLine.setBackground(ContextCompat.getDrawable(context, bottomLineRes));
            contentText.setText(data);
        }
    }

    public void removeItem(int position) {
        // Positions outside the list are ignored with no notification.
        if (position >= 0 && position < getItems().size()) {
            getItems().remove(position);
            notifyItemRemoved(position);
            // Rows from position to the end shift up and need rebinding. For example, with 5
            // items, removing index 2 leaves 4 and refreshes 2 rows starting at index 2.
            notifyItemRangeChanged(position, getItems().size() - position);
        }
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    /**
     * Passing 0 for any argument keeps that view's drawable from the layout.
     */
    public void setIconRes(int leftIconRes,
                           int rightIconRes,
                           int centerIconRes,
                           int bottomLineRes){
        this.leftIconRes = leftIconRes;
        this.rightIconRes = rightIconRes;
        this.centerIconRes = centerIconRes;
        this.bottomLineRes = bottomLineRes;
    }
}
