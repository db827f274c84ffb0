/*
 * Gives the add-device screen typed access to thirteen views of activity_add_device, among them
 * three card views, three linear layouts, the device RecyclerView, a SmartRefreshLayout and a
 * TitleBar. Callers either inflate the layout or bind an already inflated tree, and both paths end
 * in bind. bind looks each view up beneath the root and builds the binding only when all thirteen
 * are present. Any absent view aborts with a NullPointerException carrying that view's resource
 * name, so a returned binding never holds a null field.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.pritarel.ilabel.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding for activity_add_device: the printer search states (searching, none found,
     found list) and the permission card.
 */
public final class ActivityAddDeviceBinding implements ViewBinding {
  /**
   * The view bind was given, kept private and handed out by getRoot as the layout's top-level
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvAddDeviceBleManual;

  @NonNull
  public final CardView cvAddDeviceBlePermission;

  @NonNull
  public final CardView cvAddDeviceBleRescan;

  @NonNull
  public final ImageView ivAddDeviceBleSearching;

  @NonNull
  public final LinearLayout llAddDeviceBleNone;

  @NonNull
  public final LinearLayout llAddDeviceBleSearch;

  @NonNull
  public final LinearLayout llAddDeviceBleShow;

  @NonNull
  public final RecyclerView rlAddDeviceBleShow;

  @NonNull
  public final SmartRefreshLayout srlAddDevice;

  @NonNull
  public final TitleBar tbAddDevice;

  @NonNull
  public final TextView tvAddDeviceBleNone;

  @NonNull
  public final TextView tvAddDeviceBleRescan;

  @NonNull
  public final TextView tvAddDeviceBleScanning;

  /**
   * Private, so bind is the only way to get an instance, and bind calls this only after every
   * lookup has returned a view.
   */
  private ActivityAddDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cvAddDeviceBleManual, @NonNull CardView cvAddDeviceBlePermission,
          @NonNull CardView cvAddDeviceBleRescan, @NonNull ImageView ivAddDeviceBleSearching,
              @NonNull LinearLayout llAddDeviceBleNone, @NonNull LinearLayout llAddDeviceBleSearch,
                  @NonNull LinearLayout llAddDeviceBleShow,
                      @NonNull RecyclerView rlAddDeviceBleShow,
                          @NonNull SmartRefreshLayout srlAddDevice, @NonNull TitleBar tbAddDevice,
                              @NonNull TextView tvAddDeviceBleNone,
                                  @NonNull TextView tvAddDeviceBleRescan,
                                      @NonNull TextView tvAddDeviceBleScanning) {
    this.rootView = rootView;
    this.cvAddDeviceBleManual = cvAddDeviceBleManual;
    this.cvAddDeviceBlePermission = cvAddDeviceBlePermission;
    this.cvAddDeviceBleRescan = cvAddDeviceBleRescan;
    this.ivAddDeviceBleSearching = ivAddDeviceBleSearching;
    this.llAddDeviceBleNone = llAddDeviceBleNone;
    this.llAddDeviceBleSearch = llAddDeviceBleSearch;
    this.llAddDeviceBleShow = llAddDeviceBleShow;
    this.rlAddDeviceBleShow = rlAddDeviceBleShow;
    this.srlAddDevice = srlAddDevice;
    this.tbAddDevice = tbAddDevice;
    this.tvAddDeviceBleNone = tvAddDeviceBleNone;
    this.tvAddDeviceBleRescan = tvAddDeviceBleRescan;
    this.tvAddDeviceBleScanning = tvAddDeviceBleScanning;
  }

  /**
   * Narrows ViewBinding's return type, so callers get a LinearLayout without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and stays detached until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed to the inflater is always false here; a non-null parent only lends
    // layout parameters to the root, and attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_add_device, parent, false);
    if (attachToParent) {
      // Runs before bind, so if a view is missing the root is already in the parent when the
      // exception is thrown; a true flag with a null parent fails at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddDeviceBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that the error names the first missing view.
    int id;
    missingId: {
      // Lookups go in the alphabetical order of the ids, cv_ first and tv_ last, and the first
      // null decides which name the error shows.
      id = R.id.cv_add_device_ble_manual;
      CardView cvAddDeviceBleManual = ViewBindings.findChildViewById(rootView, id);
      if (cvAddDeviceBleManual == null) {
        break missingId;
      }

      id = R.id.cv_add_device_ble_permission;
      CardView cvAddDeviceBlePermission = ViewBindings.findChildViewById(rootView, id);
      if (cvAddDeviceBlePermission == null) {
        break missingId;
      }

      id = R.id.cv_add_device_ble_rescan;
      CardView cvAddDeviceBleRescan = ViewBindings.findChildViewById(rootView, id);
      if (cvAddDeviceBleRescan == null) {
        break missingId;
      }

      id = R.id.iv_add_device_ble_searching;
      ImageView ivAddDeviceBleSearching = ViewBindings.findChildViewById(rootView, id);
      if (ivAddDeviceBleSearching == null) {
        break missingId;
      }

      id = R.id.ll_add_device_ble_none;
      LinearLayout llAddDeviceBleNone = ViewBindings.findChildViewById(rootView, id);
      if (llAddDeviceBleNone == null) {
        break missingId;
      }

      id = R.id.ll_add_device_ble_search;
      LinearLayout llAddDeviceBleSearch = ViewBindings.findChildViewById(rootView, id);
      if (llAddDeviceBleSearch == null) {
        break missingId;
      }

      id = R.id.ll_add_device_ble_show;
      LinearLayout llAddDeviceBleShow = ViewBindings.findChildViewById(rootView, id);
      if (llAddDeviceBleShow == null) {
        break missingId;
      }

      id = R.id.rl_add_device_ble_show;
      RecyclerView rlAddDeviceBleShow = ViewBindings.findChildViewById(rootView, id);
      if (rlAddDeviceBleShow == null) {
        break missingId;
      }

      id = R.id.srl_add_device;
      // The result type is inferred from the variable, so a view with this id but another class
      // fails with ClassCastException at this assignment rather than with the missing-view error.
      SmartRefreshLayout srlAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (srlAddDevice == null) {
        break missingId;
      }

      id = R.id.tb_add_device;
      TitleBar tbAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (tbAddDevice == null) {
        break missingId;
      }

      id = R.id.tv_add_device_ble_none;
      TextView tvAddDeviceBleNone = ViewBindings.findChildViewById(rootView, id);
      if (tvAddDeviceBleNone == null) {
        break missingId;
      }

      id = R.id.tv_add_device_ble_rescan;
      TextView tvAddDeviceBleRescan = ViewBindings.findChildViewById(rootView, id);
      if (tvAddDeviceBleRescan == null) {
        break missingId;
      }

      // For example, if only tv_add_device_ble_scanning is missing, the twelve earlier checks
      // pass, this one breaks, and the message ends with this id's name.
      id = R.id.tv_add_device_ble_scanning;
      TextView tvAddDeviceBleScanning = ViewBindings.findChildViewById(rootView, id);
      if (tvAddDeviceBleScanning == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the cast requires the layout's root to
      // be a LinearLayout.
      return new ActivityAddDeviceBinding((LinearLayout) rootView, cvAddDeviceBleManual,
          cvAddDeviceBlePermission, cvAddDeviceBleRescan, ivAddDeviceBleSearching,
              llAddDeviceBleNone, llAddDeviceBleSearch, llAddDeviceBleShow, rlAddDeviceBleShow,
                  srlAddDevice, tbAddDevice, tvAddDeviceBleNone, tvAddDeviceBleRescan,
                      tvAddDeviceBleScanning);
    }
    // id still holds the id of the lookup that failed, and getResourceName turns it into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
