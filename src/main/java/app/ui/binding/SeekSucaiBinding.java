/*
 * Keeps typed references to the views of the activity_seek_sucai layout: a search header with an
 * input field and action label, a tab strip, a loading list, an empty-state label and a divider,
 * all under a RelativeLayout root. inflate builds the layout and passes the root to bind. bind
 * looks up each child by id in order and gives them to the private constructor, which fills final
 * fields. A missing id makes bind throw rather than return a partial binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.widget.AutoLoadRecyclerView;
import com.pritarel.ilabel.widget.ClearEditText;

public final class SeekSucaiBinding implements ViewBinding {
  /**
   * The root is a RelativeLayout here, so getRoot returns that type and bind casts to it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout abl;

  @NonNull
  public final LinearLayout ablContainer;

  @NonNull
  public final AutoLoadRecyclerView alrvSeekType;

  @NonNull
  public final ClearEditText cetSeekContent;

  @NonNull
  public final ImageView ivBackLeSchoolHomePageIntroduce;

  @NonNull
  public final TabLayout tblSeekType;

  @NonNull
  public final TextView tvNoHaveData;

  @NonNull
  public final TextView tvSeek;

  /**
   * Typed as plain View, so any view class carrying this id is accepted without a cast.
   */
  @NonNull
  public final View viewLine;

  /**
   * Only bind calls this, after all nine lookups have returned views.
   */
  private SeekSucaiBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout abl,
      @NonNull LinearLayout ablContainer, @NonNull AutoLoadRecyclerView alrvSeekType,
      @NonNull ClearEditText cetSeekContent, @NonNull ImageView ivBackLeSchoolHomePageIntroduce,
      @NonNull TabLayout tblSeekType, @NonNull TextView tvNoHaveData, @NonNull TextView tvSeek,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.abl = abl;
    this.ablContainer = ablContainer;
    this.alrvSeekType = alrvSeekType;
    this.cetSeekContent = cetSeekContent;
    this.ivBackLeSchoolHomePageIntroduce = ivBackLeSchoolHomePageIntroduce;
    this.tblSeekType = tblSeekType;
    this.tvNoHaveData = tvNoHaveData;
    this.tvSeek = tvSeek;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeekSucaiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeekSucaiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, with attachToRoot false. A true attachToParent
    // then adds the root to the parent, which must be non-null.
    View root = inflater.inflate(R.layout.activity_seek_sucai, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeekSucaiBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id goes into the error.
    int id;
    // The lookups run in this order, and the first null leaves the block with its id in id.
    missingId: {
      id = R.id.abl;
      RelativeLayout abl = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (abl == null) {
        break missingId;
      }

      id = R.id.abl_container;
      LinearLayout ablContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (ablContainer == null) {
        break missingId;
      }

      id = R.id.alrv_seek_type;
      AutoLoadRecyclerView alrvSeekType = (AutoLoadRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (alrvSeekType == null) {
        break missingId;
      }

      id = R.id.cet_seek_content;
      ClearEditText cetSeekContent = (ClearEditText) ViewBindings.findChildViewById(rootView, id);
      if (cetSeekContent == null) {
        break missingId;
      }

      id = R.id.iv_back_le_school_home_page_introduce;
      ImageView ivBackLeSchoolHomePageIntroduce = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBackLeSchoolHomePageIntroduce == null) {
        break missingId;
      }

      id = R.id.tbl_seek_type;
      TabLayout tblSeekType = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tblSeekType == null) {
        break missingId;
      }

      id = R.id.tv_no_have_data;
      TextView tvNoHaveData = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNoHaveData == null) {
        break missingId;
      }

      id = R.id.tv_seek;
      TextView tvSeek = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSeek == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout. Any other root class throws ClassCastException at this
      // point.
      return new SeekSucaiBinding((RelativeLayout) rootView, abl, ablContainer, alrvSeekType,
          cetSeekContent, ivBackLeSchoolHomePageIntroduce, tblSeekType, tvNoHaveData, tvSeek,
          viewLine);
    }
    // Example: if tv_seek is absent, the seven lookups before it succeed, and id equals
    // R.id.tv_seek. Its resource name then completes the message thrown below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
