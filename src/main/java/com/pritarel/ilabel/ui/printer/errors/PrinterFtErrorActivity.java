/*
 * Shows one subject's stored error entries in a two-column grid and keeps the grid in step with
 * events from the add, update and date screens. loadErrorData reads the database off the UI
 * thread. When it finds no entries it seeds default subjects and syncs the subject's stored count;
 * otherwise it fills errors and dateArray on the UI thread. The adapter shows errors, or
 * newSelectErrors while a date filter is active. A tap opens the update screen and posts the
 * chosen entry over EventBus, and string-array events add, remove, edit or filter entries.
 */
package com.pritarel.ilabel.ui.printer.errors;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;
import com.pritarel.ilabel.R;
import com.pritarel.ilabel.bean.ErrorTable;
import com.pritarel.ilabel.bean.SubjectTable;
import com.pritarel.ilabel.commons.base.BaseActivity;
import com.pritarel.ilabel.dao.DbQueries;
import com.pritarel.ilabel.ui.printer.adapter.ErrorSubjectAdapter;
import com.pritarel.ilabel.util.ImagePickerHelper;
import com.pritarel.ilabel.util.ThreadUtils;
import com.pritarel.ilabel.widget.CustomGridLayoutManager;
import com.pritarel.ilabel.widget.customviews.ItemClickListener;

