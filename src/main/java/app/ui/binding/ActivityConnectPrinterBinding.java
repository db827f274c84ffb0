/*
 * Builds and holds the views of the printer-connection layout. Both inflate overloads create the
 * view tree from the layout resource and pass its root to bind. bind finds six required children
 * by ID and stores them, with the root, in final fields. A binding is returned only when every
 * child is found; otherwise bind throws a NullPointerException that names the first missing ID.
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

public final class ActivityConnectPrinterBinding implements ViewBinding {
  /**
   * Root of the inflated tree, readable only through getRoot. It is typed LinearLayout because
   * bind casts the view it receives to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView connectPrinterFailImg;

  @NonNull
  public final TextView connectPrinterHintTv;

  @NonNull
  public final ImageView connectPrinterImgBack;

  @NonNull
  public final ImageView connectPrinterPointImg;

  @NonNull
  public final LinearLayout connectPrinterTopLayout;

  @NonNull
  public final ImageView ivConnectPrinterTop;

  private ActivityConnectPrinterBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView connectPrinterFailImg, @NonNull TextView connectPrinterHintTv,
      @NonNull ImageView connectPrinterImgBack, @NonNull ImageView connectPrinterPointImg,
      @NonNull LinearLayout connectPrinterTopLayout, @NonNull ImageView ivConnectPrinterTop) {
    this.rootView = rootView;
    this.connectPrinterFailImg = connectPrinterFailImg;
    this.connectPrinterHintTv = connectPrinterHintTv;
    this.connectPrinterImgBack = connectPrinterImgBack;
    this.connectPrinterPointImg = connectPrinterPointImg;
    this.connectPrinterTopLayout = connectPrinterTopLayout;
    this.ivConnectPrinterTop = ivConnectPrinterTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating without a parent and without attaching.
   */
  @NonNull
  public static ActivityConnectPrinterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConnectPrinterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater so the parent only supplies layout parameters. Attaching, if
    // asked for, is done by the explicit addView below, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_connect_printer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConnectPrinterBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a lookup that returns null breaks out past the constructor while id still
    // holds the failed ID. Lookups run in field order, so if the fail image is found but the hint
    // text is not, id is connect_printer_hint_tv when the break happens.
    missingId: {
      // findChildViewById searches the views below rootView, not rootView itself.
      id = R.id.connect_printer_fail_img;      ImageView connectPrinterFailImg = ViewBindings.findChildViewById(rootView, id);
      if (connectPrinterFailImg == null) {
        break missingId;
      }

      id = R.id.connect_printer_hint_tv;      TextView connectPrinterHintTv = ViewBindings.findChildViewById(rootView, id);
      if (connectPrinterHintTv == null) {
        break missingId;
      }

      id = R.id.connect_printer_img_back;      ImageView connectPrinterImgBack = ViewBindings.findChildViewById(rootView, id);
      if (connectPrinterImgBack == null) {
        break missingId;
      }

      id = R.id.connect_printer_point_img;      ImageView connectPrinterPointImg = ViewBindings.findChildViewById(rootView, id);
      if (connectPrinterPointImg == null) {
        break missingId;
      }

      id = R.id.connect_printer_top_layout;      LinearLayout connectPrinterTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (connectPrinterTopLayout == null) {
        break missingId;
      }

      id = R.id.iv_connect_printer_top;      ImageView ivConnectPrinterTop = ViewBindings.findChildViewById(rootView, id);
      if (ivConnectPrinterTop == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type raises
      // ClassCastException here.
      return new ActivityConnectPrinterBinding((LinearLayout) rootView, connectPrinterFailImg,
          connectPrinterHintTv, connectPrinterImgBack, connectPrinterPointImg,
          connectPrinterTopLayout, ivConnectPrinterTop);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/entry name, so the message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
