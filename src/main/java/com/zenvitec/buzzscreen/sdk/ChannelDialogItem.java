package com.zenvitec.buzzscreen.sdk;

/** One hidden channel in the context menu's channel list; checked ones are shown again. */
public class ChannelDialogItem {
    private final String channelId;
    private final String channelName;
    private final boolean checked;

    public ChannelDialogItem(String channelId, String channelName, boolean checked) {
        this.channelId = channelId;
        this.channelName = channelName;
        this.checked = checked;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public boolean isChecked() {
        return checked;
    }
}
