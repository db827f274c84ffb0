/*
 * Keeps typed references to the views of the pt_funcs_one_subs_item layout: a text label, an
 * indicator view and the root LinearLayout. inflate builds the layout and passes the root to bind,
 * which checks the two child ids and then calls the private constructor. If either child is
 * missing, bind throws.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.ilabel.R;

public final class PtFuncsOneSubsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ptFuncsOntTitleTipsBt;

  @NonNull
  public final View ptFuncsOntTitleTipsIndex;

  /**
   * Refers to the same object as rootView. bind sets it from a cast of the root, not from a
   * lookup.
   */
  @NonNull
  public final LinearLayout sucaiTitleTipsView;

  private PtFuncsOneSubsItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView ptFuncsOntTitleTipsBt, @NonNull View ptFuncsOntTitleTipsIndex,
      @NonNull LinearLayout sucaiTitleTipsView) {
    this.rootView = rootView;
    this.ptFuncsOntTitleTipsBt = ptFuncsOntTitleTipsBt;
    this.ptFuncsOntTitleTipsIndex = ptFuncsOntTitleTipsIndex;
    this.sucaiTitleTipsView = sucaiTitleTipsView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PtFuncsOneSubsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PtFuncsOneSubsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attachToRoot stays false. It is added only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.pt_funcs_one_subs_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PtFuncsOneSubsItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id goes into the error.
    int id;
    missingId: {
      id = R.id.pt_funcs_ont_title_tips_bt;
      TextView ptFuncsOntTitleTipsBt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ptFuncsOntTitleTipsBt == null) {
        break missingId;
      }

      id = R.id.pt_funcs_ont_title_tips_index;
      // Stored without a cast because the field is a plain View.
      View ptFuncsOntTitleTipsIndex = ViewBindings.findChildViewById(rootView, id);
      if (ptFuncsOntTitleTipsIndex == null) {
        break missingId;
      }

      // This cast, like the one on the return, throws ClassCastException if the root is not a
      // LinearLayout.
      LinearLayout sucaiTitleTipsView = (LinearLayout) rootView;

      return new PtFuncsOneSubsItemBinding((LinearLayout) rootView, ptFuncsOntTitleTipsBt,
          ptFuncsOntTitleTipsIndex, sucaiTitleTipsView);
    }
    // With only two lookups, id holds either the label's id or the indicator's id, whichever is
    // missing first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
