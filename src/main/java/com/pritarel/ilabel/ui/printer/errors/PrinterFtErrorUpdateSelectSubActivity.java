/*
 * Shows a wheel picker that serves three uses. When a dateArray extra is given, it lists those
 * dates, and confirm posts DATE_SELECTED_RESULT and goes back. Otherwise it lists every subject
 * from DbQueries, and confirm does one of two things. By default it saves a new error entry built
 * from the posted Bitmap and the intent's text extras. Once UPDATE_ERROR_REQUEST has supplied an
 * entry, it moves that entry to the chosen subject instead. A move tells the edit screen through
 * CHANGE_ERROR_SUBJECT_NAME and recounts both subjects on a background thread. A new entry
 * recounts its subject, posts DO_ADD_ERROR_ENTITY and opens MyPrinterWorksActivity.
 */
package com.pritarel.ilabel.ui.printer.errors;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.bean.ErrorTable;
import com.pritarel.ilabel.bean.SubjectTable;
import com.pritarel.ilabel.commons.base.ActivityTracker;
import com.pritarel.ilabel.commons.base.BaseActivity;
import com.pritarel.ilabel.dao.DbQueries;
import com.pritarel.ilabel.ui.main.device.activity.MyPrinterWorksActivity;
import com.pritarel.ilabel.util.ImageUtils;
import com.pritarel.ilabel.util.ThreadUtils;
import com.zyyoona7.wheel.WheelView;

import app.ui.binding.PrinterUpdateErrorSelectBinding;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 错题转移时，设置设置科目、添加至错题本时选择科目
 */
public class PrinterFtErrorUpdateSelectSubActivity extends BaseActivity<PrinterUpdateErrorSelectBinding> {

    /**
     * 回传选中的日期
     */
    public static final String DATE_SELECTED_RESULT = "com.pritarel.ilabel.activity.Printer.errors.PrinterFtErrorUpdateSelectSubActivity.PRINTER_DO_DATE_SELECTEED_RESULT";
    /**
     * Dates passed in by the caller. When this is non-null the wheel lists them, and confirm
     * returns the pick instead of saving anything.
     */
    private ArrayList<String> dateArray;
    /**
     * Set only when dateArray was given; it selects the return-the-date path on confirm.
     */
    private boolean fromIntent = false;
    private int selectedPosition = 0;
    TextView titleTv;
    WheelView<String> subjectWheel;
    /**
     * Time key of the entry being moved, kept as text from UPDATE_ERROR_REQUEST and forwarded in
     * CHANGE_ERROR_SUBJECT_NAME.
     */
    private String errorId;

    /**
     * Subject of the entry being moved. When it is empty or null, confirm creates a new entry
     * instead of moving one.
     */
    private String originalSubject;

    // 1、图片
    private Bitmap scaledBitmap;

    // 2、ocr
    private String ocrResult;

    // 3、查询到的信息
    private String searchResult;

    // 4、更多描述
    private String moreContent;

