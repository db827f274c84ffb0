/*
 * Shows a stored label draft, or a template passed in the intent, and fills the shared PrintState
 * before editing or printing. ensureActivityReference reads the extras, or the saved bundle after
 * recreation, and fills the text views bound in initViews, so initViews must run first. It then
 * loads the draft and its preview and calls applyLabelConfig, which writes gap, paper type, size
 * and rotation into PrintState. Button handlers set up in onPostInit delete, edit or print.
 * onEventMainThread reacts to print-check results and reloads the preview on draft updates.
 */
package com.pritarel.ilabel.ui.printer.label.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.binding.ActivityPrinterLabelDraftDetailBinding;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.reflect.TypeToken;
import com.pritarel.ilabel.R;
import com.pritarel.ilabel.bean.LabelDraftInfoTable;
import com.pritarel.ilabel.commons.base.ActivityTracker;
import com.pritarel.ilabel.commons.base.BaseActivity;
import com.pritarel.ilabel.commons.base.PrefsHelper;
import com.pritarel.ilabel.dao.DbQueries;
import com.pritarel.ilabel.glide.GlideUtils;
import com.pritarel.ilabel.ui.Constant;
import com.pritarel.ilabel.ui.bt.ConnectPrinterActivity;
import com.pritarel.ilabel.ui.bt.PrintState;
import com.pritarel.ilabel.util.AppUtils;
import com.pritarel.ilabel.util.BitmapUtils;
import com.pritarel.ilabel.util.GsonUtil;
import com.pritarel.ilabel.widget.dialog.MessageDialog;
import com.pritarel.ilabel.widget.dialog.ToastDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 打印机标签草稿详情
 */
public class PrinterDraftDetailActivity extends BaseActivity<ActivityPrinterLabelDraftDetailBinding> {

    /**
     * 名称
     */
    private String labelName;
    /**
     * 设备名
     */
    private String deviceName;
    /**
     * 原始宽
     */
    private float originalWidth;
    /**
     * 原始高
     */
    private float originalHeight;
    /**
     * 宽
     */
    private float width;
    /**
     * 高
     */
    private float height;

    /**
     * 直径
     */
    private float diameter;
    /**
     * 间隔
     */
    private Constant.LabelPaperGapInterval gapInterval;
    /**
     * 打印方向
     */
    private Constant.LabelPrintRotate printRotate;
    /**
     * 纸张类型
     */
    private Constant.LabelPaperType paperType;

    /**
     * 纸张形状
     */
    private Constant.LabelPaperShape paperShape = Constant.LabelPaperShape.square;
    /**
     * 草稿Id
     */
    private long draftId = -1;
    /**
     * Set only by the template branch of ensureActivityReference. When set, editing also saves the
     * template to the recent list and passes its attributes, and draft update events are ignored.
     */
    private boolean fromTemplate;

    /**
     * Either the starting intent's extras or the bundle restored after recreation; it is stored
     * again under "bundle" in onSaveInstanceState.
     */
    private Bundle arguments;

    ImageView previewImage;
    TextView nameText;
    TextView sizeText;
    TextView typeText;
    TextView directionText;

    TextView paperTypeText;
    LinearLayout bottomDeleteLayout;

    LinearLayout bottomPrintLayout;
    private LabelDraftInfoTable draftTable;

    /**
     * These static accessors let DeleteDraftConfirmListener, in the same package, reach the
     * private draft state.
     */
    static LabelDraftInfoTable getDraftTable(PrinterDraftDetailActivity activity) {
        return activity.draftTable;
    }

    private Bitmap previewBitmap;

    static Bitmap getPreviewBitmap(PrinterDraftDetailActivity activity) {
        return activity.previewBitmap;
    }

    static long getDraftId(PrinterDraftDetailActivity activity) {
        return activity.draftId;
    }

    static void setPreviewBitmap(PrinterDraftDetailActivity activity, Bitmap bitmap) {
        activity.previewBitmap = bitmap;
    }

    @Override
    protected boolean isImmersionEnabled() {
        return false;
    }

