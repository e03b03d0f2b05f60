package com.miletix.model;

/**
 * Lock screen theme as listed by the server; built-in themes carry an icon resource.
 */
public class Theme {
    int themeId;
    String name;
    String iconUrl;
    int iconResource;

    public int getThemeId() {
        return themeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getIconResource() {
        return iconResource;
    }

    public void setIconResource(int iconResource) {
        this.iconResource = iconResource;
    }
}
