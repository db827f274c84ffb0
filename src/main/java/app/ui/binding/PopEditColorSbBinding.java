/*
 * Wraps the pop_lp360_edit_color_sb layout, a LinearLayout root with three SeekBars and three
 * TextViews, in a typed holder. The inflate overloads create the view and pass it to bind, which
 * finds the six children by id and returns the holder only when all exist. Each SeekBar field is
 * paired by name with a TextView field (one, two, three). This class only stores the views and
 * sets no listeners on them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.ilabel.R;

public final class PopEditColorSbBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final SeekBar sbLeOne;
    @NonNull
    public final SeekBar sbLeThree;
    @NonNull
    public final SeekBar sbLeTwo;
    @NonNull
    public final TextView tvLeOne;
    @NonNull
    public final TextView tvLeThree;
    @NonNull
    public final TextView tvLeTwo;

    @NonNull
    public static PopEditColorSbBinding bind(@NonNull View inflate) {
        // Lookups run in the order one, three, two for both the SeekBars and the TextViews, and i
        // follows each lookup. The exception therefore names the first missing id in that order;
        // for example, if sb_le_three and sb_le_two are both absent, the message names
        // sb_le_three.
        int i = R.id.sb_le_one;
        SeekBar seekBar = (SeekBar) ViewBindings.findChildViewById(inflate, R.id.sb_le_one);
        if (seekBar != null) {
            i = R.id.sb_le_three;
            SeekBar seekBar2 = (SeekBar) ViewBindings.findChildViewById(inflate, R.id.sb_le_three);
            if (seekBar2 != null) {
                i = R.id.sb_le_two;
                SeekBar seekBar3 = (SeekBar) ViewBindings.findChildViewById(inflate, R.id.sb_le_two);
                if (seekBar3 != null) {
                    // The TextView ids carry a trailing underscore (tv_le_one_), which the field
                    // names drop.
                    i = R.id.tv_le_one_;
                    TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_le_one_);
                    if (textView != null) {
                        i = R.id.tv_le_three_;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_le_three_);
                        if (textView2 != null) {
                            i = R.id.tv_le_two_;
                            TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_le_two_);
                            if (textView3 != null) {
                                // Constructor arguments follow the lookup order, so seekBar2 is
                                // sb_le_three and seekBar3 is sb_le_two. Swapping them here would
                                // cross the fields.
                                return new PopEditColorSbBinding((LinearLayout) inflate, seekBar, seekBar2, seekBar3, textView, textView2, textView3);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @NonNull
    public static PopEditColorSbBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    private PopEditColorSbBinding(@NonNull LinearLayout linearLayout, @NonNull SeekBar seekBar, @NonNull SeekBar seekBar2, @NonNull SeekBar seekBar3, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3) {
        this.rootView = linearLayout;
        this.sbLeOne = seekBar;
        this.sbLeThree = seekBar2;
        this.sbLeTwo = seekBar3;
        this.tvLeOne = textView;
        this.tvLeThree = textView2;
        this.tvLeTwo = textView3;
    }

    @NonNull
    public static PopEditColorSbBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // viewGroup only supplies layout params. addView attaches the root when z is true, before
        // bind.
        View inflate = layoutInflater.inflate(R.layout.pop_lp360_edit_color_sb, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
