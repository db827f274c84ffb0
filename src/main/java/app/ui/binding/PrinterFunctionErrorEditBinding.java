/*
 * Binds the views of the activity_printer_function_error_edit layout under a RelativeLayout root:
 * an image, a radio group with two radio buttons, an edit text and a TitleBar from an external
 * library. inflate creates the tree and passes its root to bind. bind finds each view by id and
 * builds the binding only when all six are found; otherwise it throws a NullPointerException
 * naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hjq.bar.TitleBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pritarel.ilabel.R;

public final class PrinterFunctionErrorEditBinding implements ViewBinding {
  /**
   * Returned by getRoot. The cast in bind requires the layout's top element to be a
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView printerErrorEditImg;

  @NonNull
  public final RadioGroup printerErrorEditRgs;

  @NonNull
  public final RadioButton printerErrorEditRgsF1;

  @NonNull
  public final RadioButton printerErrorEditRgsF2;

  @NonNull
  public final EditText printerShowErrorSelectEt;

  /**
   * Typed as the library's TitleBar. The cast in bind needs the layout to declare that class, or a
   * subclass, under R.id.titleBar.
   */
  @NonNull
  public final TitleBar titleBar;

  private PrinterFunctionErrorEditBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView printerErrorEditImg, @NonNull RadioGroup printerErrorEditRgs,
      @NonNull RadioButton printerErrorEditRgsF1, @NonNull RadioButton printerErrorEditRgsF2,
      @NonNull EditText printerShowErrorSelectEt, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.printerErrorEditImg = printerErrorEditImg;
    this.printerErrorEditRgs = printerErrorEditRgs;
    this.printerErrorEditRgsF1 = printerErrorEditRgsF1;
    this.printerErrorEditRgsF2 = printerErrorEditRgsF2;
    this.printerShowErrorSelectEt = printerShowErrorSelectEt;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrinterFunctionErrorEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and attachToParent false. The root is left
    // detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrinterFunctionErrorEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to create layout params for the root; it is never attached by the
    // inflater here.
    View root = inflater.inflate(R.layout.activity_printer_function_error_edit, parent, false);
    if (attachToParent) {
      // Attaching by hand keeps bind working on the root and not on the parent. When
      // attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrinterFunctionErrorEditBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.printer_error_edit_img;
      ImageView printerErrorEditImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (printerErrorEditImg == null) {
        break missingId;
      }

      id = R.id.printer_error_edit_rgs;
      // The group is looked up on its own. The buttons below are also searched from rootView, not
      // from inside the group, so bind does not check that they are its children.
      RadioGroup printerErrorEditRgs = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (printerErrorEditRgs == null) {
        break missingId;
      }

      id = R.id.printer_error_edit_rgs_f1;
      RadioButton printerErrorEditRgsF1 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (printerErrorEditRgsF1 == null) {
        break missingId;
      }

      id = R.id.printer_error_edit_rgs_f2;
      RadioButton printerErrorEditRgsF2 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (printerErrorEditRgsF2 == null) {
        break missingId;
      }

      id = R.id.printer_show_error_select_et;
      EditText printerShowErrorSelectEt = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (printerShowErrorSelectEt == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = (TitleBar) ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed, so no field of the new binding is null.
      return new PrinterFunctionErrorEditBinding((RelativeLayout) rootView, printerErrorEditImg,
          printerErrorEditRgs, printerErrorEditRgsF1, printerErrorEditRgsF2,
          printerShowErrorSelectEt, titleBar);
    }
    // id holds the first id in check order that was not found. For example, if both radio buttons
    // are missing, printer_error_edit_rgs_f1 is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
