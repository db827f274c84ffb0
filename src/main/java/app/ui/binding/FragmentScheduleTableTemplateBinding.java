/*
 * Binds the fragment_schedule_table_template layout, whose root is itself a RecyclerView. Because
 * of this, bind performs no child lookup, and rootView and rvScheduleTableTemplate both refer to
 * the same object. inflate builds the view and passes it straight to bind.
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

/**
 * A view binding class for the layout file R.layout.fragment_schedule_table_template.
 * This class contains references to the views in the layout file, making it easy to access them
 * without using findViewById().
 */
public final class FragmentScheduleTableTemplateBinding implements ViewBinding {
    @NonNull
    private final RecyclerView rootView;

    /**
     * Holds the same object as rootView; the two fields exist so the list can be reached by name
     * or through getRoot.
     */
    @NonNull
    public final RecyclerView rvScheduleTableTemplate;

    private FragmentScheduleTableTemplateBinding(@NonNull RecyclerView rootView,
            @NonNull RecyclerView rvScheduleTableTemplate) {
        this.rootView = rootView;
        this.rvScheduleTableTemplate = rvScheduleTableTemplate;
    }

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentScheduleTableTemplateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentScheduleTableTemplateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, and attaching happens through addView only when
        // requested, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_schedule_table_template, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentScheduleTableTemplateBinding bind(@NonNull View rootView) {
        // Explicit check needed because, with no child lookup, nothing else would fail before the
        // casts on a null rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is not a RecyclerView or a subclass of it.
        RecyclerView rvScheduleTableTemplate = (RecyclerView) rootView;

        return new FragmentScheduleTableTemplateBinding((RecyclerView) rootView,
                rvScheduleTableTemplate);
    }
}
