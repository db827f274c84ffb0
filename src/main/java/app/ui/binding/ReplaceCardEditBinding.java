/*
 * Holds the ten required child views of the activity_replace_card_edit layout. Its root is a
 * LinearLayout holding six EditTexts, one ImageView, one TextView and two RadioButtons. inflate
 * builds the view tree and hands it to bind, and bind can also wrap a tree inflated elsewhere.
 * bind checks the ids one by one in a fixed order, then either returns an instance holding every
 * view or throws a NullPointerException naming the first absent id. Every field is final and set
 * once in the private constructor, so one instance always describes one tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.ilabel.R;

public final class ReplaceCardEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etAddress;

  @NonNull
  public final EditText etContact;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etOrderNumber;

  @NonNull
  public final EditText etReplaceReason;

  @NonNull
  public final EditText etTaobaoId;

  @NonNull
  public final ImageView ivReplaceCardEditBack;

  /**
   * Typed as TextView. The view with iv_replace_card_edit_submit in the layout must be a TextView
   * or a subclass, otherwise bind throws ClassCastException.
   */
  @NonNull
  public final TextView ivReplaceCardEditSubmit;

  /**
   * rbReplace and rbReturn are found independently; nothing in this class ties them to one group
   * or reads which one is checked.
   */
  @NonNull
  public final RadioButton rbReplace;

  @NonNull
  public final RadioButton rbReturn;

  private ReplaceCardEditBinding(@NonNull LinearLayout rootView, @NonNull EditText etAddress,
      @NonNull EditText etContact, @NonNull EditText etName, @NonNull EditText etOrderNumber,
      @NonNull EditText etReplaceReason, @NonNull EditText etTaobaoId,
      @NonNull ImageView ivReplaceCardEditBack, @NonNull TextView ivReplaceCardEditSubmit,
      @NonNull RadioButton rbReplace, @NonNull RadioButton rbReturn) {
    this.rootView = rootView;
    this.etAddress = etAddress;
    this.etContact = etContact;
    this.etName = etName;
    this.etOrderNumber = etOrderNumber;
    this.etReplaceReason = etReplaceReason;
    this.etTaobaoId = etTaobaoId;
    this.ivReplaceCardEditBack = ivReplaceCardEditBack;
    this.ivReplaceCardEditSubmit = ivReplaceCardEditSubmit;
    this.rbReplace = rbReplace;
    this.rbReturn = rbReturn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReplaceCardEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReplaceCardEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here. Attaching is done manually below so that this
    // returns the inflated LinearLayout, not the parent.
    View root = inflater.inflate(R.layout.activity_replace_card_edit, parent, false);
    // When this is true the parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReplaceCardEditBinding bind(@NonNull View rootView) {
    int id;
    // The ten checks below run in field declaration order. The first lookup that returns null
    // breaks out with id still holding its id, and later views are not searched.
    missingId: {
      id = R.id.et_address;
      // If the view with et_address exists but is not an EditText, this assignment throws
      // ClassCastException rather than yielding null, so the missing-id message is not produced.
      EditText etAddress = ViewBindings.findChildViewById(rootView, id);
      if (etAddress == null) {
        break missingId;
      }

      id = R.id.et_contact;
      EditText etContact = ViewBindings.findChildViewById(rootView, id);
      if (etContact == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.et_order_number;
      EditText etOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (etOrderNumber == null) {
        break missingId;
      }

      id = R.id.et_replace_reason;
      EditText etReplaceReason = ViewBindings.findChildViewById(rootView, id);
      if (etReplaceReason == null) {
        break missingId;
      }

      id = R.id.et_taobao_id;
      EditText etTaobaoId = ViewBindings.findChildViewById(rootView, id);
      if (etTaobaoId == null) {
        break missingId;
      }

      id = R.id.iv_replace_card_edit_back;
      ImageView ivReplaceCardEditBack = ViewBindings.findChildViewById(rootView, id);
      if (ivReplaceCardEditBack == null) {
        break missingId;
      }

      id = R.id.iv_replace_card_edit_submit;
      TextView ivReplaceCardEditSubmit = ViewBindings.findChildViewById(rootView, id);
      if (ivReplaceCardEditSubmit == null) {
        break missingId;
      }

      id = R.id.rb_replace;
      RadioButton rbReplace = ViewBindings.findChildViewById(rootView, id);
      if (rbReplace == null) {
        break missingId;
      }

      id = R.id.rb_return;
      RadioButton rbReturn = ViewBindings.findChildViewById(rootView, id);
      if (rbReturn == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Several share a type, six
      // EditTexts and two RadioButtons, so swapping two of them would still compile but bind the
      // wrong views.
      return new ReplaceCardEditBinding((LinearLayout) rootView, etAddress, etContact, etName, etOrderNumber, etReplaceReason, etTaobaoId, ivReplaceCardEditBack, ivReplaceCardEditSubmit, rbReplace, rbReturn);
    }
    // For example, if every view through et_order_number is found but et_replace_reason is not, id
    // here is R.id.et_replace_reason and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
