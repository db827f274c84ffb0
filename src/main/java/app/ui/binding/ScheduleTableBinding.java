/*
 * Binds the schedule-table layout to eleven typed, non-null fields under a LinearLayout root. The
 * fields are three ImageViews, three TextViews, two LinearLayouts, a RelativeLayout, a
 * RecyclerView and a MagicIndicator from the magicindicator library. inflate creates the view
 * tree, and bind resolves each child by ID in a fixed order. bind then either returns a binding
 * with every field set or throws a NullPointerException naming the first ID it could not resolve.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.pritarel.ilabel.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ScheduleTableBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView ivAddCourse;
    @NonNull
    public final ImageView ivScheduleTableBack;
    @NonNull
    public final ImageView ivScheduleTablePrint;
    /**
     * Typed as TextView, matching the lookup in bind, so callers use it through TextView methods.
     */
    @NonNull
    public final TextView ivScheduleTableSave;
    @NonNull
    public final LinearLayout llConventionalContent;
    @NonNull
    public final LinearLayout llCourseManage;
    @NonNull
    public final MagicIndicator midGrade;
    @NonNull
    public final RelativeLayout rlCourse;
    @NonNull
    public final RecyclerView rvCourse;
    @NonNull
    public final TextView tvManageCourse;
    @NonNull
    public final TextView tvRetry;

    /**
     * Private, so instances come only from bind after all eleven views have been found.
     */
    private ScheduleTableBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAddCourse,
            @NonNull ImageView ivScheduleTableBack, @NonNull ImageView ivScheduleTablePrint,
            @NonNull TextView ivScheduleTableSave, @NonNull LinearLayout llConventionalContent,
            @NonNull LinearLayout llCourseManage, @NonNull MagicIndicator midGrade,
            @NonNull RelativeLayout rlCourse, @NonNull RecyclerView rvCourse,
            @NonNull TextView tvManageCourse, @NonNull TextView tvRetry) {
        this.rootView = rootView;
        this.ivAddCourse = ivAddCourse;
        this.ivScheduleTableBack = ivScheduleTableBack;
        this.ivScheduleTablePrint = ivScheduleTablePrint;
        this.ivScheduleTableSave = ivScheduleTableSave;
        this.llConventionalContent = llConventionalContent;
        this.llCourseManage = llCourseManage;
        this.midGrade = midGrade;
        this.rlCourse = rlCourse;
        this.rvCourse = rvCourse;
        this.tvManageCourse = tvManageCourse;
        this.tvRetry = tvRetry;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Creates a root with no parent and default layout params. Attaching it, or setting it as
     * content, is left to the caller.
     */
    @NonNull
    public static ScheduleTableBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScheduleTableBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns this layout's own LinearLayout, which bind
        // searches and casts. A supplied parent still determines the layout params. Attaching
        // happens only through addView, which requires a non-null parent whenever attachToParent
        // is true.
        View root = inflater.inflate(R.layout.activity_schedule_table, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScheduleTableBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its resource name.
        int id;
        // Each lookup first stores its ID in id, so a break leaves id on the failing one. For
        // example, if the first six views are found but mid_grade is absent, the block breaks with
        // id equal to R.id.mid_grade. The thrown message then carries that resource name, and
        // rl_course and the remaining IDs are never looked up.
        missingId: {
            id = R.id.iv_add_course;
            ImageView ivAddCourse = ViewBindings.findChildViewById(rootView, id);
            if (ivAddCourse == null) {
                break missingId;
            }

            id = R.id.iv_schedule_table_back;
            ImageView ivScheduleTableBack = ViewBindings.findChildViewById(rootView, id);
            if (ivScheduleTableBack == null) {
                break missingId;
            }

            id = R.id.iv_schedule_table_print;
            ImageView ivScheduleTablePrint = ViewBindings.findChildViewById(rootView, id);
            if (ivScheduleTablePrint == null) {
                break missingId;
            }

            id = R.id.iv_schedule_table_save;
            TextView ivScheduleTableSave = ViewBindings.findChildViewById(rootView, id);
            if (ivScheduleTableSave == null) {
                break missingId;
            }

            id = R.id.ll_conventional_content;
            LinearLayout llConventionalContent = ViewBindings.findChildViewById(rootView, id);
            if (llConventionalContent == null) {
                break missingId;
            }

            id = R.id.ll_course_manage;
            LinearLayout llCourseManage = ViewBindings.findChildViewById(rootView, id);
            if (llCourseManage == null) {
                break missingId;
            }

            id = R.id.mid_grade;
            // A view with this ID must be a MagicIndicator or a subclass of it. Any other type
            // throws ClassCastException at this assignment instead of taking the missing-ID path.
            MagicIndicator midGrade = ViewBindings.findChildViewById(rootView, id);
            if (midGrade == null) {
                break missingId;
            }

            id = R.id.rl_course;
            RelativeLayout rlCourse = ViewBindings.findChildViewById(rootView, id);
            if (rlCourse == null) {
                break missingId;
            }

            id = R.id.rv_course;
            // The RecyclerView comes back with no adapter or layout manager set here, so callers
            // configure it after binding.
            RecyclerView rvCourse = ViewBindings.findChildViewById(rootView, id);
            if (rvCourse == null) {
                break missingId;
            }

            id = R.id.tv_manage_course;
            TextView tvManageCourse = ViewBindings.findChildViewById(rootView, id);
            if (tvManageCourse == null) {
                break missingId;
            }

            id = R.id.tv_retry;
            TextView tvRetry = ViewBindings.findChildViewById(rootView, id);
            if (tvRetry == null) {
                break missingId;
            }

            // Reached only when all eleven lookups return non-null. The cast requires the layout's
            // root to be a LinearLayout.
            return new ScheduleTableBinding((LinearLayout) rootView, ivAddCourse,
                    ivScheduleTableBack, ivScheduleTablePrint, ivScheduleTableSave,
                    llConventionalContent, llCourseManage, midGrade, rlCourse, rvCourse,
                    tvManageCourse, tvRetry);
        }
        // Converts the failing ID to its package:id/entry name through the root's Resources, so
        // the error names the view instead of showing a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
