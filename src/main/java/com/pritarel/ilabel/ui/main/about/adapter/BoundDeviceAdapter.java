/*
 * Shows bound printers in a RecyclerView, one row per string of the form type@address.
 * onBindViewHolder splits each string, turns the type part into a display name and an icon found
 * by resource name, and sets the address text. The isMyDeviceList flag picks the name and address
 * prefixes and makes the whole row clickable. For other lists, showArrow decides whether the
 * trailing icon or the whole row takes the click. Each click goes to the optional
 * OnDeviceActionListener with the raw type part, the address and the row position.
 */
package com.pritarel.ilabel.ui.main.about.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritarel.ilabel.R;

import java.util.List;

public class BoundDeviceAdapter extends RecyclerView.Adapter<BoundDeviceAdapter.BoundDeviceViewHolder> {

    /**
     * Used for string and resource lookups during binding. Row inflation uses the parent's context
     * instead.
     */
    private Activity activity;
    /**
     * Each entry must contain '@' with text after it, since binding reads index 1 of the split.
     * The list is kept by reference, so any change to it needs a RecyclerView notify call from the
     * owner.
     */
    private List<String> items;
    /**
     * Read only when isMyDeviceList is false. True shows a right arrow and makes the row
     * clickable; false leaves the trailing icon as the click target.
     */
    private boolean showArrow;
    private boolean isMyDeviceList;
    /**
     * Optional. While it is null, the click handlers do nothing.
     */
    private OnDeviceActionListener listener;

    public BoundDeviceAdapter(Activity activity, List<String> items, boolean showArrow, boolean isMyDeviceList) {
        this.activity = activity;
        this.items = items;
        this.showArrow = showArrow;
        this.isMyDeviceList = isMyDeviceList;
    }

    /**
     * All three handlers forward the same data: the type part before '@' (including any '#'
     * suffix) as name, the address, and the position captured in the lambda at bind time.
     */
    private void onDeviceItemClick(String[] device, int position, View view) {
        if (listener != null) {
            listener.onDeviceAction(device[0], device[1], position);
        }
    }

    private void onDeviceArrowClick(String[] device, int position, View view) {
        if (listener != null) {
            listener.onDeviceAction(device[0], device[1], position);
        }
    }

