package com.zenvitec.buzzscreen.sdk;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public class CampaignReporter {
    /**
     * Why the user reported a campaign; the value is what report_campaign/ receives. SLOW_LANDING is
     * sent by the lock screen itself after a slow landing and is not offered in the report list.
     */
    public enum ReportReason {
        NOT_INTERESTED(1, R.string.buzzscreen_report_reason_not_interested),
        INAPPROPRIATE(2, R.string.buzzscreen_report_reason_inappropriate),
        MISLEADING(3, R.string.buzzscreen_report_reason_misleading),
        SLOW_LANDING(4, R.string.buzzscreen_report_reason_slow_landing);

        private final int value;
        private final int stringResId;

        ReportReason(int value, int stringResId) {
            this.value = value;
            this.stringResId = stringResId;
        }

        public int getValue() {
            return value;
        }

        public String getString(Context context) {
            return context.getString(stringResId);
        }

        public static List<ReportReason> getList() {
            return Arrays.asList(NOT_INTERESTED, INAPPROPRIATE, MISLEADING);
        }
    }
}
