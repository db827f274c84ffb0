/*
 * Lists scan results, stored as strings of the form "name@mac", with one text row each.
 * onBindViewHolder turns the part before "@" into a display label. A row tap splits the string
 * again in onItemClicked and hands both parts and the position to the registered listener.
 */
package com.pritarel.ilabel.ui.bt;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritarel.ilabel.R;

import java.util.List;

public class ScanBtAdapter extends RecyclerView.Adapter<ScanBtAdapter.ScanBtViewHolder> {

    private Activity activity;
    /**
     * Each entry is split on "@"; binding reads only the first part, while a tap needs the second
     * part as well.
     */
    private List<String> items;

    private OnScanItemClickListener listener;

    public ScanBtAdapter(Activity activity, List<String> items) {
        this.activity = activity;
        this.items = items;
    }

    /**
     * Each item must contain "@" with text after it, or values[1] is out of bounds; the two parts
     * reach the listener as name and mac.
     */
    private void onItemClicked(int position, View view) {
        String[] values = items.get(position).split("@");
        if (listener != null) {
            listener.onItemClick(values[0], values[1], position);
        }
    }


    @Override
    public void onBindViewHolder(ScanBtViewHolder holder, int position) {
        // Only the part before "@" is shown; the part after it plays no role in the label.
        String macAddress = items.get(position).split("@")[0];
        // The checks run in order and the first code found wins. The first eight branches show a
        // fixed label, then "_", then the last four characters; e.g. "AB95102WXYZ" shows the label
        // for that code followed by "_WXYZ". The next two branches replace the code inside the
        // string and keep the rest of the text. Any other text is shown unchanged. Every code has
        // five characters, so a matching string is always long enough for the four-character
        // suffix.
        if (macAddress.contains("95102")) {
            holder.nameText.setText("Q1A" + "_" + macAddress.substring(macAddress.length() - 4, macAddress.length()));
        } else if (macAddress.contains("95104")) {
            holder.nameText.setText("Q1A_S" + "_" + macAddress.substring(macAddress.length() - 4, macAddress.length()));
        } else if (macAddress.contains("95291")) {
            holder.nameText.setText("JT-DA01" + "_" + macAddress.substring(macAddress.length() - 4, macAddress.length()));
        } else if (macAddress.contains("95292")) {
            holder.nameText.setText("J-17" + "_" + macAddress.substring(macAddress.length() - 4, macAddress.length()));
        } else if (macAddress.contains("95251")) {
            holder.nameText.setText("LX-048" + "_" + macAddress.substring(macAddress.length() - 4, macAddress.length()));
        } else if (macAddress.contains("95281")) {
            holder.nameText.setText("LBP160" + "_" + macAddress.substring(macAddress.length() - 4, macAddress.length()));
        } else if (macAddress.contains("95231")) {
            holder.nameText.setText("9523A" + "_" + macAddress.substring(macAddress.length() - 4, macAddress.length()));
        } else if (macAddress.contains("95121")) {
            holder.nameText.setText("9512A" + "_" + macAddress.substring(macAddress.length() - 4, macAddress.length()));
        } else if (macAddress.contains("95103")) {
            holder.nameText.setText(macAddress.replace("95103", "VS10"));
        } else if (macAddress.contains("95101")) {
            holder.nameText.setText(macAddress.replace("95101", "9510"));
        } else {//其他设备直接显示名称
            holder.nameText.setText(macAddress);
        }
        // The position is captured at bind time and passed to onItemClicked together with the
        // tapped view.
        holder.rootView.setOnClickListener(v -> onItemClicked(position, v));
    }


    @Override
    public ScanBtViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scan_bt, parent, false);
        return new ScanBtViewHolder(rootView);
    }

    public void setOnItemClickListener(OnScanItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ScanBtViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView nameText;

        public ScanBtViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            nameText = itemView.findViewById(R.id.tv_scan_into);
        }
    }

    public interface OnScanItemClickListener {
        void onItemClick(String name, String mac, int position);
    }
}
