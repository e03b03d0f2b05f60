/*
 * Describes the ad-choices badge shown on an ad, built through Builder, and renders it as a
 * touchable ImageView. createView makes a view only when a click URL is set. The view's
 * setAdchoice then styles it through apply, which sizes it by Spec and takes the icon from an
 * explicit drawable first, then the icon URL, then the bundled resource. Touches on the view route
 * back to onClick, which opens the click URL.
 */
package com.zenvitec.core.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.zenvitec.core.BuzzCore;
import com.zenvitec.core.CoreUtils;
import com.zenvitec.core.util.BitmapUtils;
import com.zenvitec.core.util.DimenUtils;
import com.zenvitec.core.util.StringUtils2;
import com.zenvitec.core.view.ClickHelper;

public class Adchoice {

    public enum Spec {
        DEFAULT,
        OUTBRAIN
    }

    public enum Align {
        TOP_LEFT,
        TOP_RIGHT,
        BOTTOM_RIGHT,
        BOTTOM_LEFT
    }

    public static class Builder {

        /**
         * Builder writes straight into this one instance, and build returns it without copying.
         * Calls made after build still change the built object, and a second build returns the
         * same object.
         */
        Adchoice adchoice = new Adchoice();

        public Builder iconUrl(String url) {
            adchoice.iconUrl = url;
            return this;
        }

        public Builder clickUrl(String url) {
            adchoice.clickUrl = url;
            return this;
        }

        public Builder icon(Drawable icon) {
            adchoice.icon = icon;
            return this;
        }

        public Builder clickLoggingEnabled(boolean enabled) {
            adchoice.clickLoggingEnabled = enabled;
            return this;
        }

        public Builder spec(Spec spec) {
            adchoice.spec = spec;
            return this;
        }

        public Adchoice build() {
            return adchoice;
        }

    }

    protected Align align = Align.TOP_RIGHT;
    protected Spec spec = Spec.DEFAULT;
    /**
     * Default icon location, used only when no drawable has been set.
     */
    private String iconUrl = "https://cdn.example/static/icn_adchoices.png";
    private String clickUrl;
    private Drawable icon;
    /**
     * Consulted by onClick only when there is no click URL.
     */
    private boolean clickLoggingEnabled;

    private Adchoice() {
    }

    public AdchoiceView createView(Context context) {
        // When StringUtils2.isEmpty reports the click URL empty, no view is made and callers get
        // null.
        if (StringUtils2.isEmpty(clickUrl)) {
            return null;
        }
        AdchoiceView view = new AdchoiceView(context);
        view.setAdchoice(this);
        return view;
    }

    public void onClick(Context context) {
        if (!StringUtils2.isEmpty(clickUrl)) {
            ClickHelper.openUrl(context, clickUrl);
        } else if (clickLoggingEnabled) {
            // Without a click URL, a click only yields a debug toast, and only when logging is
            // enabled and the app is debuggable.
            if (CoreUtils.isDebuggable()) {
                CoreUtils.showToast("adchoice clicked if can!");
            }
        }
    }

    void apply(final AdchoiceView view) {
        switch (spec) {
            case OUTBRAIN:
                view.setMaxWidth(DimenUtils.dpToPx(25f));
                view.setMaxHeight(DimenUtils.dpToPx(25f));
                // setPadding takes left, top, right and bottom, so this gives 5 dp left and bottom
                // and 2.5 dp top and right, inside at most 25 dp square.
                view.setPadding(
                        DimenUtils.dpToPx(5f),
                        DimenUtils.dpToPx(2.5f),
                        DimenUtils.dpToPx(2.5f),
                        DimenUtils.dpToPx(5f)
                );
                break;
            case DEFAULT:
                // The default spec keeps the ImageView's own size limits and padding.
                break;
            default:
                view.setMaxWidth(DimenUtils.dpToPx(40f));
                view.setMaxHeight(DimenUtils.dpToPx(40f));
                int padding = DimenUtils.dpToPx(10f);
                view.setPadding(padding, padding, padding, padding);
        }
        // Applied for every spec; the ARGB string puts a partly transparent white behind the icon.
        view.setBackgroundColor(Color.parseColor("#B2FFFFFF"));
        if (icon != null) {
            view.setImageDrawable(icon);
        } else if (!StringUtils2.isEmpty(iconUrl)) {
            // Loads asynchronously. onComplete does nothing here, and only a failure swaps in the
            // bundled icon.
            BitmapUtils.loadImageInto(iconUrl, view, new BitmapUtils.LoadCallback() {
                @Override
                public void onComplete(Bitmap bitmap) {
                }

                @Override
                public void onFailed() {
                    Drawable icon = CoreUtils.getDrawable(BuzzCore.getAdchoiceIconResId());
                    view.setImageDrawable(icon);
                }
            });
        } else {
            Drawable defaultIcon = CoreUtils.getDrawable(BuzzCore.getAdchoiceIconResId());
            view.setImageDrawable(defaultIcon);
        }
    }

    public String getClickUrl() {
        return clickUrl;
    }

    @SuppressLint("AppCompatCustomView")
    public class AdchoiceView extends ImageView {

        private Adchoice adchoice;

        public AdchoiceView(Context context) {
            super(context);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Always returns true, so the view consumes the whole gesture. The click fires on
            // ACTION_DOWN, not on release.
            super.onTouchEvent(event);
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (adchoice != null) {
                    adchoice.onClick(getContext());
                }
            }
            return true;
        }

        public void setAdchoice(Adchoice adchoice) {
            this.adchoice = adchoice;
            // Styling happens here, so the view's icon and size come from the Adchoice passed in.
            adchoice.apply(this);
        }
    }
}
