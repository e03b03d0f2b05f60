package com.zenvitec.buzzcore.model;

/**
 * Two campaigns are the same campaign when their ids match.
 */
public class CampaignComparator {
    public boolean isEqual(BaseCampaign a, BaseCampaign b) {
        if (a == null || b == null) {
            return a == b;
        }
        return a.getId() == b.getId();
    }
}
