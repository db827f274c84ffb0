/*
 * Binds the template factory layout to typed final fields: a LinearLayout root holding two image
 * views, a MagicIndicator and a ViewPager. Instances are only built through bind, which is called
 * directly or from either inflate overload. bind fills all four child fields or throws
 * NullPointerException naming the first view it did not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.pritarel.ilabel.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityPtTemplateFactoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBackPtTemplateFactory;

  @NonNull
  public final ImageView ivRecord;

  @NonNull
  public final MagicIndicator midTemplate;

  @NonNull
  public final ViewPager vpTemplate;

  private ActivityPtTemplateFactoryBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBackPtTemplateFactory, @NonNull ImageView ivRecord,
      @NonNull MagicIndicator midTemplate, @NonNull ViewPager vpTemplate) {
    this.rootView = rootView;
    this.ivBackPtTemplateFactory = ivBackPtTemplateFactory;
    this.ivRecord = ivRecord;
    this.midTemplate = midTemplate;
    this.vpTemplate = vpTemplate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPtTemplateFactoryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPtTemplateFactoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the call return the layout root itself, which bind
    // expects; with attachToRoot true it would return parent instead.
    View root = inflater.inflate(R.layout.activity_pt_template_factory, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPtTemplateFactoryBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run in a fixed order and stop at the first null, leaving that view's id in id for
    // the message after the block.
    missingId: {
      id = R.id.iv_back_pt_template_factory;
      ImageView ivBackPtTemplateFactory = ViewBindings.findChildViewById(rootView, id);
      if (ivBackPtTemplateFactory == null) {
        break missingId;
      }

      id = R.id.iv_record;
      ImageView ivRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivRecord == null) {
        break missingId;
      }

      id = R.id.mid_template;
      MagicIndicator midTemplate = ViewBindings.findChildViewById(rootView, id);
      if (midTemplate == null) {
        break missingId;
      }

      id = R.id.vp_template;
      ViewPager vpTemplate = ViewBindings.findChildViewById(rootView, id);
      if (vpTemplate == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityPtTemplateFactoryBinding((LinearLayout) rootView,
          ivBackPtTemplateFactory, ivRecord, midTemplate, vpTemplate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
