/*
 * Wraps the layout_gesture_cover layout in a typed holder with three groups of views, each a
 * LinearLayout box with its children: a brightness box with a text, a fast-forward box with
 * progress-time and step-time texts, and a volume box with an icon and a text. Callers get a
 * binding from either inflate overload, or by passing an already inflated view to bind. bind
 * resolves all eight children in a fixed order and throws on the first missing one, so a binding
 * never holds a null view. The root is reached only through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.ilabel.R;

public final class GestureCoverBinding implements ViewBinding {
    @NonNull
    public final LinearLayout coverPlayerGestureOperationBrightnessBox;
    @NonNull
    public final TextView coverPlayerGestureOperationBrightnessText;
    @NonNull
    public final LinearLayout coverPlayerGestureOperationFastForwardBox;
    @NonNull
    public final TextView coverPlayerGestureOperationFastForwardTextViewProgressTime;
    @NonNull
    public final TextView coverPlayerGestureOperationFastForwardTextViewStepTime;
    @NonNull
    public final LinearLayout coverPlayerGestureOperationVolumeBox;
    @NonNull
    public final ImageView coverPlayerGestureOperationVolumeIcon;
    @NonNull
    public final TextView coverPlayerGestureOperationVolumeText;
    /**
     * Kept private so callers reach the root only through getRoot. It is typed as the
     * RelativeLayout that bind casts the passed view to.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Each nested check sets i before its lookup, so a failure reports the exact id that was
     * missing. For example, if only the volume icon is absent, the message names
     * cover_player_gesture_operation_volume_icon. ViewBindings.findChildViewById searches the
     * views beneath the root and returns null when none has the id.
     */
    @NonNull
    public static GestureCoverBinding bind(@NonNull View inflate) {
        int i = R.id.cover_player_gesture_operation_brightness_box;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.cover_player_gesture_operation_brightness_box);
        if (linearLayout != null) {
            i = R.id.cover_player_gesture_operation_brightness_text;
            TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.cover_player_gesture_operation_brightness_text);
            if (textView != null) {
                i = R.id.cover_player_gesture_operation_fast_forward_box;
                LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.cover_player_gesture_operation_fast_forward_box);
                if (linearLayout2 != null) {
                    i = R.id.cover_player_gesture_operation_fast_forward_text_view_progress_time;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.cover_player_gesture_operation_fast_forward_text_view_progress_time);
                    if (textView2 != null) {
                        i = R.id.cover_player_gesture_operation_fast_forward_text_view_step_time;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, R.id.cover_player_gesture_operation_fast_forward_text_view_step_time);
                        if (textView3 != null) {
                            i = R.id.cover_player_gesture_operation_volume_box;
                            LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.cover_player_gesture_operation_volume_box);
                            if (linearLayout3 != null) {
                                i = R.id.cover_player_gesture_operation_volume_icon;
                                ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.cover_player_gesture_operation_volume_icon);
                                if (imageView != null) {
                                    i = R.id.cover_player_gesture_operation_volume_text;
                                    TextView textView4 = (TextView) ViewBindings.findChildViewById(inflate, R.id.cover_player_gesture_operation_volume_text);
                                    if (textView4 != null) {
                                        // The cast assumes the passed view is a RelativeLayout.
                                        // Any other root type fails here with a
                                        // ClassCastException, after all eight children were
                                        // already found.
                                        return new GestureCoverBinding((RelativeLayout) inflate, linearLayout, textView, linearLayout2, textView2, textView3, linearLayout3, imageView, textView4);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached when a lookup returned null. i then holds that view's id, and
        // getResourceName turns it into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @NonNull
    public static GestureCoverBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent and without attaching, so layout_ attributes on the root have no
        // parent to resolve against.
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    @NonNull
    public static GestureCoverBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Passes viewGroup only for layout params and never attaches here. Attaching is done by
        // addView when z is true, before bind runs.
        View inflate = layoutInflater.inflate(R.layout.layout_gesture_cover, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    private GestureCoverBinding(@NonNull RelativeLayout relativeLayout, @NonNull LinearLayout linearLayout, @NonNull TextView textView, @NonNull LinearLayout linearLayout2, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull LinearLayout linearLayout3, @NonNull ImageView imageView, @NonNull TextView textView4) {
        this.rootView = relativeLayout;
        this.coverPlayerGestureOperationBrightnessBox = linearLayout;
        this.coverPlayerGestureOperationBrightnessText = textView;
        this.coverPlayerGestureOperationFastForwardBox = linearLayout2;
        this.coverPlayerGestureOperationFastForwardTextViewProgressTime = textView2;
        this.coverPlayerGestureOperationFastForwardTextViewStepTime = textView3;
        this.coverPlayerGestureOperationVolumeBox = linearLayout3;
        this.coverPlayerGestureOperationVolumeIcon = imageView;
        this.coverPlayerGestureOperationVolumeText = textView4;
    }
}
