/*
 * Gives typed access to a card template layout rooted in a FrameLayout that holds a
 * CircleImageView, an ImageView and seven TextViews. Both inflate methods end in bind, which
 * resolves the nine children by id in a fixed order. The first one absent stops the search, and
 * the method throws a NullPointerException carrying that id's resource name. A holder is therefore
 * returned only when every public field has a view.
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

public final class VisitingCardTemplateStyle02Binding implements androidx.viewbinding.ViewBinding {
  /**
   * The FrameLayout produced by the layout. It is returned by getRoot, and every field below is a
   * view found beneath it.
   */
  @NonNull private final FrameLayout rootView;

  @NonNull public final CircleImageView civLogo;

  @NonNull public final ImageView ivQrCode;

  @NonNull public final TextView tvAddress;

  @NonNull public final TextView tvCompany;

  @NonNull public final TextView tvEmail;

  @NonNull public final TextView tvName;

  @NonNull public final TextView tvPhone;

  @NonNull public final TextView tvPositon;

  @NonNull public final TextView tvUrl;

  private VisitingCardTemplateStyle02Binding(@NonNull FrameLayout rootView,
      @NonNull CircleImageView civLogo, @NonNull ImageView ivQrCode,
      @NonNull TextView tvAddress, @NonNull TextView tvCompany, @NonNull TextView tvEmail,
      @NonNull TextView tvName, @NonNull TextView tvPhone, @NonNull TextView tvPositon,
      @NonNull TextView tvUrl) {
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
  public static VisitingCardTemplateStyle02Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent: layout attributes declared on the layout's root are dropped, and the card comes
    // back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VisitingCardTemplateStyle02Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false keeps the returned View as the FrameLayout root. The
    // addView below attaches it only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_visiting_card_template_style_02, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VisitingCardTemplateStyle02Binding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Lookups run in field order, so the message names the earliest absent view in that order, not
    // every absent one.
    missingId: {
      id = R.id.civ_logo;
      // If the layout puts a plain ImageView under this id, the cast fails with ClassCastException
      // rather than the missing-view error.
      CircleImageView civLogo = (CircleImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (civLogo == null) {
        break missingId;
      }

      id = R.id.iv_qr_code;
      ImageView ivQrCode = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      // The seven TextView lookups from here on differ only in id; a failure in any of them leaves
      // that id for the error path.
      id = R.id.tv_address;
      TextView tvAddress = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_company;
      TextView tvCompany = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvCompany == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_positon;
      TextView tvPositon = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvPositon == null) {
        break missingId;
      }

      id = R.id.tv_url;
      TextView tvUrl = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvUrl == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null. The root cast throws
      // ClassCastException for a root that is not a FrameLayout.
      return new VisitingCardTemplateStyle02Binding((FrameLayout) rootView, civLogo, ivQrCode,
          tvAddress, tvCompany, tvEmail, tvName, tvPhone, tvPositon, tvUrl);
    }
    // Example: if tv_email is absent but the earlier lookups succeed, id is R.id.tv_email here,
    // and tvName through tvUrl are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
