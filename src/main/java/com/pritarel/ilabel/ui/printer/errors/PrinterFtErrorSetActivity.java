/*
 * Manages the grid of wrong-answer subject categories: it loads every SubjectTable row on a
 * background thread, shows them three per row, and opens a popup to add or edit a category's name
 * and icon. Saving writes the entity through DbQueries, patches the in-memory subEntities list,
 * moves matching ErrorTable rows to a new name on a background thread when a category is renamed,
 * and posts a String[] event on EventBus. String[] events received on the main thread adjust the
 * per-category error counts. clickPosition is set by each item or edit click and is read by both
 * saving and the add-error event, so a click must come before either.
 */
package com.pritarel.ilabel.ui.printer.errors;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.hjq.bar.TitleBar;
import com.pritarel.ilabel.R;
import com.pritarel.ilabel.bean.ErrorTable;
import com.pritarel.ilabel.bean.SubjectTable;
import com.pritarel.ilabel.commons.base.BaseActivity;
import com.pritarel.ilabel.commons.base.DialogHelper;
import com.pritarel.ilabel.dao.DbQueries;
import com.pritarel.ilabel.ui.printer.adapter.IconPagerAdapter;
import com.pritarel.ilabel.ui.printer.adapter.SubjectAdapter;
import com.pritarel.ilabel.util.ImageUtils;
import com.pritarel.ilabel.util.ThreadUtils;
import com.pritarel.ilabel.widget.CustomGridLayoutManager;
import com.pritarel.ilabel.widget.ViewPagerFixed;

