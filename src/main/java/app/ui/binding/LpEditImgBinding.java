/*
 * Wraps the lp_edit_img layout in typed fields. inflate builds the view tree and hands its root to
 * bind, which looks up nine required child views by id. bind then passes them, with the root cast
 * to RelativeLayout, to the private constructor. The instance only holds these final references
 * and keeps no other state. bind can also be called on its own with a view tree inflated
 * elsewhere, as long as that tree carries the same ids.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.widget.printeredit.ZoomFramelayout;

/**
 * Binding for lp_edit_img: the image canvas, the function bar and the text,
     move and done bars that replace it.
 */
public final class LpEditImgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout lp360RootLayout;

  @NonNull
  public final RadioButton rbTextTypeface;

  @NonNull
  public final RadioGroup rgEditMove;

  @NonNull
  public final RadioGroup rgEditText;

  @NonNull
  public final RadioGroup rgFunctions;

  @NonNull
  public final RelativeLayout rlEditDone;

  @NonNull
  public final SeekBar sbAlpha;

  @NonNull
  public final TextView tvAlpha;

  @NonNull
  public final ZoomFramelayout zfLeImageCanvas;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private LpEditImgBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout lp360RootLayout,
      @NonNull RadioButton rbTextTypeface, @NonNull RadioGroup rgEditMove,
          @NonNull RadioGroup rgEditText, @NonNull RadioGroup rgFunctions,
              @NonNull RelativeLayout rlEditDone, @NonNull SeekBar sbAlpha,
                  @NonNull TextView tvAlpha, @NonNull ZoomFramelayout zfLeImageCanvas) {
    this.rootView = rootView;
    this.lp360RootLayout = lp360RootLayout;
    this.rbTextTypeface = rbTextTypeface;
    this.rgEditMove = rgEditMove;
    this.rgEditText = rgEditText;
    this.rgFunctions = rgFunctions;
    this.rlEditDone = rlEditDone;
    this.sbAlpha = sbAlpha;
    this.tvAlpha = tvAlpha;
    this.zfLeImageCanvas = zfLeImageCanvas;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root comes back detached, and with no parent its
   * layout_ attributes are not turned into LayoutParams.
   */
  @NonNull
  public static LpEditImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LpEditImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns this layout's own root rather than the parent,
    // which is the view bind needs; the parent, if any, only builds LayoutParams.
    View root = inflater.inflate(R.layout.lp_edit_img, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException;
    // the view is added after inflation, so its LayoutParams are already set.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LpEditImgBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that the error names the first missing view.
    int id;
    missingId: {
      id = R.id.lp360_root_layout;
      // findChildViewById is generic, so this assignment casts the found view to FrameLayout; a
      // view with this id but another type throws ClassCastException instead of reaching the
      // break.
      FrameLayout lp360RootLayout = ViewBindings.findChildViewById(rootView, id);
      if (lp360RootLayout == null) {
        break missingId;
      }

      id = R.id.rb_text_typeface;
      RadioButton rbTextTypeface = ViewBindings.findChildViewById(rootView, id);
      if (rbTextTypeface == null) {
        break missingId;
      }

      id = R.id.rg_edit_move;
      RadioGroup rgEditMove = ViewBindings.findChildViewById(rootView, id);
      if (rgEditMove == null) {
        break missingId;
      }

      id = R.id.rg_edit_text;
      RadioGroup rgEditText = ViewBindings.findChildViewById(rootView, id);
      if (rgEditText == null) {
        break missingId;
      }

      id = R.id.rg_functions;
      RadioGroup rgFunctions = ViewBindings.findChildViewById(rootView, id);
      if (rgFunctions == null) {
        break missingId;
      }

      id = R.id.rl_edit_done;
      RelativeLayout rlEditDone = ViewBindings.findChildViewById(rootView, id);
      if (rlEditDone == null) {
        break missingId;
      }

      id = R.id.sb_alpha;
      SeekBar sbAlpha = ViewBindings.findChildViewById(rootView, id);
      if (sbAlpha == null) {
        break missingId;
      }

      id = R.id.tv_alpha;
      TextView tvAlpha = ViewBindings.findChildViewById(rootView, id);
      if (tvAlpha == null) {
        break missingId;
      }

      id = R.id.zf_le_image_canvas;
      ZoomFramelayout zfLeImageCanvas = ViewBindings.findChildViewById(rootView, id);
      if (zfLeImageCanvas == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the layout root must be a RelativeLayout, or
      // this cast throws ClassCastException.
      return new LpEditImgBinding((RelativeLayout) rootView, lp360RootLayout, rbTextTypeface,
          rgEditMove, rgEditText, rgFunctions, rlEditDone, sbAlpha, tvAlpha, zfLeImageCanvas);
    }
    // Reached only through a break, so id holds the first id not found; if rg_edit_move were
    // missing, the message names it even when later views are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
