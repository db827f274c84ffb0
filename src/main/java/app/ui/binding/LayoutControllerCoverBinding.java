/*
 * Binds a controller-cover layout: a RelativeLayout root holding seventeen required views, namely
 * three SeekBars, eight ImageViews, four TextViews, a LinearLayout bottom container and a
 * RelativeLayout top container. inflate builds the tree and passes it to bind, which resolves the
 * seventeen ids one after another and stops at the first that is absent. Only when all are found
 * does it call the private constructor, so a binding never carries a null field. The views stay
 * part of the inflated tree; the binding holds only references to them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pritarel.ilabel.R;

public final class LayoutControllerCoverBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * One of three SeekBar fields, each resolved from its own id. Since they share a type, mixing
     * them up compiles without error, so check the field name when attaching listeners.
     */
    @NonNull
    public final SeekBar coverBottomSeekBar;

    /**
     * Found by id below the root, so it is a child container rather than the root itself.
     */
    @NonNull
    public final LinearLayout coverPlayerControllerBottomContainer;

    @NonNull
    public final ImageView coverPlayerControllerImageViewBackIcon;

    @NonNull
    public final ImageView coverPlayerControllerImageViewPlayQuick;

    @NonNull
    public final ImageView coverPlayerControllerImageViewPlaySlow;

    /**
     * One of eight ImageView fields; like the other seek bar and text view groups, these differ
     * only by name, not by type.
     */
    @NonNull
    public final ImageView coverPlayerControllerImageViewPlayState;

    @NonNull
    public final ImageView coverPlayerControllerImageViewSwitchScreen;

    @NonNull
    public final SeekBar coverPlayerControllerSeekBar;

    @NonNull
    public final SeekBar coverPlayerControllerSeekBarVolume;

    /**
     * An ImageView despite the SeekBar in its name; the lookup casts it to ImageView, and the
     * layout must declare a matching view for bind to succeed.
     */
    @NonNull
    public final ImageView coverPlayerControllerSeekBarVolumeImg;

    /**
     * The four TextView fields are resolved separately; none depends on another being present
     * except through the lookup order in bind.
     */
    @NonNull
    public final TextView coverPlayerControllerTextViewCurrTime;

    @NonNull
    public final TextView coverPlayerControllerTextViewTotalTime;

    @NonNull
    public final TextView coverPlayerControllerTextViewVideoDone;

    @NonNull
    public final TextView coverPlayerControllerTextViewVideoTitle;

    /**
     * Same class as the root but a different view found by id, so getRoot() and this field are not
     * interchangeable.
     */
    @NonNull
    public final RelativeLayout coverPlayerControllerTopContainer;

    @NonNull
    public final ImageView coverPlayerControllerYjDetailMusic;

    @NonNull
    public final ImageView coverPlayerControllerYjDetailShare;

    /**
     * Private and reached only from bind. The parameter order matches the field order, and bind
     * passes arguments in that order. Swapping two arguments of the same type, such as two
     * SeekBars or two TextViews, would compile and silently bind one view under the other's name.
     */
    private LayoutControllerCoverBinding(@NonNull RelativeLayout rootView,
            @NonNull SeekBar coverBottomSeekBar,
            @NonNull LinearLayout coverPlayerControllerBottomContainer,
            @NonNull ImageView coverPlayerControllerImageViewBackIcon,
            @NonNull ImageView coverPlayerControllerImageViewPlayQuick,
            @NonNull ImageView coverPlayerControllerImageViewPlaySlow,
            @NonNull ImageView coverPlayerControllerImageViewPlayState,
            @NonNull ImageView coverPlayerControllerImageViewSwitchScreen,
            @NonNull SeekBar coverPlayerControllerSeekBar,
            @NonNull SeekBar coverPlayerControllerSeekBarVolume,
            @NonNull ImageView coverPlayerControllerSeekBarVolumeImg,
            @NonNull TextView coverPlayerControllerTextViewCurrTime,
            @NonNull TextView coverPlayerControllerTextViewTotalTime,
            @NonNull TextView coverPlayerControllerTextViewVideoDone,
            @NonNull TextView coverPlayerControllerTextViewVideoTitle,
            @NonNull RelativeLayout coverPlayerControllerTopContainer,
            @NonNull ImageView coverPlayerControllerYjDetailMusic,
            @NonNull ImageView coverPlayerControllerYjDetailShare) {
        this.rootView = rootView;
        this.coverBottomSeekBar = coverBottomSeekBar;
        this.coverPlayerControllerBottomContainer = coverPlayerControllerBottomContainer;
        this.coverPlayerControllerImageViewBackIcon = coverPlayerControllerImageViewBackIcon;
        this.coverPlayerControllerImageViewPlayQuick = coverPlayerControllerImageViewPlayQuick;
        this.coverPlayerControllerImageViewPlaySlow = coverPlayerControllerImageViewPlaySlow;
        this.coverPlayerControllerImageViewPlayState = coverPlayerControllerImageViewPlayState;
        this.coverPlayerControllerImageViewSwitchScreen = coverPlayerControllerImageViewSwitchScreen;
        this.coverPlayerControllerSeekBar = coverPlayerControllerSeekBar;
        this.coverPlayerControllerSeekBarVolume = coverPlayerControllerSeekBarVolume;
        this.coverPlayerControllerSeekBarVolumeImg = coverPlayerControllerSeekBarVolumeImg;
        this.coverPlayerControllerTextViewCurrTime = coverPlayerControllerTextViewCurrTime;
        this.coverPlayerControllerTextViewTotalTime = coverPlayerControllerTextViewTotalTime;
        this.coverPlayerControllerTextViewVideoDone = coverPlayerControllerTextViewVideoDone;
        this.coverPlayerControllerTextViewVideoTitle = coverPlayerControllerTextViewVideoTitle;
        this.coverPlayerControllerTopContainer = coverPlayerControllerTopContainer;
        this.coverPlayerControllerYjDetailMusic = coverPlayerControllerYjDetailMusic;
        this.coverPlayerControllerYjDetailShare = coverPlayerControllerYjDetailShare;
    }

    /**
     * Narrows the View return type of ViewBinding to RelativeLayout, so callers can use
     * RelativeLayout methods on the root without a cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutControllerCoverBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so the overlay comes back detached and the caller must add
        // getRoot() to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutControllerCoverBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so that inflate returns the layout's own root rather than the parent.
        // Otherwise bind would search from the parent and the final cast would target the parent's
        // class. The parent still supplies layout params.
        View root = inflater.inflate(R.layout.layout_controller_cover, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true; a null parent throws
            // NullPointerException at addView.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutControllerCoverBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id is reported.
        int id;
        // The lookup order decides which id is reported. For example, if both the bottom seek bar
        // and the top container are missing, the message names cover_bottom_seek_bar, since it is
        // tried first and the break skips the rest.
        missingId: {
            id = R.id.cover_bottom_seek_bar;
            // A null result passes the cast, which is why the null test comes after it. A view of
            // the wrong class with this id throws ClassCastException instead of the missing-view
            // error.
            SeekBar coverBottomSeekBar = (SeekBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (coverBottomSeekBar == null) {
                break missingId;
            }

            id = R.id.cover_player_controller_bottom_container;
            // The cast needs a LinearLayout or a subclass of it; a view of another class with this
            // id throws ClassCastException.
            LinearLayout coverPlayerControllerBottomContainer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (coverPlayerControllerBottomContainer == null) {
                break missingId;
            }

            id = R.id.cover_player_controller_image_view_back_icon;
            ImageView coverPlayerControllerImageViewBackIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (coverPlayerControllerImageViewBackIcon == null) {
                break missingId;
            }

            id = R.id.cover_player_controller_image_view_play_quick;
            ImageView coverPlayerControllerImageViewPlayQuick = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (coverPlayerControllerImageViewPlayQuick == null) {
                break missingId;
            }

            id = R.id.cover_player_controller_image_view_play_slow;
            // Play quick and play slow are separate ids; only the one that is absent is reported,
            // and the search ends at the first absent id.
            ImageView coverPlayerControllerImageViewPlaySlow = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (coverPlayerControllerImageViewPlaySlow == null) {
                break missingId;
            }

            id = R.id.cover_player_controller_image_view_play_state;
            ImageView coverPlayerControllerImageViewPlayState = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (coverPlayerControllerImageViewPlayState == null) {
                break missingId;
            }

            id = R.id.cover_player_controller_image_view_switch_screen;
            ImageView coverPlayerControllerImageViewSwitchScreen = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (coverPlayerControllerImageViewSwitchScreen == null) {
                break missingId;
            }

            id = R.id.cover_player_controller_seek_bar;
            // Found independently of coverBottomSeekBar; both must exist, even though they share a
            // type.
            SeekBar coverPlayerControllerSeekBar = (SeekBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (coverPlayerControllerSeekBar == null) {
                break missingId;
            }

            id = R.id.cover_player_controller_seek_bar_volume;
            // The volume SeekBar and the volume ImageView after it are separate ids; a layout that
            // has one but not the other still fails.
            SeekBar coverPlayerControllerSeekBarVolume = (SeekBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (coverPlayerControllerSeekBarVolume == null) {
                break missingId;
            }

            id = R.id.cover_player_controller_seek_bar_volume_img;
            // Cast to ImageView, matching the field type despite the name's SeekBar wording.
            ImageView coverPlayerControllerSeekBarVolumeImg = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (coverPlayerControllerSeekBarVolumeImg == null) {
                break missingId;
            }

            id = R.id.cover_player_controller_text_view_curr_time;
            TextView coverPlayerControllerTextViewCurrTime = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (coverPlayerControllerTextViewCurrTime == null) {
                break missingId;
            }

            id = R.id.cover_player_controller_text_view_total_time;
            TextView coverPlayerControllerTextViewTotalTime = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (coverPlayerControllerTextViewTotalTime == null) {
                break missingId;
            }

            id = R.id.cover_player_controller_text_view_video_done;
            TextView coverPlayerControllerTextViewVideoDone = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (coverPlayerControllerTextViewVideoDone == null) {
                break missingId;
            }

            id = R.id.cover_player_controller_text_view_video_title;
            TextView coverPlayerControllerTextViewVideoTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (coverPlayerControllerTextViewVideoTitle == null) {
                break missingId;
            }

            id = R.id.cover_player_controller_top_container;
            // Cast to RelativeLayout, the same class as the root, but matched by id among the
            // root's descendants.
            RelativeLayout coverPlayerControllerTopContainer = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (coverPlayerControllerTopContainer == null) {
                break missingId;
            }

            id = R.id.cover_player_controller_yj_detail_music;
            ImageView coverPlayerControllerYjDetailMusic = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (coverPlayerControllerYjDetailMusic == null) {
                break missingId;
            }

            id = R.id.cover_player_controller_yj_detail_share;
            // The last lookup; getting past this check means all seventeen views were found and
            // non-null.
            ImageView coverPlayerControllerYjDetailShare = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (coverPlayerControllerYjDetailShare == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the layout's root is not a
            // RelativeLayout, even when every child was found.
            return new LayoutControllerCoverBinding((RelativeLayout) rootView, coverBottomSeekBar,
                    coverPlayerControllerBottomContainer, coverPlayerControllerImageViewBackIcon,
                    coverPlayerControllerImageViewPlayQuick, coverPlayerControllerImageViewPlaySlow,
                    coverPlayerControllerImageViewPlayState, coverPlayerControllerImageViewSwitchScreen,
                    coverPlayerControllerSeekBar, coverPlayerControllerSeekBarVolume,
                    coverPlayerControllerSeekBarVolumeImg, coverPlayerControllerTextViewCurrTime,
                    coverPlayerControllerTextViewTotalTime, coverPlayerControllerTextViewVideoDone,
                    coverPlayerControllerTextViewVideoTitle, coverPlayerControllerTopContainer,
                    coverPlayerControllerYjDetailMusic, coverPlayerControllerYjDetailShare);
        }
        // Reached only through a break, with id holding the failed lookup. getResourceName expands
        // it to a full name, so the message ends in something like
        // id/cover_player_controller_top_container when that view alone is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
