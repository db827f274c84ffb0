/*
 * Binds component_bar_revoke_recover to three LinearLayout references: two children found by id
 * under the root, and the root itself. inflate and bind follow the usual path, but only the two
 * children are checked. The third reference needs no lookup and cannot be missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pritarel.ilabel.R;

/**
 * Holds the undo and redo buttons of component_bar_revoke_recover (included by activity_label_edit). The root is the whole bar.
 */
public final class ComponentBarRevokeRecoverBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llLabelEditComponentBarRecover;

  @NonNull
  public final LinearLayout llLabelEditComponentBarRevoke;

  /**
   * Same object as rootView, so this field and getRoot() return one view.
   */
  @NonNull
  public final LinearLayout llLabelEditComponentBarRevokeRecover;

  private ComponentBarRevokeRecoverBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llLabelEditComponentBarRecover,
      @NonNull LinearLayout llLabelEditComponentBarRevoke,
      @NonNull LinearLayout llLabelEditComponentBarRevokeRecover) {
    this.rootView = rootView;
    this.llLabelEditComponentBarRecover = llLabelEditComponentBarRecover;
    this.llLabelEditComponentBarRevoke = llLabelEditComponentBarRevoke;
    this.llLabelEditComponentBarRevokeRecover = llLabelEditComponentBarRevokeRecover;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentBarRevokeRecoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentBarRevokeRecoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_bar_revoke_recover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentBarRevokeRecoverBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // With neither child present, the error names ll_label_edit_component_bar_recover, the one
      // checked first.
      id = R.id.ll_label_edit_component_bar_recover;
      LinearLayout llLabelEditComponentBarRecover = ViewBindings.findChildViewById(rootView, id);
      if (llLabelEditComponentBarRecover == null) {
        break missingId;
      }

      id = R.id.ll_label_edit_component_bar_revoke;
      LinearLayout llLabelEditComponentBarRevoke = ViewBindings.findChildViewById(rootView, id);
      if (llLabelEditComponentBarRevoke == null) {
        break missingId;
      }

      // The bar's own view is the root, and findChildViewById does not match the root itself, so
      // the bar is taken by cast instead of by lookup.
      LinearLayout llLabelEditComponentBarRevokeRecover = (LinearLayout) rootView;

      // rootView is cast twice, once for the root and once as the bar, and both casts need a
      // LinearLayout root.
      return new ComponentBarRevokeRecoverBinding((LinearLayout) rootView, llLabelEditComponentBarRecover, llLabelEditComponentBarRevoke, llLabelEditComponentBarRevokeRecover);
    }
    // Only the two child ids can reach here, since the bar itself is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
