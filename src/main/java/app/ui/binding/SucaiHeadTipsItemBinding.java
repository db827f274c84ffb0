/*
 * Inflates a LinearLayout-rooted layout and binds one descendant TextView plus the root itself,
 * which is exposed both through getRoot and as the sucaiTitleTipsView field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.ilabel.R;

/**
 * Only bind constructs instances, through the private constructor.
 */
public final class SucaiHeadTipsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView sucaiTitleTipsBt;

  /**
   * Refers to the same object as rootView; bind sets both from the one root view.
   */
  @NonNull
  public final LinearLayout sucaiTitleTipsView;

  private SucaiHeadTipsItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView sucaiTitleTipsBt, @NonNull LinearLayout sucaiTitleTipsView) {
    this.rootView = rootView;
    this.sucaiTitleTipsBt = sucaiTitleTipsBt;
    this.sucaiTitleTipsView = sucaiTitleTipsView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SucaiHeadTipsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SucaiHeadTipsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sucai_head_tips_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SucaiHeadTipsItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // ViewBindings.findChildViewById searches only the root's children and their descendants,
      // never the root itself.
      id = R.id.sucai_title_tips_bt;
      TextView sucaiTitleTipsBt = ViewBindings.findChildViewById(rootView, id);
      if (sucaiTitleTipsBt == null) {
        break missingId;
      }

      // The root is taken by cast rather than by id lookup, because that lookup would never match
      // the root; a root that is not a LinearLayout throws ClassCastException here.
      LinearLayout sucaiTitleTipsView = (LinearLayout) rootView;

      return new SucaiHeadTipsItemBinding((LinearLayout) rootView, sucaiTitleTipsBt,
          sucaiTitleTipsView);
    }
    // Reached only when sucai_title_tips_bt is absent, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
