/*
 * Holds typed references to the twenty views of the scan file detail layout, whose root is a
 * FrameLayout. Both inflate methods inflate the layout file and pass its top view to bind. bind
 * looks up each child by id in a fixed order and creates the binding only when all are present. If
 * a lookup fails, bind throws a NullPointerException naming the first missing id. Callers then
 * read the public fields directly, and those fields never change after construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.pritarel.ilabel.R;
import com.pritarel.ilabel.widget.VsonPdfView;

public final class ScanFileDetailBinding implements ViewBinding {
  /**
   * Top view of the layout. bind casts the passed root to FrameLayout, so the layout file must
   * keep a FrameLayout at its top.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btScanFileDetailFontLargeDetail;

  @NonNull
  public final Button btScanFileDetailFontSmallDetail;

  @NonNull
  public final CheckBox cbScanFileDetailDetail;

  /**
   * A separate FrameLayout found among the root's children by its own id; it is not the same
   * object as rootView.
   */
  @NonNull
  public final FrameLayout containerScanFileDetail;

  @NonNull
  public final ImageView ivScanFileDetailLeftDetail;

  @NonNull
  public final ImageView ivScanFileDetailRightDetail;

  @NonNull
  public final LinearLayout llScanFileDetailSettingDetail;

  @NonNull
  public final VsonPdfView pdfViewScanFileDetail;

  /**
   * Six radio buttons and, further down, two radio groups are bound by id only. Which group holds
   * which button is fixed by the layout, not checked here.
   */
  @NonNull
  public final RadioButton rb1ScanFileDetailDetail;

  @NonNull
  public final RadioButton rb2ScanFileDetailDetail;

  @NonNull
  public final RadioButton rb3ScanFileDetailDetail;

  @NonNull
  public final RadioButton rbScanFileDetailSetting1Detail;

  @NonNull
  public final RadioButton rbScanFileDetailSetting2Detail;

  @NonNull
  public final RadioButton rbScanFileDetailSetting3Detail;

  @NonNull
  public final RadioGroup rgsScanFileDetailDetail;

  @NonNull
  public final RadioGroup rgsScanFileDetailSettingDetail;

  @NonNull
  public final RelativeLayout rlScanFileDetailFontDetail;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvScanFileDetailPrintTotalDetail;

  @NonNull
  public final TextView tvScanFileDetailSetting3Detail;

  /**
   * Private so that every instance passes through bind's null checks first. The twenty arguments
   * follow the same order as the lookups in bind and the field list, so adding a view means
   * keeping all three in step.
   */
  private ScanFileDetailBinding(@NonNull FrameLayout rootView,
      @NonNull Button btScanFileDetailFontLargeDetail,
      @NonNull Button btScanFileDetailFontSmallDetail, @NonNull CheckBox cbScanFileDetailDetail,
      @NonNull FrameLayout containerScanFileDetail, @NonNull ImageView ivScanFileDetailLeftDetail,
      @NonNull ImageView ivScanFileDetailRightDetail,
      @NonNull LinearLayout llScanFileDetailSettingDetail,
      @NonNull VsonPdfView pdfViewScanFileDetail, @NonNull RadioButton rb1ScanFileDetailDetail,
      @NonNull RadioButton rb2ScanFileDetailDetail, @NonNull RadioButton rb3ScanFileDetailDetail,
      @NonNull RadioButton rbScanFileDetailSetting1Detail,
      @NonNull RadioButton rbScanFileDetailSetting2Detail,
      @NonNull RadioButton rbScanFileDetailSetting3Detail,
      @NonNull RadioGroup rgsScanFileDetailDetail,
      @NonNull RadioGroup rgsScanFileDetailSettingDetail,
      @NonNull RelativeLayout rlScanFileDetailFontDetail, @NonNull TitleBar titleBar,
      @NonNull TextView tvScanFileDetailPrintTotalDetail,
      @NonNull TextView tvScanFileDetailSetting3Detail) {
    this.rootView = rootView;
    this.btScanFileDetailFontLargeDetail = btScanFileDetailFontLargeDetail;
    this.btScanFileDetailFontSmallDetail = btScanFileDetailFontSmallDetail;
    this.cbScanFileDetailDetail = cbScanFileDetailDetail;
    this.containerScanFileDetail = containerScanFileDetail;
    this.ivScanFileDetailLeftDetail = ivScanFileDetailLeftDetail;
    this.ivScanFileDetailRightDetail = ivScanFileDetailRightDetail;
    this.llScanFileDetailSettingDetail = llScanFileDetailSettingDetail;
    this.pdfViewScanFileDetail = pdfViewScanFileDetail;
    this.rb1ScanFileDetailDetail = rb1ScanFileDetailDetail;
    this.rb2ScanFileDetailDetail = rb2ScanFileDetailDetail;
    this.rb3ScanFileDetailDetail = rb3ScanFileDetailDetail;
    this.rbScanFileDetailSetting1Detail = rbScanFileDetailSetting1Detail;
    this.rbScanFileDetailSetting2Detail = rbScanFileDetailSetting2Detail;
    this.rbScanFileDetailSetting3Detail = rbScanFileDetailSetting3Detail;
    this.rgsScanFileDetailDetail = rgsScanFileDetailDetail;
    this.rgsScanFileDetailSettingDetail = rgsScanFileDetailSettingDetail;
    this.rlScanFileDetailFontDetail = rlScanFileDetailFontDetail;
    this.titleBar = titleBar;
    this.tvScanFileDetailPrintTotalDetail = tvScanFileDetailPrintTotalDetail;
    this.tvScanFileDetailSetting3Detail = tvScanFileDetailSetting3Detail;
  }

  /**
   * Returns the FrameLayout typed as such rather than as View, so callers can add or remove
   * children without casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root's layout attributes are not resolved against any
   * container and nothing is attached.
   */
  @NonNull
  public static ScanFileDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScanFileDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout parameters. attachToRoot is false so that the returned
    // View is the layout's own FrameLayout, which bind needs to cast. Attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.activity_scan_file_detail, parent, false);
    // attachToParent true with a null parent throws at addView, so callers that attach must supply
    // the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScanFileDetailBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view.
    int id;
    missingId: {
      // Assigning id before each lookup lets the break carry out the id of the view that was not
      // found. For example, if cb_scan_file_detail_detail is absent, id still holds that value at
      // the break, and the message names it even if titleBar is also absent.
      id = R.id.bt_scan_file_detail_font_large_detail;
      // The result of findChildViewById is cast to Button on assignment, so a view with this id
      // but another class fails here with ClassCastException rather than reaching the null check.
      // The same holds for each lookup below.
      Button btScanFileDetailFontLargeDetail = ViewBindings.findChildViewById(rootView, id);
      if (btScanFileDetailFontLargeDetail == null) {
        break missingId;
      }

      id = R.id.bt_scan_file_detail_font_small_detail;
      Button btScanFileDetailFontSmallDetail = ViewBindings.findChildViewById(rootView, id);
      if (btScanFileDetailFontSmallDetail == null) {
        break missingId;
      }

      id = R.id.cb_scan_file_detail_detail;
      CheckBox cbScanFileDetailDetail = ViewBindings.findChildViewById(rootView, id);
      if (cbScanFileDetailDetail == null) {
        break missingId;
      }

      id = R.id.container_scan_file_detail;
      FrameLayout containerScanFileDetail = ViewBindings.findChildViewById(rootView, id);
      if (containerScanFileDetail == null) {
        break missingId;
      }

      id = R.id.iv_scan_file_detail_left_detail;
      ImageView ivScanFileDetailLeftDetail = ViewBindings.findChildViewById(rootView, id);
      if (ivScanFileDetailLeftDetail == null) {
        break missingId;
      }

      id = R.id.iv_scan_file_detail_right_detail;
      ImageView ivScanFileDetailRightDetail = ViewBindings.findChildViewById(rootView, id);
      if (ivScanFileDetailRightDetail == null) {
        break missingId;
      }

      id = R.id.ll_scan_file_detail_setting_detail;
      LinearLayout llScanFileDetailSettingDetail = ViewBindings.findChildViewById(rootView, id);
      if (llScanFileDetailSettingDetail == null) {
        break missingId;
      }

      // Custom view classes are found the same way as platform widgets; only the static type the
      // result is cast to differs.
      id = R.id.pdfView_scan_file_detail;
      VsonPdfView pdfViewScanFileDetail = ViewBindings.findChildViewById(rootView, id);
      if (pdfViewScanFileDetail == null) {
        break missingId;
      }

      id = R.id.rb1_scan_file_detail_detail;
      RadioButton rb1ScanFileDetailDetail = ViewBindings.findChildViewById(rootView, id);
      if (rb1ScanFileDetailDetail == null) {
        break missingId;
      }

      id = R.id.rb2_scan_file_detail_detail;
      RadioButton rb2ScanFileDetailDetail = ViewBindings.findChildViewById(rootView, id);
      if (rb2ScanFileDetailDetail == null) {
        break missingId;
      }

      id = R.id.rb3_scan_file_detail_detail;
      RadioButton rb3ScanFileDetailDetail = ViewBindings.findChildViewById(rootView, id);
      if (rb3ScanFileDetailDetail == null) {
        break missingId;
      }

      id = R.id.rb_scan_file_detail_setting1_detail;
      RadioButton rbScanFileDetailSetting1Detail = ViewBindings.findChildViewById(rootView, id);
      if (rbScanFileDetailSetting1Detail == null) {
        break missingId;
      }

      id = R.id.rb_scan_file_detail_setting2_detail;
      RadioButton rbScanFileDetailSetting2Detail = ViewBindings.findChildViewById(rootView, id);
      if (rbScanFileDetailSetting2Detail == null) {
        break missingId;
      }

      id = R.id.rb_scan_file_detail_setting3_detail;
      RadioButton rbScanFileDetailSetting3Detail = ViewBindings.findChildViewById(rootView, id);
      if (rbScanFileDetailSetting3Detail == null) {
        break missingId;
      }

      id = R.id.rgs_scan_file_detail_detail;
      RadioGroup rgsScanFileDetailDetail = ViewBindings.findChildViewById(rootView, id);
      if (rgsScanFileDetailDetail == null) {
        break missingId;
      }

      id = R.id.rgs_scan_file_detail_setting_detail;
      RadioGroup rgsScanFileDetailSettingDetail = ViewBindings.findChildViewById(rootView, id);
      if (rgsScanFileDetailSettingDetail == null) {
        break missingId;
      }

      id = R.id.rl_scan_file_detail_font_detail;
      RelativeLayout rlScanFileDetailFontDetail = ViewBindings.findChildViewById(rootView, id);
      if (rlScanFileDetailFontDetail == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_scan_file_detail_print_total_detail;
      TextView tvScanFileDetailPrintTotalDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvScanFileDetailPrintTotalDetail == null) {
        break missingId;
      }

      id = R.id.tv_scan_file_detail_setting3_detail;
      TextView tvScanFileDetailSetting3Detail = ViewBindings.findChildViewById(rootView, id);
      if (tvScanFileDetailSetting3Detail == null) {
        break missingId;
      }

      // Reached only after all twenty lookups returned non-null views, so every @NonNull field of
      // the new binding holds a real view.
      return new ScanFileDetailBinding((FrameLayout) rootView, btScanFileDetailFontLargeDetail,
          btScanFileDetailFontSmallDetail, cbScanFileDetailDetail, containerScanFileDetail,
          ivScanFileDetailLeftDetail, ivScanFileDetailRightDetail, llScanFileDetailSettingDetail,
          pdfViewScanFileDetail, rb1ScanFileDetailDetail, rb2ScanFileDetailDetail,
          rb3ScanFileDetailDetail, rbScanFileDetailSetting1Detail, rbScanFileDetailSetting2Detail,
          rbScanFileDetailSetting3Detail, rgsScanFileDetailDetail, rgsScanFileDetailSettingDetail,
          rlScanFileDetailFontDetail, titleBar, tvScanFileDetailPrintTotalDetail,
          tvScanFileDetailSetting3Detail);
    }
    // Runs only after a break. getResourceName gives a readable name such as package:id/entry for
    // the id that failed, and that name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
