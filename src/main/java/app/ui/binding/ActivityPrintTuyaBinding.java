/*
 * Inflates a FrameLayout-rooted layout and binds nine of its descendant views into final fields,
 * among them a SketchpadView and two radio buttons with their RadioGroup. Both inflate overloads
 * end in bind. bind looks up each child by id in field order and either builds the object or
 * throws an exception naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.widget.drawpadview.SketchpadView;

/**
 * Built only inside bind; each field is assigned once and stays fixed for the object's life.
 */
public final class ActivityPrintTuyaBinding implements ViewBinding {
  /**
   * The root that bind casts to FrameLayout; a root of any other type makes that cast throw once
   * all nine lookups have succeeded.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView printTuyaAddColorImage;

  @NonNull
  public final ImageView printTuyaDismissImage;

  @NonNull
  public final ImageView printTuyaEraserImg;

  @NonNull
  public final RadioButton printTuyaFun1;

  @NonNull
  public final RadioButton printTuyaFun2;

  @NonNull
  public final RadioGroup printTuyaFunRgs;

  @NonNull
  public final SketchpadView printTuyaImage;

  @NonNull
  public final ImageView printTuyaOkBtImg;

  @NonNull
  public final ImageView printTuyaUndoImage;

  /**
   * Argument order matches the field order and the order of the lookups in bind.
   */
  private ActivityPrintTuyaBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView printTuyaAddColorImage, @NonNull ImageView printTuyaDismissImage,
      @NonNull ImageView printTuyaEraserImg, @NonNull RadioButton printTuyaFun1,
      @NonNull RadioButton printTuyaFun2, @NonNull RadioGroup printTuyaFunRgs,
      @NonNull SketchpadView printTuyaImage, @NonNull ImageView printTuyaOkBtImg,
      @NonNull ImageView printTuyaUndoImage) {
    this.rootView = rootView;
    this.printTuyaAddColorImage = printTuyaAddColorImage;
    this.printTuyaDismissImage = printTuyaDismissImage;
    this.printTuyaEraserImg = printTuyaEraserImg;
    this.printTuyaFun1 = printTuyaFun1;
    this.printTuyaFun2 = printTuyaFun2;
    this.printTuyaFunRgs = printTuyaFunRgs;
    this.printTuyaImage = printTuyaImage;
    this.printTuyaOkBtImg = printTuyaOkBtImg;
    this.printTuyaUndoImage = printTuyaUndoImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrintTuyaBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is created detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrintTuyaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added afterwards, so bind receives the inflated root itself rather
    // than the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.activity_print_ctbg_tu_ya, parent, false);
    // attachToParent set to true needs a non-null parent for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrintTuyaBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // Setting id before each lookup keeps the error message tied to the view whose lookup
      // failed.
      id = R.id.print_tuya_add_color_image;
      ImageView printTuyaAddColorImage = ViewBindings.findChildViewById(rootView, id);
      if (printTuyaAddColorImage == null) {
        break missingId;
      }

      id = R.id.print_tuya_dismiss_image;
      ImageView printTuyaDismissImage = ViewBindings.findChildViewById(rootView, id);
      if (printTuyaDismissImage == null) {
        break missingId;
      }

      id = R.id.print_tuya_eraser_img;
      ImageView printTuyaEraserImg = ViewBindings.findChildViewById(rootView, id);
      if (printTuyaEraserImg == null) {
        break missingId;
      }

      id = R.id.print_tuya_fun1;
      RadioButton printTuyaFun1 = ViewBindings.findChildViewById(rootView, id);
      if (printTuyaFun1 == null) {
        break missingId;
      }

      id = R.id.print_tuya_fun2;
      RadioButton printTuyaFun2 = ViewBindings.findChildViewById(rootView, id);
      if (printTuyaFun2 == null) {
        break missingId;
      }

      id = R.id.print_tuya_fun_rgs;
      RadioGroup printTuyaFunRgs = ViewBindings.findChildViewById(rootView, id);
      if (printTuyaFunRgs == null) {
        break missingId;
      }

      id = R.id.print_tuya_image;
      // Example: the SketchpadView is the seventh lookup; if it is absent, the six before it
      // succeed and the exception names print_tuya_image.
      SketchpadView printTuyaImage = ViewBindings.findChildViewById(rootView, id);
      if (printTuyaImage == null) {
        break missingId;
      }

      id = R.id.print_tuya_ok_bt_img;
      ImageView printTuyaOkBtImg = ViewBindings.findChildViewById(rootView, id);
      if (printTuyaOkBtImg == null) {
        break missingId;
      }

      id = R.id.print_tuya_undo_image;
      ImageView printTuyaUndoImage = ViewBindings.findChildViewById(rootView, id);
      if (printTuyaUndoImage == null) {
        break missingId;
      }

      // Reached only once all nine lookups succeed.
      return new ActivityPrintTuyaBinding((FrameLayout) rootView, printTuyaAddColorImage,
          printTuyaDismissImage, printTuyaEraserImg, printTuyaFun1, printTuyaFun2, printTuyaFunRgs,
          printTuyaImage, printTuyaOkBtImg, printTuyaUndoImage);
    }
    // getResourceName turns the int id back into a readable package:id/name string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
