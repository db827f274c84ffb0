/*
 * Shows error subjects in a horizontal list and, below it, the errors of the selected subject in a
 * vertical list. Subjects and errors are loaded from DbQueries into subjects, allErrors and
 * errorMap, which maps each subject name to its errors. Afterwards the fragment keeps these
 * structures in step with string-array EventBus events that add, rename and delete subjects and
 * errors. Every change ends in scheduleRefresh, which runs refreshErrorList for one subject
 * position. That call copies that subject's errors into errorTables, sets the empty hints and
 * moves the selection. loadSubjects fills lists that initViews creates, so initViews must run
 * first.
 */
package com.pritarel.ilabel.ui.main.device.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.bean.ErrorTable;
import com.pritarel.ilabel.bean.SubjectTable;
import com.pritarel.ilabel.commons.base.BaseFragment;
import com.pritarel.ilabel.dao.DbQueries;
import com.pritarel.ilabel.ui.main.device.adapter.SubjectErrorAdapter;
import com.pritarel.ilabel.ui.printer.adapter.ErrorSubjectAdapter;
import com.pritarel.ilabel.ui.printer.errors.PrinterFtErrorSetActivity;
import com.pritarel.ilabel.ui.printer.errors.PrinterFtErrorUpdateActivity;
import com.pritarel.ilabel.widget.AutoLoadRecyclerView;
import com.pritarel.ilabel.widget.customviews.ItemClickListener;

