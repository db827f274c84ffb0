/*
 * Maps the views of the activity_label_my_file layout onto final fields: a FrameLayout root
 * holding an app bar, a list, a card, and several text and image views. Callers either pass a
 * LayoutInflater to inflate, which builds the hierarchy and hands its root to bind, or they pass
 * an existing root straight to bind. bind looks up each required child by ID in a fixed order and
 * calls the private constructor only when all eleven are found. Otherwise it throws a
 * NullPointerException that names the first missing ID. Once built, the object holds no other
 * state, and every field points into the view tree returned by getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.pritarel.ilabel.R;

/**
 * Binding 类。
 *
 * <p>此类为布局 {@link R.layout#activity_label_my_file} 中的视图提供字段，便于访问和操作文件管理界面的组件。</p>
 *
 * <p>核心功能：
 * <ul>
 *     <li>提供与标签文件列表、全选、选择删除、编辑功能相关的视图字段</li>
 *     <li>无需手动使用 {@link View#findViewById(int)} 查找视图</li>
 * </ul>
 *
 * @see #rootView 根视图。
 */


public final class ActivityLabelMyFileBinding implements ViewBinding {
  /**
   * Root of the inflated tree, typed as FrameLayout because bind casts the root view to that type
   * before storing it here.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout ablLabelMyFile;

  @NonNull
  public final CardView cvLabelMyFileSelectDeleteExcel;

  @NonNull
  public final ImageView ivLabelMyFileBack;

  @NonNull
  public final ImageView ivLabelMyFileHelp;

  /**
   * The list below the root. bind requires it like every other child, so it is never null once a
   * binding exists.
   */
  @NonNull
  public final RecyclerView rvLabelMyFileList;

  @NonNull
  public final TextView tvLabelMyFileCancel;

  @NonNull
  public final TextView tvLabelMyFileEdit;

  @NonNull
  public final TextView tvLabelMyFileSelectAll;

  @NonNull
  public final TextView tvLabelMyFileSelectDeleteExcel;

  @NonNull
  public final TextView tvLabelMyFileSelectExcelTip;

