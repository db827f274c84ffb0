/*
 * Wraps a layout whose root is a single TextView, giving typed access without any child lookup.
 * Because the root is itself the text view, bind only casts it and passes the same object as both
 * the root and tvLineSpacing, so getRoot and tvLineSpacing return one view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pritarel.ilabel.R;

import androidx.viewbinding.ViewBinding;

public final class EditTextLineSpacingBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;
    @NonNull
    public final TextView tvLineSpacing;

    private EditTextLineSpacingBinding(@NonNull TextView rootView, @NonNull TextView tvLineSpacing) {
        this.rootView = rootView;
        this.tvLineSpacing = tvLineSpacing;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static EditTextLineSpacingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditTextLineSpacingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing attach as false makes inflate return the inflated view itself rather than the
        // parent, which bind needs. The parent still supplies layout params, and addView then does
        // the attaching. A true flag requires a non-null parent.
        View root = inflater.inflate(R.layout.item_edit_text_line_spacing, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditTextLineSpacingBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The cast throws ClassCastException if the layout's root is not a TextView.
        TextView tvLineSpacing = (TextView) rootView;
        return new EditTextLineSpacingBinding((TextView) rootView, tvLineSpacing);
    }
}
