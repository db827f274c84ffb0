/*
 * Builds an on-screen schedule grid in one of six fixed styles, which the user fills by picking a
 * course name from a horizontal list and tapping cells. ensureActivityReference reads the style
 * from the intent or saved state, and showTableStyle adds rows, cells and 2-pixel divider views to
 * contentLayout. loadData fills the per-stage course lists and the adapter, and setupNavigator
 * wires stage tabs that swap which list the adapter shows. Picking a course stores it in
 * selectedText, and onClick toggles that text into or out of a tapped cell. Custom names come from
 * DbQueries, are added through a bottom-sheet dialog or reloaded after the manage screen returns,
 * and onPrintClick saves contentLayout as a PNG for the preview screen.
 */
package com.pritarel.ilabel.ui.printer.templatefactory.schedule.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pritarel.ilabel.R;
import com.pritarel.ilabel.bean.CustomScheduleTable;
import com.pritarel.ilabel.commons.base.BaseActivity;
import com.pritarel.ilabel.dao.DbQueries;
import com.pritarel.ilabel.ui.printer.templatefactory.print.PreviewPageActivity;
import com.pritarel.ilabel.ui.printer.templatefactory.schedule.adapter.CourseAdapter;
import com.pritarel.ilabel.util.BitmapUtils;
import com.pritarel.ilabel.widget.dialog.FullHeightBottomSheetDialog;
import com.pritarel.ilabel.widget.dialog.ToastDialog;
import com.pritarel.ilabel.widget.templatefac.BoldTransitionPagerTitleView;
import com.pritarel.ilabel.widget.templatefac.SlashLineTextView;

import app.ui.binding.ScheduleTableBinding;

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
 * 课程表
 */
public class ScheduleTableActivity extends BaseActivity<ScheduleTableBinding> implements View.OnClickListener {

