/*
 * Binds the Bluetooth scan-result popup layout. The inflate overloads create it, and bind looks up
 * a dismiss image, a result RecyclerView, a rescan Button and a title TextView under a
 * LinearLayout root. The binding is returned only after all four views are found. Otherwise bind
 * throws a NullPointerException naming the first missing ID, and the callers reach the views only
 * through the returned binding's fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.ilabel.R;

public final class PopScanBtResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView popScanBtResultDismiss;

  @NonNull
  public final RecyclerView popScanBtResultRecyview;

  @NonNull
  public final Button popScanBtResultRescan;

  @NonNull
  public final TextView popScanBtResultTitle;

  /**
   * Private; only bind calls it, once every lookup has returned a view.
   */
  private PopScanBtResultBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView popScanBtResultDismiss, @NonNull RecyclerView popScanBtResultRecyview,
      @NonNull Button popScanBtResultRescan, @NonNull TextView popScanBtResultTitle) {
    this.rootView = rootView;
    this.popScanBtResultDismiss = popScanBtResultDismiss;
    this.popScanBtResultRecyview = popScanBtResultRecyview;
    this.popScanBtResultRescan = popScanBtResultRescan;
    this.popScanBtResultTitle = popScanBtResultTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopScanBtResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopScanBtResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent's layout parameters apply without a second add. When
    // attachToParent is true, addView needs a non-null parent.
    View root = inflater.inflate(R.layout.pop_scan_bt_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopScanBtResultBinding bind(@NonNull View rootView) {
    int id;
    // Order is dismiss, list, rescan, title. If the list is missing, id is
    // pop_scan_bt_result_recyview at the break, and the rescan and title lookups never run.
    missingId: {
      id = R.id.pop_scan_bt_result_dismiss;      ImageView popScanBtResultDismiss = ViewBindings.findChildViewById(rootView, id);
      if (popScanBtResultDismiss == null) {
        break missingId;
      }

      id = R.id.pop_scan_bt_result_recyview;      RecyclerView popScanBtResultRecyview = ViewBindings.findChildViewById(rootView, id);
      if (popScanBtResultRecyview == null) {
        break missingId;
      }

      // The view found under this ID is returned as a Button.
      id = R.id.pop_scan_bt_result_rescan;      Button popScanBtResultRescan = ViewBindings.findChildViewById(rootView, id);
      if (popScanBtResultRescan == null) {
        break missingId;
      }

      id = R.id.pop_scan_bt_result_title;      TextView popScanBtResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (popScanBtResultTitle == null) {
        break missingId;
      }

      // Requires a LinearLayout root for the cast.
      return new PopScanBtResultBinding((LinearLayout) rootView, popScanBtResultDismiss,
          popScanBtResultRecyview, popScanBtResultRescan, popScanBtResultTitle);
    }
    // Uses the full resource name of the failed ID so the message shows which popup view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
