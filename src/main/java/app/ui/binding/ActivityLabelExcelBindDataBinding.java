/*
 * Binds the views of the activity_label_excel_bind_data layout to typed final fields, so callers
 * reach them without repeated id lookups. Either inflate overload inflates the layout and hands
 * the new root to bind. bind can also be called on a hierarchy that already exists. bind looks up
 * nine child views by id in a fixed order and stops at the first absent one with an exception. On
 * success every public field is non-null and lies inside the tree whose root getRoot returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.pritarel.ilabel.R;
import com.pritarel.ilabel.widget.SwitchButton;

/**
 * Holds one reference per required view. Instances come only from bind through the private
 * constructor, so no field is ever null.
 */
public final class ActivityLabelExcelBindDataBinding implements ViewBinding {
    /**
     * The layout root, kept private and exposed through getRoot with its concrete FrameLayout type
     * instead of plain View.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final AppBarLayout ablLabelExcelBindData;

    @NonNull
    public final CardView cvLabelExcelBindDataColumnName;

    @NonNull
    public final CardView cvLabelExcelBindDataImport;

    @NonNull
    public final ImageView ivLabelExcelBindDataBack;

    @NonNull
    public final RecyclerView rvLabelExcelBindDataList;

    @NonNull
    public final SwitchButton swbLabelExcelBindDataShowColumnName;

    @NonNull
    public final TextView tvLabelExcelBindDataImport;

    @NonNull
    public final TextView tvLabelExcelBindDataShowColumnName;

    @NonNull
    public final TextView tvLabelExcelBindDataTitle;

    /**
     * Stores the views as given. bind has already checked each one, so no null checks are repeated
     * here.
     */
    private ActivityLabelExcelBindDataBinding(@NonNull FrameLayout rootView,
                                              @NonNull AppBarLayout ablLabelExcelBindData,
                                              @NonNull CardView cvLabelExcelBindDataColumnName,
                                              @NonNull CardView cvLabelExcelBindDataImport,
                                              @NonNull ImageView ivLabelExcelBindDataBack,
                                              @NonNull RecyclerView rvLabelExcelBindDataList,
                                              @NonNull SwitchButton swbLabelExcelBindDataShowColumnName,
                                              @NonNull TextView tvLabelExcelBindDataImport,
                                              @NonNull TextView tvLabelExcelBindDataShowColumnName,
                                              @NonNull TextView tvLabelExcelBindDataTitle) {
        this.rootView = rootView;
        this.ablLabelExcelBindData = ablLabelExcelBindData;
        this.cvLabelExcelBindDataColumnName = cvLabelExcelBindDataColumnName;
        this.cvLabelExcelBindDataImport = cvLabelExcelBindDataImport;
        this.ivLabelExcelBindDataBack = ivLabelExcelBindDataBack;
        this.rvLabelExcelBindDataList = rvLabelExcelBindDataList;
        this.swbLabelExcelBindDataShowColumnName = swbLabelExcelBindDataShowColumnName;
        this.tvLabelExcelBindDataImport = tvLabelExcelBindDataImport;
        this.tvLabelExcelBindDataShowColumnName = tvLabelExcelBindDataShowColumnName;
        this.tvLabelExcelBindDataTitle = tvLabelExcelBindDataTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up each required id under rootView in declaration order. rootView must be a
     * FrameLayout, but that cast is tried only after all nine lookups succeed. A view found under
     * an id but of a different class fails with ClassCastException at its assignment, because the
     * generic lookup result is cast to the local's type.
     */
    @NonNull
    public static ActivityLabelExcelBindDataBinding bind(@NonNull View rootView) {
        // The id of the first missing child view is reported in the exception
        int id;
        // Any break leaves this labeled block before the return and falls through to the throw,
        // with id still holding the id whose lookup failed. For example, if the column-name card
        // is absent, the break happens while id is R.id.cv_label_excel_bind_data_column_name, and
        // the later seven ids are never tried.
        missingId:
        {
            // Each id is assigned before its lookup so that the code after the block can name it.
            id = R.id.abl_label_excel_bind_data;
            AppBarLayout ablLabelExcelBindData = ViewBindings.findChildViewById(rootView, id);
            if (ablLabelExcelBindData == null) {
                break missingId;
            }

            id = R.id.cv_label_excel_bind_data_column_name;
            CardView cvLabelExcelBindDataColumnName = ViewBindings.findChildViewById(rootView, id);
            if (cvLabelExcelBindDataColumnName == null) {
                break missingId;
            }

            id = R.id.cv_label_excel_bind_data_import;
            CardView cvLabelExcelBindDataImport = ViewBindings.findChildViewById(rootView, id);
            if (cvLabelExcelBindDataImport == null) {
                break missingId;
            }

            id = R.id.iv_label_excel_bind_data_back;
            ImageView ivLabelExcelBindDataBack = ViewBindings.findChildViewById(rootView, id);
            if (ivLabelExcelBindDataBack == null) {
                break missingId;
            }

            id = R.id.rv_label_excel_bind_data_list;
            RecyclerView rvLabelExcelBindDataList = ViewBindings.findChildViewById(rootView, id);
            if (rvLabelExcelBindDataList == null) {
                break missingId;
            }

            id = R.id.swb_label_excel_bind_data_show_column_name;
            SwitchButton swbLabelExcelBindDataShowColumnName = ViewBindings.findChildViewById(rootView, id);
            if (swbLabelExcelBindDataShowColumnName == null) {
                break missingId;
            }

            id = R.id.tv_label_excel_bind_data_import;
            TextView tvLabelExcelBindDataImport = ViewBindings.findChildViewById(rootView, id);
            if (tvLabelExcelBindDataImport == null) {
                break missingId;
            }

            id = R.id.tv_label_excel_bind_data_show_column_name;
            TextView tvLabelExcelBindDataShowColumnName = ViewBindings.findChildViewById(rootView, id);
            if (tvLabelExcelBindDataShowColumnName == null) {
                break missingId;
            }

            id = R.id.tv_label_excel_bind_data_title;
            TextView tvLabelExcelBindDataTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvLabelExcelBindDataTitle == null) {
                break missingId;
            }

            // Reached only when all nine lookups returned views. The root itself is cast rather
            // than looked up.
            return new ActivityLabelExcelBindDataBinding((FrameLayout) rootView,
                    ablLabelExcelBindData, cvLabelExcelBindDataColumnName, cvLabelExcelBindDataImport,
                    ivLabelExcelBindDataBack, rvLabelExcelBindDataList, swbLabelExcelBindDataShowColumnName,
                    tvLabelExcelBindDataImport, tvLabelExcelBindDataShowColumnName, tvLabelExcelBindDataTitle);
        }
        // getResourceName turns the integer id into its package-qualified name
        // (package:type/entry), which makes the message readable.
        String missingId = rootView.getResources().getResourceName(id);
        // No partial binding is ever returned: a layout without a required view fails here.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityLabelExcelBindDataBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is neither attached nor given LayoutParams from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLabelExcelBindDataBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent goes to the inflater with attachToRoot false, so the inflater can build
        // LayoutParams that suit it, while attaching stays under the flag below.
        View root = inflater.inflate(R.layout.activity_label_excel_bind_data, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, since addView is called on it
            // directly.
            parent.addView(root);
        }
        // The same root is bound whether or not it was attached, and getRoot returns it.
        return bind(root);
    }
}
