/*
 * Runs a fragment whose function tiles open drawing, template, scanning, label and printing
 * screens, and which tracks whether a printer answers a connection check. Clicks that need a
 * picture store an action code in pendingAction and open ImagePickerHelper, and handleImagePicked
 * later uses that code to choose the next screen. The connect tile and the album route share one
 * handshake: checkPrinterConnection posts a check request over EventBus, a 3-second timer clears a
 * stale request, and the OK or NG answer in onEventMainThread(String[]) opens the picker, loads
 * the picked bitmap into PrintState.previewBitmap, or opens ConnectPrinterActivity. The same
 * subscriber maintains the FEED_INFO preference list of picture names. onResume rearranges the
 * tiles for the selected device type and may start a six-step FancyShowCaseView guide.
 */
package com.pritarel.ilabel.ui.main.device;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pritarel.ilabel.R;
import com.pritarel.ilabel.bean.NoteSubjectTable;
import com.pritarel.ilabel.bean.SubjectTable;
import com.pritarel.ilabel.commons.base.ActivityTracker;
import com.pritarel.ilabel.commons.base.BaseActivity;
import com.pritarel.ilabel.commons.base.BaseFragment;
import com.pritarel.ilabel.commons.base.PrefsHelper;
import com.pritarel.ilabel.dao.DbQueries;
import com.pritarel.ilabel.ui.AppContext;
import com.pritarel.ilabel.ui.Constant;
import com.pritarel.ilabel.ui.bt.AddDeviceActivity;
import com.pritarel.ilabel.ui.bt.ConnectPrinterActivity;
import com.pritarel.ilabel.ui.bt.PrintState;
import com.pritarel.ilabel.ui.bt.ScanActivity;
import com.pritarel.ilabel.ui.draw.FlipPhotoActivity;
import com.pritarel.ilabel.ui.draw.NewCanvasDrawActivity;
import com.pritarel.ilabel.ui.main.MainActivity;
import com.pritarel.ilabel.ui.main.device.activity.CreativeDrawingActivity;
import com.pritarel.ilabel.ui.main.device.activity.LpEditImgActivity;
import com.pritarel.ilabel.ui.main.device.activity.MyDrawWorksActivity;
import com.pritarel.ilabel.ui.main.device.activity.MyPrinterWorksActivity;
import com.pritarel.ilabel.ui.printer.errors.PrinterNewCameraActivity;
import com.pritarel.ilabel.ui.printer.errors.PtCameraCropActivity;
import com.pritarel.ilabel.ui.printer.label.activity.LabelCreateSettingsActivity;
import com.pritarel.ilabel.ui.printer.templatefactory.TemplateFactoryActivity;
import com.pritarel.ilabel.ui.printer.treasurebox.TreasureBoxActivity;
import com.pritarel.ilabel.ui.scanpic.ScanFilesActivity;
import com.pritarel.ilabel.util.AppUtils;
import com.pritarel.ilabel.util.CursorHelper;
import com.pritarel.ilabel.util.DensityUtils;
import com.pritarel.ilabel.util.ImagePickerHelper;
import com.pritarel.ilabel.util.ImageUtils;
import com.pritarel.ilabel.util.ThreadUtils;
import com.pritarel.ilabel.widget.dialog.ToastDialog;

import app.ui.binding.FragmentMainDevicePtBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import guide.GuideCallback;

import me.toptas.fancyshowcase.FancyShowCaseView;
import me.toptas.fancyshowcase.FocusShape;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;

public class PtDeviceFragment extends BaseFragment<FragmentMainDevicePtBinding> {

    /**
     * Local action codes that click handlers store in pendingAction. handleImagePicked first
     * switches on ImagePickerHelper's own request codes to find the picture, then on these codes
     * to decide where the picture goes.
     */
    private static final int REQUEST_CAMERA = 1001;
    private static final int REQUEST_ALBUM = 1002;
    private static final int REQUEST_CROP = 1401;
    private static final int REQUEST_EDIT_IMAGE = 1405;
    private static final int REQUEST_FLIP_IMAGE = 1407;

    /**
     * View references copied from the binding in bindViews; refreshFunctionLayout reorders and
     * hides them, and the guide steps focus on them.
     */
    TextView ptTypeText;
    TextView ptTitleText;
    ImageView ptStateImage;
    ImageView ptImage;
    RelativeLayout functionLayout2;
    RelativeLayout functionLayout11;
    TextView functionText31;
    RelativeLayout functionLayout12;
    RelativeLayout functionLayout4;
    RelativeLayout functionLayout5;
    RelativeLayout functionLayout6;
    RelativeLayout functionLayout7;
    RelativeLayout functionLayout9;
    RelativeLayout functionLayout10;

