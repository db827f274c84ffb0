/*
 * Binds the layout R.layout.activity_feed_back to typed fields: an EditText and a TitleBar under a
 * LinearLayout root. The inflate overloads build the view tree and pass it to bind, which looks up
 * both children by id and hands them to the private constructor, so the views can only be wired
 * through bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.pritarel.ilabel.R;

public final class ActivityFeedBackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText questionFeedbackEt;

  @NonNull
  public final TitleBar titleBar;

  private ActivityFeedBackBinding(@NonNull LinearLayout rootView,
      @NonNull EditText questionFeedbackEt, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.questionFeedbackEt = questionFeedbackEt;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from the parent without
    // attaching; the attach is then done by hand, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_feed_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedBackBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing child can be reported by name.
    int id;
    // A failed lookup breaks out of this labelled block past the return, and id still holds the id
    // that was not found.
    missingId: {
      id = R.id.question_feedback_et;
      EditText questionFeedbackEt = ViewBindings.findChildViewById(rootView, id);
      if (questionFeedbackEt == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast requires rootView to be this layout's LinearLayout root; any other view type
      // throws ClassCastException here.
      return new ActivityFeedBackBinding((LinearLayout) rootView, questionFeedbackEt, titleBar);
    }
    // getResourceName gives the full package:type/entry name, so a missing title bar is reported
    // with its id entry titleBar rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
