/*
 * Binds a layout whose root is a single RecyclerView: bind casts the given root and stores it
 * twice, as rootView and as rvListTodoTemplate, so both name the same list. Since no children are
 * looked up, bind fails only when the root is null or is not a RecyclerView. inflate builds the
 * fragment_todo_list_template layout and passes its root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pritarel.ilabel.R;

public final class FragmentTodoListTemplateBinding implements ViewBinding {
    @NonNull
    private final RecyclerView rootView;

    @NonNull
    public final RecyclerView rvListTodoTemplate;

    private FragmentTodoListTemplateBinding(@NonNull RecyclerView rootView,
                                            @NonNull RecyclerView rvListTodoTemplate) {
        this.rootView = rootView;
        this.rvListTodoTemplate = rvListTodoTemplate;
    }

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTodoListTemplateBinding bind(@NonNull View rootView) {
        // A null root would otherwise survive the cast, because casting null succeeds, and reach
        // the constructor.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of another class throws ClassCastException here.
        RecyclerView rvListTodoTemplate = (RecyclerView) rootView;

        return new FragmentTodoListTemplateBinding((RecyclerView) rootView, rvListTodoTemplate);
    }

    @NonNull
    public static FragmentTodoListTemplateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTodoListTemplateBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent,
                                                          boolean attachToParent) {
        // parent only shapes LayoutParams here. Attaching happens below and needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_todo_list_template, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
