/*
 * Wraps a layout that consists of a single RecyclerView, which serves both as the root and as the
 * one public view field. bind does no id lookup. It casts the given view and stores it twice.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.pritarel.ilabel.R;

public final class ReplaceCardTemplateBinding implements androidx.viewbinding.ViewBinding {
  @NonNull private final RecyclerView rootView;

  @NonNull public final RecyclerView rvReplaceCardTemplate;

  private ReplaceCardTemplateBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView rvReplaceCardTemplate) {
    this.rootView = rootView;
    this.rvReplaceCardTemplate = rvReplaceCardTemplate;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ReplaceCardTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReplaceCardTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_replace_card_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind never looks up an id here, so whatever root the layout produces is accepted as long as
    // it is a RecyclerView.
    return bind(root);
  }

  @NonNull
  public static ReplaceCardTemplateBinding bind(@NonNull View rootView) {
    // A cast of null succeeds in Java, so without this check a null root would be stored in both
    // fields. The check throws instead, with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Same object as the root. The cast throws ClassCastException if rootView is not a
    // RecyclerView.
    RecyclerView rvReplaceCardTemplate = (RecyclerView) rootView;
    return new ReplaceCardTemplateBinding((RecyclerView) rootView, rvReplaceCardTemplate);
  }
}
