/*
 * Binds one item_typeface_download row: a RelativeLayout root with download and preview images, a
 * status TextView and a bottom divider View. bind finds all four children or throws naming the
 * first missing one. inflate builds the row and delegates to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.ilabel.R;

/**
 * Binding for item_typeface_download, one row of the typeface library.
 */
public final class TypefaceDownloadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivTypefaceDownload;

  @NonNull
  public final ImageView ivTypefacePic;

  @NonNull
  public final TextView tvTypefaceStatus;

  /**
   * Typed as a plain View, so only View methods such as setVisibility are available without a
   * cast.
   */
  @NonNull
  public final View vBottomLine;

  private TypefaceDownloadBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivTypefaceDownload, @NonNull ImageView ivTypefacePic, @NonNull TextView tvTypefaceStatus, @NonNull View vBottomLine) {
    this.rootView = rootView;
    this.ivTypefaceDownload = ivTypefaceDownload;
    this.ivTypefacePic = ivTypefacePic;
    this.tvTypefaceStatus = tvTypefaceStatus;
    this.vBottomLine = vBottomLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns RelativeLayout because this row's root is cast to RelativeLayout in bind.
    return rootView;
  }

  @NonNull
  public static TypefaceDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TypefaceDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToParent false gives the row LayoutParams of its container's
    // type without adding it. A caller that lets the container add the row should keep the flag
    // false.
    View root = inflater.inflate(R.layout.item_typeface_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TypefaceDownloadBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow field order. With both the status text and the divider absent, the message
    // names tv_typeface_status, because it is looked up first.
    missingId: {
      id = R.id.iv_typeface_download;
      ImageView ivTypefaceDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivTypefaceDownload == null) {
        break missingId;
      }

      id = R.id.iv_typeface_pic;
      ImageView ivTypefacePic = ViewBindings.findChildViewById(rootView, id);
      if (ivTypefacePic == null) {
        break missingId;
      }

      id = R.id.tv_typeface_status;
      TextView tvTypefaceStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvTypefaceStatus == null) {
        break missingId;
      }

      id = R.id.v_bottom_line;
      View vBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (vBottomLine == null) {
        break missingId;
      }

      return new TypefaceDownloadBinding((RelativeLayout) rootView, ivTypefaceDownload, ivTypefacePic, tvTypefaceStatus, vBottomLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
