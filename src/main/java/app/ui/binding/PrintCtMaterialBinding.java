/*
 * Keeps typed references to the views of the activity_print_ct_material layout, among them a title
 * bar, two lists, a search row and an empty-state label. inflate builds the layout and passes the
 * root to bind. bind finds each child by id in a fixed order and hands them to the private
 * constructor, which fills final fields. A missing id makes bind throw instead of returning a
 * binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.widget.AutoLoadRecyclerView;

public final class PrintCtMaterialBinding implements ViewBinding {
  /**
   * Private, and reachable only through getRoot, with its LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAlbumSearchAll;

  @NonNull
  public final LinearLayout llAlbumSearchAll;

  @NonNull
  public final AutoLoadRecyclerView rcvCtMaterialPics;

  @NonNull
  public final RecyclerView rcvCtMaterialType;

  @NonNull
  public final RelativeLayout rlAlbumSearchAll;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvCtMaterialEmpty;

  /**
   * Called only from bind after all seven lookups have succeeded, so every field is non-null.
   */
  private PrintCtMaterialBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAlbumSearchAll, @NonNull LinearLayout llAlbumSearchAll,
      @NonNull AutoLoadRecyclerView rcvCtMaterialPics, @NonNull RecyclerView rcvCtMaterialType,
      @NonNull RelativeLayout rlAlbumSearchAll, @NonNull TitleBar titleBar,
      @NonNull TextView tvCtMaterialEmpty) {
    this.rootView = rootView;
    this.ivAlbumSearchAll = ivAlbumSearchAll;
    this.llAlbumSearchAll = llAlbumSearchAll;
    this.rcvCtMaterialPics = rcvCtMaterialPics;
    this.rcvCtMaterialType = rcvCtMaterialType;
    this.rlAlbumSearchAll = rlAlbumSearchAll;
    this.titleBar = titleBar;
    this.tvCtMaterialEmpty = tvCtMaterialEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrintCtMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrintCtMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given with attachToRoot false so the root receives layout params suited to
    // that parent, while adding is left to the flag below.
    View root = inflater.inflate(R.layout.activity_print_ct_material, parent, false);
    // A true flag needs a non-null parent, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrintCtMaterialBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id goes into the error.
    int id;
    // Lookups run in the listed order, and the first null ends the block. Later ids are then not
    // checked at all.
    missingId: {
      id = R.id.iv_album_search_all;
      ImageView ivAlbumSearchAll = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumSearchAll == null) {
        break missingId;
      }

      id = R.id.ll_album_search_all;
      LinearLayout llAlbumSearchAll = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llAlbumSearchAll == null) {
        break missingId;
      }

      id = R.id.rcv_ct_material_pics;
      AutoLoadRecyclerView rcvCtMaterialPics = (AutoLoadRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rcvCtMaterialPics == null) {
        break missingId;
      }

      id = R.id.rcv_ct_material_type;
      RecyclerView rcvCtMaterialType = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rcvCtMaterialType == null) {
        break missingId;
      }

      id = R.id.rl_album_search_all;
      RelativeLayout rlAlbumSearchAll = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlAlbumSearchAll == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = (TitleBar) ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_ct_material_empty;
      TextView tvCtMaterialEmpty = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCtMaterialEmpty == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here. A root of another class throws ClassCastException
      // instead of the missing-view error.
      return new PrintCtMaterialBinding((LinearLayout) rootView, ivAlbumSearchAll, llAlbumSearchAll,
          rcvCtMaterialPics, rcvCtMaterialType, rlAlbumSearchAll, titleBar, tvCtMaterialEmpty);
    }
    // Example: if rcv_ct_material_type is absent, the three lookups before it succeed, and id
    // holds R.id.rcv_ct_material_type, whose resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
