/*
 * Wraps the save-draft dialog layout, exposing its three text views and a divider view as typed
 * fields under a FrameLayout root. The inflate overloads build the view tree and pass its root to
 * bind, which can also be called on a root inflated elsewhere. bind finds each child by id in a
 * fixed order and builds the object only when all four exist, so no field of a built instance is
 * null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.ilabel.R;

public final class DialogLabelEditSaveDraftBinding implements ViewBinding {
   @NonNull
   private final FrameLayout rootView;

   @NonNull
   public final TextView tvLabelEditSave;

   @NonNull
   public final TextView tvLabelEditSaveAs;

   @NonNull
   public final TextView tvLabelEditSaveCancel;

   @NonNull
   public final View vLabelEditLine;

   /**
    * Private, so instances come only from bind after every lookup has succeeded.
    */
   private DialogLabelEditSaveDraftBinding(@NonNull FrameLayout rootView,
       @NonNull TextView tvLabelEditSave, @NonNull TextView tvLabelEditSaveAs,
       @NonNull TextView tvLabelEditSaveCancel, @NonNull View vLabelEditLine) {
     this.rootView = rootView;
     this.tvLabelEditSave = tvLabelEditSave;
     this.tvLabelEditSaveAs = tvLabelEditSaveAs;
     this.tvLabelEditSaveCancel = tvLabelEditSaveCancel;
     this.vLabelEditLine = vLabelEditLine;
   }

   @Override
   @NonNull
   public FrameLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static DialogLabelEditSaveDraftBinding inflate(@NonNull LayoutInflater inflater) {
     // With no parent, the root is attached nowhere and gets no layout params from a container.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static DialogLabelEditSaveDraftBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // The inflater is told not to attach, so the parent only supplies layout params; attaching
     // happens below, and a true attachToParent needs a non-null parent for addView.
     View root = inflater.inflate(R.layout.dialog_label_edit_save_draft, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static DialogLabelEditSaveDraftBinding bind(@NonNull View rootView) {
     // When a view is missing, id holds the one that was not found.
     int id;
     // If only the save-as view is absent, the first lookup succeeds, id becomes
     // R.id.tv_label_edit_save_as, the break skips the last two lookups, and the message ends in
     // that id's resource name.
     missingId: {
       id = R.id.tv_label_edit_save;
       TextView tvLabelEditSave = ViewBindings.findChildViewById(rootView, id);
       if (tvLabelEditSave == null) {
         break missingId;
       }

       id = R.id.tv_label_edit_save_as;
       TextView tvLabelEditSaveAs = ViewBindings.findChildViewById(rootView, id);
       if (tvLabelEditSaveAs == null) {
         break missingId;
       }

       id = R.id.tv_label_edit_save_cancel;
       TextView tvLabelEditSaveCancel = ViewBindings.findChildViewById(rootView, id);
       if (tvLabelEditSaveCancel == null) {
         break missingId;
       }

       id = R.id.v_label_edit_line;
       View vLabelEditLine = ViewBindings.findChildViewById(rootView, id);
       if (vLabelEditLine == null) {
         break missingId;
       }

       // The cast requires the layout's top-level view to be a FrameLayout, or ClassCastException
       // is thrown here.
       return new DialogLabelEditSaveDraftBinding((FrameLayout) rootView, tvLabelEditSave,
           tvLabelEditSaveAs, tvLabelEditSaveCancel, vLabelEditLine);
     }
     // Reached only through a break; getResourceName turns the integer id into a readable name for
     // the message.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
 }
