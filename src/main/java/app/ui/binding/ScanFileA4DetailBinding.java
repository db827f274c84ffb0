/*
 * Collects typed references to the views of the activity_scan_file_a4_detail_new screen under a
 * RelativeLayout root, so callers read fields instead of searching by id. Either inflate overload
 * parses the layout and passes its root to bind. bind searches each id below the root in
 * alphabetical order of id name and keeps each match in a local. Only when every lookup succeeds
 * does it hand them, with the root, to the private constructor. The first id found missing ends
 * the search with a NullPointerException that names it, and no holder is built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.hjq.bar.TitleBar;
import com.pritarel.ilabel.R;
import com.pritarel.ilabel.widget.SwitchButton;

public final class ScanFileA4DetailBinding implements ViewBinding {
  /**
   * Outermost view of the layout, returned by getRoot; the same object is also exposed as
   * rootScanFileA4Detail.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btScanFileA4DetailPrint;

  /**
   * Declared as a LinearLayout, not a Button, so the view with this id in the layout must be a
   * LinearLayout or a subclass for bind to succeed.
   */
  @NonNull
  public final LinearLayout btScanFileA4DetailPrintSetting;

  @NonNull
  public final NestedScrollView llScanFileA4DetailPrintSetting;

  @NonNull
  public final LinearLayout llScanFileA4DetailSettingDetail;

  @NonNull
  public final ImageView printerShowPrintSetAddImg;

  @NonNull
  public final LinearLayout printerShowPrintSetHeightLayout;

  /**
   * Declared as EditText, so the view with this id must be an EditText or one of its subclasses,
   * whatever the name suffix suggests.
   */
  @NonNull
  public final EditText printerShowPrintSetNumTv;

  @NonNull
  public final ImageView printerShowPrintSetSubImg;

  /**
   * The RadioButtons and the RadioGroups below are separate fields, and bind checks each one on
   * its own, so one absent button fails binding even if its group is present.
   */
  @NonNull
  public final RadioButton rbPtLevel1;

  @NonNull
  public final RadioButton rbPtLevel2;

  @NonNull
  public final RadioButton rbPtLevel3;

  @NonNull
  public final RadioButton rbPtOrigination1;

  @NonNull
  public final RadioButton rbPtOrigination2;

  @NonNull
  public final RadioButton rbPtPaper1;

  @NonNull
  public final RadioButton rbPtPaper2;

  @NonNull
  public final RadioButton rbPtPositionCenter;

  @NonNull
  public final RadioButton rbPtPositionRight;

  @NonNull
  public final RadioButton rbScanFileA4DetailSetting1Detail;

  @NonNull
  public final RadioButton rbScanFileA4DetailSetting2Detail;

  @NonNull
  public final RadioButton rbScanFileA4DetailSetting3Detail;

  @NonNull
  public final RadioGroup rgPtLevel;

  @NonNull
  public final RadioGroup rgPtOrigination;

  @NonNull
  public final RadioGroup rgPtPaper;

  @NonNull
  public final RadioGroup rgPtPosition;

  @NonNull
  public final RadioGroup rgsScanFileA4DetailSettingDetail;

  @NonNull
  public final RelativeLayout rlScanFileA4DetailFontDetail;

  /**
   * This is not a separate child but the root view itself, so it always refers to the same object
   * that getRoot() returns.
   */
  @NonNull
  public final RelativeLayout rootScanFileA4Detail;

  @NonNull
  public final ViewPager2 rvScanFileA4Detail;

  /**
   * The view with this id must be a SwitchButton or a subclass, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final SwitchButton sbPrinterPrintPageNum;

  @NonNull
  public final SeekBar sbPrinterSetPageSpace;

  /**
   * TitleBar comes from the com.hjq.bar library; like every field here, it is non-null once bind
   * returns.
   */
  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvPtPageDis0;

  @NonNull
  public final TextView tvPtPageDis1;

  @NonNull
  public final TextView tvScanFileA4DetailPrintTotalDetail;

  @NonNull
  public final TextView tvScanFileA4DetailSetting3Detail;

  /**
   * Takes the references in the same order that bind gathers them. Arguments are matched by
   * position, and many share a type, so this parameter list and bind's final call must be changed
   * together when a view is added or removed.
   */
  private ScanFileA4DetailBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btScanFileA4DetailPrint,
      @NonNull LinearLayout btScanFileA4DetailPrintSetting,
      @NonNull NestedScrollView llScanFileA4DetailPrintSetting,
      @NonNull LinearLayout llScanFileA4DetailSettingDetail,
      @NonNull ImageView printerShowPrintSetAddImg,
      @NonNull LinearLayout printerShowPrintSetHeightLayout,
      @NonNull EditText printerShowPrintSetNumTv, @NonNull ImageView printerShowPrintSetSubImg,
      @NonNull RadioButton rbPtLevel1, @NonNull RadioButton rbPtLevel2,
      @NonNull RadioButton rbPtLevel3, @NonNull RadioButton rbPtOrigination1,
      @NonNull RadioButton rbPtOrigination2, @NonNull RadioButton rbPtPaper1,
      @NonNull RadioButton rbPtPaper2, @NonNull RadioButton rbPtPositionCenter,
      @NonNull RadioButton rbPtPositionRight, @NonNull RadioButton rbScanFileA4DetailSetting1Detail,
      @NonNull RadioButton rbScanFileA4DetailSetting2Detail,
      @NonNull RadioButton rbScanFileA4DetailSetting3Detail, @NonNull RadioGroup rgPtLevel,
      @NonNull RadioGroup rgPtOrigination, @NonNull RadioGroup rgPtPaper,
      @NonNull RadioGroup rgPtPosition, @NonNull RadioGroup rgsScanFileA4DetailSettingDetail,
      @NonNull RelativeLayout rlScanFileA4DetailFontDetail,
      @NonNull RelativeLayout rootScanFileA4Detail, @NonNull ViewPager2 rvScanFileA4Detail,
      @NonNull SwitchButton sbPrinterPrintPageNum, @NonNull SeekBar sbPrinterSetPageSpace,
      @NonNull TitleBar titleBar, @NonNull TextView tvPtPageDis0, @NonNull TextView tvPtPageDis1,
      @NonNull TextView tvScanFileA4DetailPrintTotalDetail,
      @NonNull TextView tvScanFileA4DetailSetting3Detail) {
    this.rootView = rootView;
    this.btScanFileA4DetailPrint = btScanFileA4DetailPrint;
    this.btScanFileA4DetailPrintSetting = btScanFileA4DetailPrintSetting;
    this.llScanFileA4DetailPrintSetting = llScanFileA4DetailPrintSetting;
    this.llScanFileA4DetailSettingDetail = llScanFileA4DetailSettingDetail;
    this.printerShowPrintSetAddImg = printerShowPrintSetAddImg;
    this.printerShowPrintSetHeightLayout = printerShowPrintSetHeightLayout;
    this.printerShowPrintSetNumTv = printerShowPrintSetNumTv;
    this.printerShowPrintSetSubImg = printerShowPrintSetSubImg;
    this.rbPtLevel1 = rbPtLevel1;
    this.rbPtLevel2 = rbPtLevel2;
    this.rbPtLevel3 = rbPtLevel3;
    this.rbPtOrigination1 = rbPtOrigination1;
    this.rbPtOrigination2 = rbPtOrigination2;
    this.rbPtPaper1 = rbPtPaper1;
    this.rbPtPaper2 = rbPtPaper2;
    this.rbPtPositionCenter = rbPtPositionCenter;
    this.rbPtPositionRight = rbPtPositionRight;
    this.rbScanFileA4DetailSetting1Detail = rbScanFileA4DetailSetting1Detail;
    this.rbScanFileA4DetailSetting2Detail = rbScanFileA4DetailSetting2Detail;
    this.rbScanFileA4DetailSetting3Detail = rbScanFileA4DetailSetting3Detail;
    this.rgPtLevel = rgPtLevel;
    this.rgPtOrigination = rgPtOrigination;
    this.rgPtPaper = rgPtPaper;
    this.rgPtPosition = rgPtPosition;
    this.rgsScanFileA4DetailSettingDetail = rgsScanFileA4DetailSettingDetail;
    this.rlScanFileA4DetailFontDetail = rlScanFileA4DetailFontDetail;
    this.rootScanFileA4Detail = rootScanFileA4Detail;
    this.rvScanFileA4Detail = rvScanFileA4Detail;
    this.sbPrinterPrintPageNum = sbPrinterPrintPageNum;
    this.sbPrinterSetPageSpace = sbPrinterSetPageSpace;
    this.titleBar = titleBar;
    this.tvPtPageDis0 = tvPtPageDis0;
    this.tvPtPageDis1 = tvPtPageDis1;
    this.tvScanFileA4DetailPrintTotalDetail = tvScanFileA4DetailPrintTotalDetail;
    this.tvScanFileA4DetailSetting3Detail = tvScanFileA4DetailSetting3Detail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout as rootScanFileA4Detail; this is the view to place on
    // screen.
    return rootView;
  }

  @NonNull
  public static ScanFileA4DetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build layout params from, so the root's own
    // layout_ attributes are not turned into params until it is attached somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScanFileA4DetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached even when attachToParent is true; the addView below does the
    // attaching, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_scan_file_a4_detail_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so when a view is missing the exception comes only after the
    // root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ScanFileA4DetailBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the error.
    int id;
    // This is a labeled block: each failed lookup breaks out to the shared error code after it,
    // and full success returns from inside, so the code after the block runs only for a missing
    // view.
    missingId: {
      // Lookups run in alphabetical order of id name, and that order decides which id is reported
      // when several are absent. If both bt_scan_file_a4_detail_print and titleBar are missing,
      // only bt_scan_file_a4_detail_print is named.
      id = R.id.bt_scan_file_a4_detail_print;
      // findChildViewById searches only below rootView, and its result is cast to the declared
      // type on assignment, so a view with the right id but the wrong class throws
      // ClassCastException instead of taking the missing-view path.
      Button btScanFileA4DetailPrint = ViewBindings.findChildViewById(rootView, R.id.bt_scan_file_a4_detail_print);
      if (btScanFileA4DetailPrint == null) {
        break missingId;
      }

      id = R.id.bt_scan_file_a4_detail_print_setting;
      LinearLayout btScanFileA4DetailPrintSetting = ViewBindings.findChildViewById(rootView, R.id.bt_scan_file_a4_detail_print_setting);
      if (btScanFileA4DetailPrintSetting == null) {
        break missingId;
      }

      id = R.id.ll_scan_file_a4_detail_print_setting;
      NestedScrollView llScanFileA4DetailPrintSetting = ViewBindings.findChildViewById(rootView, R.id.ll_scan_file_a4_detail_print_setting);
      if (llScanFileA4DetailPrintSetting == null) {
        break missingId;
      }

      id = R.id.ll_scan_file_a4_detail_setting_detail;
      LinearLayout llScanFileA4DetailSettingDetail = ViewBindings.findChildViewById(rootView, R.id.ll_scan_file_a4_detail_setting_detail);
      if (llScanFileA4DetailSettingDetail == null) {
        break missingId;
      }

      id = R.id.printer_show_print_set_add_img;
      ImageView printerShowPrintSetAddImg = ViewBindings.findChildViewById(rootView, R.id.printer_show_print_set_add_img);
      if (printerShowPrintSetAddImg == null) {
        break missingId;
      }

      id = R.id.printer_show_print_set_height_layout;
      LinearLayout printerShowPrintSetHeightLayout = ViewBindings.findChildViewById(rootView, R.id.printer_show_print_set_height_layout);
      if (printerShowPrintSetHeightLayout == null) {
        break missingId;
      }

      id = R.id.printer_show_print_set_num_tv;
      EditText printerShowPrintSetNumTv = ViewBindings.findChildViewById(rootView, R.id.printer_show_print_set_num_tv);
      if (printerShowPrintSetNumTv == null) {
        break missingId;
      }

      id = R.id.printer_show_print_set_sub_img;
      ImageView printerShowPrintSetSubImg = ViewBindings.findChildViewById(rootView, R.id.printer_show_print_set_sub_img);
      if (printerShowPrintSetSubImg == null) {
        break missingId;
      }

      // Each button is searched from the root, not from inside its group, so bind does not check
      // that a button found here is a child of rgPtLevel.
      id = R.id.rb_pt_level_1;
      RadioButton rbPtLevel1 = ViewBindings.findChildViewById(rootView, R.id.rb_pt_level_1);
      if (rbPtLevel1 == null) {
        break missingId;
      }

      id = R.id.rb_pt_level_2;
      RadioButton rbPtLevel2 = ViewBindings.findChildViewById(rootView, R.id.rb_pt_level_2);
      if (rbPtLevel2 == null) {
        break missingId;
      }

      id = R.id.rb_pt_level_3;
      RadioButton rbPtLevel3 = ViewBindings.findChildViewById(rootView, R.id.rb_pt_level_3);
      if (rbPtLevel3 == null) {
        break missingId;
      }

      id = R.id.rb_pt_origination_1;
      RadioButton rbPtOrigination1 = ViewBindings.findChildViewById(rootView, R.id.rb_pt_origination_1);
      if (rbPtOrigination1 == null) {
        break missingId;
      }

      id = R.id.rb_pt_origination_2;
      RadioButton rbPtOrigination2 = ViewBindings.findChildViewById(rootView, R.id.rb_pt_origination_2);
      if (rbPtOrigination2 == null) {
        break missingId;
      }

      id = R.id.rb_pt_paper_1;
      RadioButton rbPtPaper1 = ViewBindings.findChildViewById(rootView, R.id.rb_pt_paper_1);
      if (rbPtPaper1 == null) {
        break missingId;
      }

      id = R.id.rb_pt_paper_2;
      RadioButton rbPtPaper2 = ViewBindings.findChildViewById(rootView, R.id.rb_pt_paper_2);
      if (rbPtPaper2 == null) {
        break missingId;
      }

      id = R.id.rb_pt_position_center;
      RadioButton rbPtPositionCenter = ViewBindings.findChildViewById(rootView, R.id.rb_pt_position_center);
      if (rbPtPositionCenter == null) {
        break missingId;
      }

      id = R.id.rb_pt_position_right;
      RadioButton rbPtPositionRight = ViewBindings.findChildViewById(rootView, R.id.rb_pt_position_right);
      if (rbPtPositionRight == null) {
        break missingId;
      }

      id = R.id.rb_scan_file_a4_detail_setting1_detail;
      RadioButton rbScanFileA4DetailSetting1Detail = ViewBindings.findChildViewById(rootView, R.id.rb_scan_file_a4_detail_setting1_detail);
      if (rbScanFileA4DetailSetting1Detail == null) {
        break missingId;
      }

      id = R.id.rb_scan_file_a4_detail_setting2_detail;
      RadioButton rbScanFileA4DetailSetting2Detail = ViewBindings.findChildViewById(rootView, R.id.rb_scan_file_a4_detail_setting2_detail);
      if (rbScanFileA4DetailSetting2Detail == null) {
        break missingId;
      }

      id = R.id.rb_scan_file_a4_detail_setting3_detail;
      RadioButton rbScanFileA4DetailSetting3Detail = ViewBindings.findChildViewById(rootView, R.id.rb_scan_file_a4_detail_setting3_detail);
      if (rbScanFileA4DetailSetting3Detail == null) {
        break missingId;
      }

      // Groups sort after every rb_ id, so a missing group is reported only if no button lookup
      // before it has already failed.
      id = R.id.rg_pt_level;
      RadioGroup rgPtLevel = ViewBindings.findChildViewById(rootView, R.id.rg_pt_level);
      if (rgPtLevel == null) {
        break missingId;
      }

      id = R.id.rg_pt_origination;
      RadioGroup rgPtOrigination = ViewBindings.findChildViewById(rootView, R.id.rg_pt_origination);
      if (rgPtOrigination == null) {
        break missingId;
      }

      id = R.id.rg_pt_paper;
      RadioGroup rgPtPaper = ViewBindings.findChildViewById(rootView, R.id.rg_pt_paper);
      if (rgPtPaper == null) {
        break missingId;
      }

      id = R.id.rg_pt_position;
      RadioGroup rgPtPosition = ViewBindings.findChildViewById(rootView, R.id.rg_pt_position);
      if (rgPtPosition == null) {
        break missingId;
      }

      // An underscore sorts before s, so this rgs_ group is checked after every rg_pt_ group.
      id = R.id.rgs_scan_file_a4_detail_setting_detail;
      RadioGroup rgsScanFileA4DetailSettingDetail = ViewBindings.findChildViewById(rootView, R.id.rgs_scan_file_a4_detail_setting_detail);
      if (rgsScanFileA4DetailSettingDetail == null) {
        break missingId;
      }

      id = R.id.rl_scan_file_a4_detail_font_detail;
      RelativeLayout rlScanFileA4DetailFontDetail = ViewBindings.findChildViewById(rootView, R.id.rl_scan_file_a4_detail_font_detail);
      if (rlScanFileA4DetailFontDetail == null) {
        break missingId;
      }

      // The root's own id is not searched for, because the child lookup skips the view it starts
      // at. The cast leaves id untouched, so id still holds rl_scan_file_a4_detail_font_detail
      // until the next assignment.
      RelativeLayout rootScanFileA4Detail = (RelativeLayout) rootView;

      // id is set before this lookup, so a failure here names rv_scan_file_a4_detail, not the
      // root.
      id = R.id.rv_scan_file_a4_detail;
      ViewPager2 rvScanFileA4Detail = ViewBindings.findChildViewById(rootView, R.id.rv_scan_file_a4_detail);
      if (rvScanFileA4Detail == null) {
        break missingId;
      }

      id = R.id.sb_printer_print_page_num;
      SwitchButton sbPrinterPrintPageNum = ViewBindings.findChildViewById(rootView, R.id.sb_printer_print_page_num);
      if (sbPrinterPrintPageNum == null) {
        break missingId;
      }

      id = R.id.sb_printer_set_page_space;
      SeekBar sbPrinterSetPageSpace = ViewBindings.findChildViewById(rootView, R.id.sb_printer_set_page_space);
      if (sbPrinterSetPageSpace == null) {
        break missingId;
      }

      // Unlike the others this id is in camel case, but it still sorts between sb_ and tv_, so the
      // lookup order stays alphabetical.
      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, R.id.titleBar);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_pt_page_dis_0;
      TextView tvPtPageDis0 = ViewBindings.findChildViewById(rootView, R.id.tv_pt_page_dis_0);
      if (tvPtPageDis0 == null) {
        break missingId;
      }

      id = R.id.tv_pt_page_dis_1;
      TextView tvPtPageDis1 = ViewBindings.findChildViewById(rootView, R.id.tv_pt_page_dis_1);
      if (tvPtPageDis1 == null) {
        break missingId;
      }

      id = R.id.tv_scan_file_a4_detail_print_total_detail;
      TextView tvScanFileA4DetailPrintTotalDetail = ViewBindings.findChildViewById(rootView, R.id.tv_scan_file_a4_detail_print_total_detail);
      if (tvScanFileA4DetailPrintTotalDetail == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means every reference is non-null,
      // which is what the @NonNull fields promise.
      id = R.id.tv_scan_file_a4_detail_setting3_detail;
      TextView tvScanFileA4DetailSetting3Detail = ViewBindings.findChildViewById(rootView, R.id.tv_scan_file_a4_detail_setting3_detail);
      if (tvScanFileA4DetailSetting3Detail == null) {
        break missingId;
      }

      // rootView is cast here and again for rootScanFileA4Detail; both casts yield the same object
      // for getRoot and that field.
      return new ScanFileA4DetailBinding((RelativeLayout) rootView, btScanFileA4DetailPrint,
          btScanFileA4DetailPrintSetting, llScanFileA4DetailPrintSetting,
          llScanFileA4DetailSettingDetail, printerShowPrintSetAddImg,
          printerShowPrintSetHeightLayout, printerShowPrintSetNumTv, printerShowPrintSetSubImg,
          rbPtLevel1, rbPtLevel2, rbPtLevel3, rbPtOrigination1, rbPtOrigination2, rbPtPaper1,
          rbPtPaper2, rbPtPositionCenter, rbPtPositionRight, rbScanFileA4DetailSetting1Detail,
          rbScanFileA4DetailSetting2Detail, rbScanFileA4DetailSetting3Detail, rgPtLevel,
          rgPtOrigination, rgPtPaper, rgPtPosition, rgsScanFileA4DetailSettingDetail,
          rlScanFileA4DetailFontDetail, rootScanFileA4Detail, rvScanFileA4Detail,
          sbPrinterPrintPageNum, sbPrinterSetPageSpace, titleBar, tvPtPageDis0, tvPtPageDis1,
          tvScanFileA4DetailPrintTotalDetail, tvScanFileA4DetailSetting3Detail);
    }
    // getResourceName gives the full name in package:type/entry form, so a missing titleBar yields
    // a message ending in id/titleBar.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception leaves bind without building a holder; the references found before the failure
    // are dropped.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
