/*
 * Binds the layout R.layout.activity_printer_camera_img_crop to 20 typed child views under a
 * FrameLayout root. The inflate overloads create the tree and pass it to bind, which looks up
 * every child by id in a fixed order, stops at the first absent one and reports it, and otherwise
 * hands all of them to the private constructor. The fields are final and set once, so a binding
 * always points at the tree it was built from; inflating again needs a new binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.widget.drawpadview.PrinterEditSketchView;
import com.pritarel.ilabel.widget.printeredit.crop.CropImageView;

public final class ActivityPrinterCameraImgCropBinding implements ViewBinding {
  /**
   * Kept private; callers reach it through getRoot, which returns it already typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declared as the project's CropImageView, so the layout must use that class under
   * ci_pt_camera_crop_done or the assignment in bind fails with a cast error.
   */
  @NonNull
  public final CropImageView ciPtCameraCropDone;

  @NonNull
  public final ImageView ivPtCameraCropBack;

  @NonNull
  public final ImageView ivPtCameraCropColor;

  @NonNull
  public final ImageView ivPtCameraCropRotate;

  @NonNull
  public final RelativeLayout ptCamCropBottomAdjustLayout;

  @NonNull
  public final SeekBar ptCamCropBottomAdjustSb;

  @NonNull
  public final TextView ptCamCropBottomColorAll;

  @NonNull
  public final TextView ptCamCropBottomColorBlue;

  @NonNull
  public final RelativeLayout ptCamCropBottomColorLayout;

  @NonNull
  public final TextView ptCamCropBottomColorRed;

  @NonNull
  public final RelativeLayout ptCamCropBottomEraserLayout;

  @NonNull
  public final SeekBar ptCamCropBottomEraserSizeSb;

  @NonNull
  public final ImageView ptCamCropBottomEraserUndo;

  @NonNull
  public final LinearLayout ptCamCropBottomLayout;

  @NonNull
  public final ImageView ptCamCropEditBottomAdjust;

  @NonNull
  public final ImageView ptCamCropEditBottomEraser;

  @NonNull
  public final ImageView ptCamCropEditBottomPrint;

  /**
   * Declared as PrinterEditSketchView; bind's lookup casts to this type, so the layout entry for
   * pt_cam_crop_edit_img must be that class or a subclass.
   */
  @NonNull
  public final PrinterEditSketchView ptCamCropEditImg;

  @NonNull
  public final ImageView ptCamCropEditTopBack;

  @NonNull
  public final ImageView ptCamCropEditTopDone;

  /**
   * Parameters arrive in the order bind passes them. Nine are ImageViews, three TextViews, three
   * RelativeLayouts and two SeekBars, so swapping two neighbours of the same type would still
   * compile and silently wire the wrong view.
   */
  private ActivityPrinterCameraImgCropBinding(@NonNull FrameLayout rootView,
      @NonNull CropImageView ciPtCameraCropDone, @NonNull ImageView ivPtCameraCropBack,
      @NonNull ImageView ivPtCameraCropColor, @NonNull ImageView ivPtCameraCropRotate,
      @NonNull RelativeLayout ptCamCropBottomAdjustLayout,
      @NonNull SeekBar ptCamCropBottomAdjustSb, @NonNull TextView ptCamCropBottomColorAll,
      @NonNull TextView ptCamCropBottomColorBlue,
      @NonNull RelativeLayout ptCamCropBottomColorLayout,
      @NonNull TextView ptCamCropBottomColorRed,
      @NonNull RelativeLayout ptCamCropBottomEraserLayout,
      @NonNull SeekBar ptCamCropBottomEraserSizeSb, @NonNull ImageView ptCamCropBottomEraserUndo,
      @NonNull LinearLayout ptCamCropBottomLayout, @NonNull ImageView ptCamCropEditBottomAdjust,
      @NonNull ImageView ptCamCropEditBottomEraser, @NonNull ImageView ptCamCropEditBottomPrint,
      @NonNull PrinterEditSketchView ptCamCropEditImg, @NonNull ImageView ptCamCropEditTopBack,
      @NonNull ImageView ptCamCropEditTopDone) {
    this.rootView = rootView;
    this.ciPtCameraCropDone = ciPtCameraCropDone;
    this.ivPtCameraCropBack = ivPtCameraCropBack;
    this.ivPtCameraCropColor = ivPtCameraCropColor;
    this.ivPtCameraCropRotate = ivPtCameraCropRotate;
    this.ptCamCropBottomAdjustLayout = ptCamCropBottomAdjustLayout;
    this.ptCamCropBottomAdjustSb = ptCamCropBottomAdjustSb;
    this.ptCamCropBottomColorAll = ptCamCropBottomColorAll;
    this.ptCamCropBottomColorBlue = ptCamCropBottomColorBlue;
    this.ptCamCropBottomColorLayout = ptCamCropBottomColorLayout;
    this.ptCamCropBottomColorRed = ptCamCropBottomColorRed;
    this.ptCamCropBottomEraserLayout = ptCamCropBottomEraserLayout;
    this.ptCamCropBottomEraserSizeSb = ptCamCropBottomEraserSizeSb;
    this.ptCamCropBottomEraserUndo = ptCamCropBottomEraserUndo;
    this.ptCamCropBottomLayout = ptCamCropBottomLayout;
    this.ptCamCropEditBottomAdjust = ptCamCropEditBottomAdjust;
    this.ptCamCropEditBottomEraser = ptCamCropEditBottomEraser;
    this.ptCamCropEditBottomPrint = ptCamCropEditBottomPrint;
    this.ptCamCropEditImg = ptCamCropEditImg;
    this.ptCamCropEditTopBack = ptCamCropEditTopBack;
    this.ptCamCropEditTopDone = ptCamCropEditTopDone;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrinterCameraImgCropBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrinterCameraImgCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while false blocks the automatic attach; the manual
    // addView then needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_printer_camera_img_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrinterCameraImgCropBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing child can be reported by name.
    int id;
    // Any failed lookup breaks out of this labelled block past the return, leaving id set to the
    // id that was not found.
    missingId: {
      // Lookups run in this fixed order, so when several ids are missing only the first in the
      // order is reported, starting with ci_pt_camera_crop_done.
      id = R.id.ci_pt_camera_crop_done;
      // findChildViewById is generic, so its result is cast to the declared type on assignment; a
      // view of the wrong class under this id throws ClassCastException here instead of the
      // missing-view error below.
      CropImageView ciPtCameraCropDone = ViewBindings.findChildViewById(rootView, id);
      if (ciPtCameraCropDone == null) {
        break missingId;
      }

      id = R.id.iv_pt_camera_crop_back;
      ImageView ivPtCameraCropBack = ViewBindings.findChildViewById(rootView, id);
      if (ivPtCameraCropBack == null) {
        break missingId;
      }

      id = R.id.iv_pt_camera_crop_color;
      ImageView ivPtCameraCropColor = ViewBindings.findChildViewById(rootView, id);
      if (ivPtCameraCropColor == null) {
        break missingId;
      }

      id = R.id.iv_pt_camera_crop_rotate;
      ImageView ivPtCameraCropRotate = ViewBindings.findChildViewById(rootView, id);
      if (ivPtCameraCropRotate == null) {
        break missingId;
      }

      id = R.id.pt_cam_crop_bottom_adjust_layout;
      RelativeLayout ptCamCropBottomAdjustLayout = ViewBindings.findChildViewById(rootView, id);
      if (ptCamCropBottomAdjustLayout == null) {
        break missingId;
      }

      id = R.id.pt_cam_crop_bottom_adjust_sb;
      SeekBar ptCamCropBottomAdjustSb = ViewBindings.findChildViewById(rootView, id);
      if (ptCamCropBottomAdjustSb == null) {
        break missingId;
      }

      id = R.id.pt_cam_crop_bottom_color_all;
      TextView ptCamCropBottomColorAll = ViewBindings.findChildViewById(rootView, id);
      if (ptCamCropBottomColorAll == null) {
        break missingId;
      }

      id = R.id.pt_cam_crop_bottom_color_blue;
      TextView ptCamCropBottomColorBlue = ViewBindings.findChildViewById(rootView, id);
      if (ptCamCropBottomColorBlue == null) {
        break missingId;
      }

      id = R.id.pt_cam_crop_bottom_color_layout;
      RelativeLayout ptCamCropBottomColorLayout = ViewBindings.findChildViewById(rootView, id);
      if (ptCamCropBottomColorLayout == null) {
        break missingId;
      }

      id = R.id.pt_cam_crop_bottom_color_red;
      TextView ptCamCropBottomColorRed = ViewBindings.findChildViewById(rootView, id);
      if (ptCamCropBottomColorRed == null) {
        break missingId;
      }

      id = R.id.pt_cam_crop_bottom_eraser_layout;
      RelativeLayout ptCamCropBottomEraserLayout = ViewBindings.findChildViewById(rootView, id);
      if (ptCamCropBottomEraserLayout == null) {
        break missingId;
      }

      id = R.id.pt_cam_crop_bottom_eraser_size_sb;
      SeekBar ptCamCropBottomEraserSizeSb = ViewBindings.findChildViewById(rootView, id);
      if (ptCamCropBottomEraserSizeSb == null) {
        break missingId;
      }

      id = R.id.pt_cam_crop_bottom_eraser_undo;
      ImageView ptCamCropBottomEraserUndo = ViewBindings.findChildViewById(rootView, id);
      if (ptCamCropBottomEraserUndo == null) {
        break missingId;
      }

      // This child is a LinearLayout while the root is a FrameLayout, so the two roots cannot be
      // mixed up by type.
      id = R.id.pt_cam_crop_bottom_layout;
      LinearLayout ptCamCropBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (ptCamCropBottomLayout == null) {
        break missingId;
      }

      id = R.id.pt_cam_crop_edit_bottom_adjust;
      ImageView ptCamCropEditBottomAdjust = ViewBindings.findChildViewById(rootView, id);
      if (ptCamCropEditBottomAdjust == null) {
        break missingId;
      }

      id = R.id.pt_cam_crop_edit_bottom_eraser;
      ImageView ptCamCropEditBottomEraser = ViewBindings.findChildViewById(rootView, id);
      if (ptCamCropEditBottomEraser == null) {
        break missingId;
      }

      id = R.id.pt_cam_crop_edit_bottom_print;
      ImageView ptCamCropEditBottomPrint = ViewBindings.findChildViewById(rootView, id);
      if (ptCamCropEditBottomPrint == null) {
        break missingId;
      }

      id = R.id.pt_cam_crop_edit_img;
      // The same type check applies to the custom view: a plain ImageView under this id would fail
      // the cast before the null test runs.
      PrinterEditSketchView ptCamCropEditImg = ViewBindings.findChildViewById(rootView, id);
      if (ptCamCropEditImg == null) {
        break missingId;
      }

      id = R.id.pt_cam_crop_edit_top_back;
      ImageView ptCamCropEditTopBack = ViewBindings.findChildViewById(rootView, id);
      if (ptCamCropEditTopBack == null) {
        break missingId;
      }

      id = R.id.pt_cam_crop_edit_top_done;
      ImageView ptCamCropEditTopDone = ViewBindings.findChildViewById(rootView, id);
      if (ptCamCropEditTopDone == null) {
        break missingId;
      }

      // Reached only after all 20 lookups succeed; the FrameLayout cast requires rootView to be
      // this layout's root, or it throws ClassCastException.
      return new ActivityPrinterCameraImgCropBinding((FrameLayout) rootView, ciPtCameraCropDone,
          ivPtCameraCropBack, ivPtCameraCropColor, ivPtCameraCropRotate, ptCamCropBottomAdjustLayout,
          ptCamCropBottomAdjustSb, ptCamCropBottomColorAll, ptCamCropBottomColorBlue,
          ptCamCropBottomColorLayout, ptCamCropBottomColorRed, ptCamCropBottomEraserLayout,
          ptCamCropBottomEraserSizeSb, ptCamCropBottomEraserUndo, ptCamCropBottomLayout,
          ptCamCropEditBottomAdjust, ptCamCropEditBottomEraser, ptCamCropEditBottomPrint,
          ptCamCropEditImg, ptCamCropEditTopBack, ptCamCropEditTopDone);
    }
    // getResourceName turns the numeric id into its full package:type/entry name; for example, a
    // missing eraser undo button is reported with the entry pt_cam_crop_bottom_eraser_undo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
