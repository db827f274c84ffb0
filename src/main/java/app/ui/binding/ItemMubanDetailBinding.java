/*
 * Wraps the item_muban_detail layout: a FrameLayout root with one required PhotoView child, found
 * by pv_work_pic_main. Both inflate overloads end in bind, which throws a NullPointerException
 * naming that id if it is absent. So every instance holds a non-null PhotoView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.SuperKotlin.pictureviewer.PhotoView;
import com.pritarel.ilabel.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemMubanDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PhotoView pvWorkPicMain;

  /**
   * Private, so instances come only from bind after the PhotoView lookup has succeeded.
   */
  private ItemMubanDetailBinding(@NonNull FrameLayout rootView, @NonNull PhotoView pvWorkPicMain) {
    this.rootView = rootView;
    this.pvWorkPicMain = pvWorkPicMain;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMubanDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMubanDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; when attachToParent is true a null parent makes addView
    // throw NullPointerException.
    View root = inflater.inflate(R.layout.item_muban_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMubanDetailBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the missing view.
    int id;
    missingId: {
      id = R.id.pv_work_pic_main;
      // Only views under rootView are searched, so the root FrameLayout itself is never matched. A
      // view of another class under this id throws ClassCastException instead of counting as
      // missing.
      PhotoView pvWorkPicMain = ViewBindings.findChildViewById(rootView, id);
      if (pvWorkPicMain == null) {
        break missingId;
      }

      // The FrameLayout cast is the last step; a different root type throws ClassCastException
      // here.
      return new ItemMubanDetailBinding((FrameLayout) rootView, pvWorkPicMain);
    }
    // Turns the numeric id into its resource name so the message names the missing layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
