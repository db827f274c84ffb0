/*
 * Wraps the layout_indicator_title layout, whose root is itself a TextView, so the root and
 * tvIndicatorTitle are the same view object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritarel.ilabel.R;

public final class IndicatorTitleBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;
    @NonNull
    public final TextView tvIndicatorTitle;

    @NonNull
    public static IndicatorTitleBinding bind(@NonNull View view) {
        // bind has no child lookups. It casts the given view to TextView and stores that one
        // instance in both fields, so a view of another type fails the cast with a
        // ClassCastException.
        if (view != null) {
            // The root view is the title text itself.
            TextView textView = (TextView) view;
            return new IndicatorTitleBinding(textView, textView);
        }
        throw new NullPointerException("rootView");
    }

    @NonNull
    public static IndicatorTitleBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return this.rootView;
    }

    private IndicatorTitleBinding(@NonNull TextView textView, @NonNull TextView textView2) {
        this.rootView = textView;
        this.tvIndicatorTitle = textView2;
    }

    @NonNull
    public static IndicatorTitleBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The view is inflated unattached, with viewGroup used for layout params. It is added by
        // addView only when z is true, then bound.
        View inflate = layoutInflater.inflate(R.layout.layout_indicator_title, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
