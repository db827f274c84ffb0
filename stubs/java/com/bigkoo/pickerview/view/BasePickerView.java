// Stand-in for Android-PickerView (com.bigkoo.pickerview, contrarywind 4.1.x, JCenter era, not served): shows a picker either in a Dialog or over the activity's content, at the bottom, with a dimmed
// background; builds the default top bar (cancel, title, confirm) unless the builder gave its own layout.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.contrarywind.view.WheelView;

public abstract class BasePickerView {

    protected final Context context;
    protected final PickerOptions mPickerOptions;
    private final FrameLayout rootView;
    protected final FrameLayout contentContainer;
    private Dialog dialog;
    private boolean showing;
    private OnDismissListener onDismissListener;
    protected View clickView;

    protected BasePickerView(PickerOptions options) {
        this.mPickerOptions = options;
        this.context = options.context;
        rootView = new FrameLayout(context);
        rootView.setBackgroundColor(options.isDialog ? Color.TRANSPARENT : 0x60000000);
        rootView.setOnClickListener(v -> {
            if (mPickerOptions.cancelable) {
                dismiss();
            }
        });
        contentContainer = new FrameLayout(context);
        contentContainer.setClickable(true);
        contentContainer.setBackgroundColor(Color.WHITE);
        rootView.addView(contentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        if (options.isDialog) {
            dialog = new Dialog(context);
            dialog.setContentView(rootView);
            dialog.setCancelable(options.cancelable);
            dialog.setOnDismissListener(d -> onDismissed());
        }
    }

    /** Inflates the builder's layout, or builds the default one, and returns the container of the wheels. */
    protected LinearLayout inflatePicker(int wheelCount) {
        if (mPickerOptions.layoutRes != 0) {
            View view = LayoutInflater.from(context).inflate(mPickerOptions.layoutRes, contentContainer, false);
            contentContainer.addView(view);
            if (mPickerOptions.customListener != null) {
                mPickerOptions.customListener.customLayout(view);
            }
            View wheels = view.findViewById(idOf("optionspicker"));
            return wheels instanceof LinearLayout ? (LinearLayout) wheels : null;
        }
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        FrameLayout topBar = new FrameLayout(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        topBar.setPadding(padding, padding, padding, padding);
        TextView cancel = barButton(mPickerOptions.textContentCancel != null ? mPickerOptions.textContentCancel
                : context.getString(android.R.string.cancel), mPickerOptions.textColorCancel);
        cancel.setOnClickListener(v -> dismiss());
        topBar.addView(cancel, new FrameLayout.LayoutParams(-2, -2, Gravity.START | Gravity.CENTER_VERTICAL));
        TextView title = barButton(mPickerOptions.textContentTitle, mPickerOptions.textColorTitle);
        topBar.addView(title, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        TextView submit = barButton(mPickerOptions.textContentConfirm != null ? mPickerOptions.textContentConfirm
                : context.getString(android.R.string.ok), mPickerOptions.textColorConfirm);
        submit.setOnClickListener(v -> {
            clickView = v;
            returnData();
            dismiss();
        });
        topBar.addView(submit, new FrameLayout.LayoutParams(-2, -2, Gravity.END | Gravity.CENTER_VERTICAL));
        column.addView(topBar, new LinearLayout.LayoutParams(-1, -2));
        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < wheelCount; i++) {
            wheels.addView(new WheelView(context), new LinearLayout.LayoutParams(0, -2, 1f));
        }
        column.addView(wheels, new LinearLayout.LayoutParams(-1, -2));
        contentContainer.addView(column, new FrameLayout.LayoutParams(-1, -2));
        return wheels;
    }

    private TextView barButton(String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(17);
        return view;
    }

    /** The id of a view of a layout that the app gives the picker (the wheels' ids are shared with the app). */
    protected int idOf(String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    protected void styleWheel(WheelView wheel, String label) {
        wheel.setTextColorCenter(mPickerOptions.textColorCenter);
        wheel.setTextColorOut(mPickerOptions.textColorOut);
        wheel.setTextSize(mPickerOptions.textSizeContent);
        wheel.setLineSpacingMultiplier(mPickerOptions.lineSpacingMultiplier);
        wheel.setItemsVisibleCount(mPickerOptions.itemsVisibleCount);
        wheel.setLabel(label);
    }

    /** Hands the current selection to the builder's select listener. */
    public abstract void returnData();

    public void show() {
        if (dialog != null) {
            dialog.show();
        } else if (!showing && context instanceof Activity) {
            // The picker is added at once with no slide from the bottom, and dismiss removes it at
            // once, whereas the library animates the picker in and out.
            ViewGroup decor = ((Activity) context).findViewById(android.R.id.content);
            decor.addView(rootView, new FrameLayout.LayoutParams(-1, -1));
        }
        showing = true;
    }

    public boolean isShowing() {
        return dialog != null ? dialog.isShowing() : showing;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            return;
        }
        if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        onDismissed();
    }

    private void onDismissed() {
        boolean wasShowing = showing;
        showing = false;
        if (wasShowing && onDismissListener != null) {
            onDismissListener.onDismiss(this);
        }
    }

    public BasePickerView setOnDismissListener(OnDismissListener listener) {
        this.onDismissListener = listener;
        return this;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }

    public boolean isDialog() {
        return mPickerOptions.isDialog;
    }
}
