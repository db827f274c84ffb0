/*
 * Binds the layout_replace_card_template_style_01 layout, rooted at a LinearLayout, to two
 * ImageViews and six TextViews. inflate builds the tree and delegates to bind. bind checks the
 * eight children one at a time and either returns a new binding or throws with the name of the
 * first id not found. The fields are public and final, so callers read and fill the views
 * directly.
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

// 重改单模板风格
public final class ReplaceCardTemplateStyle01Binding implements ViewBinding {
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
   * Parameter order matches bind's lookup order. The six TextView parameters share a type, so a
   * misordered call would still compile.
   */
  private ReplaceCardTemplateStyle01Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivReplace, @NonNull ImageView ivReturn, @NonNull TextView tvAddress,
      @NonNull TextView tvContact, @NonNull TextView tvName, @NonNull TextView tvOrderNumber,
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

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReplaceCardTemplateStyle01Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReplaceCardTemplateStyle01Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while the fixed false
    // leaves attaching to addView.
    View root = inflater.inflate(R.layout.layout_replace_card_template_style_01, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReplaceCardTemplateStyle01Binding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Leaving this block by break skips the return and falls through to the error path, with id
    // set to the failing resource.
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

      // From here on each lookup is a TextView, so a view with this id that is not a TextView
      // throws ClassCastException at the assignment.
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

      // Reached only when all eight lookups returned views; the root cast requires a LinearLayout.
      return new ReplaceCardTemplateStyle01Binding((LinearLayout) rootView, ivReplace, ivReturn,
          tvAddress, tvContact, tvName, tvOrderNumber, tvReplaceReason, tvTaobaoId);
    }
    // Example: with tv_contact missing, id stops at that resource and the exception message ends
    // with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
