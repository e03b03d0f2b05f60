/*
 * Stores bookmarked campaign IDs as one comma-separated string in the BuzzScreen preference store,
 * rebuilding a list from that string on every read. Each add or remove therefore reads, edits and
 * writes back the whole string. setBookmarked puts new IDs at the front, posts a BookmarkEvent and
 * syncs through BuzzScreenApi.postCampaignConfig. getFrom pages through the stored order twenty
 * IDs at a time.
 */
package com.zenvitec.buzzscreen.sdk.feed.model;

import android.content.Context;
import android.text.TextUtils;

import com.zenvitec.buzzcore.utils.StringUtils;
import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.zenvitec.buzzscreen.sdk.BuzzScreenApi;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign;
import com.zenvitec.buzzscreen.sdk.feed.event.BookmarkEvent;
import com.zenvitec.buzzscreen.sdk.feed.event.ReportEvent;
import com.zenvitec.lib.BuzzLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FeedContentConfig {
    private static final String LOG_TAG = "FeedContentConfig";
    private static final String PREF_KEY_BOOKMARKS = "bookmarks";

    public static String getBookmarkString() {
        return BuzzScreen.getInstance().getPreferenceStore().getString(PREF_KEY_BOOKMARKS, "");
    }

    public static void addBookmark(int index, long campaignId) {
        ArrayList<String> bookmarks = getBookmarkList();
        // The index must lie between 0 and the current size, or ArrayList throws
        // IndexOutOfBoundsException. Duplicate IDs are not checked here.
        bookmarks.add(index, String.valueOf(campaignId));

        BuzzScreen.getInstance().getPreferenceStore().putString(PREF_KEY_BOOKMARKS,
                TextUtils.join(",", bookmarks));
    }

    public static void removeBookmark(long campaignId) {
        ArrayList<String> bookmarks = getBookmarkList();
        bookmarks.remove(String.valueOf(campaignId));

        BuzzScreen.getInstance().getPreferenceStore().putString(PREF_KEY_BOOKMARKS,
                TextUtils.join(",", bookmarks));
    }

    public static ArrayList<String> getBookmarkList() {
        // The empty case is needed because splitting an empty string yields one empty element,
        // which would count as a bookmark.
        if (StringUtils.isEmpty(getBookmarkString())) {
            return new ArrayList<>();
        } else {
            return new ArrayList<>(Arrays.asList(getBookmarkString().split(",")));
        }
    }

    public static int getBookmarkSize() {
        return getBookmarkList().size();
    }

    public static String getFrom(int bookmarkIndex) {
        try {
            ArrayList<String> bookmarks = getBookmarkList();
            // Example with 45 stored IDs: index 40 gives subList(40, 45), which is five IDs. Index
            // 45 gives an empty string. Index 50 makes fromIndex exceed toIndex, and a negative
            // index is out of range; both exceptions are caught below.
            List<String> idToRequest = bookmarks.subList(bookmarkIndex, Math.min(bookmarkIndex + 20, bookmarks.size()));
            return TextUtils.join(",", idToRequest);
        } catch (IndexOutOfBoundsException | IllegalArgumentException e) {
            BuzzLog.e(LOG_TAG, e);
            return "";
        }
    }

    public static void sendToServer(Context context) {
        BuzzLog.d(LOG_TAG, "sendToServer");
        BuzzScreenApi.postCampaignConfig(context);
    }

    public static boolean isBookmarked(Campaign campaign) {
        // This compares whole stored IDs, so ID 12 does not match a stored 123.
        return getBookmarkList().contains(String.valueOf(campaign.getId()));
    }

    public static void setBookmarked(Context context, Campaign campaign, boolean bookmarked) {
        if (isBookmarked(campaign) == bookmarked) {
            return;
        }

        if (bookmarked) {
            addBookmark(0, campaign.getId());
            EventBus.getDefault().post(new BookmarkEvent(campaign, true));
        } else {
            removeBookmark(campaign.getId());
            EventBus.getDefault().post(new BookmarkEvent(campaign, false));
        }

        sendToServer(context);
    }

    public static void reportCampaign(Context context, Campaign campaign) {
        // Unbookmarking runs setBookmarked, which posts its own BookmarkEvent and syncs to the
        // server before the ReportEvent goes out.
        if (isBookmarked(campaign)) {
            setBookmarked(context, campaign, false);
        }

        EventBus.getDefault().post(new ReportEvent(campaign));
    }
}
