/*
 * Holds typed references to the views of the versionchecklib_dialog_message layout, so callers
 * reach them without repeated lookups. Either inflate method builds the view tree and passes its
 * root to bind. bind finds six required children by id in a fixed order and builds the holder only
 * when every one is present. A missing child ends bind with a NullPointerException naming the
 * first absent id, and a root of another class fails the final cast.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.ilabel.R;

/**
 * ViewBinding for R.layout.versionchecklib_dialog_message
 */
        public final class DialogMessageBinding implements ViewBinding {
               /**
                * Exposed only through getRoot and typed as FrameLayout because bind casts the
                * inflated root to that class.
                */
               @NonNull
               private final FrameLayout rootView;

               @NonNull
               public final LinearLayout llDialogBottomLayout;

               @NonNull
               public final TextView tvDialogMessageCancel;

               @NonNull
               public final TextView tvDialogMessageConfirm;

               @NonNull
               public final TextView tvDialogMessageMessage;

               @NonNull
               public final TextView tvDialogMessageTitle;

               @NonNull
               public final View vDialogMessageLine;

               /**
                * Private, so instances come only from bind, which has already checked every
                * argument for null.
                */
               private DialogMessageBinding(@NonNull FrameLayout rootView,
               @NonNull LinearLayout llDialogBottomLayout,
               @NonNull TextView tvDialogMessageCancel,
               @NonNull TextView tvDialogMessageConfirm,
               @NonNull TextView tvDialogMessageMessage,
               @NonNull TextView tvDialogMessageTitle,
               @NonNull View vDialogMessageLine) {
        this.rootView = rootView;
        this.llDialogBottomLayout = llDialogBottomLayout;
        this.tvDialogMessageCancel = tvDialogMessageCancel;
        this.tvDialogMessageConfirm = tvDialogMessageConfirm;
        this.tvDialogMessageMessage = tvDialogMessageMessage;
        this.tvDialogMessageTitle = tvDialogMessageTitle;
        this.vDialogMessageLine = vDialogMessageLine;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogMessageBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root's layout_ attributes are not turned into layout parameters,
        // and the view is added nowhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogMessageBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns the layout's own root rather than parent;
        // any parent only supplies layout parameters, and attaching happens separately below.
        View root = inflater.inflate(R.layout.versionchecklib_dialog_message, parent, false);
        if (attachToParent) {
            // A true attachToParent requires a non-null parent, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogMessageBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block with id still holding that lookup's
        // value, which skips the return. For example, if both the cancel and title views are
        // absent, the cancel id is reported because it is checked first.
        missingId: {
            id = R.id.ll_dialog_bottom_layout;
            LinearLayout llDialogBottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (llDialogBottomLayout == null) {
                break missingId;
            }

            id = R.id.tv_dialog_message_cancel;
            TextView tvDialogMessageCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvDialogMessageCancel == null) {
                break missingId;
            }

            id = R.id.tv_dialog_message_confirm;
            TextView tvDialogMessageConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvDialogMessageConfirm == null) {
                break missingId;
            }

            id = R.id.tv_dialog_message_message;
            TextView tvDialogMessageMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvDialogMessageMessage == null) {
                break missingId;
            }

            id = R.id.tv_dialog_message_title;
            TextView tvDialogMessageTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDialogMessageTitle == null) {
                break missingId;
            }

            id = R.id.v_dialog_message_line;
            View vDialogMessageLine = ViewBindings.findChildViewById(rootView, id);
            if (vDialogMessageLine == null) {
                break missingId;
            }

            // The cast runs only after all six lookups succeed, so a root of the wrong type
            // surfaces as ClassCastException rather than the missing-id message.
            return new DialogMessageBinding((FrameLayout) rootView, llDialogBottomLayout,
                    tvDialogMessageCancel, tvDialogMessageConfirm, tvDialogMessageMessage,
                    tvDialogMessageTitle, vDialogMessageLine);
        }
        // Produces a name such as "com.pritarel.ilabel:id/tv_dialog_message_title" for the message
        // below.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
        }
