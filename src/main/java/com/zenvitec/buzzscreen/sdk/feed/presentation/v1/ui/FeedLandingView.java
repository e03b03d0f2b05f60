/*
 * Shows an opened campaign in a swipeable pager of landing pages, with toolbar actions, a web or
 * quick view toggle, and bookmark and share buttons. The caller sets the Feed and then calls
 * prepareData. That call checks connectivity, shows the quick view tooltip or hides the quick view
 * option according to the campaign's clean mode, makes the campaign current and fetches related
 * web-type campaigns from its channel. The fetched list, led by the opened campaign and cut to
 * ten, feeds LandingPagerAdapter. Selecting a page swaps the current campaign used by bookmark,
 * share and browser actions and loads that page's URL; useQuickView and source are read each time
 * a URL is built.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzcore.utils.DeviceUtils;
import com.zenvitec.buzzscreen.sdk.FeedSession;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.feed.Feed;
import com.zenvitec.buzzscreen.sdk.feed.data.model.ContentsParams;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FetchContentsUseCase;
import com.zenvitec.buzzscreen.sdk.feed.model.FeedContentConfig;
import com.zenvitec.buzzscreen.sdk.LandingType;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.item.FeedLandingItemView;
import com.zenvitec.buzzscreen.sdk.feed.utils.CampaignUtil;
import com.zenvitec.buzzscreen.sdk.feed.utils.FeedUtils;
import com.zenvitec.buzzscreen.sdk.tracker.EventType;
import com.zenvitec.buzzscreen.sdk.tracker.FeedEventTracker;
import com.zenvitec.lib.BuzzLog;
import com.zenvitec.locker.BuzzLocker;
import com.rd.PageIndicatorView;
import com.rd.animation.type.AnimationType;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;
import java.util.WeakHashMap;

import javax.inject.Inject;

public class FeedLandingView extends FrameLayout {
    private static final String TAG = FeedLandingView.class.getSimpleName();

    /**
     * Read by loadPageUrl each time a page URL is built. Changing the radio selection reloads the
     * current page with the new value.
     */
    boolean useQuickView = false;

    @Inject
    FetchContentsUseCase fetchContentsUseCase;

    FeedLandingPageToolbar toolbar;
    PageIndicatorView pageIndicator;

    ViewPager pager;

    RadioGroup viewTypeSelector;
    RadioButton webViewButton;
    RadioButton quickViewButton;
    ImageView bookmarkImage;
    QuickViewToolTip quickViewToolTip;
    CoordinatorLayout messageAnchor;
    FeedErrorView errorView;

    /**
     * The campaign on the current page, used by the browser menu item, bookmark and share actions.
     * setCurrentCampaign replaces it whenever a page is selected.
     */
    Campaign campaign;
    /**
     * Passed into the click URL only for position 0, the opened campaign. Every other page uses
     * "feed_landing_page" instead.
     */
    String source;
    private Feed feed;
    /**
     * Null until showPager runs, so the view type listener checks it before reloading.
     */
    LandingPagerAdapter pagerAdapter;

    public FeedLandingView(Context context) {
        super(context);
        // Injection runs first so that fetchContentsUseCase is ready before prepareData calls
        // loadRelatedCampaigns.
        BuzzLocker.getInstance().getBuzzScreenComponent().inject(this);

        setId(R.id.bsLayoutFeedLanding);
        inflate(context, R.layout.view_feed_landing, this);

        toolbar = findViewById(R.id.toolbar);
        pageIndicator = findViewById(R.id.pageIndicatorView);
        pager = findViewById(R.id.pager);
        viewTypeSelector = findViewById(R.id.viewTypeSelector);
        webViewButton = findViewById(R.id.webViewButton);
        quickViewButton = findViewById(R.id.quickViewButton);
        bookmarkImage = findViewById(R.id.imageBookmark);
        quickViewToolTip = findViewById(R.id.quickViewToolTip);
        messageAnchor = findViewById(R.id.messageAnchor);
        errorView = findViewById(R.id.errorView);

        toolbar.setNavigationOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                feed.closeView(FeedLandingView.this);
            }
        });

        toolbar.setMenuOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new PopupMenu is built on every tap, anchored to the tapped view.
                PopupMenu popupMenu = new PopupMenu(getContext(), v);
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Only openInBrowser is handled here. Returning false for any other item
                        // leaves it to the menu's default handling.
                        if (item.getItemId() == R.id.openInBrowser) {
                            FeedUtils.openDefaultBrowser(getContext(), campaign.getSourceUrl());
                            return true;
                        }
                        return false;
                    }
                });

                // Force the popup menu to show item icons via its internal helper
                try {
                    // Any exception or error thrown while scanning the fields or invoking the
                    // method is caught and printed, and the menu is still inflated and shown
                    // afterwards.
                    Field[] fields = popupMenu.getClass().getDeclaredFields();
                    for (Field field : fields) {
                        if ("mPopup".equals(field.getName())) {
                            field.setAccessible(true);
                            Object menuPopupHelper = field.get(popupMenu);
                            Class<?> classPopupHelper = Class.forName(menuPopupHelper
                                    .getClass().getName());
                            Method setForceIcons = classPopupHelper.getMethod(
                                    "setForceShowIcon", boolean.class);
                            setForceIcons.invoke(menuPopupHelper, true);
                            break;
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                MenuInflater inflater = popupMenu.getMenuInflater();
                inflater.inflate(R.menu.feed_menu_article, popupMenu.getMenu());
                popupMenu.show();
            }
        });


        viewTypeSelector.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Both choices set the flag, but only quick view also dismisses the tooltip and is
                // tracked.
                if (checkedId == webViewButton.getId()) {
                    useQuickView = false;
                    BuzzLog.d(TAG, "useQuickView false");
                } else if (checkedId == quickViewButton.getId()) {
                    useQuickView = true;

                    BuzzLog.d(TAG, "useQuickView true");
                    hideQuickViewToolTip();
                    FeedEventTracker.trackEvent(EventType.LANDING, "quickview");
                }

                // Reloads the page currently on screen so that the new flag takes effect right
                // away.
                if (pagerAdapter != null) {
                    pagerAdapter.loadPageUrl(pager.getCurrentItem());
                }
            }
        });

        bookmarkImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Holds the new bookmark state, which is the negation of the current one. The
                // snackbar and tracking happen only when a bookmark is added.
                boolean isFollowed = !FeedContentConfig.isBookmarked(campaign);
                FeedContentConfig.setBookmarked(getContext(), campaign, isFollowed);

                updateBookmarkIcon();

                if (isFollowed) {
                    FeedUtils.showDefaultSnackbar(messageAnchor, getResources().getString(R.string.buzzscreen_snackbar_bookmarked));
                    FeedEventTracker.trackEvent(EventType.FEED, "bookmark");
                }
            }
        });

        findViewById(R.id.imageShare).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedUtils.showShareDialog(getContext(), campaign.getSourceUrl());
            }
        });
    }

    private void loadRelatedCampaigns(final Campaign campaign) {
        ContentsParams contentsParams = new ContentsParams();
        contentsParams.setChannelId(campaign.getChannel().getId());
        // The web landing types are sent joined into one comma-separated string.
        contentsParams.setLandingTypes(
                TextUtils.join(",", LandingType.getWebTypes()));

        fetchContentsUseCase.execute(contentsParams, new RequestCallback<Pair<List<Campaign>, String>>() {
            @Override
            public void onSuccess(Pair<List<Campaign>, String> campaignsPair) {
                List<Campaign> campaigns = campaignsPair.first;
                // Each match the loop finds is removed by index. Then the field campaign is put at
                // index 0; it still holds the opened campaign, because no pager exists yet to
                // change it.
                for (int i = 0; i < campaigns.size(); i++) {
                    if (campaigns.get(i).getId() == campaign.getId()) {
                        campaigns.remove(i);
                    }
                }
                campaigns.add(0, FeedLandingView.this.campaign);

                // The list is capped at ten entries. For example, the opened campaign plus 14
                // related ones gives 15, and the first 10 are kept: the opened campaign and 9
                // related.
                if (campaigns.size() > 10) {
                    campaigns = campaigns.subList(0, 10);
                }
                showPager(campaigns);
            }

            // On failure the pager holds only the opened campaign.
            @Override
            public void onFailure(Throwable throwable) {
                showPager(Collections.singletonList(FeedLandingView.this.campaign));
            }
        });
    }

    /**
     * A new adapter is built over the given list, and the page listener indexes the same list, so
     * positions line up.
     */
    private void showPager(final List<Campaign> campaigns) {
        pagerAdapter = new LandingPagerAdapter(campaigns);
        pager.setAdapter(pagerAdapter);

        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                BuzzLog.d(TAG, "onPageSelected : " + position);
                setCurrentCampaign(campaigns.get(position));
                pagerAdapter.loadPageUrl(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        pager.addOnPageChangeListener(pageChangeListener);

        // The listener fires only on later selections, so the first page's URL is requested
        // directly here.
        pagerAdapter.loadPageUrl(0);

        // Dynamic count lets the indicator follow the adapter's page count.
        pageIndicator.setViewPager(pager);
        pageIndicator.setAnimationType(AnimationType.SLIDE);
        pageIndicator.setRadius(3);
        pageIndicator.setDynamicCount(true);
        pageIndicator.setVisibility(View.VISIBLE);
    }

    private void updateBookmarkIcon() {
        // A filled icon means bookmarked and a border icon means not bookmarked, based on the
        // current campaign.
        int resId = FeedContentConfig.isBookmarked(campaign) ? R.drawable.ic_item_bookmark_white : R.drawable.ic_item_bookmark_border_white;
        bookmarkImage.setImageResource(resId);
    }

    private void setCurrentCampaign(Campaign campaign) {
        this.campaign = campaign;
        updateBookmarkIcon();
    }

    /**
     * Does nothing unless the tooltip is visible. The view is set to GONE at the end of the slide
     * so that the animation can play first.
     */
    public void hideQuickViewToolTip() {
        if (quickViewToolTip.getVisibility() == View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_to_bottom);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    quickViewToolTip.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            quickViewToolTip.startAnimation(animation);
        }
    }

    /**
     * Page views are cached per position so that instantiateItem can reuse them and loadPageUrl
     * can reach them. destroyItem only detaches a view from the container.
     */
    class LandingPagerAdapter extends PagerAdapter {
        private List<Campaign> campaigns;
        private WeakHashMap<Integer, FeedLandingItemView> itemViews = new WeakHashMap<>();

        public LandingPagerAdapter(List<Campaign> campaigns) {
            this.campaigns = campaigns;
        }

        public void loadPageUrl(int position) {
            // Does nothing if the view for this position has not been created yet. The session id
            // comes from the Feed, so setFeed must have been called.
            if (itemViews.get(position) != null) {
                FeedSession fb = feed.getFeedSession();
                if (position == 0) {
                    itemViews.get(position).loadUrlIfNeeded(CampaignUtil.parseClickUrl(campaigns.get(position), fb.getSessionId(), source, useQuickView));
                } else {
                    itemViews.get(position).loadUrlIfNeeded(CampaignUtil.parseClickUrl(campaigns.get(position), fb.getSessionId(), "feed_landing_page", useQuickView));
                }
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return campaigns.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Reuses the cached view for this position, creating and caching one only on first
            // use.
            FeedLandingItemView itemView = itemViews.get(position);
            if (itemView == null) {
                FeedLandingItemView newItem = new FeedLandingItemView(getContext());
                itemView = newItem;
                itemViews.put(position, itemView);
            }
            container.addView(itemView);
            return itemView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its view, so identity comparison is enough.
            return view == object;
        }
    }

    public void prepareData(Campaign campaign, String source) {
        this.source = source;

        // When offline, the error view switches to web mode and is shown, but the campaign is
        // still set and related campaigns are still requested below.
        if (!DeviceUtils.isNetworkConnected(getContext())) {
            errorView.setWebMode();
            errorView.setVisibility(VISIBLE);
        } else {
            // For clean mode 1 or 2, the tooltip slides in and is hidden again after 2000 ms. For
            // any other mode, the quick view button is removed and the web button is relabeled.
            if (campaign.getCleanMode() == 1 || campaign.getCleanMode() == 2) {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideQuickViewToolTip();
                    }
                }, 2000);

                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_from_bottom);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Made visible at the start of the slide so that the animation can be
                        // seen.
                        quickViewToolTip.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                quickViewToolTip.startAnimation(animation);

                quickViewToolTip.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the tooltip checks the quick view radio button, which runs the
                        // selector listener above.
                        quickViewButton.performClick();
                    }
                });
            } else {
                quickViewButton.setVisibility(View.GONE);
                webViewButton.setText(R.string.buzzscreen_landing_webview_only);
            }
        }

        // The campaign must be set before loadRelatedCampaigns, because its success handler
        // inserts the field value at index 0.
        setCurrentCampaign(campaign);
        loadRelatedCampaigns(campaign);
        toolbar.setTitle(campaign.getChannel().getName());
    }

    /**
     * Must be set before the back button is pressed or a page URL is loaded, since both use the
     * Feed.
     */
    public void setFeed(Feed feed) {
        this.feed = feed;
    }
}
