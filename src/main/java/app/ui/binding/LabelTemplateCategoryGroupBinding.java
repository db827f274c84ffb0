/*
 * Binds the item_label_template_category_group layout: a FrameLayout root holding a TextView and a
 * second view kept only as plain View. inflate inflates the layout and hands the root to bind.
 * bind finds both children by id, the TextView first, and throws naming the first id it cannot
 * find. On success both fields are non-null and lie inside the tree returned by getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.ilabel.R;

public final class LabelTemplateCategoryGroupBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView tvLabelTemplateCategoryGroupName;

    /**
     * Typed as plain View, so bind accepts whatever widget the layout places under
     * v_label_template_category_group_state. Callers only get View methods unless they cast.
     */
    @NonNull
    public final View vLabelTemplateCategoryGroupState;

    private LabelTemplateCategoryGroupBinding(@NonNull FrameLayout rootView,
                                              @NonNull TextView tvLabelTemplateCategoryGroupName,
                                              @NonNull View vLabelTemplateCategoryGroupState) {
        this.rootView = rootView;
        this.tvLabelTemplateCategoryGroupName = tvLabelTemplateCategoryGroupName;
        this.vLabelTemplateCategoryGroupState = vLabelTemplateCategoryGroupState;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Two lookups in order, then a FrameLayout cast of the root. The cast runs only after both
     * lookups succeed, and a non-FrameLayout root throws ClassCastException there.
     */
    @NonNull
    public static LabelTemplateCategoryGroupBinding bind(@NonNull View rootView) {
        // The id of the first missing child view is reported in the exception
        int id;
        // A break skips the return and reaches the throw with id still set. For example, if the
        // TextView is found but the state view is missing, id equals
        // R.id.v_label_template_category_group_state at the break.
        missingId:
        {
            id = R.id.tv_label_template_category_group_name;
            TextView tvLabelTemplateCategoryGroupName = ViewBindings.findChildViewById(rootView, id);
            if (tvLabelTemplateCategoryGroupName == null) {
                break missingId;
            }

            id = R.id.v_label_template_category_group_state;
            View vLabelTemplateCategoryGroupState = ViewBindings.findChildViewById(rootView, id);
            if (vLabelTemplateCategoryGroupState == null) {
                break missingId;
            }

            return new LabelTemplateCategoryGroupBinding((FrameLayout) rootView, tvLabelTemplateCategoryGroupName,
                    vLabelTemplateCategoryGroupState);
        }
        // Builds the failing id's package-qualified name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LabelTemplateCategoryGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LabelTemplateCategoryGroupBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used for LayoutParams while attachToRoot stays false. Attaching is decided
        // by the flag below, which needs a non-null parent when true.
        View root = inflater.inflate(R.layout.item_label_template_category_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
