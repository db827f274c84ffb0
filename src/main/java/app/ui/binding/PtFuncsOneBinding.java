/*
 * Binds pt_funcs_one. Under a root LinearLayout it holds a settings image, a RecyclerView of
 * errors with its empty-hint TextView, and an AutoLoadRecyclerView of subjects with its own
 * empty-hint TextView. bind resolves all five children before the private constructor runs, so no
 * field is null. inflate only builds the tree and delegates to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.widget.AutoLoadRecyclerView;

/**
 * Binding for pt_funcs_one: the subject list, the selected subject's errors and their empty hints.
 */
public final class PtFuncsOneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPtFuncsOneSet;

  /**
   * Paired with printerFunctionErrorRev below. The binding only holds both, and which one is shown
   * is left to the code using it.
   */
  @NonNull
  public final TextView printerFunctionErrorNullHintTv;

  @NonNull
  public final RecyclerView printerFunctionErrorRev;

  /**
   * The app's AutoLoadRecyclerView rather than the plain RecyclerView used for the error list, so
   * its extra behaviour lives in that widget class.
   */
  @NonNull
  public final AutoLoadRecyclerView rcvPtFuncsNullSubjects;

  @NonNull
  public final TextView tvPtFuncsNullSubjects;

  private PtFuncsOneBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPtFuncsOneSet,
      @NonNull TextView printerFunctionErrorNullHintTv,
          @NonNull RecyclerView printerFunctionErrorRev,
              @NonNull AutoLoadRecyclerView rcvPtFuncsNullSubjects,
                  @NonNull TextView tvPtFuncsNullSubjects) {
    this.rootView = rootView;
    this.ivPtFuncsOneSet = ivPtFuncsOneSet;
    this.printerFunctionErrorNullHintTv = printerFunctionErrorNullHintTv;
    this.printerFunctionErrorRev = printerFunctionErrorRev;
    this.rcvPtFuncsNullSubjects = rcvPtFuncsNullSubjects;
    this.tvPtFuncsNullSubjects = tvPtFuncsNullSubjects;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PtFuncsOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PtFuncsOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for LayoutParams, and adding is done by hand below so bind gets
    // the root, not the parent. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.pt_funcs_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PtFuncsOneBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that the error names the first missing view.
    int id;
    // Breaking out skips the constructor and falls through to the throw. Reaching the return means
    // all five lookups succeeded.
    missingId: {
      id = R.id.iv_pt_funcs_one_set;
      // findChildViewById searches the root's children and their descendants, so an id on rootView
      // itself is not matched.
      ImageView ivPtFuncsOneSet = ViewBindings.findChildViewById(rootView, id);
      if (ivPtFuncsOneSet == null) {
        break missingId;
      }

      id = R.id.printer_function_error_null_hint_tv;
      TextView printerFunctionErrorNullHintTv = ViewBindings.findChildViewById(rootView, id);
      if (printerFunctionErrorNullHintTv == null) {
        break missingId;
      }

      id = R.id.printer_function_error_rev;
      RecyclerView printerFunctionErrorRev = ViewBindings.findChildViewById(rootView, id);
      if (printerFunctionErrorRev == null) {
        break missingId;
      }

      id = R.id.rcv_pt_funcs_null_subjects;
      AutoLoadRecyclerView rcvPtFuncsNullSubjects = ViewBindings.findChildViewById(rootView, id);
      if (rcvPtFuncsNullSubjects == null) {
        break missingId;
      }

      id = R.id.tv_pt_funcs_null_subjects;
      TextView tvPtFuncsNullSubjects = ViewBindings.findChildViewById(rootView, id);
      if (tvPtFuncsNullSubjects == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout, so calling bind on another root type fails here with
      // ClassCastException.
      return new PtFuncsOneBinding((LinearLayout) rootView, ivPtFuncsOneSet,
          printerFunctionErrorNullHintTv, printerFunctionErrorRev, rcvPtFuncsNullSubjects,
              tvPtFuncsNullSubjects);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
