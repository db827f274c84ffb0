/*
 * Binds layout_complete_cover, a RelativeLayout root holding one TextView, tvReplay. inflate calls
 * bind, which either finds that view and returns the binding or throws a NullPointerException
 * naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.ilabel.R;

/**
 * ViewBinding for {@code R.layout.layout_complete_cover}.
 */
public final class LayoutCompleteCoverBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvReplay;

  private LayoutCompleteCoverBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvReplay) {
    this.rootView = rootView;
    this.tvReplay = tvReplay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCompleteCoverBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is left detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCompleteCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_complete_cover, parent, false);
    // addView runs only when the caller asks for it, and then parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCompleteCoverBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.tv_replay;
      TextView tvReplay = ViewBindings.findChildViewById(rootView, id);
      if (tvReplay == null) {
        break missingId;
      }

      // rootView has to be a RelativeLayout; the cast throws ClassCastException for any other
      // root.
      return new LayoutCompleteCoverBinding((RelativeLayout) rootView, tvReplay);
    }
    // This line is reached only when tvReplay is missing, so id still holds tv_replay here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
