/*
 * Holds typed references into one inflated item_label_all_excel_preview hierarchy: a LinearLayout
 * root with a FrameLayout, an ImageView and a TextView below it. The inflate overloads create the
 * views and pass the root to bind. bind finds the three children by id in a fixed order, throws on
 * the first one that is absent, and otherwise builds the holder through the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pritarel.ilabel.R;

/**
 * One page of the Excel preview grid (item_label_all_excel_preview): the page image in its frame and the page number.
 */
public final class ItemLabelAllExcelPreviewBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. Its type comes from the LinearLayout cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flLabelAllExcelPreviewPage;

  @NonNull
  public final ImageView ivLabelAllExcelPreviewPage;

  @NonNull
  public final TextView tvLabelAllExcelPreviewPageNum;

  /**
   * Private, so instances come only from bind, after all three children have been found non-null.
   */
  private ItemLabelAllExcelPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flLabelAllExcelPreviewPage,
      @NonNull ImageView ivLabelAllExcelPreviewPage,
      @NonNull TextView tvLabelAllExcelPreviewPageNum) {
    this.rootView = rootView;
    this.flLabelAllExcelPreviewPage = flLabelAllExcelPreviewPage;
    this.ivLabelAllExcelPreviewPage = ivLabelAllExcelPreviewPage;
    this.tvLabelAllExcelPreviewPageNum = tvLabelAllExcelPreviewPageNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLabelAllExcelPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent is not forwarded to LayoutInflater, so inflate returns the item's own root and
   * not the parent. If attaching is requested, it is done with addView, which requires parent to
   * be non-null.
   */
  @NonNull
  public static ItemLabelAllExcelPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_label_all_excel_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLabelAllExcelPreviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The block ends in a return, so the code after it runs only after a break, with id set to the
    // lookup that failed.
    missingId: {
      id = R.id.fl_label_all_excel_preview_page;
      // A view of another class under this id throws ClassCastException at the assignment rather
      // than being treated as missing.
      FrameLayout flLabelAllExcelPreviewPage = ViewBindings.findChildViewById(rootView, id);
      if (flLabelAllExcelPreviewPage == null) {
        break missingId;
      }

      id = R.id.iv_label_all_excel_preview_page;
      ImageView ivLabelAllExcelPreviewPage = ViewBindings.findChildViewById(rootView, id);
      if (ivLabelAllExcelPreviewPage == null) {
        break missingId;
      }

      id = R.id.tv_label_all_excel_preview_page_num;
      TextView tvLabelAllExcelPreviewPageNum = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelAllExcelPreviewPageNum == null) {
        break missingId;
      }

      // The root is cast only after all children are found, so a root that is not a LinearLayout
      // fails here with ClassCastException.
      return new ItemLabelAllExcelPreviewBinding((LinearLayout) rootView, flLabelAllExcelPreviewPage, ivLabelAllExcelPreviewPage, tvLabelAllExcelPreviewPageNum);
    }
    // Produces the full resource name for the error. For example, an absent page number view is
    // reported as …:id/tv_label_all_excel_preview_page_num.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
