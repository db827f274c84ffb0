/*
 * Binds pickerview_options_a4_page_select: three WheelView columns, the LinearLayout
 * optionspicker, and two TextViews, tvA4Double and tvA4Single. bind looks up all six children in
 * field order before building the binding, so a returned instance has every reference set. The
 * first missing child ends the lookup and its id is reported. getRoot returns the outer
 * LinearLayout, which is a separate view from the optionspicker child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.contrarywind.view.WheelView;
import com.pritarel.ilabel.R;

/**
 * ViewBinding for {@code R.layout.pickerview_options_a4_page_select}.
 */
public final class PickerviewOptionsA4PageSelectBinding implements ViewBinding {
  /**
   * Outer root; optionspicker is a separate LinearLayout found below it, not this view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WheelView options1;

  @NonNull
  public final WheelView options2;

  @NonNull
  public final WheelView options3;

  @NonNull
  public final LinearLayout optionspicker;

  @NonNull
  public final TextView tvA4Double;

  @NonNull
  public final TextView tvA4Single;

  private PickerviewOptionsA4PageSelectBinding(@NonNull LinearLayout rootView,
      @NonNull WheelView options1, @NonNull WheelView options2, @NonNull WheelView options3,
      @NonNull LinearLayout optionspicker, @NonNull TextView tvA4Double,
      @NonNull TextView tvA4Single) {
    this.rootView = rootView;
    this.options1 = options1;
    this.options2 = options2;
    this.options3 = options3;
    this.optionspicker = optionspicker;
    this.tvA4Double = tvA4Double;
    this.tvA4Single = tvA4Single;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerviewOptionsA4PageSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent and not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerviewOptionsA4PageSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then adding by hand keeps the parent's layout params
    // and adds the view only once; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.pickerview_options_a4_page_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerviewOptionsA4PageSelectBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error message.
    int id;
    // Six checks run in order: options1, options2, options3, optionspicker, tv_a4_double,
    // tv_a4_single. If options1 and options2 exist but options3 does not, the block exits with id
    // set to options3 and the last three are never looked up.
    missingId: {
      id = R.id.options1;
      WheelView options1 = ViewBindings.findChildViewById(rootView, id);
      if (options1 == null) {
        break missingId;
      }

      id = R.id.options2;
      WheelView options2 = ViewBindings.findChildViewById(rootView, id);
      if (options2 == null) {
        break missingId;
      }

      id = R.id.options3;
      WheelView options3 = ViewBindings.findChildViewById(rootView, id);
      if (options3 == null) {
        break missingId;
      }

      id = R.id.optionspicker;
      LinearLayout optionspicker = ViewBindings.findChildViewById(rootView, id);
      if (optionspicker == null) {
        break missingId;
      }

      id = R.id.tv_a4_double;
      TextView tvA4Double = ViewBindings.findChildViewById(rootView, id);
      if (tvA4Double == null) {
        break missingId;
      }

      id = R.id.tv_a4_single;
      TextView tvA4Single = ViewBindings.findChildViewById(rootView, id);
      if (tvA4Single == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all six lookups
      // succeeded.
      return new PickerviewOptionsA4PageSelectBinding((LinearLayout) rootView, options1, options2,
          options3, optionspicker, tvA4Double, tvA4Single);
    }
    // The message carries the resource name of the last id tried, which is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
