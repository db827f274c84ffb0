/*
 * Binds the scan-result dialog layout to typed fields: an image view, a SwitchMultiButton and
 * three text views under a FrameLayout root. Either inflate overload inflates the layout and
 * passes its root to bind. bind looks up the five children by id in a fixed order and builds the
 * binding only when all are present. Otherwise it throws with the resource name of the first one
 * missing.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.ilabel.R;

import lib.kingja.switchbutton.SwitchMultiButton;

public final class DialogLabelEditScanResultBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivResultTypeCode;

  @NonNull
  public final SwitchMultiButton smbResultType;

  @NonNull
  public final TextView tvResultCancel;

  @NonNull
  public final TextView tvResultConfirm;

  @NonNull
  public final TextView tvResultTypeText;

  /**
   * The constructor is private so every instance comes from bind, which has already checked each
   * view for null.
   */
  private DialogLabelEditScanResultBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivResultTypeCode, @NonNull SwitchMultiButton smbResultType,
      @NonNull TextView tvResultCancel, @NonNull TextView tvResultConfirm,
      @NonNull TextView tvResultTypeText) {
    this.rootView = rootView;
    this.ivResultTypeCode = ivResultTypeCode;
    this.smbResultType = smbResultType;
    this.tvResultCancel = tvResultCancel;
    this.tvResultConfirm = tvResultConfirm;
    this.tvResultTypeText = tvResultTypeText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLabelEditScanResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; when it is true, addView is called on
   * parent.
   */
  @NonNull
  public static DialogLabelEditScanResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the returned view the layout root, not parent, so bind receives the
    // right tree.
    View root = inflater.inflate(R.layout.dialog_label_edit_scan_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLabelEditScanResultBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // For example, if smb_result_type is missing, only iv_result_type_code has been found, and id
    // holds R.id.smb_result_type when the block is left.
    missingId: {
      id = R.id.iv_result_type_code;
      ImageView ivResultTypeCode = ViewBindings.findChildViewById(rootView, id);
      if (ivResultTypeCode == null) {
        break missingId;
      }

      id = R.id.smb_result_type;
      // The lookup's generic type is taken from this variable, so a view with this id that is not
      // a SwitchMultiButton fails with ClassCastException rather than returning null.
      SwitchMultiButton smbResultType = ViewBindings.findChildViewById(rootView, id);
      if (smbResultType == null) {
        break missingId;
      }

      id = R.id.tv_result_cancel;
      TextView tvResultCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvResultCancel == null) {
        break missingId;
      }

      id = R.id.tv_result_confirm;
      TextView tvResultConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvResultConfirm == null) {
        break missingId;
      }

      id = R.id.tv_result_type_text;
      TextView tvResultTypeText = ViewBindings.findChildViewById(rootView, id);
      if (tvResultTypeText == null) {
        break missingId;
      }

      return new DialogLabelEditScanResultBinding((FrameLayout) rootView, ivResultTypeCode,
          smbResultType, tvResultCancel, tvResultConfirm, tvResultTypeText);
    }
    // getResourceName turns the numeric id into its full name so the exception message names the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
