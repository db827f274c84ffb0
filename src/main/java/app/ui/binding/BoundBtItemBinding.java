/*
 * Binds the item_bound_bt layout, whose root is a CardView, to typed fields. inflate builds the
 * tree and passes it to bind, which casts the root and then looks up four child views in order.
 * bind returns an instance only when all four are found, and otherwise throws naming the first
 * missing id. The root is stored twice, in the private field and in cvScanInto, so getRoot and
 * cvScanInto return the same object.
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

public final class BoundBtItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cvScanInto;

  @NonNull
  public final ImageView ivScanIntoIcon;

  @NonNull
  public final TextView tvScanIntoAddress;

  @NonNull
  public final ImageView tvScanIntoDelete;

  @NonNull
  public final TextView tvScanIntoName;

  private BoundBtItemBinding(@NonNull CardView rootView, @NonNull CardView cvScanInto,
      @NonNull ImageView ivScanIntoIcon, @NonNull TextView tvScanIntoAddress,
      @NonNull ImageView tvScanIntoDelete, @NonNull TextView tvScanIntoName) {
    this.rootView = rootView;
    this.cvScanInto = cvScanInto;
    this.ivScanIntoIcon = ivScanIntoIcon;
    this.tvScanIntoAddress = tvScanIntoAddress;
    this.tvScanIntoDelete = tvScanIntoDelete;
    this.tvScanIntoName = tvScanIntoName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BoundBtItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BoundBtItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching happens afterwards, so the returned
    // view is the card from the layout and not the parent.
    View root = inflater.inflate(R.layout.item_bound_bt, parent, false);
    // attachToParent true with a null parent throws NullPointerException on the next line.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BoundBtItemBinding bind(@NonNull View rootView) {
    int id;
    // The root is cast to CardView inside this block before the first lookup. A root of another
    // type therefore fails with ClassCastException even when every child exists. Any break below
    // skips to the throw.
    missingId: {
      // The root card itself is also exposed as cvScanInto
      CardView cvScanInto = (CardView) rootView;

      id = R.id.iv_scan_into_icon;
      ImageView ivScanIntoIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivScanIntoIcon == null) {
        break missingId;
      }

      id = R.id.tv_scan_into_address;
      TextView tvScanIntoAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvScanIntoAddress == null) {
        break missingId;
      }

      id = R.id.tv_scan_into_delete;
      // The view with this id must really be an ImageView despite the tv in its name, or this
      // assignment throws ClassCastException.
      ImageView tvScanIntoDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvScanIntoDelete == null) {
        break missingId;
      }

      id = R.id.tv_scan_into_name;
      TextView tvScanIntoName = ViewBindings.findChildViewById(rootView, id);
      if (tvScanIntoName == null) {
        break missingId;
      }

      return new BoundBtItemBinding((CardView) rootView, cvScanInto, ivScanIntoIcon,
          tvScanIntoAddress, tvScanIntoDelete, tvScanIntoName);
    }
    // id holds the first missing view's id, because the block stops at the first break and later
    // lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
