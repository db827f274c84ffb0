package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.contrarywind.view.WheelView;

    /**
     * A view binding class for the layout file {@code typeface_select_dialog.xml}.
     * A ViewBinding object contains direct references to all
     * views with IDs in the corresponding layout file.
     */
    public final class TypefaceSelectDialogBinding implements ViewBinding {

        /**
         * The root view of the corresponding layout file, where all views with IDs are accessible.
         */
        @NonNull

        private final RelativeLayout rootView;

        /**
         * View with ID {@code ll_text_size}.
         */
        @NonNull

        public final RelativeLayout llTextSize;

        /**
         * View with ID {@code sb_text_size}.
         */
        @NonNull

        public final SeekBar sbTextSize;

        /**
         * View with ID {@code tv_confirm}.
         */
        @NonNull

        public final TextView tvConfirm;

        /**
         * View with ID {@code tv_size_title}.
         */
        @NonNull

        public final TextView tvSizeTitle;

        /**
         * View with ID {@code tv_text_size}.
         */
        @NonNull

        public final TextView tvTextSize;

        /**
         * View with ID {@code wv_typeface}.
         */
        @NonNull

        public final WheelView wvTypeface;

        /**
         * Only bind() calls this, after all six lookups have succeeded, so no argument is checked
         * here.
         */
        private TypefaceSelectDialogBinding(

        @NonNull RelativeLayout rootView,

        @NonNull RelativeLayout llTextSize,

        @NonNull SeekBar sbTextSize,

        @NonNull TextView tvConfirm,

        @NonNull TextView tvSizeTitle,

        @NonNull TextView tvTextSize,

        @NonNull WheelView wvTypeface) {
            this.rootView = rootView;
            this.llTextSize = llTextSize;
            this.sbTextSize = sbTextSize;
            this.tvConfirm = tvConfirm;
            this.tvSizeTitle = tvSizeTitle;
            this.tvTextSize = tvTextSize;
            this.wvTypeface = wvTypeface;
        }

        @Override
        @NonNull
        public RelativeLayout getRoot() {
            return rootView;
        }

        /**
         * Inflates {@link TypefaceSelectDialogBinding} with the given {@link LayoutInflater}, without a parent.
         *
         * @param inflater the inflater to use
         * @return The inflated binding object.
         */
        @NonNull
        public static TypefaceSelectDialogBinding inflate(@NonNull LayoutInflater inflater) {
            // Without a parent, the root's layout_* attributes produce no LayoutParams until the
            // view is attached elsewhere.
            return inflate(inflater, null, false);
        }

        /**
         * Inflates the layout {@code typeface_select_dialog} and binds it.
         * The view is inflated against {@code parent} without being attached; it is added to
         * {@code parent} afterwards when {@code attachToRoot} is {@code true}.
         *
         * @param inflater     the inflater to use
         * @param parent       the optional parent view
         * @param attachToRoot whether to add the inflated view to {@code parent}
         * @return The inflated binding object.
         */
        @NonNull
        public static TypefaceSelectDialogBinding inflate(@NonNull LayoutInflater inflater,
                @Nullable ViewGroup parent, boolean attachToRoot) {
            // The parent only provides LayoutParams at this point. With attachToRoot true and a
            // null parent, addView below throws NullPointerException.
            View root = inflater.inflate(com.pritarel.ilabel.R.layout.typeface_select_dialog, parent, false);
            if (attachToRoot) {
                parent.addView(root);
            }

            return bind(root);
        }

        /**
         * Binds the views of an inflated {@code typeface_select_dialog} layout.
         *
         * @param rootView the root view of the layout
         * @return The binding object.
         * @throws NullPointerException if a required view is missing
         */
        @NonNull
        public static TypefaceSelectDialogBinding bind(@NonNull View rootView) {
            // Each lookup records its id so that a missing view can be reported by name.
            int id;
            // Lookups follow field order, and the first null ends the block. The exception then
            // names only that view, even when others are missing too.
            missingId: 
            {
                id = com.pritarel.ilabel.R.id.ll_text_size;
                // The found view is cast to the declared RelativeLayout. A view with this id of
                // another type throws ClassCastException instead of being reported missing.
                RelativeLayout llTextSize = ViewBindings.findChildViewById(rootView, id);
                if (llTextSize == null) {
                    break missingId;
                }
                id = com.pritarel.ilabel.R.id.sb_text_size;
                SeekBar sbTextSize = ViewBindings.findChildViewById(rootView, id);
                if (sbTextSize == null) {
                    break missingId;
                }
                id = com.pritarel.ilabel.R.id.tv_confirm;
                TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
                if (tvConfirm == null) {
                    break missingId;
                }
                id = com.pritarel.ilabel.R.id.tv_size_title;
                TextView tvSizeTitle = ViewBindings.findChildViewById(rootView, id);
                if (tvSizeTitle == null) {
                    break missingId;
                }
                id = com.pritarel.ilabel.R.id.tv_text_size;
                TextView tvTextSize = ViewBindings.findChildViewById(rootView, id);
                if (tvTextSize == null) {
                    break missingId;
                }
                id = com.pritarel.ilabel.R.id.wv_typeface;
                // The layout must declare this id as a WheelView or a subclass, or the cast on
                // assignment fails.
                WheelView wvTypeface = ViewBindings.findChildViewById(rootView, id);
                if (wvTypeface == null) {
                    break missingId;
                }
                // The root is cast only after every child has been found. A root that is not a
                // RelativeLayout throws ClassCastException.
                return new TypefaceSelectDialogBinding((RelativeLayout) rootView, llTextSize, sbTextSize,
                        tvConfirm, tvSizeTitle, tvTextSize, wvTypeface);
            }
            // This is reached only by a break, and id holds the first view that was not found.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }
