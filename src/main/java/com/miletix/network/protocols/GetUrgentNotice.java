/*
 * Keeps a list of UrgentNotice items and a separate single UrgentNotice; the two fields are
 * independent and neither getter derives from the other.
 */
package com.miletix.network.protocols;

import com.miletix.model.UrgentNotice;

import java.util.List;

public class GetUrgentNotice {

    List<UrgentNotice> urgentNotices;
    UrgentNotice urgentNotice;

    public UrgentNotice getUrgentNotice() {
        return urgentNotice;
    }

    public List<UrgentNotice> getUrgentNotices() {
        return urgentNotices;
    }
}
