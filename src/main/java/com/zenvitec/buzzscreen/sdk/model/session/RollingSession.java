package com.zenvitec.buzzscreen.sdk.model.session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One showing of the lock screen: the campaigns rolled through (pages), how long and how often
 * each was on screen, and the page now shown. RollingSessionManager fills it; its attributes go
 * out with the "rolling_session" event and its id with click tracking.
 */
public class RollingSession {
    private final String appKey;
    private final int unitId;
    private final String sessionId;
    private final long createdAt = System.currentTimeMillis();
    private final List<Page> pages = new ArrayList<>();
    private int contentCount;
    private int adCount;
    private long currentCampaignId;
    private int currentPosition;

    public RollingSession(String appKey, int unitId, String sessionId) {
        this.appKey = appKey;
        this.unitId = unitId;
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public void setCurrentCampaignId(long currentCampaignId) {
        this.currentCampaignId = currentCampaignId;
    }

    public void updateCount(int contentCount, int adCount) {
        this.contentCount = contentCount;
        this.adCount = adCount;
    }

    /** The page for this position and campaign, added on its first showing. */
    public Page findPage(int position, long campaignId) {
        for (Page page : pages) {
            if (page.position == position && page.campaignId == campaignId) {
                return page;
            }
        }
        Page page = new Page(position, campaignId);
        pages.add(page);
        return page;
    }

    /** Event attributes; each page's exposure as "exposure_<position>" in ms. */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("session_id", sessionId);
        map.put("app_key", appKey);
        map.put("unit_id", unitId);
        map.put("created_at", createdAt);
        map.put("content_count", contentCount);
        map.put("ad_count", adCount);
        map.put("page_count", pages.size());
        for (Page page : pages) {
            map.put("exposure_" + page.position, page.exposureTime);
            map.put("exposure_count_" + page.position, page.exposureCount);
        }
        return map;
    }

    public static class Page {
        private final int position;
        private final long campaignId;
        private long exposureTime;
        private int exposureCount;

        Page(int position, long campaignId) {
            this.position = position;
            this.campaignId = campaignId;
        }

        public int getPosition() {
            return position;
        }

        public long getExposureTime() {
            return exposureTime;
        }

        public void setExposureTime(long exposureTime) {
            this.exposureTime = exposureTime;
        }

        public int getExposureCount() {
            return exposureCount;
        }

        public void setExposureCount(int exposureCount) {
            this.exposureCount = exposureCount;
        }
    }
}
