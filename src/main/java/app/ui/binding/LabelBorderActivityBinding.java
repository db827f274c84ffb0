/*
 * Binds a layout whose root is a LinearLayout to typed references for an AppBarLayout, an
 * ImageView, two RecyclerViews and a TextView. The inflate overloads build the view hierarchy and
 * hand its root to bind. bind resolves each child by id in a fixed order, then either returns a
 * fully populated instance or throws, naming the first id it could not find. The fields are final
 * and set once in the private constructor, so each reference stays the one found at bind time.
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
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.pritarel.ilabel.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LabelBorderActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout ablLabelBorder;

  @NonNull
  public final ImageView ivLabelBorderBack;

  /**
   * Both RecyclerViews share a type and are told apart only by their ids, rv_label_border_category
   * and rv_label_border_category_border.
   */
  @NonNull
  public final RecyclerView rvLabelBorderCategory;

  @NonNull
  public final RecyclerView rvLabelBorderCategoryBorder;

  @NonNull
  public final TextView tvLabelBorderTitle;

  private LabelBorderActivityBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout ablLabelBorder, @NonNull ImageView ivLabelBorderBack,
      @NonNull RecyclerView rvLabelBorderCategory,
      @NonNull RecyclerView rvLabelBorderCategoryBorder, @NonNull TextView tvLabelBorderTitle) {
    this.rootView = rootView;
    this.ablLabelBorder = ablLabelBorder;
    this.ivLabelBorderBack = ivLabelBorderBack;
    this.rvLabelBorderCategory = rvLabelBorderCategory;
    this.rvLabelBorderCategoryBorder = rvLabelBorderCategoryBorder;
    this.tvLabelBorderTitle = tvLabelBorderTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LabelBorderActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LabelBorderActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the layout's own root instead of the parent. Attachment,
    // when requested, happens explicitly on the next line and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_label_border, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabelBorderActivityBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing child view.
    int id;
    missingId: {
      // Lookups run in field order, so if several children are missing, only the earliest one is
      // reported, starting with abl_label_border.
      id = R.id.abl_label_border;
      AppBarLayout ablLabelBorder = ViewBindings.findChildViewById(rootView, id);
      if (ablLabelBorder == null) {
        break missingId;
      }

      id = R.id.iv_label_border_back;
      ImageView ivLabelBorderBack = ViewBindings.findChildViewById(rootView, id);
      if (ivLabelBorderBack == null) {
        break missingId;
      }

      id = R.id.rv_label_border_category;
      RecyclerView rvLabelBorderCategory = ViewBindings.findChildViewById(rootView, id);
      if (rvLabelBorderCategory == null) {
        break missingId;
      }

      id = R.id.rv_label_border_category_border;
      RecyclerView rvLabelBorderCategoryBorder = ViewBindings.findChildViewById(rootView, id);
      if (rvLabelBorderCategoryBorder == null) {
        break missingId;
      }

      id = R.id.tv_label_border_title;
      TextView tvLabelBorderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelBorderTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout and throws ClassCastException otherwise.
      return new LabelBorderActivityBinding((LinearLayout) rootView, ablLabelBorder, ivLabelBorderBack, rvLabelBorderCategory, rvLabelBorderCategoryBorder, tvLabelBorderTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
