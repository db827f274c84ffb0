/*
 * Binds the activity_draw_pen_set layout, a LinearLayout holding two seek bars, a
 * MarkePenSiziChangeView and a text view, to typed final fields. The inflate overloads inflate
 * that layout and pass its root to bind. bind finds the four children by id in order and builds
 * the binding, or throws NullPointerException naming the first id it could not find. Callers then
 * use the fields directly and use getRoot to place the tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.widget.drawpadview.MarkePenSiziChangeView;

public final class DrawPenSetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SeekBar drawPenSetSeekBarAlpha;

  @NonNull
  public final SeekBar drawPenSetSeekBarSize;

  @NonNull
  public final MarkePenSiziChangeView drawPenSetSeekBarSizeview;

  @NonNull
  public final TextView drawPenSetTv;

  /**
   * Only bind calls this, after each view has been confirmed non-null.
   */
  private DrawPenSetBinding(@NonNull LinearLayout rootView,
      @NonNull SeekBar drawPenSetSeekBarAlpha, @NonNull SeekBar drawPenSetSeekBarSize,
      @NonNull MarkePenSiziChangeView drawPenSetSeekBarSizeview,
      @NonNull TextView drawPenSetTv) {
    this.rootView = rootView;
    this.drawPenSetSeekBarAlpha = drawPenSetSeekBarAlpha;
    this.drawPenSetSeekBarSize = drawPenSetSeekBarSize;
    this.drawPenSetSeekBarSizeview = drawPenSetSeekBarSizeview;
    this.drawPenSetTv = drawPenSetTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawPenSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is done by addView after inflating with attachToRoot false, so the view handed to
   * bind is the layout root; a true attachToParent needs a non-null parent.
   */
  @NonNull
  public static DrawPenSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_draw_pen_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if draw_pen_set_seekBar_size is absent, the alpha lookup succeeds and the size lookup
   * breaks out, so the message names draw_pen_set_seekBar_size; the sizeview and the text view are
   * never searched.
   */
  @NonNull
  public static DrawPenSetBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing view, whose id is then reported.
    int id;
    missingId: {
      id = R.id.draw_pen_set_seekBar_alpha;
      SeekBar drawPenSetSeekBarAlpha = ViewBindings.findChildViewById(rootView, id);
      if (drawPenSetSeekBarAlpha == null) {
        break missingId;
      }

      id = R.id.draw_pen_set_seekBar_size;
      SeekBar drawPenSetSeekBarSize = ViewBindings.findChildViewById(rootView, id);
      if (drawPenSetSeekBarSize == null) {
        break missingId;
      }

      id = R.id.draw_pen_set_seekBar_sizeview;
      MarkePenSiziChangeView drawPenSetSeekBarSizeview = ViewBindings.findChildViewById(rootView, id);
      if (drawPenSetSeekBarSizeview == null) {
        break missingId;
      }

      id = R.id.draw_pen_set_tv;
      TextView drawPenSetTv = ViewBindings.findChildViewById(rootView, id);
      if (drawPenSetTv == null) {
        break missingId;
      }

      // rootView must be a LinearLayout for this cast to succeed.
      return new DrawPenSetBinding((LinearLayout) rootView, drawPenSetSeekBarAlpha,
          drawPenSetSeekBarSize, drawPenSetSeekBarSizeview, drawPenSetTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
