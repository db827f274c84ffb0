package com.pritarel.ilabel.ui.main.device.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritarel.ilabel.R;

/**
 * Holds one subject row's views: the root, which takes clicks and is compared with
 * SubjectErrorAdapter's selectedView, the title text, and the marker that is shown only for the
 * selected row.
 */
class SubjectViewHolder extends RecyclerView.ViewHolder {

    View root;

    TextView titleText;

    View tipsIndex;

    public SubjectViewHolder(View itemView) {
        super(itemView);
        this.root = itemView;
        this.titleText = itemView.findViewById(R.id.pt_funcs_ont_title_tips_bt);
        this.tipsIndex = itemView.findViewById(R.id.pt_funcs_ont_title_tips_index);
    }
}
