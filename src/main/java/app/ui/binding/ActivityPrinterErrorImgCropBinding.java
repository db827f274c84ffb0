package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pritarel.ilabel.widget.printeredit.crop.CropImageView;

    /**
     * A view binding class for the layout file {@code activity_printer_error_img_crop.xml}.
     * A ViewBinding object contains direct references to all
     * views with IDs in the corresponding layout file.
     */
    public final class ActivityPrinterErrorImgCropBinding implements ViewBinding {

        /**
         * The root view of the corresponding layout file, where all views with IDs are accessible.
         */
        @NonNull

        private final FrameLayout rootView;

        /**
         * View with ID {@code printer_error_crop_cancel_tv}.
         */
        @NonNull

        public final TextView printerErrorCropCancelTv;

        /**
         * View with ID {@code printer_error_crop_done_tv}.
         */
        @NonNull

        public final TextView printerErrorCropDoneTv;

        /**
         * View with ID {@code printer_error_crop_img}.
         */
        @NonNull

        public final CropImageView printerErrorCropImg;

        /**
         * View with ID {@code printer_error_crop_rotate_left}.
         */
        @NonNull

        public final ImageView printerErrorCropRotateLeft;

        /**
         * View with ID {@code printer_error_crop_rotate_restore}.
         */
        @NonNull

        public final ImageView printerErrorCropRotateRestore;

        /**
         * View with ID {@code printer_error_crop_rotate_right}.
         */
        @NonNull

        public final ImageView printerErrorCropRotateRight;

        /**
         * Only bind() calls this, once all six lookups have returned views, so nothing is
         * validated here.
         */
        private ActivityPrinterErrorImgCropBinding(

        @NonNull FrameLayout rootView,

        @NonNull TextView printerErrorCropCancelTv,

        @NonNull TextView printerErrorCropDoneTv,

        @NonNull CropImageView printerErrorCropImg,

        @NonNull ImageView printerErrorCropRotateLeft,

        @NonNull ImageView printerErrorCropRotateRestore,

        @NonNull ImageView printerErrorCropRotateRight) {
            this.rootView = rootView;
            this.printerErrorCropCancelTv = printerErrorCropCancelTv;
            this.printerErrorCropDoneTv = printerErrorCropDoneTv;
            this.printerErrorCropImg = printerErrorCropImg;
            this.printerErrorCropRotateLeft = printerErrorCropRotateLeft;
            this.printerErrorCropRotateRestore = printerErrorCropRotateRestore;
            this.printerErrorCropRotateRight = printerErrorCropRotateRight;
        }

        @Override
        @NonNull
        public FrameLayout getRoot() {
            return rootView;
        }

        /**
         * Inflates {@link ActivityPrinterErrorImgCropBinding} with the given {@link LayoutInflater}, without a parent.
         *
         * @param inflater the inflater to use
         * @return The inflated binding object.
         */
        @NonNull
        public static ActivityPrinterErrorImgCropBinding inflate(@NonNull LayoutInflater inflater) {
            // Without a parent, the root's layout_* attributes yield no LayoutParams until the
            // view is attached somewhere.
            return inflate(inflater, null, false);
        }

        /**
         * Inflates the layout {@code activity_printer_error_img_crop} and binds it.
         * The view is inflated against {@code parent} without being attached; it is added to
         * {@code parent} afterwards when {@code attachToRoot} is {@code true}.
         *
         * @param inflater     the inflater to use
         * @param parent       the optional parent view
         * @param attachToRoot whether to add the inflated view to {@code parent}
         * @return The inflated binding object.
         */
        @NonNull
        public static ActivityPrinterErrorImgCropBinding inflate(@NonNull LayoutInflater inflater,
                @Nullable ViewGroup parent, boolean attachToRoot) {
            // The parent, if any, only supplies LayoutParams here. A null parent combined with
            // attachToRoot true fails at addView below with NullPointerException.
            View root = inflater.inflate(com.pritarel.ilabel.R.layout.activity_printer_error_img_crop, parent, false);
            if (attachToRoot) {
                parent.addView(root);
            }

            return bind(root);
        }

        /**
         * Binds the views of an inflated {@code activity_printer_error_img_crop} layout.
         *
         * @param rootView the root view of the layout
         * @return The binding object.
         * @throws NullPointerException if a required view is missing
         */
        @NonNull
        public static ActivityPrinterErrorImgCropBinding bind(@NonNull View rootView) {
            // Each lookup records its id so that a missing view can be reported by name.
            int id;
            // The first lookup that returns null breaks out with id set to that view. Later views
            // are not looked up, so only one missing id is ever reported.
            missingId: 
            {
                id = com.pritarel.ilabel.R.id.printer_error_crop_cancel_tv;
                // The returned view is cast to the declared type. A view with this id but a
                // different class throws ClassCastException instead of the missing-view exception.
                TextView printerErrorCropCancelTv = ViewBindings.findChildViewById(rootView, id);
                if (printerErrorCropCancelTv == null) {
                    break missingId;
                }
                id = com.pritarel.ilabel.R.id.printer_error_crop_done_tv;
                TextView printerErrorCropDoneTv = ViewBindings.findChildViewById(rootView, id);
                if (printerErrorCropDoneTv == null) {
                    break missingId;
                }
                id = com.pritarel.ilabel.R.id.printer_error_crop_img;
                // The layout must declare printer_error_crop_img as a CropImageView or a subclass
                // of it.
                CropImageView printerErrorCropImg = ViewBindings.findChildViewById(rootView, id);
                if (printerErrorCropImg == null) {
                    break missingId;
                }
                id = com.pritarel.ilabel.R.id.printer_error_crop_rotate_left;
                ImageView printerErrorCropRotateLeft = ViewBindings.findChildViewById(rootView, id);
                if (printerErrorCropRotateLeft == null) {
                    break missingId;
                }
                id = com.pritarel.ilabel.R.id.printer_error_crop_rotate_restore;
                ImageView printerErrorCropRotateRestore = ViewBindings.findChildViewById(rootView, id);
                if (printerErrorCropRotateRestore == null) {
                    break missingId;
                }
                id = com.pritarel.ilabel.R.id.printer_error_crop_rotate_right;
                ImageView printerErrorCropRotateRight = ViewBindings.findChildViewById(rootView, id);
                if (printerErrorCropRotateRight == null) {
                    break missingId;
                }
                // The root is cast only after all children are found. A root that is not a
                // FrameLayout throws ClassCastException.
                return new ActivityPrinterErrorImgCropBinding((FrameLayout) rootView,
                        printerErrorCropCancelTv, printerErrorCropDoneTv, printerErrorCropImg,
                        printerErrorCropRotateLeft, printerErrorCropRotateRestore,
                        printerErrorCropRotateRight);
            }
            // This is reached only by a break, and id names the first view that could not be
            // found.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }
