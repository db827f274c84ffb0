/*
 * Binds the pop_dl_input_close_time layout, whose LinearLayout root holds an EditText, a nested
 * LinearLayout, four TextViews and a plain View. inflate builds the hierarchy and passes the root
 * to bind, which looks up all seven children in a fixed order. The constructor runs only after
 * every lookup succeeds. The first failure ends the search and raises a NullPointerException that
 * names the missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.ilabel.R;

/**
 * Binding 类。
 *
 * <p>此类为 {@link R.layout#pop_dl_input_close_time} 布局文件提供视图绑定，为布局中的视图创建直接引用，
 * 便于在代码中访问视图组件，而无需调用 {@link View#findViewById(int)}。</p>
 */


public final class PopDlInputCloseTimeBinding implements ViewBinding {
  /**
   * The LinearLayout root handed to bind; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only input field in the layout, and the first child bind looks for.
   */
  @NonNull
  public final EditText etPopDlInputCloseTime;

  @NonNull
  public final LinearLayout llPopDlInputCloseTime;

  @NonNull
  public final TextView tvPopDlInputCloseTimeCancel;

  @NonNull
  public final TextView tvPopDlInputCloseTimeOk;

  @NonNull
  public final TextView tvPopDlInputCloseTimeTitle0;

  /**
   * Title0 and Title1 are two separate TextViews with their own IDs, and bind checks Title0 first.
   */
  @NonNull
  public final TextView tvPopDlInputCloseTimeTitle1;

  /**
   * Typed as a plain View, so bind accepts any view class under v_dialog_message_line.
   */
  @NonNull
  public final View vDialogMessageLine;

  /**
   * Takes the root first, then the seven children in the order bind found them.
   */
  private PopDlInputCloseTimeBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etPopDlInputCloseTime, @NonNull LinearLayout llPopDlInputCloseTime,
      @NonNull TextView tvPopDlInputCloseTimeCancel, @NonNull TextView tvPopDlInputCloseTimeOk,
      @NonNull TextView tvPopDlInputCloseTimeTitle0, @NonNull TextView tvPopDlInputCloseTimeTitle1,
      @NonNull View vDialogMessageLine) {
    this.rootView = rootView;
    this.etPopDlInputCloseTime = etPopDlInputCloseTime;
    this.llPopDlInputCloseTime = llPopDlInputCloseTime;
    this.tvPopDlInputCloseTimeCancel = tvPopDlInputCloseTimeCancel;
    this.tvPopDlInputCloseTimeOk = tvPopDlInputCloseTimeOk;
    this.tvPopDlInputCloseTimeTitle0 = tvPopDlInputCloseTimeTitle0;
    this.tvPopDlInputCloseTimeTitle1 = tvPopDlInputCloseTimeTitle1;
    this.vDialogMessageLine = vDialogMessageLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind was given, typed as LinearLayout rather than View.
    return rootView;
  }

  @NonNull
  public static PopDlInputCloseTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so the result is a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopDlInputCloseTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps attachToRoot false so the returned view is the layout root. For a non-null parent, its
    // layout parameters come from that parent.
    View root = inflater.inflate(R.layout.pop_dl_input_close_time, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopDlInputCloseTimeBinding bind(@NonNull View rootView) {
    // 依次查找必需的子视图，任一缺失则跳出并抛出带资源名的异常
    int id;
    // The block ends in a return, so control reaches the code after it only through a break, with
    // id set to the lookup that failed.
    missingId: {
      id = R.id.et_pop_dl_input_close_time;
      EditText etPopDlInputCloseTime = ViewBindings.findChildViewById(rootView, id);
      if (etPopDlInputCloseTime == null) {
        break missingId;
      }

      id = R.id.ll_pop_dl_input_close_time;
      LinearLayout llPopDlInputCloseTime = ViewBindings.findChildViewById(rootView, id);
      if (llPopDlInputCloseTime == null) {
        break missingId;
      }

      id = R.id.tv_pop_dl_input_close_time_cancel;
      TextView tvPopDlInputCloseTimeCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvPopDlInputCloseTimeCancel == null) {
        break missingId;
      }

      id = R.id.tv_pop_dl_input_close_time_ok;
      TextView tvPopDlInputCloseTimeOk = ViewBindings.findChildViewById(rootView, id);
      if (tvPopDlInputCloseTimeOk == null) {
        break missingId;
      }

      id = R.id.tv_pop_dl_input_close_time_title0;
      TextView tvPopDlInputCloseTimeTitle0 = ViewBindings.findChildViewById(rootView, id);
      if (tvPopDlInputCloseTimeTitle0 == null) {
        break missingId;
      }

      id = R.id.tv_pop_dl_input_close_time_title1;
      TextView tvPopDlInputCloseTimeTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPopDlInputCloseTimeTitle1 == null) {
        break missingId;
      }

      // The last lookup. If only this one fails, the message ends in v_dialog_message_line.
      id = R.id.v_dialog_message_line;
      View vDialogMessageLine = ViewBindings.findChildViewById(rootView, id);
      if (vDialogMessageLine == null) {
        break missingId;
      }

      // Casts the root to LinearLayout. A root of another type throws ClassCastException even when
      // all seven children were found.
      return new PopDlInputCloseTimeBinding((LinearLayout) rootView, etPopDlInputCloseTime,
          llPopDlInputCloseTime, tvPopDlInputCloseTimeCancel, tvPopDlInputCloseTimeOk,
          tvPopDlInputCloseTimeTitle0, tvPopDlInputCloseTimeTitle1, vDialogMessageLine);
    }
    // The resource name has the form package:id/entry. For example, it is
    // "com.pritarel.ilabel:id/tv_pop_dl_input_close_time_ok" when the OK text is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Being unchecked, the exception passes through both inflate overloads to their caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
