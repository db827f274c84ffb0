/*
 * Holds the fragment_small_text tree: a ScrollView root and its single EditText, looked up once by
 * bind and then fixed. Both inflate overloads end in bind, which either returns a complete binding
 * or throws naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.ilabel.R;

/**
 * ViewBinding for {@code R.layout.fragment_small_text}.
 */
public final class FragmentSmallTextBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText etSmallContent;

  private FragmentSmallTextBinding(@NonNull ScrollView rootView, @NonNull EditText etSmallContent) {
    this.rootView = rootView;
    this.etSmallContent = etSmallContent;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSmallTextBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSmallTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_small_text, parent, false);
    // If attachToParent is true and parent is null, addView fails, so callers must pass a parent
    // in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSmallTextBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.et_small_content;
      EditText etSmallContent = ViewBindings.findChildViewById(rootView, id);
      if (etSmallContent == null) {
        break missingId;
      }

      // rootView must be a ScrollView; a different root throws ClassCastException even when the
      // EditText was found.
      return new FragmentSmallTextBinding((ScrollView) rootView, etSmallContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
