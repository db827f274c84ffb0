/*
 * Binds the layout_replace_card_template_style_02 layout, a LinearLayout root with two image views
 * and six text views exposed as final fields. The class name and the layout name differ, so
 * inflate is the place that ties this binding to that resource. inflate builds the tree and passes
 * its root to bind. bind looks up all eight children in order and either returns a complete
 * binding or throws a NullPointerException naming the first missing id.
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

public final class ReplaceCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivReplace;

  @NonNull
  public final ImageView ivReturn;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvContact;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOrderNumber;

  @NonNull
  public final TextView tvReplaceReason;

  @NonNull
  public final TextView tvTaobaoId;

  /**
   * Private; bind is the only caller and passes eight views it has already checked for null.
   */
  private ReplaceCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivReplace,
      @NonNull ImageView ivReturn, @NonNull TextView tvAddress, @NonNull TextView tvContact,
      @NonNull TextView tvName, @NonNull TextView tvOrderNumber,
      @NonNull TextView tvReplaceReason, @NonNull TextView tvTaobaoId) {
    this.rootView = rootView;
    this.ivReplace = ivReplace;
    this.ivReturn = ivReturn;
    this.tvAddress = tvAddress;
    this.tvContact = tvContact;
    this.tvName = tvName;
    this.tvOrderNumber = tvOrderNumber;
    this.tvReplaceReason = tvReplaceReason;
    this.tvTaobaoId = tvTaobaoId;
  }

  /**
   * Returns the same root that bind received, cast to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReplaceCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReplaceCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns this layout's root even when a parent is given;
    // the parent then only sets layout params until addView below, which needs it non-null.
    View root = inflater.inflate(R.layout.layout_replace_card_template_style_02, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReplaceCardBinding bind(@NonNull View rootView) {
    // Each id is kept before its lookup so a missing view can be named in the error.
    int id;
    // Example: if iv_replace, iv_return and tv_address are found but tv_contact is not, id holds
    // R.id.tv_contact at the break and the remaining four ids are never looked up.
    missingId: {
      id = R.id.iv_replace;
      ImageView ivReplace = ViewBindings.findChildViewById(rootView, id);
      if (ivReplace == null) {
        break missingId;
      }

      id = R.id.iv_return;
      ImageView ivReturn = ViewBindings.findChildViewById(rootView, id);
      if (ivReturn == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_contact;
      TextView tvContact = ViewBindings.findChildViewById(rootView, id);
      if (tvContact == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_order_number;
      TextView tvOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNumber == null) {
        break missingId;
      }

      id = R.id.tv_replace_reason;
      TextView tvReplaceReason = ViewBindings.findChildViewById(rootView, id);
      if (tvReplaceReason == null) {
        break missingId;
      }

      id = R.id.tv_taobao_id;
      TextView tvTaobaoId = ViewBindings.findChildViewById(rootView, id);
      if (tvTaobaoId == null) {
        break missingId;
      }

      return new ReplaceCardBinding((LinearLayout) rootView, ivReplace, ivReturn, tvAddress,
          tvContact, tvName, tvOrderNumber, tvReplaceReason, tvTaobaoId);
    }
    // Runs only after a break; the resource name turns the integer id into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
