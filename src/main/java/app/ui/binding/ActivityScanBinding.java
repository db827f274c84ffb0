/*
 * Groups a LinearLayout root with two ImageViews and a MyZXingView found by id, so callers use
 * typed fields instead of repeated lookups. Both inflate overloads go through bind. bind fills the
 * fields only when all three ids resolve, and otherwise throws a NullPointerException carrying the
 * name of the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.widget.zxing.MyZXingView;

/**
 * 二维码扫描
 */
public final class ActivityScanBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final ImageView ivScanPtBack;

  @NonNull public final ImageView scanFlashIv;

  @NonNull public final MyZXingView zbarview;

  /**
   * Reached only from bind, once every lookup has returned non-null.
   */
  private ActivityScanBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivScanPtBack,
      @NonNull ImageView scanFlashIv, @NonNull MyZXingView zbarview) {
    this.rootView = rootView;
    this.ivScanPtBack = ivScanPtBack;
    this.scanFlashIv = scanFlashIv;
    this.zbarview = zbarview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root; a given parent only supplies its layout
    // params, and attaching, when asked for, happens on the next line.
    View root = inflater.inflate(R.layout.activity_scan, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the error can name the missing one.
    int id;
    // Lookups run back image, flash image, then the scanner view; if two are missing, for example
    // the flash image and the scanner view, only the flash image id is reported, because the
    // search stops there.
    missingId: {
      id = R.id.iv_scan_pt_back;
      ImageView ivScanPtBack = ViewBindings.findChildViewById(rootView, id);
      if (ivScanPtBack == null) {
        break missingId;
      }

      id = R.id.scan_flash_iv;
      ImageView scanFlashIv = ViewBindings.findChildViewById(rootView, id);
      if (scanFlashIv == null) {
        break missingId;
      }

      id = R.id.zbarview;
      MyZXingView zbarview = ViewBindings.findChildViewById(rootView, id);
      if (zbarview == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivityScanBinding((LinearLayout) rootView, ivScanPtBack, scanFlashIv, zbarview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
