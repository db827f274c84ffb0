/*
 * Binds item_list_todo_template, whose CardView root holds one ScaleImageView looked up by id.
 * Both inflate overloads pass the new root to bind. bind either returns a holder with both
 * references set or throws, naming the id that could not be found.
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

/**
 * Binding for item_list_todo_template, one preview in the to-do template grid.
 */
public final class ItemListTodoTemplateBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Typed as ScaleImageView from the app's widget package. If the view under this id is another
   * class, bind throws ClassCastException at the lookup's assignment.
   */
  @NonNull
  public final ScaleImageView ivListTodoTemplate;

  private ItemListTodoTemplateBinding(@NonNull CardView rootView, @NonNull ScaleImageView ivListTodoTemplate) {
    this.rootView = rootView;
    this.ivListTodoTemplate = ivListTodoTemplate;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListTodoTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListTodoTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the card itself. Attaching, when requested, is done with
    // addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_list_todo_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListTodoTemplateBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a break here always reports iv_list_todo_template.
    missingId: {
      id = R.id.iv_list_todo_template;
      ScaleImageView ivListTodoTemplate = ViewBindings.findChildViewById(rootView, id);
      if (ivListTodoTemplate == null) {
        break missingId;
      }

      // The root must be a CardView, or this cast throws ClassCastException after the child has
      // been found.
      return new ItemListTodoTemplateBinding((CardView) rootView, ivListTodoTemplate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
