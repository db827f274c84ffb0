/*
 * Wraps the inflated activity_custom_schedule_manage layout and holds typed references to its list
 * and title bar. Callers get an instance from inflate, which inflates the layout and then
 * delegates to bind, or they call bind directly on a view tree that already exists. bind checks
 * each required child before the private constructor runs, so every public field is non-null once
 * an instance exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.pritarel.ilabel.R;

public final class ActivityCustomScheduleManageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvManageClass;

  @NonNull
  public final TitleBar tbManageClass;

  private ActivityCustomScheduleManageBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvManageClass, @NonNull TitleBar tbManageClass) {
    this.rootView = rootView;
    this.rvManageClass = rvManageClass;
    this.tbManageClass = tbManageClass;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomScheduleManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomScheduleManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater only uses parent to build layout params.
    // Attaching is done by the next lines, and a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_custom_schedule_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomScheduleManageBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Each id is assigned before its lookup, so breaking out leaves id set to the view that was
    // not found.
    missingId: {
      id = R.id.rv_manage_class;
      RecyclerView rvManageClass = ViewBindings.findChildViewById(rootView, id);
      if (rvManageClass == null) {
        break missingId;
      }

      id = R.id.tb_manage_class;
      TitleBar tbManageClass = ViewBindings.findChildViewById(rootView, id);
      if (tbManageClass == null) {
        break missingId;
      }

      return new ActivityCustomScheduleManageBinding((LinearLayout) rootView, rvManageClass,
          tbManageClass);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
