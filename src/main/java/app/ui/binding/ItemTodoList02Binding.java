package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

    /**
     * A view binding class for the layout file {@code item_todo_list_02.xml}.
     * A ViewBinding object contains direct references to all
     * views with IDs in the corresponding layout file.
     */
    public final class ItemTodoList02Binding implements ViewBinding {

        /**
         * The root view of the corresponding layout file, where all views with IDs are accessible.
         */
        @NonNull

        private final LinearLayout rootView;

        /**
         * View with ID {@code iv_bottom_line}.
         */
        @NonNull

        public final ImageView ivBottomLine;

        /**
         * View with ID {@code iv_list_icon}.
         */
        @NonNull

        public final ImageView ivListIcon;

        /**
         * View with ID {@code iv_list_left}.
         */
        @NonNull

        public final ImageView ivListLeft;

        /**
         * View with ID {@code iv_list_right}.
         */
        @NonNull

        public final ImageView ivListRight;

        /**
         * View with ID {@code ll_rootview}.
         */
        @NonNull

        public final LinearLayout llRootview;

        /**
         * View with ID {@code tv_content}.
         */
        @NonNull

        public final TextView tvContent;

        /**
         * Only bind() calls this, and only after every lookup has succeeded, so nothing is checked
         * here. rootView and llRootview arrive as the same object.
         */
        private ItemTodoList02Binding(

        @NonNull LinearLayout rootView,

        @NonNull ImageView ivBottomLine,

        @NonNull ImageView ivListIcon,

        @NonNull ImageView ivListLeft,

        @NonNull ImageView ivListRight,

        @NonNull LinearLayout llRootview,

        @NonNull TextView tvContent) {
            this.rootView = rootView;
            this.ivBottomLine = ivBottomLine;
            this.ivListIcon = ivListIcon;
            this.ivListLeft = ivListLeft;
            this.ivListRight = ivListRight;
            this.llRootview = llRootview;
            this.tvContent = tvContent;
        }

        @Override
        @NonNull
        public LinearLayout getRoot() {
            return rootView;
        }

        /**
         * Inflates {@link ItemTodoList02Binding} with the given {@link LayoutInflater}, without a parent.
         *
         * @param inflater the inflater to use
         * @return The inflated binding object.
         */
        @NonNull
        public static ItemTodoList02Binding inflate(@NonNull LayoutInflater inflater) {
            // With no parent, the root's layout_* attributes get no LayoutParams until the view is
            // later added to some parent.
            return inflate(inflater, null, false);
        }

        /**
         * Inflates the layout {@code item_todo_list_02} and binds it.
         * The view is inflated against {@code parent} without being attached; it is added to
         * {@code parent} afterwards when {@code attachToRoot} is {@code true}.
         *
         * @param inflater     the inflater to use
         * @param parent       the optional parent view
         * @param attachToRoot whether to add the inflated view to {@code parent}
         * @return The inflated binding object.
         */
        @NonNull
        public static ItemTodoList02Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                boolean attachToRoot) {
            // Passing the parent here only lets it build LayoutParams for the root from the XML.
            View root = inflater.inflate(com.pritarel.ilabel.R.layout.item_todo_list_02, parent, false);
            if (attachToRoot) {
                // A null parent with attachToRoot true throws NullPointerException here.
                parent.addView(root);
            }

            return bind(root);
        }

        /**
         * Binds the views of an inflated {@code item_todo_list_02} layout.
         *
         * @param rootView the root view of the layout
         * @return The binding object.
         * @throws NullPointerException if a required view is missing
         */
        @NonNull
        public static ItemTodoList02Binding bind(@NonNull View rootView) {
            // Each lookup records its id so that a missing view can be reported by name.
            int id;
            // Lookups run in field order and stop at the first view that is missing. If several
            // are absent, only the first one is reported.
            missingId: 
            {
                id = com.pritarel.ilabel.R.id.iv_bottom_line;
                // The result is cast to the declared type, so a view with this id of another type
                // throws ClassCastException rather than being reported missing.
                ImageView ivBottomLine = ViewBindings.findChildViewById(rootView, id);
                if (ivBottomLine == null) {
                    break missingId;
                }
                id = com.pritarel.ilabel.R.id.iv_list_icon;
                ImageView ivListIcon = ViewBindings.findChildViewById(rootView, id);
                if (ivListIcon == null) {
                    break missingId;
                }
                id = com.pritarel.ilabel.R.id.iv_list_left;
                ImageView ivListLeft = ViewBindings.findChildViewById(rootView, id);
                if (ivListLeft == null) {
                    break missingId;
                }
                id = com.pritarel.ilabel.R.id.iv_list_right;
                ImageView ivListRight = ViewBindings.findChildViewById(rootView, id);
                if (ivListRight == null) {
                    break missingId;
                }
                // The view for ll_rootview is the root itself, which findChildViewById does not
                // search, so the root is cast instead of looked up. A root that is not a
                // LinearLayout throws ClassCastException.
                LinearLayout llRootview = (LinearLayout) rootView;
                id = com.pritarel.ilabel.R.id.tv_content;
                TextView tvContent = ViewBindings.findChildViewById(rootView, id);
                if (tvContent == null) {
                    break missingId;
                }
                // rootView and llRootview are both this same cast root.
                return new ItemTodoList02Binding((LinearLayout) rootView, ivBottomLine, ivListIcon,
                        ivListLeft, ivListRight, llRootview, tvContent);
            }
            // This is reached only through a break, with id still holding the view that was not
            // found.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }
