/*
 * Binds the activity_printer_functions layout, whose root is a FrameLayout holding two ImageViews,
 * a FrameLayout container and a TextView. inflate creates the tree, optionally adds it to a parent
 * and passes the root to bind. bind finds the four children by id in order and throws a
 * NullPointerException naming the first missing one before any binding exists.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.ilabel.R;

public final class PrinterFunctionsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBackPtFuncs;

  @NonNull
  public final ImageView ivScanPtFuncs;

  /**
   * Typed as FrameLayout and found by id as a child; it is a separate field from the root returned
   * by getRoot.
   */
  @NonNull
  public final FrameLayout ptFuncsAllContainer;

  @NonNull
  public final TextView tvSidPtFuncs;

  private PrinterFunctionsBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBackPtFuncs,
      @NonNull ImageView ivScanPtFuncs, @NonNull FrameLayout ptFuncsAllContainer,
      @NonNull TextView tvSidPtFuncs) {
    this.rootView = rootView;
    this.ivBackPtFuncs = ivBackPtFuncs;
    this.ivScanPtFuncs = ivScanPtFuncs;
    this.ptFuncsAllContainer = ptFuncsAllContainer;
    this.tvSidPtFuncs = tvSidPtFuncs;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrinterFunctionsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no parent-derived layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrinterFunctionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching. When attachToParent is true, parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.activity_printer_functions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrinterFunctionsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      id = R.id.iv_back_pt_funcs;
      ImageView ivBackPtFuncs = ViewBindings.findChildViewById(rootView, id);
      if (ivBackPtFuncs == null) {
        break missingId;
      }

      id = R.id.iv_scan_pt_funcs;
      ImageView ivScanPtFuncs = ViewBindings.findChildViewById(rootView, id);
      if (ivScanPtFuncs == null) {
        break missingId;
      }

      // Order matters for reporting: if both the container and tv_sid_pt_funcs are missing, the
      // message names pt_funcs_all_container.
      id = R.id.pt_funcs_all_container;
      FrameLayout ptFuncsAllContainer = ViewBindings.findChildViewById(rootView, id);
      if (ptFuncsAllContainer == null) {
        break missingId;
      }

      id = R.id.tv_sid_pt_funcs;
      TextView tvSidPtFuncs = ViewBindings.findChildViewById(rootView, id);
      if (tvSidPtFuncs == null) {
        break missingId;
      }

      return new PrinterFunctionsBinding((FrameLayout) rootView, ivBackPtFuncs, ivScanPtFuncs,
          ptFuncsAllContainer, tvSidPtFuncs);
    }
    // The id's resource name, not its number, goes into the message, for example a name ending in
    // id/tv_sid_pt_funcs when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
