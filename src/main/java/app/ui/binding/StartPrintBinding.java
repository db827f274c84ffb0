/*
 * View binding for the activity_start_print layout, holding typed references to the root
 * FrameLayout and nine child views. The inflate overloads inflate the layout and hand the result
 * to bind. bind looks up each child by its resource id in a fixed order and builds the binding
 * only when every lookup succeeds. Otherwise it throws a NullPointerException that names the first
 * id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.ilabel.R;
import com.yzy.library.HourglassView;

/**
 * Every field is final and set once in the private constructor, so a binding never changes which
 * views it points to.
 */
public final class StartPrintBinding implements ViewBinding {
    @NonNull
    public final CardView cvStartPrintCancel;
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ImageView startPrintDeviceImg;
    @NonNull
    public final HourglassView startPrintHglv;
    @NonNull
    public final TextView startPrintHintTv;
    @NonNull
    public final ImageView startPrintImgBack;
    @NonNull
    public final TextView startPrintNumTv;
    @NonNull
    public final ImageView startPrintPointImg;
    @NonNull
    public final LinearLayout startPrintTopLayout;
    @NonNull
    public final TextView tvStartPrintCancel;

    private StartPrintBinding(@NonNull FrameLayout frameLayout, @NonNull CardView cardView, @NonNull ImageView imageView, @NonNull HourglassView hourglassView, @NonNull TextView textView, @NonNull ImageView imageView2, @NonNull TextView textView2, @NonNull ImageView imageView3, @NonNull LinearLayout linearLayout, @NonNull TextView textView3) {
        this.rootView = frameLayout;
        this.cvStartPrintCancel = cardView;
        this.startPrintDeviceImg = imageView;
        this.startPrintHglv = hourglassView;
        this.startPrintHintTv = textView;
        this.startPrintImgBack = imageView2;
        this.startPrintNumTv = textView2;
        this.startPrintPointImg = imageView3;
        this.startPrintTopLayout = linearLayout;
        this.tvStartPrintCancel = textView3;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        // This is the same view object that was passed to bind, cast to FrameLayout there.
        return this.rootView;
    }

    @NonNull
    public static StartPrintBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // A null parent with attach false returns a detached view, so the caller must add it to a
        // hierarchy itself.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static StartPrintBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z2) {
        // attachToRoot is always false here so that the inflated root itself is returned;
        // attaching is done separately below.
        View inflate = layoutInflater.inflate(R.layout.activity_start_print, viewGroup, false);
        // When z2 is true, viewGroup must be non-null, or addView throws a NullPointerException.
        if (z2) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static StartPrintBinding bind(@NonNull View view) {
        // i2 is set to each id just before its lookup, so when a lookup fails it still holds that
        // id for the error message. For example, if the card and device image are found but the
        // hourglass is not, i2 ends as start_print_hglv.
        int i2 = R.id.cv_start_print_cancel;
        CardView cardView = (CardView) ViewBindings.findChildViewById(view, R.id.cv_start_print_cancel);
        if (cardView != null) {
            i2 = R.id.start_print_device_img;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.start_print_device_img);
            if (imageView != null) {
                i2 = R.id.start_print_hglv;
                HourglassView hourglassView = (HourglassView) ViewBindings.findChildViewById(view, R.id.start_print_hglv);
                if (hourglassView != null) {
                    i2 = R.id.start_print_hint_tv;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.start_print_hint_tv);
                    if (textView != null) {
                        i2 = R.id.start_print_img_back;
                        ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.start_print_img_back);
                        if (imageView2 != null) {
                            i2 = R.id.start_print_num_tv;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.start_print_num_tv);
                            if (textView2 != null) {
                                i2 = R.id.start_print_point_img;
                                ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, R.id.start_print_point_img);
                                if (imageView3 != null) {
                                    i2 = R.id.start_print_top_layout;
                                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.start_print_top_layout);
                                    if (linearLayout != null) {
                                        i2 = R.id.tv_start_print_cancel;
                                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_start_print_cancel);
                                        if (textView3 != null) {
                                            // The root passed in must be a FrameLayout, or this
                                            // cast throws ClassCastException.
                                            return new StartPrintBinding((FrameLayout) view, cardView, imageView, hourglassView, textView, imageView2, textView2, imageView3, linearLayout, textView3);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This line runs only after some lookup returned null; getResourceName turns the numeric
        // id in i2 into its readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i2)));
    }
}
