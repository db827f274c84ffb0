/*
 * Wraps the show_pic_detail_more_pop layout, a LinearLayout with one Button and two TextViews, in
 * an object with a final field for each. The inflate overloads inflate that layout and call bind.
 * bind resolves the three children by id in declared order and either constructs the binding or
 * throws NullPointerException naming the first id that had no view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.ilabel.R;

public final class ShopicDetailPopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as Button, so the view with id shopic_detail_cancel_bt must be a Button: the generic
   * lookup is cast on assignment, and any other type fails with ClassCastException.
   */
  @NonNull
  public final Button shopicDetailCancelBt;

  @NonNull
  public final TextView shopicDetailOkTv;

  @NonNull
  public final TextView shopicDetailShareTv;

  private ShopicDetailPopBinding(@NonNull LinearLayout rootView,
      @NonNull Button shopicDetailCancelBt, @NonNull TextView shopicDetailOkTv,
      @NonNull TextView shopicDetailShareTv) {
    this.rootView = rootView;
    this.shopicDetailCancelBt = shopicDetailCancelBt;
    this.shopicDetailOkTv = shopicDetailOkTv;
    this.shopicDetailShareTv = shopicDetailShareTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopicDetailPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopicDetailPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root itself; attaching
    // is left to addView below.
    View root = inflater.inflate(R.layout.show_pic_detail_more_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If shopic_detail_ok_tv is missing, the cancel button lookup has already succeeded and the
   * share text view is never searched; the message names shopic_detail_ok_tv.
   */
  @NonNull
  public static ShopicDetailPopBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing view, whose id is then reported.
    int id;
    missingId: {
      id = R.id.shopic_detail_cancel_bt;
      Button shopicDetailCancelBt = ViewBindings.findChildViewById(rootView, id);
      if (shopicDetailCancelBt == null) {
        break missingId;
      }

      id = R.id.shopic_detail_ok_tv;
      TextView shopicDetailOkTv = ViewBindings.findChildViewById(rootView, id);
      if (shopicDetailOkTv == null) {
        break missingId;
      }

      id = R.id.shopic_detail_share_tv;
      TextView shopicDetailShareTv = ViewBindings.findChildViewById(rootView, id);
      if (shopicDetailShareTv == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new ShopicDetailPopBinding((LinearLayout) rootView, shopicDetailCancelBt,
          shopicDetailOkTv, shopicDetailShareTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
