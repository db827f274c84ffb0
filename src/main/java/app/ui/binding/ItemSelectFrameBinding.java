/*
 * Binds the item_select_frame layout, whose LinearLayout root holds an ImageView, into a holder of
 * typed references. bind needs to find only the image by id. The root is exposed twice, through
 * getRoot and as llSelectFrame, and both refer to the same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.ilabel.R;

public final class ItemSelectFrameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSelectFrame;

  @NonNull
  public final LinearLayout llSelectFrame;

  private ItemSelectFrameBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSelectFrame,
      @NonNull LinearLayout llSelectFrame) {
    this.rootView = rootView;
    this.ivSelectFrame = ivSelectFrame;
    this.llSelectFrame = llSelectFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_select_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectFrameBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.iv_select_frame;
      ImageView ivSelectFrame = ViewBindings.findChildViewById(rootView, R.id.iv_select_frame);
      if (ivSelectFrame == null) {
        break missingId;
      }

      // The child lookup never matches the view it starts from, so the root is taken by cast
      // instead; this step cannot fail with a missing-view error, only with ClassCastException if
      // the root is not a LinearLayout.
      LinearLayout llSelectFrame = (LinearLayout) rootView;

      return new ItemSelectFrameBinding((LinearLayout) rootView, ivSelectFrame, llSelectFrame);
    }
    // Only iv_select_frame can reach this point, since it is the only id searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
