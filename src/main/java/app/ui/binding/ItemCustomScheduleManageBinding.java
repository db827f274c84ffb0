/*
 * Binds the item_custom_schedule_manage layout, a FrameLayout root holding a delete text, a name
 * text and a plain View under the bottom-line id. Callers either inflate it, optionally against a
 * parent, or bind an existing tree. bind returns only after all three children are found and
 * otherwise throws with the missing id's resource name.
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

public final class ItemCustomScheduleManageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvScheduleDelete;

  @NonNull
  public final TextView tvScheduleName;

  /**
   * Typed as plain View, so any view class under v_bottom_line satisfies the lookup.
   */
  @NonNull
  public final View vBottomLine;

  private ItemCustomScheduleManageBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvScheduleDelete, @NonNull TextView tvScheduleName,
      @NonNull View vBottomLine) {
    this.rootView = rootView;
    this.tvScheduleDelete = tvScheduleDelete;
    this.tvScheduleName = tvScheduleName;
    this.vBottomLine = vBottomLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCustomScheduleManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCustomScheduleManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only supplies layout params here; it is added to only when attachToParent
    // is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_custom_schedule_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomScheduleManageBinding bind(@NonNull View rootView) {
    // Each id is kept before its lookup so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.tv_schedule_delete;
      TextView tvScheduleDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvScheduleDelete == null) {
        break missingId;
      }

      id = R.id.tv_schedule_name;
      TextView tvScheduleName = ViewBindings.findChildViewById(rootView, id);
      if (tvScheduleName == null) {
        break missingId;
      }

      // Checked last: if only this view is missing, both text views were found and then dropped,
      // and the error names v_bottom_line.
      id = R.id.v_bottom_line;
      View vBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (vBottomLine == null) {
        break missingId;
      }

      return new ItemCustomScheduleManageBinding((FrameLayout) rootView, tvScheduleDelete,
          tvScheduleName, vBottomLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