    @Override
    public void bindViews() {
        titleTv = binding.tvErrorDateSubSelTitle;
        subjectWheel = binding.printerUpdateErrorSelectWv;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onPostInit() {
        // 事件监听
        throttleClicksById(R.id.printer_update_error_select_back).subscribe(this::onBackClicked);
        throttleClicksById(R.id.printer_update_error_select_add_bt).subscribe(o -> {
            // printCheckStartTime serves as a click guard here. The first tap sets it, and taps
            // are ignored until resetClickGuard clears it 1000 ms later on the paths that schedule
            // that reset.
            if (printCheckStartTime == 0) {
                printCheckStartTime = System.currentTimeMillis();
                // Settles a wheel that is still spinning, so the selection read below is the item
                // it stops on.
                subjectWheel.forceFinishScroll();
                if (subjectWheel.getData() == null || subjectWheel.getData().isEmpty()) {
                    // dateArray shows which list turned out empty: subjects in subject mode, or
                    // entries in date mode.
                    if (dateArray == null) {
                        showMessage(activity, getString(R.string.pt_funcs_one_null_subjects_hint));
                    } else {
                        showMessage(activity, getString(R.string.pt_funcs_one_null_errors_hint));
                    }
                    getOrCreateMessageHandler().postDelayed(() -> PrinterFtErrorUpdateSelectSubActivity.this.resetClickGuard(), 1000);
                    return;
                }
                if (fromIntent) {
                    // 列表每天跳转过来的只需要返回即可
                    EventBus.getDefault().post(new String[]{DATE_SELECTED_RESULT, subjectWheel.getSelectedItemData()});
                    PrinterFtErrorUpdateSelectSubActivity.this.onBackPressed();
                } else {
                    // With no originalSubject, no entry was handed over, so the pick becomes the
                    // subject of a new entry.
                    if (TextUtils.isEmpty(originalSubject)) {
                        // 保存
                        createErrorInBackground(subjectWheel.getSelectedItemData(), moreContent);
                    } else {
                        // Picking the subject the entry already has changes nothing.
                        if (originalSubject.equals(subjectWheel.getSelectedItemData())) {
                            return;
                        }
                        // 迁移，直接跳回去
                        showMessage(ActivityTracker.getInstance().getActivity(),
                                getString(R.string.pt_error_move_success0)
                                        + subjectWheel.getSelectedItemData());
                        // The edit screen updates its label at once and renames the row 500 ms
                        // later, while the counts are fixed in the background.
                        EventBus.getDefault().post(new String[]{PrinterFtErrorUpdateActivity.CHANGE_ERROR_SUBJECT_NAME,
                                errorId, subjectWheel.getSelectedItemData(),
                                originalSubject});
                        ThreadUtils.execute(() -> moveErrorToSubject());
                    }
                }
                getOrCreateMessageHandler().postDelayed(() -> PrinterFtErrorUpdateSelectSubActivity.this.resetClickGuard(), 1000);
            }
        });
    }

    private void resetClickGuard() {
        printCheckStartTime = 0;
    }

    @Override
    public void ensureActivityReference(Bundle bundle) {
        // A fresh start reads the intent extras, and a re-creation reads the saved bundle under
        // different keys. errorId and originalSubject come only from the bundle, because on a
        // fresh start they arrive by event.
        if (isFreshStart) {
            Intent intent = getIntent();
            if (intent != null) {
                dateArray = intent.getStringArrayListExtra("dateArray");
                // 查询
                searchResult = intent.getStringExtra("errorSouti");
                // ocr
                ocrResult = intent.getStringExtra("errorOCr");
                // more
                moreContent = intent.getStringExtra("errorMoreContent");
            }
        } else {
            dateArray = bundle.getStringArrayList("dateArrays");
            searchResult = bundle.getString("doSearchErrorResult");
            ocrResult = bundle.getString("doGeOcrErrorResult");
            moreContent = bundle.getString("errorMoreContent");
            errorId = bundle.getString("errorId");
            originalSubject = bundle.getString("originalSubject");
        }
        // Any dateArray, even an empty one, selects date mode. Without one, subject names are
        // loaded from the database, and an empty table leaves the wheel without data, which the
        // confirm button then reports.
        if (dateArray == null) {
            List<String> subjectNames = new ArrayList<>();
            List<SubjectTable> subjectList = DbQueries.getAllSubjects();
            if (subjectList != null && !subjectList.isEmpty()) {
                for (int i = 0; i < subjectList.size(); i++) {
                    subjectNames.add(subjectList.get(i).getErrorSubjectName());
                }
                subjectWheel.setData(subjectNames);
            }
            titleTv.setText(getString(R.string.pt_ft_error_update_sel_title0));
        } else {
            fromIntent = true;
            subjectWheel.setData(dateArray);
            titleTv.setText(getString(R.string.pt_ft_error_update_sel_title1));
        }
    }

    @Override
    public void initViews() {
        subjectWheel.setTextSize(getResources().getDimension(R.dimen.text_size_20));
        subjectWheel.setOnItemSelectedListener(this::onWheelSelected);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String[] str) {
        super.onEventMainThread(str);
        // super runs first. In UPDATE_ERROR_REQUEST, str[1] is the entry's time key and str[2] its
        // current subject. That subject is removed from the wheel so it cannot be picked again. If
        // removing it empties the wheel, the wheel is hidden; otherwise the first item is
        // selected.
        if (PrinterFtErrorUpdateActivity.UPDATE_ERROR_REQUEST.equals(str[0])) {
            errorId = str[1];
            originalSubject = str[2];
            // 列表中移除
            List<String> items = subjectWheel.getData();
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).equals(originalSubject)) {
                    subjectWheel.getData().remove(originalSubject);
                    subjectWheel.setData(items);
                    if (items.isEmpty()) {
                        subjectWheel.setVisibility(View.GONE);
                    } else {
                        subjectWheel.setShowDivider(true);
                        subjectWheel.setCurved(true);
                        subjectWheel.setSelectedItemPosition(0);
                    }
                    break;
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // These keys must match the reads in ensureActivityReference. The image is not saved.
        outState.putStringArrayList("dateArrays", dateArray);
        outState.putString("errorId", errorId);
        outState.putString("originalSubject", originalSubject);
        outState.putString("doSearchErrorResult", searchResult);
        outState.putString("doGeOcrErrorResult", ocrResult);
        outState.putString("errorMoreContent", moreContent);
        super.onSaveInstanceState(outState);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    private void onWheelSelected(WheelView wheelView, String selectedText, int position) {
        selectedPosition = position;
    }

    /**
     * 在后台线程保存新错题
     */
    private void createErrorInBackground(String subject, String more) {
        // The database writes run on ThreadUtils' executor, off the main thread.
        ThreadUtils.execute(() -> saveNewError(subject, more));
    }

    /**
     * 保存新错题到数据库并更新科目统计
     */
    private void saveNewError(String subjectName, String moreContent) {
        // The creation time in milliseconds is the new entry's key, and it is also the id posted
        // in DO_ADD_ERROR_ENTITY.
        long currentTime = System.currentTimeMillis();

        // 1、创建错题实体对象并保存
        ErrorTable errorEntity = new ErrorTable(currentTime, subjectName, moreContent,
                ImageUtils.bitmapToPngBytes(scaledBitmap));
        // scaledBitmap from the Bitmap event is stored as PNG bytes. The search and OCR texts come
        // from the intent or the saved state.
        errorEntity.setErrorSearchResult(searchResult);
        errorEntity.setErrorGeOcrResult(ocrResult);
        DbQueries.saveObject(errorEntity);

        // 2、更新科目统计信息
        SubjectTable subjectTable = DbQueries.getSubjectByName(subjectName);
        if (subjectTable != null) {
            // 重新统计该科目下的错题数量
            int errorCount = DbQueries.countErrorsBySubjectName(subjectName);
            // Counting after the save includes the new row in the subject's total.
            subjectTable.setErrorSubjectNum(errorCount);
            DbQueries.saveObject(subjectTable);
        }

        // 3、在主线程更新UI并跳转
        runOnUiThread(() -> notifyErrorAdded(currentTime));
    }

    /**
     * 错题添加完成后的UI更新和跳转
     */
    private void notifyErrorAdded(long errorId) {
        // Reached through runOnUiThread, so the event is posted and MyPrinterWorksActivity is
        // started from the main thread before this screen finishes.
        EventBus.getDefault().post(new String[]{"com.pritarel.ilabel.activity.Printer.errors.PrinterFtErrorEditActivity.DO_ADD_ERROR_ENTITY",
                String.valueOf(errorId)
        });
        startActivityAndFinish(MyPrinterWorksActivity.class);
    }

    private void onBackClicked(Object o) {
        onBackPressed();
    }

    /**
     * 后台更新新旧科目的错题数量，完成后延时返回
     */
    private void moveErrorToSubject() {
        // Runs on the background thread and reads the wheel's current selection from there.
        String newSubjectName = subjectWheel.getSelectedItemData();
        String oldSubjectName = originalSubject;

        SubjectTable newSubjectTable = DbQueries.getSubjectByName(newSubjectName);
        SubjectTable oldSubjectTable = DbQueries.getSubjectByName(oldSubjectName);
        // 1、先更新到新科目
        if (newSubjectTable != null) {
            // These counts assume the moved row still has the old subject name, since the edit
            // screen renames it only 500 ms after CHANGE_ERROR_SUBJECT_NAME. Hence one is added here and one removed
            // below.
            int newSubjectNum = DbQueries.countErrorsBySubjectName(newSubjectName);
            newSubjectTable.setErrorSubjectNum(newSubjectNum + 1);
            DbQueries.saveObject(newSubjectTable);
        }
        // 2、再更新到老科目
        if (oldSubjectTable != null) {
            int oldSubjectNum = DbQueries.countErrorsBySubjectName(oldSubjectName);
            // The old subject's count drops by one but never below zero: 3 becomes 2, and 0 stays
            // 0.
            oldSubjectTable.setErrorSubjectNum(oldSubjectNum > 0 ? --oldSubjectNum : oldSubjectNum);
            DbQueries.saveObject(oldSubjectTable);
        }
        // 3、延迟返回
        getOrCreateMessageHandler().postDelayed(() -> PrinterFtErrorUpdateSelectSubActivity.this.onBackPressed(), 600);
    }

    /**
     * 接收待保存的错题图片，过大时缩放
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }

        // Pictures over 2 * 1024 * 1024 = 2,097,152 pixels are shrunk to about that area. Since
        // area grows with the square of the sides, each side is scaled by the square root of limit
        // / area. For 4000 x 3000 (12,000,000 pixels) the ratio is about 0.1748 and its root about
        // 0.418, giving 1672 x 1254 = 2,096,688 pixels.
        int originalAreaLimit = 2 * 1024 * 1024; // 原图像素总数限制（2M像素）
        int originalArea = bitmap.getWidth() * bitmap.getHeight();
        if (originalArea > originalAreaLimit) {
            double originalRatio = originalAreaLimit * 1.0 / originalArea;
            scaledBitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * Math.sqrt(originalRatio)),
                    (int) (bitmap.getHeight() * Math.sqrt(originalRatio)), false);
        } else {
            // Smaller pictures are kept as a mutable copy in the same config, so later changes to
            // the posted bitmap do not reach the saved image.
            scaledBitmap = bitmap.copy(bitmap.getConfig(), true);
        }
    }
}
