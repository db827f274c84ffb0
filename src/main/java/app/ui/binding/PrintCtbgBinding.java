/*
 * Binds the activity_print_ctbg layout, whose LinearLayout root holds an AutoLoadRecyclerView and
 * a TitleBar, to two final fields. inflate builds the view tree and bind looks up both children by
 * id. bind then returns the binding, or throws NullPointerException with the name of the first
 * missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.pritarel.ilabel.R;
import com.pritarel.ilabel.widget.AutoLoadRecyclerView;

public final class PrintCtbgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoLoadRecyclerView printZhutiRecyview;

  @NonNull
  public final TitleBar titleBar;

  private PrintCtbgBinding(@NonNull LinearLayout rootView,
      @NonNull AutoLoadRecyclerView printZhutiRecyview, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.printZhutiRecyview = printZhutiRecyview;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrintCtbgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrintCtbgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns this layout's root; attaching, if asked
    // for, is done by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_print_ctbg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrintCtbgBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing view, whose id is then reported.
    int id;
    // The recycler view is looked up first, so if both children are absent the error names
    // print_zhuti_recyview and not titleBar.
    missingId: {
      id = R.id.print_zhuti_recyview;
      AutoLoadRecyclerView printZhutiRecyview = ViewBindings.findChildViewById(rootView, id);
      if (printZhutiRecyview == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new PrintCtbgBinding((LinearLayout) rootView, printZhutiRecyview, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
