/*
 * Gives typed access to the three required child views of the dialog_label_excel_input layout,
 * whose root is a LinearLayout. inflate produces the tree and hands its root to bind. bind checks
 * the three ids in order and builds the instance, or throws a NullPointerException naming the
 * first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.ilabel.R;

public final class ExcelInputDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TextView rather than EditText like the two fields below, so only TextView methods are
   * available on it without a cast.
   */
  @NonNull
  public final TextView etExcelInputConfirm;

  @NonNull
  public final EditText etExcelInputContent;

  @NonNull
  public final EditText etExcelInputTitle;

  private ExcelInputDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView etExcelInputConfirm, @NonNull EditText etExcelInputContent,
      @NonNull EditText etExcelInputTitle) {
    this.rootView = rootView;
    this.etExcelInputConfirm = etExcelInputConfirm;
    this.etExcelInputContent = etExcelInputContent;
    this.etExcelInputTitle = etExcelInputTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExcelInputDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExcelInputDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent here only provides layout params; the attach below keeps the return value
    // the layout root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_label_excel_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExcelInputDialogBinding bind(@NonNull View rootView) {
    int id;
    // A break from any check below jumps straight to the throw, with id set to the id that check
    // used.
    missingId: {
      id = R.id.et_excel_input_confirm;
      TextView etExcelInputConfirm = ViewBindings.findChildViewById(rootView, id);
      if (etExcelInputConfirm == null) {
        break missingId;
      }

      id = R.id.et_excel_input_content;
      EditText etExcelInputContent = ViewBindings.findChildViewById(rootView, id);
      if (etExcelInputContent == null) {
        break missingId;
      }

      id = R.id.et_excel_input_title;
      EditText etExcelInputTitle = ViewBindings.findChildViewById(rootView, id);
      if (etExcelInputTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ExcelInputDialogBinding((LinearLayout) rootView, etExcelInputConfirm,
          etExcelInputContent, etExcelInputTitle);
    }
    // getResourceName turns the int id back into its full name for the message. If the id is
    // unknown to these resources, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
