/*
 * Records a scratch reward's name, icon, status, link and ISO time string. It parses the time
 * lazily and orders rewards by scratch id.
 */
package com.miletix.model;

import com.miletix.util.DateUtil;

import java.util.Date;

public class ScratchReward implements Comparable<ScratchReward> {
    int scratchId;
    String name;
    String iconUrl;
    int status;
    String link;
    String time;

    Date timeLocal;

    public String getIconUrl() {
        return iconUrl;
    }

    public String getLink() {
        return link;
    }

    public String getName() {
        return name;
    }

    public int getScratchId() {
        return scratchId;
    }

    public int getStatus() {
        return status;
    }

    public Date getTime() {
        // The parse result is cached, and a null result is retried on the next call.
        if (timeLocal == null) {
            timeLocal = DateUtil.parseIso(time);
        }
        return timeLocal;
    }

    @Override
    public int compareTo(ScratchReward another) {
        // Sorts ascending: ids 3 and 7 give -4, so 3 sorts first.
        return scratchId - another.getScratchId();
    }
}
