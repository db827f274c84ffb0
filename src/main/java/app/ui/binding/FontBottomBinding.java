/*
 * Holds typed references to the layout_trbox_font_bottom views: size and indent image views,
 * alignment and underline radio groups with their buttons, two RecyclerViews, a NumberSeekBar, and
 * labels and containers. inflate expands the layout and hands the root to bind, which searches for
 * 23 child ids in a fixed order. bind builds the holder only when every id is found. The
 * NestedScrollView root serves twice, as getRoot's result and as svConventionalExpandBar, and is
 * never looked up by id. Any absent id stops bind with a NullPointerException naming the first one
 * missed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.widget.treasurebox.NumberSeekBar;
import com.pritarel.ilabel.widget.treasurebox.ToggleRadioButton;

/**
 * ViewBinding for R.layout.layout_trbox_font_bottom
 */
        public final class FontBottomBinding implements ViewBinding {
               /**
                * The inflated root, cast to NestedScrollView in bind; it is the same object as
                * svConventionalExpandBar.
                */
               @NonNull
               private final NestedScrollView rootView;

               @NonNull
               public final ImageView ivConventionalExpandBarFontAdd;

               @NonNull
               public final ImageView ivConventionalExpandBarFontReduce;

               @NonNull
               public final ImageView ivConventionalExpandBarIndentLeft;

               @NonNull
               public final ImageView ivConventionalExpandBarIndentRight;

               @NonNull
               public final LinearLayout llConventionalExpandBarAlign;

               @NonNull
               public final LinearLayout llConventionalExpandBarFont;

               @NonNull
               public final LinearLayout llConventionalExpandBarFontSelect;

               @NonNull
               public final LinearLayout llConventionalExpandBarUnderline;

               /**
                * The three alignment buttons are bound separately from
                * rgConventionalExpandBarAlign. bind checks only that each id exists somewhere
                * under the root, not that the button sits inside that group.
                */
               @NonNull
               public final RadioButton rbConventionalExpandBarAlignCenter;

               @NonNull
               public final RadioButton rbConventionalExpandBarAlignLeft;

               @NonNull
               public final RadioButton rbConventionalExpandBarAlignRight;

               /**
                * These three are typed as ToggleRadioButton, not RadioButton, so the views under
                * the underline ids must be that class or a subclass for bind's assignments to
                * succeed.
                */
               @NonNull
               public final ToggleRadioButton rbConventionalExpandBarUnderlineDotted;

               @NonNull
               public final ToggleRadioButton rbConventionalExpandBarUnderlineSolid;

               @NonNull
               public final ToggleRadioButton rbConventionalExpandBarUnderlineWavy;

               @NonNull
               public final RadioGroup rgConventionalExpandBarAlign;

               @NonNull
               public final RadioGroup rgConventionalExpandBarUnderline;

               @NonNull
               public final RelativeLayout rlConventionalExpandBarFont;

               /**
                * Both lists are bound as plain RecyclerView. Nothing here sets an adapter or
                * layout manager, so the caller must supply them before any items appear.
                */
               @NonNull
               public final RecyclerView rvConventionalExpandBarFontSelect;

               @NonNull
               public final RecyclerView rvConventionalExpandBarLineSpacing;

               /**
                * Must be a NumberSeekBar in the layout; the typed assignment in bind enforces this
                * at run time.
                */
               @NonNull
               public final NumberSeekBar sbConventionalExpandBarFont;

               /**
                * Set from the root, not from a lookup, so it cannot be missing and bind has no id
                * check for it.
                */
               @NonNull
               public final NestedScrollView svConventionalExpandBar;

               @NonNull
               public final TextView tvConventionalExpandBarFont;

               @NonNull
               public final TextView tvConventionalExpandBarFontSelect;

               @NonNull
               public final TextView tvConventionalExpandBarTypefaceLib;

               /**
                * Many parameters share a type, so two swapped ImageView or TextView arguments at
                * the call in bind would still compile but bind the wrong views. Keep the argument
                * order matched to the field order.
                */
               private FontBottomBinding(@NonNull NestedScrollView rootView,
               @NonNull ImageView ivConventionalExpandBarFontAdd,
               @NonNull ImageView ivConventionalExpandBarFontReduce,
               @NonNull ImageView ivConventionalExpandBarIndentLeft,
               @NonNull ImageView ivConventionalExpandBarIndentRight,
               @NonNull LinearLayout llConventionalExpandBarAlign,
               @NonNull LinearLayout llConventionalExpandBarFont,
               @NonNull LinearLayout llConventionalExpandBarFontSelect,
               @NonNull LinearLayout llConventionalExpandBarUnderline,
               @NonNull RadioButton rbConventionalExpandBarAlignCenter,
               @NonNull RadioButton rbConventionalExpandBarAlignLeft,
               @NonNull RadioButton rbConventionalExpandBarAlignRight,
               @NonNull ToggleRadioButton rbConventionalExpandBarUnderlineDotted,
               @NonNull ToggleRadioButton rbConventionalExpandBarUnderlineSolid,
               @NonNull ToggleRadioButton rbConventionalExpandBarUnderlineWavy,
               @NonNull RadioGroup rgConventionalExpandBarAlign,
               @NonNull RadioGroup rgConventionalExpandBarUnderline,
               @NonNull RelativeLayout rlConventionalExpandBarFont,
               @NonNull RecyclerView rvConventionalExpandBarFontSelect,
               @NonNull RecyclerView rvConventionalExpandBarLineSpacing,
               @NonNull NumberSeekBar sbConventionalExpandBarFont,
               @NonNull NestedScrollView svConventionalExpandBar,
               @NonNull TextView tvConventionalExpandBarFont,
               @NonNull TextView tvConventionalExpandBarFontSelect,
               @NonNull TextView tvConventionalExpandBarTypefaceLib) {
        this.rootView = rootView;
        this.ivConventionalExpandBarFontAdd = ivConventionalExpandBarFontAdd;
        this.ivConventionalExpandBarFontReduce = ivConventionalExpandBarFontReduce;
        this.ivConventionalExpandBarIndentLeft = ivConventionalExpandBarIndentLeft;
        this.ivConventionalExpandBarIndentRight = ivConventionalExpandBarIndentRight;
        this.llConventionalExpandBarAlign = llConventionalExpandBarAlign;
        this.llConventionalExpandBarFont = llConventionalExpandBarFont;
        this.llConventionalExpandBarFontSelect = llConventionalExpandBarFontSelect;
        this.llConventionalExpandBarUnderline = llConventionalExpandBarUnderline;
        this.rbConventionalExpandBarAlignCenter = rbConventionalExpandBarAlignCenter;
        this.rbConventionalExpandBarAlignLeft = rbConventionalExpandBarAlignLeft;
        this.rbConventionalExpandBarAlignRight = rbConventionalExpandBarAlignRight;
        this.rbConventionalExpandBarUnderlineDotted = rbConventionalExpandBarUnderlineDotted;
        this.rbConventionalExpandBarUnderlineSolid = rbConventionalExpandBarUnderlineSolid;
        this.rbConventionalExpandBarUnderlineWavy = rbConventionalExpandBarUnderlineWavy;
        this.rgConventionalExpandBarAlign = rgConventionalExpandBarAlign;
        this.rgConventionalExpandBarUnderline = rgConventionalExpandBarUnderline;
        this.rlConventionalExpandBarFont = rlConventionalExpandBarFont;
        this.rvConventionalExpandBarFontSelect = rvConventionalExpandBarFontSelect;
        this.rvConventionalExpandBarLineSpacing = rvConventionalExpandBarLineSpacing;
        this.sbConventionalExpandBarFont = sbConventionalExpandBarFont;
        this.svConventionalExpandBar = svConventionalExpandBar;
        this.tvConventionalExpandBarFont = tvConventionalExpandBarFont;
        this.tvConventionalExpandBarFontSelect = tvConventionalExpandBarFontSelect;
        this.tvConventionalExpandBarTypefaceLib = tvConventionalExpandBarTypefaceLib;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        // Returns the same instance as svConventionalExpandBar.
        return rootView;
    }

    @NonNull
    public static FontBottomBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the root's layout_ attributes unapplied, and the caller must add
        // the view to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FontBottomBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that inflate returns the scroll view itself; attaching here
        // would return parent, and the root cast in bind would then fail.
        View root = inflater.inflate(R.layout.layout_trbox_font_bottom, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true; a null parent throws
            // NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FontBottomBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this labeled block with id set to that lookup's value, so
        // the code after the block names only the first missing view. For example, if only the
        // typeface label is absent, the 22 earlier lookups succeed and the reported id is
        // tv_conventional_expand_bar_typeface_lib.
        missingId: {
            id = R.id.iv_conventional_expand_bar_font_add;
            // findChildViewById searches below rootView but not rootView itself, so the root's own
            // id could never be found this way; the scroll view is taken by cast further down
            // instead.
            ImageView ivConventionalExpandBarFontAdd = ViewBindings.findChildViewById(rootView, id);
            if (ivConventionalExpandBarFontAdd == null) {
                break missingId;
            }

            id = R.id.iv_conventional_expand_bar_font_reduce;
            ImageView ivConventionalExpandBarFontReduce = ViewBindings.findChildViewById(rootView, id);
            if (ivConventionalExpandBarFontReduce == null) {
                break missingId;
            }

            id = R.id.iv_conventional_expand_bar_indent_left;
            ImageView ivConventionalExpandBarIndentLeft = ViewBindings.findChildViewById(rootView, id);
            if (ivConventionalExpandBarIndentLeft == null) {
                break missingId;
            }

            id = R.id.iv_conventional_expand_bar_indent_right;
            ImageView ivConventionalExpandBarIndentRight = ViewBindings.findChildViewById(rootView, id);
            if (ivConventionalExpandBarIndentRight == null) {
                break missingId;
            }

            id = R.id.ll_conventional_expand_bar_align;
            LinearLayout llConventionalExpandBarAlign = ViewBindings.findChildViewById(rootView, id);
            if (llConventionalExpandBarAlign == null) {
                break missingId;
            }

            id = R.id.ll_conventional_expand_bar_font;
            LinearLayout llConventionalExpandBarFont = ViewBindings.findChildViewById(rootView, id);
            if (llConventionalExpandBarFont == null) {
                break missingId;
            }

            id = R.id.ll_conventional_expand_bar_font_select;
            LinearLayout llConventionalExpandBarFontSelect = ViewBindings.findChildViewById(rootView, id);
            if (llConventionalExpandBarFontSelect == null) {
                break missingId;
            }

            id = R.id.ll_conventional_expand_bar_underline;
            LinearLayout llConventionalExpandBarUnderline = ViewBindings.findChildViewById(rootView, id);
            if (llConventionalExpandBarUnderline == null) {
                break missingId;
            }

            id = R.id.rb_conventional_expand_bar_align_center;
            RadioButton rbConventionalExpandBarAlignCenter = ViewBindings.findChildViewById(rootView, id);
            if (rbConventionalExpandBarAlignCenter == null) {
                break missingId;
            }

            id = R.id.rb_conventional_expand_bar_align_left;
            RadioButton rbConventionalExpandBarAlignLeft = ViewBindings.findChildViewById(rootView, id);
            if (rbConventionalExpandBarAlignLeft == null) {
                break missingId;
            }

            id = R.id.rb_conventional_expand_bar_align_right;
            RadioButton rbConventionalExpandBarAlignRight = ViewBindings.findChildViewById(rootView, id);
            if (rbConventionalExpandBarAlignRight == null) {
                break missingId;
            }

            id = R.id.rb_conventional_expand_bar_underline_dotted;
            // The lookup result is cast to ToggleRadioButton at this assignment. A plain
            // RadioButton under this id throws ClassCastException here, which escapes bind without
            // the missing-id message.
            ToggleRadioButton rbConventionalExpandBarUnderlineDotted = ViewBindings.findChildViewById(rootView, id);
            if (rbConventionalExpandBarUnderlineDotted == null) {
                break missingId;
            }

            id = R.id.rb_conventional_expand_bar_underline_solid;
            ToggleRadioButton rbConventionalExpandBarUnderlineSolid = ViewBindings.findChildViewById(rootView, id);
            if (rbConventionalExpandBarUnderlineSolid == null) {
                break missingId;
            }

            id = R.id.rb_conventional_expand_bar_underline_wavy;
            ToggleRadioButton rbConventionalExpandBarUnderlineWavy = ViewBindings.findChildViewById(rootView, id);
            if (rbConventionalExpandBarUnderlineWavy == null) {
                break missingId;
            }

            id = R.id.rg_conventional_expand_bar_align;
            RadioGroup rgConventionalExpandBarAlign = ViewBindings.findChildViewById(rootView, id);
            if (rgConventionalExpandBarAlign == null) {
                break missingId;
            }

            id = R.id.rg_conventional_expand_bar_underline;
            RadioGroup rgConventionalExpandBarUnderline = ViewBindings.findChildViewById(rootView, id);
            if (rgConventionalExpandBarUnderline == null) {
                break missingId;
            }

            id = R.id.rl_conventional_expand_bar_font;
            RelativeLayout rlConventionalExpandBarFont = ViewBindings.findChildViewById(rootView, id);
            if (rlConventionalExpandBarFont == null) {
                break missingId;
            }

            id = R.id.rv_conventional_expand_bar_font_select;
            RecyclerView rvConventionalExpandBarFontSelect = ViewBindings.findChildViewById(rootView, id);
            if (rvConventionalExpandBarFontSelect == null) {
                break missingId;
            }

            id = R.id.rv_conventional_expand_bar_line_spacing;
            RecyclerView rvConventionalExpandBarLineSpacing = ViewBindings.findChildViewById(rootView, id);
            if (rvConventionalExpandBarLineSpacing == null) {
                break missingId;
            }

            id = R.id.sb_conventional_expand_bar_font;
            // As with the underline buttons, a view under this id that is not a NumberSeekBar
            // fails with ClassCastException at this line, not with a null check.
            NumberSeekBar sbConventionalExpandBarFont = ViewBindings.findChildViewById(rootView, id);
            if (sbConventionalExpandBarFont == null) {
                break missingId;
            }

            // Cast directly from the root, so no id or null check follows. If the root is not a
            // NestedScrollView, bind throws ClassCastException here after the earlier lookups have
            // already succeeded, and the three label lookups never run.
            NestedScrollView svConventionalExpandBar = (NestedScrollView) rootView;

            id = R.id.tv_conventional_expand_bar_font;
            TextView tvConventionalExpandBarFont = ViewBindings.findChildViewById(rootView, id);
            if (tvConventionalExpandBarFont == null) {
                break missingId;
            }

            id = R.id.tv_conventional_expand_bar_font_select;
            TextView tvConventionalExpandBarFontSelect = ViewBindings.findChildViewById(rootView, id);
            if (tvConventionalExpandBarFontSelect == null) {
                break missingId;
            }

            id = R.id.tv_conventional_expand_bar_typeface_lib;
            TextView tvConventionalExpandBarTypefaceLib = ViewBindings.findChildViewById(rootView, id);
            if (tvConventionalExpandBarTypefaceLib == null) {
                break missingId;
            }

            // The root is cast a second time for the rootView argument, so the constructor
            // receives the same object twice: once as rootView and once as
            // svConventionalExpandBar.
            return new FontBottomBinding((NestedScrollView) rootView, ivConventionalExpandBarFontAdd,
                    ivConventionalExpandBarFontReduce, ivConventionalExpandBarIndentLeft,
                    ivConventionalExpandBarIndentRight, llConventionalExpandBarAlign,
                    llConventionalExpandBarFont, llConventionalExpandBarFontSelect,
                    llConventionalExpandBarUnderline, rbConventionalExpandBarAlignCenter,
                    rbConventionalExpandBarAlignLeft, rbConventionalExpandBarAlignRight,
                    rbConventionalExpandBarUnderlineDotted, rbConventionalExpandBarUnderlineSolid,
                    rbConventionalExpandBarUnderlineWavy, rgConventionalExpandBarAlign,
                    rgConventionalExpandBarUnderline, rlConventionalExpandBarFont,
                    rvConventionalExpandBarFontSelect, rvConventionalExpandBarLineSpacing,
                    sbConventionalExpandBarFont, svConventionalExpandBar, tvConventionalExpandBarFont,
                    tvConventionalExpandBarFontSelect, tvConventionalExpandBarTypefaceLib);
        }
        // The name comes in the form "package:type/entry", for example
        // "com.pritarel.ilabel:id/tv_conventional_expand_bar_font". Only ids that exist in R are
        // passed, so the lookup resolves.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
        }
