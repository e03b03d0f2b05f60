package com.zenvitec.buzzscreen.sdk.model;

import android.content.Context;

import com.zenvitec.buzzscreen.sdk.ChannelConfig;

/** Instance access to ChannelConfig for the lock-screen context menu. */
public class ChannelConfigManager {
    private final Context context;

    public ChannelConfigManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public boolean addUnfollowing(long channelId) {
        return ChannelConfig.addUnfollowing(channelId);
    }

    public boolean removeUnfollowing(long channelId) {
        return ChannelConfig.removeUnfollowing(channelId);
    }

    public void sendToServer() {
        ChannelConfig.sendToServer(context);
    }
}
