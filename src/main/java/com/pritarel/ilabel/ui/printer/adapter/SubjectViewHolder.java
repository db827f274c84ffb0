/*
 * Holds the views of one subject cell, found once by id, so binding only swaps picture, name and
 * count.
 */
package com.pritarel.ilabel.ui.printer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritarel.ilabel.R;

class SubjectViewHolder extends RecyclerView.ViewHolder {

    View root;
    /**
     * Delete and edit buttons show only in edit mode and stay hidden on the trailing add cell.
     */
    ImageView deleteImage;
    ImageView editImage;
    ImageView picImage;
    TextView nameText, numsText;

    public SubjectViewHolder(View itemView) {
        super(itemView);
        this.root = itemView;
        deleteImage = itemView.findViewById(R.id.item_subject_delete_img);
        editImage = itemView.findViewById(R.id.item_subject_edit_img);
        picImage = itemView.findViewById(R.id.item_subject_pic_img);
        nameText = itemView.findViewById(R.id.item_subject_tv);
        numsText = itemView.findViewById(R.id.item_subject_nums_tv);
    }
}
