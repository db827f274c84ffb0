/*
 * Wraps the inflated activity_web_view tree with direct references to a ConstraintLayout container
 * and three title-bar views. Both inflate overloads end in bind, which looks up each required
 * child by id in field order and builds the binding only when all four exist. The private
 * constructor leaves bind as the only way to create one. The fields are final, so a binding stays
 * tied to one view tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.ilabel.R;

/**
 * ViewBinding for {@code R.layout.activity_web_view}.
 */
public final class ActivityWebViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout llcontainer;

  @NonNull
  public final ImageView wevViewTitleIvBack;

  @NonNull
  public final ImageView wevViewTitleIvRight;

  @NonNull
  public final TextView wevViewTitleTvTitle;

  private ActivityWebViewBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout llcontainer, @NonNull ImageView wevViewTitleIvBack,
      @NonNull ImageView wevViewTitleIvRight, @NonNull TextView wevViewTitleTvTitle) {
    this.rootView = rootView;
    this.llcontainer = llcontainer;
    this.wevViewTitleIvBack = wevViewTitleIvBack;
    this.wevViewTitleIvRight = wevViewTitleIvRight;
    this.wevViewTitleTvTitle = wevViewTitleTvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater derive layout params without
    // adding the view; parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebViewBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error message.
    int id;
    // Only the earliest missing view is named: if llcontainer exists but the back icon does not,
    // id holds wev_view_title_iv_back when the block is left.
    missingId: {
      id = R.id.llcontainer;
      ConstraintLayout llcontainer = ViewBindings.findChildViewById(rootView, id);
      if (llcontainer == null) {
        break missingId;
      }

      id = R.id.wev_view_title_iv_back;
      ImageView wevViewTitleIvBack = ViewBindings.findChildViewById(rootView, id);
      if (wevViewTitleIvBack == null) {
        break missingId;
      }

      id = R.id.wev_view_title_iv_right;
      ImageView wevViewTitleIvRight = ViewBindings.findChildViewById(rootView, id);
      if (wevViewTitleIvRight == null) {
        break missingId;
      }

      id = R.id.wev_view_title_tv_title;
      TextView wevViewTitleTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (wevViewTitleTvTitle == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; any other root throws ClassCastException here.
      return new ActivityWebViewBinding((LinearLayout) rootView, llcontainer, wevViewTitleIvBack,
          wevViewTitleIvRight, wevViewTitleTvTitle);
    }
    // getResourceName yields the package:type/entry form, so the message names the view instead of
    // giving a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
