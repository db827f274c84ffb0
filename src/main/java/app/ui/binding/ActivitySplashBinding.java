/*
 * Inflates a FrameLayout-rooted layout and binds its single descendant re_open_app as an
 * ImageView, throwing at bind time if that view is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.ilabel.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView reOpenApp;

  /**
   * Private, so bind is the only way to build an instance.
   */
  private ActivitySplashBinding(@NonNull FrameLayout rootView, @NonNull ImageView reOpenApp) {
    this.rootView = rootView;
    this.reOpenApp = reOpenApp;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching and then added by hand, so bind gets the inflated root rather
    // than the parent; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.re_open_app;
      ImageView reOpenApp = ViewBindings.findChildViewById(rootView, id);
      if (reOpenApp == null) {
        break missingId;
      }

      return new ActivitySplashBinding((FrameLayout) rootView, reOpenApp);
    }
    // With a single lookup, this path runs only when re_open_app is absent, so the message always
    // names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
