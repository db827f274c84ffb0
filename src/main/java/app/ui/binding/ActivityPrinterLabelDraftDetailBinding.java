/*
 * Binds the views of the activity_printer_label_draft_detail layout to typed final fields: an
 * image, a title bar, four LinearLayouts and eleven TextViews under a LinearLayout root. The
 * inflate overloads inflate that layout and pass the root to bind. bind can also be used on an
 * existing hierarchy. bind looks up all seventeen ids in a fixed order, throws on the first one it
 * cannot find, and otherwise builds an instance whose fields are all non-null views inside the
 * tree that getRoot returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.pritarel.ilabel.R;

/**
 * Each public field maps to one id in the layout. The 0 and 1 suffixed TextViews are separate
 * views, each found by its own id, not elements of an array.
 */
public final class ActivityPrinterLabelDraftDetailBinding implements ViewBinding {
    /**
     * Root of the bound tree, returned by getRoot typed as LinearLayout so callers need no cast.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The only ImageView in this binding, found by id iv_label_draft_detail.
     */
    @NonNull
    public final ImageView ivLabelDraftDetail;

    /**
     * Holds the id ll_label_draft_bottom. The delete, edit and print layouts after it each have
     * their own id and are looked up separately, so the bound set does not depend on how they
     * nest.
     */
    @NonNull
    public final LinearLayout llLabelDraftBottom;

    @NonNull
    public final LinearLayout llLabelDraftBottomDelete;

    @NonNull
    public final LinearLayout llLabelDraftBottomEdit;

    @NonNull
    public final LinearLayout llLabelDraftBottomPrint;

    /**
     * The TitleBar is found under the id titleBar, which, unlike the others, is written in camel
     * case. A renamed id in the layout would make bind fail here.
     */
    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final TextView tvLabelDraftDirection0;

    @NonNull
    public final TextView tvLabelDraftDirection1;

    @NonNull
    public final TextView tvLabelDraftInfo;

    @NonNull
    public final TextView tvLabelDraftName0;

    @NonNull
    public final TextView tvLabelDraftName1;

    @NonNull
    public final TextView tvLabelDraftPaperType0;

    @NonNull
    public final TextView tvLabelDraftPaperType1;

    @NonNull
    public final TextView tvLabelDraftSize0;

    @NonNull
    public final TextView tvLabelDraftSize1;

    @NonNull
    public final TextView tvLabelDraftType0;

    @NonNull
    public final TextView tvLabelDraftType1;

