/*
 * Wraps a view tree from the item_scan_files layout, whose root is a LinearLayout, and exposes its
 * image view and three text views as typed final fields. Either inflate overload builds the tree
 * and calls bind. bind returns an instance only if all four ids are found beneath the root, and
 * otherwise throws a NullPointerException naming the first one missing.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.ilabel.R;

public final class ScanFileItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivScanFilePic;

  @NonNull
  public final TextView tvScanFileName;

  @NonNull
  public final TextView tvScanFileSize;

  @NonNull
  public final TextView tvScanFileTime;

  private ScanFileItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivScanFilePic,
      @NonNull TextView tvScanFileName, @NonNull TextView tvScanFileSize,
      @NonNull TextView tvScanFileTime) {
    this.rootView = rootView;
    this.ivScanFilePic = ivScanFilePic;
    this.tvScanFileName = tvScanFileName;
    this.tvScanFileSize = tvScanFileSize;
    this.tvScanFileTime = tvScanFileTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScanFileItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent: nothing is attached, and the root's own layout params from
    // the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScanFileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is deliberately not forwarded. The view is added to the parent below instead,
    // keeping the return value the layout root that bind expects.
    View root = inflater.inflate(R.layout.item_scan_files, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScanFileItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed check below leaves by break with id set to its own id, and the code after the
    // block turns that into the exception.
    missingId: {
      id = R.id.iv_scan_file_pic;
      ImageView ivScanFilePic = ViewBindings.findChildViewById(rootView, id);
      if (ivScanFilePic == null) {
        break missingId;
      }

      id = R.id.tv_scan_file_name;
      TextView tvScanFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvScanFileName == null) {
        break missingId;
      }

      id = R.id.tv_scan_file_size;
      TextView tvScanFileSize = ViewBindings.findChildViewById(rootView, id);
      if (tvScanFileSize == null) {
        break missingId;
      }

      id = R.id.tv_scan_file_time;
      TextView tvScanFileTime = ViewBindings.findChildViewById(rootView, id);
      if (tvScanFileTime == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException even though
      // all four children were found.
      return new ScanFileItemBinding((LinearLayout) rootView, ivScanFilePic, tvScanFileName,
          tvScanFileSize, tvScanFileTime);
    }
    // For example, with the picture and name views found but tv_scan_file_size missing, the third
    // check breaks. The message then names tv_scan_file_size, and tv_scan_file_time is never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
