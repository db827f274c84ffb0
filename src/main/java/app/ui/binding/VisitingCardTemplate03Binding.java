/*
 * Binds a layout whose root is a FrameLayout to typed references for a CircleImageView, an
 * ImageView and seven TextViews. The inflate overloads inflate
 * R.layout.layout_visiting_card_template_style_03 and pass its root to bind. bind resolves all
 * nine children by id in declaration order before it calls the private constructor. A built
 * instance therefore holds no null view, while any missing child stops construction with an
 * exception that names that child's resource id.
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

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * 名片模板View
 */
public final class VisitingCardTemplate03Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * CircleImageView comes from the de.hdodenhof circleimageview library; if the view under
   * civ_logo has another type, the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final CircleImageView civLogo;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvCompany;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvPositon;

  @NonNull
  public final TextView tvUrl;

  private VisitingCardTemplate03Binding(@NonNull FrameLayout rootView,
      @NonNull CircleImageView civLogo, @NonNull ImageView ivQrCode, @NonNull TextView tvAddress,
      @NonNull TextView tvCompany, @NonNull TextView tvEmail, @NonNull TextView tvName,
      @NonNull TextView tvPhone, @NonNull TextView tvPositon, @NonNull TextView tvUrl) {
    this.rootView = rootView;
    this.civLogo = civLogo;
    this.ivQrCode = ivQrCode;
    this.tvAddress = tvAddress;
    this.tvCompany = tvCompany;
    this.tvEmail = tvEmail;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
    this.tvPositon = tvPositon;
    this.tvUrl = tvUrl;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VisitingCardTemplate03Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, leaving the caller to add the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VisitingCardTemplate03Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A false flag keeps the returned view as the FrameLayout root rather than the parent; a true
    // flag needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.layout_visiting_card_template_style_03, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VisitingCardTemplate03Binding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing child view.
    int id;
    // The nine lookups run in the order of the constructor's parameters. If both tv_email and
    // tv_url are missing, only tv_email is reported, because the block exits at the first null.
    missingId: {
      id = R.id.civ_logo;
      CircleImageView civLogo = ViewBindings.findChildViewById(rootView, id);
      if (civLogo == null) {
        break missingId;
      }

      id = R.id.iv_qr_code;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_company;
      TextView tvCompany = ViewBindings.findChildViewById(rootView, id);
      if (tvCompany == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_positon;
      TextView tvPositon = ViewBindings.findChildViewById(rootView, id);
      if (tvPositon == null) {
        break missingId;
      }

      id = R.id.tv_url;
      TextView tvUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvUrl == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root. The argument order must match the constructor's
      // parameter list, since seven of the arguments share the TextView type and a swap would
      // still compile.
      return new VisitingCardTemplate03Binding((FrameLayout) rootView, civLogo, ivQrCode, tvAddress,
          tvCompany, tvEmail, tvName, tvPhone, tvPositon, tvUrl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
