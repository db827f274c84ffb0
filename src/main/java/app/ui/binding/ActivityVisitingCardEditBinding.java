/*
 * Keeps typed references to the root LinearLayout of the activity_visiting_card_edit layout and to
 * its twelve required children: seven EditTexts, three ImageViews, a TextView and a nested
 * LinearLayout. inflate builds the tree from the layout and hands its root to bind. bind resolves
 * each child by id in the order of the fields and builds an instance only after all twelve are
 * found. The first absent id ends binding with a NullPointerException, so every field of a
 * returned binding is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.ilabel.R;

/**
 * A view binding class for the layout file R.layout.activity_visiting_card_edit.
 * This class contains references to the views in the layout file, making it easy to access them
 * without using findViewById().
 */
public final class ActivityVisitingCardEditBinding implements ViewBinding {
    /**
     * Private root, returned by getRoot with its LinearLayout type rather than plain View.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText etAddress;

    @NonNull
    public final EditText etCompany;

    @NonNull
    public final EditText etMailbox;

    @NonNull
    public final EditText etName;

    @NonNull
    public final EditText etPhoneNumber;

    @NonNull
    public final EditText etPositon;

    @NonNull
    public final EditText etUrl;

    @NonNull
    public final ImageView ivLogo;

    @NonNull
    public final ImageView ivQrCode;

    @NonNull
    public final ImageView ivVisitingCardEditBack;

    /**
     * Typed as TextView, not ImageView. bind assigns the lookup to a TextView, so the view with
     * this id must be a TextView or a subclass of it.
     */
    @NonNull
    public final TextView ivVisitingCardEditSubmit;

    /**
     * A LinearLayout inside the tree, separate from rootView, even though both share the same
     * class.
     */
    @NonNull
    public final LinearLayout llQrCode;

    /**
     * Reached only from bind after every lookup has returned non-null.
     */
    private ActivityVisitingCardEditBinding(@NonNull LinearLayout rootView, @NonNull EditText etAddress,
            @NonNull EditText etCompany, @NonNull EditText etMailbox, @NonNull EditText etName,
            @NonNull EditText etPhoneNumber, @NonNull EditText etPositon, @NonNull EditText etUrl,
            @NonNull ImageView ivLogo, @NonNull ImageView ivQrCode,
            @NonNull ImageView ivVisitingCardEditBack, @NonNull TextView ivVisitingCardEditSubmit,
            @NonNull LinearLayout llQrCode) {
        this.rootView = rootView;
        this.etAddress = etAddress;
        this.etCompany = etCompany;
        this.etMailbox = etMailbox;
        this.etName = etName;
        this.etPhoneNumber = etPhoneNumber;
        this.etPositon = etPositon;
        this.etUrl = etUrl;
        this.ivLogo = ivLogo;
        this.ivQrCode = ivQrCode;
        this.ivVisitingCardEditBack = ivVisitingCardEditBack;
        this.ivVisitingCardEditSubmit = ivVisitingCardEditSubmit;
        this.llQrCode = llQrCode;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Builds the tree with no parent and no attachment.
     */
    @NonNull
    public static ActivityVisitingCardEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVisitingCardEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view itself; a non-null parent is only used for the
        // root's layout parameters. Attaching happens through addView, so passing true requires a
        // parent.
        View root = inflater.inflate(R.layout.activity_visiting_card_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVisitingCardEditBinding bind(@NonNull View rootView) {
        int id;
        // A break jumps past the return to the error lines. id still holds the last id tried,
        // which is the missing one.
        missingId: {
            id = R.id.et_address;
            // Searches below rootView. A match of the wrong class fails the cast on this
            // assignment rather than returning null.
            EditText etAddress = ViewBindings.findChildViewById(rootView, id);
            if (etAddress == null) {
                break missingId;
            }

            id = R.id.et_company;
            EditText etCompany = ViewBindings.findChildViewById(rootView, id);
            if (etCompany == null) {
                break missingId;
            }

            id = R.id.et_mailbox;
            EditText etMailbox = ViewBindings.findChildViewById(rootView, id);
            if (etMailbox == null) {
                break missingId;
            }

            id = R.id.et_name;
            EditText etName = ViewBindings.findChildViewById(rootView, id);
            if (etName == null) {
                break missingId;
            }

            id = R.id.et_phone_number;
            EditText etPhoneNumber = ViewBindings.findChildViewById(rootView, id);
            if (etPhoneNumber == null) {
                break missingId;
            }

            id = R.id.et_positon;
            EditText etPositon = ViewBindings.findChildViewById(rootView, id);
            if (etPositon == null) {
                break missingId;
            }

            id = R.id.et_url;
            EditText etUrl = ViewBindings.findChildViewById(rootView, id);
            if (etUrl == null) {
                break missingId;
            }

            id = R.id.iv_logo;
            ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivLogo == null) {
                break missingId;
            }

            id = R.id.iv_qr_code;
            ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
            if (ivQrCode == null) {
                break missingId;
            }

            id = R.id.iv_visiting_card_edit_back;
            ImageView ivVisitingCardEditBack = ViewBindings.findChildViewById(rootView, id);
            if (ivVisitingCardEditBack == null) {
                break missingId;
            }

            // This lookup runs eleventh, so it is reached only when all ten earlier ids were
            // found.
            id = R.id.iv_visiting_card_edit_submit;
            TextView ivVisitingCardEditSubmit = ViewBindings.findChildViewById(rootView, id);
            if (ivVisitingCardEditSubmit == null) {
                break missingId;
            }

            id = R.id.ll_qr_code;
            LinearLayout llQrCode = ViewBindings.findChildViewById(rootView, id);
            if (llQrCode == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout, otherwise ClassCastException
            // is thrown here.
            return new ActivityVisitingCardEditBinding((LinearLayout) rootView, etAddress,
                    etCompany, etMailbox, etName, etPhoneNumber, etPositon, etUrl, ivLogo, ivQrCode,
                    ivVisitingCardEditBack, ivVisitingCardEditSubmit, llQrCode);
        }
        // Resolves the failing int id to its resource name so the exception message identifies the
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
