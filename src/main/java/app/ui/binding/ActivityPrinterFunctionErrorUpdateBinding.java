/*
 * Holds typed references to the root FrameLayout and eleven child views of the
 * activity_printer_function_error_update layout, so callers reach them through fields instead of
 * repeated lookups. Callers either call inflate, which builds the view tree from the layout and
 * passes its root to bind, or call bind directly on a tree that already exists. bind looks up each
 * child by id in a fixed order, and the private constructor runs only after every lookup has
 * succeeded, so every public field of a returned instance is non-null. The first child that cannot
 * be found stops binding with a NullPointerException that names its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.ilabel.R;

/**
 * A view binding class for the layout file R.layout.activity_printer_function_error_update.
 * This class contains references to the views in the layout file, making it easy to access them
 * without using findViewById().
 */
public final class ActivityPrinterFunctionErrorUpdateBinding implements ViewBinding {
    /**
     * Root of the bound tree, kept private and exposed only through getRoot, which narrows the
     * ViewBinding return type to FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView printerErrorUpdateBackImg;

    @NonNull
    public final Button printerErrorUpdateDoBt;

    @NonNull
    public final ImageView printerErrorUpdateImg;

    @NonNull
    public final EditText printerErrorUpdateOtherEt;

    @NonNull
    public final ImageView printerErrorUpdatePrintImg;

    /**
     * Bound by its own id. The three radio buttons below are each looked up separately from
     * rootView, not from inside this group.
     */
    @NonNull
    public final RadioGroup printerErrorUpdateRgs;

    @NonNull
    public final RadioButton printerErrorUpdateRgsF1;

    @NonNull
    public final RadioButton printerErrorUpdateRgsF2;

    @NonNull
    public final RadioButton printerErrorUpdateRgsF3;

    @NonNull
    public final TextView printerErrorUpdateSubjectTv;

    @NonNull
    public final TextView printerErrorUpdateTimeTv;

    /**
     * Private, so instances come only from bind, which has already checked every argument. The
     * constructor itself only stores the references.
     */
    private ActivityPrinterFunctionErrorUpdateBinding(@NonNull FrameLayout rootView,
            @NonNull ImageView printerErrorUpdateBackImg, @NonNull Button printerErrorUpdateDoBt,
            @NonNull ImageView printerErrorUpdateImg, @NonNull EditText printerErrorUpdateOtherEt,
            @NonNull ImageView printerErrorUpdatePrintImg,
            @NonNull RadioGroup printerErrorUpdateRgs,
            @NonNull RadioButton printerErrorUpdateRgsF1,
            @NonNull RadioButton printerErrorUpdateRgsF2,
            @NonNull RadioButton printerErrorUpdateRgsF3,
            @NonNull TextView printerErrorUpdateSubjectTv,
            @NonNull TextView printerErrorUpdateTimeTv) {
        this.rootView = rootView;
        this.printerErrorUpdateBackImg = printerErrorUpdateBackImg;
        this.printerErrorUpdateDoBt = printerErrorUpdateDoBt;
        this.printerErrorUpdateImg = printerErrorUpdateImg;
        this.printerErrorUpdateOtherEt = printerErrorUpdateOtherEt;
        this.printerErrorUpdatePrintImg = printerErrorUpdatePrintImg;
        this.printerErrorUpdateRgs = printerErrorUpdateRgs;
        this.printerErrorUpdateRgsF1 = printerErrorUpdateRgsF1;
        this.printerErrorUpdateRgsF2 = printerErrorUpdateRgsF2;
        this.printerErrorUpdateRgsF3 = printerErrorUpdateRgsF3;
        this.printerErrorUpdateSubjectTv = printerErrorUpdateSubjectTv;
        this.printerErrorUpdateTimeTv = printerErrorUpdateTimeTv;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Equivalent to inflate(inflater, null, false): the tree is built with no parent, so the
     * root's XML layout parameters are not resolved against any parent, and the root is not
     * attached anywhere.
     */
    @NonNull
    public static ActivityPrinterFunctionErrorUpdateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPrinterFunctionErrorUpdateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so a given parent only supplies layout
        // parameters for the root. Attaching is done by addView below, which means a true
        // attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_printer_function_error_update, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // A failed lookup in bind reaches the caller of inflate as the same NullPointerException.
        return bind(root);
    }

