/*
 * Holds the row views of a document item. They are found once by id so that DocumentAdapter can
 * write to them directly through these package-private fields on every bind.
 */
package com.pritarel.ilabel.ui.scanpic.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritarel.ilabel.R;

/**
 * Description: Document Holder
 */
class DocumentHolder extends RecyclerView.ViewHolder {
    /**
     * The whole row, used as the target for clicks and long presses.
     */
    View rootView;
    ImageView thumbnail;
    TextView nameText;
    TextView timeText;
    TextView sizeText;
    
    public DocumentHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        thumbnail = itemView.findViewById(R.id.iv_scan_file_pic);
        nameText = itemView.findViewById(R.id.tv_scan_file_name);
        timeText = itemView.findViewById(R.id.tv_scan_file_time);
        sizeText = itemView.findViewById(R.id.tv_scan_file_size);
    }
}
