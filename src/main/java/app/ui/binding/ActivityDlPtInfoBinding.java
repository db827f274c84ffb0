/*
 * Wraps the activity_dl_pt_info layout so callers reach its sixteen child views through typed
 * final fields instead of repeated id lookups. Callers get an instance from inflate, which builds
 * the layout and then delegates to bind, or from bind on a view tree they already hold. bind
 * fetches every required child by id, stops at the first one that is absent and throws with that
 * id's resource name, so a returned binding always holds all sixteen views. The root must be a
 * LinearLayout, since bind casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.ilabel.R;

public final class ActivityDlPtInfoBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is typed as LinearLayout to match the cast
   * in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is final and set once in the constructor from bind's lookups, so it
   * points at the same view for the life of the binding.
   */
  @NonNull
  public final CardView cvDlPtInfoGap;

  @NonNull
  public final CardView cvDlPtInfoReadInfo;

  @NonNull
  public final CardView cvLabel9510Info;

  @NonNull
  public final ImageView ivDlPtInfoBack;

  @NonNull
  public final ImageView ivDlPtInfoState;

  @NonNull
  public final RelativeLayout rlDlPtInfoAlignment;

  @NonNull
  public final RelativeLayout rlDlPtInfoRfid;

  @NonNull
  public final TextView tvDlPtInfoAlignment;

  @NonNull
  public final TextView tvDlPtInfoBat;

  @NonNull
  public final TextView tvDlPtInfoCloseTime;

  @NonNull
  public final TextView tvDlPtInfoMac;

  @NonNull
  public final TextView tvDlPtInfoRfid;

  @NonNull
  public final TextView tvDlPtInfoRunLines;

  @NonNull
  public final TextView tvDlPtInfoSn;

  @NonNull
  public final TextView tvDlPtInfoType;

  @NonNull
  public final TextView tvDlPtInfoVerName;

  /**
   * Private, so the only ways in are inflate and bind, which have checked every argument for null
   * before calling it.
   */
  private ActivityDlPtInfoBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cvDlPtInfoGap, @NonNull CardView cvDlPtInfoReadInfo,
      @NonNull CardView cvLabel9510Info, @NonNull ImageView ivDlPtInfoBack,
      @NonNull ImageView ivDlPtInfoState, @NonNull RelativeLayout rlDlPtInfoAlignment,
      @NonNull RelativeLayout rlDlPtInfoRfid, @NonNull TextView tvDlPtInfoAlignment,
      @NonNull TextView tvDlPtInfoBat, @NonNull TextView tvDlPtInfoCloseTime,
      @NonNull TextView tvDlPtInfoMac, @NonNull TextView tvDlPtInfoRfid,
      @NonNull TextView tvDlPtInfoRunLines, @NonNull TextView tvDlPtInfoSn,
      @NonNull TextView tvDlPtInfoType, @NonNull TextView tvDlPtInfoVerName) {
    this.rootView = rootView;
    this.cvDlPtInfoGap = cvDlPtInfoGap;
    this.cvDlPtInfoReadInfo = cvDlPtInfoReadInfo;
    this.cvLabel9510Info = cvLabel9510Info;
    this.ivDlPtInfoBack = ivDlPtInfoBack;
    this.ivDlPtInfoState = ivDlPtInfoState;
    this.rlDlPtInfoAlignment = rlDlPtInfoAlignment;
    this.rlDlPtInfoRfid = rlDlPtInfoRfid;
    this.tvDlPtInfoAlignment = tvDlPtInfoAlignment;
    this.tvDlPtInfoBat = tvDlPtInfoBat;
    this.tvDlPtInfoCloseTime = tvDlPtInfoCloseTime;
    this.tvDlPtInfoMac = tvDlPtInfoMac;
    this.tvDlPtInfoRfid = tvDlPtInfoRfid;
    this.tvDlPtInfoRunLines = tvDlPtInfoRunLines;
    this.tvDlPtInfoSn = tvDlPtInfoSn;
    this.tvDlPtInfoType = tvDlPtInfoType;
    this.tvDlPtInfoVerName = tvDlPtInfoVerName;
  }

  /**
   * Satisfies ViewBinding, and the return type is narrowed to LinearLayout so callers need no
   * cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDlPtInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDlPtInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false even when attaching, so the call returns the layout's own
    // root rather than parent; a given parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.activity_dl_pt_info, parent, false);
    // Attaching is done by hand here, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the layout root, never parent, so its LinearLayout cast applies to the
    // inflated view.
    return bind(root);
  }

  /**
   * Works on any already inflated tree and throws NullPointerException if any of the sixteen ids
   * has no matching view.
   */
  @NonNull
  public static ActivityDlPtInfoBinding bind(@NonNull View rootView) {
    // Each id is kept before its lookup so a missing view can be named in the error.
    int id;
    // Breaking out of this labelled block skips the constructor call and lands on the throw below,
    // with id still holding the last id looked up, which is the missing one.
    missingId: {
      id = R.id.cv_dl_pt_info_gap;
      CardView cvDlPtInfoGap = ViewBindings.findChildViewById(rootView, id);
      if (cvDlPtInfoGap == null) {
        break missingId;
      }

      // Lookups run in this order, so only the first missing view is reported: if
      // cv_dl_pt_info_gap is found but cv_dl_pt_info_read_info is not, id holds
      // R.id.cv_dl_pt_info_read_info, the break fires, and the fourteen later ids are never
      // checked.
      id = R.id.cv_dl_pt_info_read_info;
      CardView cvDlPtInfoReadInfo = ViewBindings.findChildViewById(rootView, id);
      if (cvDlPtInfoReadInfo == null) {
        break missingId;
      }

      id = R.id.cv_label_9510_info;
      CardView cvLabel9510Info = ViewBindings.findChildViewById(rootView, id);
      if (cvLabel9510Info == null) {
        break missingId;
      }

      id = R.id.iv_dl_pt_info_back;
      ImageView ivDlPtInfoBack = ViewBindings.findChildViewById(rootView, id);
      if (ivDlPtInfoBack == null) {
        break missingId;
      }

      id = R.id.iv_dl_pt_info_state;
      ImageView ivDlPtInfoState = ViewBindings.findChildViewById(rootView, id);
      if (ivDlPtInfoState == null) {
        break missingId;
      }

      id = R.id.rl_dl_pt_info_alignment;
      RelativeLayout rlDlPtInfoAlignment = ViewBindings.findChildViewById(rootView, id);
      if (rlDlPtInfoAlignment == null) {
        break missingId;
      }

      id = R.id.rl_dl_pt_info_rfid;
      RelativeLayout rlDlPtInfoRfid = ViewBindings.findChildViewById(rootView, id);
      if (rlDlPtInfoRfid == null) {
        break missingId;
      }

      id = R.id.tv_dl_pt_info_alignment;
      TextView tvDlPtInfoAlignment = ViewBindings.findChildViewById(rootView, id);
      if (tvDlPtInfoAlignment == null) {
        break missingId;
      }

      id = R.id.tv_dl_pt_info_bat;
      TextView tvDlPtInfoBat = ViewBindings.findChildViewById(rootView, id);
      if (tvDlPtInfoBat == null) {
        break missingId;
      }

      id = R.id.tv_dl_pt_info_close_time;
      TextView tvDlPtInfoCloseTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDlPtInfoCloseTime == null) {
        break missingId;
      }

      id = R.id.tv_dl_pt_info_mac;
      TextView tvDlPtInfoMac = ViewBindings.findChildViewById(rootView, id);
      if (tvDlPtInfoMac == null) {
        break missingId;
      }

      id = R.id.tv_dl_pt_info_rfid;
      TextView tvDlPtInfoRfid = ViewBindings.findChildViewById(rootView, id);
      if (tvDlPtInfoRfid == null) {
        break missingId;
      }

      id = R.id.tv_dl_pt_info_run_lines;
      TextView tvDlPtInfoRunLines = ViewBindings.findChildViewById(rootView, id);
      if (tvDlPtInfoRunLines == null) {
        break missingId;
      }

      id = R.id.tv_dl_pt_info_sn;
      TextView tvDlPtInfoSn = ViewBindings.findChildViewById(rootView, id);
      if (tvDlPtInfoSn == null) {
        break missingId;
      }

      id = R.id.tv_dl_pt_info_type;
      TextView tvDlPtInfoType = ViewBindings.findChildViewById(rootView, id);
      if (tvDlPtInfoType == null) {
        break missingId;
      }

      id = R.id.tv_dl_pt_info_ver_name;
      TextView tvDlPtInfoVerName = ViewBindings.findChildViewById(rootView, id);
      if (tvDlPtInfoVerName == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned a view; the cast needs rootView to be a
      // LinearLayout, otherwise ClassCastException is thrown.
      return new ActivityDlPtInfoBinding((LinearLayout) rootView, cvDlPtInfoGap,
          cvDlPtInfoReadInfo, cvLabel9510Info, ivDlPtInfoBack, ivDlPtInfoState,
          rlDlPtInfoAlignment, rlDlPtInfoRfid, tvDlPtInfoAlignment, tvDlPtInfoBat,
          tvDlPtInfoCloseTime, tvDlPtInfoMac, tvDlPtInfoRfid, tvDlPtInfoRunLines, tvDlPtInfoSn,
          tvDlPtInfoType, tvDlPtInfoVerName);
    }
    // getResourceName gives the full package:type/entry name for the id, so the message names the
    // exact layout id absent from rootView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
