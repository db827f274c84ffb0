/*
 * Binds the vertical text layout: a RelativeLayout root holding bold and tilt checkboxes, a custom
 * edit text, a horizontally scrolling result container, two radio buttons with a radio group,
 * toolbar images and a nested font panel. inflate builds the tree, and bind resolves every child
 * by ID in declaration order, returning a binding whose fields are all set. The first ID that is
 * not found ends bind with a NullPointerException naming it. The font panel comes from an included
 * layout, so it is exposed as its own FontBottomBinding rather than as a plain View.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.widget.treasurebox.CustomEditText;

public final class VerticalTextBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatCheckBox cbVerticalToolBarBold;

    @NonNull
    public final AppCompatCheckBox cbVerticalToolBarTilt;

    @NonNull
    public final CustomEditText etVerticalContent;

    @NonNull
    public final HorizontalScrollView hsvVerticalTextResultContainer;

    /**
     * This is a nested binding, not a view. Its own children are reached through this object, and
     * its root is the view found under include_trbox_font_bottom.
     */
    @NonNull
    public final FontBottomBinding includeTrboxFontBottom;

    @NonNull
    public final ImageView ivVerticalHideExpandBar;

    @NonNull
    public final ImageView ivVerticalToolBarFont;

    @NonNull
    public final LinearLayout llVerticalBottomBar;

    @NonNull
    public final LinearLayout llVerticalTextResultContainer;

    /**
     * Both radio buttons are found by searching from the root, independently of rgVerticalContent.
     */
    @NonNull
    public final RadioButton rb1VerticalContent;

    @NonNull
    public final RadioButton rb2VerticalContent;

    @NonNull
    public final RadioGroup rgVerticalContent;

    /**
     * Takes the thirteen resolved parts in the same order bind finds them. The constructor is
     * private, so bind is the only way to build an instance, and no field can be null.
     */
    private VerticalTextBinding(@NonNull RelativeLayout rootView,
            @NonNull AppCompatCheckBox cbVerticalToolBarBold,
            @NonNull AppCompatCheckBox cbVerticalToolBarTilt,
            @NonNull CustomEditText etVerticalContent,
            @NonNull HorizontalScrollView hsvVerticalTextResultContainer,
            @NonNull FontBottomBinding includeTrboxFontBottom,
            @NonNull ImageView ivVerticalHideExpandBar,
            @NonNull ImageView ivVerticalToolBarFont,
            @NonNull LinearLayout llVerticalBottomBar,
            @NonNull LinearLayout llVerticalTextResultContainer,
            @NonNull RadioButton rb1VerticalContent,
            @NonNull RadioButton rb2VerticalContent,
            @NonNull RadioGroup rgVerticalContent) {
        this.rootView = rootView;
        this.cbVerticalToolBarBold = cbVerticalToolBarBold;
        this.cbVerticalToolBarTilt = cbVerticalToolBarTilt;
        this.etVerticalContent = etVerticalContent;
        this.hsvVerticalTextResultContainer = hsvVerticalTextResultContainer;
        this.includeTrboxFontBottom = includeTrboxFontBottom;
        this.ivVerticalHideExpandBar = ivVerticalHideExpandBar;
        this.ivVerticalToolBarFont = ivVerticalToolBarFont;
        this.llVerticalBottomBar = llVerticalBottomBar;
        this.llVerticalTextResultContainer = llVerticalTextResultContainer;
        this.rb1VerticalContent = rb1VerticalContent;
        this.rb2VerticalContent = rb2VerticalContent;
        this.rgVerticalContent = rgVerticalContent;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VerticalTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VerticalTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false so that inflate returns the layout's own root for
        // bind. If attachToParent is true, the root is added afterwards, which requires parent to
        // be non-null.
        View root = inflater.inflate(R.layout.fragment_vertical_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VerticalTextBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup assigns id first, so after a break id names the view that was missing. For
        // example, if every view through hsv is present but include_trbox_font_bottom is missing,
        // the message reports that include ID and the later lookups never run.
        missingId: {
            id = R.id.cb_vertical_tool_bar_bold;
            AppCompatCheckBox cbVerticalToolBarBold = ViewBindings.findChildViewById(rootView, id);
            if (cbVerticalToolBarBold == null) {
                break missingId;
            }

            id = R.id.cb_vertical_tool_bar_tilt;
            AppCompatCheckBox cbVerticalToolBarTilt = ViewBindings.findChildViewById(rootView, id);
            if (cbVerticalToolBarTilt == null) {
                break missingId;
            }

            id = R.id.et_vertical_content;
            CustomEditText etVerticalContent = ViewBindings.findChildViewById(rootView, id);
            if (etVerticalContent == null) {
                break missingId;
            }

            id = R.id.hsv_vertical_text_result_container;
            HorizontalScrollView hsvVerticalTextResultContainer = ViewBindings.findChildViewById(rootView, id);
            if (hsvVerticalTextResultContainer == null) {
                break missingId;
            }

            id = R.id.include_trbox_font_bottom;
            // Looked up as a plain View because it is an include: its type comes from the included
            // layout, and only its presence is checked here.
            View includeTrboxFontBottom = ViewBindings.findChildViewById(rootView, id);
            if (includeTrboxFontBottom == null) {
                break missingId;
            }
            // The nested bind runs before the remaining lookups, so anything it reports takes
            // precedence over a later missing ID in this list.
            FontBottomBinding binding_includeTrboxFontBottom = FontBottomBinding.bind(includeTrboxFontBottom);

            id = R.id.iv_vertical_hide_expand_bar;
            ImageView ivVerticalHideExpandBar = ViewBindings.findChildViewById(rootView, id);
            if (ivVerticalHideExpandBar == null) {
                break missingId;
            }

            id = R.id.iv_vertical_tool_bar_font;
            ImageView ivVerticalToolBarFont = ViewBindings.findChildViewById(rootView, id);
            if (ivVerticalToolBarFont == null) {
                break missingId;
            }

            id = R.id.ll_vertical_bottom_bar;
            LinearLayout llVerticalBottomBar = ViewBindings.findChildViewById(rootView, id);
            if (llVerticalBottomBar == null) {
                break missingId;
            }

            id = R.id.ll_vertical_text_result_container;
            LinearLayout llVerticalTextResultContainer = ViewBindings.findChildViewById(rootView, id);
            if (llVerticalTextResultContainer == null) {
                break missingId;
            }

            id = R.id.rb1_vertical_content;
            RadioButton rb1VerticalContent = ViewBindings.findChildViewById(rootView, id);
            if (rb1VerticalContent == null) {
                break missingId;
            }

            id = R.id.rb2_vertical_content;
            RadioButton rb2VerticalContent = ViewBindings.findChildViewById(rootView, id);
            if (rb2VerticalContent == null) {
                break missingId;
            }

            id = R.id.rg_vertical_content;
            RadioGroup rgVerticalContent = ViewBindings.findChildViewById(rootView, id);
            if (rgVerticalContent == null) {
                break missingId;
            }

            // Reached only when all twelve lookups succeed. The root is cast to RelativeLayout, so
            // the layout's top element must be one.
            return new VerticalTextBinding((RelativeLayout) rootView, cbVerticalToolBarBold,
                    cbVerticalToolBarTilt, etVerticalContent, hsvVerticalTextResultContainer,
                    binding_includeTrboxFontBottom, ivVerticalHideExpandBar, ivVerticalToolBarFont,
                    llVerticalBottomBar, llVerticalTextResultContainer, rb1VerticalContent, rb2VerticalContent,
                    rgVerticalContent);
        }
        // Reached only through a break; id still holds the ID of the failed lookup, which is
        // resolved to its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