    ImageView backButton;
        ImageView printButton;
        LinearLayout contentLayout;
        RecyclerView courseRecyclerView;
        LinearLayout courseManageLayout;
        TextView manageCourseText;
        ImageView addCourseButton;
        MagicIndicator magicIndicator;
/**
 * Style number from 1 to 6 that picks the table builder; it is written to the saved state so the
 * same grid is rebuilt after recreation.
 */
private int scheduleTableStyle;
    /**
     * Colour used for cell text and for every divider view; showTableStyle sets it before calling
     * a builder, because all builders read it.
     */
    private int lineColor;
    /**
     * Tab titles from R.array.stage; tab index i shows gradeCourseLists.get(i), so this array and
     * that list must keep the same order and length.
     */
    private String[] stageNames;
    private CourseAdapter scheduleAdapter;
    private BottomSheetDialog inputDialog;
    /**
     * One list per stage in the order primary, middle, high, university, custom; the custom list
     * is always the last one, and the add and reload code depends on that.
     */
    private List<List<String>> gradeCourseLists = new ArrayList<>();
    /**
     * Names now shown by the adapter; it is a copy refilled from one entry of gradeCourseLists, so
     * adding a custom name must update both lists.
     */
    private List<String> currentCourseNames = new ArrayList<>();
    /**
     * Course last picked in the list; onClick writes it into tapped cells, and while it is empty a
     * tap can only clear a cell.
     */
    private String selectedText = "";

    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }

    @Override
    public void initView() {
        backButton = binding.ivScheduleTableBack;
        printButton = binding.ivScheduleTablePrint;
        contentLayout = binding.llConventionalContent;
        courseRecyclerView = binding.rvCourse;
        courseManageLayout = binding.llCourseManage;
        manageCourseText = binding.tvManageCourse;
        addCourseButton = binding.ivAddCourse;
        magicIndicator = binding.midGrade;
    }

    @Override
    public void onPostInit() {
        backButton.setOnClickListener(this::onBackClick);
        printButton.setOnClickListener(this::onPrintClick);
        // scheduleAdapter is created in loadData, so this must run after loadData, or the call
        // meets a null adapter.
        scheduleAdapter.setListener(this::onCourseSelected);
        manageCourseText.setOnClickListener(this::onManageCourseClick);
        addCourseButton.setOnClickListener(this::onAddCourseClick);
    }

    @Override
    public void ensureActivityReference(Bundle savedInstanceState) {
        // The key "mScheduleTableStyle" must match the one onSaveInstanceState writes; a missing
        // value gives 0, which builds no table.
        if (isFreshStart) {
            Intent intent = getIntent();
            scheduleTableStyle = intent.getIntExtra("schedule_table_style", 0);
        } else {
            scheduleTableStyle = savedInstanceState.getInt("mScheduleTableStyle", 0);
        }
        showTableStyle(scheduleTableStyle);
    }

    @Override
    @SuppressLint("CheckResult")
    public void loadData() {
        // Each resource array is copied into an ArrayList, because Arrays.asList has a fixed size
        // and the custom list must allow add and clear.
        List<String> primaryList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.primary_school)));
        List<String> highList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.high_school)));
        List<String> middleList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.middle_school)));
        List<String> universityList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.university)));
        List<String> customList = new ArrayList<>();

        List<CustomScheduleTable> customScheduleList = DbQueries.getAllCustomSchedules();
        if (customScheduleList != null) {
            customList.clear();
            for (CustomScheduleTable item : customScheduleList) {
                customList.add(item.scheduleName);
            }
        }

        // This add order fixes the tab-to-list mapping used in onStageSelected, and it puts the
        // custom list last.
        gradeCourseLists.add(primaryList);
        gradeCourseLists.add(middleList);
        gradeCourseLists.add(highList);
        gradeCourseLists.add(universityList);
        gradeCourseLists.add(customList);

        currentCourseNames.clear();
        // The first stage is shown at start, to match the first tab.
        currentCourseNames.addAll(gradeCourseLists.get(0));

        // Two spans with horizontal orientation lay the names out in two rows that scroll
        // sideways, filling column by column.
        LinearLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        courseRecyclerView.setLayoutManager(layoutManager);
        scheduleAdapter = new CourseAdapter();
        courseRecyclerView.setAdapter(scheduleAdapter);
        // Later updates refill currentCourseNames in place and call notifyDataSetChanged without
        // calling setItems again.
        scheduleAdapter.setItems(currentCourseNames);

        setupNavigator();
    }

    private void setupNavigator() {
        stageNames = getResources().getStringArray(R.array.stage);
        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Guards against a null stageNames, so the navigator shows no tabs instead of
                // throwing.
                return stageNames == null ? 0 : stageNames.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_WRAP_CONTENT makes the underline only as wide as the title text, not the
                // whole tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BoldTransitionPagerTitleView titleView = new BoldTransitionPagerTitleView(context);
                titleView.setNormalColor(Color.GRAY);
                titleView.setSelectedColor(Color.BLACK);
                titleView.setText(stageNames[index]);
                titleView.setOnClickListener(v -> onStageSelected(index, v));
                return titleView;
            }

            private void onStageSelected(int index, View view) {
                // No pager drives this indicator, so the selection and a zero scroll offset are
                // pushed by hand to move the underline onto the tapped tab.
                magicIndicator.onPageSelected(index);
                magicIndicator.onPageScrolled(index, 0f, 0);
                // The course management row is only shown on the last (custom) stage
                courseManageLayout.setVisibility(index < stageNames.length - 1 ? View.GONE : View.VISIBLE);
                currentCourseNames.clear();
                // For example, index 4 copies the custom list, and the line above makes the manage
                // row visible because 4 equals stageNames.length - 1 for five stages.
                currentCourseNames.addAll(gradeCourseLists.get(index));
                scheduleAdapter.setPendingPosition(index);
                scheduleAdapter.notifyDataSetChanged();
            }
        });
        magicIndicator.setNavigator(navigator);
    }

    private void showTableStyle(int style) {
        lineColor = ContextCompat.getColor(this, R.color.black);
        // Any value outside 1 to 6, including the default 0, adds nothing, and contentLayout keeps
        // only what the layout file gives it.
        switch (style) {
            case 1:
                addStyle1Table();
                break;
            case 2:
                addStyle2Table();
                break;
            case 3:
                addStyle3Table();
                break;
            case 4:
                addStyle4Table();
                break;
            case 5:
                addStyle5Table();
                break;
            case 6:
                addStyle6Table();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Only cells that registered this activity as their click listener reach here; header and
        // label cells have none.
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            String currentText = textView.getText().toString().trim();
            // The tapped cell toggles against selectedText: if selectedText is "Math", an empty
            // cell or one reading "Art" becomes "Math", and a cell reading "Math" becomes empty.
            // The compare uses the trimmed text.
            textView.setText(TextUtils.isEmpty(currentText) || !currentText.equals(selectedText) ? selectedText : "");
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onPrintClick(View view) {
        // A fixed file name in the app's pictures folder, so each print overwrites the last image.
        File imageFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "schedule_table_print_preview.png");
        String imagePath = imageFile.getAbsolutePath();
        // Only contentLayout is captured, so the grid prints without the toolbar or the course
        // picker.
        Bitmap bitmap = BitmapUtils.captureView(contentLayout);
        boolean saved = BitmapUtils.saveBitmap(bitmap, imagePath);
        // The preview opens only if the save succeeded; on failure the tap does nothing visible.
        if (saved) {
            Intent intent = new Intent(this, PreviewPageActivity.class);
            intent.putExtra("print_preview_title", getString(R.string.pt_template_print_preview_title));
            intent.putExtra("print_preview_pic_path", imagePath);
            startActivity(intent);
        }
    }

    private void onCourseSelected(View view, int position, String courseName) {
        // The adapter redraws fully to move the highlight, and selectedText then feeds later cell
        // taps in onClick.
        scheduleAdapter.setHighlightPosition(position);
        scheduleAdapter.notifyDataSetChanged();
        selectedText = courseName;
    }

    private void onManageCourseClick(View view) {
        // Request code 1000 is the one onActivityResult checks; any result code triggers a reload.
        startActivityForResult(new Intent(this, CustomScheduleManageActivity.class), 1000);
    }

    private void onAddCourseClick(View view) {
        showInputDialog();
    }

    private void onScheduleNameConfirm(EditText etInput, View view) {
        // Empty input shows a toast and returns with the dialog still open, so nothing is saved.
        if (isEditTextEmpty(etInput)) {
            getProgressHelper().showLongToast(getString(R.string.schedule_table_set_content_null_hint));
            return;
        }

        CustomScheduleTable customScheduleTable = new CustomScheduleTable();
        customScheduleTable.scheduleName = getTextWithoutUnit(etInput);
        DbQueries.saveObject(customScheduleTable);
        // The same name goes into both the stored custom list and the shown copy, because they are
        // separate lists.
        gradeCourseLists.get(gradeCourseLists.size() - 1).add(customScheduleTable.scheduleName);
        currentCourseNames.add(customScheduleTable.scheduleName);
        scheduleAdapter.notifyDataSetChanged();
        // inputDialog holds the dialog that showInputDialog created last, so this closes the one
        // that called it.
        inputDialog.dismiss();
    }

    @Override
    @SuppressLint("CheckResult")
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            // The whole custom list is reread from the database, since the manage screen may have
            // added, renamed or removed entries.
            List<CustomScheduleTable> list = DbQueries.getAllCustomSchedules();
            if (list != null) {
                List<String> customCourses = gradeCourseLists.get(gradeCourseLists.size() - 1);
                // The shown list is replaced by the custom names whatever tab is active; the
                // manage row that leads here is made visible only on the custom tab.
                currentCourseNames.clear();
                customCourses.clear();
                for (CustomScheduleTable item : list) {
                    currentCourseNames.add(item.scheduleName);
                    customCourses.add(item.scheduleName);
                }
                scheduleAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putInt("mScheduleTableStyle", scheduleTableStyle);
        // Same key that ensureActivityReference reads when isFreshStart is false.
        super.onSaveInstanceState(outState);
    }

    /**
     * Eight rows: a full-width title row, a row of seven weekday names, then six rows of seven
     * tappable cells. Every cell has weight 1 and width 0, so the seven columns share the row
     * width equally. The weeks array needs at least seven entries.
     */
    private void addStyle5Table() {
        String[] weeks = getResources().getStringArray(R.array.weeks_all);
        contentLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.table_line_black));

        for (int i = 0; i < 8; i++) {
            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            // Each row is followed by a 2-pixel full-width view that draws the horizontal line,
            // and each cell by a 2-pixel full-height view that draws the vertical line.
            contentLayout.addView(row, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            if (i == 0) {
                TextView header = new TextView(this);
                header.setTextSize(getResources().getDimension(R.dimen.sp_5));
                header.setTextColor(lineColor);
                header.setText(R.string.pt_template_scheduletable_month_class_title);
                header.setGravity(Gravity.CENTER);
                row.addView(header, -1, 110);
            } else {
                for (int j = 0; j < 7; j++) {
                    TextView cell = new TextView(this);
                    cell.setLayoutParams(new LinearLayout.LayoutParams(0, 110, 1.0f));
                    cell.setTextSize(getResources().getDimension(R.dimen.sp_5));
                    cell.setTextColor(lineColor);
                    cell.setGravity(Gravity.CENTER);
                    row.addView(cell);
                    if (i == 1) {
                        cell.setText(weeks[j]);
                    } else {
                        cell.setOnClickListener(this);
                    }
                    TextView divider = new TextView(this);
                    divider.setBackgroundColor(lineColor);
                    row.addView(divider, 2, -1);
                }
            }
            TextView hDivider = new TextView(this);
            hDivider.setBackgroundColor(lineColor);
            contentLayout.addView(hDivider, -1, 2);
        }
    }

    /**
     * Eleven rows: a title at row 0, a morning label at row 1 and an afternoon label at row 7.
     * Rows 2 to 6 give five morning periods and rows 8 to 10 give three afternoon periods, each
     * with six tappable cells.
     */
    private void addStyle4Table() {
        contentLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.table_line_black));

        for (int i = 0; i < 11; i++) {
            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            contentLayout.addView(row, -1, -2);

            if (i == 0) {
                TextView header = new TextView(this);
                header.setTextSize(getResources().getDimension(R.dimen.sp_5));
                header.setTextColor(lineColor);
                header.setText(R.string.pt_template_scheduletable_style4_classes);
                header.setGravity(Gravity.CENTER);
                row.addView(header, ViewGroup.LayoutParams.MATCH_PARENT, 70);
            } else if (i == 1) {
                TextView amLabel = new TextView(this);
                amLabel.setTextSize(getResources().getDimension(R.dimen.sp_5));
                amLabel.setTextColor(lineColor);
                amLabel.setText(R.string.pt_template_scheduletable_style4_am);
                amLabel.setGravity(Gravity.CENTER);
                row.addView(amLabel, ViewGroup.LayoutParams.MATCH_PARENT, 70);
            } else if (i == 7) {
                TextView pmLabel = new TextView(this);
                pmLabel.setTextSize(getResources().getDimension(R.dimen.sp_5));
                pmLabel.setTextColor(lineColor);
                pmLabel.setText(R.string.pt_template_scheduletable_style4_pm);
                pmLabel.setGravity(Gravity.CENTER);
                row.addView(pmLabel, ViewGroup.LayoutParams.MATCH_PARENT, 70);
            } else {
                for (int j = 0; j < 6; j++) {
                    TextView cell = new TextView(this);
                    cell.setLayoutParams(new LinearLayout.LayoutParams(0, 85, 1.0f));
                    cell.setTextSize(getResources().getDimension(R.dimen.sp_5));
                    cell.setTextColor(lineColor);
                    cell.setGravity(Gravity.CENTER);
                    row.addView(cell);
                    cell.setOnClickListener(this);

                    TextView divider = new TextView(this);
                    divider.setBackgroundColor(lineColor);
                    row.addView(divider, 2, -1);
                }
            }
            TextView hDivider = new TextView(this);
            hDivider.setBackgroundColor(lineColor);
            contentLayout.addView(hDivider, -1, 2);
        }
    }

    /**
     * A 9 by 6 grid whose top-left cell is a slash-split view. Row 0 shows weeks[1] to weeks[5]
     * and column 0 shows classes[1] to classes[8], so index 0 of both arrays is never read and the
     * arrays need at least 6 and 9 entries. The other 8 by 5 cells are tappable.
     */
    private void addStyle1Table() {
        String[] weeks = getResources().getStringArray(R.array.weeks_scheduletablestyle1_all);
        String[] classes = getResources().getStringArray(R.array.classes_scheduletablestyle1_all);
        contentLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.table_line_black));

        for (int i = 0; i < 9; i++) {
            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            contentLayout.addView(row, -1, -2);

            for (int j = 0; j < 6; j++) {
                if (i == 0 && j == 0) {
                    View splitter = new SlashLineTextView(this);
                    // Height -1 makes the slash cell as tall as the row, which the 85-pixel cells
                    // beside it decide.
                    splitter.setLayoutParams(new LinearLayout.LayoutParams(0, -1, 1.0f));
                    row.addView(splitter);
                } else {
                    TextView cell = new TextView(this);
                    cell.setLayoutParams(new LinearLayout.LayoutParams(0, 85, 1.0f));
                    cell.setTextSize(getResources().getDimension(R.dimen.sp_5));
                    cell.setTextColor(lineColor);
                    cell.setGravity(Gravity.CENTER);
                    row.addView(cell);

                    if (i == 0) {
                        cell.setText(weeks[j]);
                    } else if (j == 0) {
                        cell.setText(classes[i]);
                    } else {
                        cell.setOnClickListener(this);
                    }
                }
                TextView divider = new TextView(this);
                divider.setBackgroundColor(lineColor);
                row.addView(divider, 2, -1);
            }
            TextView hDivider = new TextView(this);
            hDivider.setBackgroundColor(lineColor);
            contentLayout.addView(hDivider, -1, 2);
        }
    }

    /**
     * A header image above a bordered inner table of 10 rows by 6 tappable cells; the dividers go
     * into the inner table so the border frames only the grid.
     */
    private void addStyle6Table() {
        ImageView topImage = new ImageView(this);
        topImage.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.pic_subject_table_style_06_head));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        contentLayout.addView(topImage, params);

        LinearLayout tableLayout = new LinearLayout(this);
        tableLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.table_line_black));
        tableLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.addView(tableLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        for (int i = 0; i < 10; i++) {
            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            tableLayout.addView(row, -1, -2);

            for (int j = 0; j < 6; j++) {
                TextView cell = new TextView(this);
                cell.setLayoutParams(new LinearLayout.LayoutParams(0, 85, 1.0f));
                cell.setTextSize(getResources().getDimension(R.dimen.sp_5));
                cell.setTextColor(lineColor);
                cell.setGravity(Gravity.CENTER);
                row.addView(cell);
                cell.setOnClickListener(this);

                TextView divider = new TextView(this);
                divider.setBackgroundColor(lineColor);
                row.addView(divider, 2, -1);
            }
            TextView hDivider = new TextView(this);
            hDivider.setBackgroundColor(lineColor);
            tableLayout.addView(hDivider, -1, 2);
        }
    }

    /**
     * An 11 by 7 grid: row 0 is an 85-pixel header with all seven weeks entries, column 0 of rows
     * 1 to 10 holds classes[i] at 70 percent text size and 90 pixels high, and the rest are
     * 120-pixel tappable cells.
     */
    private void addStyle3Table() {
        String[] weeks = getResources().getStringArray(R.array.weeks_scheduletablestyle3_all);
        String[] classes = getResources().getStringArray(R.array.classes_scheduletablestyle3_all);
        contentLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.table_line_black));

        for (int i = 0; i < 11; i++) {
            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            contentLayout.addView(row, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            for (int j = 0; j < 7; j++) {
                TextView cell = new TextView(this);
                // 120 pixels is the default, and the branches below lower it; in rows 1 to 10 the
                // rows wrap their content, so the 120-pixel cells set the row height.
                cell.setLayoutParams(new LinearLayout.LayoutParams(0, 120, 1.0f));
                float textSize = getResources().getDimension(R.dimen.sp_5);
                cell.setTextSize(textSize);
                cell.setTextColor(lineColor);
                cell.setGravity(Gravity.CENTER);
                row.addView(cell);

                if (i == 0) {
                    if (j == 0) {
                        cell.setLayoutParams(new LinearLayout.LayoutParams(0, 85, 1.0f));
                    } else {
                        // Changing height on the existing params keeps the width 0 and weight 1
                        // set above, giving the same result as the new params used for column 0.
                        cell.getLayoutParams().height = 85;
                    }
                    cell.setText(weeks[j]);
                } else if (j == 0) {
                    cell.setTextSize(textSize * 0.7f);
                    cell.setLayoutParams(new LinearLayout.LayoutParams(0, 90, 1.0f));
                    cell.setText(classes[i]);
                } else {
                    cell.setOnClickListener(this);
                }

                TextView divider = new TextView(this);
                divider.setBackgroundColor(lineColor);
                row.addView(divider, 2, -1);
            }
            TextView hDivider = new TextView(this);
            hDivider.setBackgroundColor(lineColor);
            contentLayout.addView(hDivider, -1, 2);
        }
    }

    /**
     * A 10 by 7 grid of tappable cells in an inner table with 20-pixel margins; the outer layout
     * gets the same border drawable, so the grid sits inside a second frame.
     */
    private void addStyle2Table() {
        LinearLayout tableLayout = new LinearLayout(this);
        tableLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.table_line_black));
        tableLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        params.setMargins(20, 20, 20, 20);
        contentLayout.addView(tableLayout, params);
        contentLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.table_line_black));

        for (int i = 0; i < 10; i++) {
            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            tableLayout.addView(row, -1, -2);

            for (int j = 0; j < 7; j++) {
                TextView cell = new TextView(this);
                cell.setLayoutParams(new LinearLayout.LayoutParams(0, 85, 1.0f));
                cell.setTextSize(getResources().getDimension(R.dimen.sp_5));
                cell.setTextColor(lineColor);
                cell.setGravity(Gravity.CENTER);
                row.addView(cell);
                cell.setOnClickListener(this);

                TextView divider = new TextView(this);
                divider.setBackgroundColor(lineColor);
                row.addView(divider, 2, -1);
            }
            TextView hDivider = new TextView(this);
            hDivider.setBackgroundColor(lineColor);
            tableLayout.addView(hDivider, -1, 2);
        }
    }

    private void showInputDialog() {
        // A new dialog is made on each tap and kept in inputDialog, so that onScheduleNameConfirm
        // can dismiss it.
        inputDialog = new FullHeightBottomSheetDialog(this, R.style.BottomInputDialogStyle);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_schedule_input, null);
        EditText etInput = dialogView.findViewById(R.id.et_input_content);
        TextView tvConfirm = dialogView.findViewById(R.id.tv_confirm);
        TextView tvCount = dialogView.findViewById(R.id.tv_number);
        tvConfirm.setText(R.string.pt_temp_schedule_table_input);
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher only counts and warns and does not cut the text: typing the ninth
                // character shows "9/9" and the warning, and a length above 9 shows the count with
                // no warning.
                int length = s.length();
                tvCount.setText(String.format("%s/9", length));
                if (length == 9) {
                    getProgressHelper().showToastDialog(getString(R.string.pt_template_text_max_hint), ToastDialog.Type.WARN);
                }
            }
        });
        tvConfirm.setOnClickListener(v -> onScheduleNameConfirm(etInput, v));
        inputDialog.setContentView(dialogView);
        inputDialog.show();
    }
}
