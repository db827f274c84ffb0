/*
 * Lists files with their name and last-modified time, and has an edit mode in which tapping a row
 * toggles it in a selection list instead of reporting a plain tap. The selection is the files
 * list: bind reads it to check each box, and holders change it through updateSelection. Changing
 * edit mode clears the selection and redraws every row. The FileSelectListener receives plain item
 * taps outside edit mode and an all-selected flag after each toggle inside it.
 */
package com.pritarel.ilabel.ui.printer.label.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatCheckedTextView;

import com.pritarel.ilabel.commons.base.BaseRecyclerAdapter;
import com.pritarel.ilabel.util.AppUtils;

import app.ui.binding.ItemLabelMyFileListBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LabelFileAdapter extends BaseRecyclerAdapter<ItemLabelMyFileListBinding, File, LabelFileAdapter.FileViewHolder> {
    private boolean editMode = false;
    /**
     * Selected files; getSelectedFiles hands out this same list, not a copy, so callers changing
     * it change the selection.
     */
    private List<File> files = new ArrayList<>();
    private FileSelectListener listener;

    @Override
    protected ItemLabelMyFileListBinding createBinding(ViewGroup parent) {
        return ItemLabelMyFileListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    }

    @Override
    protected FileViewHolder createViewHolder(ViewGroup parent) {
        // The holder keeps the listener set at this moment, so setFileSelectListener must be
        // called before rows are created.
        return new FileViewHolder(createBinding(parent), listener);
    }

    public List<File> getSelectedFiles() {
        return files;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public boolean isAllSelected() {
        // Compares counts only: with 3 items and 3 selected it is true, and with no items and no
        // selection it is also true.
        return files.size() == getItems().size();
    }

    private boolean checkEditMode() {
        return editMode;
    }

    public void removeFileAt(int position) {
        // Out-of-range positions are ignored and nothing is notified.
        if (position >= 0 && position < getItems().size()) {
            // Removes the file from the list returned by getItems and from the selection in one
            // step. Notifying the range after it rebinds later rows so their captured positions
            // shift down; for example, removing index 2 of 5 rebinds the 2 rows now at 2 and 3.
            files.remove(getItems().remove(position));
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, getItems().size() - position);
        }
    }

    public void setSelectedFiles(List<File> files) {
        this.files.clear();
        // Copies the given files rather than keeping the caller's list; if AppUtils.isEmpty
        // reports them empty, the selection is simply left cleared.
        if (!AppUtils.isEmpty(files)) {
            this.files.addAll(files);
        }
        notifyDataSetChanged();
    }

    public interface FileSelectListener {
        void onItemClick(View view, int position, File file);
        void onAllSelectedChanged(boolean allSelected);
    }

    public void setFileSelectListener(FileSelectListener listener) {
        this.listener = listener;
    }

    class FileViewHolder extends BaseViewHolder<ItemLabelMyFileListBinding, File> {
        FileSelectListener listener;

        public FileViewHolder(ItemLabelMyFileListBinding binding, FileSelectListener listener) {
            super(binding);
            this.listener = listener;
        }

        private void onItemClick(File file, int position, View view) {
            // In edit mode the check box is flipped first and the selection follows its new state,
            // then the listener learns whether all items are now selected.
            if (checkEditMode()) {
                binding.ctvLabelMyFileSelect.setChecked(!binding.ctvLabelMyFileSelect.isChecked());
                updateSelection(binding.ctvLabelMyFileSelect, file);
                if (listener != null) {
                    listener.onAllSelectedChanged(isAllSelected());
                }
            } else {
                if (listener != null) {
                    listener.onItemClick(view, position, file);
                }
            }
        }

        @Override
        protected void bind(int position, File file) {
            itemView.getContext();
            String labelTemplateName = file.getName();
            String createTime = AppUtils.formatDate(new Date(file.lastModified()), "yyyy-MM-dd HH:mm:ss");
            binding.tvLabelMyFileName.setText(labelTemplateName);
            binding.tvLabelMyFileTime.setText(createTime);
            binding.ctvLabelMyFileSelect.setVisibility(checkEditMode() ? View.VISIBLE : View.GONE);
            // File.equals compares paths, so a row is checked whenever a file with the same path
            // is in the selection.
            binding.ctvLabelMyFileSelect.setChecked(files.contains(file));
            itemView.setOnClickListener(
                    view -> onItemClick(file, position, view));
        }
    }

    private void updateSelection(AppCompatCheckedTextView ctvLabelMyFileSelect, File file) {
        if (ctvLabelMyFileSelect.isChecked()) {
            files.add(file);
        } else {
            files.remove(file);
        }
    }

    public void setEditMode(boolean editMode) {
        // Only a real change clears the selection and redraws; setting the current mode again does
        // nothing.
        if (this.editMode != editMode) {
            this.editMode = editMode;
            clearSelection();
            notifyDataSetChanged();
        }
    }

    public void clearSelection() {
        files.clear();
        notifyDataSetChanged();
    }
}