import app.ui.binding.PrinterFunctionErrorBinding;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PrinterFtErrorActivity extends BaseActivity<PrinterFunctionErrorBinding> implements ItemClickListener {
    /**
     * Built around the errors list itself; setErrorSubjects switches it between errors and
     * newSelectErrors.
     */
    private ErrorSubjectAdapter adapter;
    private List<ErrorTable> errors;
    /**
     * Entries on the last picked day; empty means no filter. Adding or removing an entry clears
     * it.
     */
    private List<ErrorTable> newSelectErrors;
    RecyclerView errorList;
    private String errorName;
    TextView titleText;
    TextView nullHintText;
    /**
     * Distinct yyyy-MM-dd days of loaded and added entries in first-seen order, handed to the date
     * screen.
     */
    private ArrayList<String> dateArray;
    /**
     * Uses the default locale and time zone, so an entry's day follows the device settings.
     */
    private SimpleDateFormat simpleDateFormat;

    /**
     * Lets AddChoiceCallback read the private subject name.
     */
    static String getErrorName(PrinterFtErrorActivity activity) {
        return activity.errorName;
    }

    /**
     * Stores the seed subject icons as bytes; PNG is lossless, so the quality of 100 has no
     * effect.
     */
    public static byte[] bitmapToPngBytes(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        return outputStream.toByteArray();
    }

    /**
     * Maps a grid position into the list the grid shows: with a three-entry filter, position 2
     * posts newSelectErrors.get(2), not errors.get(2). The size check skips the post if the list
     * shrank during the click delay.
     */
    private void postSelectedError(int position) {
        List<ErrorTable> shown = newSelectErrors.isEmpty() ? errors : newSelectErrors;
        if (!isListEmpty(shown) && shown.size() > position) {
            EventBus.getDefault().post(shown.get(position));
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private void refreshList() {
        adapter.notifyDataSetChanged();
        cancelMessage();
        nullHintText.setVisibility(View.GONE);
    }

    private void updateEmptyHint(TextView nullText) {
        nullText.setText(R.string.printer_function_error_no_hint);
        nullText.setVisibility(View.VISIBLE);
        cancelMessage();
    }

    /**
     * Called through ThreadUtils.execute, so only database work happens here and every list and
     * view change goes through runOnUiThread.
     */
    private void loadErrorData() {
        List<ErrorTable> errorBysubject = DbQueries.getErrorsBySubjectName(errorName);
        SubjectTable subjectByName = DbQueries.getSubjectByName(errorName);
        if (errorBysubject == null || errorBysubject.isEmpty()) {
            List<SubjectTable> allSubjects = DbQueries.getAllSubjects();
            // Seed the default subjects when none exist yet
            if (allSubjects == null || allSubjects.size() == 0) {
                // Each seed subject holds a name string, an icon key and its resource icon as PNG
                // bytes.
                DbQueries.saveObject(new SubjectTable(getString(R.string.printer_function_error_sub_chinese), "study_icon_chinese", bitmapToPngBytes(BitmapFactory.decodeResource(getResources(), R.mipmap.study_icon_chinese))));
                DbQueries.saveObject(new SubjectTable(getString(R.string.printer_function_error_sub_math), "study_icon_math", bitmapToPngBytes(BitmapFactory.decodeResource(getResources(), R.mipmap.study_icon_math))));
                DbQueries.saveObject(new SubjectTable(getString(R.string.printer_function_error_sub_engish), "study_icon_english", bitmapToPngBytes(BitmapFactory.decodeResource(getResources(), R.mipmap.study_icon_english))));
                DbQueries.saveObject(new SubjectTable(getString(R.string.printer_function_error_sub_chemistry), "study_icon_chemistry", bitmapToPngBytes(BitmapFactory.decodeResource(getResources(), R.mipmap.study_icon_chemistry))));
                DbQueries.saveObject(new SubjectTable(getString(R.string.printer_function_error_sub_bio), "study_icon_biology", bitmapToPngBytes(BitmapFactory.decodeResource(getResources(), R.mipmap.study_icon_biology))));
            }
            // Keeps the stored count true: a null result stores 0, and an empty list against a
            // stored count of 3 saves 0.
            if (subjectByName != null) {
                if (errorBysubject == null) {
                    subjectByName.setErrorSubjectNum(0);
                    DbQueries.saveObject(subjectByName);
                } else if (subjectByName.getErrorSubjectNum() != errorBysubject.size()) {
                    subjectByName.setErrorSubjectNum(errorBysubject.size());
                    DbQueries.saveObject(subjectByName);
                }
            }
            runOnUiThread(() -> updateEmptyHint(nullHintText));
        } else {
            runOnUiThread(() -> {
                // Filled on the UI thread because the adapter draws from this same list.
                errors.addAll(errorBysubject);
                refreshList();
                // Two entries on the same day add one string.
                for (int i = 0; i < errors.size(); i++) {
                    String date = simpleDateFormat.format(new Date(errors.get(i).getErrorSubjectTime()));
                    if (!dateArray.contains(date)) {
                        dateArray.add(date);
                    }
                }
            });
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onPostInit() {
        throttleClicksById(R.id.printer_function_error_add).subscribe(object -> {
            // AddChoiceCallback turns the chooser's answer into a start of the edit screen.
            new ImagePickerHelper(this).showChooser(new AddChoiceCallback(this));
        });
    }

    @Override
    public void ensureActivityReference(Bundle savedState) {
        // The intent key is error_name, while the saved-state key is errorName as written in
        // onSaveInstanceState.
        if (isFreshStart) {
            Intent intent = getIntent();
            if (intent != null) {
                errorName = intent.getStringExtra("error_name");
            }
        } else {
            errorName = savedState.getString("errorName");
        }
        // titleText comes from initView, which must have run before this.
        titleText.setText(errorName + getString(R.string.pt_ft_error_title_end));
        showLoading(activity, "", true);
        // The database work runs off the UI thread, and its results come back through
        // runOnUiThread.
        ThreadUtils.execute(this::loadErrorData);
    }

    @Override
    public void bindViews() {
        errorList = binding.printerFunctionErrorRev;
        nullHintText = binding.printerFunctionErrorNullHintTv;
    }

    @Override
    public void onRightClick(TitleBar titleBar) {
        // A day picked there arrives as PRINTER_DO_DATE_SELECTEED_RESULT and filters the grid.
        Intent intent = new Intent(activityContext, PrinterFtErrorUpdateSelectSubActivity.class);
        intent.putStringArrayListExtra("dateArray", dateArray);
        activityContext.startActivity(intent);
    }

    @Override
    public void onItemClick(View v, int position) {
        if (errors.isEmpty()) return;

        activityContext.startActivity(new Intent(activityContext, PrinterFtErrorUpdateActivity.class));

        // Posted 50 ms after the update screen starts so that screen can subscribe first; an
        // EventBus post with no subscriber is dropped.
        getOrCreateMessageHandler().postDelayed(
                () -> postSelectedError(position), 50L);
    }

    @Override
    public void onItemLongClick(View v, int position) {
    }

    @Override
    public void initView() {
        // errors exists before the adapter is built because the adapter keeps this list, so later
        // changes appear after notifyDataSetChanged.
        titleText = getTitleBar().getTitleView();
        errorList.setLayoutManager(new CustomGridLayoutManager(activity, 2));
        errors = new ArrayList<>();
        dateArray = new ArrayList<>();
        newSelectErrors = new ArrayList<>();
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        adapter = new ErrorSubjectAdapter(activity, errors);
        adapter.setItemClickListener(this);
        errorList.setAdapter(adapter);

    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String[] types) {
        if ("com.pritarel.ilabel.activity.Printer.errors.PrinterFtErrorEditActivity.DO_ADD_ERROR_ENTITY".equals(types[0])) {
            // Reads the entry the edit screen just saved; null leaves the grid as is.
            ErrorTable errorTable = DbQueries.getErrorBySubjectTime(Long.parseLong(types[1]));
            if (errorTable != null) {
                if (errors.size() > 0) {
                    // Both branches put the new entry first.
                    errors.add(0, errorTable);
                } else {
                    errors.add(errorTable);
                }
                String date = simpleDateFormat.format(new Date(errorTable.getErrorSubjectTime()));
                if (!dateArray.contains(date)) {
                    dateArray.add(date);
                }
                // Drops any filter so the new entry is visible in the full list.
                newSelectErrors.clear();
                adapter.setErrorSubjects(errors);
                nullHintText.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            }
        } else if (!"com.pritarel.ilabel.activity.Printer.errors.PrinterFtErrorUpdateActivity.DELETE_ERROR_SUB".equals(types[0])) {
            if (!"om.vson.lexie.activity.Printer.PrinterFtErrorUpdateActivity.UPDATE_ERROR_OTHER".equals(types[0])) {
                if (!"om.vson.lexie.activity.Printer.PrinterFtErrorUpdateActivity.UPDATE_ERROR_PIC".equals(types[0])) {
                    if (!"com.pritarel.ilabel.activity.Printer.errors.PrinterFtErrorUpdateActivity.CHANGE_ERROR_SUBJECT_NAME".equals(types[0])) {
                        if ("com.pritarel.ilabel.activity.Printer.errors.PrinterFtErrorUpdateSelectSubActivity.PRINTER_DO_DATE_SELECTEED_RESULT".equals(types[0])) {
                            String selectedDate = types[1];
                            // Rebuilds the filter: entries whose day string equals the picked one
                            // are kept in list order, and the grid then shows only them.
                            newSelectErrors.clear();
                            for (int i = 0; i < errors.size(); i++) {
                                String date = simpleDateFormat.format(new Date(errors.get(i).getErrorSubjectTime()));
                                if (selectedDate.equals(date)) {
                                    newSelectErrors.add(errors.get(i));
                                }
                            }
                            adapter.setErrorSubjects(newSelectErrors);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // Removes the entry with this time, resets the grid to the full list and
                        // shows the hint if none remain; only the first match is handled.
                        long time = Long.parseLong(types[1]);
                        for (int i = 0; i < errors.size(); i++) {
                            if (time == errors.get(i).getErrorSubjectTime()) {
                                errors.remove(errors.get(i));
                                newSelectErrors.clear();
                                adapter.setErrorSubjects(errors);
                                if (errors.isEmpty()) {
                                    nullHintText.setText(R.string.printer_function_error_no_hint);
                                    nullHintText.setVisibility(View.VISIBLE);
                                }
                                adapter.notifyDataSetChanged();
                                return;
                            }
                        }
                    }
                } else {
                    long time = Long.parseLong(types[1]);
                    for (int i = 0; i < errors.size(); i++) {
                        if (time == errors.get(i).getErrorSubjectTime()) {
                            // The entry at i has a new picture, so the adapter refreshes its
                            // cached bitmap at the entry's place in the list it shows.
                            int shownPosition = (newSelectErrors.isEmpty() ? errors : newSelectErrors).indexOf(errors.get(i));
                            // indexOf is -1 when a filter hides the entry, so no cached bitmap is
                            // refreshed then.
                            if (shownPosition >= 0) {
                                adapter.cacheBitmap(shownPosition);
                            }
                            adapter.notifyDataSetChanged();
                            return;
                        }
                    }
                }
            } else {
                long time = Long.parseLong(types[1]);
                for (int i = 0; i < errors.size(); i++) {
                    if (time == errors.get(i).getErrorSubjectTime()) {
                        // Set on the shared entry object, so a filter holding the same object
                        // shows the note after one notify.
                        errors.get(i).setErrorSubjectMore(types[2]);
                        adapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        } else {
            long time = Long.parseLong(types[1]);
            for (int i = 0; i < errors.size(); i++) {
                if (time == errors.get(i).getErrorSubjectTime()) {
                    // Removes by index the first entry with this time, then resets the grid as the
                    // other removal branch does.
                    errors.remove(i);
                    newSelectErrors.clear();
                    adapter.setErrorSubjects(errors);
                    if (errors.isEmpty()) {
                        nullHintText.setText(R.string.printer_function_error_no_hint);
                        nullHintText.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // adapter is null only if initView has not run.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // ensureActivityReference reads this back when the screen is recreated.
        outState.putString("errorName", errorName);
        super.onSaveInstanceState(outState);
    }
}
