/*
 * Binds the pop_pt_ota_update layout: a CardView root containing a nested CardView, a title image,
 * a ProgressBar and two text views. Both inflate overloads end in bind, which resolves the five
 * children by id in order. bind then either builds the binding or throws NullPointerException
 * naming the first missing child. The binding only holds references and sets no progress or text
 * itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.ilabel.R;

public final class PopPtOtaUpdateBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * This nested CardView is a separate view from the root, even though both have type CardView,
   * because the lookup only searches below the root.
   */
  @NonNull
  public final CardView cdPopOtaUpdateDone;

  @NonNull
  public final ImageView ivPopOtaUpdateTitle;

  @NonNull
  public final ProgressBar pbPopOtaUpdate;

  @NonNull
  public final TextView tvPopOtaUpdateDone;

  @NonNull
  public final TextView tvPopOtaUpdateMsg;

  private PopPtOtaUpdateBinding(@NonNull CardView rootView,
      @NonNull CardView cdPopOtaUpdateDone, @NonNull ImageView ivPopOtaUpdateTitle,
      @NonNull ProgressBar pbPopOtaUpdate, @NonNull TextView tvPopOtaUpdateDone,
      @NonNull TextView tvPopOtaUpdateMsg) {
    this.rootView = rootView;
    this.cdPopOtaUpdateDone = cdPopOtaUpdateDone;
    this.ivPopOtaUpdateTitle = ivPopOtaUpdateTitle;
    this.pbPopOtaUpdate = pbPopOtaUpdate;
    this.tvPopOtaUpdateDone = tvPopOtaUpdateDone;
    this.tvPopOtaUpdateMsg = tvPopOtaUpdateMsg;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopPtOtaUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopPtOtaUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value the layout root; attaching is a separate addView
    // step that needs a non-null parent.
    View root = inflater.inflate(R.layout.pop_pt_ota_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopPtOtaUpdateBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // For example, if pb_pop_ota_update is missing, the first two lookups succeed, id keeps
    // R.id.pb_pop_ota_update, and that name appears in the exception.
    missingId: {
      id = R.id.cd_pop_ota_update_done;
      CardView cdPopOtaUpdateDone = ViewBindings.findChildViewById(rootView, id);
      if (cdPopOtaUpdateDone == null) {
        break missingId;
      }

      id = R.id.iv_pop_ota_update_title;
      ImageView ivPopOtaUpdateTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivPopOtaUpdateTitle == null) {
        break missingId;
      }

      id = R.id.pb_pop_ota_update;
      ProgressBar pbPopOtaUpdate = ViewBindings.findChildViewById(rootView, id);
      if (pbPopOtaUpdate == null) {
        break missingId;
      }

      id = R.id.tv_pop_ota_update_done;
      TextView tvPopOtaUpdateDone = ViewBindings.findChildViewById(rootView, id);
      if (tvPopOtaUpdateDone == null) {
        break missingId;
      }

      id = R.id.tv_pop_ota_update_msg;
      TextView tvPopOtaUpdateMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvPopOtaUpdateMsg == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CardView; otherwise it throws
      // ClassCastException.
      return new PopPtOtaUpdateBinding((CardView) rootView, cdPopOtaUpdateDone, ivPopOtaUpdateTitle,
          pbPopOtaUpdate, tvPopOtaUpdateDone, tvPopOtaUpdateMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that drops or renames one of these ids therefore fails when bind runs, not later
    // when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
