/*
 * Binds activity_text_edit. Under a root LinearLayout it holds an AppBarLayout, a MagicIndicator
 * tab strip, back and print images, a save TextView and a FrameLayout container. bind looks up the
 * six children in field order and throws on the first one missing. inflate builds the tree and
 * passes the root to bind, so every field of an instance is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.ilabel.R;

import com.google.android.material.appbar.AppBarLayout;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binding for activity_text_edit, the treasure-box text editor: tab strip and the page container.
 */
public final class TextEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout ablTextEdit;

  /**
   * Only the container is bound, and its contents are not reached through this binding.
   */
  @NonNull
  public final FrameLayout flTextEdit;

  @NonNull
  public final ImageView ivTextEditBack;

  @NonNull
  public final ImageView ivTextEditPrint;

  /**
   * Held as a TextView despite its iv prefix, so text can be set on it directly.
   */
  @NonNull
  public final TextView ivTextEditSave;

  /**
   * A MagicIndicator from the magicindicator library, and nothing in this binding configures it.
   */
  @NonNull
  public final MagicIndicator midTextEdit;

  private TextEditBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout ablTextEdit, @NonNull FrameLayout flTextEdit, @NonNull ImageView ivTextEditBack, @NonNull ImageView ivTextEditPrint, @NonNull TextView ivTextEditSave, @NonNull MagicIndicator midTextEdit) {
    this.rootView = rootView;
    this.ablTextEdit = ablTextEdit;
    this.flTextEdit = flTextEdit;
    this.ivTextEditBack = ivTextEditBack;
    this.ivTextEditPrint = ivTextEditPrint;
    this.ivTextEditSave = ivTextEditSave;
    this.midTextEdit = midTextEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, and the root is added below, so bind gets the inflated
    // LinearLayout and not the parent.
    View root = inflater.inflate(R.layout.activity_text_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextEditBinding bind(@NonNull View rootView) {
    int id;
    // If the app bar is missing, the first lookup breaks out and the message names abl_text_edit,
    // even when later views are also absent.
    missingId: {
      id = R.id.abl_text_edit;
      AppBarLayout ablTextEdit = ViewBindings.findChildViewById(rootView, id);
      if (ablTextEdit == null) {
        break missingId;
      }

      id = R.id.fl_text_edit;
      FrameLayout flTextEdit = ViewBindings.findChildViewById(rootView, id);
      if (flTextEdit == null) {
        break missingId;
      }

      id = R.id.iv_text_edit_back;
      ImageView ivTextEditBack = ViewBindings.findChildViewById(rootView, id);
      if (ivTextEditBack == null) {
        break missingId;
      }

      id = R.id.iv_text_edit_print;
      ImageView ivTextEditPrint = ViewBindings.findChildViewById(rootView, id);
      if (ivTextEditPrint == null) {
        break missingId;
      }

      id = R.id.iv_text_edit_save;
      TextView ivTextEditSave = ViewBindings.findChildViewById(rootView, id);
      if (ivTextEditSave == null) {
        break missingId;
      }

      id = R.id.mid_text_edit;
      MagicIndicator midTextEdit = ViewBindings.findChildViewById(rootView, id);
      if (midTextEdit == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, so a layout with another root type fails here with
      // ClassCastException.
      return new TextEditBinding((LinearLayout) rootView, ablTextEdit, flTextEdit, ivTextEditBack, ivTextEditPrint, ivTextEditSave, midTextEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
