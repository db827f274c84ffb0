/*
 * Binds a layout with a LinearLayout root holding an ImageView, a LinearLayout, six TextViews and
 * a plain View, each exposed as a public field. inflate inflates the layout and passes the root to
 * bind; callers can also call bind on a view they already hold. bind searches for the nine ids in
 * a fixed order and builds the instance only when all of them are present. Otherwise it throws a
 * NullPointerException naming the first id it could not find.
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

/**
 * 权限请求提示
 */
public final class PopRequestPermissionTipsBinding implements ViewBinding {
  /**
   * Returned by getRoot; every public field is a view found beneath it.
   */
  @NonNull private final LinearLayout rootView;

  @NonNull public final ImageView ivMsgPerTips;

  @NonNull public final LinearLayout llDialogBottomLayout;

  @NonNull public final TextView tvCancelPerTips;

  @NonNull public final TextView tvConfirmPerTips;

  @NonNull public final TextView tvLinkDescPerTips;

  @NonNull public final TextView tvLinkPerTips;

  @NonNull public final TextView tvMsgPerTips;

  @NonNull public final TextView tvTitlePerTips;

  /**
   * Typed as plain View, so bind accepts whatever view class carries this id without a type
   * mismatch.
   */
  @NonNull public final View vDialogMessageLine;

  /**
   * Private, so bind is the only caller, and it passes nine views already checked for null plus
   * the root.
   */
  private PopRequestPermissionTipsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivMsgPerTips, @NonNull LinearLayout llDialogBottomLayout,
      @NonNull TextView tvCancelPerTips, @NonNull TextView tvConfirmPerTips,
      @NonNull TextView tvLinkDescPerTips, @NonNull TextView tvLinkPerTips,
      @NonNull TextView tvMsgPerTips, @NonNull TextView tvTitlePerTips,
      @NonNull View vDialogMessageLine) {
    this.rootView = rootView;
    this.ivMsgPerTips = ivMsgPerTips;
    this.llDialogBottomLayout = llDialogBottomLayout;
    this.tvCancelPerTips = tvCancelPerTips;
    this.tvConfirmPerTips = tvConfirmPerTips;
    this.tvLinkDescPerTips = tvLinkDescPerTips;
    this.tvLinkPerTips = tvLinkPerTips;
    this.tvMsgPerTips = tvMsgPerTips;
    this.tvTitlePerTips = tvTitlePerTips;
    this.vDialogMessageLine = vDialogMessageLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopRequestPermissionTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root is left detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopRequestPermissionTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps the returned view as the layout root; a non-null parent only shapes its
    // layout params, and attaching happens below.
    View root = inflater.inflate(R.layout.pop_request_permission_tips, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopRequestPermissionTipsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the error can name the missing one.
    int id;
    // Each break leaves the block for the error path; the return is reached only after all nine
    // views are found.
    missingId: {
      id = R.id.iv_msg_per_tips;
      // The lookup is generic and its result is cast to the declared type, so a view that has a
      // matching id but a different class throws ClassCastException instead of breaking out.
      ImageView ivMsgPerTips = ViewBindings.findChildViewById(rootView, id);
      if (ivMsgPerTips == null) {
        break missingId;
      }

      id = R.id.ll_dialog_bottom_layout;
      LinearLayout llDialogBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (llDialogBottomLayout == null) {
        break missingId;
      }

      id = R.id.tv_cancel_per_tips;
      TextView tvCancelPerTips = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelPerTips == null) {
        break missingId;
      }

      id = R.id.tv_confirm_per_tips;
      TextView tvConfirmPerTips = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmPerTips == null) {
        break missingId;
      }

      id = R.id.tv_link_desc_per_tips;
      TextView tvLinkDescPerTips = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkDescPerTips == null) {
        break missingId;
      }

      id = R.id.tv_link_per_tips;
      TextView tvLinkPerTips = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkPerTips == null) {
        break missingId;
      }

      id = R.id.tv_msg_per_tips;
      TextView tvMsgPerTips = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgPerTips == null) {
        break missingId;
      }

      id = R.id.tv_title_per_tips;
      TextView tvTitlePerTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePerTips == null) {
        break missingId;
      }

      id = R.id.v_dialog_message_line;
      // Example: if the eight earlier views are present and this one is absent, the block breaks
      // here and the message names v_dialog_message_line.
      View vDialogMessageLine = ViewBindings.findChildViewById(rootView, id);
      if (vDialogMessageLine == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new PopRequestPermissionTipsBinding((LinearLayout) rootView, ivMsgPerTips,
          llDialogBottomLayout, tvCancelPerTips, tvConfirmPerTips, tvLinkDescPerTips,
          tvLinkPerTips, tvMsgPerTips, tvTitlePerTips, vDialogMessageLine);
    }
    // The message carries the full resource name, such as "com.pritarel.ilabel:id/tv_link_per_tips",
    // and is thrown as NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is built, so a caller never receives an instance with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
