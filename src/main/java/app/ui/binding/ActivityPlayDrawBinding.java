/*
 * Binds the activity_play_draw layout. inflate or bind resolves eleven required children below a
 * FrameLayout root, including a SketchpadView, and stores them in public final fields. inflate
 * always routes through bind, so the null checks there run for both entry points. Instances are
 * only built by bind after every lookup succeeds, and getRoot hands back the same root view that
 * was passed in.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.widget.drawpadview.SketchpadView;

public final class ActivityPlayDrawBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView playDrawBackImg;

  @NonNull
  public final SketchpadView playDrawImage;

  @NonNull
  public final ProgressBar playDrawPlayPb;

  @NonNull
  public final ImageView playDrawPlayPlay;

  @NonNull
  public final ImageView playDrawPlayQuick;

  @NonNull
  public final ImageView playDrawPlaySlow;

  @NonNull
  public final ImageView playDrawTitlePrintImg;

  @NonNull
  public final ImageView playDrawTitleSaveImg;

  @NonNull
  public final ImageView playDrawTitleShareImg;

  @NonNull
  public final TextView playDrawTitleTxt;

  @NonNull
  public final RelativeLayout playTitleLayout;

  /**
   * Private, so only bind can create an instance. It stores the views without checking them and
   * relies on bind's null checks.
   */
  private ActivityPlayDrawBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView playDrawBackImg, @NonNull SketchpadView playDrawImage,
      @NonNull ProgressBar playDrawPlayPb, @NonNull ImageView playDrawPlayPlay,
      @NonNull ImageView playDrawPlayQuick, @NonNull ImageView playDrawPlaySlow,
      @NonNull ImageView playDrawTitlePrintImg, @NonNull ImageView playDrawTitleSaveImg,
      @NonNull ImageView playDrawTitleShareImg, @NonNull TextView playDrawTitleTxt,
      @NonNull RelativeLayout playTitleLayout) {
    this.rootView = rootView;
    this.playDrawBackImg = playDrawBackImg;
    this.playDrawImage = playDrawImage;
    this.playDrawPlayPb = playDrawPlayPb;
    this.playDrawPlayPlay = playDrawPlayPlay;
    this.playDrawPlayQuick = playDrawPlayQuick;
    this.playDrawPlaySlow = playDrawPlaySlow;
    this.playDrawTitlePrintImg = playDrawTitlePrintImg;
    this.playDrawTitleSaveImg = playDrawTitleSaveImg;
    this.playDrawTitleShareImg = playDrawTitleShareImg;
    this.playDrawTitleTxt = playDrawTitleTxt;
    this.playTitleLayout = playTitleLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayDrawBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params for, so layout_
    // attributes on the root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayDrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so the root is added exactly once, by addView below.
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_play_draw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayDrawBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // The labeled block is a single exit for every failed lookup. A break skips the constructor
    // call and lands on the error path, with id still holding the last id tried.
    missingId: {
      id = R.id.play_draw_back_img;
      // findChildViewById returns null when no child under rootView has the id. Its result is cast
      // to the declared type at this assignment, so a view of another class throws
      // ClassCastException instead of reaching the null check.
      ImageView playDrawBackImg = ViewBindings.findChildViewById(rootView, id);
      if (playDrawBackImg == null) {
        break missingId;
      }

      id = R.id.play_draw_image;
      // The layout entry for this id must be a SketchpadView or a subclass of it for the
      // assignment to succeed.
      SketchpadView playDrawImage = ViewBindings.findChildViewById(rootView, id);
      if (playDrawImage == null) {
        break missingId;
      }

      id = R.id.play_draw_play_pb;
      ProgressBar playDrawPlayPb = ViewBindings.findChildViewById(rootView, id);
      if (playDrawPlayPb == null) {
        break missingId;
      }

      id = R.id.play_draw_play_play;
      ImageView playDrawPlayPlay = ViewBindings.findChildViewById(rootView, id);
      if (playDrawPlayPlay == null) {
        break missingId;
      }

      id = R.id.play_draw_play_quick;
      ImageView playDrawPlayQuick = ViewBindings.findChildViewById(rootView, id);
      if (playDrawPlayQuick == null) {
        break missingId;
      }

      id = R.id.play_draw_play_slow;
      ImageView playDrawPlaySlow = ViewBindings.findChildViewById(rootView, id);
      if (playDrawPlaySlow == null) {
        break missingId;
      }

      id = R.id.play_draw_title_print_img;
      ImageView playDrawTitlePrintImg = ViewBindings.findChildViewById(rootView, id);
      if (playDrawTitlePrintImg == null) {
        break missingId;
      }

      id = R.id.play_draw_title_save_img;
      ImageView playDrawTitleSaveImg = ViewBindings.findChildViewById(rootView, id);
      if (playDrawTitleSaveImg == null) {
        break missingId;
      }

      id = R.id.play_draw_title_share_img;
      ImageView playDrawTitleShareImg = ViewBindings.findChildViewById(rootView, id);
      if (playDrawTitleShareImg == null) {
        break missingId;
      }

      id = R.id.play_draw_title_txt;
      TextView playDrawTitleTxt = ViewBindings.findChildViewById(rootView, id);
      if (playDrawTitleTxt == null) {
        break missingId;
      }

      id = R.id.play_title_layout;
      RelativeLayout playTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (playTitleLayout == null) {
        break missingId;
      }

      // rootView is cast to FrameLayout here, so binding a tree whose root is another type fails
      // with ClassCastException even when all children were found.
      return new ActivityPlayDrawBinding((FrameLayout) rootView, playDrawBackImg, playDrawImage,
          playDrawPlayPb, playDrawPlayPlay, playDrawPlayQuick, playDrawPlaySlow,
          playDrawTitlePrintImg, playDrawTitleSaveImg, playDrawTitleShareImg, playDrawTitleTxt,
          playTitleLayout);
    }
    // Example: if play_draw_play_pb is absent, the break at its check leaves id equal to that
    // resource, and the message ends with its full resource name rather than the number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
