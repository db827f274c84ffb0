/*
 * Binds the item_label_template_category_child layout, a FrameLayout root holding a TextView and a
 * plain View. inflate builds the tree and calls bind, which looks up both children in order. bind
 * throws a NullPointerException naming the first missing id; otherwise it casts the root and
 * builds the binding through the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.ilabel.R;

public final class LabelTemplateCategoryChildBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvLabelTemplateCategoryChildName;

  /**
   * A plain View, so only its presence is checked, not its class.
   */
  @NonNull
  public final View vLabelTemplateCategoryChildState;

  private LabelTemplateCategoryChildBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvLabelTemplateCategoryChildName,
      @NonNull View vLabelTemplateCategoryChildState) {
    this.rootView = rootView;
    this.tvLabelTemplateCategoryChildName = tvLabelTemplateCategoryChildName;
    this.vLabelTemplateCategoryChildState = vLabelTemplateCategoryChildState;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LabelTemplateCategoryChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LabelTemplateCategoryChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, a given parent only supplies layout params. addView attaches
    // afterwards and needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_label_template_category_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabelTemplateCategoryChildBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      id = R.id.tv_label_template_category_child_name;
      // If the name view is missing, the state view is never looked up and the message names
      // tv_label_template_category_child_name.
      TextView tvLabelTemplateCategoryChildName = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelTemplateCategoryChildName == null) {
        break missingId;
      }

      id = R.id.v_label_template_category_child_state;
      View vLabelTemplateCategoryChildState = ViewBindings.findChildViewById(rootView, id);
      if (vLabelTemplateCategoryChildState == null) {
        break missingId;
      }

      // rootView must be a FrameLayout; any other root fails here with ClassCastException after
      // both children were found.
      return new LabelTemplateCategoryChildBinding((FrameLayout) rootView,
          tvLabelTemplateCategoryChildName, vLabelTemplateCategoryChildState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
