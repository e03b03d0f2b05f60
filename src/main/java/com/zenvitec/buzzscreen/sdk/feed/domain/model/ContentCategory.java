package com.zenvitec.buzzscreen.sdk.feed.domain.model;

import android.content.res.Resources;

import com.google.gson.annotations.SerializedName;
import com.zenvitec.buzzscreen.sdk.R;

/**
 * A content category of the feed: its id is sent as category_id, its translation is the shown name.
 */
public class ContentCategory {
    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("translation")
    private String translation;

    @SerializedName("icon_url")
    private String iconUrl;

    public ContentCategory(String id, String name, String translation, String iconUrl) {
        this.id = id;
        this.name = name;
        this.translation = translation;
        this.iconUrl = iconUrl;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTranslation() {
        return translation;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * The "all" choice of the category chooser: no category id, so no category filter is sent.
     */
    public static ContentCategory getCategoryAll(Resources resources) {
        return new ContentCategory("", "all", resources.getString(R.string.category_all), null);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ContentCategory && String.valueOf(id).equals(String.valueOf(((ContentCategory) o).id));
    }

    @Override
    public int hashCode() {
        return String.valueOf(id).hashCode();
    }
}
