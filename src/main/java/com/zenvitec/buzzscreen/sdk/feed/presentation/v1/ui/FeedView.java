package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.zenvitec.buzzscreen.sdk.PreferenceStore;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.feed.Feed;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.tab.BookmarkView;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.tab.ExploreView;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.tab.FeedBaseTab;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.tab.FollowingView;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.tab.ForYouView;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.tab.VideosView;

/**
 * The lock screen's feed: five tabs (for you, videos, following, explore, bookmarks) switched
 * from the bottom bar. Channel pages, category lists and landings are added on top of it.
 */
public class FeedView extends FrameLayout {
    public static final int TAB_FOR_YOU = 0;

    private static final int[] TAB_BUTTONS = {R.id.tabForYou, R.id.tabVideos, R.id.tabFollowing, R.id.tabExplore, R.id.tabBookmarks};

    private final FeedBaseTab[] tabs;
    private int selectedTab = -1;

    public FeedView(Context context) {
        super(context);
        inflate(context, R.layout.view_feed, this);
        PreferenceStore preferenceStore = BuzzScreen.getInstance().getPreferenceStore();
        tabs = new FeedBaseTab[]{
                new ForYouView(context, preferenceStore),
                new VideosView(context, preferenceStore),
                new FollowingView(context),
                new ExploreView(context, preferenceStore),
                new BookmarkView(context)
        };
        FrameLayout container = findViewById(R.id.feedTabContainer);
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setVisibility(GONE);
            container.addView(tabs[i], new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            final int index = i;
            findViewById(TAB_BUTTONS[i]).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (selectedTab == index) {
                        tabs[index].scrollToTop();
                    } else {
                        selectTab(index);
                    }
                }
            });
        }
    }

    public void setFeed(Feed feed) {
        for (FeedBaseTab tab : tabs) {
            tab.setFeed(feed);
        }
    }

    public void selectTab(int index) {
        if (selectedTab >= 0) {
            tabs[selectedTab].setVisibility(GONE);
            findViewById(TAB_BUTTONS[selectedTab]).setSelected(false);
        }
        selectedTab = index;
        tabs[index].setVisibility(VISIBLE);
        findViewById(TAB_BUTTONS[index]).setSelected(true);
        tabs[index].onTabSelected();
    }

    /**
     * Opens the feed on its first tab, or refreshes the tab shown last.
     */
    public void onFeedSelected() {
        selectTab(selectedTab < 0 ? TAB_FOR_YOU : selectedTab);
    }

    /**
     * Scrolls the shown list back to its top; false when it is already there.
     */
    public boolean scrollTopIfNeeded() {
        if (selectedTab < 0) {
            return false;
        }
        RecyclerView recycler = tabs[selectedTab].getRecycler();
        if (recycler != null && recycler.getLayoutManager() instanceof LinearLayoutManager
                && ((LinearLayoutManager) recycler.getLayoutManager()).findFirstCompletelyVisibleItemPosition() > 0) {
            tabs[selectedTab].scrollToTop();
            return true;
        }
        return false;
    }
}
