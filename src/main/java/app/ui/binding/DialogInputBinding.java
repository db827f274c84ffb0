/*
 * Wraps the dialog_input layout, giving typed access to its EditText and two TextViews. Both
 * inflate overloads end in bind. bind looks up et_input_content, tv_confirm and tv_number in that
 * order and throws a NullPointerException naming the first one missing. The root must be a
 * LinearLayout.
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

import com.pritarel.ilabel.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etInputContent;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvNumber;

  /**
   * Private, so instances come only from bind with all three views found; tvConfirm and tvNumber
   * share a type, so swapping them would compile unnoticed.
   */
  private DialogInputBinding(@NonNull LinearLayout rootView, @NonNull EditText etInputContent,
      @NonNull TextView tvConfirm, @NonNull TextView tvNumber) {
    this.rootView = rootView;
    this.etInputContent = etInputContent;
    this.tvConfirm = tvConfirm;
    this.tvNumber = tvNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; passing false keeps the return value as the
    // dialog's own root, which bind expects.
    View root = inflater.inflate(R.layout.dialog_input, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A view of another class under one of these ids throws ClassCastException at its assignment
   * rather than being reported as missing.
   */
  @NonNull
  public static DialogInputBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.et_input_content;
      EditText etInputContent = ViewBindings.findChildViewById(rootView, id);
      if (etInputContent == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      // The root is cast last, so a wrong root type is detected only once all three children were
      // found.
      return new DialogInputBinding((LinearLayout) rootView, etInputContent, tvConfirm, tvNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
