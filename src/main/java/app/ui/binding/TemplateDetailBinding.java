/*
 * Connects the activity_mubanshuiyin_detail layout to typed fields: a FrameLayout root, a
 * LinearLayout, four ImageViews, a TitleBar and a ViewPagerFixed. inflate builds the tree and
 * passes its root to bind, which searches for the seven child ids in declaration order. If each is
 * found with the expected type, bind returns an instance whose final fields stay fixed to that
 * tree. The first absent id ends the search and is named in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.pritarel.ilabel.R;
import com.pritarel.ilabel.widget.ViewPagerFixed;

public final class TemplateDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The four image fields below are found by id anywhere under the root, so bind does not check
   * that they sit inside this layout.
   */
  @NonNull
  public final LinearLayout sucaiShowBottomPrinterLayout;

  @NonNull
  public final ImageView sucaiShowPrinterEditImage;

  @NonNull
  public final ImageView sucaiShowPrinterPrintImage;

  @NonNull
  public final ImageView sucaiShowPrinterRotateImage;

  @NonNull
  public final ImageView sucaiShowPrinterShareImage;

  /**
   * Its class is imported from outside this package; bind only requires that the view with
   * R.id.titleBar be a TitleBar or a subclass.
   */
  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final ViewPagerFixed vpSucaiDetailNsvp;

  private TemplateDetailBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout sucaiShowBottomPrinterLayout,
      @NonNull ImageView sucaiShowPrinterEditImage, @NonNull ImageView sucaiShowPrinterPrintImage,
      @NonNull ImageView sucaiShowPrinterRotateImage, @NonNull ImageView sucaiShowPrinterShareImage,
      @NonNull TitleBar titleBar, @NonNull ViewPagerFixed vpSucaiDetailNsvp) {
    this.rootView = rootView;
    this.sucaiShowBottomPrinterLayout = sucaiShowBottomPrinterLayout;
    this.sucaiShowPrinterEditImage = sucaiShowPrinterEditImage;
    this.sucaiShowPrinterPrintImage = sucaiShowPrinterPrintImage;
    this.sucaiShowPrinterRotateImage = sucaiShowPrinterRotateImage;
    this.sucaiShowPrinterShareImage = sucaiShowPrinterShareImage;
    this.titleBar = titleBar;
    this.vpSucaiDetailNsvp = vpSucaiDetailNsvp;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done separately so the FrameLayout from
    // the layout is what reaches bind.
    View root = inflater.inflate(R.layout.activity_mubanshuiyin_detail, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateDetailBinding bind(@NonNull View rootView) {
    int id;
    // Any break inside jumps past the return to the throw, carrying the id of the lookup that
    // failed.
    missingId: {
      id = R.id.sucai_show_bottom_printer_layout;
      LinearLayout sucaiShowBottomPrinterLayout = ViewBindings.findChildViewById(rootView, id);
      if (sucaiShowBottomPrinterLayout == null) {
        break missingId;
      }

      id = R.id.sucai_show_printer_edit_image;
      ImageView sucaiShowPrinterEditImage = ViewBindings.findChildViewById(rootView, id);
      if (sucaiShowPrinterEditImage == null) {
        break missingId;
      }

      id = R.id.sucai_show_printer_print_image;
      ImageView sucaiShowPrinterPrintImage = ViewBindings.findChildViewById(rootView, id);
      if (sucaiShowPrinterPrintImage == null) {
        break missingId;
      }

      id = R.id.sucai_show_printer_rotate_image;
      ImageView sucaiShowPrinterRotateImage = ViewBindings.findChildViewById(rootView, id);
      if (sucaiShowPrinterRotateImage == null) {
        break missingId;
      }

      id = R.id.sucai_show_printer_share_image;
      ImageView sucaiShowPrinterShareImage = ViewBindings.findChildViewById(rootView, id);
      if (sucaiShowPrinterShareImage == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Looked up last, so a tree missing both this view and an earlier one reports only the
      // earlier id.
      id = R.id.vp_sucai_detail_nsvp;
      ViewPagerFixed vpSucaiDetailNsvp = ViewBindings.findChildViewById(rootView, id);
      if (vpSucaiDetailNsvp == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout. Arguments must follow the
      // constructor's order, because the four ImageViews share a type and a swap would still
      // compile.
      return new TemplateDetailBinding((FrameLayout) rootView, sucaiShowBottomPrinterLayout,
          sucaiShowPrinterEditImage, sucaiShowPrinterPrintImage, sucaiShowPrinterRotateImage,
          sucaiShowPrinterShareImage, titleBar, vpSucaiDetailNsvp);
    }
    // For example, if titleBar is the first view not found, id holds R.id.titleBar and the message
    // ends with its full name, even if vp_sucai_detail_nsvp is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
