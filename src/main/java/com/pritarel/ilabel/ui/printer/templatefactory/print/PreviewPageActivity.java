/*
 * Shows a label print preview, either as one image or as a set of numbered table page images, and
 * starts printing from it. ensureActivityReference reads the launch extras, or the bundle saved on
 * rebuild, and picks single-image mode or paged mode. In paged mode the arrows, the result from
 * the all-pages screen and the start/end page picker all move currentPage, and showPage reloads
 * that page's file. Printing fills PrintState.batchImagePaths with the chosen page range and
 * starts a print check. The check's answer arrives as a String[] event, which hands the bitmap
 * through PrintState.previewBitmap to the print screen or the printer connection screen.
 */
package com.pritarel.ilabel.ui.printer.templatefactory.print;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pritarel.ilabel.R;
import com.pritarel.ilabel.commons.base.ActivityTracker;
import com.pritarel.ilabel.commons.base.BaseActivity;
import com.pritarel.ilabel.ui.Constant;
import com.pritarel.ilabel.ui.bt.ConnectPrinterActivity;
import com.pritarel.ilabel.ui.bt.PrintState;
import com.pritarel.ilabel.ui.printer.label.activity.LabelAllExcelPreviewPageActivity;
import com.pritarel.ilabel.ui.printer.label.activity.LabelEditActivity;
import com.pritarel.ilabel.util.BitmapUtils;

import app.ui.binding.PreviewPageBinding;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 标签预览页面
 */
public class PreviewPageActivity extends BaseActivity<PreviewPageBinding> {

    public static final String TAG = PreviewPageActivity.class.getSimpleName();

    /**
     * Launch extras kept so that onSaveInstanceState can store them and a rebuilt activity reads
     * the same values again.
     */
    private Bundle bundle;
    private String title;
    private String picPath;
    private String excelPicPath;
    private int pageTotal;
    private boolean picShow;
    private boolean hideRotation;
    private Bitmap bitmap;
    private int currentPage = 1;//当前页码
    private List<Integer> pageNumbers = new ArrayList<>();
    private List<List<Integer>> pageGroups = new ArrayList<>();//分页选择数据 左页码、右页码
    private OptionsPickerView pagePicker;
    /**
     * Wheel positions in the page picker: groupIndex picks the start page, which is always
     * groupIndex + 1, and itemIndex picks the end page inside pageGroups.get(groupIndex).
     */
    private int groupIndex = 0;
    private int itemIndex = 0;
    /**
     * Identifies the return from LabelAllExcelPreviewPageActivity in onActivityResult.
     */
    private static final int REQUEST_CODE_EXCEL_PREVIEW = 1000;

    //控件
    ImageView backView, spinView, previewImage, prevView, excelPreviewImage, nextView;
    TextView titleView;
    TextView seeAllView;
    TextView pageNumView;
    TextView pageStartView;
    TextView pageEndView;
    LinearLayout excelPreviewLayout;
    CardView printCard;

    @Override
    public void initViews() {
        backView = binding.ivPreviewPageBack;//返回按钮
        titleView = binding.tvPreviewPageTitle;
        spinView = binding.ivPreviewPageSpin;//旋转按钮
        previewImage = binding.ivPreview;//预览图片
        seeAllView = binding.tvExcelPreviewSeeAll;//查看全部按钮
        prevView = binding.ivExcelPreviewPre;//左边    箭头
        excelPreviewImage = binding.ivExcelPreview;//表格预览图片
        nextView = binding.ivExcelPreviewNext;//右边 箭头
        pageNumView = binding.tvExcelPreviewPageNum;//当前页面
        pageStartView = binding.etExcelPreviewPageStart;//起始页面
        pageEndView = binding.etExcelPreviewPageEnd;//结束页面
        excelPreviewLayout = binding.llExcelPreview;//excel布局
        printCard = binding.cvPreviewPagePrint;//打印按钮
    }

    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onPostInit() {
        backView.setOnClickListener(this::onBackClick);//返回
        spinView.setOnClickListener(this::onRotateClick);//旋转
        seeAllView.setOnClickListener(this::onSeeAllClick);//查看全部
        prevView.setOnClickListener(this::onPrevPageClick);//上一页
        nextView.setOnClickListener(this::onNextPageClick);//下一页
        pageStartView.setOnClickListener(this::onStartPageClick);//起始页码
        pageEndView.setOnClickListener(this::onEndPageClick);//结束页码
        printCard.setOnClickListener(this::onPrintClick);//打印
    }

