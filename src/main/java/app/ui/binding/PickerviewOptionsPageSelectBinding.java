/*
 * Wraps an options-picker page layout: a LinearLayout root that contains three WheelView children
 * and an inner LinearLayout. bind resolves options1, options2, options3 and then optionspicker
 * beneath the root. It builds the binding only if all four are present; otherwise it throws
 * NullPointerException naming the first missing id. Both inflate overloads end in bind, so they
 * share this check.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.contrarywind.view.WheelView;
import com.pritarel.ilabel.R;

public final class PickerviewOptionsPageSelectBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The three WheelView fields share a type, so passing them in the wrong order would still
     * compile; bind keeps them aligned with their ids.
     */
    @NonNull
    public final WheelView options1;

    @NonNull
    public final WheelView options2;

    @NonNull
    public final WheelView options3;

    /**
     * Found by id below the root, so it is a different LinearLayout from getRoot() even though
     * both share a class.
     */
    @NonNull
    public final LinearLayout optionspicker;

    /**
     * Private, so every instance comes from bind, with all four views already checked for null.
     */
    private PickerviewOptionsPageSelectBinding(@NonNull LinearLayout rootView,
            @NonNull WheelView options1, @NonNull WheelView options2,
            @NonNull WheelView options3, @NonNull LinearLayout optionspicker) {
        this.rootView = rootView;
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
        this.optionspicker = optionspicker;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PickerviewOptionsPageSelectBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the picker page comes back detached and the caller adds getRoot()
        // where it is needed.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PickerviewOptionsPageSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so that inflate returns the page's own root, the view bind searches and
        // casts, rather than the parent.
        View root = inflater.inflate(R.layout.pickerview_options_page_select, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true; otherwise addView throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PickerviewOptionsPageSelectBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id is reported.
        int id;
        missingId: {
            // The wheels are checked first and in numeric order, so a layout missing options2 and
            // optionspicker reports options2.
            id = R.id.options1;
            WheelView options1 = (WheelView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (options1 == null) {
                break missingId;
            }

            id = R.id.options2;
            WheelView options2 = (WheelView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (options2 == null) {
                break missingId;
            }

            id = R.id.options3;
            WheelView options3 = (WheelView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (options3 == null) {
                break missingId;
            }

            // Checked last; reaching the constructor means all four lookups succeeded.
            id = R.id.optionspicker;
            LinearLayout optionspicker = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (optionspicker == null) {
                break missingId;
            }

            // Throws ClassCastException if the inflated root is not a LinearLayout, even when
            // every child is present.
            return new PickerviewOptionsPageSelectBinding((LinearLayout) rootView, options1, options2,
                    options3, optionspicker);
        }
        // id still holds the failed lookup; getResourceName expands it so the message ends in, for
        // example, id/options3.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
