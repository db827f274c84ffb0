/*
 * Wraps one inflated fragment_main_device_pt hierarchy in typed references to its LinearLayout
 * root and seventeen child views, so callers read fields instead of searching by id. Both inflate
 * overloads create the views and pass the root to bind. bind finds each child by id, stops at the
 * first one that is absent, and otherwise calls the private constructor, which is the only way an
 * instance is made. After construction the object holds nothing but these final references,
 * reached through getRoot and the public fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.ilabel.R;

/**
 * Binding for fragment_main_device_pt: the printer header (model, state,
     picture) and the function tiles.
 */
public final class FragmentMainDevicePtBinding implements ViewBinding {
  /**
   * Reached only through getRoot. It is typed LinearLayout because of the cast in bind, so a
   * layout whose root is another class fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMainDevicePt;

  @NonNull
  public final ImageView ivMainDevicePtState;

  /**
   * The twelve tile containers are numbered 1 to 12, but bind and the constructor handle them in
   * the order 1, 10, 11, 12, 2 … 9. A new tile therefore has to go into the same slot in the
   * lookup sequence, the constructor parameters and the constructor call.
   */
  @NonNull
  public final RelativeLayout rlDeviceFunction1;

  @NonNull
  public final RelativeLayout rlDeviceFunction10;

  @NonNull
  public final RelativeLayout rlDeviceFunction11;

  @NonNull
  public final RelativeLayout rlDeviceFunction12;

  @NonNull
  public final RelativeLayout rlDeviceFunction2;

  @NonNull
  public final RelativeLayout rlDeviceFunction3;

  @NonNull
  public final RelativeLayout rlDeviceFunction4;

  @NonNull
  public final RelativeLayout rlDeviceFunction5;

  @NonNull
  public final RelativeLayout rlDeviceFunction6;

  @NonNull
  public final RelativeLayout rlDeviceFunction7;

  @NonNull
  public final RelativeLayout rlDeviceFunction8;

  @NonNull
  public final RelativeLayout rlDeviceFunction9;

  @NonNull
  public final TextView tvDeviceFunction31;

  @NonNull
  public final TextView tvMainDevicePtTitle;

  @NonNull
  public final TextView tvMainDevicePtType;

  /**
   * Private, so every instance comes from bind, which passes only views it has already checked are
   * non-null. The arguments are positional and many share a type, so swapping two RelativeLayout
   * arguments would still compile but would bind the wrong tile to a field.
   */
  private FragmentMainDevicePtBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivMainDevicePt, @NonNull ImageView ivMainDevicePtState,
          @NonNull RelativeLayout rlDeviceFunction1, @NonNull RelativeLayout rlDeviceFunction10,
              @NonNull RelativeLayout rlDeviceFunction11,
                  @NonNull RelativeLayout rlDeviceFunction12,
                      @NonNull RelativeLayout rlDeviceFunction2,
                          @NonNull RelativeLayout rlDeviceFunction3,
                              @NonNull RelativeLayout rlDeviceFunction4,
                                  @NonNull RelativeLayout rlDeviceFunction5,
                                      @NonNull RelativeLayout rlDeviceFunction6,
                                          @NonNull RelativeLayout rlDeviceFunction7,
                                              @NonNull RelativeLayout rlDeviceFunction8,
                                                  @NonNull RelativeLayout rlDeviceFunction9,
                                                      @NonNull TextView tvDeviceFunction31,
                                                          @NonNull TextView tvMainDevicePtTitle,
                                                              @NonNull TextView tvMainDevicePtType) {
    this.rootView = rootView;
    this.ivMainDevicePt = ivMainDevicePt;
    this.ivMainDevicePtState = ivMainDevicePtState;
    this.rlDeviceFunction1 = rlDeviceFunction1;
    this.rlDeviceFunction10 = rlDeviceFunction10;
    this.rlDeviceFunction11 = rlDeviceFunction11;
    this.rlDeviceFunction12 = rlDeviceFunction12;
    this.rlDeviceFunction2 = rlDeviceFunction2;
    this.rlDeviceFunction3 = rlDeviceFunction3;
    this.rlDeviceFunction4 = rlDeviceFunction4;
    this.rlDeviceFunction5 = rlDeviceFunction5;
    this.rlDeviceFunction6 = rlDeviceFunction6;
    this.rlDeviceFunction7 = rlDeviceFunction7;
    this.rlDeviceFunction8 = rlDeviceFunction8;
    this.rlDeviceFunction9 = rlDeviceFunction9;
    this.tvDeviceFunction31 = tvDeviceFunction31;
    this.tvMainDevicePtTitle = tvMainDevicePtTitle;
    this.tvMainDevicePtType = tvMainDevicePtType;
  }

  /**
   * Returns the exact LinearLayout handed to the constructor, which is the top of the inflated
   * hierarchy that the fields point into.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so LayoutInflater has no container to build LayoutParams for the root from
   * the layout's own layout_ attributes.
   */
  @NonNull
  public static FragmentMainDevicePtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent only supplies the type of LayoutParams the root gets. attachToParent must be
   * false in the inflate call so that it returns the new root and not the parent. The root is
   * added afterwards if requested. With attachToParent true, parent must be non-null, or addView
   * throws NullPointerException.
   */
  @NonNull
  public static FragmentMainDevicePtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_main_device_pt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view already inflated from this layout. Each lookup searches the descendants of
   * rootView, and the binding is built only after all seventeen lookups have returned a view.
   */
  @NonNull
  public static FragmentMainDevicePtBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that the error names the first missing view.
    int id;
    // The block ends in a return, so control reaches the code after it only through a break, and
    // at that point id holds the lookup that failed.
    missingId: {
      id = R.id.iv_main_device_pt;
      // findChildViewById returns null when no descendant carries the id. Its result is cast to
      // the assignment's type, so a view of another class under this id throws ClassCastException
      // here instead of producing null.
      ImageView ivMainDevicePt = ViewBindings.findChildViewById(rootView, id);
      if (ivMainDevicePt == null) {
        break missingId;
      }

      id = R.id.iv_main_device_pt_state;
      ImageView ivMainDevicePtState = ViewBindings.findChildViewById(rootView, id);
      if (ivMainDevicePtState == null) {
        break missingId;
      }

      id = R.id.rl_device_function_1;
      RelativeLayout rlDeviceFunction1 = ViewBindings.findChildViewById(rootView, id);
      if (rlDeviceFunction1 == null) {
        break missingId;
      }

      // Tiles 10 to 12 are looked up before tile 2. The order only decides which id is reported
      // when several are missing: if tiles 2 and 10 are both absent, the error names
      // rl_device_function_10.
      id = R.id.rl_device_function_10;
      RelativeLayout rlDeviceFunction10 = ViewBindings.findChildViewById(rootView, id);
      if (rlDeviceFunction10 == null) {
        break missingId;
      }

      id = R.id.rl_device_function_11;
      RelativeLayout rlDeviceFunction11 = ViewBindings.findChildViewById(rootView, id);
      if (rlDeviceFunction11 == null) {
        break missingId;
      }

      id = R.id.rl_device_function_12;
      RelativeLayout rlDeviceFunction12 = ViewBindings.findChildViewById(rootView, id);
      if (rlDeviceFunction12 == null) {
        break missingId;
      }

      id = R.id.rl_device_function_2;
      RelativeLayout rlDeviceFunction2 = ViewBindings.findChildViewById(rootView, id);
      if (rlDeviceFunction2 == null) {
        break missingId;
      }

      id = R.id.rl_device_function_3;
      RelativeLayout rlDeviceFunction3 = ViewBindings.findChildViewById(rootView, id);
      if (rlDeviceFunction3 == null) {
        break missingId;
      }

      id = R.id.rl_device_function_4;
      RelativeLayout rlDeviceFunction4 = ViewBindings.findChildViewById(rootView, id);
      if (rlDeviceFunction4 == null) {
        break missingId;
      }

      id = R.id.rl_device_function_5;
      RelativeLayout rlDeviceFunction5 = ViewBindings.findChildViewById(rootView, id);
      if (rlDeviceFunction5 == null) {
        break missingId;
      }

      id = R.id.rl_device_function_6;
      RelativeLayout rlDeviceFunction6 = ViewBindings.findChildViewById(rootView, id);
      if (rlDeviceFunction6 == null) {
        break missingId;
      }

      id = R.id.rl_device_function_7;
      RelativeLayout rlDeviceFunction7 = ViewBindings.findChildViewById(rootView, id);
      if (rlDeviceFunction7 == null) {
        break missingId;
      }

      id = R.id.rl_device_function_8;
      RelativeLayout rlDeviceFunction8 = ViewBindings.findChildViewById(rootView, id);
      if (rlDeviceFunction8 == null) {
        break missingId;
      }

      id = R.id.rl_device_function_9;
      RelativeLayout rlDeviceFunction9 = ViewBindings.findChildViewById(rootView, id);
      if (rlDeviceFunction9 == null) {
        break missingId;
      }

      id = R.id.tv_device_function_31;
      TextView tvDeviceFunction31 = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceFunction31 == null) {
        break missingId;
      }

      id = R.id.tv_main_device_pt_title;
      TextView tvMainDevicePtTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMainDevicePtTitle == null) {
        break missingId;
      }

      id = R.id.tv_main_device_pt_type;
      TextView tvMainDevicePtType = ViewBindings.findChildViewById(rootView, id);
      if (tvMainDevicePtType == null) {
        break missingId;
      }

      // The cast to LinearLayout happens after all lookups. A root of the wrong class with every
      // child present throws ClassCastException here, but a missing child is reported before the
      // cast is reached.
      return new FragmentMainDevicePtBinding((LinearLayout) rootView, ivMainDevicePt,
          ivMainDevicePtState, rlDeviceFunction1, rlDeviceFunction10, rlDeviceFunction11,
              rlDeviceFunction12, rlDeviceFunction2, rlDeviceFunction3, rlDeviceFunction4,
                  rlDeviceFunction5, rlDeviceFunction6, rlDeviceFunction7, rlDeviceFunction8,
                      rlDeviceFunction9, tvDeviceFunction31, tvMainDevicePtTitle,
                          tvMainDevicePtType);
    }
    // Turns the int id into its full package:type/entry resource name. For example, an absent tile
    // 5 yields a message ending in :id/rl_device_function_5.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a caller never receives a binding with some fields left null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
