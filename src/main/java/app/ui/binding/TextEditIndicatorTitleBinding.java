/*
 * Binds the layout R.layout.layout_text_edit_indicator_title, whose root is a TextView. Inflate
 * creates the view and bind stores that one TextView twice, as the root and as tvIndicatorTitle,
 * so both refer to the same view object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import com.pritarel.ilabel.R;

public final class TextEditIndicatorTitleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * The same object as rootView, since bind passes the root in both positions; changing one
   * through either reference changes the other.
   */
  @NonNull
  public final TextView tvIndicatorTitle;

  private TextEditIndicatorTitleBinding(@NonNull TextView rootView,
      @NonNull TextView tvIndicatorTitle) {
    this.rootView = rootView;
    this.tvIndicatorTitle = tvIndicatorTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TextEditIndicatorTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextEditIndicatorTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_text_edit_indicator_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextEditIndicatorTitleBinding bind(@NonNull View rootView) {
    // A null root throws here with the message rootView, before either cast runs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup is done because the root itself is the titled view; the cast fails with
    // ClassCastException if the root is not a TextView.
    TextView tvIndicatorTitle = (TextView) rootView;

    return new TextEditIndicatorTitleBinding((TextView) rootView, tvIndicatorTitle);
  }
}
