/*
 * Holds typed references to the views of the error cover layout: a RelativeLayout root with an
 * error text and a retry text. Both inflate overloads end in bind, which resolves each child by ID
 * once, so callers read the fields instead of repeating lookups. The one-argument inflate leaves
 * the view detached.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.ilabel.R;

public final class ErrorCoverBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView tvErrorInfo;

    @NonNull
    public final TextView tvRetry;

    private ErrorCoverBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvErrorInfo,
            @NonNull TextView tvRetry) {
        this.rootView = rootView;
        this.tvErrorInfo = tvErrorInfo;
        this.tvRetry = tvRetry;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ErrorCoverBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ErrorCoverBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater build layout params from parent without
        // attaching it. Attaching is done separately below, so bind always receives the layout's
        // own root.
        View root = inflater.inflate(R.layout.layout_error_cover, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ErrorCoverBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the ID being looked up, so a break leaves the first missing ID in it.
        // For example, if tv_error_info is found but tv_retry is not, the message names tv_retry.
        missingId: {
            id = R.id.tv_error_info;
            TextView tvErrorInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvErrorInfo == null) {
                break missingId;
            }

            id = R.id.tv_retry;
            TextView tvRetry = ViewBindings.findChildViewById(rootView, id);
            if (tvRetry == null) {
                break missingId;
            }

            return new ErrorCoverBinding((RelativeLayout) rootView, tvErrorInfo, tvRetry);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
