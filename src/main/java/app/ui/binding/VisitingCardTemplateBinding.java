/*
 * Wraps a card item layout whose CardView root contains one ImageView. inflate builds the tree and
 * bind resolves that single child. bind either returns a holder or throws a NullPointerException
 * that names the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.pritarel.ilabel.R;

public final class VisitingCardTemplateBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Typed as CardView, so getRoot returns the card without a cast at the call site.
   */
  @NonNull private final CardView rootView;

  @NonNull public final ImageView ivVisitingCardTemplate;

  private VisitingCardTemplateBinding(@NonNull CardView rootView,
      @NonNull ImageView ivVisitingCardTemplate) {
    this.rootView = rootView;
    this.ivVisitingCardTemplate = ivVisitingCardTemplate;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static VisitingCardTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VisitingCardTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the CardView itself. Attaching, when requested, is
    // done by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_visiting_card_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VisitingCardTemplateBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // With one lookup, this is the only id that can reach the error path.
      id = R.id.iv_visiting_card_template;
      ImageView ivVisitingCardTemplate = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivVisitingCardTemplate == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a CardView.
      return new VisitingCardTemplateBinding((CardView) rootView, ivVisitingCardTemplate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
