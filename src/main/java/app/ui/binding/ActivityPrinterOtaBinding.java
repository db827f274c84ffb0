/*
 * Wraps the activity_printer_ota layout, exposing its app bar, info card, three images and six
 * text views as typed final fields. Both inflate overloads end in bind, which finds each of the 11
 * required children by id in field order. If one is absent, bind throws a NullPointerException
 * naming the first missing id, so only a complete set reaches the private constructor. The root
 * must be a LinearLayout and is returned unchanged by getRoot.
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
import androidx.cardview.widget.CardView;

import com.google.android.material.appbar.AppBarLayout;
import com.pritarel.ilabel.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityPrinterOtaBinding implements ViewBinding {
  /**
   * Cast from the view given to bind; any other root type fails with ClassCastException when the
   * binding is built.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout ablPtOta;

  /**
   * Typed as the androidx CardView, so that library must stay on the classpath for this binding to
   * compile.
   */
  @NonNull
  public final CardView cvPtOtaInfo;

  @NonNull
  public final ImageView ivPtOtaBack;

  @NonNull
  public final ImageView ivPtOtaBt;

  @NonNull
  public final ImageView ivPtOtaLogo;

  @NonNull
  public final TextView tvPtOtaDelete;

  @NonNull
  public final TextView tvPtOtaDone;

  @NonNull
  public final TextView tvPtOtaMac;

  @NonNull
  public final TextView tvPtOtaTitle;

  @NonNull
  public final TextView tvPtOtaType;

  @NonNull
  public final TextView tvPtOtaVersion;

  /**
   * Private, so instances come only from bind; three parameters are ImageView and six are
   * TextView, so a swapped argument would compile yet bind a view to the wrong field.
   */
  private ActivityPrinterOtaBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout ablPtOta, @NonNull CardView cvPtOtaInfo,
      @NonNull ImageView ivPtOtaBack, @NonNull ImageView ivPtOtaBt, @NonNull ImageView ivPtOtaLogo,
      @NonNull TextView tvPtOtaDelete, @NonNull TextView tvPtOtaDone, @NonNull TextView tvPtOtaMac,
      @NonNull TextView tvPtOtaTitle, @NonNull TextView tvPtOtaType,
      @NonNull TextView tvPtOtaVersion) {
    this.rootView = rootView;
    this.ablPtOta = ablPtOta;
    this.cvPtOtaInfo = cvPtOtaInfo;
    this.ivPtOtaBack = ivPtOtaBack;
    this.ivPtOtaBt = ivPtOtaBt;
    this.ivPtOtaLogo = ivPtOtaLogo;
    this.tvPtOtaDelete = tvPtOtaDelete;
    this.tvPtOtaDone = tvPtOtaDone;
    this.tvPtOtaMac = tvPtOtaMac;
    this.tvPtOtaTitle = tvPtOtaTitle;
    this.tvPtOtaType = tvPtOtaType;
    this.tvPtOtaVersion = tvPtOtaVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrinterOtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, otherwise addView throws NullPointerException.
   * The root is added before bind, so it stays attached if bind throws.
   */
  @NonNull
  public static ActivityPrinterOtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_printer_ota, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run from abl_pt_ota to tv_pt_ota_version. For example, if tv_pt_ota_mac and
   * tv_pt_ota_type are both missing, the message names tv_pt_ota_mac because it is checked first.
   */
  @NonNull
  public static ActivityPrinterOtaBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.abl_pt_ota;
      // A view of a different class under this id throws ClassCastException at this assignment
      // rather than being reported as missing.
      AppBarLayout ablPtOta = ViewBindings.findChildViewById(rootView, id);
      if (ablPtOta == null) {
        break missingId;
      }

      id = R.id.cv_pt_ota_info;
      CardView cvPtOtaInfo = ViewBindings.findChildViewById(rootView, id);
      if (cvPtOtaInfo == null) {
        break missingId;
      }

      id = R.id.iv_pt_ota_back;
      ImageView ivPtOtaBack = ViewBindings.findChildViewById(rootView, id);
      if (ivPtOtaBack == null) {
        break missingId;
      }

      id = R.id.iv_pt_ota_bt;
      ImageView ivPtOtaBt = ViewBindings.findChildViewById(rootView, id);
      if (ivPtOtaBt == null) {
        break missingId;
      }

      id = R.id.iv_pt_ota_logo;
      ImageView ivPtOtaLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivPtOtaLogo == null) {
        break missingId;
      }

      id = R.id.tv_pt_ota_delete;
      TextView tvPtOtaDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvPtOtaDelete == null) {
        break missingId;
      }

      id = R.id.tv_pt_ota_done;
      TextView tvPtOtaDone = ViewBindings.findChildViewById(rootView, id);
      if (tvPtOtaDone == null) {
        break missingId;
      }

      id = R.id.tv_pt_ota_mac;
      TextView tvPtOtaMac = ViewBindings.findChildViewById(rootView, id);
      if (tvPtOtaMac == null) {
        break missingId;
      }

      id = R.id.tv_pt_ota_title;
      TextView tvPtOtaTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPtOtaTitle == null) {
        break missingId;
      }

      id = R.id.tv_pt_ota_type;
      TextView tvPtOtaType = ViewBindings.findChildViewById(rootView, id);
      if (tvPtOtaType == null) {
        break missingId;
      }

      id = R.id.tv_pt_ota_version;
      TextView tvPtOtaVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvPtOtaVersion == null) {
        break missingId;
      }

      // The root is cast only after all 11 lookups pass, so a wrong root type shows up only when
      // every child exists.
      return new ActivityPrinterOtaBinding((LinearLayout) rootView, ablPtOta, cvPtOtaInfo,
          ivPtOtaBack, ivPtOtaBt, ivPtOtaLogo, tvPtOtaDelete, tvPtOtaDone, tvPtOtaMac, tvPtOtaTitle,
          tvPtOtaType, tvPtOtaVersion);
    }
    // Turns the numeric id into its resource name so the error message points at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
