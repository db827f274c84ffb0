/*
 * Wraps a popup layout with a LinearLayout root. It exposes a back ImageView, a sub-name EditText,
 * a RadioGroup, an update Button and a ViewPagerFixed. inflate creates the tree and passes its
 * root to bind, which finds the five children by id in constructor order. The object is built only
 * when every child exists; a missing one raises a NullPointerException carrying its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.widget.ViewPagerFixed;

public final class PopPrinterFtErrorSetBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final ImageView popPrinterFtErrorSetBack;

   @NonNull
   public final EditText popPrinterFtErrorSetSubName;

   @NonNull
   public final RadioGroup popPrinterFtErrorSubPicsRg;

   @NonNull
   public final Button popPrinterFtErrorSubPicsUpdateBt;

   @NonNull
   public final ViewPagerFixed popPrinterFtErrorSubPicsVp;

   /**
    * Private; bind is the only caller, and its arguments must follow this parameter order.
    */
   private PopPrinterFtErrorSetBinding(@NonNull LinearLayout rootView,
       @NonNull ImageView popPrinterFtErrorSetBack, @NonNull EditText popPrinterFtErrorSetSubName,
       @NonNull RadioGroup popPrinterFtErrorSubPicsRg,
       @NonNull Button popPrinterFtErrorSubPicsUpdateBt,
       @NonNull ViewPagerFixed popPrinterFtErrorSubPicsVp) {
     this.rootView = rootView;
     this.popPrinterFtErrorSetBack = popPrinterFtErrorSetBack;
     this.popPrinterFtErrorSetSubName = popPrinterFtErrorSetSubName;
     this.popPrinterFtErrorSubPicsRg = popPrinterFtErrorSubPicsRg;
     this.popPrinterFtErrorSubPicsUpdateBt = popPrinterFtErrorSubPicsUpdateBt;
     this.popPrinterFtErrorSubPicsVp = popPrinterFtErrorSubPicsVp;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static PopPrinterFtErrorSetBinding inflate(@NonNull LayoutInflater inflater) {
     // With no parent, the root is attached nowhere and gets no layout params from a container.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static PopPrinterFtErrorSetBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // The inflater does not attach, so the parent only supplies layout params; addView below
     // needs a non-null parent when attachToParent is true.
     View root = inflater.inflate(R.layout.pop_printer_ft_error_set, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static PopPrinterFtErrorSetBinding bind(@NonNull View rootView) {
     // When a view is missing, id holds the one that was not found.
     int id;
     // If the RadioGroup is absent, the first two lookups succeed, id ends as
     // R.id.pop_printer_ft_error_sub_pics_rg, and the button and pager lookups never run.
     missingId: {
       id = R.id.pop_printer_ft_error_set_back;
       ImageView popPrinterFtErrorSetBack = ViewBindings.findChildViewById(rootView, id);
       if (popPrinterFtErrorSetBack == null) {
         break missingId;
       }

       id = R.id.pop_printer_ft_error_set_sub_name;
       EditText popPrinterFtErrorSetSubName = ViewBindings.findChildViewById(rootView, id);
       if (popPrinterFtErrorSetSubName == null) {
         break missingId;
       }

       id = R.id.pop_printer_ft_error_sub_pics_rg;
       RadioGroup popPrinterFtErrorSubPicsRg = ViewBindings.findChildViewById(rootView, id);
       if (popPrinterFtErrorSubPicsRg == null) {
         break missingId;
       }

       id = R.id.pop_printer_ft_error_sub_pics_update_bt;
       Button popPrinterFtErrorSubPicsUpdateBt = ViewBindings.findChildViewById(rootView, id);
       if (popPrinterFtErrorSubPicsUpdateBt == null) {
         break missingId;
       }

       id = R.id.pop_printer_ft_error_sub_pics_vp;
       // The lookup result is cast to the assigned type, so a view with this id but another class
       // throws ClassCastException instead of taking the missing-view path.
       ViewPagerFixed popPrinterFtErrorSubPicsVp = ViewBindings.findChildViewById(rootView, id);
       if (popPrinterFtErrorSubPicsVp == null) {
         break missingId;
       }

       // The cast requires the layout's top-level view to be a LinearLayout.
       return new PopPrinterFtErrorSetBinding((LinearLayout) rootView, popPrinterFtErrorSetBack,
           popPrinterFtErrorSetSubName, popPrinterFtErrorSubPicsRg, popPrinterFtErrorSubPicsUpdateBt,
           popPrinterFtErrorSubPicsVp);
     }
     // Reached only through a break; the message names the first id that was not found.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
 }
