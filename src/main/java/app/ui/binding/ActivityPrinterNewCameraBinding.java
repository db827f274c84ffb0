/*
 * Binds the views of the activity_printer_new_camera layout: a FrameLayout root with a capture
 * button, an AutoFitTextureView, an AnimationImageView and three image views. inflate builds the
 * layout and forwards its root to bind, which looks up all six children in declaration order. It
 * constructs the binding only if none is missing. A missing child stops the search at once and
 * produces a NullPointerException carrying that child's resource name, so later IDs are not
 * checked.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.widget.cameranew.AnimationImageView;
import com.pritarel.ilabel.widget.cameranew.AutoFitTextureView;

/**
 * Binding 类。
 *
 * <p>此类为 {@link R.layout#activity_printer_new_camera} 布局文件提供视图绑定，为布局中的视图创建直接引用，
 * 便于在代码中访问视图组件，而无需调用 {@link View#findViewById(int)}。</p>
 */


public final class ActivityPrinterNewCameraBinding implements ViewBinding {
  /**
   * The same object bind received, cast to FrameLayout; getRoot returns it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btTakePic;

  /**
   * Keeps the AutoFitTextureView type rather than a plain view type, so its own methods are
   * callable without a cast.
   */
  @NonNull
  public final AutoFitTextureView csvTakePic;

  @NonNull
  public final AnimationImageView imgFocus;

  @NonNull
  public final ImageView ivCameraOpenAlbum;

  @NonNull
  public final ImageView ivLightSwitch;

  @NonNull
  public final ImageView ivTakePicBack;

  /**
   * Private, so bind is the only way to get an instance, and every instance has all six children
   * present.
   */
  private ActivityPrinterNewCameraBinding(@NonNull FrameLayout rootView, @NonNull Button btTakePic,
      @NonNull AutoFitTextureView csvTakePic, @NonNull AnimationImageView imgFocus,
      @NonNull ImageView ivCameraOpenAlbum, @NonNull ImageView ivLightSwitch,
      @NonNull ImageView ivTakePicBack) {
    this.rootView = rootView;
    this.btTakePic = btTakePic;
    this.csvTakePic = csvTakePic;
    this.imgFocus = imgFocus;
    this.ivCameraOpenAlbum = ivCameraOpenAlbum;
    this.ivLightSwitch = ivLightSwitch;
    this.ivTakePicBack = ivTakePicBack;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrinterNewCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrinterNewCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false in every case, so the inflater returns the layout's root and not
    // parent. Attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_printer_new_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run below rootView in field order. For example, with both the button and the focus
   * view missing, the message names bt_take_pic, because that lookup comes first.
   */
  @NonNull
  public static ActivityPrinterNewCameraBinding bind(@NonNull View rootView) {
    // 依次查找必需的子视图，任一缺失则跳出并抛出带资源名的异常
    int id;
    missingId: {
      id = R.id.bt_take_pic;
      Button btTakePic = ViewBindings.findChildViewById(rootView, id);
      if (btTakePic == null) {
        break missingId;
      }

      id = R.id.csv_take_pic;
      AutoFitTextureView csvTakePic = ViewBindings.findChildViewById(rootView, id);
      if (csvTakePic == null) {
        break missingId;
      }

      id = R.id.img_focus;
      AnimationImageView imgFocus = ViewBindings.findChildViewById(rootView, id);
      if (imgFocus == null) {
        break missingId;
      }

      id = R.id.iv_camera_open_album;
      ImageView ivCameraOpenAlbum = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraOpenAlbum == null) {
        break missingId;
      }

      id = R.id.iv_light_switch;
      ImageView ivLightSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivLightSwitch == null) {
        break missingId;
      }

      id = R.id.iv_take_pic_back;
      ImageView ivTakePicBack = ViewBindings.findChildViewById(rootView, id);
      if (ivTakePicBack == null) {
        break missingId;
      }

      // The FrameLayout cast is the last step and throws ClassCastException when the root has
      // another type.
      return new ActivityPrinterNewCameraBinding((FrameLayout) rootView, btTakePic, csvTakePic,
          imgFocus, ivCameraOpenAlbum, ivLightSwitch, ivTakePicBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the package-qualified resource name of the ID
    // still held in id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
