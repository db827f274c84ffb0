/*
 * Wraps the fragment_visiting_card_template layout, whose root view is itself the RecyclerView. So
 * bind does no id lookup and never reports a missing child, and both fields refer to the same
 * object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.pritarel.ilabel.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentVisitingCardTemplateBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rvVisitingCardTemplate;

  private FragmentVisitingCardTemplateBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView rvVisitingCardTemplate) {
    this.rootView = rootView;
    this.rvVisitingCardTemplate = rvVisitingCardTemplate;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVisitingCardTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVisitingCardTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_visiting_card_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVisitingCardTemplateBinding bind(@NonNull View rootView) {
    // Explicit null check in place of the per-id lookups used elsewhere; the message is only the
    // parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RecyclerView fails here with ClassCastException, before the constructor
    // runs.
    RecyclerView rvVisitingCardTemplate = (RecyclerView) rootView;

    // The same view is passed twice, so getRoot() and rvVisitingCardTemplate are interchangeable;
    // configuring either one configures both.
    return new FragmentVisitingCardTemplateBinding((RecyclerView) rootView, rvVisitingCardTemplate);
  }
}
