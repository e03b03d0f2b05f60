/*
 * Contract for the container that holds the feed tabs: the View reports and changes the selected
 * Tab and can reset, enable or disable the feed, and the Presenter exposes the FeedAdManager and a
 * call to enable ads.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zenvitec.buzzscreen.sdk.feed.model.FeedAdManager;

public interface FeedContainerContract {
    interface View {
        Tab selectedTab();
        void selectTab(@NonNull Tab tab);
        void reset();
        void enableFeed();
        void disableFeed();
    }

    interface Presenter {
        FeedAdManager getFeedAdManager();
        void enableAd();
    }

    /**
     * Each Tab carries a fixed int code, Main 0, Favorite 1 and Explore 2, kept apart from the
     * ordinal so a stored code still maps to the same tab if the constants are reordered.
     */
    enum Tab {
        Main(0),
        Favorite(1),
        Explore(2);

        private final int value;

        Tab(int value) {
            this.value = value;
        }

        @Nullable
        public static Tab valueOf(int value) {
            for (Tab tab : Tab.values()) {
                if (tab.value == value) {
                    return tab;
                }
            }

            return null;
        }
    }

}
