/*
 * Gives typed access to the icon and message views of the dialog_toast layout, whose root must be
 * a LinearLayout. inflate builds the layout detached and hands its root to bind. bind looks up
 * both children by id and, if either is absent, throws with the first absent id's name before any
 * binding exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.ilabel.R;

public final class DialogToastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDialogToastIcon;

  @NonNull
  public final TextView tvDialogToastMessage;

  private DialogToastBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDialogToastIcon,
      @NonNull TextView tvDialogToastMessage) {
    this.rootView = rootView;
    this.ivDialogToastIcon = ivDialogToastIcon;
    this.tvDialogToastMessage = tvDialogToastMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root comes back rather than parent; attaching, which
    // needs a non-null parent, happens on the next lines.
    View root = inflater.inflate(R.layout.dialog_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogToastBinding bind(@NonNull View rootView) {
    // Each id is kept before its lookup so a missing view can be named in the error.
    int id;
    // If the icon lookup fails the message view is never searched, and id still holds
    // R.id.iv_dialog_toast_icon when the throw below builds its message.
    missingId: {
      id = R.id.iv_dialog_toast_icon;
      ImageView ivDialogToastIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogToastIcon == null) {
        break missingId;
      }

      id = R.id.tv_dialog_toast_message;
      TextView tvDialogToastMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogToastMessage == null) {
        break missingId;
      }

      // Both views were found; the cast requires a LinearLayout root.
      return new DialogToastBinding((LinearLayout) rootView, ivDialogToastIcon,
          tvDialogToastMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
