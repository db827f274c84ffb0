// Stand-in for FancyShowCaseView (me.toptas.fancyshowcase, faruktoptas, not served by the registry), as the
// fork the app was built with uses it: a dimmed overlay over the activity with a hole around the focused view
// and a guide panel (pointer icon, title, "next" text, close icon) that reports to a guide.GuideCallback.
// Builder members the library's releases lack keep the callers' names: p (the guide panel), l (the pointer
// icon's rotation) and f (the last step: no close icon).
package me.toptas.fancyshowcase;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import guide.GuideCallback;

public class FancyShowCaseView extends FrameLayout {

    private final Activity activity;
    private final Builder builder;
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF focusRect = new RectF();
    private final LinearLayout panel;

    private FancyShowCaseView(Activity activity, Builder builder) {
        super(activity);
        this.activity = activity;
        this.builder = builder;
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        setClickable(true);
        setOnClickListener(v -> {
            if (builder.closeOnTouch) {
                hide();
                if (builder.callback != null) {
                    builder.callback.onClose();
                }
            }
        });
        panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(builder.titleGravity);
        int padding = dp(16);
        panel.setPadding(padding, padding, padding, padding);
        if (builder.iconRes != 0) {
            ImageView pointer = new ImageView(activity);
            pointer.setImageResource(builder.iconRes);
            pointer.setRotation(builder.iconRotation);
            panel.addView(pointer);
        }
        TextView title = new TextView(activity);
        title.setTextColor(Color.WHITE);
        title.setTextSize(16);
        title.setText(builder.title);
        title.setGravity(builder.titleGravity);
        panel.addView(title);
        LinearLayout buttons = new LinearLayout(activity);
        buttons.setGravity(Gravity.CENTER_VERTICAL);
        TextView next = new TextView(activity);
        next.setTextColor(Color.WHITE);
        next.setTextSize(15);
        next.setPadding(padding, padding / 2, padding, padding / 2);
        next.setText(builder.nextText);
        next.setOnClickListener(v -> {
            hide();
            if (builder.callback != null) {
                builder.callback.onNext(null);
            }
        });
        buttons.addView(next);
        if (!builder.lastStep && builder.closeIconRes != 0) {
            ImageView close = new ImageView(activity);
            close.setImageResource(builder.closeIconRes);
            close.setOnClickListener(v -> {
                hide();
                if (builder.callback != null) {
                    builder.callback.onClose();
                }
            });
            buttons.addView(close);
        }
        panel.addView(buttons);
        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    private ViewGroup host() {
        return builder.fitSystemWindows ? activity.findViewById(android.R.id.content)
                : (ViewGroup) activity.getWindow().getDecorView();
    }

    public void show() {
        ViewGroup host = host();
        if (host == null || getParent() != null) {
            return;
        }
        host.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        post(this::placeFocus);
    }

    public void hide() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    private void placeFocus() {
        View target = builder.focusView;
        if (target != null && target.getWidth() > 0) {
            int[] own = new int[2];
            int[] other = new int[2];
            getLocationInWindow(own);
            target.getLocationInWindow(other);
            float pad = dp(4);
            focusRect.set(other[0] - own[0] - pad, other[1] - own[1] - pad,
                    other[0] - own[0] + target.getWidth() + pad, other[1] - own[1] + target.getHeight() + pad);
        }
        // the panel goes below a focus in the upper half of the screen, else above it
        LayoutParams lp = (LayoutParams) panel.getLayoutParams();
        if (focusRect.centerY() < getHeight() / 2f) {
            lp.gravity = Gravity.TOP;
            lp.topMargin = (int) focusRect.bottom;
            lp.bottomMargin = 0;
        } else {
            lp.gravity = Gravity.BOTTOM;
            lp.bottomMargin = (int) (getHeight() - focusRect.top);
            lp.topMargin = 0;
        }
        panel.setLayoutParams(lp);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xB3000000);
        if (focusRect.isEmpty()) {
            return;
        }
        if (builder.focusShape == FocusShape.CIRCLE) {
            float radius = Math.max(focusRect.width(), focusRect.height()) / 2;
            canvas.drawCircle(focusRect.centerX(), focusRect.centerY(), radius, clearPaint);
        } else {
            canvas.drawRoundRect(focusRect, builder.roundRectRadius, builder.roundRectRadius, clearPaint);
        }
    }

    public static class Builder {
        private final Activity activity;
        private String title;
        private int iconRes;
        private String nextText;
        private int closeIconRes;
        private GuideCallback callback;
        private int titleGravity = Gravity.CENTER;
        private float iconRotation;
        private boolean fitSystemWindows;
        private boolean closeOnTouch = true;
        private boolean lastStep;
        private View focusView;
        private FocusShape focusShape = FocusShape.CIRCLE;
        private int roundRectRadius;

        public Builder(Activity activity) {
            this.activity = activity;
            roundRectRadius = (int) (15 * activity.getResources().getDisplayMetrics().density);
        }

        /** The fork's guide panel: its title, pointer icon, "next" text, close icon and callback. */
        public Builder p(String title, int iconRes, String nextText, int closeIconRes, GuideCallback callback) {
            this.title = title;
            this.iconRes = iconRes;
            this.nextText = nextText;
            this.closeIconRes = closeIconRes;
            this.callback = callback;
            return this;
        }

        public Builder titleGravity(int gravity) {
            titleGravity = gravity;
            return this;
        }

        /** The fork's rotation of the pointer icon, in degrees. */
        public Builder l(float degrees) {
            iconRotation = degrees;
            return this;
        }

        public Builder fitSystemWindows(boolean fitSystemWindows) {
            this.fitSystemWindows = fitSystemWindows;
            return this;
        }

        public Builder closeOnTouch(boolean closeOnTouch) {
            this.closeOnTouch = closeOnTouch;
            return this;
        }

        /** The fork's last-step flag: the guide ends here, so no close icon. */
        public Builder f(boolean lastStep) {
            this.lastStep = lastStep;
            return this;
        }

        public Builder focusOn(View view) {
            focusView = view;
            return this;
        }

        public Builder focusShape(FocusShape shape) {
            focusShape = shape;
            return this;
        }

        public Builder roundRectRadius(int radius) {
            roundRectRadius = radius;
            return this;
        }

        public FancyShowCaseView build() {
            return new FancyShowCaseView(activity, this);
        }
    }
}
