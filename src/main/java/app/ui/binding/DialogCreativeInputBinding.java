/*
 * Binds the dialog_creative_input layout, whose LinearLayout root holds an EditText, an ImageView,
 * a nested LinearLayout and a TextView. Both inflate overloads end in bind. bind resolves the four
 * children by ID and either returns a fully populated binding or throws a NullPointerException
 * naming the first ID it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.ilabel.R;

/**
 * Binding 类。
 *
 * <p>此类为 {@link R.layout#dialog_creative_input} 布局文件提供视图绑定，为布局中的视图创建直接引用，
 * 便于在代码中访问视图组件，而无需调用 findViewById()。
 *
 * <p>该类包含输入框、图标、字数提示文字等组件。
 *
 * @see ViewBinding
 */


public final class DialogCreativeInputBinding implements ViewBinding {
  /**
   * The LinearLayout root. llStickerTxtInput is a separate view, a descendant found by its own ID.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etStickerTxtInput;

  @NonNull
  public final ImageView ivStickerTxtInputTtf;

  @NonNull
  public final LinearLayout llStickerTxtInput;

  @NonNull
  public final TextView tvStickerTxtInputNum;

  /**
   * Stores the four looked-up views. Only bind calls this, and it always passes non-null
   * arguments.
   */
  private DialogCreativeInputBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etStickerTxtInput, @NonNull ImageView ivStickerTxtInputTtf,
      @NonNull LinearLayout llStickerTxtInput, @NonNull TextView tvStickerTxtInputNum) {
    this.rootView = rootView;
    this.etStickerTxtInput = etStickerTxtInput;
    this.ivStickerTxtInputTtf = ivStickerTxtInputTtf;
    this.llStickerTxtInput = llStickerTxtInput;
    this.tvStickerTxtInputNum = tvStickerTxtInputNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCreativeInputBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCreativeInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates into a detached view so that root is the layout itself. Parent, if given, only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.dialog_creative_input, parent, false);
    // If attachToParent is true with a null parent, this call throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the children in a fixed order, starting with the EditText, so the first missing one is
   * the one reported. The root must be a LinearLayout for the final cast.
   */
  @NonNull
  public static DialogCreativeInputBinding bind(@NonNull View rootView) {
    // 依次查找必需的子视图，任一缺失则跳出并抛出带资源名的异常
    int id;
    missingId: {
      id = R.id.et_sticker_txt_input;
      EditText etStickerTxtInput = ViewBindings.findChildViewById(rootView, id);
      if (etStickerTxtInput == null) {
        break missingId;
      }

      id = R.id.iv_sticker_txt_input_ttf;
      ImageView ivStickerTxtInputTtf = ViewBindings.findChildViewById(rootView, id);
      if (ivStickerTxtInputTtf == null) {
        break missingId;
      }

      id = R.id.ll_sticker_txt_input;
      LinearLayout llStickerTxtInput = ViewBindings.findChildViewById(rootView, id);
      if (llStickerTxtInput == null) {
        break missingId;
      }

      id = R.id.tv_sticker_txt_input_num;
      TextView tvStickerTxtInputNum = ViewBindings.findChildViewById(rootView, id);
      if (tvStickerTxtInputNum == null) {
        break missingId;
      }

      return new DialogCreativeInputBinding((LinearLayout) rootView, etStickerTxtInput,
          ivStickerTxtInputTtf, llStickerTxtInput, tvStickerTxtInputNum);
    }
    // id is assigned before every break, so it always names the failing lookup, e.g.
    // "com.pritarel.ilabel:id/tv_sticker_txt_input_num".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown from bind, so both inflate overloads pass it on to their caller unchanged.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
