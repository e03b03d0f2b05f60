package com.zenvitec.buzzscreen.sdk.model.session;

import com.zenvitec.lib.BuzzLog;

/**
 * RollingSession 정보를 갖고 있으며,
 * 세션 별 페이지의 정보를 갖고 보고하는 역할.
 * 따라서 UI 상태 변화를 감지하여 적절히 처리해줘야 함.
 */
public class RollingSessionManager {
    /**
     * Fixed for the manager's lifetime, so every session made by create() carries the same app key
     * and unit id.
     */
    private final String appKey;
    private final int unitId;

    /**
     * Null until create() runs; updateCount and updatePage dereference it, so create() must come
     * first.
     */
    private RollingSession session;
    /**
     * Page whose exposure is still open; null means there is nothing to record yet.
     */
    private RollingSession.Page currentPage;

    /**
     * Wall-clock ms of the last resume or page change, the start point for the next recorded exposure.
     */
    private long resumedAt;

    /**
     * True between pause() and resume(); no exposure is open while paused.
     */
    private boolean paused;

    public RollingSessionManager(String appKey, int unitId) {
        this.appKey = appKey;
        this.unitId = unitId;
    }

    /**
     * Starts a fresh session and drops the current page, so time from the old session is not added
     * to a new page.
     */
    public void create() {
        BuzzLog.d("RollingSessionManager", "create() called");
        final String sessionId = makeSessionId();
        session = new RollingSession(appKey, unitId, sessionId);
        currentPage = null;
    }

    public RollingSession.Page getCurrentPage() {
        return currentPage;
    }

    public RollingSession getCurrentSession() {
        return session;
    }

    /**
     * Unit id plus current ms, e.g. unit 7 at 1000 gives "7_1000"; two calls in the same ms give
     * the same id.
     */
    public String makeSessionId() {
        return unitId + "_" + System.currentTimeMillis();
    }

    public void pause() {
        BuzzLog.d("RollingSessionManager", "pause");
        recordExposure(currentPage);
        paused = true;
    }

    public void resume() {
        BuzzLog.d("RollingSessionManager", "resume");
        paused = false;
        markResumed();
    }

    public void updateCount(int contentCount, int campaignCount) {
        BuzzLog.d("RollingSessionManager", "updateCount() called with: contentCount = [" + contentCount + "], adCount = [" + campaignCount + "]");
        session.updateCount(contentCount, campaignCount);
    }

    public void updatePage(int position, long campaignId) {
        BuzzLog.d("RollingSessionManager", "updatePage() called with: position = [" + position + "], campaignId = [" + campaignId + "]");

        // Closes the outgoing page before switching, so its time is not credited to the new page.
        if (!paused) {
            recordExposure(currentPage);
        }
        markResumed();

        currentPage = session.findPage(position, campaignId);
        session.setCurrentCampaignId(campaignId);
        session.setCurrentPosition(position);
    }

    /**
     * resumeTime을 현재 시간으로 마킹 해 둠.
     * 이 시점이 pause 되거나 updatePage될 때까지 노출 시간에 누적됨.
     */
    private void markResumed() {
        resumedAt = System.currentTimeMillis();
    }

    /**
     * (현재 - resumeTime) ms 만큼을 캠페인의 노출 시간으로 카운트.
     */
    private void recordExposure(RollingSession.Page page) {
        if (page == null) {
            return;
        }

        // Measured from the last resume or page change, so resume() must have run before the page
        // became current or the duration is wrong.
        final long duration = System.currentTimeMillis() - resumedAt;
        page.setExposureTime(page.getExposureTime() + duration);
        // Each pause or page change adds one exposure to the page.
        page.setExposureCount(page.getExposureCount() + 1);

        BuzzLog.d("RollingSessionManager", "recordCampaignExposureTime " + page.getPosition());
    }
}
