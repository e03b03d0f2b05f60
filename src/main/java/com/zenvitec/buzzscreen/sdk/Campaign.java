/*
 * Campaign record filled by Gson from the SerializedName fields and extending BaseCampaign, equal
 * by id and ordered by firstDisplayPriority. canDisplayNow adds checks after the base class's own:
 * the current time must lie within startedAt..endedAt, the current hour must appear in the
 * comma-separated slot list, and no impression cap may be reached. The hourly count is kept here,
 * while the daily and total counts come from BuzzLocker. Reward figures exist as raw server fields
 * and as values computed by BuzzLocker's reward manager. Transient fields hold local state that
 * Gson skips, and updateDeserializableAttributes refreshes server fields from a newer copy.
 */
package com.zenvitec.buzzscreen.sdk;

import android.content.Context;

import com.zenvitec.buzzcore.model.BaseCampaign;
import com.zenvitec.buzzcore.utils.LongCompat;
import com.zenvitec.buzzcore.utils.StringUtils;
import com.zenvitec.lib.BuzzLog;
import com.zenvitec.locker.BuzzLocker;
import com.zenvitec.locker.CampaignPresenter;
import com.zenvitec.locker.CampaignPresenterFactory;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class Campaign extends BaseCampaign implements Comparable<Campaign> {

    static final String TAG = Campaign.class.getName();

    public static final String LANDING_CARDVIEW = "cardview";

    public static final String LANDING_OVERLAY = "overlay";

    public static final String LANDING_BROWSER = "browser";

    @SerializedName("first_display_weight")
    protected long firstDisplayWeight;

    @SerializedName("first_display_priority")
    protected long firstDisplayPriority;

    @SerializedName("category")
    protected String category;

    @SerializedName("channel")
    protected Channel channel;

    @SerializedName("preferred_browser")
    protected String preferredBrowser;

    @SerializedName("ad_report_data")
    protected String adReportData;

    @SerializedName("remove_after_impression")
    @Deprecated
    protected boolean removeAfterImpression;

    @SerializedName("clean_mode")
    protected int cleanMode;

    @SerializedName("source_url")
    private String sourceUrl;

    @SerializedName("created_at")
    private long createdAt;

    @SerializedName("started_at")
    protected long startedAt;

    @SerializedName("ended_at")
    protected long endedAt;

    @SerializedName("owner_id")
    protected long ownerId;

    @SerializedName("slot")
    protected String slot;

    @SerializedName("landing_reward")
    protected int landingReward;

    @SerializedName("action_reward")
    protected int actionReward;

    @SerializedName("unlock_reward")
    protected int unlockReward;

    @SerializedName("base_reward")
    protected int baseReward;

    @SerializedName("ipu")
    protected int ipu;

    @SerializedName("dipu")
    protected int dipu;

    @SerializedName("tipu")
    protected int tipu;

    @SerializedName("is_media")
    protected boolean isMedia;

    @SerializedName("use_web_ua")
    protected boolean useWebUa;

    @SerializedName("extra")
    protected Map<String, String> extra;

    @SerializedName("meta")
    protected Map<String, String> meta;

    @Deprecated
    @SerializedName("display_type")
    protected String displayType;

    @SerializedName("type")
    protected String type;

    protected int ttl;

    /**
     * Compared against System.currentTimeMillis() in isLive and getTtlFromNow, so this holds
     * milliseconds while ttl is read as seconds.
     */
    protected long allocatedAt;

    private transient boolean isActionParticipated;

    private transient boolean preventRemoveInPool;

    /**
     * Raised by incrImp and zeroed by initHourlyImps, and compared against ipu in reachedIpu. It
     * is not copied by updateDeserializableAttributes, so a refresh keeps the running count.
     */
    private transient int hourlyImps;

    /**
     * Built lazily by getCampaignPresenter and then reused. A later change to the creative does
     * not rebuild it.
     */
    private transient CampaignPresenter campaignPresenter;

    /**
     * Codes read by the deprecated canDisplayOnFirst and canDisplayOnRolling. A null displayType
     * counts as "A", which allows both.
     */
    protected static final String DISPLAY_TYPE_ALL = "A";

    protected static final String DISPLAY_TYPE_FIRST = "F";

    protected static final String DISPLAY_TYPE_ROLLING = "R";

    public Campaign(long campaignId) {
        id = campaignId;
    }

    private int getImpDailyCount() {
        return BuzzLocker.getInstance().getDailyImpressionCap().getImp(id);
    }

    @Override
    public boolean canDisplayNow() {
        if (!super.canDisplayNow()) {
            return false;
        }

        // Calendar.getInstance() uses the device's default time zone, so the slot hour below is
        // local time. The window test uses seconds, so startedAt and endedAt must be epoch
        // seconds.
        Calendar currentTime = Calendar.getInstance();
        long currentTimestamp = currentTime.getTimeInMillis() / 1000L;

        // Both ends are inclusive: with startedAt 100 and endedAt 200, time 200 passes and 201
        // fails.
        if (currentTimestamp < startedAt || currentTimestamp > endedAt) {
            BuzzLog.d(TAG, String.format("[canDisplayNow] %s timestamp : %d, startedAt : %d, endedAt : %d",
                            toString(), currentTimestamp, startedAt, endedAt));
            return false;
        }

        // Entries must match the hour text exactly. With slot "9,10,21", 10:xx matches "10", but
        // "09" or " 10" never match, and an empty slot yields [""], so the campaign never shows.
        List<String> slotHours = Arrays.asList(slot.split(","));
        if (slotHours.contains(String.valueOf(currentTime.get(Calendar.HOUR_OF_DAY)))) {
            // The caps are checked hourly, then total, then daily. The order only decides which
            // log line appears, since any reached cap returns false.
            if (reachedIpu()) {
                BuzzLog.d(TAG, String.format("[canDisplayNow] %s hourlyImps : %d, ipu : %d ",
                                toString(), hourlyImps, ipu));
                return false;
            }

            if (reachedTipu()) {
                BuzzLog.d(TAG, String.format("[canDisplayNow] %s impTotalCount : %d, tipu : %d ",
                                toString(), getImpTotalCount(), tipu));
                return false;
            }

            if (reachedDipu()) {
                BuzzLog.d(TAG, String.format("[canDisplayNow] %s impDailyCount : %d, dipu : %d ",
                        toString(), getImpDailyCount(), dipu));
                return false;
            }
        } else {
            BuzzLog.d(TAG, String.format("[canDisplayNow] %s slot : %s, current slot : %d ",
                            toString(), slot.toString(), currentTime.get(Calendar.HOUR_OF_DAY)));
            return false;
        }

        return true;
    }

    @Deprecated
    public boolean canDisplayOnFirst() {
        return getDisplayType().equals(DISPLAY_TYPE_ALL) || getDisplayType().equals(DISPLAY_TYPE_FIRST);
    }

    @Deprecated
    public boolean canDisplayOnRolling() {
        return getDisplayType().equals(DISPLAY_TYPE_ALL) || getDisplayType().equals(DISPLAY_TYPE_ROLLING);
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || !(o instanceof BaseCampaign)) {
            return false;
        }
        BaseCampaign other = (BaseCampaign) o;
        if (getId() != other.getId()) return false;
        return true;
    }

    /**
     * Returns the raw actionReward field, unlike getLandingPoints and getUnlockPoints, which ask
     * the reward manager.
     */
    public int getActionPoints() {
        return actionReward;
    }

    public int getActionReward() {
        return actionReward;
    }

    public long getAllocatedAt() {
        return allocatedAt;
    }

    public int getBaseReward() {
        return baseReward;
    }

    /**
     * Computed by the reward manager from this campaign, so it can differ from the raw baseReward
     * field.
     */
    public int getCalculatedBaseReward() {
        return BuzzLocker.getInstance().getLockScreenProvider().getRewardInternalManager().getBaseReward(this);
    }

    /**
     * Falls back to the buzzscreen_default_cta string resource when the creative's call to action
     * is empty.
     */
    public String getCallToAction(Context context) {
        String callToAction = getCreative().getCallToAction();

        if (StringUtils.isEmpty(callToAction)) {
            callToAction = context.getString(R.string.buzzscreen_default_cta);
        }

        return callToAction;
    }

    public CampaignPresenter getCampaignPresenter() {
        if (campaignPresenter == null) {
            campaignPresenter = CampaignPresenterFactory.create(getCreative());
        }

        return campaignPresenter;
    }

    /**
     * A null category is replaced by "" and stored, so later reads skip the check.
     * getPreferredBrowser, getSourceUrl and getType follow the same pattern.
     */
    public String getCategory() {
        if (category == null) {
            category = "";
        }

        return category;
    }

    /**
     * Returns 0 when no channel was set or deserialized.
     */
    public long getChannelId() {
        if (channel == null) {
            return 0L;
        }

        return channel.getId();
    }

    public String getChannelName() {
        if (channel == null) {
            return "";
        }

        return channel.getName();
    }

    public int getCleanMode() {
        return cleanMode;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    @Deprecated
    String getDisplayType() {
        if (displayType == null) {
            displayType = DISPLAY_TYPE_ALL;
        }

        return displayType;
    }

    public String getExtra(String key) {
        if (extra == null) {
            return null;
        }

        return extra.get(key);
    }

    /**
     * A missing map is replaced by an empty HashMap stored on this object, so the result is then
     * "{}".
     */
    public String getExtraByJsonString() {
        if (extra == null) {
            extra = new HashMap<>();
        }

        return new JSONObject(extra).toString();
    }

    public long getFirstDisplayPriority() {
        return firstDisplayPriority;
    }


    public long getFirstDisplayWeight() {
        return firstDisplayWeight;
    }

    public String getIsMediaByString() {
        return isMedia ? "1" : "0";
    }

    /**
     * Reads meta "landing_page_duration": "15" gives 15, "-3" is clamped to 0, "abc" is caught and
     * gives 0, and an absent key also gives 0.
     */
    public int getLandingPageDuration() {
        String durationString = getMeta("landing_page_duration");
        if (StringUtils.isEmpty(durationString)) {
            return 0;
        }

        int duration = 0;
        try {
            duration = Integer.parseInt(durationString);

            if (duration < 0) {
                duration = 0;
            }
        } catch (NumberFormatException ignore) { }

        return duration;
    }

    /**
     * getLandingPoints and getLandingPointsWithoutActionPoints differ only in the boolean they
     * pass to the reward manager: false here, true below.
     */
    public int getLandingPoints() {
        return BuzzLocker.getInstance().getLockScreenProvider().getRewardInternalManager().getLandingReward(this, false);
    }

    public int getLandingPointsWithoutActionPoints() {
        return BuzzLocker.getInstance().getLockScreenProvider().getRewardInternalManager().getLandingReward(this, true);
    }

    public int getLandingReward() {
        return landingReward;
    }

    public String getMeta(String key) {
        if (meta == null) {
            return null;
        }

        return meta.get(key);
    }

    /**
     * Returns "" for an ownerId of 0 or less.
     */
    public String getOwnerIdByString() {
        return ownerId > 0 ? Long.toString(ownerId) : "";
    }

    public String getAdReportData() {
        return adReportData;
    }

    public String getPreferredBrowser() {
        if (preferredBrowser == null) {
            preferredBrowser = "";
        }

        return preferredBrowser;
    }

    public String getSourceUrl() {
        if (sourceUrl == null) {
            sourceUrl = "";
        }

        return sourceUrl;
    }

    public long getStartedAt() {
        return startedAt;
    }

    public int getTtl() {
        return ttl;
    }

    /**
     * Integer division drops partial seconds. For example, with ttl 600 and allocatedAt 100 500 ms
     * ago, elapsed is 100 and the result is 500. After 700 s it is clamped to 0.
     */
    public long getTtlFromNow() {
        long elapsedSeconds = (System.currentTimeMillis() - allocatedAt) / 1000;
        long timeToLive = ttl - elapsedSeconds;

        return timeToLive <= 0 ? 0 : timeToLive;
    }

    public String getType() {
        if (type == null) {
            type = "";
        }

        return type;
    }

    public int getUnlockPoints() {
        return BuzzLocker.getInstance().getLockScreenProvider().getRewardInternalManager().getUnlockReward(this);
    }

    public int getUnlockReward() {
        return unlockReward;
    }

    private int getImpTotalCount() {
        return BuzzLocker.getInstance().getTotalImpressionCap().getImp(id);
    }

    @Override
    public int hashCode() {
        return LongCompat.hashCode(id);
    }

    public void incrImp() {
        hourlyImps++;
    }

    public void initHourlyImps() {
        hourlyImps = 0;
    }

    /**
     * An ipu of 0 or less turns the hourly cap off. dipu and tipu work the same way in
     * isDailyImpressionCapped and isTotalImpressionCapped.
     */
    private boolean isHourlyImpressionCapped() {
        return ipu > 0;
    }

    public boolean isActionParticipated() {
        return isActionParticipated;
    }

    public boolean isDailyImpressionCapped() {
        return dipu > 0;
    }

    /**
     * True only when the landing type is "cardview" and the click URL is not blank after trimming.
     */
    public boolean isLandingCardView() {
        return LANDING_CARDVIEW.equals(getCreative().getLandingType())
                && !StringUtils.isEmpty(getCreative().getClickUrl().trim());
    }

    /**
     * A ttl of 0 or less counts as live forever. With ttl 60, elapsed 60 is live and 61 is not. At
     * exactly 60, getTtlFromNow already returns 0.
     */
    public boolean isLive() {
        if (ttl <= 0) {
            BuzzLog.d(TAG, this + " is live. because I can not trust current ttl: " + ttl);
            return true;
        }

        long elapsedSeconds = (System.currentTimeMillis() - allocatedAt) / 1000;
        boolean isLive = elapsedSeconds <= ttl;
        if (isLive) {
            BuzzLog.d(TAG, this + " is live. ttl: " + ttl + ", elapsed: " + elapsedSeconds);
        } else {
            BuzzLog.d(TAG, this + " is not live. ttl: " + ttl + ", elapsed: " + elapsedSeconds);
        }

        return isLive;
    }

    public boolean isPreventRemoveInPool() {
        return preventRemoveInPool;
    }

    @Deprecated
    public boolean isRemoveAfterImpression() {
        return removeAfterImpression;
    }

    public boolean isTotalImpressionCapped() {
        return tipu > 0;
    }

    public boolean isUseWebUserAgent() {
        return useWebUa;
    }

    /**
     * A cap counts as reached once the count equals it. For example, with dipu 3, the third daily
     * impression blocks further display.
     */
    private boolean reachedDipu() {
        return isDailyImpressionCapped() && getImpDailyCount() >= dipu;
    }

    /**
     * With ipu 2, after two incrImp calls hourlyImps is 2 and this returns true until
     * initHourlyImps resets it.
     */
    private boolean reachedIpu() {
        return isHourlyImpressionCapped() && hourlyImps >= ipu;
    }

    public boolean reachedTipu() {
        return isTotalImpressionCapped() && getImpTotalCount() >= tipu;
    }

    public void setActionParticipated(boolean actionParticipated) {
        isActionParticipated = actionParticipated;
    }

    public void setActionReward(int actionReward) {
        this.actionReward = actionReward;
    }

    public void setAllocatedAt(long allocatedAt) {
        this.allocatedAt = allocatedAt;
    }

    public void setBaseReward(int baseReward) {
        this.baseReward = baseReward;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    public void setCleanMode(int cleanMode) {
        this.cleanMode = cleanMode;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setDipu(int dipu) {
        this.dipu = dipu;
    }

    public void setDisplayType(String displayType) {
        this.displayType = displayType;
    }

    /**
     * Like setStartedAt, setOwnerId and the firstDisplay setters, this takes an int and widens it
     * into a long field, so values are limited to the int range.
     */
    public void setEndedAt(int endedAt) {
        this.endedAt = endedAt;
    }

    public void setExtra(Map<String, String> extra) {
        this.extra = extra;
    }

    public void setFirstDisplayPriority(int firstDisplayPriority) {
        this.firstDisplayPriority = firstDisplayPriority;
    }


    public void setFirstDisplayWeight(int firstDisplayWeight) {
        this.firstDisplayWeight = firstDisplayWeight;
    }

    public void setIpu(int ipu) {
        this.ipu = ipu;
    }

    public void setLandingReward(int landingReward) {
        this.landingReward = landingReward;
    }

    public void setMedia(boolean media) {
        isMedia = media;
    }

    public void setMeta(Map<String, String> meta) {
        this.meta = meta;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public void setPreferredBrowser(String preferredBrowser) {
        this.preferredBrowser = preferredBrowser;
    }

    public void setPreventRemoveInPool(boolean preventRemoveInPool) {
        this.preventRemoveInPool = preventRemoveInPool;
    }

    public void setRemoveAfterImpression(boolean removeAfterImpression) {
        this.removeAfterImpression = removeAfterImpression;
    }

    public void setSlot(String slot) {
        this.slot = slot;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public void setStartedAt(int startedAt) {
        this.startedAt = startedAt;
    }

    public void setTipu(int tipu) {
        this.tipu = tipu;
    }

    public void setTtl(int ttl) {
        this.ttl = ttl;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnlockReward(int unlockReward) {
        this.unlockReward = unlockReward;
    }

    public void setUseWebUa(boolean useWebUa) {
        this.useWebUa = useWebUa;
    }

    /**
     * The extra map is appended only when it is non-empty. This string appears in every
     * canDisplayNow and isLive log line.
     */
    @Override
    public String toString() {
        if (extra == null || extra.isEmpty()) {
            return super.toString();
        }

        return super.toString() + " " + extra.toString();
    }

    /**
     * Copies the server-side fields plus ttl, allocatedAt and isActionParticipated from the newer
     * copy. hourlyImps, preventRemoveInPool and campaignPresenter stay as they were. extra and
     * channel are assigned by reference, so both objects then share them.
     */
    public void updateDeserializableAttributes(Campaign campaign) {
        super.updateDeserializableAttributes(campaign);
        createdAt = campaign.createdAt;
        startedAt = campaign.startedAt;
        endedAt = campaign.endedAt;
        slot = campaign.slot;
        landingReward = campaign.landingReward;
        unlockReward = campaign.unlockReward;
        actionReward = campaign.actionReward;
        baseReward = campaign.baseReward;
        firstDisplayWeight = campaign.firstDisplayWeight;
        firstDisplayPriority = campaign.firstDisplayPriority;
        ipu = campaign.ipu;
        tipu = campaign.tipu;
        dipu = campaign.dipu;
        displayType = campaign.displayType;
        extra = campaign.extra;
        category = campaign.category;
        channel = campaign.channel;
        preferredBrowser = campaign.preferredBrowser;
        removeAfterImpression = campaign.removeAfterImpression;
        cleanMode = campaign.cleanMode;
        sourceUrl = campaign.sourceUrl;
        ownerId = campaign.ownerId;
        isMedia = campaign.isMedia;
        useWebUa = campaign.useWebUa;
        type = campaign.type;
        isActionParticipated = campaign.isActionParticipated;
        ttl = campaign.ttl;
        allocatedAt = campaign.allocatedAt;
    }

    /**
     * Sorts ascending by firstDisplayPriority, so priority 1 comes before 5. Campaigns with
     * different ids but equal priority compare as 0.
     */
    @Override
    public int compareTo(Campaign campaign){
        return LongCompat.compare(getFirstDisplayPriority(), campaign.getFirstDisplayPriority());
    }
}
