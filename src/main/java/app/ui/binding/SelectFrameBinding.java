/*
 * Binds a layout whose top view is itself a RecyclerView, so there is no child lookup by id.
 * rootView and rvSelectFrame end up as the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import com.pritarel.ilabel.R;

public final class SelectFrameBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rvSelectFrame;

  private SelectFrameBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView rvSelectFrame) {
    this.rootView = rootView;
    this.rvSelectFrame = rvSelectFrame;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_select_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectFrameBinding bind(@NonNull View rootView) {
    // Explicit because no lookup runs here that would fail on a null root. A null root would pass
    // through both casts and reach the constructor.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the list, so this field and getRoot return the same instance. A root of
    // another class fails this cast with ClassCastException.
    RecyclerView rvSelectFrame = (RecyclerView) rootView;

    return new SelectFrameBinding((RecyclerView) rootView, rvSelectFrame);
  }
}
