/*
 * Binds the layout R.layout.item_todo_list_01 to four ImageViews, a TextView and the LinearLayout
 * root. The inflate overloads create the tree and pass it to bind, which looks up the children by
 * id in a fixed order and throws naming the first one it cannot find. The root is exposed twice,
 * through getRoot and through llRootview, as one object.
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

public final class TodoListItemBinding implements ViewBinding {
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
   * The same object as rootView: bind takes it from the root by a cast rather than by id lookup.
   */
  @NonNull
  public final LinearLayout llRootview;

  @NonNull
  public final TextView tvContent;

  private TodoListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBottomLine,
      @NonNull ImageView ivListIcon, @NonNull ImageView ivListLeft, @NonNull ImageView ivListRight,
      @NonNull LinearLayout llRootview, @NonNull TextView tvContent) {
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
  public static TodoListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TodoListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the manual addView needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_todo_list_01, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TodoListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing child can be reported by name.
    int id;
    // A failed lookup breaks out of this labelled block past the return, leaving id at the value
    // that failed; with several ids missing, only the first in this order is reported.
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

      // Not a lookup, so id is left unchanged here; this step cannot trigger the missing-view
      // error but throws ClassCastException if the root is not a LinearLayout.
      LinearLayout llRootview = (LinearLayout) rootView;

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // Reached only after all four ImageViews and the TextView are found; the root is cast again
      // for the rootView parameter and is identical to llRootview.
      return new TodoListItemBinding((LinearLayout) rootView, ivBottomLine, ivListIcon, ivListLeft,
          ivListRight, llRootview, tvContent);
    }
    // getResourceName gives the full package:type/entry name, so a missing content text is
    // reported with the entry tv_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
