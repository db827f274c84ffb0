/*
 * Builds a printable timetable grid. Header cells are edited through a text dialog; body cells are
 * filled by picking a course from a categorized list and tapping cells. All cell text lives in
 * tableData, and visibleRows is a trimmed copy, sized by dayCount and classCount, that feeds the
 * table view, so changing the counts never loses entered text. Course lists are kept per stage in
 * tableGroups, the last holding custom names from the database, and currentItems mirrors the
 * selected group for the adapter.
 */
package com.pritarel.ilabel.ui.printer.templatefactory.schedule.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.ui.binding.ActivityEditableScheduleTableBinding;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.bean.CustomScheduleTable;
import com.pritarel.ilabel.commons.base.BaseActivity;
import com.pritarel.ilabel.dao.DbQueries;
import com.pritarel.ilabel.ui.printer.templatefactory.print.PreviewPageActivity;
import com.pritarel.ilabel.ui.printer.templatefactory.schedule.adapter.CourseAdapter;
import com.pritarel.ilabel.ui.printer.templatefactory.schedule.adapter.FrameAdapter;
import com.pritarel.ilabel.util.BitmapUtils;
import com.pritarel.ilabel.widget.dialog.FullHeightBottomSheetDialog;
import com.pritarel.ilabel.widget.dialog.ToastDialog;
import com.pritarel.ilabel.widget.templatefac.AddAndSubView;
import com.pritarel.ilabel.widget.templatefac.BoldTransitionPagerTitleView;
import com.pritarel.ilabel.widget.templatefac.EditableScheduleTableView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * 可编辑课程表界面
 *
 */
public class EditableScheduleTableActivity extends BaseActivity<ActivityEditableScheduleTableBinding> {


    /**
     * 表格数据
     */
    private String[][] tableData;

    /**
     * 天数
     */
    private int dayCount = 5;

    /**
     * 节数
     */
    private int classCount = 8;

    /**
     * 当前选中的课程内容
     */
    private String selectedValue = "";

    /**
     * Rows currently shown, each a copy of the leading entries of a tableData row; index 0 is the
     * header row and entry 0 of each row is the header column.
     */
    private List<String[]> visibleRows = new ArrayList<>();

    /**
     * One course list per stage tab, in tab order; the custom names sit in the last list, which
     * code that adds or reloads custom courses reaches through size() - 1.
     */
    private List<List<String>> tableGroups = new ArrayList<>();

    ImageView ivBack;
    ImageView ivPrint;
    EditableScheduleTableView mainTable;
    LinearLayout dayClassLayout;
    AddAndSubView dayNumView;
    AddAndSubView classNumView;
    ImageView ivSelectFrame;
    LinearLayout courseManageLayout;
    TextView tvManageCourse;
    ImageView ivAddCourse;
    MagicIndicator gradeIndicator;
    RecyclerView rvCourse;

    /**
     * Each show method builds a new dialog and stores it here, so the confirm handlers dismiss
     * whichever dialog of that kind was opened most recently.
     */
    private BottomSheetDialog cellInputDialog;
    private BottomSheetDialog scheduleInputDialog;
    private BottomSheetDialog frameDialog;

    private CourseAdapter contentAdapter;

    /**
     * the ids of frame resources list.
     */
    private List<Integer> frameResIds=new ArrayList<>();

    /**
     * 分类选择数据
     */
    private String[] stageNames;


