/*
 * Wraps the error-selection layout, loaded from R.layout.activity_printer_update_error_select,
 * under a RelativeLayout root. It exposes an add Button, a back ImageView, a WheelView and a title
 * TextView. inflate builds the tree and passes its root to bind. bind finds the four children by
 * id in order and builds the object only when all exist, and otherwise throws with the missing
 * id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.ilabel.R;
import com.zyyoona7.wheel.WheelView;

public final class PrinterUpdateErrorSelectBinding implements ViewBinding {
   @NonNull
   private final RelativeLayout rootView;

   @NonNull
   public final Button printerUpdateErrorSelectAddBt;

   @NonNull
   public final ImageView printerUpdateErrorSelectBack;

   /**
    * The view declared in the layout under this id must be a WheelView or a subclass, since the
    * lookup result is cast to this type in bind.
    */
   @NonNull
   public final WheelView printerUpdateErrorSelectWv;

   @NonNull
   public final TextView tvErrorDateSubSelTitle;

   private PrinterUpdateErrorSelectBinding(@NonNull RelativeLayout rootView,
       @NonNull Button printerUpdateErrorSelectAddBt, @NonNull ImageView printerUpdateErrorSelectBack,
       @NonNull WheelView printerUpdateErrorSelectWv, @NonNull TextView tvErrorDateSubSelTitle) {
     this.rootView = rootView;
     this.printerUpdateErrorSelectAddBt = printerUpdateErrorSelectAddBt;
     this.printerUpdateErrorSelectBack = printerUpdateErrorSelectBack;
     this.printerUpdateErrorSelectWv = printerUpdateErrorSelectWv;
     this.tvErrorDateSubSelTitle = tvErrorDateSubSelTitle;
   }

   @Override
   @NonNull
   public RelativeLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static PrinterUpdateErrorSelectBinding inflate(@NonNull LayoutInflater inflater) {
     // With no parent, the root is attached nowhere and gets no layout params from a container.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static PrinterUpdateErrorSelectBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // The layout resource name differs from the class name by its activity_ prefix. The inflater
     // does not attach, and a true attachToParent needs a non-null parent for addView below.
     View root = inflater.inflate(R.layout.activity_printer_update_error_select, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static PrinterUpdateErrorSelectBinding bind(@NonNull View rootView) {
     // When a view is missing, id holds the one that was not found.
     int id;
     // If only the title view is missing, the first three lookups succeed and id ends as
     // R.id.tv_error_date_sub_sel_title when the break is taken.
     missingId: {
       id = R.id.printer_update_error_select_add_bt;
       Button printerUpdateErrorSelectAddBt = ViewBindings.findChildViewById(rootView, id);
       if (printerUpdateErrorSelectAddBt == null) {
         break missingId;
       }

       id = R.id.printer_update_error_select_back;
       ImageView printerUpdateErrorSelectBack = ViewBindings.findChildViewById(rootView, id);
       if (printerUpdateErrorSelectBack == null) {
         break missingId;
       }

       id = R.id.printer_update_error_select_wv;
       WheelView printerUpdateErrorSelectWv = ViewBindings.findChildViewById(rootView, id);
       if (printerUpdateErrorSelectWv == null) {
         break missingId;
       }

       id = R.id.tv_error_date_sub_sel_title;
       TextView tvErrorDateSubSelTitle = ViewBindings.findChildViewById(rootView, id);
       if (tvErrorDateSubSelTitle == null) {
         break missingId;
       }

       // The cast requires the layout's top-level view to be a RelativeLayout, or
       // ClassCastException is thrown.
       return new PrinterUpdateErrorSelectBinding((RelativeLayout) rootView,
           printerUpdateErrorSelectAddBt, printerUpdateErrorSelectBack, printerUpdateErrorSelectWv,
           tvErrorDateSubSelTitle);
     }
     // Reached only through a break; getResourceName turns the integer id into the readable name
     // used in the message.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
 }
