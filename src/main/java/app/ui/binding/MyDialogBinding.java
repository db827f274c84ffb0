/*
 * Binds the ten named views of the view_my_dialog layout, whose root is a LinearLayout, into one
 * object of public final fields. Callers either inflate the layout with one of the two inflate
 * methods, which end in bind, or pass an already inflated root to bind directly. bind checks the
 * ids one after another in a fixed order and creates the object only when all ten are present, so
 * code that holds a MyDialogBinding can use each field without a null check.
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

public final class MyDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout. It is set from the cast in bind, so a layout whose top
   * element is another type throws ClassCastException there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dialogBts;

  @NonNull
  public final ImageView dialogBtsImg;

  @NonNull
  public final TextView dialogCancelTv;

  @NonNull
  public final ImageView dialogContentDivImg;

  @NonNull
  public final ImageView dialogContentImg;

  @NonNull
  public final TextView dialogContentTv;

  @NonNull
  public final ImageView dialogMiddleTv;

  @NonNull
  public final TextView dialogOkTv;

  @NonNull
  public final ImageView dialogTitleDivImg;

  @NonNull
  public final TextView dialogTitleTv;

  private MyDialogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout dialogBts,
      @NonNull ImageView dialogBtsImg, @NonNull TextView dialogCancelTv,
      @NonNull ImageView dialogContentDivImg, @NonNull ImageView dialogContentImg,
      @NonNull TextView dialogContentTv, @NonNull ImageView dialogMiddleTv,
      @NonNull TextView dialogOkTv, @NonNull ImageView dialogTitleDivImg,
      @NonNull TextView dialogTitleTv) {
    this.rootView = rootView;
    this.dialogBts = dialogBts;
    this.dialogBtsImg = dialogBtsImg;
    this.dialogCancelTv = dialogCancelTv;
    this.dialogContentDivImg = dialogContentDivImg;
    this.dialogContentImg = dialogContentImg;
    this.dialogContentTv = dialogContentTv;
    this.dialogMiddleTv = dialogMiddleTv;
    this.dialogOkTv = dialogOkTv;
    this.dialogTitleDivImg = dialogTitleDivImg;
    this.dialogTitleTv = dialogTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent, the inflater uses it to create fitting layout params for the root.
    // attachToRoot stays false in every case.
    View root = inflater.inflate(R.layout.view_my_dialog, parent, false);
    if (attachToParent) {
      // The root is added here rather than by the inflater, because an inflate call that attaches
      // returns the parent. Adding it by hand lets bind always receive the layout root itself. A
      // null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.dialog_bts;
      // Each lookup sets id before searching, so a break leaves id naming the view that was just
      // searched for and not found.
      LinearLayout dialogBts = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (dialogBts == null) {
        break missingId;
      }

      id = R.id.dialog_bts_img;
      ImageView dialogBtsImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (dialogBtsImg == null) {
        break missingId;
      }

      id = R.id.dialog_cancel_tv;
      TextView dialogCancelTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogCancelTv == null) {
        break missingId;
      }

      id = R.id.dialog_content_div_img;
      ImageView dialogContentDivImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (dialogContentDivImg == null) {
        break missingId;
      }

      id = R.id.dialog_content_img;
      ImageView dialogContentImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (dialogContentImg == null) {
        break missingId;
      }

      id = R.id.dialog_content_tv;
      TextView dialogContentTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogContentTv == null) {
        break missingId;
      }

      id = R.id.dialog_middle_tv;
      ImageView dialogMiddleTv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (dialogMiddleTv == null) {
        break missingId;
      }

      id = R.id.dialog_ok_tv;
      TextView dialogOkTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogOkTv == null) {
        break missingId;
      }

      id = R.id.dialog_title_div_img;
      ImageView dialogTitleDivImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (dialogTitleDivImg == null) {
        break missingId;
      }

      id = R.id.dialog_title_tv;
      TextView dialogTitleTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogTitleTv == null) {
        break missingId;
      }

      // All ten lookups succeeded. The argument order must match the constructor, since several
      // parameters share a type and a swap would still compile.
      return new MyDialogBinding((LinearLayout) rootView, dialogBts, dialogBtsImg, dialogCancelTv,
          dialogContentDivImg, dialogContentImg, dialogContentTv, dialogMiddleTv, dialogOkTv,
          dialogTitleDivImg, dialogTitleTv);
    }
    // getResourceName turns the int id into its full resource name for the message. The check
    // order decides which id is reported: with dialog_cancel_tv and dialog_ok_tv both absent,
    // dialog_cancel_tv is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
