/*
 * Binds the layout R.layout.item_errors_subject_picture to two TextViews and an
 * AllYuanJiaoImageView under a FrameLayout root. The inflate overloads create the tree and pass it
 * to bind, which finds the three children by id in a fixed order and builds the binding through
 * the private constructor, or throws naming the first id it cannot find.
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
import com.pritarel.ilabel.widget.customviews.AllYuanJiaoImageView;

public final class ErrorsSubjectPictureBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView errorsSubMoreTv;

  @NonNull
  public final TextView errorsSubNameTimeTv;

  @NonNull
  public final AllYuanJiaoImageView errorsSubPic;

  private ErrorsSubjectPictureBinding(@NonNull FrameLayout rootView,
      @NonNull TextView errorsSubMoreTv, @NonNull TextView errorsSubNameTimeTv,
      @NonNull AllYuanJiaoImageView errorsSubPic) {
    this.rootView = rootView;
    this.errorsSubMoreTv = errorsSubMoreTv;
    this.errorsSubNameTimeTv = errorsSubNameTimeTv;
    this.errorsSubPic = errorsSubPic;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorsSubjectPictureBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorsSubjectPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching is done by hand below, so
    // attachToParent true with a null parent is not allowed.
    View root = inflater.inflate(R.layout.item_errors_subject_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorsSubjectPictureBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing child can be reported by name.
    int id;
    // A failed lookup breaks out of this labelled block past the return, and id keeps the value
    // that failed.
    missingId: {
      id = R.id.errors_sub_more_tv;
      TextView errorsSubMoreTv = ViewBindings.findChildViewById(rootView, id);
      if (errorsSubMoreTv == null) {
        break missingId;
      }

      id = R.id.errors_sub_name_time_tv;
      TextView errorsSubNameTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (errorsSubNameTimeTv == null) {
        break missingId;
      }

      id = R.id.errors_sub_pic;
      // The lookup's result is cast to AllYuanJiaoImageView, so a different view class under
      // errors_sub_pic throws a cast error instead of the missing-view message.
      AllYuanJiaoImageView errorsSubPic = ViewBindings.findChildViewById(rootView, id);
      if (errorsSubPic == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the cast requires rootView to be the
      // FrameLayout root of this layout.
      return new ErrorsSubjectPictureBinding((FrameLayout) rootView, errorsSubMoreTv,
          errorsSubNameTimeTv, errorsSubPic);
    }
    // getResourceName yields the full package:type/entry name, so a missing picture is reported
    // with the entry errors_sub_pic.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
