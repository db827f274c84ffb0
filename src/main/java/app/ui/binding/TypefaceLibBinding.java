/*
 * Binds the activity_typeface_lib layout under a FrameLayout root: an app bar, a second
 * FrameLayout, back and clear-cache images, a CircleProgressView from the app's widget package, a
 * progress text view and a list. inflate creates the tree, and bind looks up all seven views by
 * id. bind builds the binding only when each view is present; otherwise it throws a
 * NullPointerException that names the first missing id.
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

import com.google.android.material.appbar.AppBarLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pritarel.ilabel.R;
import com.pritarel.ilabel.widget.treasurebox.CircleProgressView;

public final class TypefaceLibBinding implements ViewBinding {
  /**
   * Returned by getRoot. This is the outer FrameLayout cast from the view passed to bind, not
   * flDownload.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout ablTypefaceLib;

  /**
   * A FrameLayout inside the root and distinct from rootView, even though both have the same type.
   */
  @NonNull
  public final FrameLayout flDownload;

  @NonNull
  public final ImageView ivTypefaceLibBack;

  @NonNull
  public final ImageView ivTypefaceLibClearCache;

  /**
   * Typed as the app's CircleProgressView. The layout must declare this id with that class or a
   * subclass, or the cast in bind throws ClassCastException.
   */
  @NonNull
  public final CircleProgressView pbProgress;

  @NonNull
  public final RecyclerView rvTypefaceLib;

  @NonNull
  public final TextView tvProgress;

  private TypefaceLibBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout ablTypefaceLib,
      @NonNull FrameLayout flDownload, @NonNull ImageView ivTypefaceLibBack,
      @NonNull ImageView ivTypefaceLibClearCache, @NonNull CircleProgressView pbProgress,
      @NonNull RecyclerView rvTypefaceLib, @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.ablTypefaceLib = ablTypefaceLib;
    this.flDownload = flDownload;
    this.ivTypefaceLibBack = ivTypefaceLibBack;
    this.ivTypefaceLibClearCache = ivTypefaceLibClearCache;
    this.pbProgress = pbProgress;
    this.rvTypefaceLib = rvTypefaceLib;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TypefaceLibBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TypefaceLibBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only shapes the root's layout params; the inflater never attaches it.
    View root = inflater.inflate(R.layout.activity_typeface_lib, parent, false);
    if (attachToParent) {
      // The root is attached by hand so that bind receives the root and not the parent. parent
      // must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TypefaceLibBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.abl_typeface_lib;
      AppBarLayout ablTypefaceLib = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (ablTypefaceLib == null) {
        break missingId;
      }

      id = R.id.fl_download;
      FrameLayout flDownload = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flDownload == null) {
        break missingId;
      }

      id = R.id.iv_typeface_lib_back;
      ImageView ivTypefaceLibBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTypefaceLibBack == null) {
        break missingId;
      }

      id = R.id.iv_typeface_lib_clear_cache;
      ImageView ivTypefaceLibClearCache = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTypefaceLibClearCache == null) {
        break missingId;
      }

      id = R.id.pb_progress;
      CircleProgressView pbProgress = (CircleProgressView) ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.rv_typeface_lib;
      RecyclerView rvTypefaceLib = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvTypefaceLib == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. The cast of rootView to FrameLayout still
      // throws if the layout's top element has another type.
      return new TypefaceLibBinding((FrameLayout) rootView, ablTypefaceLib, flDownload,
          ivTypefaceLibBack, ivTypefaceLibClearCache, pbProgress, rvTypefaceLib, tvProgress);
    }
    // id is the first id in check order that was not found. For example, with both pb_progress and
    // tv_progress absent, pb_progress is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
