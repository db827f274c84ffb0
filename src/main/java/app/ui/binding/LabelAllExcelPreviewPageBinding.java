/*
 * Binds the three views of the activity_label_all_excel_preview_page layout to typed fields: a
 * close image, a page list and a total text. Both inflate methods build the view tree from that
 * layout and pass its root to bind. bind looks each view up by id below the root and calls the
 * private constructor only when all three are found, so every public field is non-null; otherwise
 * it throws before any object exists.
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
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pritarel.ilabel.R;

public final class LabelAllExcelPreviewPageBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to FrameLayout, so a root of any other type
   * fails with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivLabelAllExcelPreviewPageClose;

  @NonNull
  public final RecyclerView rvLabelAllExcelPreviewPages;

  @NonNull
  public final TextView tvLabelAllExcelPreviewPageTotal;

  private LabelAllExcelPreviewPageBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivLabelAllExcelPreviewPageClose,
      @NonNull RecyclerView rvLabelAllExcelPreviewPages,
      @NonNull TextView tvLabelAllExcelPreviewPageTotal) {
    this.rootView = rootView;
    this.ivLabelAllExcelPreviewPageClose = ivLabelAllExcelPreviewPageClose;
    this.rvLabelAllExcelPreviewPages = rvLabelAllExcelPreviewPages;
    this.tvLabelAllExcelPreviewPageTotal = tvLabelAllExcelPreviewPageTotal;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LabelAllExcelPreviewPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LabelAllExcelPreviewPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for the root. Attaching is
    // done below by hand, so when attachToParent is true, parent must be non-null or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_label_all_excel_preview_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabelAllExcelPreviewPageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.iv_label_all_excel_preview_page_close;
      // A view with this id that is not an ImageView makes the cast throw ClassCastException
      // instead of reaching the missing-id path.
      ImageView ivLabelAllExcelPreviewPageClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLabelAllExcelPreviewPageClose == null) {
        break missingId;
      }

      id = R.id.rv_label_all_excel_preview_pages;
      RecyclerView rvLabelAllExcelPreviewPages = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvLabelAllExcelPreviewPages == null) {
        break missingId;
      }

      id = R.id.tv_label_all_excel_preview_page_total;
      TextView tvLabelAllExcelPreviewPageTotal = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLabelAllExcelPreviewPageTotal == null) {
        break missingId;
      }

      return new LabelAllExcelPreviewPageBinding((FrameLayout) rootView,
          ivLabelAllExcelPreviewPageClose, rvLabelAllExcelPreviewPages,
          tvLabelAllExcelPreviewPageTotal);
    }
    // Reached only through a break, with id still holding the last id tried. If both the list and
    // the text are absent, the message names rv_label_all_excel_preview_pages, because it is
    // checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
