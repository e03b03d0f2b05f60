package com.zenvitec.buzzad.benefit.pop;

import android.content.Context;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

/**
 * The foreground notification of the pop service: its icon, title, text, colour and id. The
 * builder reads the strings and colour from the resources it is given.
 */
public class PopNotificationConfig {

    private final int smallIconResId;
    private final String title;
    private final String text;
    @Nullable
    private final Integer color;
    private final int notificationId;

    private PopNotificationConfig(Builder builder) {
        this.smallIconResId = builder.smallIconResId;
        this.title = builder.titleResId != 0 ? builder.context.getString(builder.titleResId) : "";
        this.text = builder.textResId != 0 ? builder.context.getString(builder.textResId) : "";
        this.color = builder.colorResId != 0 ? ContextCompat.getColor(builder.context, builder.colorResId) : null;
        this.notificationId = builder.notificationId;
    }

    public int getSmallIconResId() {
        return smallIconResId;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    @Nullable
    public Integer getColor() {
        return color;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public static class Builder {
        private final Context context;
        private int smallIconResId = R.drawable.bz_ic_pop_notification;
        private int titleResId = R.string.bz_pop_notification_title;
        private int textResId = R.string.bz_pop_notification_text;
        private int colorResId = 0;
        private int notificationId = 1000;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder smallIconResId(@DrawableRes int smallIconResId) {
            this.smallIconResId = smallIconResId;
            return this;
        }

        public Builder titleResId(@StringRes int titleResId) {
            this.titleResId = titleResId;
            return this;
        }

        public Builder textResId(@StringRes int textResId) {
            this.textResId = textResId;
            return this;
        }

        public Builder colorResId(@ColorRes int colorResId) {
            this.colorResId = colorResId;
            return this;
        }

        public Builder notificationId(int notificationId) {
            this.notificationId = notificationId;
            return this;
        }

        public PopNotificationConfig build() {
            return new PopNotificationConfig(this);
        }
    }
}