    @Override
    public void initViews() {
        previewImage = binding.ivLabelDraftDetail;
        nameText = binding.tvLabelDraftName1;
        sizeText = binding.tvLabelDraftSize1;
        typeText = binding.tvLabelDraftType1;
        directionText = binding.tvLabelDraftDirection1;
        paperTypeText = binding.tvLabelDraftPaperType1;
        bottomDeleteLayout = binding.llLabelDraftBottomDelete;
        bottomPrintLayout = binding.llLabelDraftBottomPrint;
    }

    /**
     * Keeps a most-recent-first list of templates in preferences as JSON. It parses the stored
     * list (or starts empty when nothing is stored), drops the entry with the same id, puts the
     * template at the front, writes the list back and posts a refresh event for the template list.
     * For example, stored ids [3, 7, 5] plus template 7 give [7, 3, 5].
     */
    public void saveRecentTemplate(LabelDraftInfoTable templateInfo) {
        String jsonStr = PrefsHelper.getRecentUsedLabelTemplate(this);
        List<LabelDraftInfoTable> templateList;
        if (TextUtils.isEmpty(jsonStr)) {
            templateList = new ArrayList<>();
        } else {
            Type type = new TypeToken<ArrayList<LabelDraftInfoTable>>() {
            }.getType();
            // The parsed collection is copied into a new ArrayList, and that copy is the list
            // edited below.
            templateList = new ArrayList<>((Collection<LabelDraftInfoTable>) GsonUtil.getInstance().getGson().fromJson(jsonStr, type));
        }
        // The loop stops at the first matching id, so removing by index cannot skip an element.
        for (int i = 0; i < templateList.size(); i++) {
            LabelDraftInfoTable recentUseTemplate = templateList.get(i);
            if (Objects.equals(recentUseTemplate.id, templateInfo.id)) {
                templateList.remove(i);
                break;
            }
        }
        templateList.add(0, templateInfo);
        PrefsHelper.setRecentUsedLabelTemplate(activity, GsonUtil.getInstance().getGson().toJson(templateList));
        EventBus.getDefault().post(new String[]{"LabelTemplateListActivity.REFRESH_RECENT_USED_TEMPLATE_LIST"});
    }

    @SuppressLint("CheckResult")
    @Override
    public void onPostInit() {
        // The three bottom buttons are wired here. The subscriptions returned are not kept, which
        // is why the CheckResult lint warning is suppressed.
        throttleClicks(bottomDeleteLayout).subscribe(o -> showDeleteDialog(o));
        throttleClicksById(R.id.ll_label_draft_bottom_edit).subscribe(o -> editTemplate(o));
        throttleClicksById(R.id.ll_label_draft_bottom_print).subscribe(o -> startPrint(o));
    }