    /**
     * Runs on both a first start and a rebuild, so every field it sets comes from the one bundle
     * source chosen below.
     */
    @Override
    public void ensureActivityReference(Bundle savedInstanceState) {
        if (isFreshStart) {//进入activity是第一次启动
            this.bundle = getIntent().getExtras();
        } else {//activity重建
            // The extras come from the bundle that onSaveInstanceState stored under the key
            // "bundle".
            this.bundle = savedInstanceState.getBundle("bundle");
        }
        if (this.bundle != null) {
            title = this.bundle.getString("print_preview_title");
            picPath = this.bundle.getString("print_preview_pic_path");
            picShow = this.bundle.getBoolean("print_preview_pic_show");
            hideRotation = this.bundle.getBoolean("print_preview_hide_rotation");
            excelPicPath = this.bundle.getString("print_preview_excel_pic_path");
        }
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        //图片
        if (!TextUtils.isEmpty(picPath)) {
            if (picShow) {
                // When picShow is set, the image comes from the shared PrintState.previewBitmap
                // and the file at picPath is not decoded.
                bitmap = PrintState.previewBitmap;
            } else {
                bitmap = BitmapFactory.decodeFile(picPath);
            }
        }
        // A non-empty table path selects paged mode, which also needs the
        // "print_preview_excel_pic_total" page count. The bitmap still comes from picPath, so
        // picPath is expected to hold page 1.
        if (!TextUtils.isEmpty(excelPicPath)) {
            //excel预览
            pageTotal = this.bundle.getInt("print_preview_excel_pic_total", 0);//总页码数
            excelPreviewLayout.setVisibility(View.VISIBLE);//显示excel布局
            previewImage.setVisibility(View.GONE);//隐藏预览布局
            excelPreviewImage.setImageBitmap(bitmap);//设置第一页的图片
            pageNumView.setText(String.format("1/%s", pageTotal));//设置预览页码
            pageStartView.setText("1");//设置起始页码
            pageEndView.setText(String.valueOf(pageTotal));//设置结束页码
            buildPageGroups(pageTotal);
        } else {
            //图片预览
            previewImage.setImageBitmap(bitmap);
            excelPreviewLayout.setVisibility(View.GONE);//隐藏excel布局
            previewImage.setVisibility(View.VISIBLE);//显示预览布局
        }
        if (hideRotation) {
            spinView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The all-pages screen returns the page it ended on, which defaults to page 1 if the extra
        // is missing. That page becomes the current page and is loaded.
        if (requestCode == REQUEST_CODE_EXCEL_PREVIEW && data != null) {
            currentPage = data.getIntExtra("print_preview_excel_position", 1);//当前页面
            showPage(currentPage);
        }
    }

    /**
     * 构建分页选择的页码数据
     *
     * @param total 总页码
     */
    private void buildPageGroups(int total) {
        // pageNumbers becomes 1..total. Group i lists the end pages offered for start page i+1,
        // taken from i+2 up to total, but the last group is just [total]. For example, total = 3
        // gives [[2,3],[3],[3]].
        if (pageNumbers != null) {
            for (int i = 0; i < total; i++) {
                pageNumbers.add(i + 1);
            }
            for (int i = 0; i < pageNumbers.size(); i++) {
                if (i == pageNumbers.size() - 1) {
                    // The groups are subList views of pageNumbers, so pageNumbers must not change
                    // size afterwards, or reading them fails.
                    pageGroups.add(pageNumbers.subList(i, pageNumbers.size()));
                    break;
                }
                pageGroups.add(pageNumbers.subList(i + 1, pageNumbers.size()));
            }
        }
        groupIndex = 0;
        // The first group is read here, so total must be at least 1. The default selection is
        // start 1 and the last end page, which is index 1 (page 3) when total is 3.
        itemIndex = pageGroups.get(0).size() - 1;
    }

    /**
     * 查看全部页
     */
    private void onSeeAllClick(View view) {
        Bundle bundle = getIntent().getExtras();
        // The all-pages screen receives the launch extras plus the page to open at.
        bundle.putInt("print_preview_excel_position", currentPage);
        openActivityForResultWithBundle(LabelAllExcelPreviewPageActivity.class, REQUEST_CODE_EXCEL_PREVIEW, bundle);
    }

    /**
     * 显示上一页
     */
    private void onPrevPageClick(View view) {
        // Pages are 1-based, so the arrow stops at page 1 and does nothing there.
        if (currentPage > 1) {
            currentPage--;
            showPage(currentPage);
        }
    }

    /**
     * 显示下一页
     */
    private void onNextPageClick(View view) {
        if (currentPage < pageTotal) {
            currentPage++;
            showPage(currentPage);
        }
    }

    private void showPage(int current) {
        // Each page is read from a file named by its page number under
        // LabelEditActivity.excelDirPath. Page 4, for example, is label_excel_4.png.
        picPath = LabelEditActivity.excelDirPath.concat(String.format("label_excel_%s.png", current));//获取预览的图片路径
        pageNumView.setText(String.format("%s/%s", current, pageTotal));//设置页码
        // Both the memory cache and the disk cache are skipped, so a file rewritten at the same
        // path is decoded again. The load is asynchronous, so bitmap keeps the previous page until
        // onResourceReady runs.
        Glide.with(this).asBitmap().load(picPath).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                bitmap = resource;
                excelPreviewImage.setImageBitmap(resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });//设置预览

        // INVISIBLE keeps the arrows' space, so the layout does not shift at the first or last
        // page.
        prevView.setVisibility(current == 1 ? View.INVISIBLE : View.VISIBLE);//隐藏左边箭头
        nextView.setVisibility(current == pageTotal ? View.INVISIBLE : View.VISIBLE);//隐藏右边箭头
    }