import app.ui.binding.PrinterFtErrorSetBinding;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//填写和修改错题分类
public class PrinterFtErrorSetActivity extends BaseActivity<PrinterFtErrorSetBinding> implements SubjectAdapter.OnSubjectActionListener,
        ViewPager.OnPageChangeListener {
    TextView titleView;
    TextView rightTitleView;
    RecyclerView uiRecyclerReview;
    private SubjectAdapter subAdapter;
    //所有错题分类
    private List<SubjectTable> subEntities;
    /**
     * Index of the last clicked grid cell. On the add cell it equals subEntities.size().
     * saveSubject writes an edited entry back at this index, and the add-error event increments
     * the count stored here.
     */
    private int clickPosition = 0;

    /**
     * The popup fields below are reassigned on every showSubjectPopup call, so saveSubject and
     * onPageSelected always work on the most recently opened popup.
     */
    private EditText subNameEdit;
    private ViewPagerFixed uiPicViewPager;
    /**
     * Parallel lists of 18 icons: index i in iconResIds and in redIconResIds is the plain and the
     * red variant of the same subject. saveSubject resolves the adapter's selected index against
     * iconResIds.
     */
    private List<Integer> iconResIds;
    private List<Integer> redIconResIds;

    private RadioGroup uiPicRadioBt;
    private IconPagerAdapter adapter;
    /**
     * Stays null until the first popup is shown, which is why both dismiss paths check it.
     */
    private PopupWindow popupWindow = null;

    @Override
    public void initViews() {
        // initData reads uiRecyclerReview, so this assignment has to run before it.
        uiRecyclerReview = binding.printerFErrorSetReview;
    }

    @Override
    public void initData() {
        titleView = getTitleBar().getTitleView();
        rightTitleView = getTitleBar().getRightView();
        //设置RecyclerView布局管理器，以展示错题分类
        uiRecyclerReview.setLayoutManager(new CustomGridLayoutManager(activity, 3));
        //错题分类列表
        subEntities = new ArrayList<>();
        // subEntities starts empty and is filled later by loadSubjects. Each change made to it is
        // followed by notifyDataSetChanged to redraw the grid.
        subAdapter = new SubjectAdapter(subEntities);
        subAdapter.setListener(this);
        uiRecyclerReview.setAdapter(subAdapter);
        //由Dao查询并展示错题分类
        ThreadUtils.execute(this::loadSubjects);
    }

    /**
     * Runs on a background thread. The list update and adapter refresh are posted to the UI thread. A null or
     * empty result leaves the list empty and skips the refresh.
     */
    private void loadSubjects() {
        List<SubjectTable> subjects = DbQueries.getAllSubjects();
        if (subjects != null && !subjects.isEmpty()) {
            runOnUiThread(() -> {
                subEntities.addAll(subjects);
                refreshSubjectList();
            });
        }
    }

    private void refreshSubjectList() {
        subAdapter.notifyDataSetChanged();
    }

    //展示添加/编辑错题分类对话框
    public void showSubjectPopup(SubjectTable entity) {
        //绑定对话框控件
        View contentView = LayoutInflater.from(activityContext).inflate(R.layout.pop_printer_ft_error_set, null);
        // The views are looked up again for every popup because a new layout is inflated on each
        // call.
        subNameEdit = contentView.findViewById(R.id.pop_printer_ft_error_set_sub_name);
        uiPicViewPager = contentView.findViewById(R.id.pop_printer_ft_error_sub_pics_vp);
        uiPicRadioBt = contentView.findViewById(R.id.pop_printer_ft_error_sub_pics_rg);
        //返回键
        View backView = contentView.findViewById(R.id.pop_printer_ft_error_set_back);
        // The back button only dismisses the popup. The window alpha is restored by the dismiss
        // listener, not here.
        backView.setOnClickListener(this::dismissPopup);
        //图标选择
        uiPicViewPager.addOnPageChangeListener(this);
        // Both lists are rebuilt for each popup. Their shared order is what the page lookup and
        // the save step rely on.
        iconResIds = new ArrayList<>();
        redIconResIds = new ArrayList<>();
        //编辑状态确认
        Button saveButton = contentView.findViewById(R.id.pop_printer_ft_error_sub_pics_update_bt);
        //1.iconResIds、redIconResIds都为错题库定义的科目类别图标
        // Define your image resources for both states
        iconResIds.add(R.mipmap.study_icon_biology);
        iconResIds.add(R.mipmap.study_icon_book);
        iconResIds.add(R.mipmap.study_icon_chemistry);
        iconResIds.add(R.mipmap.study_icon_chinese);
        iconResIds.add(R.mipmap.study_icon_english);
        iconResIds.add(R.mipmap.study_icon_geography);
        iconResIds.add(R.mipmap.study_icon_history);
        iconResIds.add(R.mipmap.study_icon_math);
        iconResIds.add(R.mipmap.study_icon_ocred);
        iconResIds.add(R.mipmap.study_icon_physics);
        iconResIds.add(R.mipmap.study_icon_politics);
        iconResIds.add(R.mipmap.study_icon_ungrouped);
        iconResIds.add(R.mipmap.study_icon_art);
        iconResIds.add(R.mipmap.study_icon_computer);
        iconResIds.add(R.mipmap.study_icon_sports);
        iconResIds.add(R.mipmap.study_icon_music);
        iconResIds.add(R.mipmap.study_icon_jp);
        iconResIds.add(R.mipmap.study_icon_korea);

        redIconResIds.add(R.mipmap.study_icon_biology_red);
        redIconResIds.add(R.mipmap.study_icon_book_red);
        redIconResIds.add(R.mipmap.study_icon_chemistry_red);
        redIconResIds.add(R.mipmap.study_icon_chinese_red);
        redIconResIds.add(R.mipmap.study_icon_english_red);
        redIconResIds.add(R.mipmap.study_icon_geography_red);
        redIconResIds.add(R.mipmap.study_icon_history_red);
        redIconResIds.add(R.mipmap.study_icon_math_red);
        redIconResIds.add(R.mipmap.study_icon_ocred_red);
        redIconResIds.add(R.mipmap.study_icon_physics_red);
        redIconResIds.add(R.mipmap.study_icon_politics_red);
        redIconResIds.add(R.mipmap.study_icon_ungrouped_red);
        redIconResIds.add(R.mipmap.study_icon_art_red);
        redIconResIds.add(R.mipmap.study_icon_computer_red);
        redIconResIds.add(R.mipmap.study_icon_sports_red);
        redIconResIds.add(R.mipmap.study_icon_music_red);
        redIconResIds.add(R.mipmap.study_icon_jp_red);
        redIconResIds.add(R.mipmap.study_icon_korea_red);

        //为对话框创建PopupWindow对象
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设定页面内容与对话框的结合
        popupWindow.setContentView(contentView);
        //更新、添加
        saveButton.setOnClickListener(v -> saveSubject(entity, v));
        //2.如果要编辑的错题分类名不为空，对弹出窗口进行“编辑错题分类”的设定
        if (!TextUtils.isEmpty(entity.getErrorSubjectName())) {
            // Add and edit are told apart only by whether the entity already has a name. The add
            // cell passes a fresh SubjectTable, which takes the add branch when its name is empty.
            subNameEdit.setText(entity.getErrorSubjectName()); //初始展示原分类名
            // The adapter receives the stored icon string so it can start with that icon selected.
            adapter = new IconPagerAdapter(activityContext, iconResIds, redIconResIds, entity.getErrorSubjectPicResStr()); //初始选中原分类图标
            uiPicViewPager.setAdapter(adapter);
            for (int i = 0; i < iconResIds.size(); i++) {
                //查找原分类图标所在的页，每页6个图标
                if (getResources().getResourceName(iconResIds.get(i)).contains(entity.getErrorSubjectPicResStr())) {
                    // Pages hold six icons each. The first icon whose resource name contains the
                    // stored string picks the page. For example, study_icon_math is index 7, so 7
                    // / 6 gives page 1. If nothing matches, the pager stays on page 0.
                    uiPicViewPager.setCurrentItem(i / 6);
                    break;
                }
            }
            //错题名为空，只用进行“添加错题分类”的设定
        } else {
            //相应的，“编辑错题分类”按钮相应改为“添加错题分类”
            ((Button) contentView.findViewById(R.id.pop_printer_ft_error_sub_pics_update_bt)).setText(getString(R.string.pt_ft_error_add_bt));
            //为弹窗选中的图片（初始未选择）设定图标
            adapter = new IconPagerAdapter(activityContext, iconResIds, redIconResIds, null);
            // No stored icon is passed in this branch, so the popup starts with nothing selected.
            uiPicViewPager.setAdapter(adapter);
        }
        //背景变暗
        setWindowAlpha(activity, 0.6f);
        //能监听到关闭事件。
        popupWindow.setOnDismissListener(this::onPopupDismissed);
        //设置PopupWindow可触摸的
        popupWindow.setTouchable(true);
        //设置PopupWindow的背景
        Drawable pw_background = new ColorDrawable(Color.TRANSPARENT);
        // Outside touches dismiss the popup. Every dismissal, including this one, runs
        // onPopupDismissed, which undoes the 0.6 dimming.
        popupWindow.setBackgroundDrawable(pw_background);
        //设置PopupWindow外部可点击
        popupWindow.setOutsideTouchable(true);
        //设置PopupWindow显示在中间
        popupWindow.showAtLocation(titleView, Gravity.CENTER, 0, 0);
    }

    //保存错题分类：已存在则更新，不存在则新增
    private void saveSubject(SubjectTable entity, View v) {
        //1.不允许错题分类名字为空
        String subName = subNameEdit.getText().toString().trim();
        // A blank or whitespace-only name shows a message and returns while the popup stays open.
        if (TextUtils.isEmpty(subName)) {
            //弹出提醒：“错题分类名字不能为空”
            showMessage(activity, getString(R.string.printer_ft_error_set_subname_null_hint));
            return;
        }
        //2.获取当前选中图标的资源名
        String resourceName = getResources().getResourceName(iconResIds.get(adapter.getSelectedIndex()));
        //3.判断错题分类名重复、图片为空否，之后将图片转换为byte流，类型为byte[]
        for (int i = 0; i <= subEntities.size(); i++) {
            // The loop runs one step past the end. Indices below size look for another entry with
            // the same name, compared by reference so the entity being edited does not match
            // itself. i == size is reached only when no duplicate exists. Example: list [Math,
            // English], editing Math and typing English: i=0 is skipped as the same object, i=1
            // matches, a dialog is shown and the loop stops without saving. The popup is still
            // dismissed below.
            if (i < subEntities.size() && subEntities.get(i) != entity && subName.equals(subEntities.get(i).getErrorSubjectName())) {
                DialogHelper.showOkDialog(activity, getString(R.string.pt_ft_error_name_repeat));
                break;
            } else if (i == subEntities.size()) {
                // The icon bytes are re-encoded only when no icon is stored yet or the selected
                // one differs. getResourceName returns package:type/entry, and the substring keeps
                // everything from the slash on. So "…:mipmap/study_icon_math" is stored as
                // "/study_icon_math", the form showSubjectPopup later matches with contains.
                if (TextUtils.isEmpty(entity.getErrorSubjectPicResStr()) || !resourceName.contains(entity.getErrorSubjectPicResStr())) {
                    //3.1只想获得需要的图片id的后缀
                    entity.setErrorSubjectPicResStr(resourceName.substring(resourceName.lastIndexOf("/"), resourceName.length()));
                    entity.setErrorSubjectPicData(ImageUtils.bitmapToPngBytes(BitmapFactory.decodeResource(getResources(),
                            iconResIds.get(adapter.getSelectedIndex()))));
                }
                //4.1添加错题分类名
                String errorSubjectName = entity.getErrorSubjectName();
                // The previous name is read before it is overwritten. A non-empty previous name
                // marks this save as a rename.
                entity.setErrorSubjectName(subName);
                //由dao更新至数据库
                DbQueries.saveObject(entity);

                // A new entity is appended. An edited one is written back at clickPosition, which
                // onEditClick set to the entity's own index.
                if (!subEntities.contains(entity)) {
                    //向正展示的错题分类列表中添加新建的错题分类
                    subEntities.add(entity);
                } else {
                    subEntities.set(clickPosition, entity);
                }
                //原分类名不为空时通知改名，否则通知新增
                if (!TextUtils.isEmpty(errorSubjectName)) {
                    // Every ErrorTable filed under the old name is moved to the new name on a
                    // background thread. The event below is posted without waiting for that loop,
                    // and it carries the action key, the old name and the new name.
                    ThreadUtils.execute(() -> {
                        //更新到该科目的每一道错题中
                        List<ErrorTable> errorTables = DbQueries.getErrorsBySubjectName(errorSubjectName);
                        if (errorTables != null && !errorTables.isEmpty()) {
                            for (ErrorTable errorTable : errorTables) {
                                errorTable.setErrorSubjectName(subName);
                                DbQueries.saveObject(errorTable);
                            }
                        }
                    });
                    EventBus.getDefault().post(new String[]{"ERROR_SUBJECTS_CHANGE", errorSubjectName, subName});
                } else {
                    // A newly added category posts only the action key.
                    EventBus.getDefault().post(new String[]{"ERROR_SUBJECTS_ADD"});
                }
                //刷新列表
                subAdapter.notifyDataSetChanged();
                // Ends the loop once the save is done.
                break;
            }
        }
        //设置对话框状态为隐藏（消失）
        if (popupWindow != null) {
            // Runs after every outcome except the blank-name return, including the duplicate case.
            popupWindow.dismiss();
        }
    }

    private void dismissPopup(View view) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Fires for every dismissal path (back button, save, outside touch) and restores the alpha
     * that showSubjectPopup lowered.
     */
    private void onPopupDismissed() {
        //此方法为popupWindow关闭的回调
        setWindowAlpha(activity, 1.0f);
    }

    //切换编辑和关闭状态
    @Override
    public void onRightClick(TitleBar titleBar) {
        // The label is chosen from the mode before it is toggled. Leaving edit mode shows the edit
        // label, and entering it shows cancel.
        if (subAdapter.isEditMode()) {
            rightTitleView.setText(getString(R.string.title_right_printer_error_set)); //编辑
        } else {
            rightTitleView.setText(getString(R.string.string_cancel));//取消
        }
        subAdapter.setEditMode(!subAdapter.isEditMode());
        subAdapter.notifyDataSetChanged();
    }

    /**
     * This and onPageScrolled are empty but required by ViewPager.OnPageChangeListener.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float v, int i1) {
    }

    /**
     * Expects one RadioButton per page at the same child index in uiPicRadioBt. It checks the dot
     * for the shown page and tells the adapter which page is visible.
     */
    @Override
    public void onPageSelected(int position) {
        //同步圆点指示器
        ((RadioButton) uiPicRadioBt.getChildAt(position)).setChecked(true);
        //“选择图片”中选中的Icon图片对应的位置
        adapter.setPageIndex(position);
    }

    //跳转到activity printer_ft_error，展示错题
    @Override
    public void onItemClick(int position) {
        //添加一个错题分类
        clickPosition = position;
        // A position equal to subEntities.size() is the cell past the last category and opens the
        // add popup. Any other position opens that category's error list, passing its name as the
        // error_name extra.
        if (position == subEntities.size()) {
            showSubjectPopup(new SubjectTable());
        } else {
            //打开该分类的错题列表
            Intent intent = new Intent(this, PrinterFtErrorActivity.class);
            intent.putExtra("error_name", subEntities.get(position).getErrorSubjectName());
            startActivity(intent);
        }
    }

    //点击编辑弹出对话框，用来更改错题本分类信息
    @Override
    public void onEditClick(int position) {
        //更改特定的一个错题本信息
        //showSubjectPopup相应的样式在pop_printer_ft_error_set
        clickPosition = position;
        // The list's own object is passed in. The duplicate check in saveSubject therefore skips
        // it by reference, and edits apply to the entry the grid shows.
        showSubjectPopup(subEntities.get(position));
    }

    //根据错题的增删改更新各分类的错题数量
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String[] strings) {
        // strings[0] is the action key. A null key is ignored.
        if (strings[0] == null) {
            return;
        }
        switch (strings[0]) {
            // Adds one to the category at clickPosition, the one last clicked before the error was
            // added.
            case "com.pritarel.ilabel.activity.Printer.errors.PrinterFtErrorEditActivity.DO_ADD_ERROR_ENTITY":
                //正在展示的错题分类数量+1
                subEntities.get(clickPosition).setErrorSubjectNum(subEntities.get(clickPosition).getErrorSubjectNum() + 1);
                if (subAdapter == null){
                    break;
                }
                subAdapter.notifyDataSetChanged();
                break;
            case "com.pritarel.ilabel.activity.Printer.errors.PrinterFtErrorUpdateActivity.CHANGE_ERROR_SUBJECT_NAME":
                //newSubjectName是对话框传回的要移入的错题分类名
                String newSubjectName = strings[2];
                // For this event the new name sits at index 2 and the old name at index 3, so the
                // array needs at least four elements.
                String oldSubjectName = strings[3];
                //指定的错题名都不匹配时为false
                subAdapter.notifyDataSetChanged();
                boolean isTransfer = false;
                boolean isChange = false;
                // A single pass increments the destination and decrements the source, stopping
                // once both are found. If both names refer to the same entry, it gets +1 and then
                // −1 in the same step, and the loop ends there with the count unchanged.
                for (int i = 0; i < subEntities.size(); i++) {
                    if (newSubjectName.equals(subEntities.get(i).getErrorSubjectName())) {
                        subEntities.get(i).setErrorSubjectNum(subEntities.get(i).getErrorSubjectNum() + 1);
                        isTransfer = true;
                    }
                    if (oldSubjectName.equals(subEntities.get(i).getErrorSubjectName())) {
                        subEntities.get(i).setErrorSubjectNum(subEntities.get(i).getErrorSubjectNum() - 1);
                        isChange = true;
                    }
                    if (isTransfer && isChange) {
                        break;
                    }
                }
                if (subAdapter == null){
                    break;
                }
                subAdapter.notifyDataSetChanged();
                break;
            case "com.pritarel.ilabel.activity.Printer.errors.PrinterFtErrorUpdateActivity.DELETE_ERROR_SUB":
                //删除一道错题后将原科目的科目数目-1
                ErrorTable delError = DbQueries.getErrorBySubjectTime(Long.parseLong(strings[1]));
                // strings[1] is parsed as a long to look up the deleted error, and Long.parseLong
                // throws NumberFormatException on non-numeric text. The lookup runs on the main
                // thread. A missing error, or one with no subject name, leaves every count as it
                // is.
                if (delError == null || TextUtils.isEmpty(delError.getErrorSubjectName())) {
                    break;
                }
                for (int i = 0; i < subEntities.size(); i++) {
                    // Only the first category with the matching name is decremented before the
                    // loop stops.
                    if (delError.getErrorSubjectName().equals(subEntities.get(i).getErrorSubjectName())) {
                        subEntities.get(i).setErrorSubjectNum(subEntities.get(i).getErrorSubjectNum() - 1);
                        if (subAdapter == null){
                            break;
                        }
                        subAdapter.notifyDataSetChanged();
                        break;
                    }
                }
                break;
        }
    }
}
