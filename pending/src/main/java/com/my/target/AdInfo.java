/*
 * Holds the text, media, layout and state values that describe one ad, read and written through
 * plain getters and setters. Subclasses such as VideoAdBanner add their own fields and may
 * override getters. Setters store whatever they receive without checks, so the defaults below last
 * only until a setter replaces them. The one derived value is getCtaText, which falls back to a
 * label chosen from the platform. Each instance owns one SettingsStore, fixed at construction.
 */
package com.my.target;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.my.target.common.AdMedia;

public abstract class AdInfo {
    /**
     * Created once per instance at field initialization and never reassigned; getSettings hands
     * out this same object, so changes made through it are seen by every holder of this AdInfo.
     */
    @NonNull
    private final SettingsStore settings = SettingsStore.newInstance();
    /**
     * Position and index stay 0 until set. VideoAdBanner reads its position from its attached ad
     * data instead of this field.
     */
    protected int position;
    @NonNull
    protected AdState state = AdState.DEFAULT;
    protected int index;
    @Nullable
    protected String label;
    @Nullable
    protected String ctaText;
    @Nullable
    protected String disclaimer;
    @Nullable
    protected String domain;
    @NonNull
    protected String sessionId = "";
    @NonNull
    protected String bundleName = "";
    @NonNull
    protected String description = "";
    @NonNull
    protected String subtitle = "";
    @Nullable
    protected String tagline;
    @NonNull
    protected String title = "";
    @NonNull
    protected String category = "";
    @NonNull
    protected String deepLink = "";
    /**
     * Defaults to "web". getCtaText compares it against "store" to pick its fallback label.
     */
    @NonNull
    protected String platform = "web";
    @NonNull
    protected String clickUrl = "";
    protected float ratio;
    /**
     * Read by the base getSkipOffset. VideoAdBanner overrides that getter, so this field has no
     * effect on what it reports.
     */
    protected int skipOffset;
    @Nullable
    protected AdMedia.ImageData image;
    /**
     * Starts as an empty string, but setExtras accepts null, so callers of getExtras must handle
     * both.
     */
    @Nullable
    protected String extras = "";
    @Nullable
    protected AdMedia.ImageData icon;
    protected boolean ended;
    protected float rating;
    protected boolean expanded = false;
    protected boolean closed = false;
    @NonNull
    protected String userAgent = "";

    /**
     * Protected because the class is abstract; only subclasses create instances.
     */
    protected AdInfo() {
    }

    public boolean isEnded() {
        return ended;
    }

    public void setClickUrl(@Nullable String url) {
        clickUrl = url;
    }

    public void setSubtitle(@Nullable String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTagline(@Nullable String tagline) {
        this.tagline = tagline;
    }

    public void setTitle(@Nullable String title) {
        this.title = title;
    }

    public void setState(@NonNull AdState state) {
        this.state = state;
    }

    public void setCtaText(@Nullable String ctaText) {
        this.ctaText = ctaText;
    }

    public void setDomain(@Nullable String domain) {
        this.domain = domain;
    }

    public void setSessionId(@NonNull String sessionId) {
        this.sessionId = sessionId;
    }

    public void setClosed(boolean close) {
        this.closed = close;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDeepLink(String link) {
        this.deepLink = link;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setSkipOffset(int skipOffset) {
        this.skipOffset = skipOffset;
    }

    public void setImage(@Nullable AdMedia.ImageData imageData) {
        image = imageData;
    }

    public void setExtras(@Nullable String extras) {
        this.extras = extras;
    }

    public void setIcon(@Nullable AdMedia.ImageData image) {
        icon = image;
    }

    public void setPlatform(@NonNull String platform) {
        this.platform = platform;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public void setCategory(@NonNull String category) {
        this.category = category;
    }

    public void setBundleName(@NonNull String bundleName) {
        this.bundleName = bundleName;
    }

    public void setDisclaimer(@Nullable String disclaimer) {
        this.disclaimer = disclaimer;
    }

    public void setUserAgent(@NonNull String userAgent) {
        this.userAgent = userAgent;
    }

    public void setLabel(@Nullable String label) {
        this.label = label;
    }

    public void setEnded(boolean ended) {
        this.ended = ended;
    }

    @NonNull
    public String getClickUrl() {
        return clickUrl;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @NonNull
    public String getSubtitle() {
        return subtitle;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Nullable
    public String getTagline() {
        return tagline;
    }

    @NonNull
    public String getTitle() {
        return title;
    }

    /**
     * An explicit ctaText always wins, even an empty one. Otherwise the label comes from the
     * platform: "store" gives "Install", while the default "web", or any other value, gives
     * "Visit". Calling equals on the literal keeps a null platform from throwing.
     */
    @NonNull
    public String getCtaText() {
        if (ctaText != null) {
            return ctaText;
        } else {
            return "store".equals(platform) ? "Install" : "Visit";
        }
    }

    @Nullable
    public String getDomain() {
        return domain;
    }

    @NonNull
    public String getSessionId() {
        return sessionId;
    }

    @NonNull
    public String getDescription() {
        return description;
    }

    @NonNull
    public String getDeepLink() {
        return deepLink;
    }

    public float getRatio() {
        return ratio;
    }

    /**
     * Overridden by VideoAdBanner, which takes the value from its ad data rather than from the
     * skipOffset field.
     */
    public int getSkipOffset() {
        return skipOffset;
    }

    @Nullable
    public AdMedia.ImageData getImage() {
        return image;
    }

    @Nullable
    public String getExtras() {
        return extras;
    }

    @Nullable
    public AdMedia.ImageData getIcon() {
        return icon;
    }

    @NonNull
    public String getPlatform() {
        return platform;
    }

    public float getRating() {
        return rating;
    }

    /**
     * Returns the shared per-instance store, not a copy.
     */
    @NonNull
    public SettingsStore getSettings() {
        return settings;
    }

    @NonNull
    public String getCategory() {
        return category;
    }

    @NonNull
    public String getBundleName() {
        return bundleName;
    }

    @Nullable
    public String getDisclaimer() {
        return disclaimer;
    }

    @NonNull
    public String getUserAgent() {
        return userAgent;
    }

    @Nullable
    public String getLabel() {
        return label;
    }

    public int getIndex() {
        return index;
    }

    public int getPosition() {
        return position;
    }

    public boolean isClosed() {
        return closed;
    }

    public boolean isExpanded() {
        return expanded;
    }
}