  @NonNull
  public final TextView tvLabelMyFileTitle;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each argument is already
   * non-null. The constructor just stores the references and runs no checks.
   */
  private ActivityLabelMyFileBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout ablLabelMyFile, @NonNull CardView cvLabelMyFileSelectDeleteExcel,
      @NonNull ImageView ivLabelMyFileBack, @NonNull ImageView ivLabelMyFileHelp,
      @NonNull RecyclerView rvLabelMyFileList, @NonNull TextView tvLabelMyFileCancel,
      @NonNull TextView tvLabelMyFileEdit, @NonNull TextView tvLabelMyFileSelectAll,
      @NonNull TextView tvLabelMyFileSelectDeleteExcel,
      @NonNull TextView tvLabelMyFileSelectExcelTip, @NonNull TextView tvLabelMyFileTitle) {
    this.rootView = rootView;
    this.ablLabelMyFile = ablLabelMyFile;
    this.cvLabelMyFileSelectDeleteExcel = cvLabelMyFileSelectDeleteExcel;
    this.ivLabelMyFileBack = ivLabelMyFileBack;
    this.ivLabelMyFileHelp = ivLabelMyFileHelp;
    this.rvLabelMyFileList = rvLabelMyFileList;
    this.tvLabelMyFileCancel = tvLabelMyFileCancel;
    this.tvLabelMyFileEdit = tvLabelMyFileEdit;
    this.tvLabelMyFileSelectAll = tvLabelMyFileSelectAll;
    this.tvLabelMyFileSelectDeleteExcel = tvLabelMyFileSelectDeleteExcel;
    this.tvLabelMyFileSelectExcelTip = tvLabelMyFileSelectExcelTip;
    this.tvLabelMyFileTitle = tvLabelMyFileTitle;
  }

  /**
   * Satisfies ViewBinding.getRoot with the narrower FrameLayout return type, so callers need no
   * cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not resolved against any
   * container and the root is left unattached for the caller to place.
   */
  @NonNull
  public static ActivityLabelMyFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, otherwise parent.addView
   * throws a NullPointerException.
   */
  @NonNull
  public static ActivityLabelMyFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching, so inflate returns the layout's own root
    // rather than parent. Parent is still given so the root's layout parameters are built for it,
    // and the addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_label_my_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a child is missing, the root has already been added to
    // parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Accepts any view whose descendants carry this layout's IDs, such as a root inflated elsewhere.
   * Lookups search below rootView, and the root itself must be a FrameLayout or the final cast
   * throws ClassCastException.
   */
  @NonNull
  public static ActivityLabelMyFileBinding bind(@NonNull View rootView) {
    // 依次查找必需的子视图，任一缺失则跳出并抛出带资源名的异常
    int id;
    // The labeled block lets each failed lookup jump straight to the error path below. Control can
    // leave the block only through a break, because its last statement returns.
    missingId: {
      id = R.id.abl_label_my_file;
      AppBarLayout ablLabelMyFile = ViewBindings.findChildViewById(rootView, id);
      if (ablLabelMyFile == null) {
        break missingId;
      }

      id = R.id.cv_label_my_file_select_delete_excel;
      CardView cvLabelMyFileSelectDeleteExcel = ViewBindings.findChildViewById(rootView, id);
      if (cvLabelMyFileSelectDeleteExcel == null) {
        break missingId;
      }

      id = R.id.iv_label_my_file_back;
      ImageView ivLabelMyFileBack = ViewBindings.findChildViewById(rootView, id);
      if (ivLabelMyFileBack == null) {
        break missingId;
      }

      id = R.id.iv_label_my_file_help;
      ImageView ivLabelMyFileHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivLabelMyFileHelp == null) {
        break missingId;
      }

      id = R.id.rv_label_my_file_list;
      RecyclerView rvLabelMyFileList = ViewBindings.findChildViewById(rootView, id);
      if (rvLabelMyFileList == null) {
        break missingId;
      }

      id = R.id.tv_label_my_file_cancel;
      TextView tvLabelMyFileCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelMyFileCancel == null) {
        break missingId;
      }

      id = R.id.tv_label_my_file_edit;
      TextView tvLabelMyFileEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelMyFileEdit == null) {
        break missingId;
      }

      id = R.id.tv_label_my_file_select_all;
      TextView tvLabelMyFileSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelMyFileSelectAll == null) {
        break missingId;
      }

      id = R.id.tv_label_my_file_select_delete_excel;
      TextView tvLabelMyFileSelectDeleteExcel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelMyFileSelectDeleteExcel == null) {
        break missingId;
      }

      id = R.id.tv_label_my_file_select_excel_tip;
      TextView tvLabelMyFileSelectExcelTip = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelMyFileSelectExcelTip == null) {
        break missingId;
      }

      id = R.id.tv_label_my_file_title;
      TextView tvLabelMyFileTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelMyFileTitle == null) {
        break missingId;
      }

      // The cast runs only after all eleven lookups succeed, so a root of the wrong type with a
      // missing child reports the missing ID rather than a ClassCastException.
      return new ActivityLabelMyFileBinding((FrameLayout) rootView, ablLabelMyFile,
          cvLabelMyFileSelectDeleteExcel, ivLabelMyFileBack, ivLabelMyFileHelp, rvLabelMyFileList,
          tvLabelMyFileCancel, tvLabelMyFileEdit, tvLabelMyFileSelectAll,
          tvLabelMyFileSelectDeleteExcel, tvLabelMyFileSelectExcelTip, tvLabelMyFileTitle);
    }
    // With the help icon absent, the message reads "Missing required view with ID:
    // com.pritarel.ilabel:id/iv_label_my_file_help".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so callers need no try block, and the error surfaces at
    // whichever inflate or bind call started the lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
