/*
 * Binds a layout whose root is a FrameLayout to typed references for one RadioGroup and three
 * RadioButtons, held in final fields. Both inflate overloads end in bind, and bind can also be
 * called on a view inflated elsewhere. It resolves every child before it builds the object, so a
 * built instance holds no null view, and a missing child raises an exception instead.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pritarel.ilabel.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * 底部导航栏
 */
public final class BottomLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RadioButton mainDevice;

  @NonNull
  public final RadioButton mainMaterial;

  @NonNull
  public final RadioGroup mainRbs;

  @NonNull
  public final RadioButton mainRight;

  private BottomLayoutBinding(@NonNull FrameLayout rootView, @NonNull RadioButton mainDevice,
      @NonNull RadioButton mainMaterial, @NonNull RadioGroup mainRbs,
      @NonNull RadioButton mainRight) {
    this.rootView = rootView;
    this.mainDevice = mainDevice;
    this.mainMaterial = mainMaterial;
    this.mainRbs = mainRbs;
    this.mainRight = mainRight;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, inflate returns the layout's own root rather than the parent, and
    // bind casts that root. A given parent still supplies layout params, and a true flag requires
    // a non-null parent for addView.
    View root = inflater.inflate(R.layout.layout_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomLayoutBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.main_device;
      RadioButton mainDevice = ViewBindings.findChildViewById(rootView, id);
      if (mainDevice == null) {
        break missingId;
      }

      id = R.id.main_material;
      RadioButton mainMaterial = ViewBindings.findChildViewById(rootView, id);
      if (mainMaterial == null) {
        break missingId;
      }

      id = R.id.main_rbs;
      RadioGroup mainRbs = ViewBindings.findChildViewById(rootView, id);
      if (mainRbs == null) {
        break missingId;
      }

      id = R.id.main_right;
      RadioButton mainRight = ViewBindings.findChildViewById(rootView, id);
      if (mainRight == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the cast throws ClassCastException if the root
      // is not a FrameLayout.
      return new BottomLayoutBinding((FrameLayout) rootView, mainDevice, mainMaterial, mainRbs,
          mainRight);
    }
    // If, say, main_rbs is absent, id still holds R.id.main_rbs and its full resource name ends
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
