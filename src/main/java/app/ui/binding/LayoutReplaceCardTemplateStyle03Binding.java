/*
 * Gives typed, non-null handles to the eight child views of a replace-card template layout under a
 * LinearLayout root. Both inflate variants inflate the layout and delegate to bind, and bind can
 * also be called on a view inflated elsewhere. bind looks up every child by ID in a fixed order,
 * then either builds the binding or throws naming the first ID it could not find. All fields are
 * final, so a binding keeps the views it was built with.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pritarel.ilabel.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutReplaceCardTemplateStyle03Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView ivReplace;
    @NonNull
    public final ImageView ivReturn;
    @NonNull
    public final TextView tvAddress;
    @NonNull
    public final TextView tvContact;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvOrderNumber;
    @NonNull
    public final TextView tvReplaceReason;
    @NonNull
    public final TextView tvTaobaoId;

    /**
     * Private, so every instance comes from bind, which passes only views it has already checked
     * for null.
     */
    private LayoutReplaceCardTemplateStyle03Binding(@NonNull LinearLayout rootView, @NonNull ImageView ivReplace,
            @NonNull ImageView ivReturn, @NonNull TextView tvAddress, @NonNull TextView tvContact,
            @NonNull TextView tvName, @NonNull TextView tvOrderNumber,
            @NonNull TextView tvReplaceReason, @NonNull TextView tvTaobaoId) {
        this.rootView = rootView;
        this.ivReplace = ivReplace;
        this.ivReturn = ivReturn;
        this.tvAddress = tvAddress;
        this.tvContact = tvContact;
        this.tvName = tvName;
        this.tvOrderNumber = tvOrderNumber;
        this.tvReplaceReason = tvReplaceReason;
        this.tvTaobaoId = tvTaobaoId;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutReplaceCardTemplateStyle03Binding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root gets default layout params, and the caller must attach getRoot
        // somewhere before it is shown.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutReplaceCardTemplateStyle03Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns the card's own LinearLayout, not the
        // parent, for bind to search. A non-null parent still shapes the root's layout params.
        // Attaching happens only through addView, which requires parent to be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.layout_replace_card_template_style_03, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutReplaceCardTemplateStyle03Binding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its resource name.
        int id;
        // id is reassigned before each lookup, so when a break leaves the block it still holds the
        // ID that failed. For example, if iv_replace is found but iv_return is not, id becomes
        // R.id.iv_return, the null check breaks, and the message ends with that ID's resource name
        // in package:id/iv_return form.
        missingId: {
            id = R.id.iv_replace;
            // The search covers only the views beneath rootView. A view with this ID but a type
            // other than ImageView fails at the generic cast with ClassCastException, not with the
            // missing-view error.
            ImageView ivReplace = ViewBindings.findChildViewById(rootView, id);
            if (ivReplace == null) {
                break missingId;
            }

            id = R.id.iv_return;
            ImageView ivReturn = ViewBindings.findChildViewById(rootView, id);
            if (ivReturn == null) {
                break missingId;
            }

            id = R.id.tv_address;
            TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvAddress == null) {
                break missingId;
            }

            id = R.id.tv_contact;
            TextView tvContact = ViewBindings.findChildViewById(rootView, id);
            if (tvContact == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_order_number;
            TextView tvOrderNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvOrderNumber == null) {
                break missingId;
            }

            id = R.id.tv_replace_reason;
            TextView tvReplaceReason = ViewBindings.findChildViewById(rootView, id);
            if (tvReplaceReason == null) {
                break missingId;
            }

            id = R.id.tv_taobao_id;
            TextView tvTaobaoId = ViewBindings.findChildViewById(rootView, id);
            if (tvTaobaoId == null) {
                break missingId;
            }

            // Reached only after all eight lookups succeed. The cast requires the layout's top
            // view to be a LinearLayout.
            return new LayoutReplaceCardTemplateStyle03Binding((LinearLayout) rootView, ivReplace, ivReturn, tvAddress,
                    tvContact, tvName, tvOrderNumber, tvReplaceReason, tvTaobaoId);
        }
        // Turns the integer ID into its readable resource name using the root's Resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
