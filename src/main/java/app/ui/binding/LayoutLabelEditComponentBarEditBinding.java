/*
 * Wraps the component edit bar layout. It exposes the LinearLayout root, seven inner LinearLayout
 * containers, and an ImageView and a TextView each for the center and lock entries. inflate builds
 * the tree and hands its root to bind, which reuses the root for llLabelEditComponentBarEdit and
 * resolves the other eleven children by id in a fixed order. The object is built only when all
 * eleven are found; the first missing child stops bind with a NullPointerException naming its id,
 * so a built instance never holds a null field.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.ilabel.R;

public final class LayoutLabelEditComponentBarEditBinding implements ViewBinding {
   /**
    * This is the same object as llLabelEditComponentBarEdit; getRoot returns it.
    */
   @NonNull
   private final LinearLayout rootView;

   /**
    * The icon of the center entry, held apart from its container
    * llLabelEditComponentBarEditCenter; the lock entry has the same image, text and container
    * trio.
    */
   @NonNull
   public final ImageView ivLabelEditComponentBarEditCenter;

   @NonNull
   public final ImageView ivLabelEditComponentBarEditLock;

   /**
    * Not a child view: bind assigns the root itself to this field.
    */
   @NonNull
   public final LinearLayout llLabelEditComponentBarEdit;

   @NonNull
   public final LinearLayout llLabelEditComponentBarEditCenter;

   @NonNull
   public final LinearLayout llLabelEditComponentBarEditCopy;

   @NonNull
   public final LinearLayout llLabelEditComponentBarEditDelete;

   @NonNull
   public final LinearLayout llLabelEditComponentBarEditLock;

   @NonNull
   public final LinearLayout llLabelEditComponentBarEditRecover;

   @NonNull
   public final LinearLayout llLabelEditComponentBarEditRevoke;

   @NonNull
   public final LinearLayout llLabelEditComponentBarEditRotate;

   @NonNull
   public final TextView tvLabelEditComponentBarEditCenter;

   @NonNull
   public final TextView tvLabelEditComponentBarEditLock;

   /**
    * Arguments must arrive in the order bind passes them; seven LinearLayout parameters sit side
    * by side, so swapping two of them would still compile but bind views to the wrong fields.
    */
   private LayoutLabelEditComponentBarEditBinding(@NonNull LinearLayout rootView,
       @NonNull ImageView ivLabelEditComponentBarEditCenter,
       @NonNull ImageView ivLabelEditComponentBarEditLock,
       @NonNull LinearLayout llLabelEditComponentBarEdit,
       @NonNull LinearLayout llLabelEditComponentBarEditCenter,
       @NonNull LinearLayout llLabelEditComponentBarEditCopy,
       @NonNull LinearLayout llLabelEditComponentBarEditDelete,
       @NonNull LinearLayout llLabelEditComponentBarEditLock,
       @NonNull LinearLayout llLabelEditComponentBarEditRecover,
       @NonNull LinearLayout llLabelEditComponentBarEditRevoke,
       @NonNull LinearLayout llLabelEditComponentBarEditRotate,
       @NonNull TextView tvLabelEditComponentBarEditCenter,
       @NonNull TextView tvLabelEditComponentBarEditLock) {
     this.rootView = rootView;
     this.ivLabelEditComponentBarEditCenter = ivLabelEditComponentBarEditCenter;
     this.ivLabelEditComponentBarEditLock = ivLabelEditComponentBarEditLock;
     this.llLabelEditComponentBarEdit = llLabelEditComponentBarEdit;
     this.llLabelEditComponentBarEditCenter = llLabelEditComponentBarEditCenter;
     this.llLabelEditComponentBarEditCopy = llLabelEditComponentBarEditCopy;
     this.llLabelEditComponentBarEditDelete = llLabelEditComponentBarEditDelete;
     this.llLabelEditComponentBarEditLock = llLabelEditComponentBarEditLock;
     this.llLabelEditComponentBarEditRecover = llLabelEditComponentBarEditRecover;
     this.llLabelEditComponentBarEditRevoke = llLabelEditComponentBarEditRevoke;
     this.llLabelEditComponentBarEditRotate = llLabelEditComponentBarEditRotate;
     this.tvLabelEditComponentBarEditCenter = tvLabelEditComponentBarEditCenter;
     this.tvLabelEditComponentBarEditLock = tvLabelEditComponentBarEditLock;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static LayoutLabelEditComponentBarEditBinding inflate(@NonNull LayoutInflater inflater) {
     // Inflates with no parent, so the root is attached nowhere and gets no layout params from a
     // container.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static LayoutLabelEditComponentBarEditBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // The inflater is told not to attach, so the parent only supplies layout params; attaching is
     // done below, and a true attachToParent needs a non-null parent.
     View root = inflater.inflate(R.layout.layout_label_edit_component_bar_edit, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static LayoutLabelEditComponentBarEditBinding bind(@NonNull View rootView) {
     // When a view is missing, id holds the one that was not found.
     int id;
     // If only the delete container is absent, the two image lookups and the center and copy
     // lookups succeed, id becomes R.id.ll_label_edit_component_bar_edit_delete, and the break
     // skips the six lookups after it.
     missingId: {
       id = R.id.iv_label_edit_component_bar_edit_center;
       ImageView ivLabelEditComponentBarEditCenter = ViewBindings.findChildViewById(rootView, id);
       if (ivLabelEditComponentBarEditCenter == null) {
         break missingId;
       }

       id = R.id.iv_label_edit_component_bar_edit_lock;
       ImageView ivLabelEditComponentBarEditLock = ViewBindings.findChildViewById(rootView, id);
       if (ivLabelEditComponentBarEditLock == null) {
         break missingId;
       }

       // The root is taken here with no id step, so it is never the view reported missing; the
       // cast throws ClassCastException if the layout's top-level view is not a LinearLayout.
       LinearLayout llLabelEditComponentBarEdit = (LinearLayout) rootView;

       id = R.id.ll_label_edit_component_bar_edit_center;
       LinearLayout llLabelEditComponentBarEditCenter = ViewBindings.findChildViewById(rootView, id);
       if (llLabelEditComponentBarEditCenter == null) {
         break missingId;
       }

       id = R.id.ll_label_edit_component_bar_edit_copy;
       LinearLayout llLabelEditComponentBarEditCopy = ViewBindings.findChildViewById(rootView, id);
       if (llLabelEditComponentBarEditCopy == null) {
         break missingId;
       }

       id = R.id.ll_label_edit_component_bar_edit_delete;
       LinearLayout llLabelEditComponentBarEditDelete = ViewBindings.findChildViewById(rootView, id);
       if (llLabelEditComponentBarEditDelete == null) {
         break missingId;
       }

       id = R.id.ll_label_edit_component_bar_edit_lock;
       LinearLayout llLabelEditComponentBarEditLock = ViewBindings.findChildViewById(rootView, id);
       if (llLabelEditComponentBarEditLock == null) {
         break missingId;
       }

       id = R.id.ll_label_edit_component_bar_edit_recover;
       LinearLayout llLabelEditComponentBarEditRecover = ViewBindings.findChildViewById(rootView, id);
       if (llLabelEditComponentBarEditRecover == null) {
         break missingId;
       }

       id = R.id.ll_label_edit_component_bar_edit_revoke;
       LinearLayout llLabelEditComponentBarEditRevoke = ViewBindings.findChildViewById(rootView, id);
       if (llLabelEditComponentBarEditRevoke == null) {
         break missingId;
       }

       id = R.id.ll_label_edit_component_bar_edit_rotate;
       LinearLayout llLabelEditComponentBarEditRotate = ViewBindings.findChildViewById(rootView, id);
       if (llLabelEditComponentBarEditRotate == null) {
         break missingId;
       }

       id = R.id.tv_label_edit_component_bar_edit_center;
       TextView tvLabelEditComponentBarEditCenter = ViewBindings.findChildViewById(rootView, id);
       if (tvLabelEditComponentBarEditCenter == null) {
         break missingId;
       }

       id = R.id.tv_label_edit_component_bar_edit_lock;
       TextView tvLabelEditComponentBarEditLock = ViewBindings.findChildViewById(rootView, id);
       if (tvLabelEditComponentBarEditLock == null) {
         break missingId;
       }

       // The root goes in twice, once as rootView and once as llLabelEditComponentBarEdit,
       // matching the constructor's parameter order.
       return new LayoutLabelEditComponentBarEditBinding((LinearLayout) rootView,
           ivLabelEditComponentBarEditCenter, ivLabelEditComponentBarEditLock,
           llLabelEditComponentBarEdit, llLabelEditComponentBarEditCenter,
           llLabelEditComponentBarEditCopy, llLabelEditComponentBarEditDelete,
           llLabelEditComponentBarEditLock, llLabelEditComponentBarEditRecover,
           llLabelEditComponentBarEditRevoke, llLabelEditComponentBarEditRotate,
           tvLabelEditComponentBarEditCenter, tvLabelEditComponentBarEditLock);
     }
     // Reached only by a break, with id holding the last value assigned; getResourceName gives a
     // name in package:id/entry form for the message.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
 }
