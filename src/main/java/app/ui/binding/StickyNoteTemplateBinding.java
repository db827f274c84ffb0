/*
 * Binds a layout with a CardView root and one required child image view. inflate creates the view
 * tree and hands it to bind. bind finds the child by id, throws naming the id if it is absent, and
 * otherwise wraps both views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.widget.templatefac.ScaleImageView;

public final class StickyNoteTemplateBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ScaleImageView ivStickyNoteTemplate;

  private StickyNoteTemplateBinding(@NonNull CardView rootView,
      @NonNull ScaleImageView ivStickyNoteTemplate) {
    this.rootView = rootView;
    this.ivStickyNoteTemplate = ivStickyNoteTemplate;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static StickyNoteTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StickyNoteTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the CardView itself comes back for bind to cast. With
    // attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_sticky_note_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StickyNoteTemplateBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the missing view.
    int id;
    missingId: {
      // There is only one lookup, so any exception names iv_sticky_note_template. A view with that
      // id but not of the declared image view class fails with ClassCastException at the
      // assignment.
      id = R.id.iv_sticky_note_template;
      ScaleImageView ivStickyNoteTemplate = ViewBindings.findChildViewById(rootView, id);
      if (ivStickyNoteTemplate == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a CardView; otherwise a
      // ClassCastException is thrown here.
      return new StickyNoteTemplateBinding((CardView) rootView, ivStickyNoteTemplate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