    /**
     * 当前分类的课程内容列表数据
     */
    private List<String> currentItems = new ArrayList<>();


    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }

    @Override
    public void initViews() {
        ivBack = binding.ivEditiableScheduleTableBack;
        ivPrint = binding.ivEditiableScheduleTablePrint;
        mainTable = binding.mainTable;
        dayClassLayout = binding.llDayClass;
        dayNumView = binding.asvDayNum;
        classNumView = binding.asvClassNum;
        ivSelectFrame = binding.ivSelectFrame;
        rvCourse = binding.rvCourse;
        courseManageLayout = binding.llCourseManage;
        tvManageCourse = binding.tvManageCourse;
        ivAddCourse = binding.ivAddCourse;
        gradeIndicator = binding.midGrade;
    }

    @Override
    public void onPostInit() {
        ivBack.setOnClickListener(v -> onBackClick(v));
        ivPrint.setOnClickListener(v -> onPrintClick(v));
        mainTable.setOnCellClickListener((row, column, view) -> onCellSelected(row, column, view));
        dayNumView.setOnNumChangeListener((view, num) -> onDayNumChanged(view, num));
        classNumView.setOnNumChangeListener((view, num) -> onClassNumChanged(view, num));
        ivSelectFrame.setOnClickListener(v -> onSelectFrameClick(v));
        // contentAdapter is only assigned in initData, so this wiring requires initData to have
        // run before onPostInit.
        contentAdapter.setListener((view, position, item) -> onCourseSelected(view, position, item));
        tvManageCourse.setOnClickListener(v -> onManageCourseClick(v));
        ivAddCourse.setOnClickListener(v -> onAddCourseClick(v));
    }

    @Override
    public void ensureActivityReference(Bundle savedInstanceState) {
        // Reads tableData, which initData creates, so this also relies on initData running first;
        // with the defaults it shows 5 day rows and 8 period columns plus the headers.
        refreshVisibleRows(dayCount, classCount);
    }

    @Override
    @SuppressLint("CheckResult")
    public void initData() {
        // Row 0 comes from a string array and serves as the header row; rows 1 to 7 each start
        // with a label and then 12 empty cells, giving 13 entries. refreshVisibleRows copies rows
        // 0 to dayCount and entries 0 to classCount, so dayCount can be at most 7, classCount at
        // most 12, and row 0 must hold at least classCount + 1 entries.
        tableData = new String[][]{
                getResources().getStringArray(R.array.classes_editable_scheduletable_content1),
                new String[]{ getString(R.string.classes_editable_scheduletable_content2_0), "", "", "", "", "", "", "", "", "", "", "", "" },
                new String[]{ getString(R.string.classes_editable_scheduletable_content3_0), "", "", "", "", "", "", "", "", "", "", "", "" },
                new String[]{ getString(R.string.classes_editable_scheduletable_content4_0), "", "", "", "", "", "", "", "", "", "", "", "" },
                new String[]{ getString(R.string.classes_editable_scheduletable_content5_0), "", "", "", "", "", "", "", "", "", "", "", "" },
                new String[]{ getString(R.string.classes_editable_scheduletable_content6_0), "", "", "", "", "", "", "", "", "", "", "", "" },
                new String[]{ getString(R.string.classes_editable_scheduletable_content7_0), "", "", "", "", "", "", "", "", "", "", "", "" },
                new String[]{ getString(R.string.classes_editable_scheduletable_content8_0), "", "", "", "", "", "", "", "", "", "", "", "" }
        };

        ArrayList<String> primaryCourses = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.primary_school)));
        ArrayList<String> middleCourses = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.middle_school)));
        ArrayList<String> highCourses = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.high_school)));
        ArrayList<String> collegeCourses = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.university)));

        List<String> customContents = new ArrayList<>();
        List<CustomScheduleTable> customSchedules = DbQueries.getAllCustomSchedules();
        // A null result leaves the custom group empty; otherwise each stored record contributes
        // its name in the order the query returns them.
        if (customSchedules != null) {
            customContents.clear();
            for (CustomScheduleTable customScheduleTable : customSchedules) {
                customContents.add(customScheduleTable.scheduleName);
            }
        }

        // Order matters: the group at index i serves the tab at index i of the stage array, and
        // the custom list must stay last for the size() - 1 lookups.
        tableGroups.add(primaryCourses);
        tableGroups.add(middleCourses);
        tableGroups.add(highCourses);
        tableGroups.add(collegeCourses);
        tableGroups.add(customContents);

        // currentItems is a separate list filled with the group's elements, so clearing it on a
        // tab change never empties the group itself.
        currentItems.clear();
        currentItems.addAll(tableGroups.get(0));

        setupNavigator();

        // A horizontal grid with span 2 lays the courses out in two rows that scroll sideways;
        // GridLayoutManager extends LinearLayoutManager, which is why the declared type accepts
        // it.
        LinearLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvCourse.setLayoutManager(layoutManager);
        contentAdapter = new CourseAdapter();
        rvCourse.setAdapter(contentAdapter);
        // The adapter is handed currentItems itself; later code mutates that list in place and
        // calls notifyDataSetChanged instead of passing a new list.
        contentAdapter.setItems(currentItems);
    }




    /**
     * 设置表格适配器
     */
    private void setupTableAdapter() {
        // A new adapter is installed on every refresh, and it reads visibleRows directly each time
        // the table queries it.
        mainTable.setTableAdapter(new EditableScheduleTableView.TableAdapter() {

            @Override
            public int getRowCount() {
                return visibleRows.size();
            }

            @Override
            public int getColumnCount() {
                // Uses the first row's length, so at least one row must exist; refreshVisibleRows
                // always adds the header row when the day count is not negative.
                return visibleRows.get(0).length;
            }

            @Override
            public String[] getColumnTexts(int column) {
                // The table asks column by column: for column c this gathers entry c of every
                // visible row, so column 0 yields the header column of all shown rows.
                int rowSize = visibleRows.size();
                String[] columnTexts = new String[rowSize];
                for (int i = 0; i < rowSize; i++) {
                    columnTexts[i] = visibleRows.get(i)[column];
                }
                return columnTexts;
            }

        });
    }


    /**
     * 设置分类选择导航
     */
    private void setupNavigator() {
        stageNames = getResources().getStringArray(R.array.stage);
        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // Returns 0 while stageNames is unset, although setupNavigator assigns it before
                // creating the navigator.
                return stageNames == null ? 0 : stageNames.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);

                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                BoldTransitionPagerTitleView titleView = new BoldTransitionPagerTitleView(context);
                titleView.setNormalColor(Color.GRAY);
                titleView.setSelectedColor(Color.BLACK);
                titleView.setText(stageNames[index]);
                // index is captured per title view, so each tap reports the tab that view was
                // created for.
                titleView.setOnClickListener(v -> selectTab(index, v));

                return titleView;
            }


            private void selectTab(int index, View view) {
                // The indicator is moved by hand here: selecting the page and reporting a scroll
                // with zero offset places the line under the tapped tab.
                gradeIndicator.onPageSelected(index);
                gradeIndicator.onPageScrolled(index, 0, 0);
                // 显示/隐藏课程管理相关组件
                courseManageLayout.setVisibility(index < stageNames.length - 1 ? View.GONE : View.VISIBLE);

                // The course management controls show only on the last tab; the displayed list is
                // then refilled from the group at the same index, so tab 2 shows the third group.
                currentItems.clear();
                currentItems.addAll(tableGroups.get(index));
                contentAdapter.setPendingPosition(index);
                contentAdapter.notifyDataSetChanged();
            }
        });

        gradeIndicator.setNavigator(navigator);
    }


    /**
     * Occurs when click back
     * @param view clicked view.
     */
    private void onBackClick(View view) {
        finish();
    }


    /**
     * Occurs when click print
     * @param view clicked view.
     */
    private void onPrintClick(View view) {
        // 预览保存路径
        String printPreviewPath = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES),"editable_schedule_table_print_preview.png").getAbsolutePath();
        // Renders mainTable itself, whose content comes from visibleRows, so only the current day
        // and period counts reach the preview; the fixed file name means each print overwrites the
        // last, and a failed save does nothing.
        Bitmap bitmap = BitmapUtils.captureView(mainTable);
        boolean saved = BitmapUtils.saveBitmap(bitmap, printPreviewPath);
        if (saved) {
            // 跳转打印预览界面
            Intent intent=new Intent(this, PreviewPageActivity.class);
            String previewTitle = getString(R.string.pt_template_print_preview_title);
            intent.putExtra("print_preview_title", previewTitle);
            intent.putExtra("print_preview_pic_path", printPreviewPath);
            startActivity(intent);
        }
    }


    /**
     * Occurs when cell selected.
     * @param rowPosition row position.
     * @param columnPosition column position.
     * @param view the view of cell.
     */
    private void onCellSelected(int rowPosition, int columnPosition, TextView view) {
        // Trimmed so stray spaces in a cell do not prevent a match against the selected course.
        String drawingText = view.getText().toString().trim();
        // Any cell in the header row or header column opens the free-text dialog instead of
        // receiving the selected course.
        if (rowPosition == 0 || columnPosition == 0) {
            showCellInputDialog(rowPosition, columnPosition, view);
        } else {
            // 再次点击相同内容时清空单元格
            String cellText = selectedValue;
            // Body cells toggle: with "Math" selected, tapping a cell showing "Math" clears it,
            // while a cell showing "Art" or nothing becomes "Math". With no course selected,
            // selectedValue is empty, so every tap clears the cell.
            if (!TextUtils.isEmpty(drawingText) && drawingText.equals(selectedValue)) {
                cellText = "";
            }
            // The table's row and column positions match tableData indices because visible rows
            // are prefixes of it. The value is written there as well as to the view, so it
            // survives when refreshVisibleRows rebuilds the rows.
            tableData[rowPosition][columnPosition] = cellText;
            view.setText(cellText);
        }
    }


    /**
     * Occurs when day number changed.
     * @param view clicked view.
     * @param num the changed number.
     */
    private void onDayNumChanged(View view, int num) {
        // Cells beyond a lowered count keep their text in tableData and reappear if the count is
        // raised again.
        dayCount = num;
        refreshVisibleRows(dayCount, classCount);
    }


    /**
     * Occurs when class number changed.
     * @param view clicked view.
     * @param num the changed number.
     */
    private void onClassNumChanged(View view, int num) {
        classCount = num;
        refreshVisibleRows(dayCount, classCount);
    }


    /**
     * Occurs when select frame click
     * @param view clicked view.
     */
    private void onSelectFrameClick(View view) {
        showFrameDialog();
    }


    /**
     * Occurs when course selected
     *
     * @param view    the course view
     * @param position the course position
     * @param item the course content
     */
    private void onCourseSelected(View view, int position, String item) {
        // Only the highlight and selectedValue change here; cells receive the course later, when
        // the user taps them.
        contentAdapter.setHighlightPosition(position);
        contentAdapter.notifyDataSetChanged();

        // 更新
        selectedValue = item;
    }


    /**
     * Occurs when manage custom course click
     */
    private void onManageCourseClick(View view) {
        Intent intent = new Intent(this, CustomScheduleManageActivity.class);
        // Request code 1000 is matched in onActivityResult, which reloads the custom course names
        // once the management screen closes.
        startActivityForResult(intent, 1000);
    }


    /**
     * Occurs when add custom course click
     */
    private void onAddCourseClick(View view) {
        showScheduleInputDialog();
    }




    /**
     * 刷新表格
     * @param rowCount 天数
     * @param columnCount 节数
     */
    private void refreshVisibleRows(int rowCount, int columnCount) {
        if (visibleRows != null) {
            visibleRows.clear();
            // The loop uses <= so the header row at index 0 plus rowCount rows are copied; with
            // rowCount 5 and columnCount 8 that gives 6 arrays of 9 entries.
            for (int i = 0; i <= rowCount; i++) {
                String[] data = new String[columnCount + 1];
                // Fresh arrays are copied rather than shared, so trimming never alters tableData;
                // edits reach tableData separately through the cell handlers.
                System.arraycopy(tableData[i], 0, data, 0, columnCount + 1);
                visibleRows.add(data);
            }
            // Re-installed after each rebuild so the table picks up the new row and column counts.
            setupTableAdapter();
        }
    }



    /**
     * 显示课程内容输入弹窗
     */
    @SuppressLint("CheckResult")
    private void showScheduleInputDialog() {
        scheduleInputDialog = new FullHeightBottomSheetDialog(this, R.style.BottomInputDialogStyle);
        View dialogContent = LayoutInflater.from(this).inflate(R.layout.dialog_schedule_input, null);
        EditText etInputContent = dialogContent.findViewById(R.id.et_input_content);
        TextView tvConfirm = dialogContent.findViewById(R.id.tv_confirm);
        TextView tvNumber = dialogContent.findViewById(R.id.tv_number);

        tvConfirm.setText(R.string.pt_temp_editable_scheduletable_input);
        etInputContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter reads length out of 9, and the warning fires only when the length is
                // exactly 9.
                int inputNum = s.length();
                tvNumber.setText(String.format("%s/9", inputNum));
                if (inputNum == 9) {
                    String warnStr = getString(R.string.pt_template_text_max_hint);
                    getProgressHelper().showToastDialog(warnStr, ToastDialog.Type.WARN);
                }
            }
        });

        // 确定输入
        tvConfirm.setOnClickListener(v -> onScheduleInputConfirm(etInputContent, v));

        scheduleInputDialog.setContentView(dialogContent);
        scheduleInputDialog.show();
    }


    /**
     * Occurs when course input confirm
     * @param etInputContent the input EditText.
     * @param confirm the confirm view.
     */
    private void onScheduleInputConfirm(EditText etInputContent, View confirm) {
        // When isEditTextEmpty reports the field empty, a toast is shown and the dialog stays open
        // for another try.
        if (isEditTextEmpty(etInputContent)) {
            String textHint = getString(R.string.schedule_table_set_content_null_hint);
            getProgressHelper().showLongToast(textHint);
            return;
        }

        CustomScheduleTable customScheduleTable = new CustomScheduleTable();
        customScheduleTable.scheduleName = getTextWithoutUnit(etInputContent);
        // The name is stored in the database first, then appended to both the stored custom group
        // and the displayed list, so it shows at once and is still there after switching tabs.
        DbQueries.saveObject(customScheduleTable);
        tableGroups.get(tableGroups.size()-1).add(customScheduleTable.scheduleName);
        currentItems.add(customScheduleTable.scheduleName);
        contentAdapter.notifyDataSetChanged();
        scheduleInputDialog.dismiss();
    }



    /**
     * 显示单元格内容输入弹窗
     * @param rowPosition 行
     * @param columnPosition 列
     * @param drawingView 绘制内容View
     */
    private void showCellInputDialog(int rowPosition, int columnPosition, TextView drawingView) {
        cellInputDialog = new FullHeightBottomSheetDialog(this, R.style.BottomInputDialogStyle);
        View dialogContent = LayoutInflater.from(this).inflate(R.layout.dialog_schedule_input, null);
        EditText etInputContent = dialogContent.findViewById(R.id.et_input_content);
        View tvConfirm = dialogContent.findViewById(R.id.tv_confirm);
        TextView tvNumber = dialogContent.findViewById(R.id.tv_number);

        String drawingText = drawingView.getText().toString().trim();
        // Existing cell text is loaded before the watcher is attached, so pre-filling a
        // 9-character cell does not trigger the limit warning; the cursor goes to the end for
        // editing.
        if (!TextUtils.isEmpty(drawingText)) {
            etInputContent.setText(drawingText);
            etInputContent.setSelection(drawingText.length());
            tvNumber.setText(String.format("%s/9", drawingText.length()));
        }
        etInputContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int inputNum = s.length();
                tvNumber.setText(String.format("%s/9", inputNum));
                if (inputNum == 9) {
                    String warnStr = getString(R.string.pt_template_text_max_hint);
                    getProgressHelper().showToastDialog(warnStr, ToastDialog.Type.WARN);
                }
            }
        });

        // 确定输入
        tvConfirm.setOnClickListener(view -> onCellInputConfirm(etInputContent, rowPosition, columnPosition, drawingView, view));

        cellInputDialog.setContentView(dialogContent);
        cellInputDialog.show();
    }


    /**
     * Occurs when cell input confirm
     * @param etInputContent the input EditText.
     * @param rowPosition row position.
     * @param columnPosition column position.
     * @param drawingView the view of cell.
     * @param confirm the confirm view.
     */
    private void onCellInputConfirm(EditText etInputContent, int rowPosition, int columnPosition, TextView drawingView, View confirm) {
        // The confirmed text goes into tableData and the cell view alike, with no emptiness check
        // here.
        String etContent = getTextWithoutUnit(etInputContent);
        tableData[rowPosition][columnPosition] = etContent;
        drawingView.setText(etContent);
        cellInputDialog.dismiss();
    }


    /**
     * 显示画框选择弹窗
     */
    private void showFrameDialog() {
        // 初始化画框资源id数组
        if (frameResIds.size()==0) {
            // Filled only on the first opening; the size check stops later openings from adding
            // the six frames again.
            frameResIds.add(R.mipmap.pic_editable_schedule_table_frame_01);
            frameResIds.add(R.mipmap.pic_editable_schedule_table_frame_02);
            frameResIds.add(R.mipmap.pic_editable_schedule_table_frame_03);
            frameResIds.add(R.mipmap.pic_editable_schedule_table_frame_04);
            frameResIds.add(R.mipmap.pic_editable_schedule_table_frame_05);
            frameResIds.add(R.mipmap.pic_editable_schedule_table_frame_06);
        }

        frameDialog = new FullHeightBottomSheetDialog(this, R.style.BottomInputDialogStyle);
        View dialogContent = LayoutInflater.from(this).inflate(R.layout.dialog_select_frame, null);
        RecyclerView rvSelectFrame = dialogContent.findViewById(R.id.rv_select_frame);
        rvSelectFrame.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        FrameAdapter frameAdapter = new FrameAdapter();
        frameAdapter.setItems(frameResIds);
        rvSelectFrame.setAdapter(frameAdapter);
        // A tap only moves the selection highlight inside the dialog's adapter.
        frameAdapter.setListener((view, position, item) -> {
            frameAdapter.setSelectedPosition(position);
            frameAdapter.notifyDataSetChanged();
        });

        // These listeners swap the day and period controls and the frame icon, so both track
        // whether the dialog is showing.
        frameDialog.setOnShowListener(dialog -> onFrameDialogShow(dialog));

        frameDialog.setOnDismissListener(dialog -> onFrameDialogDismiss(dialog));

        frameDialog.setContentView(dialogContent);
        frameDialog.show();
    }

    /**
     * On frame dialog showed
     *
     * @param dialog    the frame dialog
     */
    private void onFrameDialogShow(DialogInterface dialog) {
        // INVISIBLE rather than GONE keeps the controls' space, so surrounding views do not shift
        // while the dialog is open.
        dayClassLayout.setVisibility(View.INVISIBLE);
        ivSelectFrame.setImageResource(R.mipmap.ic_course_frame_dismiss);
    }

    /**
     * On frame dialog dismissed
     *
     * @param dialog    the frame dialog
     */
    private void onFrameDialogDismiss(DialogInterface dialog) {
        dayClassLayout.setVisibility(View.VISIBLE);
        ivSelectFrame.setImageResource(R.mipmap.ic_course_frame_show);
    }



    @SuppressLint("CheckResult")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for request 1000 whatever the result code. A null query leaves everything
        // unchanged. Otherwise the custom group and currentItems are both rebuilt from the fresh
        // query, so the shown list becomes the custom names.
        if (requestCode == 1000) { // 刷新数据
            List<CustomScheduleTable> customSchedules = DbQueries.getAllCustomSchedules();
            if (customSchedules != null) {
                List<String> customCourses = tableGroups.get(tableGroups.size() - 1);
                currentItems.clear();
                customCourses.clear();
                for (CustomScheduleTable item : customSchedules) {
                    currentItems.add(item.scheduleName);
                    customCourses.add(item.scheduleName);
                }
                contentAdapter.notifyDataSetChanged();
            }
        }
    }

}
