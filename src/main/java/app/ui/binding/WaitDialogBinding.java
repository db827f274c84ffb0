/*
 * Binds the wait-dialog layout, a LinearLayout root with one message TextView, to a typed,
 * non-null field. inflate builds the tree and passes it to bind. bind finds the text view by ID
 * and either returns the binding or throws a NullPointerException that names the missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pritarel.ilabel.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WaitDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvDialogWaitMessage;

    private WaitDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDialogWaitMessage) {
        this.rootView = rootView;
        this.tvDialogWaitMessage = tvDialogWaitMessage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WaitDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WaitDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the dialog's own LinearLayout, which bind
        // searches and casts. Attaching is done separately and needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_wait, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WaitDialogBinding bind(@NonNull View rootView) {
        // Reports the resource name of the child view if it is missing.
        int id;
        // With a single lookup, a break always leaves id at R.id.tv_dialog_wait_message, so that
        // is the only name the error can report.
        missingId: {
            id = R.id.tv_dialog_wait_message;
            TextView tvDialogWaitMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvDialogWaitMessage == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout, and any other root type
            // throws ClassCastException here.
            return new WaitDialogBinding((LinearLayout) rootView, tvDialogWaitMessage);
        }
        // Resolves the ID to its package:id/entry name through the root's Resources for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