    @Override
    public void ensureActivityReference(Bundle bundle) {
        // A fresh start reads the intent extras. A recreated screen reads the bundle that
        // onSaveInstanceState stored under "bundle".
        if (isFreshStart) {
            arguments = getIntent().getExtras();
        } else {
            arguments = bundle.getBundle("bundle");
        }
        labelName = arguments.getString("label_create_name", getString(R.string.label_create_settings_title));
        deviceName = arguments.getString("label_create_device", "");
        // The device extra defaults to an empty string before it is mapped to a display name.
        deviceName = AppUtils.displayNameForCode(deviceName);
        width = arguments.getFloat("label_create_width");
        height = arguments.getFloat("label_create_height");

        // Kept apart from width/height, which later get clamped and swapped; these feed the size
        // text and the isLabelRotated check.
        originalWidth = arguments.getFloat("label_create_width");
        originalHeight = arguments.getFloat("label_create_height");

        // The field keeps its initial -1 when no draft id extra is present.
        draftId = arguments.getLong("label_edit_draft_id", draftId);
        // Enum extras are read with Bundle.get and cast, so a missing key gives null. A null
        // gapInterval is replaced in applyLabelConfig. A null paperShape matches neither size
        // branch below, so the size text is left unset.
        paperType = (Constant.LabelPaperType) arguments.get("label_create_paper_type");
        gapInterval = (Constant.LabelPaperGapInterval) arguments.get("label_create_paper_gap_interval");
        printRotate = (Constant.LabelPrintRotate) arguments.get("label_create_rotate");
        paperShape = (Constant.LabelPaperShape) arguments.get("label_create_paper_shape");
        diameter = arguments.getFloat("label_create_diameter", 0);
        // This flag is set to true again further on when a template background exists or the shape
        // is a circle.
        PrintState.isCanceled = arguments.getBoolean("label_create_keep_corner", false);

        nameText.setText(labelName);
        // A circle shows its diameter twice. A square shows originalWidth with height; height is
        // never changed before this point, so both are the passed-in values.
        if (paperShape == Constant.LabelPaperShape.circle) {
            sizeText.setText(AppUtils.formatSizeMmPair(diameter, diameter));
        } else if (paperShape == Constant.LabelPaperShape.square) {
            sizeText.setText(AppUtils.formatSizeMmPair(originalWidth, height));
        }

        // Every paper type other than continuous, including null, shows the gap text.
        paperTypeText.setText(getString(paperType == Constant.LabelPaperType.continuous ? R.string.label_create_paper_type_continuous : R.string.label_create_paper_type_gap));

        //强改宽度

        if (width == 113) {
            // Width 113 becomes 110, and any other width above 48 becomes 48. For example, 60
            // becomes 48 and 40 stays 40. originalWidth and height are not affected.
            width = 110f;
        } else if (width > 48) {
            width = 48f;
        }

        //草稿

        draftTable = DbQueries.getLabelDraftById(String.valueOf(draftId));
        // Only a stored draft that has an image takes this branch and returns early. A missing
        // draft, or one without an image, falls through to the template extra below.
        if (draftTable != null && draftTable.getImg() != null) {
            typeText.setText(deviceName);
            // Draft previews are stored as base64 and decoded at once, so previewBitmap is
            // available before any print tap.
            previewBitmap = BitmapUtils.base64ToBitmap(draftTable.getImg());
            previewImage.setImageBitmap(previewBitmap);

            // Drafts that contain an Excel view hide the print button.
            bottomPrintLayout.setVisibility(draftTable.isExcelView ? View.GONE : View.VISIBLE);
            //适配后台模版
            if (!TextUtils.isEmpty(draftTable.getTemplateBgName())) {
                PrintState.isCanceled = true;
                // When rotate is 1, the size text is swapped. For example, 40×30 is shown as
                // 30×40.
                if (1 == draftTable.getRotate()) {
                    sizeText.setText(AppUtils.formatSizeMmPair(originalHeight, originalWidth));
                }
                // Must run before loading the background: it sets PrintState.templatePath and
                // isLabelRotated, which the load and its callback read.
                applyLabelConfig(true);

                GlideUtils.loadBitmap(activityContext, PrintState.templatePath, new CustomTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        // isLabelRotated was set by applyLabelConfig above; in that case the background
                        // is turned 90 degrees.
                        if (PrintState.isLabelRotated) {
                            bitmap = BitmapUtils.rotateBitmap(90, bitmap);
                        }

                        previewImage.setBackground(new BitmapDrawable(getResources(), bitmap));
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
            } else {
                // Without a background, the config is applied directly and nothing more is loaded.
                applyLabelConfig(true);
            }
            return;
        }
        //模版
        {

            // This replaces any draft that was found without an image. If there is no template
            // extra either, the screen keeps only the name, size and paper type text.
            draftTable = getIntent().getParcelableExtra("label_template_detail");
            if (draftTable == null) {
                return;
            }
            // The template image is loaded by Glide, so previewBitmap stays null until
            // onResourceReady runs.
            GlideUtils.loadBitmap(activityContext, draftTable.getImg(), new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                    previewBitmap = bitmap;
                    previewImage.setImageBitmap(previewBitmap);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }
            });

            typeText.setText(draftTable.getDevice());

            // Templates can only be edited from this screen; the delete and print buttons are
            // hidden.
            bottomDeleteLayout.setVisibility(View.GONE);
            bottomPrintLayout.setVisibility(View.GONE);

            fromTemplate = true;
            if (!TextUtils.isEmpty(draftTable.getTemplateBgName())) {
                PrintState.isCanceled = true;
            }
            if (1 == draftTable.getRotate()) {
                sizeText.setText(AppUtils.formatSizeMmPair(originalHeight, originalWidth));
            }
            applyLabelConfig(true);
        }
    }


    /**
     * The dialog's confirm button is handled by DeleteDraftConfirmListener, which deletes the
     * draft and leaves the screen.
     */
    private void showDeleteDialog(Object o) throws Exception {
        new MessageDialog.Builder(this).setTitle("").setMessage(R.string.delete_draft)
                .setConfirmText(getString(R.string.confirm)).setCancelText(getString(R.string.cancel)).setAutoDismiss(true)
                .setListener(new DeleteDraftConfirmListener(this))
                .show();
    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        PrintState.resetPaperState();
    }

    /**
     * The method returns at once when there is no preview. The model check runs only when both a
     * model list and a current model are known. A model missing from the list shows a warning and
     * stops the print; if either value is missing, the check is skipped. Otherwise it copies the
     * serial-number flag, the Excel flag and the preview into PrintState and reapplies the config
     * without swapping. Finally it calls startPrintCheckDefault.
     */
    private void startPrint(Object o) throws Exception {
        if (previewBitmap == null) {
            return;
        }
        if (!isListEmpty(PrintState.modelCodes) && !TextUtils.isEmpty(PrintState.model)) {
            if (PrintState.modelCodes.contains(PrintState.model)) {
            } else {
                getProgressHelper().showToastDialog(getString(R.string.label_print_device_type_error), ToastDialog.Type.WARN);
                return;
            }
        }
        PrintState.hasDevice = true;
        PrintState.isPrinting = true;
        //excel
        PrintState.hasSerialNumber = draftTable.isSNView();
        PrintState.hasExcelData = draftTable.isExcelView();
        PrintState.previewBitmap = previewBitmap;
        applyLabelConfig(false);
        startPrintCheckDefault();
    }

    /**
     * This is passed as the callback to connectPrinter for gap paper in the print-check OK case.
     */
    private void startPrintFlow() {
        openActivity(PrintState.getPrintActivityClass());
    }

    /**
     * A draft of type 0 opens LabelEditActivity; any other type opens LabelQuickEditActivity.
     */
    private void editTemplate(Object o) throws Exception {

        Class<?> cls = draftTable.type == 0 ? LabelEditActivity.class : LabelQuickEditActivity.class;

        Intent intent = new Intent(activity, cls);
        if (fromTemplate) {
            saveRecentTemplate(draftTable);
            intent.putParcelableArrayListExtra("label_edit_template_attrs", draftTable.getAttrsTableList());
        }
        // Refresh PrintState first; its labelWidthMm and labelHeightMm are stored next.
        applyLabelConfig(false);
        // All original extras are forwarded, so the editor receives the same size, shape and draft
        // id keys.
        intent.putExtras(getIntent().getExtras());
        // The diameter is truncated when saved. For example, 25.6 is stored as 25.
        PrefsHelper.setPtLastParams(deviceName, PrintState.labelWidthMm, PrintState.labelHeightMm, paperType.getValue(), paperShape.getValue(), (int) diameter);
        startActivity(intent);
    }

    /**
     * Copies this screen's settings into PrintState. Passing true, as ensureActivityReference
     * does, also swaps the width and height fields when the label is rotated. Passing false, as
     * edit and print do, only reapplies them, so the fields are not swapped a second time.
     */
    private void applyLabelConfig(boolean initConfig) {
        if (null == gapInterval) {
            gapInterval = Constant.LabelPaperGapInterval.gap9;
        }

        PrintState.setModel(deviceName);
        if (draftTable != null) {
            // An image value containing "https" gets a derived background name, with every ".jpg"
            // replaced by "_bottom.jpg"; for example, a.jpg becomes a_bottom.jpg. Any non-empty
            // background name turns isCanceled on.
            if (!TextUtils.isEmpty(draftTable.getImg()) && draftTable.getImg().contains("https")) {
                draftTable.setTemplateBgName(draftTable.getImg().replace(".jpg", "_bottom.jpg"));
            }
            PrintState.templatePath = draftTable.getTemplateBgName();
            if (!TextUtils.isEmpty(draftTable.getTemplateBgName())) {
                PrintState.isCanceled = true;
            }
        }


        // Any other value leaves gapMm as it was.
        switch (gapInterval) {
            case gap10: {
                PrintState.gapMm = 10;
                break;
            }
            case gap9: {
                // The gap9 value gives 8.5 mm, not 9.
                PrintState.gapMm = 8.5f;
                break;
            }
            case gap2: {
                PrintState.gapMm = 2;
                break;
            }
        }
        // Only gap paper is kept as gap. Continuous and null both become continuous.
        PrintState.paperType = paperType == Constant.LabelPaperType.gap ? paperType : Constant.LabelPaperType.continuous;

        // Rotation is decided from the passed-in width, truncated to an int, and not from the
        // clamped width.
        PrintState.isLabelRotated = PrintState.needsLabelRotation((int) originalWidth);

        // 需要时交换宽高
        if (initConfig && PrintState.isLabelRotated) {
            float temp = width;
            width = height;
            height = temp;
        }
        // Either way labelWidthMm ends up as the clamped width and labelHeightMm as the height; e.g.
        // 40×30 gives labelWidthMm 40, labelHeightMm 30 with or without the swap.
        if (PrintState.isLabelRotated) {
            PrintState.labelWidthMm = (int) height;
            PrintState.labelHeightMm = (int) width;
        } else {
            PrintState.labelWidthMm = (int) width;
            PrintState.labelHeightMm = (int) height;
        }

        if (paperShape == Constant.LabelPaperShape.circle) {
            // A circle replaces both sizes with the truncated diameter. For example, a diameter of
            // 30.5 gives 30×30.
            PrintState.labelWidthMm = (int) diameter;
            PrintState.labelHeightMm = (int) diameter;
            PrintState.isCanceled = true;
        }
        PrintState.isPrinting = true;
        if (PrintState.isCanceled) {
            // Print quality is forced to 0 whenever isCanceled is set, whether by an extra, a
            // template background or a circle shape.
            PrintState.printQuality = 0;
        }
        if (draftTable != null) {
            // isReady is true only for type-1 drafts and is left unchanged when there is no draft.
            PrintState.isReady = draftTable.type == 1;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(String[] event) {
        // event[0] is the event key. Only the update event reads event[1].
        switch (event[0]) {
            case "VSON_BLE_DO_PRINT_CHECK_NG": {
                // Print-check results are ignored when another tracked activity is in front. An
                // empty tracked name lets the event through.
                String activityName = ActivityTracker.getInstance().getActivityName();
                if (!TextUtils.isEmpty(activityName) && !className.equals(activityName)) {
                    return;
                }
                printCheckResponded = true;

                if (PrintState.previewBitmap == null) {
                    activity.showMessage(activity, getString(R.string.connect_printer_pic_null_hint));
                    return;
                }
                // A failed check without any other problem opens ConnectPrinterActivity.
                activity.startActivity(new Intent(activity, ConnectPrinterActivity.class));
                break;
            }
            case "VSON_BLE_DO_PRINT_CHECK_OK": {
                String activityName = ActivityTracker.getInstance().getActivityName();
                if (!TextUtils.isEmpty(activityName) && !className.equals(activityName)) {
                    return;
                }
                printCheckResponded = true;
                if (PrintState.previewBitmap == null) {
                    activity.showMessage(activity, getString(R.string.connect_printer_pic_null_hint));
                    return;
                }

                // Gap paper reconnects first and then opens the print screen through
                // startPrintFlow. Continuous paper opens the print screen directly.
                if (PrintState.paperType == Constant.LabelPaperType.gap) {
                    connectionReady = false;
                    connectPrinter(true, this::startPrintFlow, null);
                } else {
                    openActivity(PrintState.getPrintActivityClass());
                }
                break;
            }
            case "DO_LABEL_DRAFT_UPDATE": {
                // A screen showing a template ignores draft updates, since its draftTable did not
                // come from the database.
                if (fromTemplate) {
                    break;
                }

                //草稿
                {
                    // event[1] carries the draft id as a string. A draft no longer found keeps the
                    // one shown.
                    LabelDraftInfoTable updatedDraft = DbQueries.getLabelDraftById(event[1]);
                    if (updatedDraft != null) {
                        draftTable = updatedDraft;
                    }
                    if (draftTable != null && draftTable.getImg() != null) {
                        previewBitmap = BitmapUtils.base64ToBitmap(draftTable.getImg());
                        previewImage.setImageBitmap(previewBitmap);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // The arguments are stored so that a recreated screen can rebuild itself from them in
        // ensureActivityReference.
        outState.putBundle("bundle", arguments);
        super.onSaveInstanceState(outState);
    }
}