import app.ui.binding.PtFuncsOneBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PtFuncsOneFragment extends BaseFragment<PtFuncsOneBinding> implements ItemClickListener {

    public static final String TAG = "PtFuncsOneFragment";

    // 无目录时的提示
    TextView nullSubjectsText;

    // 故障目录
    // 点击目录列出目录下全部故障
    AutoLoadRecyclerView subjectRecycler;
    /**
     * Its listener is this fragment, so a subject click reaches onItemClick.
     */
    private SubjectErrorAdapter subjectAdapter;


    private List<SubjectTable> subjects;

    // 显示的故障信息
    RecyclerView errorRecycler;
    private ErrorSubjectAdapter errorAdapter;

    /**
     * Backing list of errorAdapter, emptied and refilled from errorMap on every refresh and sorted
     * newest first.
     */
    private List<ErrorTable> errorTables;

    // 所有故障信息
    private List<ErrorTable> allErrors;

    TextView nullHintText;

    // 选中的目录
    private int selected = 0;

    /**
     * Keys exist only for loaded or added subject names. An error whose name has no key stays in
     * allErrors but never reaches the list.
     */
    private Map<String, List<ErrorTable>> errorMap = new HashMap<>();

    @Override
    public void bindViews() {
        nullSubjectsText = binding.tvPtFuncsNullSubjects;
        subjectRecycler = binding.rcvPtFuncsNullSubjects;
        errorRecycler = binding.printerFunctionErrorRev;
        nullHintText = binding.printerFunctionErrorNullHintTv;
    }

    @Override
    public void onItemClick(View v, int position) {
        // A click from a view with this id changes the subject. Any other click, such as one from
        // errorAdapter, is taken as an error row and opens the update screen.
        if (v.getId() == R.id.sucai_title_tips_view) {
            selected = position;
            scheduleRefresh(position);
        } else {//item的点击
            //跳转展示页面
            Intent intent = new Intent(getActivity(), PrinterFtErrorUpdateActivity.class);
            getActivity().startActivity(intent);
            // The selected ErrorTable is posted 50 ms after startActivity rather than at once. The
            // position is read from errorTables when the delayed task runs.
            getHandler().postDelayed(() -> postErrorEvent(position), 50);
        }
    }

    @Override
    public void onItemOtherClick(View v, int position) {
    }

    @SuppressLint("CheckResult")
    @Override
    public void initListeners() {
        clickObservableById(R.id.iv_pt_funcs_one_set)
                .subscribe(this::openSetting);
    }

    @Override
    public void ensureActivity(Bundle savedInstanceState) {
        // Loading runs on the UI thread, which also reads the lists and map it fills.
        loadSubjects();
    }

    @Override
    public void initViews() {
        // Registration here is undone in onDestroy.
        EventBus.getDefault().register(this);

        subjects = new ArrayList<>();
        subjectRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        subjectAdapter = new SubjectErrorAdapter(getActivity(), subjects);
        subjectRecycler.setAdapter(subjectAdapter);
        subjectAdapter.setOnSubjectClickListener(this);

        errorRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        errorTables = new ArrayList<>();
        allErrors = new ArrayList<>();
        errorAdapter = new ErrorSubjectAdapter(getActivity(), errorTables);
        errorAdapter.setItemClickListener(this);
        errorRecycler.setAdapter(errorAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String[] args) {
        // args[0] names the action. The later entries carry the action's values, with args[1]
        // parsed as an error's errorSubjectTime where a long is needed.
        if ("ERROR_SUBJECTS_ADD".equals(args[0])) {
            //新增目录
            addSubject();
        } else if ("ERROR_SUBJECTS_CHANGE".equals(args[0])) {
            //修改目录信息
            String oldName = args[1];
            String newName = args[2];
            renameSubject(oldName, newName);
        } else if ("com.pritarel.ilabel.activity.Printer.errors.PrinterFtErrorEditActivity.DO_ADD_ERROR_ENTITY".equals(args[0])) {
            //编辑页面新增故障
            addErrorEntity(args);
        } else if ("com.pritarel.ilabel.activity.Printer.errors.PrinterFtErrorUpdateActivity.DELETE_ERROR_SUB".equals(args[0])) {
            //删除故障
            long subjectTime = Long.parseLong(args[1]);
            for (int i = 0; i < allErrors.size(); i++) {
                // errorSubjectTime serves as the error's key, and only the first match is handled.
                if (subjectTime == allErrors.get(i).getErrorSubjectTime()) {
                    ErrorTable removed = allErrors.get(i);
                    allErrors.remove(removed);
                    // The removed error's subject name must be a key in errorMap, or get returns
                    // null here.
                    errorMap.get(removed.getErrorSubjectName()).remove(removed);
                    DbQueries.deleteErrorBySubjectTime(subjectTime);
                    for (int k = 0; k < subjects.size(); k++) {
                        if (removed.getErrorSubjectName().equals(subjects.get(k).getErrorSubjectName())) {
                            SubjectTable subject = subjects.get(k);
                            // The stored count is recomputed from the map list's size after
                            // removal, e.g. 3 errors before and 2 after saves 2.
                            subject.setErrorSubjectNum(errorMap.get(removed.getErrorSubjectName()).size());
                            DbQueries.saveObject(subject);
                            scheduleRefresh(k);
                            break;
                        }
                    }
                    break;
                }
            }
        } else if ("om.vson.lexie.activity.Printer.PrinterFtErrorUpdateActivity.UPDATE_ERROR_OTHER".equals(args[0])) {
            //更新故障其他字段信息
            long subjectTime = Long.parseLong(args[1]);
            for (int i = 0; i < allErrors.size(); i++) {
                if (subjectTime == allErrors.get(i).getErrorSubjectTime()) {
                    // Only the cached object is changed here, so the refresh shows the new text.
                    allErrors.get(i).setErrorSubjectMore(args[2]);
                    for (int k = 0; k < subjects.size(); k++) {
                        if (allErrors.get(i).getErrorSubjectName().equals(subjects.get(k).getErrorSubjectName())) {
                            scheduleRefresh(k);
                            break;
                        }
                    }
                    break;
                }
            }
        } else if ("om.vson.lexie.activity.Printer.PrinterFtErrorUpdateActivity.UPDATE_ERROR_PIC".equals(args[0])) {
            long subjectTime = Long.parseLong(args[1]);
            for (int i = 0; i < allErrors.size(); i++) {
                if (subjectTime == allErrors.get(i).getErrorSubjectTime()) {
                    // The error may belong to a subject that is not on screen; indexOf then gives
                    // -1 and nothing is cached.
                    int adapterPosition = errorTables.indexOf(allErrors.get(i));
                    if (adapterPosition >= 0) {
                        errorAdapter.cacheBitmap(adapterPosition);
                    }
                    for (int k = 0; k < subjects.size(); k++) {
                        if (allErrors.get(i).getErrorSubjectName().equals(subjects.get(k).getErrorSubjectName())) {
                            scheduleRefresh(k);
                            break;
                        }
                    }
                    break;
                }
            }
        } else if ("com.pritarel.ilabel.activity.Printer.errors.PrinterFtErrorUpdateActivity.CHANGE_ERROR_SUBJECT_NAME".equals(args[0])) {
            //跟更故障目录信息
            long key = Long.parseLong(args[1]);
            String newName = args[2];
            String oldName = args[3];
            for (int i = 0; i < allErrors.size(); i++) {
                if (key == allErrors.get(i).getErrorSubjectTime()) {
                    allErrors.get(i).setErrorSubjectName(newName);
                    // The error moves from the old name's list to the new one, so both names need
                    // keys in errorMap.
                    errorMap.get(oldName).remove(allErrors.get(i));
                    errorMap.get(newName).add(allErrors.get(i));
                    // The flags end the loop once both subjects' counts are saved; if the names
                    // are equal, both are set in the same pass.
                    boolean newUpdated = false, oldUpdated = false;
                    for (int k = 0; k < subjects.size(); k++) {
                        SubjectTable subject = subjects.get(k);
                        if (newName.equals(subject.getErrorSubjectName())) {
                            subject.setErrorSubjectNum(errorMap.get(newName).size());
                            DbQueries.saveObject(subject);
                            newUpdated = true;
                        }
                        if (oldName.equals(subject.getErrorSubjectName())) {
                            subject.setErrorSubjectNum(errorMap.get(oldName).size());
                            DbQueries.saveObject(subject);
                            oldUpdated = true;
                        }
                        if (newUpdated && oldUpdated) {
                            break;
                        }
                    }
                    break;
                }
            }
            // The refresh selects the new subject, whose list now holds the moved error.
            for (int k = 0; k < subjects.size(); k++) {
                if (newName.equals(subjects.get(k).getErrorSubjectName())) {
                    scheduleRefresh(k);
                    break;
                }
            }
        }
    }

    /**
     * 加载全部目录列表
     */
    private void loadSubjects() {
        // A null or empty result keeps the previous subjects and map.
        List<SubjectTable> storedSubjects = DbQueries.getAllSubjects();
        if (storedSubjects != null && storedSubjects.size() > 0) {
            // Filled in place, because the subject adapter holds this same list.
            subjects.clear();
            subjects.addAll(storedSubjects);
            for (int i = 0; i < subjects.size(); i++) {
                // put replaces any existing list with an empty one, so running this again does not
                // add errors twice.
                errorMap.put(subjects.get(i).getErrorSubjectName(), new ArrayList<ErrorTable>());
            }
        }

        List<ErrorTable> errors = DbQueries.getAllErrors();
        if (errors != null && errors.size() > 0) {
            allErrors.clear();
            allErrors.addAll(errors);
            for (int k = 0; k < allErrors.size(); k++) {
                // 没有目录的故障归入第一个目录并保存
                if (TextUtils.isEmpty(allErrors.get(k).getErrorSubjectName())) {
                    // This needs at least one subject. The reassigned error is saved and then added
                    // to the map below.
                    allErrors.get(k).setErrorSubjectName(subjects.get(0).getErrorSubjectName());
                    DbQueries.saveObject(allErrors.get(k));
                }
                // Errors whose name matches no subject are skipped here.
                if (errorMap.containsKey(allErrors.get(k).getErrorSubjectName())) {
                    errorMap.get(allErrors.get(k).getErrorSubjectName()).add(allErrors.get(k));
                }
            }
        }

        // Always selects the first subject; with no subjects, refreshErrorList never reads
        // subjects.get(position).
        scheduleRefresh(0);
    }

    /**
     * 增加新目录后刷新列表
     */
    private void addSubject() {
        // The loop stops after the first name without a key, so each event adds the map entry for
        // one new subject only.
        List<SubjectTable> storedSubjects = DbQueries.getAllSubjects();
        if (storedSubjects != null && storedSubjects.size() > 0) {
            subjects.clear();
            subjects.addAll(storedSubjects);
            for (int i = 0; i < subjects.size(); i++) {
                String key = subjects.get(i).getErrorSubjectName();
                if (!errorMap.containsKey(key)) {
                    errorMap.put(key, new ArrayList<>());
                    break;
                }
            }
        }
        // Selects the last row, where the new subject is expected.
        scheduleRefresh(subjects.size() - 1);
    }

    private void renameSubject(String oldName, String newName) {
        // Stays 0 when the name is not found or the subject is deleted, so the refresh then
        // selects the first subject.
        int position = 0;
        if (!TextUtils.isEmpty(oldName) && !TextUtils.isEmpty(newName)) {
            if (!subjects.isEmpty()) {
                for (int i = 0; i < subjects.size(); i++) {
                    if (subjects.get(i).getErrorSubjectName().equals(oldName)) {
                        subjects.get(i).setErrorSubjectName(newName);
                        position = i;
                        break;
                    }
                }
            }
            if (!allErrors.isEmpty()) {
                for (int k = 0; k < allErrors.size(); k++) {
                    if (allErrors.get(k).getErrorSubjectName().equals(oldName)) {
                        allErrors.get(k).setErrorSubjectName(newName);
                    }
                }
            }

            if (errorMap.containsKey(oldName)) {
                // The same list object moves to the new key, so the errors stay grouped.
                errorMap.put(newName, errorMap.get(oldName));
                errorMap.remove(oldName);
            }
        } else {
            // 新名称为空表示删除该目录
            if (!TextUtils.isEmpty(oldName) && TextUtils.isEmpty(newName) && !subjects.isEmpty()) {
                for (int i = 0; i < subjects.size(); i++) {
                    if (subjects.get(i).getErrorSubjectName().equals(oldName)) {
                        subjects.remove(i);
                        break;
                    }
                }
            }
            if (errorMap.containsKey(oldName)) {
                errorMap.remove(oldName);
            }
        }
        scheduleRefresh(position);
    }

    private void addErrorEntity(String[] args) {
        // args[1] is the new error's errorSubjectTime; the full record is read back from the
        // database.
        ErrorTable entity = DbQueries.getErrorBySubjectTime(Long.parseLong(args[1]));
        if (entity != null) {
            allErrors.add(entity);

            for (int i = 0; i < subjects.size(); i++) {
                if (entity.getErrorSubjectName().equals(subjects.get(i).getErrorSubjectName())) {
                    SubjectTable subject = subjects.get(i);
                    // Adds one to the stored count instead of recounting, unlike the delete path.
                    subject.setErrorSubjectNum(subject.getErrorSubjectNum() + 1);
                    DbQueries.saveObject(subject);
                    break;
                }
            }

            // The entity's subject name must be a key in errorMap here.
            errorMap.get(entity.getErrorSubjectName()).add(entity);
            for (int i = 0; i < subjects.size(); i++) {
                if (subjects.get(i).getErrorSubjectName().equals(entity.getErrorSubjectName())) {
                    scheduleRefresh(i);
                    break;
                }
            }
        }
    }

    private void postErrorEvent(int position) {
        EventBus.getDefault().post(errorTables.get(position));
    }

    /**
     * 刷新当前选择目录的故障列表展示
     */
    private void refreshErrorList(int position) {
        // Clearing and notifying first means the adapter never holds stale rows while the list is
        // refilled.
        errorTables.clear();
        errorAdapter.notifyDataSetChanged();
        if (!allErrors.isEmpty() && !subjects.isEmpty()) {
            String key = subjects.get(position).getErrorSubjectName();
            if (!TextUtils.isEmpty(key) &&
                    errorMap.containsKey(key) && !errorMap.get(key).isEmpty()) {
                // addAll copies the references, so sorting errorTables below leaves the map list's
                // order unchanged.
                errorTables.addAll(errorMap.get(key));
            }
        }
        if (errorTables.isEmpty()) {
            errorRecycler.setVisibility(View.GONE);
            nullHintText.setVisibility(View.VISIBLE);
        } else {
            // Newest first by errorSubjectTime; e.g. times 300, 100, 200 become 300, 200, 100.
            Collections.sort(errorTables, (o1, o2) -> Long.compare(o2.getErrorSubjectTime(), o1.getErrorSubjectTime()));
            nullHintText.setVisibility(View.GONE);
            errorRecycler.setVisibility(View.VISIBLE);
        }

        if (subjects.isEmpty()) {
            nullSubjectsText.setVisibility(View.VISIBLE);
            subjectRecycler.setVisibility(View.GONE);
        } else {
            nullSubjectsText.setVisibility(View.GONE);
            subjectRecycler.setVisibility(View.VISIBLE);
        }

        // After a subject click, onItemClick has already set selected, so this is skipped and the
        // adapter keeps its own click styling. Only moves made by code rebind the subject list
        // with the new highlight.
        if (position != selected) {
            subjectAdapter.setDefaultPosition(position);
            subjectAdapter.notifyDataSetChanged();
        }

        errorAdapter.notifyDataSetChanged();

        // 记录
        selected = position;

        // Brings the selected subject into view.
        subjectRecycler.scrollToPosition(position);
    }

    /**
     * The Object parameter only fits the subscribe consumer; its value is not used.
     */
    private void openSetting(Object o) throws Exception {
        navigateTo(PrinterFtErrorSetActivity.class);
    }

    private void scheduleRefresh(int position) {
        // Does nothing once the fragment is no longer attached.
        Activity activity = getActivity();
        if (activity != null) {
            // runOnUiThread runs the refresh at once when called on the UI thread and posts it
            // otherwise.
            activity.runOnUiThread(() -> refreshErrorList(position));
        }
    }
}
