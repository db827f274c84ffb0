/*
 * Wraps the printer label draft layout, a LinearLayout root holding a SwipeRecyclerView and a
 * TitleBar, and hands both out as final fields. inflate builds the view tree and passes it to
 * bind. bind looks up the two children under the root and constructs the binding only when both
 * are found. Otherwise it throws NullPointerException naming the first id that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hjq.bar.TitleBar;
import com.pritarel.ilabel.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public final class ActivityPrinterLabelDraftBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SwipeRecyclerView rvLabelDraft;

    @NonNull
    public final TitleBar tbDraftsClass;

    /**
     * Private, so bind is the only caller, and both arguments have already been checked for null.
     */
    private ActivityPrinterLabelDraftBinding(@NonNull LinearLayout rootView,
            @NonNull SwipeRecyclerView rvLabelDraft, @NonNull TitleBar tbDraftsClass) {
        this.rootView = rootView;
        this.rvLabelDraft = rvLabelDraft;
        this.tbDraftsClass = tbDraftsClass;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPrinterLabelDraftBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and no attaching, so the caller places getRoot() into a hierarchy
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPrinterLabelDraftBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false keeps the returned view as the layout's root, which
        // bind expects. The parent still supplies layout params.
        View root = inflater.inflate(R.layout.activity_printer_label_draft, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPrinterLabelDraftBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id is reported.
        int id;
        missingId: {
            // This id is checked first, so if both ids are missing the message names
            // rv_label_draft.
            id = R.id.rv_label_draft;
            SwipeRecyclerView rvLabelDraft = (SwipeRecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (rvLabelDraft == null) {
                break missingId;
            }

            id = R.id.tb_drafts_class;
            TitleBar tbDraftsClass = (TitleBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tbDraftsClass == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout's root is not a LinearLayout.
            return new ActivityPrinterLabelDraftBinding((LinearLayout) rootView, rvLabelDraft,
                    tbDraftsClass);
        }
        // id still holds the lookup that failed, and getResourceName expands it to its full name,
        // ending in id/tb_drafts_class for the second lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
