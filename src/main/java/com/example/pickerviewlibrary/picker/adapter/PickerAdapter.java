/*
 * Feeds a ListView with one row per string, each row holding a text and a check image. Row styling
 * is read from PickerPopup's static fields at bind time. The row whose text equals the selected
 * string gets the highlight color and, if enabled, the check image. updateData swaps in a new list
 * and selection and triggers a redraw.
 */
package com.example.pickerviewlibrary.picker.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.pickerviewlibrary.R;
import com.example.pickerviewlibrary.picker.PickerPopup;

import java.util.List;

public class PickerAdapter extends BaseAdapter {
    private Context context;
    private List<String> items;
    /**
     * Compared with equals against each row's text; it starts empty, so no row matches until
     * updateData sets it.
     */
    private String selectedItem = "";//选中的列表的字符串
    public PickerAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    public void updateData(List<String> items, String selectedItem) {
        // A null or empty list is ignored and the old rows stay on screen, while the selected
        // string is still replaced.
        if (items != null && items.size() > 0) {
            this.items = items;
        }
        this.selectedItem = selectedItem;
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        //当convertView为空时，就填充data_textview.xml布局，并且new 出ViewHolder类并绑定好控件
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).
                    inflate(R.layout.data_textview, parent, false);
            viewHolder.layout = convertView.findViewById(R.id.data_layout);
            viewHolder.textView = convertView.findViewById(R.id.data_text);
            viewHolder.imageView = convertView.findViewById(R.id.data_img);
            convertView.setTag(viewHolder);
        } else {
            //当convertView 布局不为空时，就用viewHolder
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Recycled rows keep their earlier state, so each attribute is set on every bind: the base
        // color first, then overridden for the selected row. Image visibility is set in both
        // branches.
        viewHolder.textView.setTextSize(PickerPopup.textSize);
        viewHolder.textView.setTextColor(PickerPopup.textColor);
        viewHolder.textView.setText(items.get(position));
        if (selectedItem.equals(items.get(position)) && PickerPopup.highlightSelectedText) {
            viewHolder.textView.setTextColor(PickerPopup.selectedTextColor);
        }
        if (selectedItem.equals(items.get(position)) && PickerPopup.showSelectedCheck) {
            viewHolder.imageView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.imageView.setVisibility(View.GONE);
        }
        // Without a custom drawable the layout's own image stays in place.
        if(PickerPopup.checkDrawable!=null){
            viewHolder.imageView.setImageDrawable(PickerPopup.checkDrawable);
        }
        // Row height comes from PickerPopup.itemHeight in pixels and width wraps the text; the
        // cast assumes the text view sits in a LinearLayout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, PickerPopup.itemHeight);
        viewHolder.textView.setLayoutParams(params);
        return convertView;
    }

    class ViewHolder {
        LinearLayout layout;
        TextView textView;
        ImageView imageView;
    }


}
