/*
 * Wraps the activity_label_template_list layout, rooted in a FrameLayout, in a typed holder for
 * seven views found by id. Six are plain views. The included download layout is itself wrapped by
 * LayoutDownloadBinding.bind, so callers reach its children through includeLayoutDownload. The
 * inflate overloads create the view and pass it to bind, which checks the ids in a fixed order and
 * throws on the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.pritarel.ilabel.R;

public final class LabelTemplateListBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final AppBarLayout ablLabelTemplate;
    @NonNull
    public final ExpandableListView elvLabelTemplateCategory;
    /**
     * Holds a nested binding rather than a View. bind builds it from the view found under
     * include_layout_download.
     */
    @NonNull
    public final LayoutDownloadBinding includeLayoutDownload;
    @NonNull
    public final ImageView ivLabelTemplateBack;
    @NonNull
    public final RecyclerView rvLabelTemplateList;
    @NonNull
    public final SmartRefreshLayout srlLabelTemplate;
    @NonNull
    public final TextView tvLabelTemplateTitle;

    @NonNull
    public static LabelTemplateListBinding bind(@NonNull View inflate) {
        // i is set before each lookup, so the exception names the first absent id. For instance, a
        // missing back icon leaves i at R.id.iv_label_template_back even though the three earlier
        // views were found.
        int i = R.id.abl_label_template;
        AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(inflate, R.id.abl_label_template);
        if (appBarLayout != null) {
            i = R.id.elv_label_template_category;
            ExpandableListView expandableListView = (ExpandableListView) ViewBindings.findChildViewById(inflate, R.id.elv_label_template_category);
            if (expandableListView != null) {
                i = R.id.include_layout_download;
                // Looked up as a plain View because the include is passed on to
                // LayoutDownloadBinding.bind instead of being cast.
                View findViewById = ViewBindings.findChildViewById(inflate, R.id.include_layout_download);
                if (findViewById != null) {
                    // This nested bind runs as soon as the include is found, before the remaining
                    // four lookups and before i moves to the next id.
                    LayoutDownloadBinding bind = LayoutDownloadBinding.bind(findViewById);
                    i = R.id.iv_label_template_back;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.iv_label_template_back);
                    if (imageView != null) {
                        i = R.id.rv_label_template_list;
                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, R.id.rv_label_template_list);
                        if (recyclerView != null) {
                            i = R.id.srl_label_template;
                            SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(inflate, R.id.srl_label_template);
                            if (smartRefreshLayout != null) {
                                i = R.id.tv_label_template_title;
                                TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_label_template_title);
                                if (textView != null) {
                                    // The root cast requires the passed view to be a FrameLayout;
                                    // any other type fails with a ClassCastException.
                                    return new LabelTemplateListBinding((FrameLayout) inflate, appBarLayout, expandableListView, bind, imageView, recyclerView, smartRefreshLayout, textView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the id in i into a full
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @NonNull
    public static LabelTemplateListBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    private LabelTemplateListBinding(@NonNull FrameLayout frameLayout, @NonNull AppBarLayout appBarLayout, @NonNull ExpandableListView expandableListView, @NonNull LayoutDownloadBinding layoutDownloadBinding, @NonNull ImageView imageView, @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull TextView textView) {
        this.rootView = frameLayout;
        this.ablLabelTemplate = appBarLayout;
        this.elvLabelTemplateCategory = expandableListView;
        this.includeLayoutDownload = layoutDownloadBinding;
        this.ivLabelTemplateBack = imageView;
        this.rvLabelTemplateList = recyclerView;
        this.srlLabelTemplate = smartRefreshLayout;
        this.tvLabelTemplateTitle = textView;
    }

    @NonNull
    public static LabelTemplateListBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflating with viewGroup but without attaching gives the root layout params from the
        // parent. addView then attaches it only when z is true.
        View inflate = layoutInflater.inflate(R.layout.activity_label_template_list, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