    @NonNull
    public static ActivityPrinterFunctionErrorUpdateBinding bind(@NonNull View rootView) {
        // id always holds the id of the lookup in progress, so after a break it names the view
        // that was not found. For example, if printer_error_update_img is absent, the first two
        // lookups pass and the error reports that id.
        int id;
        // Each break leaves this labeled block and skips the return, so control falls through to
        // the error path. The block can only end by returning or breaking.
        missingId: {
            id = R.id.printer_error_update_back_img;
            // findChildViewById searches the views below rootView and returns null when the id is
            // absent. The generic result is checked against the declared type on assignment, so a
            // view with this id but a different class throws ClassCastException instead.
            ImageView printerErrorUpdateBackImg = ViewBindings.findChildViewById(rootView, id);
            if (printerErrorUpdateBackImg == null) {
                break missingId;
            }

            id = R.id.printer_error_update_do_bt;
            Button printerErrorUpdateDoBt = ViewBindings.findChildViewById(rootView, id);
            if (printerErrorUpdateDoBt == null) {
                break missingId;
            }

            id = R.id.printer_error_update_img;
            ImageView printerErrorUpdateImg = ViewBindings.findChildViewById(rootView, id);
            if (printerErrorUpdateImg == null) {
                break missingId;
            }

            id = R.id.printer_error_update_other_et;
            EditText printerErrorUpdateOtherEt = ViewBindings.findChildViewById(rootView, id);
            if (printerErrorUpdateOtherEt == null) {
                break missingId;
            }

            id = R.id.printer_error_update_print_img;
            ImageView printerErrorUpdatePrintImg = ViewBindings.findChildViewById(rootView, id);
            if (printerErrorUpdatePrintImg == null) {
                break missingId;
            }

            id = R.id.printer_error_update_rgs;
            RadioGroup printerErrorUpdateRgs = ViewBindings.findChildViewById(rootView, id);
            if (printerErrorUpdateRgs == null) {
                break missingId;
            }

            // All three radio buttons are required. The order of these checks decides which id is
            // reported when several are missing.
            id = R.id.printer_error_update_rgs_f1;
            RadioButton printerErrorUpdateRgsF1 = ViewBindings.findChildViewById(rootView, id);
            if (printerErrorUpdateRgsF1 == null) {
                break missingId;
            }

            id = R.id.printer_error_update_rgs_f2;
            RadioButton printerErrorUpdateRgsF2 = ViewBindings.findChildViewById(rootView, id);
            if (printerErrorUpdateRgsF2 == null) {
                break missingId;
            }

            id = R.id.printer_error_update_rgs_f3;
            RadioButton printerErrorUpdateRgsF3 = ViewBindings.findChildViewById(rootView, id);
            if (printerErrorUpdateRgsF3 == null) {
                break missingId;
            }

            id = R.id.printer_error_update_subject_tv;
            TextView printerErrorUpdateSubjectTv = ViewBindings.findChildViewById(rootView, id);
            if (printerErrorUpdateSubjectTv == null) {
                break missingId;
            }

            id = R.id.printer_error_update_time_tv;
            TextView printerErrorUpdateTimeTv = ViewBindings.findChildViewById(rootView, id);
            if (printerErrorUpdateTimeTv == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a FrameLayout. Any other root class throws
            // ClassCastException here, and this happens only after every child lookup has passed.
            return new ActivityPrinterFunctionErrorUpdateBinding((FrameLayout) rootView,
                    printerErrorUpdateBackImg, printerErrorUpdateDoBt, printerErrorUpdateImg,
                    printerErrorUpdateOtherEt, printerErrorUpdatePrintImg, printerErrorUpdateRgs,
                    printerErrorUpdateRgsF1, printerErrorUpdateRgsF2, printerErrorUpdateRgsF3,
                    printerErrorUpdateSubjectTv, printerErrorUpdateTimeTv);
        }
        // getResourceName turns the int id held at the failing lookup into its full resource name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