    /**
     * Takes every view already checked by bind and stores it unchanged, in the same order the
     * lookups happen.
     */
    private ActivityPrinterLabelDraftDetailBinding(@NonNull LinearLayout rootView,
                                                   @NonNull ImageView ivLabelDraftDetail,
                                                   @NonNull LinearLayout llLabelDraftBottom,
                                                   @NonNull LinearLayout llLabelDraftBottomDelete,
                                                   @NonNull LinearLayout llLabelDraftBottomEdit,
                                                   @NonNull LinearLayout llLabelDraftBottomPrint,
                                                   @NonNull TitleBar titleBar,
                                                   @NonNull TextView tvLabelDraftDirection0,
                                                   @NonNull TextView tvLabelDraftDirection1,
                                                   @NonNull TextView tvLabelDraftInfo,
                                                   @NonNull TextView tvLabelDraftName0,
                                                   @NonNull TextView tvLabelDraftName1,
                                                   @NonNull TextView tvLabelDraftPaperType0,
                                                   @NonNull TextView tvLabelDraftPaperType1,
                                                   @NonNull TextView tvLabelDraftSize0,
                                                   @NonNull TextView tvLabelDraftSize1,
                                                   @NonNull TextView tvLabelDraftType0,
                                                   @NonNull TextView tvLabelDraftType1) {
        this.rootView = rootView;
        this.ivLabelDraftDetail = ivLabelDraftDetail;
        this.llLabelDraftBottom = llLabelDraftBottom;
        this.llLabelDraftBottomDelete = llLabelDraftBottomDelete;
        this.llLabelDraftBottomEdit = llLabelDraftBottomEdit;
        this.llLabelDraftBottomPrint = llLabelDraftBottomPrint;
        this.titleBar = titleBar;
        this.tvLabelDraftDirection0 = tvLabelDraftDirection0;
        this.tvLabelDraftDirection1 = tvLabelDraftDirection1;
        this.tvLabelDraftInfo = tvLabelDraftInfo;
        this.tvLabelDraftName0 = tvLabelDraftName0;
        this.tvLabelDraftName1 = tvLabelDraftName1;
        this.tvLabelDraftPaperType0 = tvLabelDraftPaperType0;
        this.tvLabelDraftPaperType1 = tvLabelDraftPaperType1;
        this.tvLabelDraftSize0 = tvLabelDraftSize0;
        this.tvLabelDraftSize1 = tvLabelDraftSize1;
        this.tvLabelDraftType0 = tvLabelDraftType0;
        this.tvLabelDraftType1 = tvLabelDraftType1;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Runs seventeen lookups under rootView in declaration order. rootView must be a LinearLayout,
     * but that cast is tried only after all lookups succeed. A view found under an id but of
     * another class fails with ClassCastException at its assignment, because the generic lookup
     * result is cast to the local's type.
     */
    @NonNull
    public static ActivityPrinterLabelDraftDetailBinding bind(@NonNull View rootView) {
        // The id of the first missing child view is reported in the exception
        int id;
        // A break from any check leaves this labeled block before the return, so control reaches
        // the throw with id set to the failing lookup. For example, if only tv_label_draft_info is
        // absent, the first eight lookups succeed, id holds R.id.tv_label_draft_info at the break,
        // and the eight TextView lookups after it are skipped.
        missingId:
        {
            // Each id is written to id before its lookup, which is what lets the message after the
            // block name the missing view.
            id = R.id.iv_label_draft_detail;
            ImageView ivLabelDraftDetail = ViewBindings.findChildViewById(rootView, id);
            if (ivLabelDraftDetail == null) {
                break missingId;
            }

            id = R.id.ll_label_draft_bottom;
            LinearLayout llLabelDraftBottom = ViewBindings.findChildViewById(rootView, id);
            if (llLabelDraftBottom == null) {
                break missingId;
            }

            id = R.id.ll_label_draft_bottom_delete;
            LinearLayout llLabelDraftBottomDelete = ViewBindings.findChildViewById(rootView, id);
            if (llLabelDraftBottomDelete == null) {
                break missingId;
            }

            id = R.id.ll_label_draft_bottom_edit;
            LinearLayout llLabelDraftBottomEdit = ViewBindings.findChildViewById(rootView, id);
            if (llLabelDraftBottomEdit == null) {
                break missingId;
            }

            id = R.id.ll_label_draft_bottom_print;
            LinearLayout llLabelDraftBottomPrint = ViewBindings.findChildViewById(rootView, id);
            if (llLabelDraftBottomPrint == null) {
                break missingId;
            }

            // Same pattern as the others. A missing title bar stops binding before any TextView is
            // looked up.
            id = R.id.titleBar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tv_label_draft_direction0;
            TextView tvLabelDraftDirection0 = ViewBindings.findChildViewById(rootView, id);
            if (tvLabelDraftDirection0 == null) {
                break missingId;
            }

            id = R.id.tv_label_draft_direction1;
            TextView tvLabelDraftDirection1 = ViewBindings.findChildViewById(rootView, id);
            if (tvLabelDraftDirection1 == null) {
                break missingId;
            }

            id = R.id.tv_label_draft_info;
            TextView tvLabelDraftInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvLabelDraftInfo == null) {
                break missingId;
            }

            id = R.id.tv_label_draft_name0;
            TextView tvLabelDraftName0 = ViewBindings.findChildViewById(rootView, id);
            if (tvLabelDraftName0 == null) {
                break missingId;
            }

            id = R.id.tv_label_draft_name1;
            TextView tvLabelDraftName1 = ViewBindings.findChildViewById(rootView, id);
            if (tvLabelDraftName1 == null) {
                break missingId;
            }

            id = R.id.tv_label_draft_paper_type0;
            TextView tvLabelDraftPaperType0 = ViewBindings.findChildViewById(rootView, id);
            if (tvLabelDraftPaperType0 == null) {
                break missingId;
            }

            id = R.id.tv_label_draft_paper_type1;
            TextView tvLabelDraftPaperType1 = ViewBindings.findChildViewById(rootView, id);
            if (tvLabelDraftPaperType1 == null) {
                break missingId;
            }

            id = R.id.tv_label_draft_size0;
            TextView tvLabelDraftSize0 = ViewBindings.findChildViewById(rootView, id);
            if (tvLabelDraftSize0 == null) {
                break missingId;
            }

            id = R.id.tv_label_draft_size1;
            TextView tvLabelDraftSize1 = ViewBindings.findChildViewById(rootView, id);
            if (tvLabelDraftSize1 == null) {
                break missingId;
            }

            id = R.id.tv_label_draft_type0;
            TextView tvLabelDraftType0 = ViewBindings.findChildViewById(rootView, id);
            if (tvLabelDraftType0 == null) {
                break missingId;
            }

            // Last of the seventeen lookups. Passing this check means the whole layout matched.
            id = R.id.tv_label_draft_type1;
            TextView tvLabelDraftType1 = ViewBindings.findChildViewById(rootView, id);
            if (tvLabelDraftType1 == null) {
                break missingId;
            }

            // Only this path creates an instance, and only after every lookup above returned a
            // view.
            return new ActivityPrinterLabelDraftDetailBinding((LinearLayout) rootView, ivLabelDraftDetail,
                    llLabelDraftBottom, llLabelDraftBottomDelete, llLabelDraftBottomEdit,
                    llLabelDraftBottomPrint, titleBar, tvLabelDraftDirection0, tvLabelDraftDirection1,
                    tvLabelDraftInfo, tvLabelDraftName0, tvLabelDraftName1, tvLabelDraftPaperType0,
                    tvLabelDraftPaperType1, tvLabelDraftSize0, tvLabelDraftSize1, tvLabelDraftType0,
                    tvLabelDraftType1);
        }
        // getResourceName gives the package-qualified name (package:type/entry) of the failing id
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Failing here means no partial binding is ever handed out: callers get every view or an
        // exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityPrinterLabelDraftDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is not attached and gets no LayoutParams from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPrinterLabelDraftDetailBinding inflate(@NonNull LayoutInflater inflater,
                                                                 @Nullable ViewGroup parent,
                                                                 boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build LayoutParams matching the
        // parent, while adding the view is left to the flag below.
        View root = inflater.inflate(R.layout.activity_printer_label_draft_detail, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, since addView is called on it
            // without a check.
            parent.addView(root);
        }
        // Binds the new root whether or not it was attached, so getRoot returns the inflated view
        // either way.
        return bind(root);
    }
}
