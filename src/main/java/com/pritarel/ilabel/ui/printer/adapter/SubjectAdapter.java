package com.pritarel.ilabel.ui.printer.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.bean.SubjectTable;
import com.pritarel.ilabel.commons.base.ActivityTracker;
import com.pritarel.ilabel.commons.base.DialogHelper;
import com.pritarel.ilabel.dao.DbQueries;
import com.pritarel.ilabel.ui.AppContext;
import com.pritarel.ilabel.util.AppUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * A class for displaying a list of subjects, followed by an item for adding a subject.
 */
public class SubjectAdapter extends RecyclerView.Adapter<SubjectViewHolder> {

    /**
     * The list shows one extra row after its last subject, which is the add item.
     */
    private List<SubjectTable> subjects;        // the list of subjects

    private boolean editMode;

    private OnSubjectActionListener listener;


    public SubjectAdapter(List<SubjectTable> subjects) {
        this.editMode = false;
        this.subjects = subjects;
    }

    public void setListener(OnSubjectActionListener listener) {
        this.listener = listener;
    }

    // handle the delete button click.
    private void handleDelete(int position, SubjectViewHolder viewHolder, View view) {
        // A subject that still holds errors cannot be deleted. The user only gets a hint and
        // nothing changes.
        if (subjects.get(position).getErrorSubjectNum() != 0) {
            DialogHelper.showOkDialog(ActivityTracker.getInstance().getActivity(), viewHolder.deleteImage.getContext().getString(R.string.pt_ft_delete_sub_no_empty_hint));
            return;
        }
        // 从数据库删除
        DbQueries.deleteObject(subjects.get(position));
        // 通知错题科目已变更
        EventBus.getDefault().post(new String[]{"ERROR_SUBJECTS_CHANGE", subjects.get(position).getErrorSubjectName(), ""});
        // 更新Adapter数据源
        subjects.remove(subjects.get(position));
        // This is a full refresh rather than a single-item removal. Click lambdas capture
        // bind-time positions, so every row must rebind to get its new index.
        notifyDataSetChanged();
    }

    private void handleEdit(int position, View view) {
        if (listener != null) {
            listener.onEditClick(position);
        }
    }

    /**
     * On the add row the position equals subjects.size(), so the listener must treat that value as
     * "add a subject".
     */
    private void handleItemClick(int position, View view) {
        if (listener != null) {
            listener.onItemClick(position);
        }
    }

    public boolean isEditMode() {
        return this.editMode;
    }

    @Override
    public int getItemCount() {
        // There is always one row more than there are subjects, for the add item.
        return subjects == null ? 1 : subjects.size() + 1;
    }

    @Override
    public void onBindViewHolder(SubjectViewHolder subjectViewHolder, int position) {
        // The last position is the add item, not a subject.
        if (position == subjects.size()) {
            // set the subject image to the add mipmap
            subjectViewHolder.picImage.setImageResource(R.mipmap.icon_note_add);
            // The label is hard-coded for Japanese; other locales show the icon only.
            if (AppUtils.isJapaneseLocale(AppContext.getInstance())) {
                // set the subject name
                subjectViewHolder.nameText.setText("科目を追加します");
                subjectViewHolder.nameText.setVisibility(View.VISIBLE);
            } else {
                subjectViewHolder.nameText.setVisibility(View.GONE);
            }
            subjectViewHolder.numsText.setVisibility(View.GONE);
            subjectViewHolder.deleteImage.setVisibility(View.GONE);
            subjectViewHolder.editImage.setVisibility(View.GONE);
        } else {
            // The edit mode is read only while binding, so setEditMode needs a notify afterwards.
            if (editMode) {
                subjectViewHolder.deleteImage.setVisibility(View.VISIBLE);
                subjectViewHolder.editImage.setVisibility(View.VISIBLE);
            } else {
                subjectViewHolder.deleteImage.setVisibility(View.GONE);
                subjectViewHolder.editImage.setVisibility(View.GONE);
            }
            subjectViewHolder.nameText.setVisibility(View.VISIBLE);
            subjectViewHolder.numsText.setVisibility(View.VISIBLE);
            // get the subject associated with the position
            SubjectTable subject = subjects.get(position);
            byte[] picData = subject.getErrorSubjectPicData();    // get the subject image, if it exists
            // Decoded anew on every bind; nothing is cached here.
            if (picData != null)        // decode the byte array and set the view's image as the bitmap.
            {
                Bitmap bitmap = BitmapFactory.decodeByteArray(picData, 0, picData.length);
                subjectViewHolder.picImage.setImageBitmap(bitmap);
            } else                        // if no subject image exists, set the image to the default.
            {
                subjectViewHolder.picImage.setImageResource(R.mipmap.icon);
            }

            // set the title text to the subject name.
            subjectViewHolder.nameText.setText(subject.getErrorSubjectName());

            // set the nums text to concat(all num(subject.getErrorSubjectNum()))
            subjectViewHolder.numsText.setText(subjectViewHolder.numsText.getContext().getString(R.string.pt_ft_errors_all_num0) + subject.getErrorSubjectNum() + subjectViewHolder.numsText.getContext().getString(R.string.pt_ft_errors_all_num1));
        }
        // set the listener for when the delete button is clicked.
        subjectViewHolder.deleteImage.setOnClickListener(view -> handleDelete(position, subjectViewHolder, view));

        // 修改subject
        subjectViewHolder.editImage.setOnClickListener(view -> handleEdit(position, view));

        // 点击条目
        subjectViewHolder.root.setOnClickListener(view -> handleItemClick(position, view));

    }

    @Override
    public SubjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // load the item's view
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_subject_picture, parent, false);

        // return a new viewHolder
        return new SubjectViewHolder(view);
    }

    /**
     * Rows are not refreshed here; the caller must notify.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * Positions passed here are adapter positions; the value subjects.size() means the add item.
     */
    public interface OnSubjectActionListener {

        void onItemClick(int position);

        void onEditClick(int position);

    }

}
