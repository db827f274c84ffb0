/*
 * Binds a layout whose LinearLayout root holds ten LinearLayout entries found by id, and exposes
 * each entry as a field alongside the root itself. Callers use one of the inflate overloads, which
 * inflate the layout and hand its root to bind, or call bind directly on a view they already hold.
 * bind first takes the root as a LinearLayout field and then looks up the ten ids in a fixed
 * order. The first missing id ends the search and produces a NullPointerException with that id's
 * resource name. Since the constructor is private and is called only after all lookups succeed, no
 * field of an instance is null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.ilabel.R;

/**
 * 标签编辑界面Viewpager的布局
 */
public final class LabelEditComponentBarMenuPagerBinding implements ViewBinding {
  /**
   * The same object as llLabelEditComponentBarMenu: bind stores the root twice, once for getRoot
   * and once as a public field.
   */
  @NonNull private final LinearLayout rootView;

  /**
   * Not looked up by id; it is the root view itself, so bind can never report it as missing.
   */
  @NonNull public final LinearLayout llLabelEditComponentBarMenu;

  @NonNull public final LinearLayout llTlLabelEditComponentBarMenuBarcode;

  @NonNull public final LinearLayout llTlLabelEditComponentBarMenuDate;

  @NonNull public final LinearLayout llTlLabelEditComponentBarMenuIcon;

  @NonNull public final LinearLayout llTlLabelEditComponentBarMenuLine;

  @NonNull public final LinearLayout llTlLabelEditComponentBarMenuPic;

  @NonNull public final LinearLayout llTlLabelEditComponentBarMenuQrcode;

  @NonNull public final LinearLayout llTlLabelEditComponentBarMenuScan;

  @NonNull public final LinearLayout llTlLabelEditComponentBarMenuSerialNumber;

  @NonNull public final LinearLayout llTlLabelEditComponentBarMenuShape;

  @NonNull public final LinearLayout llTlLabelEditComponentBarMenuText;

