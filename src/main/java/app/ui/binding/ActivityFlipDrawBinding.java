package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pritarel.ilabel.widget.drawpadview.SketchpadView;

    /**
     * A view binding class for the layout file {@code activity_flip_draw.xml}.
     * A ViewBinding object contains direct references to all
     * views with IDs in the corresponding layout file.
     */
    public final class ActivityFlipDrawBinding implements ViewBinding {

        /**
         * The root view of the corresponding layout file, where all views with IDs are accessible.
         */
        @NonNull

        private final FrameLayout rootView;

        /**
         * View with ID {@code bt_draw_add_color_image}.
         */
        @NonNull

        public final ImageView btDrawAddColorImage;

        /**
         * View with ID {@code draw_dismiss_image}.
         */
        @NonNull

        public final ImageView drawDismissImage;

        /**
         * View with ID {@code draw_eraser_img}.
         */
        @NonNull

        public final ImageView drawEraserImg;

        /**
         * View with ID {@code draw_fun1}.
         */
        @NonNull

        public final RadioButton drawFun1;

        /**
         * View with ID {@code draw_fun2}.
         */
        @NonNull

        public final RadioButton drawFun2;

        /**
         * View with ID {@code draw_fun_rgs}.
         */
        @NonNull

        public final RadioGroup drawFunRgs;

        /**
         * View with ID {@code draw_image}.
         */
        @NonNull

        public final SketchpadView drawImage;

        /**
         * View with ID {@code draw_play_image}.
         */
        @NonNull

        public final ImageView drawPlayImage;

        /**
         * View with ID {@code draw_save_image}.
         */
        @NonNull

        public final ImageView drawSaveImage;

        /**
         * View with ID {@code draw_undo_image}.
         */
        @NonNull

        public final ImageView drawUndoImage;

        /**
         * Only bind() calls this, after all ten child lookups succeed, so the arguments are stored
         * without checks.
         */
        private ActivityFlipDrawBinding(

        @NonNull FrameLayout rootView,

        @NonNull ImageView btDrawAddColorImage,

        @NonNull ImageView drawDismissImage,

        @NonNull ImageView drawEraserImg,

        @NonNull RadioButton drawFun1,

        @NonNull RadioButton drawFun2,

        @NonNull RadioGroup drawFunRgs,

        @NonNull SketchpadView drawImage,

        @NonNull ImageView drawPlayImage,

        @NonNull ImageView drawSaveImage,

        @NonNull ImageView drawUndoImage) {
            this.rootView = rootView;
            this.btDrawAddColorImage = btDrawAddColorImage;
            this.drawDismissImage = drawDismissImage;
            this.drawEraserImg = drawEraserImg;
            this.drawFun1 = drawFun1;
            this.drawFun2 = drawFun2;
            this.drawFunRgs = drawFunRgs;
            this.drawImage = drawImage;
            this.drawPlayImage = drawPlayImage;
            this.drawSaveImage = drawSaveImage;
            this.drawUndoImage = drawUndoImage;
        }

        @Override
        @NonNull
        public FrameLayout getRoot() {
            return rootView;
        }

        /**
         * Inflates {@link ActivityFlipDrawBinding} with the given {@link LayoutInflater}, without a parent.
         *
         * @param inflater the inflater to use
         * @return The inflated binding object.
         */
        @NonNull
        public static ActivityFlipDrawBinding inflate(@NonNull LayoutInflater inflater) {
            // With no parent, the root's layout_* attributes get no LayoutParams until the view is
            // added to a parent.
            return inflate(inflater, null, false);
        }

        /**
         * Inflates the layout {@code activity_flip_draw} and binds it.
         * The view is inflated against {@code parent} without being attached; it is added to
         * {@code parent} afterwards when {@code attachToRoot} is {@code true}.
         *
         * @param inflater     the inflater to use
         * @param parent       the optional parent view
         * @param attachToRoot whether to add the inflated view to {@code parent}
         * @return The inflated binding object.
         */
        @NonNull
        public static ActivityFlipDrawBinding inflate(@NonNull LayoutInflater inflater,
                @Nullable ViewGroup parent, boolean attachToRoot) {
            // The parent is used here only to build the root's LayoutParams. When attachToRoot is
            // true, the parent must be non-null or addView below throws NullPointerException.
            View root = inflater.inflate(com.pritarel.ilabel.R.layout.activity_flip_draw, parent, false);
            if (attachToRoot) {
                parent.addView(root);
            }

            return bind(root);
        }

        /**
         * Binds the views of an inflated {@code activity_flip_draw} layout.
         *
         * @param rootView the root view of the layout
         * @return The binding object.
         * @throws NullPointerException if a required view is missing
         */
        @NonNull
        public static ActivityFlipDrawBinding bind(@NonNull View rootView) {
            // Each lookup records its id so that a missing view can be reported by name.
            int id;
            // The ten lookups run in field order and stop at the first absent view. Reordering
            // them changes which id the exception reports when several are missing.
            missingId: 
            {
                id = com.pritarel.ilabel.R.id.bt_draw_add_color_image;
                // Each result is cast to its declared type on assignment. A view with the right id
                // but the wrong class throws ClassCastException here, not the missing-view
                // exception.
                ImageView btDrawAddColorImage = ViewBindings.findChildViewById(rootView, id);
                if (btDrawAddColorImage == null) {
                    break missingId;
                }
                id = com.pritarel.ilabel.R.id.draw_dismiss_image;
                ImageView drawDismissImage = ViewBindings.findChildViewById(rootView, id);
                if (drawDismissImage == null) {
                    break missingId;
                }
                id = com.pritarel.ilabel.R.id.draw_eraser_img;
                ImageView drawEraserImg = ViewBindings.findChildViewById(rootView, id);
                if (drawEraserImg == null) {
                    break missingId;
                }
                // The two radio buttons and their group are looked up separately. Nothing here
                // checks that the buttons sit inside that group.
                id = com.pritarel.ilabel.R.id.draw_fun1;
                RadioButton drawFun1 = ViewBindings.findChildViewById(rootView, id);
                if (drawFun1 == null) {
                    break missingId;
                }
                id = com.pritarel.ilabel.R.id.draw_fun2;
                RadioButton drawFun2 = ViewBindings.findChildViewById(rootView, id);
                if (drawFun2 == null) {
                    break missingId;
                }
                id = com.pritarel.ilabel.R.id.draw_fun_rgs;
                RadioGroup drawFunRgs = ViewBindings.findChildViewById(rootView, id);
                if (drawFunRgs == null) {
                    break missingId;
                }
                id = com.pritarel.ilabel.R.id.draw_image;
                // The layout must declare draw_image as a SketchpadView or a subclass of it.
                SketchpadView drawImage = ViewBindings.findChildViewById(rootView, id);
                if (drawImage == null) {
                    break missingId;
                }
                id = com.pritarel.ilabel.R.id.draw_play_image;
                ImageView drawPlayImage = ViewBindings.findChildViewById(rootView, id);
                if (drawPlayImage == null) {
                    break missingId;
                }
                id = com.pritarel.ilabel.R.id.draw_save_image;
                ImageView drawSaveImage = ViewBindings.findChildViewById(rootView, id);
                if (drawSaveImage == null) {
                    break missingId;
                }
                id = com.pritarel.ilabel.R.id.draw_undo_image;
                ImageView drawUndoImage = ViewBindings.findChildViewById(rootView, id);
                if (drawUndoImage == null) {
                    break missingId;
                }
                // The root cast comes last, so a missing child is reported before a root of the
                // wrong type. A root that is not a FrameLayout throws ClassCastException.
                return new ActivityFlipDrawBinding((FrameLayout) rootView, btDrawAddColorImage,
                        drawDismissImage, drawEraserImg, drawFun1, drawFun2, drawFunRgs, drawImage,
                        drawPlayImage, drawSaveImage, drawUndoImage);
            }
            // This is reached only through a break. id still holds the id of the lookup that
            // returned null.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }
