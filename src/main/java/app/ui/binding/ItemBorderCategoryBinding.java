/*
 * Wraps the border-category list item, whose top-level RelativeLayout is exposed twice: as the
 * root and as rlLabelBorderCategory. bind takes the root for that field without any lookup, then
 * finds the name text view and the selection view by id. It builds the object only when both
 * exist, and otherwise throws a NullPointerException naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.ilabel.R;

public final class ItemBorderCategoryBinding implements ViewBinding {
   @NonNull
   private final RelativeLayout rootView;

   @NonNull
   public final RelativeLayout rlLabelBorderCategory;

   @NonNull
   public final TextView tvLabelBorderCategoryName;

   @NonNull
   public final View vLabelBorderCategorySelected;

   /**
    * bind passes the same object as rootView and rlLabelBorderCategory.
    */
   private ItemBorderCategoryBinding(@NonNull RelativeLayout rootView,
       @NonNull RelativeLayout rlLabelBorderCategory, @NonNull TextView tvLabelBorderCategoryName,
       @NonNull View vLabelBorderCategorySelected) {
     this.rootView = rootView;
     this.rlLabelBorderCategory = rlLabelBorderCategory;
     this.tvLabelBorderCategoryName = tvLabelBorderCategoryName;
     this.vLabelBorderCategorySelected = vLabelBorderCategorySelected;
   }

   @Override
   @NonNull
   public RelativeLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static ItemBorderCategoryBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ItemBorderCategoryBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // The inflater does not attach, so the parent only supplies layout params; addView below
     // attaches, and a true attachToParent needs a non-null parent.
     View root = inflater.inflate(R.layout.item_border_category, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ItemBorderCategoryBinding bind(@NonNull View rootView) {
     // When a view is missing, id holds the one that was not found.
     int id;
     missingId: {
       // The root itself fills this field, so it cannot be reported missing and needs no id step;
       // a root that is not a RelativeLayout throws ClassCastException before any lookup.
       RelativeLayout rlLabelBorderCategory = (RelativeLayout) rootView;

       // If the name view exists but the selection view does not, id ends as
       // R.id.v_label_border_category_selected when the break is taken.
       id = R.id.tv_label_border_category_name;
       TextView tvLabelBorderCategoryName = ViewBindings.findChildViewById(rootView, id);
       if (tvLabelBorderCategoryName == null) {
         break missingId;
       }

       id = R.id.v_label_border_category_selected;
       View vLabelBorderCategorySelected = ViewBindings.findChildViewById(rootView, id);
       if (vLabelBorderCategorySelected == null) {
         break missingId;
       }

       return new ItemBorderCategoryBinding((RelativeLayout) rootView, rlLabelBorderCategory,
           tvLabelBorderCategoryName, vLabelBorderCategorySelected);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
 }
