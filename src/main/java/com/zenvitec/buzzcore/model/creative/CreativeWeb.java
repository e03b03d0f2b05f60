package com.zenvitec.buzzcore.model.creative;

import com.google.gson.annotations.SerializedName;

public class CreativeWeb extends Creative {
    @SerializedName("html")
    protected String html;

    @SerializedName("width")
    protected int width;

    @SerializedName("height")
    protected int height;

    @SerializedName("size_type")
    protected String sizeType;

    /** Image shown behind a creative that does not fill the screen; may be empty. */
    @SerializedName("background")
    protected String background;

    public String getHtml() {
        return html;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * FULLSCREEN when the creative names no size type.
     */
    public SizeType getSizeType() {
        if (sizeType == null) {
            return SizeType.FULLSCREEN;
        }
        return SizeType.valueOf(sizeType);
    }

    public String getBackground() {
        return background;
    }
}
