/*
 * Lets the user build a to-do list in one of 17 picture styles and send a snapshot of it to a
 * print preview. A single style index, taken from the launching intent or from saved state,
 * selects matching head, foot, left, right, icon and line images from six parallel arrays. The
 * list adapter is created only after the head image has been laid out, so that item artwork can be
 * scaled by the ratio of the head's on-screen width to its bitmap width. Text in the bottom input
 * field either appends a new item or overwrites the item being edited. Swiping a row reveals a
 * delete action, and printing renders the content layout to a PNG whose path is passed to the
 * preview screen.
 */
package com.pritarel.ilabel.ui.printer.templatefactory.todolist.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.binding.TodoListBinding;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.commons.base.BaseActivity;
import com.pritarel.ilabel.ui.printer.templatefactory.print.PreviewPageActivity;
import com.pritarel.ilabel.ui.printer.templatefactory.todolist.adapter.TodoListAdapter;
import com.pritarel.ilabel.util.BitmapUtils;
import com.pritarel.ilabel.util.KeyboardUtils;
import com.pritarel.ilabel.util.ScreenUtils;
import com.pritarel.ilabel.widget.dialog.ToastDialog;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TodoListActivity extends BaseActivity<TodoListBinding> {
    ImageView ivBack;
    ImageView ivPrint;
    LinearLayout llContent;
    ImageView ivListHead;
    SwipeRecyclerView rvTodoList;
    ImageView ivListFoot;
    EditText etInputContent;
    TextView tvInput;
    TextView tvNumber;

    /**
     * Index into every style array, so it must stay within 0 to 16; any other value throws
     * ArrayIndexOutOfBoundsException the first time an image is looked up.
     */
    private int todoListStyle;
    private int todoListItemStyle;

    private final int[] headStyles = {
            R.mipmap.pic_todo_list_head_style_01,
            R.mipmap.pic_todo_list_head_style_02,
            R.mipmap.pic_todo_list_head_style_03,
            R.mipmap.pic_todo_list_head_style_04,
            R.mipmap.pic_todo_list_head_style_05,
            R.mipmap.pic_todo_list_head_style_06,
            R.mipmap.pic_todo_list_head_style_07,
            R.mipmap.pic_todo_list_head_style_08,
            R.mipmap.pic_todo_list_head_style_09,
            R.mipmap.pic_todo_list_head_style_10,
            R.mipmap.pic_todo_list_head_style_11,
            R.mipmap.pic_todo_list_head_style_12,
            R.mipmap.pic_todo_list_head_style_13,
            R.mipmap.pic_todo_list_head_style_14,
            R.mipmap.pic_todo_list_head_style_15,
            R.mipmap.pic_todo_list_head_style_16,
            R.mipmap.pic_todo_list_head_style_17
    };

    private final int[] footStyles = {
            R.mipmap.pic_todo_list_foot_style_01,
            R.mipmap.pic_todo_list_foot_style_02,
            R.mipmap.pic_todo_list_foot_style_03,
            R.mipmap.pic_todo_list_foot_style_04,
            R.mipmap.pic_todo_list_foot_style_05,
            R.mipmap.pic_todo_list_foot_style_06,
            R.mipmap.pic_todo_list_foot_style_07,
            R.mipmap.pic_todo_list_foot_style_08,
            R.mipmap.pic_todo_list_foot_style_09,
            R.mipmap.pic_todo_list_foot_style_10,
            R.mipmap.pic_todo_list_foot_style_11,
            R.mipmap.pic_todo_list_foot_style_12,
            R.mipmap.pic_todo_list_foot_style_13,
            R.mipmap.pic_todo_list_foot_style_14,
            R.mipmap.pic_todo_list_foot_style_15,
            R.mipmap.pic_todo_list_foot_style_16,
            R.mipmap.pic_todo_list_foot_style_17
    };

    /**
     * Entries of 0 mark styles that have no left-side resource; initAdapter passes the value to
     * the adapter as is.
     */
    private final int[] leftStyles = {
            0,
            R.mipmap.pic_todo_list_left_style_02,
            R.mipmap.pic_todo_list_left_style_03,
            0,
            R.mipmap.pic_todo_list_left_style_05,
            R.mipmap.pic_todo_list_left_style_06,
            R.mipmap.pic_todo_list_left_style_07,
            R.mipmap.pic_todo_list_left_style_08,
            R.mipmap.pic_todo_list_left_style_09,
            R.mipmap.pic_todo_list_left_style_10,
            R.mipmap.pic_todo_list_left_style_11,
            0,
            0,
            0,
            0,
            0,
            0
    };

    /**
     * Right-side images follow a different pattern from the left ones. For example, style index 3
     * has a right image but no left image, and index 16 has only a right image.
     */
    private final int[] rightStyles = {
            0,
            R.mipmap.pic_todo_list_right_style_02,
            R.mipmap.pic_todo_list_right_style_03,
            R.mipmap.pic_todo_list_right_style_04,
            R.mipmap.pic_todo_list_right_style_05,
            R.mipmap.pic_todo_list_right_style_06,
            R.mipmap.pic_todo_list_right_style_07,
            R.mipmap.pic_todo_list_right_style_08,
            R.mipmap.pic_todo_list_right_style_09,
            R.mipmap.pic_todo_list_right_style_10,
            R.mipmap.pic_todo_list_right_style_11,
            0,
            0,
            0,
            0,
            0,
            R.mipmap.pic_todo_list_right_style_17
    };

    private final int[] iconStyles = {
            R.mipmap.ic_todo_list_icon_style_01,
            R.mipmap.ic_todo_list_icon_style_02,
            R.mipmap.ic_todo_list_icon_style_03,
            R.mipmap.ic_todo_list_icon_style_04,
            R.mipmap.ic_todo_list_icon_style_05,
            R.mipmap.ic_todo_list_icon_style_06,
            R.mipmap.ic_todo_list_icon_style_07,
            R.mipmap.ic_todo_list_icon_style_08,
            R.mipmap.ic_todo_list_icon_style_09,
            R.mipmap.ic_todo_list_icon_style_10,
            R.mipmap.ic_todo_list_icon_style_11,
            R.mipmap.ic_todo_list_icon_style_12,
            R.mipmap.ic_todo_list_icon_style_13,
            R.mipmap.ic_todo_list_icon_style_14,
            R.mipmap.ic_todo_list_icon_style_15,
            R.mipmap.ic_todo_list_icon_style_16,
            R.mipmap.ic_todo_list_icon_style_17
    };

    private final int[] lineStyles = {
            R.mipmap.pic_todo_list_line_style_01,
            R.mipmap.pic_todo_list_line_style_02,
            R.mipmap.pic_todo_list_line_style_03,
            R.mipmap.pic_todo_list_line_style_04,
            R.mipmap.pic_todo_list_line_style_05,
            R.mipmap.pic_todo_list_line_style_06,
            R.mipmap.pic_todo_list_line_style_07,
            R.mipmap.pic_todo_list_line_style_08,
            R.mipmap.pic_todo_list_line_style_09,
            R.mipmap.pic_todo_list_line_style_10,
            R.mipmap.pic_todo_list_line_style_11,
            R.mipmap.pic_todo_list_line_style_12,
            R.mipmap.pic_todo_list_line_style_13,
            R.mipmap.pic_todo_list_line_style_14,
            R.mipmap.pic_todo_list_line_style_15,
            R.mipmap.pic_todo_list_line_style_16,
            R.mipmap.pic_todo_list_line_style_17
    };

    private TodoListAdapter adapter;

    private boolean editing = false;
    private int editIndex = 0;
    /**
     * onAddClick edits this list directly and then only notifies the adapter, so the display
     * reflects those changes only if the adapter holds this same list from setItems.
     */
    private List<String> todoItems = new ArrayList<>();

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // These keys must match the ones read back in ensureActivityReference on a non-fresh
        // start. The two style indices are all that is stored here.
        outState.putInt("mTodoListStyle", todoListStyle);
        outState.putInt("mTodoListItemStyle", todoListItemStyle);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void bindViews() {
        ivBack = binding.ivTodoListBack;
        ivPrint = binding.ivTodoListPrint;
        llContent = binding.llContent;
        ivListHead = binding.ivListHead;
        rvTodoList = binding.rvTodoList;
        ivListFoot = binding.ivListFoot;

    // include 视图：直接使用 include 的绑定类
            etInputContent = binding.includeTodoListBottom.etInputContent;
            tvInput = binding.includeTodoListBottom.tvInput;
            tvNumber = binding.includeTodoListBottom.tvNumber;
    }

    @Override
    public void onPostInit() {
        ivBack.setOnClickListener(this::onBackClick);
        ivPrint.setOnClickListener(this::onPrintClick);

        // The head view's width is 0 until layout has run, so the scale can only be computed
        // inside this callback.
        ivListHead.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself so that it runs once; otherwise every later layout
                // pass would build a new adapter and reattach it.
                ivListHead.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // 获取图片的原始尺寸（不加载实际位图）
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeResource(getResources(), headStyles[todoListStyle], options);
                // Scale is the displayed head width divided by the bitmap width. For example, a
                // head drawn 1080 px wide from a 720 px bitmap gives 1.5, and that factor is
                // handed to the adapter for the item art.
                float scale = (float) ivListHead.getWidth() / options.outWidth;
                
                initAdapter(todoListItemStyle, scale);
            }
        });

        etInputContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the current length, for example "12/30". The warning fires
                // only when the length equals exactly 30, so it appears again each time an edit
                // brings the text back to 30.
                int length = s.length();
                tvNumber.setText(String.format("%s/30", length));
                if (length == 30) {
                    getProgressHelper().showToastDialog(getString(R.string.pt_template_text_max_hint), ToastDialog.Type.WARN);
                }
            }
        });

        tvInput.setOnClickListener(this::onAddClick);

        ScreenUtils.setTransparentStatusBar(activity.getWindow());
        // The input bar's visibility follows the soft keyboard: it is shown while the keyboard is
        // up and hidden when the keyboard goes away.
        KeyboardUtils.with(activity).setKeyboardListener(new KeyboardUtils.KeyboardListener() {
            @Override
            public void onKeyboardHidden() {
                ScreenUtils.setViewVisible(binding.includeTodoListBottom.llInputContent, false);
            }

            @Override
            public void onKeyboardShown() {
                ScreenUtils.setViewVisible(binding.includeTodoListBottom.llInputContent, true);
            }
        });
    }

    @Override
    public void ensureActivityReference(Bundle savedInstanceState) {
        // On a fresh start, the styles come from the intent extras and default to 0; if there is
        // no intent, both stay at their field default of 0. On recreation, they come from the
        // bundle written in onSaveInstanceState.
        if(isFreshStart){
            Intent intent = getIntent();
            if (intent != null) {
                todoListStyle = intent.getIntExtra("list_todo_style", 0);
                todoListItemStyle = intent.getIntExtra("list_todo_item_style", 0);
            }
        } else {
            todoListStyle = savedInstanceState.getInt("mTodoListStyle");
            todoListItemStyle = savedInstanceState.getInt("mTodoListItemStyle");
        }
        
        // Head and foot images are chosen here by the same index that the layout callback later
        // uses to measure the head bitmap.
        ivListHead.setImageDrawable(ContextCompat.getDrawable(this, headStyles[todoListStyle]));
        ivListFoot.setImageDrawable(ContextCompat.getDrawable(this, footStyles[todoListStyle]));
    }

    @Override
    public void onReady() {
        
    }

    /**
     * The parameter shadows the field of the same name. Only the layout callback calls this
     * method, passing the field and the computed scale.
     */
    private void initAdapter(int todoListItemStyle, float scale) {
        rvTodoList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TodoListAdapter(todoListItemStyle);
        // All four item resources come from the same style index, so each row matches the head and
        // foot artwork.
        adapter.setIconRes(leftStyles[todoListStyle], rightStyles[todoListStyle], 
                iconStyles[todoListStyle], lineStyles[todoListStyle]);
        adapter.setScale(scale);
        adapter.setItems(todoItems);


        rvTodoList.setSwipeMenuCreator(this::createSwipeMenu);
        rvTodoList.setOnItemClickListener(this::onItemClick);
        rvTodoList.setOnItemMenuClickListener(this::onItemMenuClick);
        rvTodoList.setAdapter(adapter);
    }

    private void createSwipeMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
        // Every row gets the same single delete item, placed in the right-hand swipe menu.
        SwipeMenuItem deleteItem = new SwipeMenuItem(this);
        // 各个属性通过该类的方法进行链式设置。
        deleteItem
                .setText(getString(R.string.delete))
                .setBackgroundColor(ContextCompat.getColor(this, R.color.red))
                .setTextColor(ContextCompat.getColor(this, R.color.white))
                .setTextSize(15)
                .setWidth(150)
                .setHeight(-1);
        rightMenu.addMenuItem(deleteItem);
    }

    /**
     * Enters edit mode. The button label switches to the done text, and the field is filled with
     * the item's text with the cursor at its end, so the next tap on the button overwrites this
     * position.
     */
    private void onItemClick(View view, int position) {
        editing = true;
        editIndex = position;
        tvInput.setText(getString(R.string.album_at_done));
        String text = todoItems.get(position);
        etInputContent.setText(text);
        etInputContent.setSelection(text.length());
    }

    private void onItemMenuClick(SwipeMenuBridge menuBridge, int position) {
        menuBridge.closeMenu();
        // After a removal, the edit position is kept pointing at the same item. If editing index 3
        // and row 1 is deleted, editIndex becomes 2. If row 3 itself is deleted, edit mode ends
        // but the field keeps its text, so the next tap appends it as a new item. Deleting row 5
        // leaves editIndex unchanged.
        adapter.removeItem(position);
        if (editing) {
            if (position == editIndex) {
                editing = false;
                tvInput.setText(R.string.pt_template_todo_input_txt);
            } else if (position < editIndex) {
                editIndex--;
            }
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onPrintClick(View view) {
        // The file has a fixed name in the app's external Pictures folder, so each print
        // overwrites the previous snapshot.
        String path = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "todo_list_print_preview.png").getAbsolutePath();
        // The preview opens only when saving reports success; otherwise the tap does nothing
        // visible.
        if (BitmapUtils.saveBitmap(BitmapUtils.captureView(llContent), path)) {
            Intent intent = new Intent(this, PreviewPageActivity.class);
            intent.putExtra("print_preview_title", getString(R.string.pt_template_print_preview_title));
            intent.putExtra("print_preview_pic_path", path);
            startActivity(intent);
        }
    }

    private void onAddClick(View view) {
        String content = getTextWithoutUnit(etInputContent);
        // In edit mode, the content replaces the item even when it is empty, because the empty
        // check applies only to new items.
        if (editing) {
            editing = false;
            todoItems.set(editIndex, content);
            tvInput.setText(R.string.pt_template_todo_input_txt);
        } else {
            if (TextUtils.isEmpty(content)) {
                return;
            }
            todoItems.add(content);
        }
        // The whole list is refreshed after either branch, and then the field is cleared for the
        // next entry.
        adapter.notifyDataSetChanged();
        etInputContent.setText("");
    }
}
