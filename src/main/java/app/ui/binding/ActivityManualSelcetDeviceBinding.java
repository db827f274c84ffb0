/*
 * Binds the manual device-selection layout, whose root is a LinearLayout, to typed fields for a
 * card, a list, a title bar and a text view. inflate creates the view tree and hands it to bind,
 * which finds each child by id and throws on the first one that is absent. Unlike the other
 * fields, llAddDeviceRoot is the root view itself, so it and getRoot() return the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.pritarel.ilabel.R;

public final class ActivityManualSelcetDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvManualAddConfirm;

  @NonNull
  public final LinearLayout llAddDeviceRoot;

  @NonNull
  public final RecyclerView rlManualAddDevice;

  @NonNull
  public final TitleBar tbManualAddDevice;

  @NonNull
  public final TextView tvManualAddConfirm;

  private ActivityManualSelcetDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cvManualAddConfirm, @NonNull LinearLayout llAddDeviceRoot,
      @NonNull RecyclerView rlManualAddDevice, @NonNull TitleBar tbManualAddDevice,
      @NonNull TextView tvManualAddConfirm) {
    this.rootView = rootView;
    this.cvManualAddConfirm = cvManualAddConfirm;
    this.llAddDeviceRoot = llAddDeviceRoot;
    this.rlManualAddDevice = rlManualAddDevice;
    this.tbManualAddDevice = tbManualAddDevice;
    this.tvManualAddConfirm = tvManualAddConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityManualSelcetDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManualSelcetDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout root rather than parent. Attaching,
    // when asked for, is done separately by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_manual_selcet_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManualSelcetDeviceBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Only the first missing view in this lookup order is reported, because each failure leaves
    // the block with id still set to that view.
    missingId: {
      id = R.id.cv_manual_add_confirm;
      CardView cvManualAddConfirm = ViewBindings.findChildViewById(rootView, id);
      if (cvManualAddConfirm == null) {
        break missingId;
      }

      // The root is taken by a cast rather than looked up, since findChildViewById only searches
      // below the root and would never match the root's own id. A root that is not a LinearLayout
      // throws ClassCastException here, before the remaining lookups run.
      LinearLayout llAddDeviceRoot = (LinearLayout) rootView;

      id = R.id.rl_manual_add_device;
      RecyclerView rlManualAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (rlManualAddDevice == null) {
        break missingId;
      }

      id = R.id.tb_manual_add_device;
      TitleBar tbManualAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (tbManualAddDevice == null) {
        break missingId;
      }

      id = R.id.tv_manual_add_confirm;
      TextView tvManualAddConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvManualAddConfirm == null) {
        break missingId;
      }

      return new ActivityManualSelcetDeviceBinding((LinearLayout) rootView, cvManualAddConfirm,
          llAddDeviceRoot, rlManualAddDevice, tbManualAddDevice, tvManualAddConfirm);
    }
    // For example, if the title bar is missing, id still holds R.id.tb_manual_add_device and the
    // message ends with id/tb_manual_add_device.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
