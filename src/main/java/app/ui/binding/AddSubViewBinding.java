/*
 * Wraps an inflated layout whose LinearLayout root holds two ImageViews and one TextView. Either
 * inflate method builds the view tree and passes it to bind. bind looks up each child by id and
 * constructs the holder only when all three are found. Otherwise it throws a NullPointerException
 * naming the first id that was not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pritarel.ilabel.R;

public final class AddSubViewBinding implements androidx.viewbinding.ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final ImageView btnAdd;

  @NonNull public final ImageView btnSub;

  @NonNull public final TextView etCount;

  private AddSubViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnAdd,
      @NonNull ImageView btnSub, @NonNull TextView etCount) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnSub = btnSub;
    this.etCount = etCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddSubViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout root's own layout attributes get no parent to produce layout
    // params from, and the view comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddSubViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent still supplies layout
    // params but the returned View is the layout root rather than the parent. Attaching is then
    // done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_add_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddSubViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A break out of this labeled block skips the constructor and falls through to the error path,
    // with id holding the id that failed.
    missingId: {
      id = R.id.btn_add;
      ImageView btnAdd = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btn_sub;
      ImageView btnSub = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (btnSub == null) {
        break missingId;
      }

      id = R.id.et_count;
      TextView etCount = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (etCount == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a LinearLayout.
      return new AddSubViewBinding((LinearLayout) rootView, btnAdd, btnSub, etCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
