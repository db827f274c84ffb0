/*
 * Binds the item_label_template_list layout, whose root is a CardView holding a thumbnail
 * ImageView, a LinearLayout and an info TextView. inflate produces the card and forwards it to
 * bind. bind resolves the three children in order and returns a binding only when all are present;
 * otherwise it throws a NullPointerException naming the missing ID.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.ilabel.R;

/**
 * Binding 类。
 *
 * <p>用途：标签模板列表项布局绑定，将 {@link R.layout#item_label_template_list} 布局文件中的 UI 控件映射为字段，
 * 方便在代码中直接访问，而无需手动查找 {@link View}。
 *
 * <p>Binding 类功能：
 * <ul>
 *     <li><b>ivLabelTemplateThumbnail</b>：标签模板的缩略图显示控件。</li>
 *     <li><b>llLabelTemplate</b>：标签模板的容器控件。</li>
 *     <li><b>tvLabelTemplateInfo</b>：标签模板的信息显示控件。</li>
 *     <li><b>rootView</b>：根视图，即该布局的 CardView。</li>
 * </ul>
 */


public final class ItemLabelTemplateBinding implements ViewBinding {
  /**
   * The CardView root; getRoot returns it typed as CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivLabelTemplateThumbnail;

  @NonNull
  public final LinearLayout llLabelTemplate;

  @NonNull
  public final TextView tvLabelTemplateInfo;

  /**
   * Reached only after bind has found all three children.
   */
  private ItemLabelTemplateBinding(@NonNull CardView rootView,
      @NonNull ImageView ivLabelTemplateThumbnail, @NonNull LinearLayout llLabelTemplate,
      @NonNull TextView tvLabelTemplateInfo) {
    this.rootView = rootView;
    this.ivLabelTemplateThumbnail = ivLabelTemplateThumbnail;
    this.llLabelTemplate = llLabelTemplate;
    this.tvLabelTemplateInfo = tvLabelTemplateInfo;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLabelTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false, parent only supplies layout parameters for the card, and the card
   * stays detached.
   */
  @NonNull
  public static ItemLabelTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource is item_label_template_list, a name that does not match this class, so
    // renaming the layout file means changing this line.
    View root = inflater.inflate(R.layout.item_label_template_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLabelTemplateBinding bind(@NonNull View rootView) {
    // 依次查找必需的子视图，任一缺失则跳出并抛出带资源名的异常
    int id;
    // Search order is thumbnail, container, then info text. For example, a layout missing both the
    // thumbnail and the info text reports iv_label_template_thumbnail.
    missingId: {
      id = R.id.iv_label_template_thumbnail;
      ImageView ivLabelTemplateThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivLabelTemplateThumbnail == null) {
        break missingId;
      }

      id = R.id.ll_label_template;
      LinearLayout llLabelTemplate = ViewBindings.findChildViewById(rootView, id);
      if (llLabelTemplate == null) {
        break missingId;
      }

      id = R.id.tv_label_template_info;
      TextView tvLabelTemplateInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelTemplateInfo == null) {
        break missingId;
      }

      // The CardView cast is the last operation and throws ClassCastException if the root is
      // another view type.
      return new ItemLabelTemplateBinding((CardView) rootView, ivLabelTemplateThumbnail, llLabelTemplate,
          tvLabelTemplateInfo);
    }
    // id still holds the first ID whose lookup failed. For example, it is
    // "com.pritarel.ilabel:id/ll_label_template" when the container is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
