package com.zenvitec.baro.nativead;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A binder to let developers define what view resource id should present what native asset.
 */
@SuppressWarnings("WeakerAccess")
public class AssetBinder {

    /**
     * Maps asset keys to view resource ids. Every key the constructor puts here has a non-null
     * value, so 0 means "not bound".
     */
    private final Map<String, Integer> assets;

    /**
     * Checks only that the key is present, not that its id is non-zero.
     */
    private boolean hasAsset(String key) {
        return assets.containsKey(key) && assets.get(key) != null;
    }

    /**
     * Returns 0 both for a missing key and for an unbound asset.
     */
    private int getAssetId(String key) {
        if (!assets.containsKey(key)) {
            return 0;
        }
        Integer id = assets.get(key);
        return (id != null ? id : 0);
    }

    /**
     * Keeps the requested keys that are present in the map. "coverImage" also passes when only
     * "coverMedia" is stored, so callers can ask for the cover under one name.
     */
    ArrayList<String> filterAssets(String... keys) {
        ArrayList<String> filtered = new ArrayList<>();
        for (String key : keys) {
            // Key must not be null, or equals throws.
            if (hasAsset(key) || (key.equals("coverImage") && this.hasAsset("coverMedia"))) {
                filtered.add(key);
            }
        }
        return filtered;
    }

    int getCallToActionId() {
        return getAssetId("cta");
    }

    @Deprecated
    int getCoverImageId() {
        return getAssetId("coverImage");
    }

    int getCoverMediaId() {
        return getAssetId("coverMedia");
    }

    int getDescriptionId() {
        return getAssetId("description");
    }

    int getDisclaimerId() {
        return getAssetId("disclaimer");
    }

    int getIconImageId() {
        return getAssetId("iconImage");
    }

    int getRegulationId() {
        return getAssetId("regulation");
    }

    int getSponsoredId() {
        return getAssetId("sponsored");
    }

    int getTitleId() {
        return getAssetId("title");
    }

    /**
     * Two binders are equal when they hold the same asset keys, whatever the ids are.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || AssetBinder.class != o.getClass()) {
            return false;
        }
        AssetBinder assetBinder = (AssetBinder) o;

        return assets.keySet().equals(assetBinder.assets.keySet());
    }

    @Override
    public int hashCode() {
        return assets.keySet().hashCode();
    }

    @Override
    public String toString() {
        // Keys come out in insertion order, starting title, coverImage or coverMedia, iconImage.
        return TextUtils.join(",", assets.keySet());
    }

    /**
     * A builder to construct {@link AssetBinder}
     */
    public static class Builder {
        private int callToActionId = 0;
        private int coverImageId = 0;
        private int coverMediaId = 0;
        private int descriptionId = 0;
        private int disclaimerId = 0;
        private int iconImageId = 0;
        private int regulationId = 0;
        private int sponsoredId = 0;
        private int titleId = 0;

        /**
         * @return a new {@link AssetBinder} which built from the current builder.
         */
        public AssetBinder build() {
            return new AssetBinder(this);
        }

        /**
         * @param callToActionId the resource id of the call to action text view.
         * @return current builder
         */
        public Builder setCallToActionId(int callToActionId) {
            this.callToActionId = callToActionId;
            return this;
        }

        /**
         * Set either cover image or media
         *
         * @param coverImageId the resource id of the cover image view.
         * @return current builder
         */
        @Deprecated
        public Builder setCoverImageId(int coverImageId) {
            // Cover image and cover media exclude each other. Setting one after the other has a
            // non-zero id throws, while an id of 0 is still accepted.
            if (this.coverMediaId != 0) {
                throw new IllegalStateException("Set only either cover image or cover media");
            }
            this.coverImageId = coverImageId;
            return this;
        }

        /**
         * Set either cover image or media
         *
         * @param coverMediaId the resource id of the cover media view.
         * @return current builder
         */
        public Builder setCoverMediaId(int coverMediaId) {
            // Same exclusion as setCoverImageId, checked the other way round.
            if (this.coverImageId != 0) {
                throw new IllegalStateException("Set only either cover image or cover media");
            }
            this.coverMediaId = coverMediaId;
            return this;
        }

        /**
         * @param descriptionId the resource id of the description text view.
         * @return current builder
         */
        public Builder setDescriptionId(int descriptionId) {
            this.descriptionId = descriptionId;
            return this;
        }

        /**
         * @param disclaimerId the resource id of the disclaimer text view.
         * @return current builder
         */
        public Builder setDisclaimerId(int disclaimerId) {
            this.disclaimerId = disclaimerId;
            return this;
        }

        /**
         * @param iconImageId the resource id of the icon image view.
         * @return current builder
         */
        public Builder setIconImageId(int iconImageId) {
            this.iconImageId = iconImageId;
            return this;
        }

        /**
         * @param regulationId the resource id of the regulation text view.
         * @return current builder
         */
        public Builder setRegulationId(int regulationId) {
            this.regulationId = regulationId;
            return this;
        }

        /**
         * @param sponsoredId the resource id of the sponsored text view.
         * @return current builder
         */
        public Builder setSponsoredId(int sponsoredId) {
            this.sponsoredId = sponsoredId;
            return this;
        }

        /**
         * @param titleId the resource id of the title text view.
         * @return current builder
         */
        public Builder setTitleId(int titleId) {
            this.titleId = titleId;
            return this;
        }
    }

    /**
     * Every asset key is always stored, even with id 0, except that only one of the two cover keys
     * appears.
     */
    private AssetBinder(Builder builder) {
        // use a linked hash map to keep order
        Map<String, Integer> assets = new LinkedHashMap<String, Integer>();
        assets.put("title", builder.titleId);
        // A non-zero cover media id wins. Otherwise coverImage is stored, possibly as 0.
        if (builder.coverMediaId == 0) {
            assets.put("coverImage", builder.coverImageId);
        } else {
            assets.put("coverMedia", builder.coverMediaId);
        }
        assets.put("iconImage", builder.iconImageId);
        assets.put("description", builder.descriptionId);
        assets.put("cta", builder.callToActionId);
        assets.put("sponsored", builder.sponsoredId);
        assets.put("regulation", builder.regulationId);
        assets.put("disclaimer", builder.disclaimerId);
        // The map is wrapped read-only after filling, so the stored ids cannot change after build.
        this.assets = Collections.unmodifiableMap(assets);    // to keep it immutable
    }
}
