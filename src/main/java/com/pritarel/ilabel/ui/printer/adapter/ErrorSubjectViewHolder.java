/*
 * Holds the views of one error-subject card, found once by id, so binding only sets picture, title
 * and description.
 */
package com.pritarel.ilabel.ui.printer.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.widget.customviews.AllYuanJiaoImageView;

class ErrorSubjectViewHolder extends RecyclerView.ViewHolder {

    /**
     * Whole card; the adapter attaches the item click listener here.
     */
    View root;
    AllYuanJiaoImageView picImage;
    TextView titleText, moreText;

    public ErrorSubjectViewHolder(View itemView) {
        super(itemView);
        this.root = itemView;
        picImage = itemView.findViewById(R.id.errors_sub_pic);
        titleText = itemView.findViewById(R.id.errors_sub_name_time_tv);
        moreText = itemView.findViewById(R.id.errors_sub_more_tv);
    }
}
