/*
 * Binds one list item built from the item_label_excel_bind_data_list layout, whose root is a
 * CardView holding two ImageViews and five TextViews. inflate creates the item tree, optionally
 * adds it to a parent, and passes the root to bind. bind resolves the seven children by id in a
 * fixed order and constructs an instance only when all seven are present, so no field of a
 * returned binding is null. Otherwise it throws a NullPointerException naming the first id it
 * could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.ilabel.R;

/**
 * A view binding class for the layout file R.layout.item_label_excel_bind_data_list.
 * This class contains references to the views in the layout file, making it easy to access them
 * without using findViewById().
 */
public final class ItemLabelExcelBindDataListBinding implements ViewBinding {
    /**
     * Root CardView, reachable only through getRoot.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ImageView ivLabelExcelBindDataEdit;

    @NonNull
    public final ImageView ivLabelExcelBindDataShowHide;

    @NonNull
    public final TextView tvLabelExcelBindDataColumnCode;

    @NonNull
    public final TextView tvLabelExcelBindDataColumnCodeTitle;

    @NonNull
    public final TextView tvLabelExcelBindDataColumnName;

    @NonNull
    public final TextView tvLabelExcelBindDataColumnNameTitle;

    @NonNull
    public final TextView tvLabelExcelBindDataColumnNum;

    /**
     * Private constructor that only stores references; bind is the sole caller and has already
     * checked each one.
     */
    private ItemLabelExcelBindDataListBinding(@NonNull CardView rootView,
            @NonNull ImageView ivLabelExcelBindDataEdit,
            @NonNull ImageView ivLabelExcelBindDataShowHide,
            @NonNull TextView tvLabelExcelBindDataColumnCode,
            @NonNull TextView tvLabelExcelBindDataColumnCodeTitle,
            @NonNull TextView tvLabelExcelBindDataColumnName,
            @NonNull TextView tvLabelExcelBindDataColumnNameTitle,
            @NonNull TextView tvLabelExcelBindDataColumnNum) {
        this.rootView = rootView;
        this.ivLabelExcelBindDataEdit = ivLabelExcelBindDataEdit;
        this.ivLabelExcelBindDataShowHide = ivLabelExcelBindDataShowHide;
        this.tvLabelExcelBindDataColumnCode = tvLabelExcelBindDataColumnCode;
        this.tvLabelExcelBindDataColumnCodeTitle = tvLabelExcelBindDataColumnCodeTitle;
        this.tvLabelExcelBindDataColumnName = tvLabelExcelBindDataColumnName;
        this.tvLabelExcelBindDataColumnNameTitle = tvLabelExcelBindDataColumnNameTitle;
        this.tvLabelExcelBindDataColumnNum = tvLabelExcelBindDataColumnNum;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent and without attaching.
     */
    @NonNull
    public static ItemLabelExcelBindDataListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLabelExcelBindDataListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is never left to the inflater. A supplied parent only resolves the root's
        // layout parameters, and addView below attaches it, so attachToParent set to true needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.item_label_excel_bind_data_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLabelExcelBindDataListBinding bind(@NonNull View rootView) {
        // Updated before every lookup, so when a lookup fails it holds that view's id for the
        // message below.
        int id;
        missingId: {
            id = R.id.iv_label_excel_bind_data_edit;
            // Looks only below rootView. A view found under this id with a class other than
            // ImageView throws ClassCastException on assignment.
            ImageView ivLabelExcelBindDataEdit = ViewBindings.findChildViewById(rootView, id);
            if (ivLabelExcelBindDataEdit == null) {
                break missingId;
            }

            id = R.id.iv_label_excel_bind_data_show_hide;
            ImageView ivLabelExcelBindDataShowHide = ViewBindings.findChildViewById(rootView, id);
            if (ivLabelExcelBindDataShowHide == null) {
                break missingId;
            }

            id = R.id.tv_label_excel_bind_data_column_code;
            TextView tvLabelExcelBindDataColumnCode = ViewBindings.findChildViewById(rootView, id);
            if (tvLabelExcelBindDataColumnCode == null) {
                break missingId;
            }

            id = R.id.tv_label_excel_bind_data_column_code_title;
            TextView tvLabelExcelBindDataColumnCodeTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvLabelExcelBindDataColumnCodeTitle == null) {
                break missingId;
            }

            id = R.id.tv_label_excel_bind_data_column_name;
            TextView tvLabelExcelBindDataColumnName = ViewBindings.findChildViewById(rootView, id);
            if (tvLabelExcelBindDataColumnName == null) {
                break missingId;
            }

            id = R.id.tv_label_excel_bind_data_column_name_title;
            TextView tvLabelExcelBindDataColumnNameTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvLabelExcelBindDataColumnNameTitle == null) {
                break missingId;
            }

            // Last required child. If both this and an earlier id were absent, the earlier one
            // would be the one reported.
            id = R.id.tv_label_excel_bind_data_column_num;
            TextView tvLabelExcelBindDataColumnNum = ViewBindings.findChildViewById(rootView, id);
            if (tvLabelExcelBindDataColumnNum == null) {
                break missingId;
            }

            // The cast requires the item layout's root to be a CardView; any other root class
            // throws ClassCastException.
            return new ItemLabelExcelBindDataListBinding((CardView) rootView,
                    ivLabelExcelBindDataEdit, ivLabelExcelBindDataShowHide,
                    tvLabelExcelBindDataColumnCode, tvLabelExcelBindDataColumnCodeTitle,
                    tvLabelExcelBindDataColumnName, tvLabelExcelBindDataColumnNameTitle,
                    tvLabelExcelBindDataColumnNum);
        }
        // Resolves the int id to its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