    /**
     * Set once in initData and used for dp conversion and as the context of every guide overlay.
     */
    private Activity hostActivity;
    /**
     * Selected device type, re-read from PrefsHelper on each refreshFunctionLayout and passed as a
     * string key when the label settings screen is opened.
     */
    private int deviceType;
    /**
     * Static, so one value is shared by every instance of this fragment; it holds the action
     * chosen before the picker opened until handleImagePicked consumes it.
     */
    private static int pendingAction;
    /**
     * Static path of an album picture that waits for the printer check answer; the OK and NG
     * handlers load it, and the loaders set it back to null.
     */
    private static String pendingPicPath;
    /**
     * Set by a tap on the state icon. An OK answer just clears it; an NG answer clears it and
     * opens ConnectPrinterActivity.
     */
    private boolean pendingConnectCheck = false;
    /**
     * Set by the connect tile. An OK answer opens the album picker, an NG answer opens
     * ConnectPrinterActivity, and delayedCheckTask clears it if no answer arrives within 3
     * seconds.
     */
    private boolean pendingPrintCheck = false;
    private boolean printCheckDone = false;
    // Drops a pending print request when the printer check gets no answer in time
    private Runnable delayedCheckTask = () -> pendingPrintCheck = false;

    /**
     * Receives a picker result. The first switch finds the picture path and its source; the second
     * sends the path on according to pendingAction. Nothing is forwarded unless resultCode is
     * RESULT_OK.
     */
    public void handleImagePicked(int requestCode, int resultCode, Intent data) {
        String picPath = "";
        int picType = 0;
        // 6001: picture taken with the camera, 6002: picture chosen from the album
        switch (requestCode) {
            case ImagePickerHelper.REQUEST_CAMERA:
                picType = ImagePickerHelper.REQUEST_CAMERA;
                // From Android N on, the stored camera path is resolved directly. On older
                // versions the saved Uri is used when present, and the raw path is used otherwise.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    picPath = CursorHelper.resolvePath(Constant.cameraImagePath);
                } else {
                    if (Constant.cameraImageUri != null) {
                        picPath = CursorHelper.resolvePath(CursorHelper.resolvePath(Constant.cameraImageUri.toString()));
                    } else {
                        picPath = Constant.cameraImagePath;
                    }
                }
                break;
            case ImagePickerHelper.REQUEST_ALBUM:
                // If the album returns no Intent, picPath stays empty and picType stays 0. In that
                // case DO_TYPE_FROM_ALBUM and imageType below carry the camera-less value 0.
                if (data != null) {
                    picType = ImagePickerHelper.REQUEST_ALBUM;
                    picPath = ImageUtils.getPathFromUri(data.getData());
                }
                break;
        }
        if (resultCode == android.app.Activity.RESULT_OK) {
            switch (pendingAction) {
                case REQUEST_CAMERA:
                    // The camera route opens the crop screen with DO_TYPE 5001, while the crop
                    // route below uses 5000.
                    Intent intent = new Intent(getActivity(), PtCameraCropActivity.class);
                    intent.putExtra("imgPath", picPath);
                    intent.putExtra("DO_TYPE", 5001);
                    intent.putExtra("DO_TYPE_FROM_ALBUM", picType == ImagePickerHelper.REQUEST_ALBUM);
                    activity.startActivity(intent);
                    break;
                case REQUEST_ALBUM:
                    // The path is stored before the emptiness check, so an empty pick also
                    // overwrites any earlier pending path.
                    pendingPicPath = picPath;
                    if (TextUtils.isEmpty(picPath)) {
                        activity.showMessage(activity, getString(R.string.connect_printer_pic_null_hint));
                        // Returning here skips the reset at the end, so pendingAction keeps
                        // REQUEST_ALBUM after an empty album pick.
                        return;
                    }
                    // The picture is not loaded here. The check answer decides: OK loads it into
                    // the print screen, NG loads it into ConnectPrinterActivity.
                    checkPrinterConnection();
                    break;
                case REQUEST_EDIT_IMAGE:
                    Intent editIntent = new Intent(activity, LpEditImgActivity.class);
                    editIntent.putExtra("EXTRA_IMAGE_SAVE_PATH", picPath);
                    activity.startActivity(editIntent);
                    break;
                case REQUEST_FLIP_IMAGE:
                    Intent flipIntent = new Intent(getActivity(), FlipPhotoActivity.class);
                    flipIntent.putExtra("imageType", picType);
                    flipIntent.putExtra("imagePath", picPath);
                    getActivity().startActivity(flipIntent);
                    break;
                case REQUEST_CROP:
                    Intent cropIntent = new Intent(getActivity(), PtCameraCropActivity.class);
                    cropIntent.putExtra("imgPath", picPath);
                    cropIntent.putExtra("DO_TYPE", 5000);
                    cropIntent.putExtra("DO_TYPE_FROM_ALBUM", picType == ImagePickerHelper.REQUEST_ALBUM);
                    activity.startActivity(cropIntent);
                    break;
                default:
                    break;
            }
        }
        // Cleared on every path except the early return above, including cancelled picks, so a
        // later picker result without a new click is not forwarded.
        pendingAction = 0;
    }

    @Override
    public void bindViews() {
        // Copies binding views into fields so that other methods, and the guide overlays, can use
        // plain references.
        ptTypeText = binding.tvMainDevicePtType;
        ptTitleText = binding.tvMainDevicePtTitle;
        ptStateImage = binding.ivMainDevicePtState;
        ptImage = binding.ivMainDevicePt;
        functionLayout2 = binding.rlDeviceFunction2;
        functionLayout11 = binding.rlDeviceFunction11;
        functionText31 = binding.tvDeviceFunction31;
        functionLayout12 = binding.rlDeviceFunction12;
        functionLayout4 = binding.rlDeviceFunction4;
        functionLayout5 = binding.rlDeviceFunction5;
        functionLayout6 = binding.rlDeviceFunction6;
        functionLayout7 = binding.rlDeviceFunction7;
        functionLayout9 = binding.rlDeviceFunction9;
        functionLayout10 = binding.rlDeviceFunction10;
    }

    @Override
    @SuppressLint("CheckResult")
    public void initListeners() {
        // The add-device text, the state icon and the connect tile use the delayed click source
        // with 2000 ms; all other tiles use the plain one. Each tile id maps to one handler below.
        clickObservableByIdWithDelay(R.id.tv_main_device_pt_type, 2000L)
                .subscribe(o -> openAddDevice(o));
        clickObservableByIdWithDelay(R.id.iv_main_device_pt_state, 2000L)
                .subscribe(o -> onBtStateClick(o));
        clickObservableById(R.id.iv_main_device_pt)
                .subscribe(o -> onScanClick(o));
        clickObservableByIdWithDelay(R.id.rl_device_function_1, 2000L)
                .subscribe(o -> onConnectClick(o));
        clickObservableById(R.id.rl_device_function_2)
                .subscribe(o -> onCreativeDrawClick(o));
        clickObservableById(R.id.rl_device_function_11)
                .subscribe(o -> onTreasureBoxClick(o));
        clickObservableById(R.id.rl_device_function_3)
                .subscribe(o -> onScanFilesClick(o));
        clickObservableById(R.id.rl_device_function_4)
                .subscribe(o -> onTemplateClick(o));
        clickObservableById(R.id.rl_device_function_12)
                .subscribe(o -> onLabelCreateClick(o));
        clickObservableById(R.id.rl_device_function_5)
                .subscribe(o -> onPhotoPrintClick(o));
        clickObservableById(R.id.rl_device_function_6)
                .subscribe(o -> onLpEditClick(o));
        clickObservableById(R.id.rl_device_function_7)
                .subscribe(o -> onFlipPhotoClick(o));
        clickObservableById(R.id.rl_device_function_8)
                .subscribe(o -> onCanvasDrawClick(o));
        clickObservableById(R.id.rl_device_function_9)
                .subscribe(o -> onPrinterWorksClick(o));
        clickObservableById(R.id.rl_device_function_10)
                .subscribe(o -> onDrawWorksClick(o));
    }

    private void openAddDevice(Object o) throws Exception {
        // Started through the activity, so the result for REQUEST_ADD_DEVICE is delivered to the
        // host activity and not to this fragment.
        Intent addIntent = new Intent(activity, AddDeviceActivity.class);
        addIntent.putExtra("user_pt_type", 1);
        activity.startActivityForResult(addIntent, MainActivity.REQUEST_ADD_DEVICE);
    }

    private void onBtStateClick(Object o) throws Exception {
        // Marks the coming check answer as coming from the state icon, so that an OK answer only
        // updates the icon and opens no picker.
        pendingConnectCheck = true;
        checkPrinterConnection();
    }

    /**
     * Starts a printer check. The answer arrives later as a String[] event whose first entry ends
     * in _OK or _NG.
     */
    private void checkPrinterConnection() {
        printCheckDone = false;
        // Removing the old timer first means that repeated checks restart the 3-second window. For
        // example, checks at 0 s and 2 s leave one timeout, at 5 s.
        activity.getOrCreateMessageHandler().removeCallbacks(delayedCheckTask);
        EventBus.getDefault().post("VSON_BLE_DO_PRINT_CHECK");
        activity.getOrCreateMessageHandler().postDelayed(delayedCheckTask, 3000L);
    }

    private void onScanClick(Object o) throws Exception {
        navigateTo(ScanActivity.class);
    }

    private void onConnectClick(Object o) throws Exception {
        // Clears pendingConnectCheck so that the OK answer takes the print branch and opens the
        // album picker.
        pendingPrintCheck = true;
        pendingConnectCheck = false;
        checkPrinterConnection();
    }

    private void onCreativeDrawClick(Object o) throws Exception {
        navigateTo(CreativeDrawingActivity.class);
    }

    private void onTreasureBoxClick(Object o) throws Exception {
        navigateTo(TreasureBoxActivity.class);
    }

    private void onScanFilesClick(Object o) throws Exception {
        navigateTo(ScanFilesActivity.class);
    }

    private void onTemplateClick(Object o) throws Exception {
        navigateTo(TemplateFactoryActivity.class);
    }

    private void onLabelCreateClick(Object o) throws Exception {
        Bundle bundle = new Bundle();
        // The stored parameters are read by index: 0 width, 1 height, 2 paper type value, 3
        // length, 4 shape value, 5 diameter.
        int[] labelSize = PrefsHelper.getPtLastParams(String.valueOf(deviceType));
        int len = labelSize[3];
        bundle.putString("label_create_device", String.valueOf(deviceType));
        bundle.putBoolean("label_create_or_settins", true);
        bundle.putSerializable("label_create_rotate", Constant.LabelPrintRotate.no);
        bundle.putString("title", getString(R.string.txt_main_device_pt_fun12_0));
        if (!TextUtils.isEmpty(String.valueOf(len))) {
            bundle.putFloat("label_create_width", labelSize[0]);
            bundle.putFloat("label_create_height", labelSize[1]);
            // Only the exact continuous value selects continuous paper and any other value selects
            // gap; likewise only the square value selects square and any other value selects
            // circle.
            bundle.putSerializable("label_create_paper_type", labelSize[2] == Constant.LabelPaperType.continuous.getValue() ? Constant.LabelPaperType.continuous : Constant.LabelPaperType.gap);
            bundle.putSerializable("label_create_paper_shape", labelSize[4] == Constant.LabelPaperShape.square.getValue() ? Constant.LabelPaperShape.square : Constant.LabelPaperShape.circle);
            bundle.putFloat("label_create_diameter", labelSize[5]);
        }
        navigateToWithBundle(LabelCreateSettingsActivity.class, bundle);
    }

    private void onPhotoPrintClick(Object o) throws Exception {
        // With no subject records, only a warning dialog is shown; its callback opens
        // MyPrinterWorksActivity instead of the camera.
        if (DbQueries.countSubjectRecords() == 0) {
            activity.getProgressHelper().showToastDialog(getString(R.string.pt_funcs_one_null_subjects_hint),
                    ToastDialog.Type.WARN,
                    di -> openPrinterWorksFromDialog(di));
            return;
        }
        // When the printer camera preference is set, the camera screen opens directly with DO_TYPE
        // 5001. Otherwise the picker opens and handleImagePicked forwards the picture to the crop
        // screen with the same DO_TYPE.
        if (PrefsHelper.isPrinterCameraSet(activity)) {
            Intent intent = new Intent(getContext(), PrinterNewCameraActivity.class);
            intent.putExtra("DO_TYPE", 5001);
            getContext().startActivity(intent);
        } else {
            pendingAction = REQUEST_CAMERA;
            new ImagePickerHelper((BaseActivity) getActivity()).show();
        }
    }

    private void onLpEditClick(Object o) throws Exception {
        // The picture goes to LpEditImgActivity once handleImagePicked sees REQUEST_EDIT_IMAGE.
        pendingAction = REQUEST_EDIT_IMAGE;
        new ImagePickerHelper(activity).show();
    }

    private void onFlipPhotoClick(Object o) throws Exception {
        // The picture goes to FlipPhotoActivity, together with its source type, once
        // handleImagePicked sees REQUEST_FLIP_IMAGE.
        pendingAction = REQUEST_FLIP_IMAGE;
        new ImagePickerHelper(activity).show();
    }

    private void onCanvasDrawClick(Object o) throws Exception {
        navigateTo(NewCanvasDrawActivity.class);
    }

    private void onPrinterWorksClick(Object o) throws Exception {
        navigateTo(MyPrinterWorksActivity.class);
    }

    private void onDrawWorksClick(Object o) throws Exception {
        navigateTo(MyDrawWorksActivity.class);
    }

    private void openPrinterWorksFromDialog(DialogInterface di) {
        navigateTo(MyPrinterWorksActivity.class);
    }

    /**
     * Runs on a worker thread. subject[1] is the picture name: it deletes the image file and the
     * draw record stored under that name.
     */
    private void deleteFeedPic(String[] subject) {
        ImageUtils.deleteImageFile(getActivity(), subject[1]);
        DbQueries.deleteDrawByPicName(subject[1]);
    }

    /**
     * Seeds default subjects once. Each table is filled only while it is empty, so repeated runs
     * add no duplicates.
     */
    private void initDefaultSubjects() {
        try {
            // Runs off the main thread through ThreadUtils, so the 500 ms pause does not block the
            // UI.
            Thread.sleep(500L);
            if (DbQueries.countSubjects() == 0) {
                List<String> subjects = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.pt_default_subjects)));
                List<Integer> imageResIds = new ArrayList<>();
                imageResIds.add(R.mipmap.study_icon_chinese);
                imageResIds.add(R.mipmap.study_icon_math);
                imageResIds.add(R.mipmap.study_icon_english);
                imageResIds.add(R.mipmap.study_icon_physics);
                imageResIds.add(R.mipmap.study_icon_chemistry);
                imageResIds.add(R.mipmap.study_icon_biology);
                imageResIds.add(R.mipmap.study_icon_history);
                imageResIds.add(R.mipmap.study_icon_politics);
                // Pairs the i-th name from the string array with the i-th icon. Each row stores
                // the icon's resource name and its PNG bytes.
                for (int i = 0; i < subjects.size(); i++) {
                    DbQueries.saveObject(new SubjectTable(subjects.get(i), getResources().getResourceName(imageResIds.get(i)), ImageUtils.bitmapToPngBytes(BitmapFactory.decodeResource(getResources(), imageResIds.get(i)))));
                }
            }
            if (DbQueries.countNoteSubjects() == 0) {
                List<String> subjects = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.pt_default_subjects)));
                List<Integer> imageResIds = new ArrayList<>();
                imageResIds.add(R.mipmap.study_icon_chinese);
                imageResIds.add(R.mipmap.study_icon_math);
                imageResIds.add(R.mipmap.study_icon_english);
                // The note table gets only the first three names, because the loop is bounded by
                // its three icons and not by the name array.
                for (int i = 0; i < imageResIds.size(); i++) {
                    DbQueries.saveObject(new NoteSubjectTable(subjects.get(i), getResources().getResourceName(imageResIds.get(i)), ImageUtils.bitmapToPngBytes(BitmapFactory.decodeResource(getResources(), imageResIds.get(i)))));
                }
            }
        } catch (InterruptedException e) {
        }
    }

    @Override
    public void initData() {
        // EventBus refuses a second registration of the same subscriber, so the check lets
        // initData run more than once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Seeding runs on a worker thread while the rest of initData continues on the calling
        // thread.
        ThreadUtils.execute(() -> initDefaultSubjects());
        if (hostActivity == null) {
            if (getActivity() instanceof BaseActivity) {
                hostActivity = (BaseActivity) getActivity();
            } else {
                hostActivity = getActivity();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration lasts until onDestroy, not onDestroyView, so events may arrive while views
        // are gone; the handlers therefore test ptStateImage and activity first.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Handles the single-string disconnect event on the main thread by switching the icon and the
     * type text to their off state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String string) {
        if ("com.pritarel.ilabel.ui.fragment.MainActivity.BT_DIS_CONN".equals(string)) {
            if (ptStateImage != null && activity != null && !activity.isFinishing()) {
                ptStateImage.setImageResource(R.mipmap.bt_off);
                ptTypeText.setText(getText(R.string.txt_main_device_pt_disconnect));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume because the selected device type may have changed while another
        // screen was open.
        refreshFunctionLayout();
        // The guide starts 500 ms later, and only if guide 3 is not marked as skipped and the
        // fragment is visible.
        if (!PrefsHelper.isSkipGuide(3) && isVisible()) {
            getHandler().postDelayed(() -> resumeGuideDelayed(), 500L);
        }
    }

    /**
     * Rebuilds three tile rows for deviceType. Each row is emptied and refilled in a new order,
     * the first visible tile gets no left margin, and the tile that follows a visible tile gets a
     * 10 dp margin.
     */
    private void refreshFunctionLayout() {
        // Skips the rebuild when bindViews has not run yet.
        if (ptTitleText == null) return;
        deviceType = PrefsHelper.getPtSelectInfo(activity)[1];
        // For types 8001 and 8002 the rows become 6, 7, 5 and 10, 9, with tiles 5 and 9 hidden, so
        // tiles 6 and 10 start flush left.
        if (8001 == deviceType || 8002 == deviceType) {
            LinearLayout parent = (LinearLayout) functionLayout5.getParent();
            // removeAllViews drops every child of the row, and only the tiles added back below
            // remain in it.
            parent.removeAllViews();
            parent.addView(functionLayout6);
            parent.addView(functionLayout7);
            parent.addView(functionLayout5);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) functionLayout6.getLayoutParams();
            lp.leftMargin = 0;
            functionLayout6.setLayoutParams(lp);
            getDialogHelper().hideView(functionLayout5);

            LinearLayout parent2 = (LinearLayout) functionLayout9.getParent();
            parent2.removeAllViews();
            parent2.addView(functionLayout10);
            parent2.addView(functionLayout9);
            LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) functionLayout10.getLayoutParams();
            lp2.leftMargin = 0;
            functionLayout10.setLayoutParams(lp2);
            getDialogHelper().hideView(functionLayout9);
        } else {
            // For all other types the rows become 5, 6, 7 and 9, 10, with every tile shown and 10
            // dp before tiles 6 and 10.
            LinearLayout parent = (LinearLayout) functionLayout5.getParent();
            parent.removeAllViews();
            parent.addView(functionLayout5);
            parent.addView(functionLayout6);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) functionLayout6.getLayoutParams();
            lp.leftMargin = DensityUtils.dpToPx(hostActivity, 10.0f);
            functionLayout6.setLayoutParams(lp);
            parent.addView(functionLayout7);
            getDialogHelper().showView(functionLayout5);

            LinearLayout parent2 = (LinearLayout) functionLayout9.getParent();
            parent2.removeAllViews();
            parent2.addView(functionLayout9);
            LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) functionLayout10.getLayoutParams();
            lp2.leftMargin = DensityUtils.dpToPx(hostActivity, 10.0f);
            functionLayout10.setLayoutParams(lp2);
            getDialogHelper().showView(functionLayout9);
            parent2.addView(functionLayout10);
        }
        // For type 9582 the row becomes 11, 12 with tile 12 and the large device image hidden, and
        // tile 3's text switches string. For other types the order is 12, 11, with 10 dp before
        // tile 11.
        if (9582 == deviceType) {
            LinearLayout parent2 = (LinearLayout) functionLayout12.getParent();
            parent2.removeAllViews();
            parent2.addView(functionLayout11);
            parent2.addView(functionLayout12);
            LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) functionLayout11.getLayoutParams();
            lp2.leftMargin = 0;
            functionLayout11.setLayoutParams(lp2);
            getDialogHelper().hideView(functionLayout12);
            getDialogHelper().hideView(ptImage);
            functionText31.setText(getString(R.string.txt_main_device_pt_fun5_11));
        } else {
            LinearLayout parent2 = (LinearLayout) functionLayout12.getParent();
            parent2.removeAllViews();
            parent2.addView(functionLayout12);
            parent2.addView(functionLayout11);
            LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) functionLayout11.getLayoutParams();
            lp2.leftMargin = DensityUtils.dpToPx(hostActivity, 10.0f);
            functionLayout11.setLayoutParams(lp2);
            getDialogHelper().showView(functionLayout12);
            getDialogHelper().showView(ptImage);
            functionText31.setText(getString(R.string.txt_main_device_pt_fun5_1));
        }
        // Publishes the display name for the type to PrintState, where is9582Model and
        // getPrintActivityClass are consulted later.
        PrintState.setModel(AppUtils.displayNameForCode(String.valueOf(deviceType)));
        ptTitleText.setText(AppUtils.displayNameForWpCode("WP" + deviceType));
    }

    /**
     * Dispatches on subject[0]. Feed events edit the FEED_INFO preference, check answers drive the
     * connect and print flow, Bluetooth state events update the header, and a guide reset restarts
     * the guide.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String[] subject) {
        // FEED_INFO holds a JSON array of picture names. Each branch decodes it, with an empty or
        // missing value giving an empty list, edits the list and writes it back.
        if ("PIC_main.add".equals(subject[0])) {
            String feedPicsJson = AppUtils.getPreference(AppContext.getInstance().getApplicationContext(), "FEED_INFO");
            List<String> feedPics = new ArrayList<>();
            if (!TextUtils.isEmpty(feedPicsJson)) {
                List<String> decoded = JSON.parseArray(feedPicsJson, String.class);
                if (decoded != null && !decoded.isEmpty()) {
                    feedPics.addAll(decoded);
                }
            }
            // New names go to the front with no duplicate check. For example, ["b","a"] plus "c"
            // becomes ["c","b","a"].
            feedPics.add(0, subject[1]);
            AppUtils.putPreference(AppContext.getInstance(), "FEED_INFO", JSON.toJSONString(feedPics));
        } else if ("PIC_main.delete".equals(subject[0])) {
            String feedPicsJson = AppUtils.getPreference(AppContext.getInstance().getApplicationContext(), "FEED_INFO");
            List<String> feedPics = new ArrayList<>();
            if (!TextUtils.isEmpty(feedPicsJson)) {
                List<String> decoded = JSON.parseArray(feedPicsJson, String.class);
                if (decoded != null && !decoded.isEmpty()) {
                    feedPics.addAll(decoded);
                }
            }
            // List.remove(Object) removes only the first matching name, so a name added twice
            // leaves one copy.
            feedPics.remove(subject[1]);
            // The file and its database row are deleted on a worker thread, while the preference
            // is rewritten right away.
            ThreadUtils.execute(() -> deleteFeedPic(subject));
            AppUtils.putPreference(AppContext.getInstance(), "FEED_INFO", JSON.toJSONString(feedPics));
        } else if ("PIC_main.refresh".equals(subject[0])) {
            String feedPicsJson = AppUtils.getPreference(AppContext.getInstance().getApplicationContext(), "FEED_INFO");
            List<String> feedPics = new ArrayList<>();
            if (!TextUtils.isEmpty(feedPicsJson)) {
                List<String> decoded = JSON.parseArray(feedPicsJson, String.class);
                if (decoded != null && !decoded.isEmpty()) {
                    feedPics.addAll(decoded);
                }
            }
            // Refresh adds only a non-empty name that is not listed yet. For example, ["c","b"]
            // refreshed with "b" stays unchanged, while "d" gives ["d","c","b"].
            if (!TextUtils.isEmpty(subject[1]) && !feedPics.contains(subject[1])) {
                feedPics.add(0, subject[1]);
            }
            AppUtils.putPreference(AppContext.getInstance(), "FEED_INFO", JSON.toJSONString(feedPics));
        } else if ("VSON_BLE_DO_PRINT_CHECK_OK".equals(subject[0])) {
            ptTypeText.setText(AppUtils.getDeviceDisplayName(activity, true));
            String currentActivity = ActivityTracker.getInstance().getActivityName();
            // An empty name or MainActivity counts as the main screen; answers arriving while any
            // other tracked screen is on top change nothing else.
            if (TextUtils.isEmpty(currentActivity) || MainActivity.class.getSimpleName().equals(currentActivity)) {
                printCheckDone = true;
                if (ptStateImage != null && activity != null && !activity.isFinishing()) {
                    ptStateImage.setImageResource(R.mipmap.bt_on);
                }
                // The order of the checks matters: a state-icon check wins, then a connect-tile
                // check, then a waiting album picture. At most one of them runs per answer.
                if (pendingConnectCheck) {
                    pendingConnectCheck = false;
                } else if (pendingPrintCheck) {
                    // Stores REQUEST_ALBUM so that the coming pick stores its path and starts a
                    // second check, whose OK answer reaches the pending-path branch.
                    pendingAction = REQUEST_ALBUM;
                    pendingPrintCheck = false;
                    new ImagePickerHelper(activity).show();
                } else if (!TextUtils.isEmpty(pendingPicPath)) {
                    getDialogHelper().showLoading();
                    ThreadUtils.execute(() -> loadPendingPrintPic());
                }
            }
        } else if ("VSON_BLE_DO_PRINT_CHECK_NG".equals(subject[0])) {
            ptTypeText.setText(getText(R.string.txt_main_device_pt_disconnect));
            String currentActivity = ActivityTracker.getInstance().getActivityName();
            if (TextUtils.isEmpty(currentActivity) || MainActivity.class.getSimpleName().equals(currentActivity)) {
                printCheckDone = true;
                if (ptStateImage != null && activity != null && !activity.isFinishing()) {
                    ptStateImage.setImageResource(R.mipmap.bt_off);
                    if (pendingPrintCheck) {
                        pendingPrintCheck = false;
                        navigateTo(ConnectPrinterActivity.class);
                        return;
                    }
                    if (pendingConnectCheck) {
                        pendingConnectCheck = false;
                        navigateTo(ConnectPrinterActivity.class);
                        return;
                    }
                }
                // Reached when neither flag led to navigation, or when the views or activity are
                // unavailable. A waiting album picture is then shown on ConnectPrinterActivity
                // instead of the print screen.
                pendingPrintCheck = false;
                if (!TextUtils.isEmpty(pendingPicPath)) {
                    getDialogHelper().showLoading();
                    ThreadUtils.execute(() -> loadPendingConnectPic());
                }
            }
        } else if ("Constant.BT_STATE_ON".equals(subject[0])) {
            if (ptStateImage != null && activity != null && !activity.isFinishing()) {
                ptTypeText.setText(AppUtils.getDeviceDisplayName(activity, true));
                ptStateImage.setImageResource(R.mipmap.bt_on);
            }
        } else if ("Constant.BT_STATE_OFF".equals(subject[0])) {
            if (ptStateImage != null && activity != null && !activity.isFinishing()) {
                ptTypeText.setText(getText(R.string.txt_main_device_pt_disconnect));
                ptStateImage.setImageResource(R.mipmap.bt_off);
            }
        } else if ("sp_skip_guid_reset".equals(subject[0])) {
            if (!PrefsHelper.isSkipGuide(3)) {
                getHandler().postDelayed(() -> continueGuideAfterSkip(), 500L);
            }
        }
    }

    private void continueGuideAfterSkip() {
        showGuideStep1();
    }

    private void resumeGuideDelayed() {
        showGuideStep1();
    }

    /**
     * Runs on a worker thread. It decodes the pending picture with rotation applied and clears the
     * path, so that a later check answer does not load it again.
     */
    private void loadPendingPrintPic() {
        Bitmap bitmap = ImageUtils.loadRotatedBitmap(activity, pendingPicPath);
        pendingPicPath = null;
        // UI work must move back to the main thread; onPrintPicLoaded dismisses the loading dialog
        // and navigates.
        activity.runOnUiThread(() -> onPrintPicLoaded(bitmap));
    }

    /**
     * A null bitmap only shows a message. Otherwise the bitmap is kept in
     * PrintState.previewBitmap for the screen opened next.
     */
    private void onPrintPicLoaded(Bitmap bitmap) {
        getDialogHelper().dismissLoading();
        if (bitmap == null) {
            activity.showMessage(activity, getString(R.string.connect_printer_pic_null_hint));
            return;
        }
        PrintState.previewBitmap = bitmap;
        // The target class is chosen by PrintState at call time, from the model set in
        // refreshFunctionLayout.
        navigateTo(PrintState.getPrintActivityClass());
    }

    /**
     * Same loading as loadPendingPrintPic, but the result leads to ConnectPrinterActivity because
     * the check failed.
     */
    private void loadPendingConnectPic() {
        Bitmap bitmap = ImageUtils.loadRotatedBitmap(activity, pendingPicPath);
        pendingPicPath = null;
        activity.runOnUiThread(() -> onConnectPicLoaded(bitmap));
    }

    private void onConnectPicLoaded(Bitmap bitmap) {
        getDialogHelper().dismissLoading();
        if (bitmap == null) {
            activity.showMessage(activity, getString(R.string.connect_printer_pic_null_hint));
            return;
        }
        // The bitmap is kept in PrintState.previewBitmap for ConnectPrinterActivity to use, in the
        // same way as on the print route.
        PrintState.previewBitmap = bitmap;
        navigateTo(ConnectPrinterActivity.class);
    }

    /**
     * Step 1 of the guide, focused on the device type text. Every step checks the skip flag and
     * visibility again, so closing the guide or leaving the screen stops the chain.
     */
    private void showGuideStep1() {
        if (!PrefsHelper.isSkipGuide(3) && isVisible()) {
            new FancyShowCaseView.Builder(hostActivity)
                    .p(getString(R.string.str_guid_device_type_all_1), R.mipmap.icon_ea_indicator, getString(R.string.str_guid_next_step), R.mipmap.ic_close_scan_selected, new GuideCallback() {
                        @Override
                        public void onNext(@Nullable String tag) {
                            // Each step advances through a static helper that calls the next step
                            // on this fragment instance.
                            runGuideStep2(PtDeviceFragment.this);
                        }
                        @Override
                        public void onClose() {
                            // Closing at any step marks guide 3 as skipped, so neither onResume
                            // nor a reset event starts it again.
                            PrefsHelper.setSkipGuide(3, true);
                        }
                    }).titleGravity(3)
                    .l(-45.0f).fitSystemWindows(true)
                    .focusOn(ptTypeText).closeOnTouch(false)
                    .focusShape(FocusShape.ROUNDED_RECTANGLE).build().show();
        }
    }

    private static void runGuideStep2(PtDeviceFragment fragment) {
        fragment.showGuideStep2();
    }

    private void showGuideStep2() {
        if (!PrefsHelper.isSkipGuide(3) && isVisible()) {
            new FancyShowCaseView.Builder(hostActivity)
                    .p(getString(R.string.str_guid_device_type_all_2), R.mipmap.icon_ea_indicator, getString(R.string.str_guid_next_step), R.mipmap.ic_close_scan_selected, new GuideCallback() {
                        @Override
                        public void onNext(@Nullable String tag) {
                            // For the 9582 model the step focused on the device image is skipped;
                            // refreshFunctionLayout hides that image for type 9582.
                            if (PrintState.is9582Model()) {
                                runGuideStep4(PtDeviceFragment.this);
                            } else {
                                runGuideStep3(PtDeviceFragment.this);
                            }
                        }
                        @Override
                        public void onClose() {
                            PrefsHelper.setSkipGuide(3, true);
                        }
                    }).titleGravity(5)
                    .l(45.0f).fitSystemWindows(true)
                    .focusOn(ptStateImage).closeOnTouch(false)
                    .focusShape(FocusShape.ROUNDED_RECTANGLE).build().show();
        }
    }

    private static void runGuideStep3(PtDeviceFragment fragment) {
        fragment.showGuideStep3();
    }

    /**
     * Step 3 focuses the large device image with corners rounded by 10 dp.
     */
    private void showGuideStep3() {
        if (!PrefsHelper.isSkipGuide(3) && isVisible()) {
            new FancyShowCaseView.Builder(hostActivity)
                    .p(getString(R.string.str_guid_device_type_all_3), R.mipmap.icon_ea_indicator, getString(R.string.str_guid_next_step), R.mipmap.ic_close_scan_selected, new GuideCallback() {
                        @Override
                        public void onNext(@Nullable String tag) {
                            runGuideStep4(PtDeviceFragment.this);
                        }
                        @Override
                        public void onClose() {
                            PrefsHelper.setSkipGuide(3, true);
                        }
                    }).fitSystemWindows(true).titleGravity(5)
                    .l(45.0f).roundRectRadius(DensityUtils.dpToPx(activity, 10.0f))
                    .focusOn(ptImage).closeOnTouch(false)
                    .focusShape(FocusShape.ROUNDED_RECTANGLE).build().show();
        }
    }

    private static void runGuideStep4(PtDeviceFragment fragment) {
        fragment.showGuideStep4();
    }

    /**
     * Step 4 focuses tile 2.
     */
    private void showGuideStep4() {
        if (!PrefsHelper.isSkipGuide(3) && isVisible()) {
            new FancyShowCaseView.Builder(hostActivity)
                    .p(getString(R.string.str_guid_device_type_all_4), R.mipmap.icon_ea_indicator, getString(R.string.str_guid_next_step), R.mipmap.ic_close_scan_selected, new GuideCallback() {
                        @Override
                        public void onNext(@Nullable String tag) {
                            // For the 9582 model step 5 is skipped, because it focuses tile 12,
                            // which refreshFunctionLayout hides for that type.
                            if (PrintState.is9582Model()) {
                                runGuideStep6(PtDeviceFragment.this);
                            } else {
                                runGuideStep5(PtDeviceFragment.this);
                            }
                        }
                        @Override
                        public void onClose() {
                            PrefsHelper.setSkipGuide(3, true);
                        }
                    }).titleGravity(3)
                    .fitSystemWindows(true)
                    .focusOn(functionLayout2).closeOnTouch(false)
                    .focusShape(FocusShape.ROUNDED_RECTANGLE).build().show();
        }
    }

    private static void runGuideStep5(PtDeviceFragment fragment) {
        fragment.showGuideStep5();
    }

    /**
     * Step 5 focuses tile 12.
     */
    private void showGuideStep5() {
        if (!PrefsHelper.isSkipGuide(3) && isVisible()) {
            new FancyShowCaseView.Builder(hostActivity)
                    .p(getString(R.string.str_guid_device_type_all_5), R.mipmap.icon_ea_indicator, getString(R.string.str_guid_next_step), R.mipmap.ic_close_scan_selected, new GuideCallback() {
                        @Override
                        public void onNext(@Nullable String tag) {
                            runGuideStep6(PtDeviceFragment.this);
                        }
                        @Override
                        public void onClose() {
                            PrefsHelper.setSkipGuide(3, true);
                        }
                    }).titleGravity(3)
                    .fitSystemWindows(true)
                    .focusOn(functionLayout12).closeOnTouch(false)
                    .focusShape(FocusShape.ROUNDED_RECTANGLE).build().show();
        }
    }

    private static void runGuideStep6(PtDeviceFragment fragment) {
        fragment.showGuideStep6();
    }

    /**
     * Final step, focused on tile 4 and with the done label instead of next.
     */
    private void showGuideStep6() {
        if (!PrefsHelper.isSkipGuide(3) && isVisible()) {
            new FancyShowCaseView.Builder(hostActivity)
                    .p(getString(R.string.str_guid_device_type_all_6), R.mipmap.icon_ea_indicator, getString(R.string.str_guid_next_done), R.mipmap.ic_close_scan_selected, new GuideCallback() {
                        @Override
                        public void onNext(@Nullable String tag) {
                            // Finishing the last step sets the same skip flag as closing, so the
                            // guide is shown only once.
                            PrefsHelper.setSkipGuide(3, true);
                        }
                        @Override
                        public void onClose() {
                            PrefsHelper.setSkipGuide(3, true);
                        }
                    }).fitSystemWindows(true)
                    .focusOn(functionLayout4).closeOnTouch(false).f(true)
                    .focusShape(FocusShape.ROUNDED_RECTANGLE).build().show();
        }
    }
}
