/*
 * Shows a list of BleSearchDeviceBean devices as rows with an icon and a name, using one of two
 * row layouts chosen by the manualAdd flag. In manual mode the selected row gets a light blue
 * background and the previous one goes back to white. Otherwise each row also shows a shortened
 * MAC and nothing is highlighted. Taps go through selectItem, which calls the listener and records
 * the selection that getSelectedPosition returns.
 */
package com.pritarel.ilabel.ui.bt;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.bean.BleSearchDeviceBean;
import com.pritarel.ilabel.util.AppUtils;

import java.util.List;

public class ManualAddDeviceAdapter extends RecyclerView.Adapter<ManualAddDeviceAdapter.ManualDeviceViewHolder> {

    /**
     * Starts at 0, so in manual mode the first row is highlighted before any tap.
     */
    private int selectedPosition = 0;
    private Activity activity;
    private List<BleSearchDeviceBean> devices;
    /**
     * The row view last marked as selected; it is kept so it can be repainted white when another
     * row is picked.
     */
    private View selectedView;
    private OnDeviceClickListener itemClickListener;
    private boolean manualMode = false;


    public ManualAddDeviceAdapter(Activity activity, List<BleSearchDeviceBean> devices, boolean manualAdd) {
        this.activity = activity;
        this.devices = devices;
        this.manualMode = manualAdd;
    }


    /**
     * In manual mode a repeat tap on the row already selected returns early, so the listener is
     * not called again; in the other mode every tap reaches the listener. The listener runs before
     * selectedPosition changes, so during the callback getSelectedPosition still returns the
     * previous row.
     */
    private void selectItem(int position, BleSearchDeviceBean item, View view) {
        if (manualMode) {
            if (selectedView != null && selectedView.equals(view) && (position == selectedPosition)) {
                return;
            }
            if (selectedView != null) {
                selectedView.setBackgroundResource(R.drawable.bg_manual_add_device_white);
            }
            view.setBackgroundResource(R.drawable.bg_manual_add_device_light_blue);
        }
        if (itemClickListener != null) {
            itemClickListener.onDeviceClick(item, position);
        }
        selectedPosition = position;
        selectedView = view;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }


    @Override
    public void onBindViewHolder(ManualDeviceViewHolder holder, int position) {
        BleSearchDeviceBean deviceBean = devices.get(position);
        // Reset to white first because holders are reused and may still carry the highlight from
        // another position.
        holder.rootView.setBackgroundResource(R.drawable.bg_manual_add_device_white);

        if (manualMode) {
            if (position == selectedPosition) {
                holder.rootView.setBackgroundResource(R.drawable.bg_manual_add_device_light_blue);
                selectedView = holder.rootView;
                selectedPosition = position;
            }
        } else {
            if (position == selectedPosition) {
                selectedView = holder.rootView;
                selectedPosition = position;
            }
            // When the MAC equals the type string, no MAC is shown. Otherwise the last five
            // characters lose their colons, e.g. "AA:BB:CC:DD:EE:FF" keeps "EE:FF" and shows
            // "MAC:EEFF"; the MAC must be at least five characters long.
            if (!deviceBean.getMac().equals(deviceBean.getType())) {
                String macAddress = deviceBean.getMac();
                holder.macText.setText("MAC:" + macAddress.substring(macAddress.length() - 5).replace(":", ""));
            } else {
                holder.macText.setText("");
            }
        }

        // The icon name is built from the type with "WP" removed, e.g. type "WP20" looks up mipmap
        // "ic_pt_type_20"; getIdentifier returns 0 when no such resource exists.
        int resourceId = activity.getResources().getIdentifier("ic_pt_type_" + deviceBean.getType().replace("WP", ""), "mipmap", activity.getPackageName());
        holder.icon.setImageResource(resourceId);
        holder.typeText.setText(AppUtils.displayNameForWpCode(deviceBean.getType()));
        holder.rootView.setOnClickListener(v -> selectItem(position, deviceBean, v));
    }

    @Override
    public ManualDeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(manualMode ? R.layout.item_manual_add_device : R.layout.item_add_device, parent, false);
        return new ManualDeviceViewHolder(rootView, manualMode);
    }


    @Override
    public int getItemCount() {
        return devices.size();
    }

    public static class ManualDeviceViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView icon;
        TextView typeText;
        TextView macText;

        /**
         * macText is looked up only outside manual mode, and onBindViewHolder touches it only in
         * that mode too.
         */
        public ManualDeviceViewHolder(View itemView, boolean manualMode) {
            super(itemView);
            rootView = itemView;
            icon = itemView.findViewById(R.id.iv_manual_add_device);
            typeText = itemView.findViewById(R.id.tv_manual_add_device);
            if (!manualMode) {
                macText = itemView.findViewById(R.id.tv_manual_add_device_mac);
            }
        }
    }

    public void setOnItemClickListener(OnDeviceClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnDeviceClickListener {
        void onDeviceClick(BleSearchDeviceBean item, int position);
    }
}
