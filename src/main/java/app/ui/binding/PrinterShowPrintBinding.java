/*
 * Wraps the activity_printer_show_print layout, a RelativeLayout root with a Button, an ImageView,
 * a NestedScrollView and a TitleBar, in a typed holder. Either inflate overload creates the view
 * and passes it to bind. bind finds the four children by id and returns the holder only when all
 * are present; otherwise it throws, naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.pritarel.ilabel.R;

public final class PrinterShowPrintBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final Button printPrintBt;
    @NonNull
    public final ImageView printPrintShowImg;
    @NonNull
    public final NestedScrollView printPrintShowSl;
    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public static PrinterShowPrintBinding bind(@NonNull View inflate) {
        // i moves to each id just before its lookup. If the button and image are found but the
        // scroll view is not, i is R.id.print_print_show_sl when the exception is built.
        int i = R.id.print_print_bt;
        Button button = (Button) ViewBindings.findChildViewById(inflate, R.id.print_print_bt);
        if (button != null) {
            i = R.id.print_print_show_img;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.print_print_show_img);
            if (imageView != null) {
                i = R.id.print_print_show_sl;
                NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(inflate, R.id.print_print_show_sl);
                if (nestedScrollView != null) {
                    i = R.id.titleBar;
                    // titleBar is the only child whose id is camelCase (R.id.titleBar), and its
                    // field keeps that name unchanged.
                    TitleBar titleBar = (TitleBar) ViewBindings.findChildViewById(inflate, R.id.titleBar);
                    if (titleBar != null) {
                        // The cast requires the passed root to be a RelativeLayout; any other root
                        // type fails with a ClassCastException.
                        return new PrinterShowPrintBinding((RelativeLayout) inflate, button, imageView, nestedScrollView, titleBar);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @NonNull
    public static PrinterShowPrintBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    private PrinterShowPrintBinding(@NonNull RelativeLayout relativeLayout, @NonNull Button button, @NonNull ImageView imageView, @NonNull NestedScrollView nestedScrollView, @NonNull TitleBar titleBar) {
        this.rootView = relativeLayout;
        this.printPrintBt = button;
        this.printPrintShowImg = imageView;
        this.printPrintShowSl = nestedScrollView;
        this.titleBar = titleBar;
    }

    @NonNull
    public static PrinterShowPrintBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflating against viewGroup without attaching applies the parent's layout params.
        // addView attaches the view only when z is true.
        View inflate = layoutInflater.inflate(R.layout.activity_printer_show_print, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
