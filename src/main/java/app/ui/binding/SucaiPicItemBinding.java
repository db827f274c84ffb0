/*
 * Binds the item_sucai_pic_a4 layout, a CardView root with an ImageView and a TextView, to two
 * final fields. Callers inflate the layout through either inflate overload, which passes the root
 * to bind. bind looks up iv_work_pic and then iv_work_pic_bq, and throws NullPointerException
 * naming whichever one is missing first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.ilabel.R;

public final class SucaiPicItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivWorkPic;

  /**
   * Typed TextView, so the view with id iv_work_pic_bq must be a TextView, or the assignment of
   * the lookup result throws ClassCastException.
   */
  @NonNull
  public final TextView ivWorkPicBq;

  private SucaiPicItemBinding(@NonNull CardView rootView, @NonNull ImageView ivWorkPic,
      @NonNull TextView ivWorkPicBq) {
    this.rootView = rootView;
    this.ivWorkPic = ivWorkPic;
    this.ivWorkPicBq = ivWorkPicBq;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SucaiPicItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SucaiPicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the CardView root, which bind casts; a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_sucai_pic_a4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SucaiPicItemBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing view, whose id is then reported.
    int id;
    missingId: {
      id = R.id.iv_work_pic;
      ImageView ivWorkPic = ViewBindings.findChildViewById(rootView, id);
      if (ivWorkPic == null) {
        break missingId;
      }

      // Reached only after iv_work_pic was found; if both views are absent, the message names
      // iv_work_pic.
      id = R.id.iv_work_pic_bq;
      TextView ivWorkPicBq = ViewBindings.findChildViewById(rootView, id);
      if (ivWorkPicBq == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CardView.
      return new SucaiPicItemBinding((CardView) rootView, ivWorkPic, ivWorkPicBq);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
