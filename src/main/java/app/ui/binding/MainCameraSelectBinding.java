/*
 * Binds the main_camera_select layout: a LinearLayout root with four Buttons and two views typed
 * only as View. inflate builds the tree and passes its root to bind. bind finds the six children
 * by id in field order and constructs the binding only when all six exist, so each field of a
 * returned instance is non-null. The first missing id ends binding with a NullPointerException
 * that carries its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.ilabel.R;

/**
 * A view binding class for the layout file R.layout.main_camera_select.
 * This class contains references to the views in the layout file, making it easy to access them
 * without using findViewById().
 */
public final class MainCameraSelectBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnCancel;

    @NonNull
    public final Button btnNewCanvasBt;

    @NonNull
    public final Button btnPickPhoto;

    @NonNull
    public final Button btnTakePhoto;

    /**
     * Typed as plain View, so any view class with this id satisfies the lookup and no
     * class-mismatch error can occur for it.
     */
    @NonNull
    public final View mainCameraSlectD1;

    @NonNull
    public final View mainCameraSlectD2;

    /**
     * Stores the references checked in bind; there is no other way to construct an instance.
     */
    private MainCameraSelectBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
            @NonNull Button btnNewCanvasBt, @NonNull Button btnPickPhoto,
            @NonNull Button btnTakePhoto, @NonNull View mainCameraSlectD1,
            @NonNull View mainCameraSlectD2) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnNewCanvasBt = btnNewCanvasBt;
        this.btnPickPhoto = btnPickPhoto;
        this.btnTakePhoto = btnTakePhoto;
        this.mainCameraSlectD1 = mainCameraSlectD1;
        this.mainCameraSlectD2 = mainCameraSlectD2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainCameraSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainCameraSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is passed false so the parent only sets layout parameters. addView attaches
        // the root only when requested, which requires a non-null parent.
        View root = inflater.inflate(R.layout.main_camera_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainCameraSelectBinding bind(@NonNull View rootView) {
        int id;
        // A break leaves this block before the return. id then holds the id that was not found,
        // for example btn_pick_photo if only the first two buttons exist.
        missingId: {
            id = R.id.btn_cancel;
            Button btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btn_new_canvas_bt;
            Button btnNewCanvasBt = ViewBindings.findChildViewById(rootView, id);
            if (btnNewCanvasBt == null) {
                break missingId;
            }

            id = R.id.btn_pick_photo;
            Button btnPickPhoto = ViewBindings.findChildViewById(rootView, id);
            if (btnPickPhoto == null) {
                break missingId;
            }

            id = R.id.btn_take_photo;
            Button btnTakePhoto = ViewBindings.findChildViewById(rootView, id);
            if (btnTakePhoto == null) {
                break missingId;
            }

            // The lookup target is View, so only absence of the id, not its class, can fail this
            // step.
            id = R.id.main_camera_slect_d1;
            View mainCameraSlectD1 = ViewBindings.findChildViewById(rootView, id);
            if (mainCameraSlectD1 == null) {
                break missingId;
            }

            id = R.id.main_camera_slect_d2;
            View mainCameraSlectD2 = ViewBindings.findChildViewById(rootView, id);
            if (mainCameraSlectD2 == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout and throws ClassCastException
            // otherwise.
            return new MainCameraSelectBinding((LinearLayout) rootView, btnCancel, btnNewCanvasBt,
                    btnPickPhoto, btnTakePhoto, mainCameraSlectD1, mainCameraSlectD2);
        }
        // Runs only after a break and turns the failing int id into its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
