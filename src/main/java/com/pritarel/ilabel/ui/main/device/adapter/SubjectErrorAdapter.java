/*
 * Shows subject names in a RecyclerView and marks one row as selected with a visible marker and
 * the highlight color. The selection is tracked two ways: selectedPosition drives styling during
 * binds, and selectedView is the row view currently drawn as selected. A click restyles rows
 * directly through selectedView without a rebind. setDefaultPosition moves the selection from
 * outside, and it needs a following notify before the new row shows as selected.
 */
package com.pritarel.ilabel.ui.main.device.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.bean.SubjectTable;
import com.pritarel.ilabel.widget.customviews.ItemClickListener;

import java.util.List;

/**
 * 故障目录适配器
 */
public class SubjectErrorAdapter extends RecyclerView.Adapter<SubjectViewHolder> {

    private Activity activity;

    private List<SubjectTable> subjects;

    View selectedView;

    private ItemClickListener listener;

    /**
     * Text color for the selected row's title; other rows use black.
     */
    private int highlightColor = 0xFF14C8C8;

    /**
     * Starts at 0, so the first row is highlighted on the first bind.
     */
    private int selectedPosition = 0;

    public SubjectErrorAdapter(Activity activity, List<SubjectTable> subjects) {
        this.activity = activity;
        this.subjects = subjects;
    }

    @Override
    public SubjectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pt_funcs_one_subs_item, parent, false);
        return new SubjectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SubjectViewHolder holder, final int position) {

        holder.titleText.setText(subjects.get(position).getErrorSubjectName());

        // The row at selectedPosition is highlighted and holds the view; every other bind clears the
        // marker and the text color, and releases the view if it held the highlight.
        if (position == selectedPosition) {
            holder.tipsIndex.setVisibility(View.VISIBLE);
            holder.titleText.setTextColor(highlightColor);
            selectedView = holder.root;
        } else {
            holder.tipsIndex.setVisibility(View.GONE);
            holder.titleText.setTextColor(Color.BLACK);
            if (holder.root == selectedView) {
                selectedView = null;
            }
        }

        // The click passes the root view and the position given at bind time.
        holder.root.setOnClickListener(v -> onSubjectClick(position, v));
    }

    @Override
    public int getItemCount() {
        return subjects.size();
    }

    /**
     * Item点击事件
     */
    private void onSubjectClick(int position, View v) {

        // 已经为选中状态则不做处理
        if (selectedView != null && selectedView.equals(v)) {
            return;
        }

        // These ids are the same views that SubjectViewHolder caches, found again here because
        // only the clicked View is at hand.
        v.findViewById(R.id.pt_funcs_ont_title_tips_index).setVisibility(View.VISIBLE);
        ((TextView) v.findViewById(R.id.pt_funcs_ont_title_tips_bt)).setTextColor(highlightColor);

        if (selectedView != null) {
            selectedView.findViewById(R.id.pt_funcs_ont_title_tips_index).setVisibility(View.GONE);
            ((TextView) selectedView.findViewById(R.id.pt_funcs_ont_title_tips_bt)).setTextColor(Color.BLACK);
        }

        // The listener runs before selectedView and selectedPosition are updated, so during the
        // callback they still describe the previous selection.
        if (listener != null) {
            listener.onItemClick(v, position);
        }

        selectedView = v;
        selectedPosition = position;
    }

    public void setOnSubjectClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Only unstyles the old view and records the position; the new row looks selected only after a
     * rebind, e.g. notifyDataSetChanged.
     */
    public void setDefaultPosition(int position) {
        this.selectedPosition = position;
        if (selectedView != null) {
            selectedView.findViewById(R.id.pt_funcs_ont_title_tips_index).setVisibility(View.GONE);
            ((TextView) selectedView.findViewById(R.id.pt_funcs_ont_title_tips_bt)).setTextColor(Color.BLACK);
            selectedView = null;
        }
    }
}
