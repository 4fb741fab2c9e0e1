// Stand-in for CookieBar2 (org.aviran.cookiebar2:cookiebar2): a bar with an icon, a title and a
// message, laid over the activity's window content at the top or bottom; one at a time per activity.
// It goes away after a few seconds (unless auto-dismiss is off), when swiped sideways (unless
// swipe-to-dismiss is off) or on dismiss(activity).
package org.aviran.cookiebar2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class CookieBar {
    public static final int TOP = Gravity.TOP;
    public static final int BOTTOM = Gravity.BOTTOM;
    private static final String TAG = "org.aviran.cookiebar2.CookieBar";
    /**
     * Fixed here, while the library lets setDuration change it.
     */
    private static final long DURATION_MS = 2000;

    private CookieBar() {
    }

    public static Builder build(Activity activity) {
        return new Builder(activity);
    }

    /** Removes the bar shown in this activity, if any. */
    public static void dismiss(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View bar = decor.findViewWithTag(TAG);
        if (bar != null) {
            decor.removeView(bar);
        }
    }

    public static class Builder {
        private final Activity activity;
        private String title;
        private String message;
        private int iconRes;
        private int backgroundColorRes;
        private int position = TOP;
        private boolean autoDismiss = true;
        private boolean swipeToDismiss = true;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /** @param iconRes a drawable resource */
        public Builder setIcon(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        /** @param colorRes a color resource */
        public Builder setBackgroundColor(int colorRes) {
            this.backgroundColorRes = colorRes;
            return this;
        }

        /** @param position CookieBar.TOP or CookieBar.BOTTOM */
        public Builder setCookiePosition(int position) {
            this.position = position;
            return this;
        }

        public Builder setEnableAutoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        public Builder setSwipeToDismiss(boolean swipeToDismiss) {
            this.swipeToDismiss = swipeToDismiss;
            return this;
        }

        public CookieBar show() {
            CookieBar.dismiss(activity);
            LinearLayout bar = makeView();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    position == BOTTOM ? Gravity.BOTTOM : Gravity.TOP);
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            decor.addView(bar, params);
            if (autoDismiss) {
                // There is no slide animation: the bar appears and is removed at once, while the
                // library animates it in and out by default.
                bar.postDelayed(() -> removeBar(bar), DURATION_MS);
            }
            if (swipeToDismiss) {
                enableSwipe(bar);
            }
            return new CookieBar();
        }

        private LinearLayout makeView() {
            float dp = activity.getResources().getDisplayMetrics().density;
            int pad = Math.round(16 * dp);
            LinearLayout bar = new LinearLayout(activity);
            bar.setTag(TAG);
            bar.setOrientation(LinearLayout.HORIZONTAL);
            bar.setGravity(Gravity.CENTER_VERTICAL);
            bar.setPadding(pad, pad, pad, pad);
            bar.setBackgroundColor(backgroundColorRes != 0
                    ? ContextCompat.getColor(activity, backgroundColorRes) : Color.DKGRAY);
            bar.setClickable(true);
            if (iconRes != 0) {
                ImageView icon = new ImageView(activity);
                icon.setImageResource(iconRes);
                int size = Math.round(40 * dp);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
                lp.rightMargin = pad;
                bar.addView(icon, lp);
            }
            LinearLayout texts = new LinearLayout(activity);
            texts.setOrientation(LinearLayout.VERTICAL);
            if (title != null) {
                TextView t = new TextView(activity);
                t.setText(title);
                t.setTextColor(Color.WHITE);
                t.setTypeface(Typeface.DEFAULT_BOLD);
                t.setTextSize(16);
                texts.addView(t);
            }
            if (message != null) {
                TextView m = new TextView(activity);
                m.setText(message);
                m.setTextColor(Color.WHITE);
                m.setTextSize(14);
                texts.addView(m);
            }
            bar.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            return bar;
        }

        @SuppressLint("ClickableViewAccessibility")
        private static void enableSwipe(View bar) {
            float[] downX = new float[1];
            bar.setOnTouchListener((v, event) -> {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downX[0] = event.getRawX();
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        v.setTranslationX(event.getRawX() - downX[0]);
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (Math.abs(event.getRawX() - downX[0]) > v.getWidth() / 3f) {
                            removeBar(v);
                        } else {
                            v.setTranslationX(0);
                        }
                        return true;
                    default:
                        return false;
                }
            });
        }

        private static void removeBar(View bar) {
            if (bar.getParent() instanceof ViewGroup) {
                ((ViewGroup) bar.getParent()).removeView(bar);
            }
        }
    }
}
