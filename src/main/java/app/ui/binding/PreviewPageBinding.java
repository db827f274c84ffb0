/*
 * Binds the preview-page layout to fourteen typed, non-null fields under a RelativeLayout root: an
 * AppBarLayout, a CardView, a LinearLayout, six ImageViews and five TextViews. Both inflate
 * variants end in bind. bind resolves each child in a fixed order and either returns a complete
 * binding or throws a NullPointerException naming the first unresolved ID, so no caller ever
 * receives a partly filled binding. The fields are final and public, while the root stays private
 * behind getRoot.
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
import androidx.cardview.widget.CardView;

import com.google.android.material.appbar.AppBarLayout;
import com.pritarel.ilabel.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PreviewPageBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final AppBarLayout ablPreviewPage;
    @NonNull
    public final CardView cvPreviewPagePrint;
    /**
     * Held as TextView, so any TextView subclass in the layout satisfies it, but callers see only
     * the TextView API unless they cast.
     */
    @NonNull
    public final TextView etExcelPreviewPageEnd;
    @NonNull
    public final TextView etExcelPreviewPageStart;
    @NonNull
    public final ImageView ivExcelPreview;
    @NonNull
    public final ImageView ivExcelPreviewNext;
    @NonNull
    public final ImageView ivExcelPreviewPre;
    @NonNull
    public final ImageView ivPreview;
    @NonNull
    public final ImageView ivPreviewPageBack;
    @NonNull
    public final ImageView ivPreviewPageSpin;
    @NonNull
    public final LinearLayout llExcelPreview;
    @NonNull
    public final TextView tvExcelPreviewPageNum;
    @NonNull
    public final TextView tvExcelPreviewSeeAll;
    @NonNull
    public final TextView tvPreviewPageTitle;

    /**
     * Private, so bind is the only way to create an instance, and only after every argument has
     * been checked for null.
     */
    private PreviewPageBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout ablPreviewPage,
            @NonNull CardView cvPreviewPagePrint, @NonNull TextView etExcelPreviewPageEnd,
            @NonNull TextView etExcelPreviewPageStart, @NonNull ImageView ivExcelPreview,
            @NonNull ImageView ivExcelPreviewNext, @NonNull ImageView ivExcelPreviewPre,
            @NonNull ImageView ivPreview, @NonNull ImageView ivPreviewPageBack,
            @NonNull ImageView ivPreviewPageSpin, @NonNull LinearLayout llExcelPreview,
            @NonNull TextView tvExcelPreviewPageNum, @NonNull TextView tvExcelPreviewSeeAll,
            @NonNull TextView tvPreviewPageTitle) {
        this.rootView = rootView;
        this.ablPreviewPage = ablPreviewPage;
        this.cvPreviewPagePrint = cvPreviewPagePrint;
        this.etExcelPreviewPageEnd = etExcelPreviewPageEnd;
        this.etExcelPreviewPageStart = etExcelPreviewPageStart;
        this.ivExcelPreview = ivExcelPreview;
        this.ivExcelPreviewNext = ivExcelPreviewNext;
        this.ivExcelPreviewPre = ivExcelPreviewPre;
        this.ivPreview = ivPreview;
        this.ivPreviewPageBack = ivPreviewPageBack;
        this.ivPreviewPageSpin = ivPreviewPageSpin;
        this.llExcelPreview = llExcelPreview;
        this.tvExcelPreviewPageNum = tvExcelPreviewPageNum;
        this.tvExcelPreviewSeeAll = tvExcelPreviewSeeAll;
        this.tvPreviewPageTitle = tvPreviewPageTitle;
    }

    /**
     * Narrows ViewBinding's getRoot return type to RelativeLayout through a covariant override, so
     * callers need no cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Produces a detached root with default layout params. The caller must attach getRoot itself,
     * for example by handing it to setContentView.
     */
    @NonNull
    public static PreviewPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PreviewPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns the layout's own RelativeLayout rather
        // than the parent, which bind needs for its lookups and its root cast. A given parent
        // still supplies the layout params. A true attachToParent with a null parent would fail at
        // addView, so that combination requires a parent.
        View root = inflater.inflate(R.layout.activity_preview_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PreviewPageBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its resource name.
        int id;
        // The lookups stop at the first failure. If every view up to iv_preview is found but
        // iv_preview_page_back is missing, id holds R.id.iv_preview_page_back at the break and
        // only that name is reported. IDs later in the sequence go unchecked, so adding one
        // missing view back can reveal the next missing one on the following run.
        missingId: {
            id = R.id.abl_preview_page;
            // Only views beneath rootView are searched, so an ID carried by the root itself would
            // not match. A view with a matching ID but an incompatible type fails at the generic
            // cast with ClassCastException.
            AppBarLayout ablPreviewPage = ViewBindings.findChildViewById(rootView, id);
            if (ablPreviewPage == null) {
                break missingId;
            }

            id = R.id.cv_preview_page_print;
            // The CardView and AppBarLayout types come from the AndroidX CardView and Material
            // libraries, which must be on the classpath for this class to load.
            CardView cvPreviewPagePrint = ViewBindings.findChildViewById(rootView, id);
            if (cvPreviewPagePrint == null) {
                break missingId;
            }

            id = R.id.et_excel_preview_page_end;
            TextView etExcelPreviewPageEnd = ViewBindings.findChildViewById(rootView, id);
            if (etExcelPreviewPageEnd == null) {
                break missingId;
            }

            id = R.id.et_excel_preview_page_start;
            TextView etExcelPreviewPageStart = ViewBindings.findChildViewById(rootView, id);
            if (etExcelPreviewPageStart == null) {
                break missingId;
            }

            id = R.id.iv_excel_preview;
            ImageView ivExcelPreview = ViewBindings.findChildViewById(rootView, id);
            if (ivExcelPreview == null) {
                break missingId;
            }

            id = R.id.iv_excel_preview_next;
            ImageView ivExcelPreviewNext = ViewBindings.findChildViewById(rootView, id);
            if (ivExcelPreviewNext == null) {
                break missingId;
            }

            id = R.id.iv_excel_preview_pre;
            ImageView ivExcelPreviewPre = ViewBindings.findChildViewById(rootView, id);
            if (ivExcelPreviewPre == null) {
                break missingId;
            }

            id = R.id.iv_preview;
            ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
            if (ivPreview == null) {
                break missingId;
            }

            id = R.id.iv_preview_page_back;
            ImageView ivPreviewPageBack = ViewBindings.findChildViewById(rootView, id);
            if (ivPreviewPageBack == null) {
                break missingId;
            }

            id = R.id.iv_preview_page_spin;
            ImageView ivPreviewPageSpin = ViewBindings.findChildViewById(rootView, id);
            if (ivPreviewPageSpin == null) {
                break missingId;
            }

            id = R.id.ll_excel_preview;
            LinearLayout llExcelPreview = ViewBindings.findChildViewById(rootView, id);
            if (llExcelPreview == null) {
                break missingId;
            }

            id = R.id.tv_excel_preview_page_num;
            TextView tvExcelPreviewPageNum = ViewBindings.findChildViewById(rootView, id);
            if (tvExcelPreviewPageNum == null) {
                break missingId;
            }

            id = R.id.tv_excel_preview_see_all;
            TextView tvExcelPreviewSeeAll = ViewBindings.findChildViewById(rootView, id);
            if (tvExcelPreviewSeeAll == null) {
                break missingId;
            }

            id = R.id.tv_preview_page_title;
            TextView tvPreviewPageTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPreviewPageTitle == null) {
                break missingId;
            }

            // Built only after all fourteen lookups succeed. The cast requires the layout's root
            // to be a RelativeLayout, and any other root type throws ClassCastException here
            // rather than the missing-view error.
            return new PreviewPageBinding((RelativeLayout) rootView, ablPreviewPage,
                    cvPreviewPagePrint, etExcelPreviewPageEnd, etExcelPreviewPageStart,
                    ivExcelPreview, ivExcelPreviewNext, ivExcelPreviewPre, ivPreview,
                    ivPreviewPageBack, ivPreviewPageSpin, llExcelPreview, tvExcelPreviewPageNum,
                    tvExcelPreviewSeeAll, tvPreviewPageTitle);
        }
        // Runs only after a break, so id always holds the ID whose lookup just returned null.
        // getResourceName renders it in package:id/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
