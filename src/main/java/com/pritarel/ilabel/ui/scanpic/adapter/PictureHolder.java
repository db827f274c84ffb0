/*
 * Caches the root view and the picture ImageView of a plain picture cell, which PicturePickAdapter
 * fills and uses as the tap target.
 */
package com.pritarel.ilabel.ui.scanpic.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritarel.ilabel.R;

/**
 * Description: Picture Holder
 */
class PictureHolder extends RecyclerView.ViewHolder {

    View rootView;
    ImageView picture;

    public PictureHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        picture = itemView.findViewById(R.id.picture);
    }
}