  /**
   * Takes the root plus eleven views, and the first of those eleven is the root again.
   */
  private LabelEditComponentBarMenuPagerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llLabelEditComponentBarMenu,
      @NonNull LinearLayout llTlLabelEditComponentBarMenuBarcode,
      @NonNull LinearLayout llTlLabelEditComponentBarMenuDate,
      @NonNull LinearLayout llTlLabelEditComponentBarMenuIcon,
      @NonNull LinearLayout llTlLabelEditComponentBarMenuLine,
      @NonNull LinearLayout llTlLabelEditComponentBarMenuPic,
      @NonNull LinearLayout llTlLabelEditComponentBarMenuQrcode,
      @NonNull LinearLayout llTlLabelEditComponentBarMenuScan,
      @NonNull LinearLayout llTlLabelEditComponentBarMenuSerialNumber,
      @NonNull LinearLayout llTlLabelEditComponentBarMenuShape,
      @NonNull LinearLayout llTlLabelEditComponentBarMenuText) {
    this.rootView = rootView;
    this.llLabelEditComponentBarMenu = llLabelEditComponentBarMenu;
    this.llTlLabelEditComponentBarMenuBarcode = llTlLabelEditComponentBarMenuBarcode;
    this.llTlLabelEditComponentBarMenuDate = llTlLabelEditComponentBarMenuDate;
    this.llTlLabelEditComponentBarMenuIcon = llTlLabelEditComponentBarMenuIcon;
    this.llTlLabelEditComponentBarMenuLine = llTlLabelEditComponentBarMenuLine;
    this.llTlLabelEditComponentBarMenuPic = llTlLabelEditComponentBarMenuPic;
    this.llTlLabelEditComponentBarMenuQrcode = llTlLabelEditComponentBarMenuQrcode;
    this.llTlLabelEditComponentBarMenuScan = llTlLabelEditComponentBarMenuScan;
    this.llTlLabelEditComponentBarMenuSerialNumber = llTlLabelEditComponentBarMenuSerialNumber;
    this.llTlLabelEditComponentBarMenuShape = llTlLabelEditComponentBarMenuShape;
    this.llTlLabelEditComponentBarMenuText = llTlLabelEditComponentBarMenuText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same reference as the llLabelEditComponentBarMenu field.
    return rootView;
  }

  @NonNull
  public static LabelEditComponentBarMenuPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LabelEditComponentBarMenuPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's root, not the parent; parent, if given,
    // only supplies the root's layout params.
    View root = inflater.inflate(R.layout.layout_label_edit_component_bar_menu_pager_1, parent, false);
    // When this flag is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads and direct callers share bind, so the checks below run for every
    // instance.
    return bind(root);
  }

  @NonNull
  public static LabelEditComponentBarMenuPagerBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the error can name the missing one.
    int id;
    // Each break skips the return and ends at the throw below; the return is reached only after
    // all ten lookups succeed.
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException before any missing id can be reported.
      LinearLayout llLabelEditComponentBarMenu = (LinearLayout) rootView;

      // Example: if the date and shape entries are both absent, the barcode lookup succeeds and
      // the date lookup breaks with id set to the date id. The shape entry is never searched, so
      // only the date id appears in the message.
      id = R.id.ll_tl_label_edit_component_bar_menu_barcode;
      LinearLayout llTlLabelEditComponentBarMenuBarcode = ViewBindings.findChildViewById(rootView, id);
      if (llTlLabelEditComponentBarMenuBarcode == null) {
        break missingId;
      }

      id = R.id.ll_tl_label_edit_component_bar_menu_date;
      LinearLayout llTlLabelEditComponentBarMenuDate = ViewBindings.findChildViewById(rootView, id);
      if (llTlLabelEditComponentBarMenuDate == null) {
        break missingId;
      }

      id = R.id.ll_tl_label_edit_component_bar_menu_icon;
      LinearLayout llTlLabelEditComponentBarMenuIcon = ViewBindings.findChildViewById(rootView, id);
      if (llTlLabelEditComponentBarMenuIcon == null) {
        break missingId;
      }

      id = R.id.ll_tl_label_edit_component_bar_menu_line;
      LinearLayout llTlLabelEditComponentBarMenuLine = ViewBindings.findChildViewById(rootView, id);
      if (llTlLabelEditComponentBarMenuLine == null) {
        break missingId;
      }

      id = R.id.ll_tl_label_edit_component_bar_menu_pic;
      LinearLayout llTlLabelEditComponentBarMenuPic = ViewBindings.findChildViewById(rootView, id);
      if (llTlLabelEditComponentBarMenuPic == null) {
        break missingId;
      }

      id = R.id.ll_tl_label_edit_component_bar_menu_qrcode;
      LinearLayout llTlLabelEditComponentBarMenuQrcode = ViewBindings.findChildViewById(rootView, id);
      if (llTlLabelEditComponentBarMenuQrcode == null) {
        break missingId;
      }

      id = R.id.ll_tl_label_edit_component_bar_menu_scan;
      LinearLayout llTlLabelEditComponentBarMenuScan = ViewBindings.findChildViewById(rootView, id);
      if (llTlLabelEditComponentBarMenuScan == null) {
        break missingId;
      }

      id = R.id.ll_tl_label_edit_component_bar_menu_serial_number;
      LinearLayout llTlLabelEditComponentBarMenuSerialNumber = ViewBindings.findChildViewById(rootView, id);
      if (llTlLabelEditComponentBarMenuSerialNumber == null) {
        break missingId;
      }

      id = R.id.ll_tl_label_edit_component_bar_menu_shape;
      LinearLayout llTlLabelEditComponentBarMenuShape = ViewBindings.findChildViewById(rootView, id);
      if (llTlLabelEditComponentBarMenuShape == null) {
        break missingId;
      }

      id = R.id.ll_tl_label_edit_component_bar_menu_text;
      LinearLayout llTlLabelEditComponentBarMenuText = ViewBindings.findChildViewById(rootView, id);
      if (llTlLabelEditComponentBarMenuText == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as llLabelEditComponentBarMenu, so getRoot and
      // that field return one object; this second cast cannot fail once the one at the top of the
      // block has passed.
      return new LabelEditComponentBarMenuPagerBinding((LinearLayout) rootView,
          llLabelEditComponentBarMenu, llTlLabelEditComponentBarMenuBarcode,
          llTlLabelEditComponentBarMenuDate, llTlLabelEditComponentBarMenuIcon,
          llTlLabelEditComponentBarMenuLine, llTlLabelEditComponentBarMenuPic,
          llTlLabelEditComponentBarMenuQrcode, llTlLabelEditComponentBarMenuScan,
          llTlLabelEditComponentBarMenuSerialNumber, llTlLabelEditComponentBarMenuShape,
          llTlLabelEditComponentBarMenuText);
    }
    // id still holds the view that was not found. Its resource name, such as
    // "com.pritarel.ilabel:id/ll_tl_label_edit_component_bar_menu_date", shows which entry the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Because both inflate overloads end in bind, either one fails with this same exception when
    // the layout lacks an entry.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
