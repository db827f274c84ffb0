/*
 * Wraps new_canvas_draw in typed fields. inflate builds the tree from the layout and passes its
 * root to bind. bind resolves ten required children by id (six ImageViews, two RadioButtons, a
 * RadioGroup and a SketchpadView) and hands them, with the root cast to RelativeLayout, to the
 * private constructor. The object holds only these final references, and bind throws instead of
 * returning a partly filled binding.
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
import com.pritarel.ilabel.widget.drawpadview.SketchpadView;

/**
 * Binding for new_canvas_draw: the sketchpad,
     the pen/marker choice and the undo and eraser buttons.
 */
public final class NewCanvasDrawBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cDrawAddColorImage;

  @NonNull
  public final ImageView cDrawDismissImage;

  @NonNull
  public final ImageView cDrawEraserImg;

  @NonNull
  public final RadioButton cDrawFun1;

  @NonNull
  public final RadioButton cDrawFun2;

  @NonNull
  public final RadioGroup cDrawFunRgs;

  @NonNull
  public final SketchpadView cDrawImage;

  @NonNull
  public final ImageView cDrawPlayImage;

  @NonNull
  public final ImageView cDrawSaveImage;

  @NonNull
  public final ImageView cDrawUndoImage;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private NewCanvasDrawBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView cDrawAddColorImage, @NonNull ImageView cDrawDismissImage,
          @NonNull ImageView cDrawEraserImg, @NonNull RadioButton cDrawFun1,
              @NonNull RadioButton cDrawFun2, @NonNull RadioGroup cDrawFunRgs,
                  @NonNull SketchpadView cDrawImage, @NonNull ImageView cDrawPlayImage,
                      @NonNull ImageView cDrawSaveImage, @NonNull ImageView cDrawUndoImage) {
    this.rootView = rootView;
    this.cDrawAddColorImage = cDrawAddColorImage;
    this.cDrawDismissImage = cDrawDismissImage;
    this.cDrawEraserImg = cDrawEraserImg;
    this.cDrawFun1 = cDrawFun1;
    this.cDrawFun2 = cDrawFun2;
    this.cDrawFunRgs = cDrawFunRgs;
    this.cDrawImage = cDrawImage;
    this.cDrawPlayImage = cDrawPlayImage;
    this.cDrawSaveImage = cDrawSaveImage;
    this.cDrawUndoImage = cDrawUndoImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewCanvasDrawBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the root is detached and gets no LayoutParams from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewCanvasDrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return this layout's root rather than the parent, so bind
    // always receives the layout's own top view.
    View root = inflater.inflate(R.layout.new_canvas_draw, parent, false);
    // Adding after inflation keeps the LayoutParams built from the parent; with attachToParent
    // true and a null parent, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewCanvasDrawBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that the error names the first missing view.
    int id;
    // Lookups run in a fixed order and stop at the first miss; if c_draw_fun2 and c_draw_image
    // were both absent, only c_draw_fun2 is reported.
    missingId: {
      id = R.id.c_draw_add_color_image;
      ImageView cDrawAddColorImage = ViewBindings.findChildViewById(rootView, id);
      if (cDrawAddColorImage == null) {
        break missingId;
      }

      id = R.id.c_draw_dismiss_image;
      ImageView cDrawDismissImage = ViewBindings.findChildViewById(rootView, id);
      if (cDrawDismissImage == null) {
        break missingId;
      }

      id = R.id.c_draw_eraser_img;
      ImageView cDrawEraserImg = ViewBindings.findChildViewById(rootView, id);
      if (cDrawEraserImg == null) {
        break missingId;
      }

      id = R.id.c_draw_fun1;
      RadioButton cDrawFun1 = ViewBindings.findChildViewById(rootView, id);
      if (cDrawFun1 == null) {
        break missingId;
      }

      id = R.id.c_draw_fun2;
      RadioButton cDrawFun2 = ViewBindings.findChildViewById(rootView, id);
      if (cDrawFun2 == null) {
        break missingId;
      }

      id = R.id.c_draw_fun_rgs;
      RadioGroup cDrawFunRgs = ViewBindings.findChildViewById(rootView, id);
      if (cDrawFunRgs == null) {
        break missingId;
      }

      id = R.id.c_draw_image;
      // The generic result is cast to SketchpadView on assignment; a view with this id but another
      // class throws ClassCastException, not the missing-ID error.
      SketchpadView cDrawImage = ViewBindings.findChildViewById(rootView, id);
      if (cDrawImage == null) {
        break missingId;
      }

      id = R.id.c_draw_play_image;
      ImageView cDrawPlayImage = ViewBindings.findChildViewById(rootView, id);
      if (cDrawPlayImage == null) {
        break missingId;
      }

      id = R.id.c_draw_save_image;
      ImageView cDrawSaveImage = ViewBindings.findChildViewById(rootView, id);
      if (cDrawSaveImage == null) {
        break missingId;
      }

      id = R.id.c_draw_undo_image;
      ImageView cDrawUndoImage = ViewBindings.findChildViewById(rootView, id);
      if (cDrawUndoImage == null) {
        break missingId;
      }

      // Runs only after all ten lookups succeed; the root must be a RelativeLayout, or this cast
      // throws ClassCastException.
      return new NewCanvasDrawBinding((RelativeLayout) rootView, cDrawAddColorImage,
          cDrawDismissImage, cDrawEraserImg, cDrawFun1, cDrawFun2, cDrawFunRgs, cDrawImage,
              cDrawPlayImage, cDrawSaveImage, cDrawUndoImage);
    }
    // Reached only through a break, so id always holds the failed lookup; getResourceName gives
    // its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
