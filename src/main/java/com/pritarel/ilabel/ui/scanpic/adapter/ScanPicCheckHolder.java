/*
 * Caches the root view, picture and checkbox of a checkable picture cell, which
 * CheckablePictureAdapter binds and uses for taps and check changes.
 */
package com.pritarel.ilabel.ui.scanpic.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritarel.ilabel.R;

/**
 * Description: Picture Holder with CheckBox
 */
class ScanPicCheckHolder extends RecyclerView.ViewHolder {

    View rootView;
    ImageView picture;
    /**
     * Shows the "n/total" label as its text, and its visibility follows the adapter's selectable
     * flag.
     */
    CheckBox checkBox;

    public ScanPicCheckHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        picture = itemView.findViewById(R.id.picture);
        checkBox = itemView.findViewById(R.id.cb_scan_file_a4_detail_detail);
    }

}
