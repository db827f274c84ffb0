/*
 * Binds the layout_download layout, whose FrameLayout root is itself exposed as flFileDownload,
 * alongside a CircleProgressView and a progress TextView. bind takes the root as that field
 * without any lookup, then resolves the two children by ID. As a result, rootView and
 * flFileDownload always refer to the same object.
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

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.widget.treasurebox.CircleProgressView;

/**
 * Binding 类。
 *
 * <p>此类为 {@link R.layout#layout_download} 布局文件提供视图绑定，将布局中的控件绑定到对应的字段，
 * 便于在代码中直接访问，而无需手动调用 findViewById。</p>
 *
 * <p>根视图本身即为 {@link #flFileDownload}。</p>
 */


public final class LayoutDownloadBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same instance as rootView, since bind assigns the cast root to both.
   */
  @NonNull
  public final FrameLayout flFileDownload;

  /**
   * Keeps the CircleProgressView type, so its own methods are reachable without a cast.
   */
  @NonNull
  public final CircleProgressView pbFileProgress;

  @NonNull
  public final TextView tvFileProgress;

  private LayoutDownloadBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flFileDownload, @NonNull CircleProgressView pbFileProgress,
      @NonNull TextView tvFileProgress) {
    this.rootView = rootView;
    this.flFileDownload = flFileDownload;
    this.pbFileProgress = pbFileProgress;
    this.tvFileProgress = tvFileProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDownloadBinding bind(@NonNull View rootView) {
    // 依次查找必需的子视图，任一缺失则跳出并抛出带资源名的异常
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a FrameLayout fails with
      // ClassCastException before id is read. The root's own ID is never looked up or reported.
      FrameLayout flFileDownload = (FrameLayout) rootView;

      id = R.id.pb_file_progress;
      CircleProgressView pbFileProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbFileProgress == null) {
        break missingId;
      }

      id = R.id.tv_file_progress;
      TextView tvFileProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvFileProgress == null) {
        break missingId;
      }

      // rootView is cast a second time here; both casts yield the same reference.
      return new LayoutDownloadBinding((FrameLayout) rootView, flFileDownload, pbFileProgress,
          tvFileProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only pb_file_progress or tv_file_progress can appear in this message, because those are the
    // only IDs ever assigned to id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
