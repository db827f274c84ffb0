/*
 * Binds the views of the pop_scan_type_result layout: inflate builds the tree, bind finds each of
 * seven required children by id under the root, and the private constructor stores them in public
 * final fields. bind either returns a complete binding or throws on the first missing id, so
 * callers can read each field without null checks; the layout's top view must be a RelativeLayout
 * because bind casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.ilabel.R;

public final class PopScanTypeResultBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, typed as RelativeLayout to match the cast in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cvScanTypeResultConfirm;

  @NonNull
  public final ImageView ivScanTypeResult;

  @NonNull
  public final ImageView popScanTypeResultDismiss;

  @NonNull
  public final TextView tvScanTypeResultAll;

  @NonNull
  public final TextView tvScanTypeResultConfirm;

  @NonNull
  public final TextView tvScanTypeResultLabel;

  @NonNull
  public final TextView tvScanTypeResultName;

  private PopScanTypeResultBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cvScanTypeResultConfirm, @NonNull ImageView ivScanTypeResult,
      @NonNull ImageView popScanTypeResultDismiss, @NonNull TextView tvScanTypeResultAll,
      @NonNull TextView tvScanTypeResultConfirm, @NonNull TextView tvScanTypeResultLabel,
      @NonNull TextView tvScanTypeResultName) {
    this.rootView = rootView;
    this.cvScanTypeResultConfirm = cvScanTypeResultConfirm;
    this.ivScanTypeResult = ivScanTypeResult;
    this.popScanTypeResultDismiss = popScanTypeResultDismiss;
    this.tvScanTypeResultAll = tvScanTypeResultAll;
    this.tvScanTypeResultConfirm = tvScanTypeResultConfirm;
    this.tvScanTypeResultLabel = tvScanTypeResultLabel;
    this.tvScanTypeResultName = tvScanTypeResultName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopScanTypeResultBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the returned root must be added to a window or container by the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopScanTypeResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false still lets the inflater build the root's layout
    // params from parent, and the root is then added by hand; attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.pop_scan_type_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopScanTypeResultBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name below.
    int id;
    // After any break, id holds the lookup that failed, so the exception names only the first
    // missing view and the rest are not searched.
    missingId: {
      id = R.id.cv_scan_type_result_confirm;
      // The generic lookup is cast to CardView at this assignment, so a view with this id but
      // another class throws ClassCastException here.
      CardView cvScanTypeResultConfirm = ViewBindings.findChildViewById(rootView, id);
      if (cvScanTypeResultConfirm == null) {
        break missingId;
      }

      id = R.id.iv_scan_type_result;
      ImageView ivScanTypeResult = ViewBindings.findChildViewById(rootView, id);
      if (ivScanTypeResult == null) {
        break missingId;
      }

      id = R.id.pop_scan_type_result_dismiss;
      ImageView popScanTypeResultDismiss = ViewBindings.findChildViewById(rootView, id);
      if (popScanTypeResultDismiss == null) {
        break missingId;
      }

      id = R.id.tv_scan_type_result_all;
      TextView tvScanTypeResultAll = ViewBindings.findChildViewById(rootView, id);
      if (tvScanTypeResultAll == null) {
        break missingId;
      }

      id = R.id.tv_scan_type_result_confirm;
      TextView tvScanTypeResultConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvScanTypeResultConfirm == null) {
        break missingId;
      }

      id = R.id.tv_scan_type_result_label;
      TextView tvScanTypeResultLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvScanTypeResultLabel == null) {
        break missingId;
      }

      id = R.id.tv_scan_type_result_name;
      TextView tvScanTypeResultName = ViewBindings.findChildViewById(rootView, id);
      if (tvScanTypeResultName == null) {
        break missingId;
      }

      // The cast throws ClassCastException when bind is given a root that contains these ids but
      // is not a RelativeLayout.
      return new PopScanTypeResultBinding((RelativeLayout) rootView, cvScanTypeResultConfirm,
          ivScanTypeResult, popScanTypeResultDismiss, tvScanTypeResultAll, tvScanTypeResultConfirm,
          tvScanTypeResultLabel, tvScanTypeResultName);
    }
    // For example, a root lacking the dismiss view gives a message ending in
    // id/pop_scan_type_result_dismiss, in the package:id/entry form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