    private void onDeviceDeleteClick(String[] device, int position, View view) {
        if (listener != null) {
            listener.onDeviceAction(device[0], device[1], position);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(BoundDeviceViewHolder holder, int position) {
        // Each item is "<type>@<address>"; the type may carry a display name after '#'
        String[] device = items.get(position).split("@");
        // typeCode starts as the raw type and is replaced by the '#' suffix when one is present.
        // It drives only the icon lookup, while the name text comes from the chain below.
        String typeCode =  device[0];
        if (isMyDeviceList) {
            // A '#' wins over every code match. For "X#Q@addr" the name becomes the prefix string
            // plus "Q" and typeCode becomes "Q". The text after '#' must not be empty, or the
            // split has no index 1.
            if (typeCode.contains("#")){
                holder.nameView.setText(activity.getString(R.string.my_bound_device_00) + device[0].split("#")[1]);
                typeCode = device[0].split("#")[1];
            }else if ("95102".equals(device[0])) {
                holder.nameView.setText(activity.getString(R.string.my_bound_device_00).concat("Q1A"));
            } else if ("95104".equals(device[0])) {
                holder.nameView.setText(activity.getString(R.string.my_bound_device_00).concat("Q1A_S"));
            } else if ("95291".equals(device[0])) {
                holder.nameView.setText(activity.getString(R.string.my_bound_device_00).concat("JT-DA01"));
            } else if ("95292".equals(device[0])) {
                holder.nameView.setText(activity.getString(R.string.my_bound_device_00).concat("J-17"));
            } else if ("95251".equals(device[0])) {
                holder.nameView.setText(activity.getString(R.string.my_bound_device_00).concat("LX-048"));
            } else if ("95281".equals(device[0])) {
                holder.nameView.setText(activity.getString(R.string.my_bound_device_00).concat("LBP160"));
            } else if ("95231".equals(device[0])) {
                holder.nameView.setText(activity.getString(R.string.my_bound_device_00).concat("WP9523A"));
            } else if ("95121".equals(device[0])) {
                holder.nameView.setText(activity.getString(R.string.my_bound_device_00).concat("WP9512A"));
            } else if ("95103".equals(device[0])) {
                holder.nameView.setText(activity.getString(R.string.my_bound_device_00).concat("WP9510"));
            } else if ("95101".equals(device[0]) || "9510".equals(device[0])) {
                holder.nameView.setText(activity.getString(R.string.my_bound_device_00).concat("WP9510A"));
            } else if ("8001".equals(device[0]) || "8002".equals(device[0])) {
                holder.nameView.setText(activity.getString(R.string.my_bound_device_00).concat("LP").concat(device[0]));
            } else {
                holder.nameView.setText(activity.getString(R.string.my_bound_device_00).concat("WP").concat(device[0]));
            }
            // My-device rows prefix the address with the my_bound_device_11 string, while other
            // lists use a literal "MAC:" prefix.
            holder.addressView.setText(activity.getString(R.string.my_bound_device_11) + device[1]);
        } else {
            if (typeCode.contains("#")){
                // In this branch only the '#' case uses the my_bound_device_0 prefix. The
                // code-matched names keep my_bound_device_00.
                holder.nameView.setText(activity.getString(R.string.my_bound_device_0) + device[0].split("#")[1]);
                typeCode = device[0].split("#")[1];
            }else if ("95102".equals(device[0])) {
                holder.nameView.setText(activity.getString(R.string.my_bound_device_00).concat("Q1A"));
            } else if ("95104".equals(device[0])) {
                holder.nameView.setText(activity.getString(R.string.my_bound_device_00).concat("Q1A_S"));
            } else if ("95291".equals(device[0])) {
                holder.nameView.setText(activity.getString(R.string.my_bound_device_00).concat("JT-DA01"));
            } else if ("95292".equals(device[0])) {
                holder.nameView.setText(activity.getString(R.string.my_bound_device_00).concat("J-17"));
            } else if ("95251".equals(device[0])) {
                holder.nameView.setText(activity.getString(R.string.my_bound_device_00).concat("LX-048"));
            } else if ("95281".equals(device[0])) {
                holder.nameView.setText(activity.getString(R.string.my_bound_device_00).concat("LBP160"));
            } else if ("95231".equals(device[0])) {
                holder.nameView.setText(activity.getString(R.string.my_bound_device_00).concat("WP9523A"));
            } else if ("95121".equals(device[0])) {
                holder.nameView.setText(activity.getString(R.string.my_bound_device_00).concat("WP9512A"));
            } else if ("95103".equals(device[0])) {
                holder.nameView.setText(activity.getString(R.string.my_bound_device_00).concat("WP9510"));
            } else if ("95101".equals(device[0]) || "9510".equals(device[0])) {
                holder.nameView.setText(activity.getString(R.string.my_bound_device_00).concat("WP9510A"));
            } else if ("8001".equals(device[0]) || "8002".equals(device[0])) {
                holder.nameView.setText(activity.getString(R.string.my_bound_device_00).concat("LP").concat(device[0]));
            } else {
                holder.nameView.setText(activity.getString(R.string.my_bound_device_00).concat("WP").concat(device[0]));
            }
            holder.addressView.setText("MAC:" + device[1]);
        }

        // Icons are found by name at runtime: typeCode "WP123" becomes ic_pt_type_123 in mipmap.
        // getIdentifier returns 0 when no such resource exists, so each new type needs a mipmap
        // named this way.
        int typeResId = activity.getResources().getIdentifier("ic_pt_type_" + typeCode.replace("WP", ""), "mipmap", activity.getPackageName());
        holder.icon.setImageResource(typeResId);

        if (isMyDeviceList) {
            // My-device rows clear the trailing icon and take clicks on the whole row.
            holder.deleteView.setImageDrawable(null);
            holder.rootView.setOnClickListener(view -> onDeviceItemClick(device, position, view));
        } else {
            // Without the arrow, only the trailing icon is clickable and it keeps its layout
            // image. With the arrow, the icon shows it and the whole row becomes clickable.
            if (!showArrow) {
                holder.deleteView.setOnClickListener(view -> onDeviceArrowClick(device, position, view));
            } else {
                holder.deleteView.setImageResource(R.mipmap.ic_arrow_right_gray);
                holder.rootView.setOnClickListener(view -> onDeviceDeleteClick(device, position, view));
            }
        }
    }

    @Override
    public BoundDeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself. The parent is still
        // passed so its layout params apply.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bound_bt, parent, false);
        return new BoundDeviceViewHolder(itemView);
    }

    /**
     * Looks up the row's child views once per inflated row, so binding does not repeat
     * findViewById.
     */
    public static class BoundDeviceViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView icon;
        TextView nameView;
        TextView addressView;
        ImageView deleteView;

        public BoundDeviceViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            icon = itemView.findViewById(R.id.iv_scan_into_icon);
            nameView = itemView.findViewById(R.id.tv_scan_into_name);
            addressView = itemView.findViewById(R.id.tv_scan_into_address);
            deleteView = itemView.findViewById(R.id.tv_scan_into_delete);
        }
    }

    public interface OnDeviceActionListener {
        /**
         * name receives the type part of the entry, not the display name shown in the row.
         */
        void onDeviceAction(String name, String address, int position);
    }

    /**
     * Can be set after rows are bound, because the handlers read the field at click time.
     */
    public void setOnDeviceActionListener(OnDeviceActionListener listener) {
        this.listener = listener;
    }
}
