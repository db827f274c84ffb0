/*
 * Wraps the views of the activity_crop_image layout in one object: inflate builds the view tree,
 * bind finds each required child by id under the root, and the private constructor stores the
 * found views in public final fields. A root that lacks any of the five required ids makes bind
 * throw instead of returning a partly filled binding, so callers can read every field without null
 * checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.pritarel.ilabel.R;
import com.pritarel.ilabel.widget.PolygonView;

public final class ActivityCropImageBinding implements ViewBinding {
  /**
   * Private and returned only by getRoot; bind casts the given root to RelativeLayout, so the
   * layout's top view must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout cropImageFrame;

  @NonNull
  public final PolygonView cropImagePolygonView;

  @NonNull
  public final FrameLayout cropImageSourceFrame;

  @NonNull
  public final ImageView cropImageSourceImageView;

  @NonNull
  public final TitleBar titleBar;

  private ActivityCropImageBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout cropImageFrame, @NonNull PolygonView cropImagePolygonView,
      @NonNull FrameLayout cropImageSourceFrame, @NonNull ImageView cropImageSourceImageView,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.cropImageFrame = cropImageFrame;
    this.cropImagePolygonView = cropImagePolygonView;
    this.cropImageSourceFrame = cropImageSourceFrame;
    this.cropImageSourceImageView = cropImageSourceImageView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCropImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must place the returned root into a
    // window or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCropImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the root by hand afterwards; with attachToParent true
    // the parent must be non-null, since addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_crop_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCropImageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name below.
    int id;
    // Any break leaves this block with id still naming the failed lookup, so only the first
    // missing view is reported and the lookups after it are skipped.
    missingId: {
      id = R.id.crop_image_frame;
      FrameLayout cropImageFrame = ViewBindings.findChildViewById(rootView, id);
      if (cropImageFrame == null) {
        break missingId;
      }

      id = R.id.crop_image_polygonView;
      PolygonView cropImagePolygonView = ViewBindings.findChildViewById(rootView, id);
      if (cropImagePolygonView == null) {
        break missingId;
      }

      id = R.id.crop_image_sourceFrame;
      FrameLayout cropImageSourceFrame = ViewBindings.findChildViewById(rootView, id);
      if (cropImageSourceFrame == null) {
        break missingId;
      }

      id = R.id.crop_image_sourceImageView;
      ImageView cropImageSourceImageView = ViewBindings.findChildViewById(rootView, id);
      if (cropImageSourceImageView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityCropImageBinding((RelativeLayout) rootView, cropImageFrame,
          cropImagePolygonView, cropImageSourceFrame, cropImageSourceImageView, titleBar);
    }
    // getResourceName gives a name of the form package:id/entry, so a missing polygon view yields
    // a message ending in id/crop_image_polygonView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
