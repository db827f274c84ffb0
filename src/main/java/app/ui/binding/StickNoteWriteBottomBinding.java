/*
 * Holds the views of layout_stick_note_write_bottom under a FrameLayout root: a FrameLayout and a
 * SliderProgressView for selection, a HandWritingView and five image views. inflate creates the
 * tree and passes its root to bind. bind checks the eight children in a fixed order and either
 * builds the binding through the private constructor or throws NullPointerException with the
 * resource name of the first missing id. Once built, the fields refer to the same views for the
 * life of the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.widget.templatefac.HandWritingView;
import com.pritarel.ilabel.widget.templatefac.SliderProgressView;

public final class StickNoteWriteBottomBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A FrameLayout child separate from the root, found by id fl_sb_selection and stored apart from
   * rootView.
   */
  @NonNull
  public final FrameLayout flSbSelection;

  @NonNull
  public final HandWritingView hwvInput;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivHandwriting;

  @NonNull
  public final ImageView ivKeyboard;

  @NonNull
  public final ImageView ivLinebreak;

  @NonNull
  public final ImageView ivSpace;

  @NonNull
  public final SliderProgressView sbSelection;

  /**
   * Receives views already checked by bind and assigns them without further checks.
   */
  private StickNoteWriteBottomBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flSbSelection, @NonNull HandWritingView hwvInput,
      @NonNull ImageView ivDelete, @NonNull ImageView ivHandwriting, @NonNull ImageView ivKeyboard,
      @NonNull ImageView ivLinebreak, @NonNull ImageView ivSpace,
      @NonNull SliderProgressView sbSelection) {
    this.rootView = rootView;
    this.flSbSelection = flSbSelection;
    this.hwvInput = hwvInput;
    this.ivDelete = ivDelete;
    this.ivHandwriting = ivHandwriting;
    this.ivKeyboard = ivKeyboard;
    this.ivLinebreak = ivLinebreak;
    this.ivSpace = ivSpace;
    this.sbSelection = sbSelection;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StickNoteWriteBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the root is returned detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StickNoteWriteBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns this layout's root, which bind casts;
    // addView below does any attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_stick_note_write_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The eight lookups run in field order. For example, with iv_keyboard and sb_selection both
   * missing, the first four lookups succeed, iv_keyboard breaks out, the message names
   * iv_keyboard, and sb_selection is never searched.
   */
  @NonNull
  public static StickNoteWriteBottomBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing view, whose id is then reported.
    int id;
    missingId: {
      id = R.id.fl_sb_selection;
      FrameLayout flSbSelection = ViewBindings.findChildViewById(rootView, id);
      if (flSbSelection == null) {
        break missingId;
      }

      id = R.id.hwv_input;
      // Found with the same generic lookup as the image views; the view with id hwv_input must be
      // a HandWritingView, or the assignment throws ClassCastException.
      HandWritingView hwvInput = ViewBindings.findChildViewById(rootView, id);
      if (hwvInput == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_handwriting;
      ImageView ivHandwriting = ViewBindings.findChildViewById(rootView, id);
      if (ivHandwriting == null) {
        break missingId;
      }

      id = R.id.iv_keyboard;
      ImageView ivKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (ivKeyboard == null) {
        break missingId;
      }

      id = R.id.iv_linebreak;
      ImageView ivLinebreak = ViewBindings.findChildViewById(rootView, id);
      if (ivLinebreak == null) {
        break missingId;
      }

      id = R.id.iv_space;
      ImageView ivSpace = ViewBindings.findChildViewById(rootView, id);
      if (ivSpace == null) {
        break missingId;
      }

      id = R.id.sb_selection;
      SliderProgressView sbSelection = ViewBindings.findChildViewById(rootView, id);
      if (sbSelection == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a layout whose root is another type fails here after
      // every child lookup has passed.
      return new StickNoteWriteBottomBinding((FrameLayout) rootView, flSbSelection, hwvInput,
          ivDelete, ivHandwriting, ivKeyboard, ivLinebreak, ivSpace, sbSelection);
    }
    // getResourceName maps the failing numeric id back to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
