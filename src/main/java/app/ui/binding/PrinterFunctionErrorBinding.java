/*
 * Gives typed access to a layout rooted in a FrameLayout that holds an ImageView, two TextViews, a
 * RecyclerView and a TitleBar. Inflation and binding follow one path: the layout is inflated
 * without attaching, optionally added to the parent, and then bind looks up all five children by
 * id in order. Any null lookup aborts to a single error path that reports the offending id by
 * resource name. As a result, a holder is built only when every field can be non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;
import com.pritarel.ilabel.R;

public final class PrinterFunctionErrorBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Returned by getRoot. The five public fields are views found beneath it.
   */
  @NonNull private final FrameLayout rootView;

  @NonNull public final ImageView printerFunctionErrorAdd;

  @NonNull public final TextView printerFunctionErrorNullHintTv;

  @NonNull public final RecyclerView printerFunctionErrorRev;

  @NonNull public final TextView printerFunctionErrorSelect;

  @NonNull public final TitleBar titleBar;

  private PrinterFunctionErrorBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView printerFunctionErrorAdd,
      @NonNull TextView printerFunctionErrorNullHintTv,
      @NonNull RecyclerView printerFunctionErrorRev,
      @NonNull TextView printerFunctionErrorSelect, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.printerFunctionErrorAdd = printerFunctionErrorAdd;
    this.printerFunctionErrorNullHintTv = printerFunctionErrorNullHintTv;
    this.printerFunctionErrorRev = printerFunctionErrorRev;
    this.printerFunctionErrorSelect = printerFunctionErrorSelect;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrinterFunctionErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment; the caller must add getRoot to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrinterFunctionErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned View is the layout's own root. The
    // optional attach below then adds that root to parent, which must be non-null in that case.
    View root = inflater.inflate(R.layout.activity_printer_function_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrinterFunctionErrorBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A labeled block stands in for nested ifs: each failed check breaks straight to the code
    // after the block.
    missingId: {
      id = R.id.printer_function_error_add;
      ImageView printerFunctionErrorAdd = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (printerFunctionErrorAdd == null) {
        break missingId;
      }

      id = R.id.printer_function_error_null_hint_tv;
      TextView printerFunctionErrorNullHintTv = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (printerFunctionErrorNullHintTv == null) {
        break missingId;
      }

      id = R.id.printer_function_error_rev;
      // The cast throws ClassCastException if the view under this id is of another type. This
      // differs from a missing id, which leads to the NullPointerException below.
      RecyclerView printerFunctionErrorRev = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (printerFunctionErrorRev == null) {
        break missingId;
      }

      id = R.id.printer_function_error_select;
      TextView printerFunctionErrorSelect = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (printerFunctionErrorSelect == null) {
        break missingId;
      }

      // The final check; once it passes, all five views are known to be non-null.
      id = R.id.titleBar;
      TitleBar titleBar = (TitleBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new PrinterFunctionErrorBinding((FrameLayout) rootView, printerFunctionErrorAdd,
          printerFunctionErrorNullHintTv, printerFunctionErrorRev, printerFunctionErrorSelect,
          titleBar);
    }
    // Example: if the RecyclerView lookup fails, id still holds R.id.printer_function_error_rev.
    // The message then ends with that id's full resource name, and the select text and title bar
    // are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
