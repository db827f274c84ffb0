/*
 * Binds the loading-dialog layout: the inflate overloads create it, and bind looks up the message
 * TextView under a LinearLayout root. The binding is built only if that TextView exists; otherwise
 * bind throws a NullPointerException naming its ID.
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

import com.pritarel.ilabel.R;

public final class DialogLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDialogLoadingMessage;

  /**
   * Private, so the message view is guaranteed non-null by the time a binding exists.
   */
  private DialogLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvDialogLoadingMessage) {
    this.rootView = rootView;
    this.tvDialogLoadingMessage = tvDialogLoadingMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed to the inflater, and attaching is left to addView, which runs only when
    // attachToParent is true and then requires parent.
    View root = inflater.inflate(R.layout.dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingBinding bind(@NonNull View rootView) {
    int id;
    // If the single lookup fails, the break skips the constructor and id still names the message
    // view.
    missingId: {
      id = R.id.tv_dialog_loading_message;      TextView tvDialogLoadingMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogLoadingMessage == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout.
      return new DialogLoadingBinding((LinearLayout) rootView, tvDialogLoadingMessage);
    }
    // Builds the exception text from the ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
