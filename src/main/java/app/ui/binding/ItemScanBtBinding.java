/*
 * Binds a small layout whose RelativeLayout root holds one required text view, exposed as
 * tvScanInto. inflate hands the inflated root to bind, which checks for the text view and throws
 * NullPointerException if it is absent.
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

public final class ItemScanBtBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvScanInto;

  private ItemScanBtBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvScanInto) {
    this.rootView = rootView;
    this.tvScanInto = tvScanInto;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScanBtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScanBtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the layout root, not parent, reaches bind. Attaching is
    // done afterwards by addView when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_scan_bt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScanBtBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // With a single lookup, reaching the code after this block always means tv_scan_into was not
    // found.
    missingId: {
      id = R.id.tv_scan_into;
      TextView tvScanInto = ViewBindings.findChildViewById(rootView, id);
      if (tvScanInto == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast throws ClassCastException.
      return new ItemScanBtBinding((RelativeLayout) rootView, tvScanInto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
