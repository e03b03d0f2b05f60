/*
 * Holds a message with id, title, content, link, status and an ISO time string. It parses the time
 * into a Date on demand and orders messages by id.
 */
package com.miletix.model;

import com.miletix.util.DateUtil;

import java.util.Date;

public class Message implements Comparable<Message> {
    String iconUrl;
    long id;
    String title;
    String content;
    String link;
    String status;
    String time;

    Date timeLocal;

    public String getContent() {
        return content;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public long getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    public String getStatus() {
        return status;
    }

    public Date getTime() {
        // Parses once and caches the result. A null parse result leaves the cache empty, so the
        // next call parses again.
        if (timeLocal == null) {
            timeLocal = DateUtil.parseIso(time);
        }
        return timeLocal;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return "title: " + title + ", content: " + content;
    }

    /**
     * Negating the Long comparison flips the order, so ids 5 and 9 sort as 9, 5.
     */
    @Override
    public int compareTo(Message another) {
        // sort in descending order
        return 0 - ((Long) id).compareTo(another.getId());
    }
}
