/*
 * Wraps the layout fragment_sticky_note_template, whose root is itself a RecyclerView, in a
 * ViewBinding. Both inflate overloads inflate the layout and pass the root to bind. bind casts
 * that root and stores the same object as both rootView and rvStickyNoteTemplate, so it does no
 * child lookup and has no missing-view check.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pritarel.ilabel.R;

public final class FragmentStickyNoteTemplateBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rvStickyNoteTemplate;

  private FragmentStickyNoteTemplateBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView rvStickyNoteTemplate) {
    this.rootView = rootView;
    this.rvStickyNoteTemplate = rvStickyNoteTemplate;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStickyNoteTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStickyNoteTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false, so the inflater uses parent only to build layout params.
    // Attaching is done by addView when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_sticky_note_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStickyNoteTemplateBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RecyclerView fails here with ClassCastException.
    RecyclerView rvStickyNoteTemplate = (RecyclerView) rootView;

    return new FragmentStickyNoteTemplateBinding((RecyclerView) rootView, rvStickyNoteTemplate);
  }
}
