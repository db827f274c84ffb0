/*
 * Binds a course list item whose layout is a single TextView, so no child lookup is needed. The
 * root and tvCourse refer to the same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritarel.ilabel.R;

public final class ItemCourseBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvCourse;

  /**
   * Both parameters receive the same TextView from bind.
   */
  private ItemCourseBinding(@NonNull TextView rootView, @NonNull TextView tvCourse) {
    this.rootView = rootView;
    this.tvCourse = tvCourse;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; addView attaches it only when asked, which then requires a parent.
    View root = inflater.inflate(R.layout.item_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCourseBinding bind(@NonNull View rootView) {
    // Explicit null check, because this bind performs no lookup that would otherwise fail.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the course text, so it is cast rather than searched for; a non-TextView
    // root throws ClassCastException.
    TextView tvCourse = (TextView) rootView;

    return new ItemCourseBinding((TextView) rootView, tvCourse);
  }
}
