/*
 * Binds an item layout whose FrameLayout root holds one ImageView and one TextView. inflate
 * creates the tree and bind resolves the two children by id, building the holder only when both
 * are present. If one is missing, bind ends with a NullPointerException naming that view's
 * resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pritarel.ilabel.R;

public final class LabelEditSelectTypefaceBinding implements androidx.viewbinding.ViewBinding {
  /**
   * The FrameLayout the layout inflates to. getRoot returns it with this narrower type instead of
   * plain View.
   */
  @NonNull private final FrameLayout rootView;

  @NonNull public final ImageView ivLabelEditTypefacePic;

  @NonNull public final TextView tvLabelEditTypefaceDefault;

  private LabelEditSelectTypefaceBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivLabelEditTypefacePic,
      @NonNull TextView tvLabelEditTypefaceDefault) {
    this.rootView = rootView;
    this.ivLabelEditTypefacePic = ivLabelEditTypefacePic;
    this.tvLabelEditTypefaceDefault = tvLabelEditTypefaceDefault;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LabelEditSelectTypefaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LabelEditSelectTypefaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attachment happens below via addView, so
    // attachToParent true with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.item_label_edit_select_typeface, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabelEditSelectTypefaceBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Both lookups share this block. A break from either one skips the constructor and leaves id
    // as the last value assigned before it.
    missingId: {
      id = R.id.iv_label_edit_typeface_pic;
      ImageView ivLabelEditTypefacePic = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivLabelEditTypefacePic == null) {
        break missingId;
      }

      id = R.id.tv_label_edit_typeface_default;
      TextView tvLabelEditTypefaceDefault = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvLabelEditTypefaceDefault == null) {
        break missingId;
      }

      // rootView is cast, not looked up. A root other than a FrameLayout throws ClassCastException
      // here even though both children were found.
      return new LabelEditSelectTypefaceBinding((FrameLayout) rootView, ivLabelEditTypefacePic,
          tvLabelEditTypefaceDefault);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
