/*
 * Models one lock screen ad campaign as read from JSON by Gson, adding schedule, hourly slot,
 * impression cap, display type and reward fields to the base campaign. canDisplayNow combines the
 * base check with the start and end time, the current hour and three impression caps. The hourly
 * count lives in this object, while the total and daily counts come from BuzzLocker's cap stores.
 * The public point getters ask BuzzLocker's reward manager, while the package getters return the
 * raw fields. Transient fields hold local state that Gson does not fill and update does not
 * overwrite.
 */
package com.zenvitec.locker;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;

import com.zenvitec.buzzcore.model.BaseCampaign;
import com.zenvitec.buzzcore.utils.LogHelper;
import com.zenvitec.buzzcore.utils.LongCompat;
import com.zenvitec.buzzcore.utils.StringUtils;
import com.zenvitec.buzzscreen.sdk.Channel;
import com.zenvitec.buzzscreen.sdk.R;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 광고 캠페인 {@link BaseCampaign} 클래스를 extends하여 구현한 버즈 광고 캠페인 모델
 */

public class BuzzCampaign extends BaseCampaign implements Comparable<BuzzCampaign> {

    static final String TAG = BuzzCampaign.class.getName();

    public static final String LANDING_BROWSER = "browser";
    public static final String LANDING_OVERLAY = "overlay";
    public static final String LANDING_CARDVIEW = "cardview";

    /**
     * Start and end of the display window. canDisplayNow compares them with the current time in
     * seconds, so they are read as epoch seconds.
     */
    @SerializedName("started_at") protected long startedAt;
    @SerializedName("ended_at") protected long endedAt;
    /**
     * Comma-separated hours of the day, matched as exact strings against Calendar.HOUR_OF_DAY in
     * canDisplayNow. For example "9,10" allows 09:00 to 10:59, while an entry "09" never matches.
     */
    @SerializedName("slot") protected String slot;
    @SerializedName("landing_reward") protected int landingReward;
    @SerializedName("unlock_reward") protected int unlockReward;
    @SerializedName("action_reward") protected int actionReward;
    @SerializedName("base_reward") protected int baseReward;
    @SerializedName("first_display_weight") protected long firstDisplayWeight; // 첫화면 weight
    @SerializedName("first_display_priority") protected long firstDisplayPriority; // 첫화면 우선순위
    /**
     * A value of 0 or less means no hourly limit; see isHourlyImpressionCapped.
     */
    @SerializedName("ipu") protected int ipu; // 시간당 impression 제한
    @SerializedName("tipu") protected int tipu; // 전체 imp제한
    @SerializedName("dipu") protected int dipu; // 일단위 imp제한
    /**
     * Expected to be one of the DISPLAY_TYPE constants below; getDisplayType treats null as
     * DISPLAY_TYPE_ALL.
     */
    @SerializedName("display_type") protected String displayType; // display 동작방식
    @SerializedName("extra") protected Map<String, String> extra;
    @SerializedName("category") protected String category;
    @SerializedName("channel") protected Channel channel;
    @SerializedName("preferred_browser") protected String preferredBrowser;
    @SerializedName("remove_after_impression") protected boolean removeAfterImpression;
    @SerializedName("clean_mode") protected int cleanMode;
    @SerializedName("source_url") private String sourceUrl;
    @SerializedName("owner_id") protected long ownerId;
    @SerializedName("is_media") protected boolean isMedia;
    @SerializedName("use_web_ua") protected boolean useWebUa;
    @SerializedName("meta") protected Map<String, String> meta;
    @SerializedName("type") protected String type;

    public BuzzCampaign(long id) {
        super.id = id;
    }

    /**
     * Built on first use from the creative and then reused. It is transient, so Gson neither reads
     * nor writes it, and update leaves it in place.
     */
    private transient CampaignPresenter campaignPresenter;

    public CampaignPresenter getCampaignPresenter() {
        if (campaignPresenter == null) {
            campaignPresenter = CampaignPresenterFactory.create(getCreative());
        }

        return campaignPresenter;
    }

