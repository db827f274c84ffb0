/*
 * Wraps one inflated to-do row so callers reach its four image views and its text view through
 * typed final fields. Either inflate overload builds the view tree from item_todo_list_03 and
 * passes the new root to bind. bind looks up each child by id, casts the root to LinearLayout, and
 * only then calls the private constructor. A missing child ends in a NullPointerException that
 * names its resource.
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.ilabel.R;

/**
 * Binding for item_todo_list_03, the row of to-do style 2. The root must be a LinearLayout, and it is
 * also exposed as llRootview.
 */
public final class ItemTodoType2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBottomLine;

  @NonNull
  public final ImageView ivListIcon;

  @NonNull
  public final ImageView ivListLeft;

  @NonNull
  public final ImageView ivListRight;

  /**
   * Same object as rootView: bind casts the one root view and passes it for both parameters, so a
   * change through either field shows through the other.
   */
  @NonNull
  public final LinearLayout llRootview;

  @NonNull
  public final TextView tvContent;

  private ItemTodoType2Binding(@NonNull LinearLayout rootView, @NonNull ImageView ivBottomLine, @NonNull ImageView ivListIcon, @NonNull ImageView ivListLeft, @NonNull ImageView ivListRight, @NonNull LinearLayout llRootview, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.ivBottomLine = ivBottomLine;
    this.ivListIcon = ivListIcon;
    this.ivListLeft = ivListLeft;
    this.ivListRight = ivListRight;
    this.llRootview = llRootview;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTodoType2Binding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the top-level layout params in the XML are not resolved against a
    // container, and the row stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTodoType2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false because LayoutInflater returns the parent, not the new view,
    // when it attaches. Attaching happens next through addView, so bind gets the row's own root.
    // attachToParent true needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.item_todo_list_03, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTodoType2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_bottom_line;
      ImageView ivBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomLine == null) {
        break missingId;
      }

      id = R.id.iv_list_icon;
      ImageView ivListIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivListIcon == null) {
        break missingId;
      }

      id = R.id.iv_list_left;
      ImageView ivListLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivListLeft == null) {
        break missingId;
      }

      id = R.id.iv_list_right;
      ImageView ivListRight = ViewBindings.findChildViewById(rootView, id);
      if (ivListRight == null) {
        break missingId;
      }

      // The cast comes before the tv_content lookup. A root that is not a LinearLayout therefore
      // throws ClassCastException here, even when tv_content is also missing.
      LinearLayout llRootview = (LinearLayout) rootView;

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new ItemTodoType2Binding((LinearLayout) rootView, ivBottomLine, ivListIcon, ivListLeft, ivListRight, llRootview, tvContent);
    }
    // id still holds the last id tried. For example, if the first three lookups succeed and
    // iv_list_right is absent, the message names iv_list_right in its full package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
