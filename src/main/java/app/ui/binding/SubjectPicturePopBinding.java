/*
 * Binds a pop-up layout that holds six ImageViews under a LinearLayout root to typed, non-null
 * fields numbered 1 to 6. inflate creates the tree and passes it to bind, and bind can also wrap a
 * tree inflated elsewhere. bind looks up the six images in numeric order. It returns the binding
 * only if all six exist, and otherwise throws naming the first absent ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pritarel.ilabel.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SubjectPicturePopBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView itemSubjectPicPopImg1;
    @NonNull
    public final ImageView itemSubjectPicPopImg2;
    @NonNull
    public final ImageView itemSubjectPicPopImg3;
    @NonNull
    public final ImageView itemSubjectPicPopImg4;
    @NonNull
    public final ImageView itemSubjectPicPopImg5;
    @NonNull
    public final ImageView itemSubjectPicPopImg6;

    /**
     * Private, so every instance is made by bind once each of the six views has been found.
     */
    private SubjectPicturePopBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView itemSubjectPicPopImg1, @NonNull ImageView itemSubjectPicPopImg2,
            @NonNull ImageView itemSubjectPicPopImg3, @NonNull ImageView itemSubjectPicPopImg4,
            @NonNull ImageView itemSubjectPicPopImg5, @NonNull ImageView itemSubjectPicPopImg6) {
        this.rootView = rootView;
        this.itemSubjectPicPopImg1 = itemSubjectPicPopImg1;
        this.itemSubjectPicPopImg2 = itemSubjectPicPopImg2;
        this.itemSubjectPicPopImg3 = itemSubjectPicPopImg3;
        this.itemSubjectPicPopImg4 = itemSubjectPicPopImg4;
        this.itemSubjectPicPopImg5 = itemSubjectPicPopImg5;
        this.itemSubjectPicPopImg6 = itemSubjectPicPopImg6;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SubjectPicturePopBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the root detached, with default layout params, until the caller adds it to a
        // parent or window.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SubjectPicturePopBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns this layout's own root for bind, not the
        // parent. The parent, when given, still sets the root's layout params. A true
        // attachToParent needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.item_subject_picture_pop, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SubjectPicturePopBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its resource name.
        int id;
        // The order of the six lookups fixes which ID is reported. If images 1 to 3 are found and
        // item_subject_pic_pop_img4 is not, id holds R.id.item_subject_pic_pop_img4 at the break,
        // the message names it, and images 5 and 6 are not checked.
        missingId: {
            id = R.id.item_subject_pic_pop_img1;
            // Only descendants of rootView are searched. A matching view of a type other than
            // ImageView throws ClassCastException here rather than reaching the missing-ID
            // message.
            ImageView itemSubjectPicPopImg1 = ViewBindings.findChildViewById(rootView, id);
            if (itemSubjectPicPopImg1 == null) {
                break missingId;
            }

            id = R.id.item_subject_pic_pop_img2;
            ImageView itemSubjectPicPopImg2 = ViewBindings.findChildViewById(rootView, id);
            if (itemSubjectPicPopImg2 == null) {
                break missingId;
            }

            id = R.id.item_subject_pic_pop_img3;
            ImageView itemSubjectPicPopImg3 = ViewBindings.findChildViewById(rootView, id);
            if (itemSubjectPicPopImg3 == null) {
                break missingId;
            }

            id = R.id.item_subject_pic_pop_img4;
            ImageView itemSubjectPicPopImg4 = ViewBindings.findChildViewById(rootView, id);
            if (itemSubjectPicPopImg4 == null) {
                break missingId;
            }

            id = R.id.item_subject_pic_pop_img5;
            ImageView itemSubjectPicPopImg5 = ViewBindings.findChildViewById(rootView, id);
            if (itemSubjectPicPopImg5 == null) {
                break missingId;
            }

            id = R.id.item_subject_pic_pop_img6;
            ImageView itemSubjectPicPopImg6 = ViewBindings.findChildViewById(rootView, id);
            if (itemSubjectPicPopImg6 == null) {
                break missingId;
            }

            // Runs only after all six lookups succeed. The cast requires the layout's root to be a
            // LinearLayout.
            return new SubjectPicturePopBinding((LinearLayout) rootView, itemSubjectPicPopImg1,
                    itemSubjectPicPopImg2, itemSubjectPicPopImg3, itemSubjectPicPopImg4,
                    itemSubjectPicPopImg5, itemSubjectPicPopImg6);
        }
        // Reached only through a break, so id is the ID that just failed. It is rendered as a
        // package:id/entry resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
