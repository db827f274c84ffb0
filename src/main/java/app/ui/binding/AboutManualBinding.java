/*
 * Ties the about_manual layout to typed references. inflate builds the view tree and passes its
 * root to bind. bind looks up the PDF view and the back button under that root and builds the
 * binding only when both are found, so neither field is ever null. A missing view stops binding
 * with a NullPointerException that names its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.barteksc.pdfviewer.PDFView;
import com.pritarel.ilabel.R;

/**
 * Binding for about_manual: the manual's PDF view and its back button.
 */
public final class AboutManualBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PDFView aboutAppManualPdfView;

  @NonNull
  public final ImageView ivBackManual;

  private AboutManualBinding(@NonNull LinearLayout rootView,
      @NonNull PDFView aboutAppManualPdfView, @NonNull ImageView ivBackManual) {
    this.rootView = rootView;
    this.aboutAppManualPdfView = aboutAppManualPdfView;
    this.ivBackManual = ivBackManual;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutManualBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only gives the root its layout parameters here, and attaching happens in the next
    // step, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.about_manual, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutManualBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that the error names the first missing view.
    int id;
    missingId: {
      // Views are checked in this order, so with both missing the error names
      // about_app_manual_pdf_view.
      id = R.id.about_app_manual_pdf_view;
      PDFView aboutAppManualPdfView = ViewBindings.findChildViewById(rootView, id);
      if (aboutAppManualPdfView == null) {
        break missingId;
      }

      id = R.id.iv_back_manual;
      ImageView ivBackManual = ViewBindings.findChildViewById(rootView, id);
      if (ivBackManual == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout; any other root type fails here with
      // ClassCastException.
      return new AboutManualBinding((LinearLayout) rootView, aboutAppManualPdfView, ivBackManual);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
