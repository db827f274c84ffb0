/*
 * Binds a layout whose root view is itself a single TextView, exposing that one view both as the
 * root and as a named field. No child lookup is done, so bind only checks for null and casts.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pritarel.ilabel.R;

import androidx.viewbinding.ViewBinding;

public final class LabelEditTypefaceItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvLabelEditTypefaceLib;

  private LabelEditTypefaceItemBinding(@NonNull TextView rootView,
      @NonNull TextView tvLabelEditTypefaceLib) {
    this.rootView = rootView;
    this.tvLabelEditTypefaceLib = tvLabelEditTypefaceLib;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LabelEditTypefaceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LabelEditTypefaceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A false flag returns the TextView itself rather than the parent, which the cast in bind
    // depends on.
    View root = inflater.inflate(R.layout.item_label_edit_typeface_lib, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabelEditTypefaceItemBinding bind(@NonNull View rootView) {
    // Casting null would succeed silently, so this check keeps a null root from reaching the
    // constructor.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view is itself the text view.
    TextView tvLabelEditTypefaceLib = (TextView) rootView;

    // Both fields point to the same object; the cast throws ClassCastException if the root is not
    // a TextView.
    return new LabelEditTypefaceItemBinding((TextView) rootView, tvLabelEditTypefaceLib);
  }
}
