/*
 * Wraps a fragment layout whose LinearLayout root holds six required children: an ImageView, a
 * LinearLayout, a RelativeLayout, a plain RecyclerView, an AutoLoadRecyclerView and a TextView.
 * inflate produces the tree and hands it to bind. bind resolves the children in a fixed order and
 * either returns a binding with all six set or throws a NullPointerException naming the first id
 * it could not find. The binding keeps only the view references it was given and holds no other
 * state.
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
import androidx.recyclerview.widget.RecyclerView;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.widget.AutoLoadRecyclerView;

public final class FragmentSucaiSystemServerBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivAlbumSearchAll;

    /**
     * A LinearLayout found below the root, so it is a different object from getRoot() even though
     * both share a class.
     */
    @NonNull
    public final LinearLayout llAlbumSearchAll;

    /**
     * Typed as the base RecyclerView, so callers get only RecyclerView methods here, unlike
     * srlLp360Muban.
     */
    @NonNull
    public final RecyclerView rcvShareOneCtlType;

    @NonNull
    public final RelativeLayout rlAlbumSearchAll;

    /**
     * The name follows the id srl_lp360_muban, but the stored object is an AutoLoadRecyclerView,
     * so that class's methods are available without a cast.
     */
    @NonNull
    public final AutoLoadRecyclerView srlLp360Muban;

    /**
     * A required child like the others; bind fails if the layout lacks it, regardless of whether
     * any content is shown.
     */
    @NonNull
    public final TextView tvLp360MubanEmpty;

    /**
     * Private, so bind is the only caller, and all six arguments have already passed their null
     * checks.
     */
    private FragmentSucaiSystemServerBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivAlbumSearchAll, @NonNull LinearLayout llAlbumSearchAll,
            @NonNull RecyclerView rcvShareOneCtlType, @NonNull RelativeLayout rlAlbumSearchAll,
            @NonNull AutoLoadRecyclerView srlLp360Muban, @NonNull TextView tvLp360MubanEmpty) {
        this.rootView = rootView;
        this.ivAlbumSearchAll = ivAlbumSearchAll;
        this.llAlbumSearchAll = llAlbumSearchAll;
        this.rcvShareOneCtlType = rcvShareOneCtlType;
        this.rlAlbumSearchAll = rlAlbumSearchAll;
        this.srlLp360Muban = srlLp360Muban;
        this.tvLp360MubanEmpty = tvLp360MubanEmpty;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSucaiSystemServerBinding inflate(@NonNull LayoutInflater inflater) {
        // Gives no parent and no attaching, leaving the caller to add getRoot() to a container, as
        // a fragment's view creation does with the returned root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSucaiSystemServerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so that inflate returns the layout's root, not the parent; bind would
        // otherwise search the wrong tree and cast the parent to LinearLayout.
        View root = inflater.inflate(R.layout.fragment_sucai_system_server, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSucaiSystemServerBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id is reported.
        int id;
        missingId: {
            // Lookups run in this order, so if the search icon and the empty-state text are both
            // missing, the message names iv_album_search_all.
            id = R.id.iv_album_search_all;
            ImageView ivAlbumSearchAll = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (ivAlbumSearchAll == null) {
                break missingId;
            }

            id = R.id.ll_album_search_all;
            LinearLayout llAlbumSearchAll = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (llAlbumSearchAll == null) {
                break missingId;
            }

            id = R.id.rcv_share_one_ctl_type;
            // The cast is to the base RecyclerView, so any RecyclerView subclass in the layout
            // passes, while a view of another class throws ClassCastException.
            RecyclerView rcvShareOneCtlType = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (rcvShareOneCtlType == null) {
                break missingId;
            }

            id = R.id.rl_album_search_all;
            RelativeLayout rlAlbumSearchAll = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (rlAlbumSearchAll == null) {
                break missingId;
            }

            id = R.id.srl_lp360_muban;
            // The cast requires this exact class or a subclass of it; a plain RecyclerView with
            // this id would throw ClassCastException rather than the missing-view error.
            AutoLoadRecyclerView srlLp360Muban = (AutoLoadRecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (srlLp360Muban == null) {
                break missingId;
            }

            id = R.id.tv_lp360_muban_empty;
            TextView tvLp360MubanEmpty = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvLp360MubanEmpty == null) {
                break missingId;
            }

            // The root cast fails with ClassCastException if the layout's root is not a
            // LinearLayout, even with every child present.
            return new FragmentSucaiSystemServerBinding((LinearLayout) rootView, ivAlbumSearchAll,
                    llAlbumSearchAll, rcvShareOneCtlType, rlAlbumSearchAll, srlLp360Muban,
                    tvLp360MubanEmpty);
        }
        // id holds the last lookup assigned before the break; getResourceName gives its full name,
        // for example one ending in id/tv_lp360_muban_empty when only the last child is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
