/*
 * Binds main_activity to typed fields. bind finds the fragment container and the included bottom
 * bar, then wraps the bottom bar in its own BottomLayoutBinding. The bottom bar's views are
 * therefore reached through includeLayoutBottom, not as fields here. The root must be a
 * LinearLayout, or the final cast throws ClassCastException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.ilabel.R;

/**
 * Binding for main_activity: the page container above the bottom tab bar (layout_bottom).
 */
public final class MainActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final BottomLayoutBinding includeLayoutBottom;

  private MainActivityBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull BottomLayoutBinding includeLayoutBottom) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.includeLayoutBottom = includeLayoutBottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that root is this layout's root; attachToParent with a null
    // parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.main_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that the error names the first missing view.
    int id;
    missingId: {
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.include_layout_bottom;
      // Kept as a plain View, because it is only handed to BottomLayoutBinding.bind as that
      // binding's root.
      View includeLayoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (includeLayoutBottom == null) {
        break missingId;
      }
      // A failure inside BottomLayoutBinding.bind is not turned into a break here; whatever it
      // throws reaches the caller as is, so the message below covers only the two ids looked up in
      // this method.
      BottomLayoutBinding binding_includeLayoutBottom = BottomLayoutBinding.bind(includeLayoutBottom);

      return new MainActivityBinding((LinearLayout) rootView, fragmentContainer,
          binding_includeLayoutBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
