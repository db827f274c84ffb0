package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;

    /**
     * A view binding class for the layout file {@code activity_sticky_note.xml}.
     * A ViewBinding object contains direct references to all
     * views with IDs in the corresponding layout file.
     */
    public final class ActivityStickyNoteBinding implements ViewBinding {

        /**
         * The root view of the corresponding layout file, where all views with IDs are accessible.
         */
        @NonNull

        private final RelativeLayout rootView;

        /**
         * View with ID {@code abl_sicky_note}.
         */
        @NonNull

        public final AppBarLayout ablSickyNote;

        /**
         * View with ID {@code et_content}.
         */
        @NonNull

        public final EditText etContent;

        /**
         * View with ID {@code include_stick_note_write_bottom}.
         */
        @NonNull

        public final StickNoteWriteBottomBinding includeStickNoteWriteBottom;

        /**
         * View with ID {@code iv_sticky_note_back}.
         */
        @NonNull

        public final ImageView ivStickyNoteBack;

        /**
         * View with ID {@code iv_sticky_note_print}.
         */
        @NonNull

        public final ImageView ivStickyNotePrint;

        /**
         * View with ID {@code iv_sticky_note_save}.
         */
        @NonNull

        public final TextView ivStickyNoteSave;

        /**
         * View with ID {@code layout_content}.
         */
        @NonNull

        public final LinearLayout layoutContent;

        /**
         * Only bind() calls this. By then every lookup has succeeded and the included layout has
         * already been bound.
         */
        private ActivityStickyNoteBinding(

        @NonNull RelativeLayout rootView,

        @NonNull AppBarLayout ablSickyNote,

        @NonNull EditText etContent,

        @NonNull StickNoteWriteBottomBinding includeStickNoteWriteBottom,

        @NonNull ImageView ivStickyNoteBack,

        @NonNull ImageView ivStickyNotePrint,

        @NonNull TextView ivStickyNoteSave,

        @NonNull LinearLayout layoutContent) {
            this.rootView = rootView;
            this.ablSickyNote = ablSickyNote;
            this.etContent = etContent;
            this.includeStickNoteWriteBottom = includeStickNoteWriteBottom;
            this.ivStickyNoteBack = ivStickyNoteBack;
            this.ivStickyNotePrint = ivStickyNotePrint;
            this.ivStickyNoteSave = ivStickyNoteSave;
            this.layoutContent = layoutContent;
        }

        @Override
        @NonNull
        public RelativeLayout getRoot() {
            return rootView;
        }

        /**
         * Inflates {@link ActivityStickyNoteBinding} with the given {@link LayoutInflater}, without a parent.
         *
         * @param inflater the inflater to use
         * @return The inflated binding object.
         */
        @NonNull
        public static ActivityStickyNoteBinding inflate(@NonNull LayoutInflater inflater) {
            // With no parent, the root's layout_* attributes produce no LayoutParams until the
            // view is added to a parent.
            return inflate(inflater, null, false);
        }

        /**
         * Inflates the layout {@code activity_sticky_note} and binds it.
         * The view is inflated against {@code parent} without being attached; it is added to
         * {@code parent} afterwards when {@code attachToRoot} is {@code true}.
         *
         * @param inflater     the inflater to use
         * @param parent       the optional parent view
         * @param attachToRoot whether to add the inflated view to {@code parent}
         * @return The inflated binding object.
         */
        @NonNull
        public static ActivityStickyNoteBinding inflate(@NonNull LayoutInflater inflater,
                @Nullable ViewGroup parent, boolean attachToRoot) {
            // Here the parent only supplies LayoutParams. attachToRoot true with a null parent
            // throws NullPointerException at addView below.
            View root = inflater.inflate(com.pritarel.ilabel.R.layout.activity_sticky_note, parent, false);
            if (attachToRoot) {
                parent.addView(root);
            }

            return bind(root);
        }

        /**
         * Binds the views of an inflated {@code activity_sticky_note} layout.
         *
         * @param rootView the root view of the layout
         * @return The binding object.
         * @throws NullPointerException if a required view is missing
         */
        @NonNull
        public static ActivityStickyNoteBinding bind(@NonNull View rootView) {
            // Each lookup records its id so that a missing view can be reported by name.
            int id;
            // Lookups run in field order, including the included layout, and stop at the first
            // missing view.
            missingId: 
            {
                id = com.pritarel.ilabel.R.id.abl_sicky_note;
                AppBarLayout ablSickyNote = ViewBindings.findChildViewById(rootView, id);
                if (ablSickyNote == null) {
                    break missingId;
                }
                id = com.pritarel.ilabel.R.id.et_content;
                EditText etContent = ViewBindings.findChildViewById(rootView, id);
                if (etContent == null) {
                    break missingId;
                }
                id = com.pritarel.ilabel.R.id.include_stick_note_write_bottom;
                // The include is fetched as a plain View, because its concrete type belongs to the
                // included layout's own binding.
                View includeStickNoteWriteBottom = ViewBindings.findChildViewById(rootView, id);
                if (includeStickNoteWriteBottom == null) {
                    break missingId;
                }
                // The nested bind runs before the remaining lookups. If it throws, that exception
                // leaves this method and the views after the include are never looked up.
                StickNoteWriteBottomBinding binding_includeStickNoteWriteBottom = StickNoteWriteBottomBinding.bind(includeStickNoteWriteBottom);
                id = com.pritarel.ilabel.R.id.iv_sticky_note_back;
                ImageView ivStickyNoteBack = ViewBindings.findChildViewById(rootView, id);
                if (ivStickyNoteBack == null) {
                    break missingId;
                }
                id = com.pritarel.ilabel.R.id.iv_sticky_note_print;
                ImageView ivStickyNotePrint = ViewBindings.findChildViewById(rootView, id);
                if (ivStickyNotePrint == null) {
                    break missingId;
                }
                id = com.pritarel.ilabel.R.id.iv_sticky_note_save;
                // Bound as a TextView, so the view with this id must be a TextView or a subclass,
                // or the cast on assignment throws ClassCastException.
                TextView ivStickyNoteSave = ViewBindings.findChildViewById(rootView, id);
                if (ivStickyNoteSave == null) {
                    break missingId;
                }
                id = com.pritarel.ilabel.R.id.layout_content;
                LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
                if (layoutContent == null) {
                    break missingId;
                }
                // A root that is not a RelativeLayout throws ClassCastException here, after every
                // child has been found.
                return new ActivityStickyNoteBinding((RelativeLayout) rootView, ablSickyNote,
                        etContent, binding_includeStickNoteWriteBottom, ivStickyNoteBack,
                        ivStickyNotePrint, ivStickyNoteSave, layoutContent);
            }
            // This is reached only through a break. Failures inside the nested bind do not come
            // here.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }
