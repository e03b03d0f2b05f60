package com.zenvitec.buzzscreen.sdk;

import com.zenvitec.buzzscreen.sdk.feed.utils.CampaignUtil;
import com.zenvitec.buzzscreen.sdk.model.session.RollingSession;
import com.zenvitec.buzzscreen.sdk.video.tracker.vo.ClickParams;

/**
 * Click URLs of lock-screen campaigns: the creative's click URL with its macros (slot, reward,
 * base reward, user, check, payload, session) filled, as the feed does for its campaigns. The
 * landing reward goes in the URL only when the click may earn it.
 */
public final class DirectClickHelper {
    private DirectClickHelper() {
    }

    public static String getClickUrl(String clickUrl, Campaign campaign, RollingSession session) {
        return CampaignUtil.parseClickUrl(clickUrl, campaign.getPayload(), sessionId(session),
                campaign.getLandingPointsWithoutActionPoints(), campaign.getCalculatedBaseReward());
    }

    /** For a landing that earns nothing (the card view): reward and base reward are 0. */
    public static String getClickUrlWithoutReward(String clickUrl, Campaign campaign, RollingSession session) {
        return CampaignUtil.parseClickUrl(clickUrl, campaign.getPayload(), sessionId(session), 0, 0);
    }

    public static String getClickUrl(ClickParams params, RollingSession session) {
        return CampaignUtil.parseClickUrl(params.getClickUrl(), params.getCampaignPayload(), sessionId(session),
                params.getLandingPointsWithoutActionPoints(), params.getCalculatedBaseReward());
    }

    private static String sessionId(RollingSession session) {
        return session == null ? "" : session.getSessionId();
    }
}
