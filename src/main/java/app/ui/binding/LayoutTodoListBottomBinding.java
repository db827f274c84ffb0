package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

    /**
     * A view binding class for the layout file {@code layout_todo_list_bottom.xml}.
     * A ViewBinding object contains direct references to all
     * views with IDs in the corresponding layout file.
     */
    public final class LayoutTodoListBottomBinding implements ViewBinding {

        /**
         * The root view of the corresponding layout file, where all views with IDs are accessible.
         */
        @NonNull

        private final LinearLayout rootView;

        /**
         * View with ID {@code et_input_content}.
         */
        @NonNull

        public final EditText etInputContent;

        /**
         * View with ID {@code ll_input_content}.
         */
        @NonNull

        public final LinearLayout llInputContent;

        /**
         * View with ID {@code tv_input}.
         */
        @NonNull

        public final TextView tvInput;

        /**
         * View with ID {@code tv_number}.
         */
        @NonNull

        public final TextView tvNumber;

        /**
         * Only bind() calls this, once every view is present. rootView and llInputContent are the
         * same LinearLayout.
         */
        private LayoutTodoListBottomBinding(

        @NonNull LinearLayout rootView,

        @NonNull EditText etInputContent,

        @NonNull LinearLayout llInputContent,

        @NonNull TextView tvInput,

        @NonNull TextView tvNumber) {
            this.rootView = rootView;
            this.etInputContent = etInputContent;
            this.llInputContent = llInputContent;
            this.tvInput = tvInput;
            this.tvNumber = tvNumber;
        }

        @Override
        @NonNull
        public LinearLayout getRoot() {
            return rootView;
        }

        /**
         * Inflates {@link LayoutTodoListBottomBinding} with the given {@link LayoutInflater}, without a parent.
         *
         * @param inflater the inflater to use
         * @return The inflated binding object.
         */
        @NonNull
        public static LayoutTodoListBottomBinding inflate(@NonNull LayoutInflater inflater) {
            // Without a parent, the root's layout_* attributes yield no LayoutParams until the
            // view is added somewhere.
            return inflate(inflater, null, false);
        }

        /**
         * Inflates the layout {@code layout_todo_list_bottom} and binds it.
         * The view is inflated against {@code parent} without being attached; it is added to
         * {@code parent} afterwards when {@code attachToRoot} is {@code true}.
         *
         * @param inflater     the inflater to use
         * @param parent       the optional parent view
         * @param attachToRoot whether to add the inflated view to {@code parent}
         * @return The inflated binding object.
         */
        @NonNull
        public static LayoutTodoListBottomBinding inflate(@NonNull LayoutInflater inflater,
                @Nullable ViewGroup parent, boolean attachToRoot) {
            // The parent, if given, only supplies LayoutParams here. Adding it below needs a
            // non-null parent whenever attachToRoot is true.
            View root = inflater.inflate(com.pritarel.ilabel.R.layout.layout_todo_list_bottom, parent, false);
            if (attachToRoot) {
                parent.addView(root);
            }

            return bind(root);
        }

        /**
         * Binds the views of an inflated {@code layout_todo_list_bottom} layout.
         *
         * @param rootView the root view of the layout
         * @return The binding object.
         * @throws NullPointerException if a required view is missing
         */
        @NonNull
        public static LayoutTodoListBottomBinding bind(@NonNull View rootView) {
            // Each lookup records its id so that a missing view can be reported by name.
            int id;
            // The first null lookup leaves this block with id still set to that view's id. The
            // remaining lookups are skipped.
            missingId: 
            {
                id = com.pritarel.ilabel.R.id.et_input_content;
                EditText etInputContent = ViewBindings.findChildViewById(rootView, id);
                if (etInputContent == null) {
                    break missingId;
                }
                // ll_input_content is the root itself, which findChildViewById does not search, so
                // the root is cast rather than looked up. A root that is not a LinearLayout throws
                // ClassCastException.
                LinearLayout llInputContent = (LinearLayout) rootView;
                id = com.pritarel.ilabel.R.id.tv_input;
                TextView tvInput = ViewBindings.findChildViewById(rootView, id);
                if (tvInput == null) {
                    break missingId;
                }
                id = com.pritarel.ilabel.R.id.tv_number;
                TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
                if (tvNumber == null) {
                    break missingId;
                }
                // rootView and llInputContent are passed as the same object.
                return new LayoutTodoListBottomBinding((LinearLayout) rootView, etInputContent,
                        llInputContent, tvInput, tvNumber);
            }
            // getResourceName gives the full package:type/name form of the id for the message.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }
