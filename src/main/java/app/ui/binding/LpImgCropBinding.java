/*
 * Gives typed access to the lp_img_crop layout. inflate produces the view tree, and bind resolves
 * its nine required children by id in a fixed order. The private constructor stores them next to
 * the root, which must be a RelativeLayout. All fields are final and non-null, so a binding either
 * holds every view or is never created, because bind throws on the first view it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.widget.printeredit.CropShapImageView;

/**
 * Binding for lp_img_crop: the crop view, its adjust handle and the mask shape choice.
 */
public final class LpImgCropBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCropAdjust;

  @NonNull
  public final RadioButton rb1Sharpe1;

  @NonNull
  public final RadioButton rb1Sharpe2;

  @NonNull
  public final RadioButton rb1Sharpe3;

  @NonNull
  public final RadioButton rb1Sharpe4;

  @NonNull
  public final RadioButton rb1Sharpe5;

  @NonNull
  public final RadioButton rb1Sharpe6;

  @NonNull
  public final RadioGroup rgSharpe;

  @NonNull
  public final CropShapImageView showImgMove;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private LpImgCropBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivCropAdjust,
      @NonNull RadioButton rb1Sharpe1, @NonNull RadioButton rb1Sharpe2,
          @NonNull RadioButton rb1Sharpe3, @NonNull RadioButton rb1Sharpe4,
              @NonNull RadioButton rb1Sharpe5, @NonNull RadioButton rb1Sharpe6,
                  @NonNull RadioGroup rgSharpe, @NonNull CropShapImageView showImgMove) {
    this.rootView = rootView;
    this.ivCropAdjust = ivCropAdjust;
    this.rb1Sharpe1 = rb1Sharpe1;
    this.rb1Sharpe2 = rb1Sharpe2;
    this.rb1Sharpe3 = rb1Sharpe3;
    this.rb1Sharpe4 = rb1Sharpe4;
    this.rb1Sharpe5 = rb1Sharpe5;
    this.rb1Sharpe6 = rb1Sharpe6;
    this.rgSharpe = rgSharpe;
    this.showImgMove = showImgMove;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LpImgCropBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root gets no LayoutParams from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LpImgCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns this layout's root; any attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.lp_img_crop, parent, false);
    // A true flag with a null parent fails in addView with NullPointerException, after the layout
    // has already been inflated.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LpImgCropBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that the error names the first missing view.
    int id;
    missingId: {
      id = R.id.iv_crop_adjust;
      ImageView ivCropAdjust = ViewBindings.findChildViewById(rootView, id);
      if (ivCropAdjust == null) {
        break missingId;
      }

      id = R.id.rb1_sharpe1;
      // Each button is checked separately, from rb1_sharpe1 to rb1_sharpe6; if rb1_sharpe3 is
      // missing, the error names rb1_sharpe3, and rg_sharpe is never looked up.
      RadioButton rb1Sharpe1 = ViewBindings.findChildViewById(rootView, id);
      if (rb1Sharpe1 == null) {
        break missingId;
      }

      id = R.id.rb1_sharpe2;
      RadioButton rb1Sharpe2 = ViewBindings.findChildViewById(rootView, id);
      if (rb1Sharpe2 == null) {
        break missingId;
      }

      id = R.id.rb1_sharpe3;
      RadioButton rb1Sharpe3 = ViewBindings.findChildViewById(rootView, id);
      if (rb1Sharpe3 == null) {
        break missingId;
      }

      id = R.id.rb1_sharpe4;
      RadioButton rb1Sharpe4 = ViewBindings.findChildViewById(rootView, id);
      if (rb1Sharpe4 == null) {
        break missingId;
      }

      id = R.id.rb1_sharpe5;
      RadioButton rb1Sharpe5 = ViewBindings.findChildViewById(rootView, id);
      if (rb1Sharpe5 == null) {
        break missingId;
      }

      id = R.id.rb1_sharpe6;
      RadioButton rb1Sharpe6 = ViewBindings.findChildViewById(rootView, id);
      if (rb1Sharpe6 == null) {
        break missingId;
      }

      id = R.id.rg_sharpe;
      RadioGroup rgSharpe = ViewBindings.findChildViewById(rootView, id);
      if (rgSharpe == null) {
        break missingId;
      }

      id = R.id.show_img_move;
      // The generic lookup result is cast to CropShapImageView on assignment, so a view with this
      // id but another class throws ClassCastException rather than the missing-ID error.
      CropShapImageView showImgMove = ViewBindings.findChildViewById(rootView, id);
      if (showImgMove == null) {
        break missingId;
      }

      // The root is cast only after all nine children were found, so a layout with the wrong root
      // type passes every lookup and then throws ClassCastException.
      return new LpImgCropBinding((RelativeLayout) rootView, ivCropAdjust, rb1Sharpe1, rb1Sharpe2,
          rb1Sharpe3, rb1Sharpe4, rb1Sharpe5, rb1Sharpe6, rgSharpe, showImgMove);
    }
    // Reached only through a break; getResourceName gives the id's package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
