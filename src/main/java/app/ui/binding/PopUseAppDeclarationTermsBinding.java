/*
 * Binds the pop_use_app_declaration_terms layout, which has a FrameLayout root, to seven child
 * views: a bottom LinearLayout, five TextViews and a plain View. inflate produces the view tree
 * and hands its root to bind, which resolves the children in a fixed order and calls the private
 * constructor only after all seven are non-null. Otherwise bind throws a NullPointerException
 * naming the first missing id, so a returned binding never has an unset field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.ilabel.R;

// 使用app前，提示认可条款
public final class PopUseAppDeclarationTermsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout llDialogBottomLayout;

  @NonNull
  public final TextView tvCancelUseAppTerms;

  @NonNull
  public final TextView tvConfirmUseAppTerms;

  @NonNull
  public final TextView tvTitleUseAppTerms;

  @NonNull
  public final TextView tvUseAppTermsAgreementPrivacy;

  @NonNull
  public final TextView tvUseAppTermsAgreementService;

  /**
   * Typed only as View, so any view class with this id satisfies the lookup, and no narrower cast
   * is applied.
   */
  @NonNull
  public final View vDialogMessageLine;

  /**
   * Stores the already-checked views. Because it is private, nothing outside bind can reach it
   * with nulls.
   */
  private PopUseAppDeclarationTermsBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout llDialogBottomLayout, @NonNull TextView tvCancelUseAppTerms,
      @NonNull TextView tvConfirmUseAppTerms, @NonNull TextView tvTitleUseAppTerms,
      @NonNull TextView tvUseAppTermsAgreementPrivacy,
      @NonNull TextView tvUseAppTermsAgreementService, @NonNull View vDialogMessageLine) {
    this.rootView = rootView;
    this.llDialogBottomLayout = llDialogBottomLayout;
    this.tvCancelUseAppTerms = tvCancelUseAppTerms;
    this.tvConfirmUseAppTerms = tvConfirmUseAppTerms;
    this.tvTitleUseAppTerms = tvTitleUseAppTerms;
    this.tvUseAppTermsAgreementPrivacy = tvUseAppTermsAgreementPrivacy;
    this.tvUseAppTermsAgreementService = tvUseAppTermsAgreementService;
    this.vDialogMessageLine = vDialogMessageLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopUseAppDeclarationTermsBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form for callers that use the root on its own. With no parent, the layout_ attributes
    // of the root element are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopUseAppDeclarationTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is never forwarded to the inflater, so attaching happens at most once, in
    // addView. attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.pop_use_app_declaration_terms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopUseAppDeclarationTermsBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // id records the resource currently being looked up, so after any break it names the child
    // that was missing.
    missingId: {
      id = R.id.ll_dialog_bottom_layout;
      LinearLayout llDialogBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (llDialogBottomLayout == null) {
        break missingId;
      }

      id = R.id.tv_cancel_use_app_terms;
      TextView tvCancelUseAppTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelUseAppTerms == null) {
        break missingId;
      }

      id = R.id.tv_confirm_use_app_terms;
      TextView tvConfirmUseAppTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmUseAppTerms == null) {
        break missingId;
      }

      id = R.id.tv_title_use_app_terms;
      TextView tvTitleUseAppTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleUseAppTerms == null) {
        break missingId;
      }

      id = R.id.tv_use_app_terms_agreement_privacy;
      TextView tvUseAppTermsAgreementPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvUseAppTermsAgreementPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_use_app_terms_agreement_service;
      TextView tvUseAppTermsAgreementService = ViewBindings.findChildViewById(rootView, id);
      if (tvUseAppTermsAgreementService == null) {
        break missingId;
      }

      // Because the target type is View, this lookup fails only when the id is absent, never
      // through a type mismatch.
      id = R.id.v_dialog_message_line;
      View vDialogMessageLine = ViewBindings.findChildViewById(rootView, id);
      if (vDialogMessageLine == null) {
        break missingId;
      }

      // rootView must be a FrameLayout; any other root type throws ClassCastException here after
      // every child was found.
      return new PopUseAppDeclarationTermsBinding((FrameLayout) rootView, llDialogBottomLayout,
          tvCancelUseAppTerms, tvConfirmUseAppTerms, tvTitleUseAppTerms,
          tvUseAppTermsAgreementPrivacy, tvUseAppTermsAgreementService, vDialogMessageLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
