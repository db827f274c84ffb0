/*
 * Holds typed references to the views of activity_printer_function_error_set: a root LinearLayout
 * with a RecyclerView and a TitleBar. The inflate overloads build the view tree and pass it to
 * bind. bind looks up each child by id and either builds the binding or throws, so every field of
 * an instance is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.ilabel.R;

import com.hjq.bar.TitleBar;

/**
 * Binding for activity_printer_function_error_set, the subject grid of the error book.
 */
public final class PrinterFtErrorSetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView printerFErrorSetReview;

  @NonNull
  public final TitleBar titleBar;

  private PrinterFtErrorSetBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView printerFErrorSetReview, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.printerFErrorSetReview = printerFErrorSetReview;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrinterFtErrorSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrinterFtErrorSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching, so the parent only supplies
    // LayoutParams and the root is added by hand. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_printer_function_error_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrinterFtErrorSetBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block exits at the first missing view. id still holds that view's id, which the
    // throw below turns into its resource name.
    missingId: {
      id = R.id.printer_f_error_set_review;
      RecyclerView printerFErrorSetReview = ViewBindings.findChildViewById(rootView, id);
      if (printerFErrorSetReview == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new PrinterFtErrorSetBinding((LinearLayout) rootView, printerFErrorSetReview, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
