/*
 * Binds one page of the label-edit component menu. The layout holds four LinearLayout entries for
 * border, excel, serial number and shape inside a LinearLayout root. bind finds all four by ID
 * before it creates the binding. If any one is missing, bind throws a NullPointerException whose
 * message gives the resource name of the first missing ID.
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
 * All four entries are public final fields, so callers use them directly once a binding exists.
 */
public final class LayoutLabelEditComponentBarMenuPager2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llTlLabelEditComponentBarMenuBorder;

  @NonNull
  public final LinearLayout llTlLabelEditComponentBarMenuExcel;

  @NonNull
  public final LinearLayout llTlLabelEditComponentBarMenuSerialNumber;

  @NonNull
  public final LinearLayout llTlLabelEditComponentBarMenuShape;

  /**
   * Private; its arguments are the four entries found by bind, in the same order as the fields.
   */
  private LayoutLabelEditComponentBarMenuPager2Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llTlLabelEditComponentBarMenuBorder,
      @NonNull LinearLayout llTlLabelEditComponentBarMenuExcel,
      @NonNull LinearLayout llTlLabelEditComponentBarMenuSerialNumber,
      @NonNull LinearLayout llTlLabelEditComponentBarMenuShape) {
    this.rootView = rootView;
    this.llTlLabelEditComponentBarMenuBorder = llTlLabelEditComponentBarMenuBorder;
    this.llTlLabelEditComponentBarMenuExcel = llTlLabelEditComponentBarMenuExcel;
    this.llTlLabelEditComponentBarMenuSerialNumber = llTlLabelEditComponentBarMenuSerialNumber;
    this.llTlLabelEditComponentBarMenuShape = llTlLabelEditComponentBarMenuShape;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLabelEditComponentBarMenuPager2Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLabelEditComponentBarMenuPager2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters to the inflater; the addView below attaches when
    // attachToParent is true and requires a non-null parent then.
    View root = inflater.inflate(R.layout.layout_label_edit_component_bar_menu_pager_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLabelEditComponentBarMenuPager2Binding bind(@NonNull View rootView) {
    int id;
    // Lookups run border, excel, serial number, shape. A null breaks out at once with id holding
    // that entry's ID; for instance a missing excel entry stops the search before the
    // serial-number and shape entries are looked up.
    missingId: {
      // findChildViewById checks the views below rootView, so the root cannot satisfy this lookup
      // itself.
      id = R.id.ll_tl_label_edit_component_bar_menu_border;      LinearLayout llTlLabelEditComponentBarMenuBorder = ViewBindings.findChildViewById(rootView, id);
      if (llTlLabelEditComponentBarMenuBorder == null) {
        break missingId;
      }

      id = R.id.ll_tl_label_edit_component_bar_menu_excel;      LinearLayout llTlLabelEditComponentBarMenuExcel = ViewBindings.findChildViewById(rootView, id);
      if (llTlLabelEditComponentBarMenuExcel == null) {
        break missingId;
      }

      id = R.id.ll_tl_label_edit_component_bar_menu_serial_number;      LinearLayout llTlLabelEditComponentBarMenuSerialNumber = ViewBindings.findChildViewById(rootView, id);
      if (llTlLabelEditComponentBarMenuSerialNumber == null) {
        break missingId;
      }

      id = R.id.ll_tl_label_edit_component_bar_menu_shape;      LinearLayout llTlLabelEditComponentBarMenuShape = ViewBindings.findChildViewById(rootView, id);
      if (llTlLabelEditComponentBarMenuShape == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new LayoutLabelEditComponentBarMenuPager2Binding((LinearLayout) rootView,
          llTlLabelEditComponentBarMenuBorder, llTlLabelEditComponentBarMenuExcel,
          llTlLabelEditComponentBarMenuSerialNumber, llTlLabelEditComponentBarMenuShape);
    }
    // Reached only by a break; getResourceName makes the error name the missing entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
