/*
 * Holds an unread count and a last id; both read zero until assigned.
 */
package com.miletix.network.protocols;

public class CheckInboxResponse {

    int unreadCount;
    long lastId;

    public long getLastId() {
        return lastId;
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
