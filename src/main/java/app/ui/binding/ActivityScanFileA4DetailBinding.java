/*
 * Builds the A4 scan-detail layout and binds its single PhotoView, which bind must find below the
 * root. If it is missing, bind throws a NullPointerException naming its ID. Both inflate overloads
 * end in bind, so they share that check.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.SuperKotlin.pictureviewer.PhotoView;
import com.pritarel.ilabel.R;

public final class ActivityScanFileA4DetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PhotoView pvScanA4DetailPic;

  /**
   * Private; bind is the only caller, after the PhotoView lookup has succeeded.
   */
  private ActivityScanFileA4DetailBinding(@NonNull RelativeLayout rootView,
      @NonNull PhotoView pvScanA4DetailPic) {
    this.rootView = rootView;
    this.pvScanA4DetailPic = pvScanA4DetailPic;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanFileA4DetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanFileA4DetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the parent only supplies layout parameters; the addView below
    // attaches when requested and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_scan_file_a4_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanFileA4DetailBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, a break here always means the PhotoView is absent.
    missingId: {
      id = R.id.pv_scan_a4_detail_pic;      PhotoView pvScanA4DetailPic = ViewBindings.findChildViewById(rootView, id);
      if (pvScanA4DetailPic == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout; a different root type throws ClassCastException.
      return new ActivityScanFileA4DetailBinding((RelativeLayout) rootView, pvScanA4DetailPic);
    }
    // The message carries the full resource name of the missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
