/*
 * Wraps the replace-card template item: a CardView root holding one ImageView, exposed as
 * ivRepalceCardTemplate. inflate builds the tree and passes its root to bind. bind looks the image
 * view up by id and either builds the object or throws a NullPointerException naming the missing
 * id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.ilabel.R;

public final class ItemReplaceCardTemplateBinding implements ViewBinding {
   @NonNull
   private final CardView rootView;

   @NonNull
   public final ImageView ivRepalceCardTemplate;

   private ItemReplaceCardTemplateBinding(@NonNull CardView rootView,
       @NonNull ImageView ivRepalceCardTemplate) {
     this.rootView = rootView;
     this.ivRepalceCardTemplate = ivRepalceCardTemplate;
   }

   @Override
   @NonNull
   public CardView getRoot() {
     return rootView;
   }

   @NonNull
   public static ItemReplaceCardTemplateBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ItemReplaceCardTemplateBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // The inflater does not attach, so the parent only supplies layout params; addView below
     // needs a non-null parent when attachToParent is true.
     View root = inflater.inflate(R.layout.item_replace_card_template, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ItemReplaceCardTemplateBinding bind(@NonNull View rootView) {
     // When a view is missing, id holds the one that was not found.
     int id;
     missingId: {
       id = R.id.iv_repalce_card_template;
       ImageView ivRepalceCardTemplate = ViewBindings.findChildViewById(rootView, id);
       if (ivRepalceCardTemplate == null) {
         break missingId;
       }

       // With a single lookup before this, a missing view always reports
       // R.id.iv_repalce_card_template; the cast requires the layout's root to be a CardView.
       return new ItemReplaceCardTemplateBinding((CardView) rootView, ivRepalceCardTemplate);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
 }
