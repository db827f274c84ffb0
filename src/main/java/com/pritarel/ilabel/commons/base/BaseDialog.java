/*
 * Builds and configures app dialogs through a fluent Builder that stores a content view, window
 * layout and per-view settings (text, visibility, backgrounds, images, click callbacks) keyed by
 * view id. Nothing touches a view until create runs. create makes a new BaseDialog with the stored
 * theme and attaches the content view. It then copies size, gravity, animation and margins into
 * the window attributes and finally looks up each stored id in the content view. The dialog keeps
 * the first non-null cancel and dismiss listener it receives and ignores later ones. ClickWrapper
 * connects each stored callback to its view and hands it the owning dialog.
 */
package com.pritarel.ilabel.commons.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatDialog;

import com.pritarel.ilabel.R;

public class BaseDialog extends AppCompatDialog {

    /**
     * Holds the first non-null listener given to setOnCancelListener; while it is set, later calls
     * change nothing.
     */
    private DialogInterface.OnCancelListener onCancelListener;
    private DialogInterface.OnDismissListener onDismissListener;

    /**
     * Uses R.style.BaseDialogStyle as the theme; Builder takes this path when no theme id was
     * given.
     */
    public BaseDialog(@NonNull Context context) {
        this(context, R.style.BaseDialogStyle);
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Only the first non-null listener is registered; null or any later listener is dropped
     * without replacing it, so this method cannot change or remove a listener once one is set.
     */
    @Override
    public void setOnCancelListener(@Nullable OnCancelListener listener) {
        if (listener != null && onCancelListener == null) {
            this.onCancelListener = listener;
            super.setOnCancelListener(listener);
        }
    }

    /**
     * Same rule as setOnCancelListener: the first non-null dismiss listener wins and later calls
     * are ignored.
     */
    @Override
    public void setOnDismissListener(@Nullable OnDismissListener listener) {
        if (listener != null && onDismissListener == null) {
            this.onDismissListener = listener;
            super.setOnDismissListener(listener);
        }
    }

    /**
     * Callback registered per view id through Builder.setClickListener; it receives the dialog
     * that owns the view together with the clicked view.
     */
    public interface DialogClickCallback<V extends View> {
        void onClick(Dialog dialog, V view);
    }

    public static final class DialogStyles {
        static final int THEME_ALT = 2131951921;
        public static final int THEME_BASE = 2131951921;
        public static final int THEME_ANDROID = 16973828;
        public static final int THEME_CENTER = 2131951918;
        public static final int THEME_FULLSCREEN = 2131951922;
        public static final int THEME_NO_TITLE = 2131951917;
        public static final int THEME_SLIDE = 2131951919;
        public static final int THEME_TRANSPARENT = 2131951920;
    }

    /**
     * B is the concrete builder type, and each setter returns this cast to B, so a subclass
     * builder keeps its own type through a chain of calls.
     */
    public static class Builder<B extends Builder> {
        /**
         * Dialog made by the latest create call; it is null before that and replaced on every
         * call, and getDialog and dismiss read it.
         */
        private BaseDialog dialog;

        private Context context;
        /**
         * -1 means no theme was chosen, so create uses the one-argument BaseDialog constructor and
         * its default style.
         */
        private int themeResId;

        private View contentView;

        private boolean cancelable = true;

        private OnCancelListener cancelListener;
        private OnDismissListener dismissListener;
        private DialogInterface.OnKeyListener keyListener;

        /**
         * Each table maps a view id to a value, so setting the same id twice keeps only the last
         * value; create resolves every id in the content view, so each id must name a view there
         * of the needed kind (TextView for text, ImageView for images).
         */
        private SparseArray<CharSequence> textArray = new SparseArray<>();
        private SparseArray<Integer> visibilities = new SparseArray<>();
        private SparseArray<Drawable> backgrounds = new SparseArray<>();
        private SparseArray<Drawable> imageDrawables = new SparseArray<>();
        private SparseArray<DialogClickCallback> clickListeners = new SparseArray<>();

        /**
         * -1 means no animation yet: setGravity may then pick a slide animation, and create falls
         * back to R.style.DialogScaleAnim.
         */
        private int animation = -1;
        private int gravity = Gravity.CENTER;
        /**
         * WRAP_CONTENT also means "not set" here: if the content view carries layout params,
         * create takes their width and height instead.
         */
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;

        private int horizontalMargin;
        private int verticalMargin;

        public Builder(Context context) {
            // Passes -1 as the theme, which selects BaseDialogStyle in create.
            this(context, -1);
        }

        public Builder(Context context, int themeResId) {
            this.context = context;
            this.themeResId = themeResId;
        }

        /**
         * create runs outside the try, so its IllegalArgumentException reaches the caller; an
         * exception from showing is only printed to stderr, and the dialog is still returned
         * unshown.
         */
        public BaseDialog show() {
            BaseDialog dialog = create();
            try {
                if (context != null) {
                    dialog.show();
                }
                return dialog;
            } catch (Exception e){
                System.err.println("BaseDialog-->show:"+e.toString());
            }
            return dialog;
        }

        /**
         * Each call builds a new dialog, and resolved defaults (width, height, animation) are
         * written back into the fields, so a second create reuses them.
         */
        public BaseDialog create() {
            if (contentView == null) {
                throw new IllegalArgumentException("Dialog layout cannot be empty");
            }

            // Example: a content view whose layout params say 300px wide, with width left at
            // WRAP_CONTENT, gives a 300px window; setContentViewRes inflates with a null root,
            // which leaves no layout params, so the builder's values stay.
            final ViewGroup.LayoutParams lp = contentView.getLayoutParams();
            if (lp != null) {
                if (width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    width = lp.width;
                }
                if (height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    height = lp.height;
                }
            }
            if (themeResId == -1) {
                dialog = new BaseDialog(context);
            } else {
                dialog = new BaseDialog(context, themeResId);
            }
            // A view can have only one parent, so it is detached first, for example from a dialog
            // made by an earlier create call.
            if (contentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
            dialog.setContentView(contentView);
            dialog.setCancelable(cancelable);
            // A cancelable dialog also closes on a touch outside; a non-cancelable one keeps the
            // dialog's own touch-outside default.
            if (cancelable) {
                dialog.setCanceledOnTouchOutside(true);
            }
            // These calls reach the once-only overrides, which accept them because the dialog is
            // new.
            if (cancelListener != null) {
                dialog.setOnCancelListener(cancelListener);
            }
            if (dismissListener != null) {
                dialog.setOnDismissListener(dismissListener);
            }
            if (keyListener != null) {
                dialog.setOnKeyListener(keyListener);
            }
            if (animation == -1) {
                animation = R.style.DialogScaleAnim;
            }
            // Window size, position and animation are set before the dialog is shown, so the first
            // appearance already uses them.
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = width;
            params.height = height;
            params.gravity = gravity;
            params.windowAnimations = animation;
            params.horizontalMargin = horizontalMargin;
            params.verticalMargin = verticalMargin;
            dialog.getWindow().setAttributes(params);

            // Views are looked up only here, after setContentView, so setters called before the
            // content view was chosen still take effect.
            for (int index = 0; index < textArray.size(); index++) {
                TextView textView = contentView.findViewById(textArray.keyAt(index));
                textView.setText(textArray.valueAt(index));
            }

            for (int index = 0; index < visibilities.size(); index++) {
                contentView.findViewById(visibilities.keyAt(index)).setVisibility(visibilities.valueAt(index));
            }

            for (int index = 0; index < backgrounds.size(); index++) {
                contentView.findViewById(backgrounds.keyAt(index)).setBackground(backgrounds.valueAt(index));
            }
            for (int index = 0; index < imageDrawables.size(); index++) {
                ImageView imageView = contentView.findViewById(imageDrawables.keyAt(index));
                imageView.setImageDrawable(imageDrawables.valueAt(index));
            }

            // Each ClickWrapper registers itself as the view's click listener in its constructor,
            // so no reference to it is kept here.
            for (int index = 0; index < clickListeners.size(); index++) {
                new ClickWrapper(dialog, contentView.findViewById(clickListeners.keyAt(index)), clickListeners.valueAt(index));
            }
            return dialog;
        }

        public String getString(@StringRes int id) {
            return context.getString(id);
        }

        /**
         * Searches the current content view, so setContentView must have been called first.
         */
        protected <T extends View> T findViewById(@IdRes int id) {
            return contentView.findViewById(id);
        }

        public B setContentView(@NonNull View contentView) {
            this.contentView = contentView;
            return (B) this;
        }

        /**
         * Inflating without a parent keeps no root layout params, so the window size comes only
         * from setWidth and setHeight.
         */
        public B setContentViewRes(int layoutResId) {
            return setContentView(LayoutInflater.from(context).inflate(layoutResId, null));
        }

        /**
         * The string is read from resources at once, so a context must be present when this is
         * called, not only at create.
         */
        public B setTextRes(@IdRes int id, int resId) {
            return setText(id, context.getResources().getString(resId));
        }

        public B setText(@IdRes int id, CharSequence text) {
            this.textArray.put(id, text);
            return (B) this;
        }

        public B setAnimation(int animation) {
            this.animation = animation;
            return (B) this;
        }

        public B setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return (B) this;
        }

        public B setOnCancelListener(OnCancelListener cancelListener) {
            this.cancelListener = cancelListener;
            return (B) this;
        }

        public B setOnDismissListener(OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return (B) this;
        }

        public B setOnKeyListener(DialogInterface.OnKeyListener keyListener) {
            this.keyListener = keyListener;
            return (B) this;
        }

        /**
         * Loads the drawable from resources immediately; it gives the same result as
         * setBackgroundResId.
         */
        public B setBackgroundResource(@IdRes int id, int drawableId) {
            return setBackground(id, context.getResources().getDrawable(drawableId));
        }

        public B setBackground(@IdRes int id, Drawable drawable) {
            this.backgrounds.put(id, drawable);
            return (B) this;
        }

        public B setBackgroundResId(@IdRes int id, @DrawableRes int drawableId) {
            return setBackground(id, context.getResources().getDrawable(drawableId));
        }

        public B setImageDrawable(@IdRes int id, Drawable drawable) {
            this.imageDrawables.put(id, drawable);
            return (B) this;
        }

        /**
         * A null callback still installs a listener, and ClickWrapper then does nothing on click.
         */
        public B setClickListener(@IdRes int id, DialogClickCallback clickCallback) {
            this.clickListeners.put(id, clickCallback);
            return (B) this;
        }

        public B setGravity(int gravity) {
            // Relative gravity is turned into absolute for the current layout direction; for
            // example, Gravity.START in a right-to-left layout becomes RIGHT and picks
            // DialogRightAnim.
            gravity = Gravity.getAbsoluteGravity(gravity,getResources().getConfiguration().getLayoutDirection());
            this.gravity = gravity;

            // An animation is picked only when none was set yet, and a later setAnimation still
            // replaces it; combined values such as BOTTOM|CENTER_HORIZONTAL match no case, so
            // create falls back to the scale animation.
            if (animation == -1)  {
                switch (gravity) {
                    case Gravity.LEFT:
                        this.animation = R.style.DialogLeftAnim;
                        break;
                    case Gravity.TOP:
                        this.animation = R.style.DialogTopAnim;
                        break;
                    case Gravity.RIGHT:
                        this.animation = R.style.DialogRightAnim;
                        break;
                    case Gravity.BOTTOM:
                        this.animation = R.style.DialogBottomAnim;
                        break;

                }
            }
            return (B) this;
        }

        public B setWidth(int width) {
            this.width = width;
            return (B) this;
        }

        public B setHeight(int height) {
            this.height = height;
            return (B) this;
        }

        public B setHorizontalMargin(int margin) {
            this.horizontalMargin = margin;
            return (B) this;
        }

        public B setVerticalMargin(int margin) {
            this.verticalMargin = margin;
            return (B) this;
        }

        public B setVisibility(@IdRes int id, int visibility) {
            this.visibilities.put(id, visibility);
            return (B) this;
        }

        protected Context getContext() {
            return context;
        }

        protected BaseDialog getDialog() {
            return dialog;
        }

        protected boolean isCancelable() {
            return cancelable;
        }

        /**
         * Acts on the dialog from the latest create, so it needs create to have run first.
         */
        protected void dismiss() {
            dialog.dismiss();
        }

        protected int getColor(@ColorRes int id) {
            return context.getColor(id);
        }

        protected Drawable getDrawable(@DrawableRes int id) {
            return context.getDrawable(id);
        }

        protected Resources getResources() {
            return context.getResources();
        }
    }

    /**
     * Calls the stored callback with the owning dialog; the view passed in must exist, because the
     * constructor sets this object as its click listener.
     */
    private static class ClickWrapper implements View.OnClickListener {
        private final DialogClickCallback callback;
        private final BaseDialog owner;

        ClickWrapper(BaseDialog owner, View v, DialogClickCallback callback) {
            this.owner = owner;
            this.callback = callback;
            v.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            if (callback != null) {
                callback.onClick(owner, view);
            }
        }
    }

}
