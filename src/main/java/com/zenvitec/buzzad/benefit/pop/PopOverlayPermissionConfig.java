package com.zenvitec.buzzad.benefit.pop;

import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

/**
 * The dialog that asks for the permission to draw over other apps: its texts (string resources;
 * message is formatted with the pop name and the app name), the settings screen it opens with its
 * request code, and what to do when the user goes on or cancels.
 */
public class PopOverlayPermissionConfig {

    public interface OnContinueListener {
        void onContinue();
    }

    public interface OnCancelListener {
        void onCancel();
    }

    @StringRes
    private final int popName;
    @StringRes
    private final int title = R.string.bz_pop_overlay_permission_title;
    @StringRes
    private final int message = R.string.bz_pop_overlay_permission_message;
    @StringRes
    private final int messageAllowPermission = R.string.bz_pop_overlay_permission_allow;
    @StringRes
    private final int positiveButtonText = R.string.bz_pop_overlay_permission_positive;
    @StringRes
    private final int negativeButtonText = R.string.bz_pop_overlay_permission_negative;
    @Nullable
    private final Intent settingsIntent;
    private final int requestCode;
    @Nullable
    private final OnContinueListener onContinueListener;
    @Nullable
    private final OnCancelListener onCancelListener;

    private PopOverlayPermissionConfig(Builder builder) {
        this.popName = builder.popName;
        this.settingsIntent = builder.settingsIntent;
        this.requestCode = builder.requestCode;
        this.onContinueListener = builder.onContinueListener;
        this.onCancelListener = builder.onCancelListener;
    }

    public int getPopName() {
        return popName;
    }

    public int getTitle() {
        return title;
    }

    public int getMessage() {
        return message;
    }

    public int getMessageAllowPermission() {
        return messageAllowPermission;
    }

    public int getPositiveButtonText() {
        return positiveButtonText;
    }

    public int getNegativeButtonText() {
        return negativeButtonText;
    }

    @Nullable
    public Intent getSettingsIntent() {
        return settingsIntent;
    }

    public int getRequestCode() {
        return requestCode;
    }

    @Nullable
    public OnContinueListener getOnContinueListener() {
        return onContinueListener;
    }

    @Nullable
    public OnCancelListener getOnCancelListener() {
        return onCancelListener;
    }

    public static class Builder {
        private final int popName;
        private Intent settingsIntent;
        private int requestCode;
        private OnContinueListener onContinueListener;
        private OnCancelListener onCancelListener;

        public Builder(@StringRes int popName) {
            this.popName = popName;
        }

        public Builder settingsIntent(Intent settingsIntent) {
            this.settingsIntent = settingsIntent;
            return this;
        }

        public Builder requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Builder setOnContinueListener(OnContinueListener onContinueListener) {
            this.onContinueListener = onContinueListener;
            return this;
        }

        public Builder setOnCancelListener(OnCancelListener onCancelListener) {
            this.onCancelListener = onCancelListener;
            return this;
        }

        public PopOverlayPermissionConfig build() {
            return new PopOverlayPermissionConfig(this);
        }
    }
}
