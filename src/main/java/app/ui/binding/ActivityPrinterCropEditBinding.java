/*
 * Binds the crop-edit screen's layout to thirteen typed view references, among them two seek bars,
 * a PrinterEditSketchView and several image buttons. inflate builds the tree from
 * activity_printer_crop_edit and hands its root to bind, and bind can also be called directly on a
 * tree inflated elsewhere. bind fetches every view beneath the root in a fixed order. It builds
 * the binding only if none is missing, and otherwise throws a NullPointerException that names the
 * missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.ilabel.R;

import com.pritarel.ilabel.widget.drawpadview.PrinterEditSketchView;

/**
 * Binding for activity_printer_crop_edit: the binarized photo with threshold and eraser bars.
 */
public final class ActivityPrinterCropEditBinding implements ViewBinding {
  /**
   * Root RelativeLayout returned by getRoot; it is the view passed to bind, cast to this type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout ptCamCropBottomAdjustLayout;

  @NonNull
  public final SeekBar ptCamCropBottomAdjustSb;

  @NonNull
  public final RelativeLayout ptCamCropBottomEraserLayout;

  @NonNull
  public final SeekBar ptCamCropBottomEraserSizeSb;

  @NonNull
  public final ImageView ptCamCropBottomEraserUndo;

  @NonNull
  public final LinearLayout ptCamCropBottomLayout;

  @NonNull
  public final ImageView ptCamCropEditBack;

  @NonNull
  public final ImageView ptCamCropEditBottomAdjust;

  @NonNull
  public final ImageView ptCamCropEditBottomEraser;

  @NonNull
  public final ImageView ptCamCropEditBottomPrint;

  @NonNull
  public final PrinterEditSketchView ptCamCropEditImg;

  @NonNull
  public final ImageView ptCamCropEditTopBack;

  @NonNull
  public final ImageView ptCamCropEditTopDone;

  private ActivityPrinterCropEditBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout ptCamCropBottomAdjustLayout, @NonNull SeekBar ptCamCropBottomAdjustSb, @NonNull RelativeLayout ptCamCropBottomEraserLayout, @NonNull SeekBar ptCamCropBottomEraserSizeSb, @NonNull ImageView ptCamCropBottomEraserUndo, @NonNull LinearLayout ptCamCropBottomLayout, @NonNull ImageView ptCamCropEditBack, @NonNull ImageView ptCamCropEditBottomAdjust, @NonNull ImageView ptCamCropEditBottomEraser, @NonNull ImageView ptCamCropEditBottomPrint, @NonNull PrinterEditSketchView ptCamCropEditImg, @NonNull ImageView ptCamCropEditTopBack, @NonNull ImageView ptCamCropEditTopDone) {
    this.rootView = rootView;
    this.ptCamCropBottomAdjustLayout = ptCamCropBottomAdjustLayout;
    this.ptCamCropBottomAdjustSb = ptCamCropBottomAdjustSb;
    this.ptCamCropBottomEraserLayout = ptCamCropBottomEraserLayout;
    this.ptCamCropBottomEraserSizeSb = ptCamCropBottomEraserSizeSb;
    this.ptCamCropBottomEraserUndo = ptCamCropBottomEraserUndo;
    this.ptCamCropBottomLayout = ptCamCropBottomLayout;
    this.ptCamCropEditBack = ptCamCropEditBack;
    this.ptCamCropEditBottomAdjust = ptCamCropEditBottomAdjust;
    this.ptCamCropEditBottomEraser = ptCamCropEditBottomEraser;
    this.ptCamCropEditBottomPrint = ptCamCropEditBottomPrint;
    this.ptCamCropEditImg = ptCamCropEditImg;
    this.ptCamCropEditTopBack = ptCamCropEditTopBack;
    this.ptCamCropEditTopDone = ptCamCropEditTopDone;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrinterCropEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attaching, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrinterCropEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false leaves attaching to the next step; a non-null parent still supplies layout
    // parameters for the root.
    View root = inflater.inflate(R.layout.activity_printer_crop_edit, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrinterCropEditBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so after a break it is the id of the view that was not
    // found.
    int id;
    // Breaking out of this labeled block skips the return and lands on the exception code, so one
    // throw serves all thirteen checks.
    missingId: {
      id = R.id.pt_cam_crop_bottom_adjust_layout;
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // and returns null when nothing matches.
      RelativeLayout ptCamCropBottomAdjustLayout = ViewBindings.findChildViewById(rootView, id);
      if (ptCamCropBottomAdjustLayout == null) {
        break missingId;
      }

      id = R.id.pt_cam_crop_bottom_adjust_sb;
      SeekBar ptCamCropBottomAdjustSb = ViewBindings.findChildViewById(rootView, id);
      if (ptCamCropBottomAdjustSb == null) {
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

      // Checks go in alphabetical order of id names. If both pt_cam_crop_bottom_eraser_undo and
      // pt_cam_crop_edit_img are missing, this check fails first and the error names
      // pt_cam_crop_bottom_eraser_undo.
      id = R.id.pt_cam_crop_bottom_eraser_undo;
      ImageView ptCamCropBottomEraserUndo = ViewBindings.findChildViewById(rootView, id);
      if (ptCamCropBottomEraserUndo == null) {
        break missingId;
      }

      id = R.id.pt_cam_crop_bottom_layout;
      LinearLayout ptCamCropBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (ptCamCropBottomLayout == null) {
        break missingId;
      }

      id = R.id.pt_cam_crop_edit_back;
      ImageView ptCamCropEditBack = ViewBindings.findChildViewById(rootView, id);
      if (ptCamCropEditBack == null) {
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
      // A view found under this id that is not a PrinterEditSketchView fails with
      // ClassCastException here, not with the missing-view error.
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

      // Needs the root to be a RelativeLayout; another root type ends in ClassCastException.
      return new ActivityPrinterCropEditBinding((RelativeLayout) rootView, ptCamCropBottomAdjustLayout, ptCamCropBottomAdjustSb, ptCamCropBottomEraserLayout, ptCamCropBottomEraserSizeSb, ptCamCropBottomEraserUndo, ptCamCropBottomLayout, ptCamCropEditBack, ptCamCropEditBottomAdjust, ptCamCropEditBottomEraser, ptCamCropEditBottomPrint, ptCamCropEditImg, ptCamCropEditTopBack, ptCamCropEditTopDone);
    }
    // Turns the saved id into its package:type/entry form so the message shows the resource name,
    // not a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is used for every missing view, whichever type that view has.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
