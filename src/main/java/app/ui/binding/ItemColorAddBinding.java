/*
 * Binds the color-add list item, which is inflated from the item_color_add_normal layout. bind
 * finds its color_pic TextView under a LinearLayout root. It returns a binding only when that view
 * exists and throws a NullPointerException naming the ID when it does not.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.ilabel.R;

public final class ItemColorAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView colorPic;

  /**
   * Private; created only after bind has found color_pic.
   */
  private ItemColorAddBinding(@NonNull LinearLayout rootView, @NonNull TextView colorPic) {
    this.rootView = rootView;
    this.colorPic = colorPic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemColorAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemColorAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only lends layout parameters here; attaching happens below through addView and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_color_add_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemColorAddBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The single lookup: a null result breaks out with id set to color_pic.
      id = R.id.color_pic;      TextView colorPic = ViewBindings.findChildViewById(rootView, id);
      if (colorPic == null) {
        break missingId;
      }

      // The cast expects a LinearLayout root.
      return new ItemColorAddBinding((LinearLayout) rootView, colorPic);
    }
    // Resolves the failed ID to its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
