/*
 * Wraps the dialog_input_schedule layout, a LinearLayout root holding an EditText and two
 * TextViews, in a typed holder. The inflate overloads produce the view and pass it to bind. bind
 * finds the three children by id in order and returns the holder only when all are present.
 */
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

import com.pritarel.ilabel.R;

public final class InputScheduleDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final EditText etInputContent;
    @NonNull
    public final TextView tvConfirm;
    @NonNull
    public final TextView tvNumber;

    @NonNull
    public static InputScheduleDialogBinding bind(@NonNull View inflate) {
        // i tracks the id being searched. If et_input_content and tv_confirm are found but
        // tv_number is not, i ends at R.id.tv_number and the exception names it.
        int i = R.id.et_input_content;
        EditText editText = (EditText) ViewBindings.findChildViewById(inflate, R.id.et_input_content);
        if (editText != null) {
            i = R.id.tv_confirm;
            TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_confirm);
            if (textView != null) {
                i = R.id.tv_number;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_number);
                if (textView2 != null) {
                    // Casting assumes the root is a LinearLayout, matching the declared type of
                    // getRoot.
                    return new InputScheduleDialogBinding((LinearLayout) inflate, editText, textView, textView2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @NonNull
    public static InputScheduleDialogBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Uses no parent, so the root's layout_ attributes are not applied against any container.
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    private InputScheduleDialogBinding(@NonNull LinearLayout linearLayout, @NonNull EditText editText, @NonNull TextView textView, @NonNull TextView textView2) {
        this.rootView = linearLayout;
        this.etInputContent = editText;
        this.tvConfirm = textView;
        this.tvNumber = textView2;
    }

    @NonNull
    public static InputScheduleDialogBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflated without attaching, so that viewGroup, if given, only supplies layout params.
        // addView attaches the view when z is true.
        View inflate = layoutInflater.inflate(R.layout.dialog_input_schedule, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