    /**
     * 设置起始页码
     */
    private void onStartPageClick(View view) {
        showPagePicker();
    }

    /**
     * 设置结束页码
     */
    private void onEndPageClick(View view) {
        showPagePicker();
    }

    private void showPagePicker() {
        // A new picker is built on each open, starting at the stored wheel positions. Outside taps
        // are disabled, so only the layout's two buttons close it.
        pagePicker = new OptionsPickerBuilder(this, null)
                .setOptionsSelectChangeListener((options1, options2, options3) -> onPagePicked(options1, options2, options3))
                .setSelectOptions(groupIndex, itemIndex)
                .setLabels(getString(R.string.scan_file_select_page_mid_tex), null, null)
                .isDialog(true)
                .setOutSideCancelable(false)
                .setLayoutRes(R.layout.pickerview_options_page_select, this::bindPickerButtons)
                .build();
        Dialog dialog = pagePicker.getDialog();
        if (dialog != null) {
            // Pins the dialog content to the bottom of the screen at full width.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
            pagePicker.getDialogContainerLayout().setLayoutParams(layoutParams);
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setDimAmount(0.3f);
            }
        }
        // These are two linked wheels: the first lists the start pages, and the second lists
        // pageGroups entry for the chosen start.
        pagePicker.setPicker(pageNumbers, pageGroups, null);
        pagePicker.show();
    }

    private void bindPickerButtons(View contentView) {
        // Cancel and submit share one handler. The choice is already stored by onPagePicked while
        // the wheels turn, so cancelling also keeps it.
        View.OnClickListener listener = this::onPickerConfirm;
        contentView.findViewById(R.id.btnCancel).setOnClickListener(listener);
        contentView.findViewById(R.id.btnSubmit).setOnClickListener(listener);
    }

    private void onPagePicked(int start, int end, int position) {
        if (pageNumbers.isEmpty()) {
            return;
        }
        // When the start wheel moves, the end wheel is reset to its first entry, because the old
        // index may not exist in the new group.
        if (groupIndex != start) {
            pagePicker.setSelectOptions(start, 0);
            end = 0;
        }
        groupIndex = start;
        itemIndex = end;
        // pageNumbers.get(start) is start + 1, so the text shows 1-based page numbers.
        pageStartView.setText(String.valueOf(pageNumbers.get(start)));
        pageEndView.setText(String.valueOf(pageGroups.get(groupIndex).get(itemIndex)));
    }

    private void onPickerConfirm(View view) {
        if (pagePicker != null) {
            pagePicker.dismiss();
        }
        // After the dialog closes, the preview jumps to the chosen start page unless it is already
        // shown.
        if (currentPage != groupIndex + 1) {
            currentPage = groupIndex + 1;
            showPage(currentPage);
        }
    }

    /**
     * 旋转
     */
    private void onRotateClick(View view) {
        if (bitmap != null) {
            // Each click turns the image 90 degrees more, so four clicks bring back the first
            // orientation. The rotated bitmap replaces the one that printing hands on.
            bitmap = BitmapUtils.rotateBitmap(90, bitmap);
            previewImage.setImageBitmap(bitmap);
        }
    }

    /**
     * 返回
     */
    private void onBackClick(View view) {
        // Clears the shared image so it is not kept after this screen closes.
        PrintState.previewBitmap = null;
        finish();
    }

    /**
     * 打印点击
     */
    private void onPrintClick(View view) {
        // With no image, printing stops here with a hint.
        if (bitmap == null) {
            activity.showMessage(activity, getString(R.string.connect_printer_pic_null_hint));
            return;
        }
        if (!TextUtils.isEmpty(excelPicPath)) {
            //excel打印时 图片都在PrintState.batchImagePaths中
            PrintState.batchImagePaths.clear();
            // With start index 1 and end page 3, for example, the loop below queues the paths for
            // pages 2 and 3.
            int startPage = pageNumbers.get(groupIndex);//开始页码
            int endPage = pageGroups.get(groupIndex).get(itemIndex);//结束页码
            for (int i = startPage; i <= endPage; i++) {
                PrintState.batchImagePaths.add(LabelEditActivity.excelDirPath.concat(String.format("label_excel_%s.png", i)));
            }
        }
        // Starts the printer check. Its answer comes back through onEventMainThread.
        startPrintCheckDefault();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String[] event) {
        if ("VSON_BLE_DO_PRINT_CHECK_OK".equals(event[0])) {
            String activityName = ActivityTracker.getInstance().getActivityName();
            // The check result is delivered to every subscriber, so it is handled only when the
            // tracked activity name is empty or is this class's simple name.
            if (TextUtils.isEmpty(activityName) || TAG.equals(activityName)) {
                // Records that the check answered before any other step, including the early
                // return below.
                printCheckResponded = true;
                if (bitmap == null) {
                    activity.showMessage(activity, getString(R.string.connect_printer_pic_null_hint));
                    return;
                }
                Bundle bundle = getIntent().getExtras();
                if (bundle != null) {
                    // Copies the "print_do_print_error" launch flag into shared print state for
                    // the next screen.
                    PrintState.isNewSeries = bundle.getBoolean("print_do_print_error", false);
                }

                // For gap paper, the printer connection is reset and set up again, and doPrint is
                // passed as the callback. Other paper types go straight to the print screen.
                if (PrintState.paperType == Constant.LabelPaperType.gap) {
                    connectionReady = false;
                    connectPrinter(true, this::doPrint, null);
                } else {
                    PrintState.previewBitmap = bitmap;
                    openActivity(PrintState.getPrintActivityClass());

                }
            }
        } else if ("VSON_BLE_DO_PRINT_CHECK_NG".equals(event[0])) {
            String activityName = ActivityTracker.getInstance().getActivityName();
            if (TextUtils.isEmpty(activityName) || TAG.equals(activityName)) {
                printCheckResponded = true;
                if (bitmap == null) {
                    activity.showMessage(activity, getString(R.string.connect_printer_pic_null_hint));
                    return;
                }
                Bundle bundle = getIntent().getExtras();
                if (bundle != null) {
                    PrintState.isNewSeries = bundle.getBoolean("print_do_print_error", false);
                }
                // A failed check sends the user to the printer connection screen. The image is
                // handed over through PrintState.previewBitmap.
                PrintState.previewBitmap = bitmap;
                // A failed check opens the connection screen, which receives the image through
                // PrintState.previewBitmap.
                openActivity(ConnectPrinterActivity.class);

            }
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // Saves the launch extras, so that ensureActivityReference can read them back when the
        // activity is rebuilt.
        outState.putBundle("bundle", bundle);
        super.onSaveInstanceState(outState);
    }

    private void doPrint() {
        // Same hand-off as the non-gap branch: the print activity chosen by PrintState reads the
        // image from previewBitmap.
        PrintState.previewBitmap = bitmap;
        openActivity(PrintState.getPrintActivityClass());
    }
}
