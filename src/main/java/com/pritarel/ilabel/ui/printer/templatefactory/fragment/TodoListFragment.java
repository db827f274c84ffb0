package com.pritarel.ilabel.ui.printer.templatefactory.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.bean.TodoTemplateBean;
import com.pritarel.ilabel.commons.base.BaseFragment;
import com.pritarel.ilabel.ui.printer.templatefactory.adapter.TodoTemplateAdapter;
import com.pritarel.ilabel.ui.printer.templatefactory.todolist.activity.TodoListActivity;

import app.ui.binding.FragmentTodoListTemplateBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建待办清单的模板
 */
public class TodoListFragment extends BaseFragment<FragmentTodoListTemplateBinding> {
    RecyclerView recyclerView;

    private TodoTemplateAdapter adapter;

    /**
     * Filled in ensureActivity in display order. The second int is 0 for four beans, 1 for five
     * and 2 for eight.
     */
    private List<TodoTemplateBean> templates = new ArrayList<>();

    @Override
    public void initView() {
        recyclerView = binding.rvListTodoTemplate;
    }

    @Override
    public void initListeners() {
        // This callback takes three arguments, unlike the two-argument callbacks of the image-only
        // template lists, because the editor needs the bean as well.
        adapter.setOnItemClickListener((itemView, style, bean) -> {
            openEditor(itemView, style, bean);
        });
    }

    private void openEditor(View itemView, int style, TodoTemplateBean bean) {
        Intent intent = new Intent(getActivity(), TodoListActivity.class);
        intent.putExtra("list_todo_style", style);
        // The two extras come from different sources: the style comes from the adapter callback,
        // while the item style is read from the bean.
        intent.putExtra("list_todo_item_style", bean.getType());
        startActivity(intent);
    }

    public static TodoListFragment newInstance(Bundle args) {
        TodoListFragment fragment = new TodoListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void ensureActivity(Bundle savedInstanceState) {
        // Insertion order is kept, so the second values are not grouped: 06 carries 1, 07 carries
        // 2, and then 08 and 09 carry 0.
        templates.add(new TodoTemplateBean(R.mipmap.pic_todo_list_style_01, 0));
        templates.add(new TodoTemplateBean(R.mipmap.pic_todo_list_style_02, 1));
        templates.add(new TodoTemplateBean(R.mipmap.pic_todo_list_style_03, 1));
        templates.add(new TodoTemplateBean(R.mipmap.pic_todo_list_style_04, 1));
        templates.add(new TodoTemplateBean(R.mipmap.pic_todo_list_style_05, 1));
        templates.add(new TodoTemplateBean(R.mipmap.pic_todo_list_style_06, 1));
        templates.add(new TodoTemplateBean(R.mipmap.pic_todo_list_style_07, 2));

        templates.add(new TodoTemplateBean(R.mipmap.pic_todo_list_style_08, 0));
        templates.add(new TodoTemplateBean(R.mipmap.pic_todo_list_style_09, 0));

        templates.add(new TodoTemplateBean(R.mipmap.pic_todo_list_style_10, 2));
        templates.add(new TodoTemplateBean(R.mipmap.pic_todo_list_style_11, 0));
        templates.add(new TodoTemplateBean(R.mipmap.pic_todo_list_style_12, 2));

        templates.add(new TodoTemplateBean(R.mipmap.pic_todo_list_style_13, 2));
        templates.add(new TodoTemplateBean(R.mipmap.pic_todo_list_style_14, 2));
        templates.add(new TodoTemplateBean(R.mipmap.pic_todo_list_style_15, 2));
        templates.add(new TodoTemplateBean(R.mipmap.pic_todo_list_style_16, 2));
        templates.add(new TodoTemplateBean(R.mipmap.pic_todo_list_style_17, 2));

        // A vertical staggered grid with three columns; fixed size lets RecyclerView skip relayout
        // when items change.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setHasFixedSize(true);
        adapter = new TodoTemplateAdapter();
        adapter.setItems(templates);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadData() {

    }
}