    /**
     * Copies the server fields from a fresher copy of the same campaign. The transient presenter,
     * hourly count and pool and action flags are kept, so local state survives a refresh.
     */
    public void update(BuzzCampaign c) {
        super.update(c);

        this.startedAt = c.startedAt;
        this.endedAt = c.endedAt;
        this.slot = c.slot;
        this.landingReward = c.landingReward;
        this.unlockReward = c.unlockReward;
        this.actionReward = c.actionReward;
        this.baseReward = c.baseReward;
        this.firstDisplayWeight = c.firstDisplayWeight;
        this.firstDisplayPriority = c.firstDisplayPriority;
        this.ipu = c.ipu;
        this.tipu = c.tipu;
        this.dipu = c.dipu;
        this.displayType = c.displayType;
        this.extra = c.extra;
        this.category = c.category;
        this.channel = c.channel;
        this.preferredBrowser = c.preferredBrowser;
        this.removeAfterImpression = c.removeAfterImpression;
        this.cleanMode = c.cleanMode;
        this.sourceUrl = c.sourceUrl;
        this.ownerId = c.ownerId;
        this.isMedia = c.isMedia;
        this.useWebUa = c.useWebUa;
        this.type = c.type;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void setStartedAt(int startedAt) {
        this.startedAt = startedAt;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void setEndedAt(int endedAt) {
        this.endedAt = endedAt;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void setSlot(String slot) {
        this.slot = slot;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void setLandingReward(int landingReward) {
        this.landingReward = landingReward;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void setUnlockReward(int unlockReward) {
        this.unlockReward = unlockReward;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void setActionReward(int actionReward) {
        this.actionReward = actionReward;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void setBaseReward(int baseReward) {
        this.baseReward = baseReward;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void setFirstDisplayWeight(int firstDisplayWeight) {
        this.firstDisplayWeight = firstDisplayWeight;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void setFirstDisplayPriority(int firstDisplayPriority) {
        this.firstDisplayPriority = firstDisplayPriority;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void setIpu(int ipu) {
        this.ipu = ipu;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void setTipu(int tipu) {
        this.tipu = tipu;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void setDipu(int dipu) {
        this.dipu = dipu;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void setDisplayType(String displayType) {
        this.displayType = displayType;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void setExtra(Map<String, String> extra) {
        this.extra = extra;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void setMeta(Map<String, String> meta) {
        this.meta = meta;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void setCategory(String category) {
        this.category = category;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void setPreferredBrowser(String preferredBrowser) {
        this.preferredBrowser = preferredBrowser;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void setRemoveAfterImpression(boolean removeAfterImpression) {
        this.removeAfterImpression = removeAfterImpression;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void setCleanMode(int cleanMode) {
        this.cleanMode = cleanMode;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void setMedia(boolean media) {
        isMedia = media;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void setUseWebUa(boolean useWebUa) {
        this.useWebUa = useWebUa;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Impressions counted in this object for the hourly cap. incrImp adds one and initHourlyImps
     * clears it; nothing in this class resets it on its own.
     */
    private transient int hourlyImps;

    public void incrImp() {
        this.hourlyImps++;
    }

    /**
     * Orders by firstDisplayPriority ascending, so a sort puts the lowest priority value first.
     * Equal priorities compare as 0 even when the ids differ.
     */
    @Override
    public int compareTo(@NonNull BuzzCampaign o) {
        return LongCompat.compare(this.getFirstDisplayPriority(), o.getFirstDisplayPriority());
    }

    @Override
    public boolean canDisplayNow() {
        boolean ret = super.canDisplayNow();
        if (!ret) {
            return false;
        }

        Calendar cal = Calendar.getInstance();

        // Seconds since the epoch, to match startedAt and endedAt. Both bounds are inclusive, so a
        // campaign whose endedAt equals the current second still passes.
        long timeNow = cal.getTimeInMillis() / 1000;
        if (timeNow < this.startedAt || timeNow > endedAt) {
            LogHelper.d(TAG, String.format("[canDisplayNow] %s timestamp : %d, startedAt : %d, endedAt : %d",
                    toString(), timeNow, startedAt, endedAt));
            return false;
        }

        // The current hour's decimal text must appear in the slot list: with slot "8,9,20" at
        // 20:15 the list contains "20" and the check passes, but at 21:00 it fails.
        List<String> items = Arrays.asList(this.slot.split(","));

        if(!items.contains(String.valueOf(cal.get(Calendar.HOUR_OF_DAY)))) {
            LogHelper.d(TAG, String.format("[canDisplayNow] %s slot : %s, current slot : %d ", toString(), this.slot.toString(), cal.get(Calendar.HOUR_OF_DAY)));
            return false;
        }

        // Caps are checked hourly, then total, then daily. The first one reached returns false and
        // is the only one logged.
        if (reachedIpu()) {
            LogHelper.d(TAG, String.format("[canDisplayNow] %s hourlyImps : %d, ipu : %d ", toString(), this.hourlyImps, this.ipu));
            return false;
        }

        if (reachedTipu()) {
            LogHelper.d(TAG, String.format("[canDisplayNow] %s impTotalCount : %d, tipu : %d ", toString(), this.getImpTotalCount(), this.tipu));
            return false;
        }

        if (reachedDipu()) {
            LogHelper.d(TAG, String.format("[canDisplayNow] %s impDailyCount : %d, dipu : %d ", toString(), this.getImpDailyCount(), this.dipu));
            return false;
        }

        return true;
    }

    /**
     * A cap applies only when its limit is above 0. For example, tipu 5 with 5 recorded
     * impressions is reached, while tipu 0 never is.
     */
    boolean reachedTipu() {
        return isTotalImpressionCapped() && getImpTotalCount() >= this.tipu;
    }

    boolean reachedDipu() {
        return isDailyImpressionCapped() && getImpDailyCount() >= this.dipu;
    }

    boolean reachedIpu() {
        return isHourlyImpressionCapped() && this.hourlyImps >= this.ipu;
    }

    protected void initHourlyImps() {
        this.hourlyImps = 0;
    }

    protected static final String DISPLAY_TYPE_ALL = "A";
    protected static final String DISPLAY_TYPE_ROLLING = "R";
    protected static final String DISPLAY_TYPE_FIRST = "F";

    /**
     * Null is replaced by an empty string and stored back, so later calls see the same value.
     * getPreferredBrowser, getCategory and getSourceUrl follow the same pattern.
     */
    @NonNull
    public String getType() {
        if(type == null) {
            type = "";
        }
        return type;
    }

    int getLandingReward() {
        return this.landingReward;
    }

    int getUnlockReward() {
        return this.unlockReward;
    }

    int getBaseReward() {
        return this.baseReward;
    }

    /**
     * Unlike getBaseReward, which returns the raw field, asks BuzzLocker's reward manager for the
     * amount.
     */
    public int getCalculatedBaseReward() {
        return BuzzLocker.getInstance().getRewardInternalManager().getBaseReward(this);
    }

    long getFirstDisplayWeight() {
        return this.firstDisplayWeight;
    }

    long getFirstDisplayPriority() {
        return this.firstDisplayPriority;
    }

    /**
     * A missing display type defaults to DISPLAY_TYPE_ALL, which allows both the first screen and
     * rolling. "F" allows only the first screen and "R" only rolling, and any other value allows
     * neither.
     */
    String getDisplayType() {
        if (displayType == null) {
            displayType = DISPLAY_TYPE_ALL;
        }
        return displayType;
    }

    boolean canDisplayOnFirst() {
        return getDisplayType().equals(DISPLAY_TYPE_ALL) || getDisplayType().equals(DISPLAY_TYPE_FIRST);
    }

    boolean canDisplayOnRolling() {
        return getDisplayType().equals(DISPLAY_TYPE_ALL) || getDisplayType().equals(DISPLAY_TYPE_ROLLING);
    }

    public boolean isTotalImpressionCapped() {
        return tipu > 0;
    }

    public boolean isDailyImpressionCapped() {
        return dipu > 0;
    }

    boolean isHourlyImpressionCapped() {
        return ipu > 0;
    }

    /**
     * An owner id of 0 or less becomes an empty string rather than "0".
     */
    public String getOwnerIdByString() {
        if(ownerId > 0) {
            return Long.toString(ownerId);
        }
        return "";
    }

    /**
     * A null extra map is replaced by an empty one first, which yields "{}".
     */
    public String getExtraByJsonString() {
        if(this.extra == null) {
            this.extra = new HashMap<>();
        }
        return new JSONObject(this.extra).toString();
    }

    public String getIsMediaByString() {
        return this.isMedia ? "1" : "0";
    }

    int getActionReward() {
        return this.actionReward;
    }

    public int getActionPoints() {
        return this.actionReward;
    }

    /**
     * The total and daily counts come from BuzzLocker's cap stores keyed by campaign id, unlike
     * the hourly count kept in this object.
     */
    int getImpTotalCount() {
        return BuzzLocker.getInstance().getTotalImpressionCap().getImp(this.id);
    }

    int getImpDailyCount() {
        return BuzzLocker.getInstance().getDailyImpressionCap().getImp(this.id);
    }

    @NonNull
    public String getPreferredBrowser() {
        if (this.preferredBrowser == null) {
            this.preferredBrowser = "";
        }
        return this.preferredBrowser;
    }

    public boolean isRemoveAfterImpression() {
        return this.removeAfterImpression;
    }

    /**
     * Local flags set only through these setters; being transient, they are never filled from
     * server data.
     */
    private transient boolean preventRemoveInPool;

    public boolean isPreventRemoveInPool() {
        return this.preventRemoveInPool;
    }

    public void setPreventRemoveInPool(boolean prevent) {
        this.preventRemoveInPool = prevent;
    }

    private transient boolean isActionParticipated;

    public boolean isActionParticipated() {
        return this.isActionParticipated;
    }

    public void setActionParticipated(boolean isActionParticipated) {
        this.isActionParticipated = isActionParticipated;
    }

    /**
     * Hash and equality both use only the id, so campaign objects from different fetches with the
     * same id count as one in sets and maps.
     */
    @Override
    public int hashCode() {
        return LongCompat.hashCode(this.id);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // Accepts any BaseCampaign, not only BuzzCampaign, so a base campaign with the same id
        // counts as equal here.
        if (o != null && o instanceof BaseCampaign) {
            if (((BaseCampaign) o).getId() != this.getId()) return false;
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        if(this.extra != null && !this.extra.isEmpty()) {
            return super.toString() + " " + extra.toString();
        } else {
            return super.toString();
        }
    }

    /**
     * Passes false to the reward manager, while getLandingPointsWithoutActionPoints below passes
     * true to leave the action points out.
     */
    public int getLandingPoints() {
        BuzzLocker.getInstance().getCampaignPool();
        return BuzzLocker.getInstance().getRewardInternalManager().getLandingReward(this, false);
    }

    /**
     * 락스크린에서 받을 수 있는 포인트중 액션 포인트를 제외한 나머지 포인트 조회
     *
     * @return 액션포인트를 제외한 나머지 포인트
     */
    public int getLandingPointsWithoutActionPoints() {
        return BuzzLocker.getInstance().getRewardInternalManager().getLandingReward(this, true);
    }

    public int getUnlockPoints() {
        return BuzzLocker.getInstance().getRewardInternalManager().getUnlockReward(this);
    }

    public String getExtra(String key) {
        return (this.extra == null) ? null : this.extra.get(key);
    }

    public String getMeta(String key) {
        return (this.meta == null) ? null : this.meta.get(key);
    }

    /**
     * 랜딩페이지 보이는 시간 조회
     *
     * @return 광고 캠페인 meta에 설정된 값. 없거나 잘못된 값이면 0
     */
    public int getLandingPageDuration() {
        String duration = getMeta("landing_page_duration");

        if (StringUtils.isEmpty(duration)) {
            return 0;
        }

        // "15" gives 15, "-3" is clamped to 0, and "15s" fails to parse and gives 0.
        try {
            int ret = Integer.parseInt(duration);
            return ret < 0 ? 0 : ret;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean isUseWebUserAgent() {
        return useWebUa;
    }

    @NonNull
    public String getCategory() {
        if (this.category == null) {
            this.category = "";
        }
        return this.category;
    }

    /**
     * 소재에 해당하는 채널 아이디 조회
     *
     * @return 해당 채널의 아이디. 채널 아이디가 없는 경우 0 리턴
     */
    public long getChannelId() {
        if (this.channel == null) {
            return 0l;
        } else {
            return this.channel.getId();
        }
    }

    /**
     * 소재에 해당하는 채널 이름 조회
     *
     * @return 채널 이름. 채널이 없는 경우 empty string 리턴
     */
    @NonNull
    public String getChannelName() {
        if (this.channel == null) {
            return "";
        } else {
            return this.channel.getName();
        }
    }

    /**
     * 광고 CTA 조회
     *
     * @param context context
     * @return 광고의 cta. 없는 경우 기본 cta 리턴
     */
    @NonNull
    public String getCallToAction(Context context) {
        // A null or empty CTA from the creative falls back to the default CTA string resource.
        String cta = getCreative().getCallToAction();
        return StringUtils.isEmpty(cta) ? context.getString(R.string.bs_default_cta) : cta;
    }

    public int getCleanMode() {
        return cleanMode;
    }

    @NonNull
    public String getSourceUrl() {
        if (sourceUrl == null) {
            sourceUrl = "";
        }
        return sourceUrl;
    }

    public boolean isLandingCardView() {
        // True only when the landing type is "cardview" and the click URL has text after trimming.
        // A URL made only of spaces does not count.
        return LANDING_CARDVIEW.equals(getCreative().getLandingType())  && !StringUtils.isEmpty(getCreative().getClickUrl().trim());
    }
}
