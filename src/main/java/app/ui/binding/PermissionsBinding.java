/*
 * Holds typed references to the views of the permissions layout so callers can reach them without
 * looking each one up again. A caller gets an instance either from one of the two inflate methods,
 * which both end in bind, or by passing an already inflated root straight to bind. bind looks up
 * fourteen child views by id and throws at the first one it cannot find, so any binding it returns
 * has every field set. The root must be a NestedScrollView, and getRoot hands it back as screen
 * content.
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
import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.ilabel.R;

public final class PermissionsBinding implements ViewBinding {
  /**
   * Top of the inflated tree. bind casts the root it is given to this type, so a layout whose top
   * element is another view class fails there with a ClassCastException.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView buttonPermissionAgree;

  @NonNull
  public final TextView buttonPermissionUnagree;

  @NonNull
  public final ImageView ivPermission1;

  @NonNull
  public final ImageView ivPermission2;

  @NonNull
  public final ImageView ivPermission4;

  @NonNull
  public final RelativeLayout rlPermission1;

  @NonNull
  public final RelativeLayout rlPermission2;

  @NonNull
  public final RelativeLayout rlPermission3;

  @NonNull
  public final TextView tvPermission01;

  @NonNull
  public final TextView tvPermission11;

  @NonNull
  public final TextView tvPermission31;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvServe;

  @NonNull
  public final TextView tvServePrivacyHint;

  /**
   * Private so that instances come only from bind, which has already checked each view for null;
   * the constructor only stores the references.
   */
  private PermissionsBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView buttonPermissionAgree, @NonNull TextView buttonPermissionUnagree,
      @NonNull ImageView ivPermission1, @NonNull ImageView ivPermission2,
      @NonNull ImageView ivPermission4, @NonNull RelativeLayout rlPermission1,
      @NonNull RelativeLayout rlPermission2, @NonNull RelativeLayout rlPermission3,
      @NonNull TextView tvPermission01, @NonNull TextView tvPermission11,
      @NonNull TextView tvPermission31, @NonNull TextView tvPrivacy, @NonNull TextView tvServe,
      @NonNull TextView tvServePrivacyHint) {
    this.rootView = rootView;
    this.buttonPermissionAgree = buttonPermissionAgree;
    this.buttonPermissionUnagree = buttonPermissionUnagree;
    this.ivPermission1 = ivPermission1;
    this.ivPermission2 = ivPermission2;
    this.ivPermission4 = ivPermission4;
    this.rlPermission1 = rlPermission1;
    this.rlPermission2 = rlPermission2;
    this.rlPermission3 = rlPermission3;
    this.tvPermission01 = tvPermission01;
    this.tvPermission11 = tvPermission11;
    this.tvPermission31 = tvPermission31;
    this.tvPrivacy = tvPrivacy;
    this.tvServe = tvServe;
    this.tvServePrivacyHint = tvServePrivacyHint;
  }

  /**
   * Returns the scroll view narrowed from the plain View that the interface declares, so callers
   * can use scroll methods without a cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to resolve the root's layout attributes against,
   * and nothing is attached.
   */
  @NonNull
  public static PermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root.
    // attachToRoot stays false so that bind always receives the layout's own top view rather than
    // the parent, which inflate would return if it attached.
    View root = inflater.inflate(R.layout.activity_permissions, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionsBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view.
    int id;
    missingId: {
      // id is set before each lookup, so a break leaves it naming the view that failed. The order
      // of lookups decides which id is reported: if both tv_privacy and tv_serve are absent, the
      // message names tv_privacy.
      id = R.id.button_permission_agree;
      // findChildViewById searches the children of rootView, not rootView itself. Its result is
      // cast to the declared type on assignment, so a view with this id but a different class
      // raises ClassCastException instead of reaching the null check.
      TextView buttonPermissionAgree = ViewBindings.findChildViewById(rootView, id);
      if (buttonPermissionAgree == null) {
        break missingId;
      }

      id = R.id.button_permission_unagree;
      TextView buttonPermissionUnagree = ViewBindings.findChildViewById(rootView, id);
      if (buttonPermissionUnagree == null) {
        break missingId;
      }

      id = R.id.iv_permission_1;
      ImageView ivPermission1 = ViewBindings.findChildViewById(rootView, id);
      if (ivPermission1 == null) {
        break missingId;
      }

      id = R.id.iv_permission_2;
      ImageView ivPermission2 = ViewBindings.findChildViewById(rootView, id);
      if (ivPermission2 == null) {
        break missingId;
      }

      id = R.id.iv_permission_4;
      ImageView ivPermission4 = ViewBindings.findChildViewById(rootView, id);
      if (ivPermission4 == null) {
        break missingId;
      }

      id = R.id.rl_permission_1;
      RelativeLayout rlPermission1 = ViewBindings.findChildViewById(rootView, id);
      if (rlPermission1 == null) {
        break missingId;
      }

      id = R.id.rl_permission_2;
      RelativeLayout rlPermission2 = ViewBindings.findChildViewById(rootView, id);
      if (rlPermission2 == null) {
        break missingId;
      }

      id = R.id.rl_permission_3;
      RelativeLayout rlPermission3 = ViewBindings.findChildViewById(rootView, id);
      if (rlPermission3 == null) {
        break missingId;
      }

      id = R.id.tv_permission_01;
      TextView tvPermission01 = ViewBindings.findChildViewById(rootView, id);
      if (tvPermission01 == null) {
        break missingId;
      }

      id = R.id.tv_permission_11;
      TextView tvPermission11 = ViewBindings.findChildViewById(rootView, id);
      if (tvPermission11 == null) {
        break missingId;
      }

      id = R.id.tv_permission_31;
      TextView tvPermission31 = ViewBindings.findChildViewById(rootView, id);
      if (tvPermission31 == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_serve;
      TextView tvServe = ViewBindings.findChildViewById(rootView, id);
      if (tvServe == null) {
        break missingId;
      }

      id = R.id.tv_serve_privacy_hint;
      TextView tvServePrivacyHint = ViewBindings.findChildViewById(rootView, id);
      if (tvServePrivacyHint == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups found a view; the cast again assumes the layout's
      // top element is a NestedScrollView.
      return new PermissionsBinding((NestedScrollView) rootView, buttonPermissionAgree,
          buttonPermissionUnagree, ivPermission1, ivPermission2, ivPermission4, rlPermission1,
          rlPermission2, rlPermission3, tvPermission01, tvPermission11, tvPermission31, tvPrivacy,
          tvServe, tvServePrivacyHint);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry,
    // which becomes the tail of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
