/*
 * Backs an ExpandableListView of template categories. It holds a list of group beans and a
 * parallel list of each group's child categories, and highlights one selected group and child
 * pair. Group 0 acts as a directly selectable entry with no expand icon, while other groups show
 * an expand or collapse icon and take the selected text color when open. setData replaces both
 * lists without notifying, and setSelectedPosition moves the highlight and redraws.
 */
package com.pritarel.ilabel.ui.printer.label.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.bean.LabelTemplateCategoryBean;

import java.util.ArrayList;
import java.util.List;

public class LabelTemplateCategoryAdapter extends BaseExpandableListAdapter {
    private final Context context;

    private final List<LabelTemplateCategoryBean> groups = new ArrayList<>();
    /**
     * children.get(i) holds the children of groups.get(i); the two lists must be the same length
     * or getChildrenCount and getChild throw for the missing index.
     */
    private final List<List<LabelTemplateCategoryBean.ChildCategoryListDTO>> children = new ArrayList<>();

    /**
     * Selection starts at group 0, child 0 until setSelectedPosition changes it.
     */
    private int selectedGroup = 0;
    private int selectedChild = 0;
    /**
     * All four colors are resolved once in the constructor from the context's resources.
     */
    private final int textColorSelected;
    private final int textColorNormal;
    private final int backgroundSelected;
    private final int backgroundNormal;

    public LabelTemplateCategoryAdapter(Context context) {
        this.context = context;
        this.textColorNormal = ContextCompat.getColor(context, R.color.color_5E5D5D);
        this.textColorSelected = ContextCompat.getColor(context, R.color.color_1482D2);
        this.backgroundNormal = ContextCompat.getColor(context, R.color.white);
        this.backgroundSelected = ContextCompat.getColor(context, R.color.colorBackground);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return children.get(groupPosition).size();
    }

    @Override
    public LabelTemplateCategoryBean getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public LabelTemplateCategoryBean.ChildCategoryListDTO getChild(int groupPosition, int childPosition) {
        return children.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Child ids repeat across groups, so the first child of every group has id 0; hasStableIds
     * returns false.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    public int getSelectedChildPosition() {
        return selectedChild;
    }

    public int getSelectedGroupPosition() {
        return selectedGroup;
    }

    public void setSelectedPosition(int selectedGroup, int selectedChild) {
        this.selectedGroup = selectedGroup;
        this.selectedChild = selectedChild;
        // Redraws every row so the old highlight is cleared and the new one drawn; the positions
        // are not checked against the data.
        notifyDataSetChanged();
    }

    /**
     * Copies both lists into the adapter's own lists but does not call notifyDataSetChanged, so
     * the list redraws only after a later notify such as setSelectedPosition.
     */
    public void setData(List<LabelTemplateCategoryBean> groups, List<List<LabelTemplateCategoryBean.ChildCategoryListDTO>> children) {
        this.groups.clear();
        this.children.clear();
        this.groups.addAll(groups);
        this.children.addAll(children);
    }

    private static class GroupViewHolder {
        private View stateView;
        private TextView nameView;
    }

    private static class ChildViewHolder {
        private View stateView;
        private TextView nameView;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder viewHolder;
        // Views are recycled through the tag: a new view stores its holder with setTag, and a
        // reused view reads it back.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_label_template_category_group, parent, false);
            viewHolder = new GroupViewHolder();
            viewHolder.stateView = convertView.findViewById(R.id.v_label_template_category_group_state);
            viewHolder.nameView = convertView.findViewById(R.id.tv_label_template_category_group_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHolder) convertView.getTag();
        }

        // Reset before branching, since a recycled view may still show the state bar or background
        // of another group.
        viewHolder.stateView.setVisibility(View.GONE);
        viewHolder.nameView.setBackgroundColor(backgroundNormal);
        // Group 0 is highlighted by the selected group index alone and never shows an expand icon;
        // every other group's look depends only on whether it is expanded.
        if (groupPosition == 0) {
            viewHolder.stateView.setVisibility(selectedGroup == 0 ? View.VISIBLE : View.GONE);
            viewHolder.nameView.setTextColor(selectedGroup == 0 ? textColorSelected : Color.BLACK);
            viewHolder.nameView.setBackgroundColor(selectedGroup == 0 ? backgroundSelected : backgroundNormal);
            viewHolder.nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        } else if (isExpanded) {
            viewHolder.nameView.setTextColor(textColorSelected);
            viewHolder.nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.mipmap.ic_list_collapse), null);
        } else {
            viewHolder.nameView.setTextColor(Color.BLACK);
            viewHolder.nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.mipmap.ic_list_expand), null);
        }

        viewHolder.nameView.setText(groups.get(groupPosition).getGroupCategoryName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_label_template_category_child, parent, false);
            viewHolder = new ChildViewHolder();
            viewHolder.stateView = convertView.findViewById(R.id.v_label_template_category_child_state);
            viewHolder.nameView = convertView.findViewById(R.id.tv_label_template_category_child_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }

        // Both indices must match: with selection (2, 1) only child 1 of group 2 is highlighted,
        // and child 1 of every other group draws normally.
        if (groupPosition == selectedGroup && childPosition == selectedChild) {
            viewHolder.stateView.setVisibility(View.VISIBLE);
            viewHolder.nameView.setTextColor(Color.BLACK);
            viewHolder.nameView.setBackgroundColor(backgroundSelected);
        } else {
            viewHolder.stateView.setVisibility(View.GONE);
            viewHolder.nameView.setTextColor(textColorNormal);
            viewHolder.nameView.setBackgroundColor(backgroundNormal);
        }

        viewHolder.nameView.setText(children.get(groupPosition).get(childPosition).getChildCategoryName());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
