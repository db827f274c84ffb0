/*
 * Holds one palette row: the whole row view, which takes the click, and the TextView whose
 * background shows the color.
 */
package com.pritarel.ilabel.ui.draw;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritarel.ilabel.R;

class ColorViewHolder extends RecyclerView.ViewHolder {
    TextView colorView;
    View rootView;

    public ColorViewHolder(final View itemView) {
        super(itemView);
        this.rootView = itemView;
        this.colorView = itemView.findViewById(R.id.color_pic);
    }
}
