/*
 * Holds a layout's LinearLayout root together with a RecyclerView, a TitleBar and a TextView found
 * beneath it by id. Both inflate overloads inflate the layout and pass its root to bind. bind
 * searches for the three ids in order and builds the object only if all of them exist; otherwise
 * it throws a NullPointerException naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.pritarel.ilabel.R;

/**
 * 我的设备
 */
public final class ActivityMyDeviceBinding implements ViewBinding {
  /**
   * Returned by getRoot; the three public fields are views found below it.
   */
  @NonNull private final LinearLayout rootView;

  @NonNull public final RecyclerView myDeviceRecyview;

  @NonNull public final TitleBar titleBar;

  @NonNull public final TextView tvEmptyHint;

  /**
   * Only bind calls this, after checking all three views for null.
   */
  private ActivityMyDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView myDeviceRecyview, @NonNull TitleBar titleBar,
      @NonNull TextView tvEmptyHint) {
    this.rootView = rootView;
    this.myDeviceRecyview = myDeviceRecyview;
    this.titleBar = titleBar;
    this.tvEmptyHint = tvEmptyHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not handed to the inflater, so the returned view is always the layout
    // root; parent, when given, only shapes its layout params.
    View root = inflater.inflate(R.layout.activity_my_device, parent, false);
    // A true flag with a null parent fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyDeviceBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the error can name the missing one.
    int id;
    // Any break jumps past the return to the error path below, so reaching the return means all
    // three lookups found a view.
    missingId: {
      id = R.id.my_device_recyview;
      RecyclerView myDeviceRecyview = ViewBindings.findChildViewById(rootView, id);
      if (myDeviceRecyview == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_empty_hint;
      TextView tvEmptyHint = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyHint == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivityMyDeviceBinding((LinearLayout) rootView, myDeviceRecyview, titleBar,
          tvEmptyHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
