/*
 * Binds a list screen whose LinearLayout root holds four ImageViews, a RelativeLayout, a
 * LinearLayout, a SwipeRecyclerView and an included section. bind resolves each child by id in
 * order and aborts to one error path on the first missing view. The included section is handled
 * differently: the view found for its id is passed to LayoutTodoListBottomBinding.bind. That
 * nested binding object, not the raw view, is stored, so callers reach the section's children
 * through includeTodoListBottom.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pritarel.ilabel.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public final class TodoListBinding implements androidx.viewbinding.ViewBinding {
  @NonNull private final LinearLayout rootView;

  /**
   * Created from the view found under include_todo_list_bottom during bind, so its views are
   * descendants of rootView.
   */
  @NonNull public final LayoutTodoListBottomBinding includeTodoListBottom;

  @NonNull public final ImageView ivListFoot;

  @NonNull public final ImageView ivListHead;

  @NonNull public final ImageView ivTodoListBack;

  @NonNull public final ImageView ivTodoListPrint;

  @NonNull public final RelativeLayout layoutContent;

  @NonNull public final LinearLayout llContent;

  @NonNull public final SwipeRecyclerView rvTodoList;

  private TodoListBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutTodoListBottomBinding includeTodoListBottom, @NonNull ImageView ivListFoot,
      @NonNull ImageView ivListHead, @NonNull ImageView ivTodoListBack,
      @NonNull ImageView ivTodoListPrint, @NonNull RelativeLayout layoutContent,
      @NonNull LinearLayout llContent, @NonNull SwipeRecyclerView rvTodoList) {
    this.rootView = rootView;
    this.includeTodoListBottom = includeTodoListBottom;
    this.ivListFoot = ivListFoot;
    this.ivListHead = ivListHead;
    this.ivTodoListBack = ivTodoListBack;
    this.ivTodoListPrint = ivTodoListPrint;
    this.layoutContent = layoutContent;
    this.llContent = llContent;
    this.rvTodoList = rvTodoList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TodoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TodoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates detached even when attaching, so the value handed to bind is the layout root and
    // never the parent.
    View root = inflater.inflate(R.layout.activity_todo_list, parent, false);
    if (attachToParent) {
      // Runs before bind, so with attachToParent true the tree is already in parent when its
      // children are looked up. It needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TodoListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.include_todo_list_bottom;
      // Fetched as an untyped View, since it is only handed on to the nested bind and never stored
      // directly.
      View includeTodoListBottom = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (includeTodoListBottom == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups. If it throws, its exception propagates,
      // and the later views of this layout are never checked.
      LayoutTodoListBottomBinding binding_includeTodoListBottom = LayoutTodoListBottomBinding.bind(includeTodoListBottom);

      id = R.id.iv_list_foot;
      ImageView ivListFoot = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivListFoot == null) {
        break missingId;
      }

      id = R.id.iv_list_head;
      ImageView ivListHead = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivListHead == null) {
        break missingId;
      }

      id = R.id.iv_todo_list_back;
      ImageView ivTodoListBack = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivTodoListBack == null) {
        break missingId;
      }

      id = R.id.iv_todo_list_print;
      ImageView ivTodoListPrint = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivTodoListPrint == null) {
        break missingId;
      }

      // Containers are looked up like leaf views. The RelativeLayout and LinearLayout found here
      // are stored as they are, with their own children not bound as fields.
      id = R.id.layout_content;
      RelativeLayout layoutContent = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.rv_todo_list;
      SwipeRecyclerView rvTodoList = (SwipeRecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rvTodoList == null) {
        break missingId;
      }

      // Passes the nested binding object in place of the included view.
      return new TodoListBinding((LinearLayout) rootView, binding_includeTodoListBottom,
          ivListFoot, ivListHead, ivTodoListBack, ivTodoListPrint, layoutContent, llContent,
          rvTodoList);
    }
    // id never holds an id from inside the included layout, because only the include's own id is
    // looked up in this method.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
