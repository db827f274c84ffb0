/*
 * Binds a layout with a LinearLayout root holding an EditText and a TextView, so callers reach
 * both through fields. inflate creates the layout and delegates to bind. bind returns an instance
 * only when both ids are found beneath the root; otherwise it throws a NullPointerException naming
 * the missing id.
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

public final class DialogLabelInputBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final EditText etLabelInputContent;

  @NonNull public final TextView tvLabelInputConfirm;

  /**
   * Private, so every instance comes from bind with both views already checked for null.
   */
  private DialogLabelInputBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etLabelInputContent, @NonNull TextView tvLabelInputConfirm) {
    this.rootView = rootView;
    this.etLabelInputContent = etLabelInputContent;
    this.tvLabelInputConfirm = tvLabelInputConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLabelInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLabelInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the result as the layout root, so bind receives the view that holds
    // both ids.
    View root = inflater.inflate(R.layout.dialog_label_input, parent, false);
    // parent must be non-null when this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLabelInputBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the error can name the missing one.
    int id;
    // Example: if the EditText is present but the confirm TextView is not, the second check breaks
    // out with id set to the confirm id, and no object is built.
    missingId: {
      id = R.id.et_label_input_content;
      EditText etLabelInputContent = ViewBindings.findChildViewById(rootView, id);
      if (etLabelInputContent == null) {
        break missingId;
      }

      id = R.id.tv_label_input_confirm;
      TextView tvLabelInputConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelInputConfirm == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new DialogLabelInputBinding((LinearLayout) rootView, etLabelInputContent,
          tvLabelInputConfirm);
    }
    // The resource name of the missing id goes into the message, for example
    // "com.pritarel.ilabel:id/tv_label_input_confirm".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
