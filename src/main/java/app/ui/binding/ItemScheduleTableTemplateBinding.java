/*
 * Binds the schedule-table template item, a CardView root holding one ImageView. The inflate
 * overloads feed bind, which returns a binding when the image is found and throws a
 * NullPointerException naming its ID when it is not.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.ilabel.R;

public final class ItemScheduleTableTemplateBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivScheduleTableTemplate;

  /**
   * Private; only bind constructs this, after the image lookup succeeds.
   */
  private ItemScheduleTableTemplateBinding(@NonNull CardView rootView,
      @NonNull ImageView ivScheduleTableTemplate) {
    this.rootView = rootView;
    this.ivScheduleTableTemplate = ivScheduleTableTemplate;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScheduleTableTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScheduleTableTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching; attaching is done by addView when
    // attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_schedule_table_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScheduleTableTemplateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The image is searched below the CardView, not at the root itself.
      id = R.id.iv_schedule_table_template;      ImageView ivScheduleTableTemplate = ViewBindings.findChildViewById(rootView, id);
      if (ivScheduleTableTemplate == null) {
        break missingId;
      }

      // The cast requires the root to be a CardView.
      return new ItemScheduleTableTemplateBinding((CardView) rootView, ivScheduleTableTemplate);
    }
    // Builds the exception message from the image ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
