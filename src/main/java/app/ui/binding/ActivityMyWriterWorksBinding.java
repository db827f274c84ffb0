/*
 * Builds and holds the views of the my-writer-works layout. The inflate overloads create the tree,
 * and bind collects an empty-state text, an auto-loading list and a title bar into final fields. A
 * binding exists only if all three are found; otherwise bind throws a NullPointerException naming
 * the first missing ID.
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

import com.hjq.bar.TitleBar;
import com.pritarel.ilabel.R;
import com.pritarel.ilabel.widget.AutoLoadRecyclerView;

public final class ActivityMyWriterWorksBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView myWriterWorksNothingTv;

  @NonNull
  public final AutoLoadRecyclerView myWriterWorksRecyclerView;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Private constructor, called by bind only after all three lookups return non-null views.
   */
  private ActivityMyWriterWorksBinding(@NonNull FrameLayout rootView,
      @NonNull TextView myWriterWorksNothingTv,
      @NonNull AutoLoadRecyclerView myWriterWorksRecyclerView, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.myWriterWorksNothingTv = myWriterWorksNothingTv;
    this.myWriterWorksRecyclerView = myWriterWorksRecyclerView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyWriterWorksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyWriterWorksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent's layout parameters still apply. A true
    // attachToParent then relies on parent being non-null for addView.
    View root = inflater.inflate(R.layout.activity_my_writer_works, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyWriterWorksBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order text, list, title bar. A null at any step breaks to the throw with
    // id set to that step's ID, so the views after it are not searched.
    missingId: {
      id = R.id.my_writer_works_nothing_tv;      TextView myWriterWorksNothingTv = ViewBindings.findChildViewById(rootView, id);
      if (myWriterWorksNothingTv == null) {
        break missingId;
      }

      id = R.id.my_writer_works_recycler_view;      AutoLoadRecyclerView myWriterWorksRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (myWriterWorksRecyclerView == null) {
        break missingId;
      }

      id = R.id.titleBar;      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new ActivityMyWriterWorksBinding((FrameLayout) rootView, myWriterWorksNothingTv,
          myWriterWorksRecyclerView, titleBar);
    }
    // Converts the failed ID to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
