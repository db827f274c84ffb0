/*
 * Inflates one layout and binds sixteen of its descendant views, plus its RelativeLayout root,
 * into one object of final references, so callers reach each child through a field instead of
 * repeated id lookups. Both inflate overloads end in bind. bind resolves every child in a fixed
 * order and then either builds the object or throws an exception naming the first id it could not
 * find. Instances share no state; each inflate or bind call yields a fresh object over the view
 * tree it was given.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.pritarel.ilabel.R;
import com.pritarel.ilabel.widget.templatefac.AddAndSubView;
import com.pritarel.ilabel.widget.templatefac.EditableScheduleTableView;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Instances come only from bind, because the constructor is private; every field is set once there
 * and never reassigned.
 */
public final class ActivityEditableScheduleTableBinding implements ViewBinding {
  /**
   * bind casts the given view to RelativeLayout only after all lookups succeed, so a tree with
   * another root type fails with ClassCastException at that last step.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout ablEditiableScheduleTable;

  @NonNull
  public final AddAndSubView asvClassNum;

  @NonNull
  public final AddAndSubView asvDayNum;

  @NonNull
  public final ImageView ivAddCourse;

  @NonNull
  public final ImageView ivEditiableScheduleTableBack;

  @NonNull
  public final ImageView ivEditiableScheduleTablePrint;

  /**
   * Declared as a TextView, not an ImageView, so callers get TextView methods on it; a view of an
   * unrelated class under this id would fail the cast at lookup.
   */
  @NonNull
  public final TextView ivEditiableScheduleTableSave;

  @NonNull
  public final ImageView ivSelectFrame;

  @NonNull
  public final LinearLayout llCourseManage;

  @NonNull
  public final LinearLayout llDayClass;

  @NonNull
  public final EditableScheduleTableView mainTable;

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
   * Takes the root and all sixteen children in field order, matching the argument order bind uses.
   */
  private ActivityEditableScheduleTableBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout ablEditiableScheduleTable, @NonNull AddAndSubView asvClassNum,
      @NonNull AddAndSubView asvDayNum, @NonNull ImageView ivAddCourse,
      @NonNull ImageView ivEditiableScheduleTableBack,
      @NonNull ImageView ivEditiableScheduleTablePrint,
      @NonNull TextView ivEditiableScheduleTableSave, @NonNull ImageView ivSelectFrame,
      @NonNull LinearLayout llCourseManage, @NonNull LinearLayout llDayClass,
      @NonNull EditableScheduleTableView mainTable, @NonNull MagicIndicator midGrade,
      @NonNull RelativeLayout rlCourse, @NonNull RecyclerView rvCourse,
      @NonNull TextView tvManageCourse, @NonNull TextView tvRetry) {
    this.rootView = rootView;
    this.ablEditiableScheduleTable = ablEditiableScheduleTable;
    this.asvClassNum = asvClassNum;
    this.asvDayNum = asvDayNum;
    this.ivAddCourse = ivAddCourse;
    this.ivEditiableScheduleTableBack = ivEditiableScheduleTableBack;
    this.ivEditiableScheduleTablePrint = ivEditiableScheduleTablePrint;
    this.ivEditiableScheduleTableSave = ivEditiableScheduleTableSave;
    this.ivSelectFrame = ivSelectFrame;
    this.llCourseManage = llCourseManage;
    this.llDayClass = llDayClass;
    this.mainTable = mainTable;
    this.midGrade = midGrade;
    this.rlCourse = rlCourse;
    this.rvCourse = rvCourse;
    this.tvManageCourse = tvManageCourse;
    this.tvRetry = tvRetry;
  }

  /**
   * Returns the narrower RelativeLayout type, so callers can use layout-specific methods without a
   * cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays detached
   * for the caller to place.
   */
  @NonNull
  public static ActivityEditableScheduleTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditableScheduleTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view by hand. When attaching,
    // LayoutInflater.inflate returns the parent instead of the inflated root, and bind needs the
    // root. Passing parent still lets the inflater build layout params from it.
    View root = inflater.inflate(R.layout.activity_editable_schedule_table, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView is the root of this layout or an equivalent tree. Each lookup searches
   * only below rootView, in the order shown, and the first absent id stops the search.
   */
  @NonNull
  public static ActivityEditableScheduleTableBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // Each id is stored before its lookup, so on a break id still names the view that was
      // missing rather than an earlier one.
      id = R.id.abl_editiable_schedule_table;
      AppBarLayout ablEditiableScheduleTable = ViewBindings.findChildViewById(rootView, id);
      if (ablEditiableScheduleTable == null) {
        break missingId;
      }

      id = R.id.asv_class_num;
      AddAndSubView asvClassNum = ViewBindings.findChildViewById(rootView, id);
      if (asvClassNum == null) {
        break missingId;
      }

      id = R.id.asv_day_num;
      AddAndSubView asvDayNum = ViewBindings.findChildViewById(rootView, id);
      if (asvDayNum == null) {
        break missingId;
      }

      id = R.id.iv_add_course;
      ImageView ivAddCourse = ViewBindings.findChildViewById(rootView, id);
      if (ivAddCourse == null) {
        break missingId;
      }

      id = R.id.iv_editiable_schedule_table_back;
      ImageView ivEditiableScheduleTableBack = ViewBindings.findChildViewById(rootView, id);
      if (ivEditiableScheduleTableBack == null) {
        break missingId;
      }

      id = R.id.iv_editiable_schedule_table_print;
      ImageView ivEditiableScheduleTablePrint = ViewBindings.findChildViewById(rootView, id);
      if (ivEditiableScheduleTablePrint == null) {
        break missingId;
      }

      id = R.id.iv_editiable_schedule_table_save;
      TextView ivEditiableScheduleTableSave = ViewBindings.findChildViewById(rootView, id);
      if (ivEditiableScheduleTableSave == null) {
        break missingId;
      }

      id = R.id.iv_select_frame;
      ImageView ivSelectFrame = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectFrame == null) {
        break missingId;
      }

      id = R.id.ll_course_manage;
      LinearLayout llCourseManage = ViewBindings.findChildViewById(rootView, id);
      if (llCourseManage == null) {
        break missingId;
      }

      id = R.id.ll_day_class;
      LinearLayout llDayClass = ViewBindings.findChildViewById(rootView, id);
      if (llDayClass == null) {
        break missingId;
      }

      id = R.id.main_table;
      EditableScheduleTableView mainTable = ViewBindings.findChildViewById(rootView, id);
      if (mainTable == null) {
        break missingId;
      }

      id = R.id.mid_grade;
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

      // Reached only when all sixteen lookups returned non-null views.
      return new ActivityEditableScheduleTableBinding((RelativeLayout) rootView,
          ablEditiableScheduleTable, asvClassNum, asvDayNum, ivAddCourse,
          ivEditiableScheduleTableBack, ivEditiableScheduleTablePrint, ivEditiableScheduleTableSave,
          ivSelectFrame, llCourseManage, llDayClass, mainTable, midGrade, rlCourse, rvCourse,
          tvManageCourse, tvRetry);
    }
    // Example: if the layout lacked rv_course, the thirteen earlier lookups succeed and id holds
    // R.id.rv_course at the break. getResourceName then gives a name of the form
    // package:id/rv_course for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces here at bind time rather than later, at the first use of a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
