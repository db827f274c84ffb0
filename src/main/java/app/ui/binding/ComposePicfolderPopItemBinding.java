/*
 * Wraps one item of the picture-folder pop layout: a LinearLayout root with an ImageView and two
 * TextView children. bind finds the three children below the root and takes the folderlayout field
 * straight from the root, building the binding only when all three lookups succeed. As a result,
 * folderlayout and getRoot() return the same LinearLayout object. Both inflate overloads end in
 * bind, so they share the missing-view check.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pritarel.ilabel.R;

public final class ComposePicfolderPopItemBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView firstpic;

    /**
     * Holds the same object as rootView, so changing its padding, background or listeners changes
     * the item's root.
     */
    @NonNull
    public final LinearLayout folderlayout;

    @NonNull
    public final TextView foldername;

    @NonNull
    public final TextView num;

    /**
     * Private, so every instance comes from bind, with the three children already checked for
     * null.
     */
    private ComposePicfolderPopItemBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView firstpic, @NonNull LinearLayout folderlayout,
            @NonNull TextView foldername, @NonNull TextView num) {
        this.rootView = rootView;
        this.firstpic = firstpic;
        this.folderlayout = folderlayout;
        this.foldername = foldername;
        this.num = num;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ComposePicfolderPopItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the item comes back detached; an adapter or popup has to add getRoot()
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComposePicfolderPopItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is deferred so that inflate returns the item's own root rather than the
        // parent, which is what bind and the folderlayout cast need.
        View root = inflater.inflate(R.layout.compose_picfolder_pop_item, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true, or addView throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ComposePicfolderPopItemBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id is reported.
        int id;
        missingId: {
            id = R.id.firstpic;
            // A null result survives the cast, so the null test that follows still works.
            ImageView firstpic = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (firstpic == null) {
                break missingId;
            }

            // The folder layout is the root view itself.
            LinearLayout folderlayout = (LinearLayout) rootView;

            // findChildViewById searches only the root's descendants, so the root's own id could
            // not be resolved the way the other ids are. A root that is not a LinearLayout fails
            // with ClassCastException in the cast above, before foldername is tried.
            id = R.id.foldername;
            TextView foldername = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (foldername == null) {
                break missingId;
            }

            id = R.id.num;
            TextView num = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (num == null) {
                break missingId;
            }

            // The root is passed twice, as rootView and as folderlayout.
            return new ComposePicfolderPopItemBinding((LinearLayout) rootView, firstpic, folderlayout,
                    foldername, num);
        }
        // id names the last lookup tried, for example num if only that child is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
