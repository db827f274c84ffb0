/*
 * Holds typed references to the three views of the dialog_schedule_input layout under a
 * LinearLayout root. Either inflate overload parses the layout and hands its root to bind, which
 * finds each child by id and builds the holder through the private constructor. A view that cannot
 * be found stops construction with a NullPointerException that names it, so a caller never
 * receives a holder with a null field.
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

public final class DialogScheduleInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etInputContent;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvNumber;

  private DialogScheduleInputBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etInputContent, @NonNull TextView tvConfirm, @NonNull TextView tvNumber) {
    // The fields are final and set only here, and only bind calls this constructor, so each
    // reference stays fixed for the life of the holder.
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
  public static DialogScheduleInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogScheduleInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params from it, but attaching is
    // always left to the next step; if attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.dialog_schedule_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogScheduleInputBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.et_input_content;
      EditText etInputContent = ViewBindings.findChildViewById(rootView, R.id.et_input_content);
      if (etInputContent == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, R.id.tv_confirm);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, R.id.tv_number);
      if (tvNumber == null) {
        break missingId;
      }

      return new DialogScheduleInputBinding((LinearLayout) rootView, etInputContent, tvConfirm,
          tvNumber);
    }
    // If tv_confirm is absent, id still holds R.id.tv_confirm at the break, so the message ends
    // with id/tv_confirm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
