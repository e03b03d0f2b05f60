/*
 * Main feed page. It shows a scrolling list of feed items from the feed presenter and turns the
 * presenter's view commands into navigation, toasts, bottom sheets and tracker requests. onAttach
 * takes the host activity as FeedDependencyProvider. onCreate registers this page as the
 * presenter's view and starts a session, and content is loaded only after that session succeeds.
 * The list asks for more content near its end. The app bar offset drives a collapsing header and
 * whether lockscreen vertical swipes are allowed. While touchEnabled is false, the page ignores
 * raw touches, paging, header clicks and item opening.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v2;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzscreen.sdk.Analytics;
import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.zenvitec.buzzscreen.sdk.CampaignReporter;
import com.zenvitec.buzzscreen.sdk.FeedSession;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.exception.EmptyResponseException;
import com.zenvitec.buzzscreen.sdk.feed.model.FeedAdManager;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.category.CategoryBottomSheetDialogFragment;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract.FeedContract;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract.Navigator;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedItem;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.OptionMenu;
import com.zenvitec.buzzscreen.sdk.feed.utils.CampaignUtil;
import com.zenvitec.buzzscreen.sdk.feed.utils.FeedUtils;

import java.util.List;

public class FeedFragment extends Fragment implements FeedContract.Interactor, FeedContract.View {

    private FeedContract.Presenter presenter;
    private Navigator navigator;
    private FeedAdManager adManager;
    private RecyclerView recyclerView;
    private FeedCampaignAdapter campaignAdapter;
    private AppBarLayout appBarLayout;
    private TextView headerTitle;
    private TextView categoryTitle;
    private FeedSession session;
    /**
     * Last app bar vertical offset handled by the offset listener. It is 0 when fully expanded and
     * grows more negative as the bar collapses. It is compared with new offsets to find scroll
     * direction, and onVisible reuses it to restore the swipe state.
     */
    private int lastOffset;
    /**
     * Current header height animation. No new one starts while it is running.
     */
    private ValueAnimator headerAnimator;
    /**
     * Becomes true only when session initialization succeeds. Until then, onResume does not load
     * bookmarks.
     */
    private boolean initialized;
    private FeedDependencyProvider dependencyProvider;
    /**
     * Starts true. The container flips it through enableTouch and disableTouch, and each handler
     * reads it at event time.
     */
    private boolean touchEnabled = true;

    public static FeedFragment newInstance() {
        return new FeedFragment();
    }

    public FeedFragment() {

    }

    /**
     * Page name sent with card landings and tracker requests.
     */
    private final String trackingPage = "feed_trending_page";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            dependencyProvider = (FeedDependencyProvider) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString()
                    + " must implement FeedDependencyProvider");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = dependencyProvider.getFeedPresenter();
        presenter.setView(this);
        navigator = dependencyProvider.getNavigator();
        session = dependencyProvider.getFeedSession();
        // If the session fails, the error is only shown. No content is loaded, and initialized
        // stays false.
        presenter.initSession(new RequestCallback<String>() {
            @Override
            public void onSuccess(String sessionId) {
                onSessionInitialized(sessionId);
            }

            @Override
            public void onFailure(Throwable throwable) {
                showError(throwable);
            }

            // Content and followed channels are requested only once a session id exists.
            public void onSessionInitialized(String sessionId) {
                initialized = true;
                if (trackingPage == null) presenter.loadContent();
                else presenter.loadContents();
                presenter.loadFollowingChannels();
            }
        });
        // Created in onCreate so the ad manager is ready when onViewCreated builds the adapter.
        adManager = new FeedAdManager(getActivity(), BuzzScreen.getInstance().getPreferenceStore());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bs_feed_v2_main, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Returning true consumes the touch, so touches reaching the root view are swallowed while
        // touch is disabled.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return !touchEnabled;
            }
        });

        recyclerView = view.findViewById(R.id.feed_campaign_list_view);
        appBarLayout = view.findViewById(R.id.app_bar_layout);
        headerTitle = view.findViewById(R.id.header_title);
        categoryTitle = view.findViewById(R.id.category_view_title);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Scroll callbacks arrive many times per gesture. Skipping while a request is in
                // flight avoids duplicate loads, and no paging happens while touch is disabled.
                if (presenter.isRequestingContents() || !touchEnabled) {
                    return;
                }
                int totalItemCount = layoutManager.getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                // Loads the next batch when the last visible row is within five of the end. For
                // example, with 20 items and row 15 visible, 20 <= 20 triggers a load. An empty
                // list, or a last visible position of 0 or -1 (nothing visible), never triggers a
                // load.
                if (totalItemCount <= (lastVisibleItem + 5) && totalItemCount > 0 && lastVisibleItem > 0) {
                    presenter.loadContents();
                }
            }
        });

        campaignAdapter = new FeedCampaignAdapter(getActivity().getApplicationContext(), this, new FeedViewHolderFactory(), adManager);
        recyclerView.setAdapter(campaignAdapter);

        final View headerView = view.findViewById(R.id.header);
        // The header's layout height is read before being set to 0. It becomes the target height
        // when expanding, so the header starts collapsed.
        final int headerHeight = headerView.getLayoutParams().height;
        headerView.getLayoutParams().height = 0;

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // A page that is not visible does not touch the shared lockscreen swipe state or
                // the header.
                if (!getUserVisibleHint()) {
                    return;
                }
                updateLockscreenSwipe(verticalOffset);

                // Offsets that arrive mid-animation return before lastOffset is updated. The next
                // offset is then compared with the value from before the animation.
                if (headerAnimator != null && headerAnimator.isRunning()) {
                    return;
                }
                int scrollEps = 10;
                // Allows a 10 px tolerance. For example, with a 200 px app bar, maxScroll is 190.
                int maxScroll = appBarLayout.getHeight() - scrollEps;

                // With the same 200 px bar, moving from -150 to -195 is collapsing (the offset is
                // decreasing) and |-195| >= 190. If the header is at 0, it expands to headerHeight
                // over 300 ms. An increasing offset while the header is fully shown collapses it
                // back to 0.
                if (verticalOffset < lastOffset && Math.abs(verticalOffset) >= maxScroll &&
                        headerView.getHeight() == 0) {
                    headerAnimator = ValueAnimator.ofInt(0, headerHeight);
                    headerAnimator.setDuration(300);
                    headerAnimator.addUpdateListener(createHeightAnimatorListener(headerView));
                    headerAnimator.start();
                } else if (verticalOffset > lastOffset && headerView.getHeight() == headerHeight) {
                    headerAnimator = ValueAnimator.ofInt(headerHeight, 0);
                    headerAnimator.setDuration(300);
                    headerAnimator.addUpdateListener(createHeightAnimatorListener(headerView));
                    headerAnimator.start();
                }
                lastOffset = verticalOffset;
            }
        });

        // The header and the category view below it both route to the same presenter action.
        view.findViewById(R.id.header).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (touchEnabled) {
                    presenter.onClickHeader();
                }
            }
        });

        view.findViewById(R.id.feed_category_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (touchEnabled) {
                    presenter.onClickHeader();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped on the first resume, because the session is still being set up then.
        if (initialized && presenter != null) {
            presenter.loadBookmark(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager calls this when the page becomes current. onVisible runs only if the page is
        // also resumed. The container's back-stack listener calls onVisible directly.
        if (isResumed() && isVisibleToUser) {
            onVisible();
        }
    }

    public void onVisible() {
        if(presenter != null) {
            presenter.loadCampaignFilter(false);
            presenter.loadBookmark(true);
            // Re-applies the lockscreen swipe rule for this page's current app bar position.
            updateLockscreenSwipe(lastOffset);
        }
    }

    private void updateLockscreenSwipe(int verticalOffset) {
        // Vertical swipes are allowed only when the app bar is fully expanded (offset 0). Any
        // collapse disables them.
        if (verticalOffset == 0) {
            presenter.enableLockscreenVerticalSwipe();
        } else {
            presenter.disableLockscreenVerticalSwipe();
        }
    }

    private ValueAnimator.AnimatorUpdateListener createHeightAnimatorListener(final View view) {
        return new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Each animation frame writes the animated height into the layout params.
                // setLayoutParams then requests a new layout.
                int value = (int) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = value;
                view.setLayoutParams(params);
            }
        };
    }

    @Override
    public void refreshFeed() {
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void setItems(@NonNull List<FeedItem> items) {
        campaignAdapter.setItems(items);
    }

    @Override
    public void showChannel(long channelId, String source) {
        navigator.openChannelFeed(getActivity(), channelId, source);
        Analytics.trackEvent(Analytics.Type.FEED_CHANNEL_PAGE, "from_more");
    }

    @Override
    public void openBrowser(String landingUrl) {
        if (isAdded()) {
            navigator.openBrowser(getActivity().getApplicationContext(), landingUrl);
        }
    }

    @Override
    public void resetView() {
        // Expands the app bar without animation and jumps to the first row. The container relies
        // on this when Main is reselected.
        appBarLayout.setExpanded(true, false);
        recyclerView.scrollToPosition(0);
        resetAds();
    }

    @Override
    public void resetAds() {
        campaignAdapter.resetAds();
    }

    @Override
    public void showError(Throwable throwable) {
        if (isAdded()) {
            // An empty response shows a fixed string resource. Other errors show their message,
            // and show nothing when the message is null.
            if (throwable instanceof EmptyResponseException) {
                Toast.makeText(getContext(), getContext().getResources().getString(R.string.exception_empty_response), Toast.LENGTH_LONG).show();
            } else {
                String message = throwable.getMessage();
                if (message != null) {
                    Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    public void showMessage(String message) {
        if (isAdded()) {
            Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void showMessage(int messageResourceId) {
        if (isAdded()) {
            Toast.makeText(getContext(), getString(messageResourceId), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void openReport(@NonNull FeedItem feedItem) {
        if (isAdded()) {
            navigator.openReport(getActivity(), feedItem, new Navigator.OnReportListener() {
                @Override
                public void onReport(@NonNull FeedItem feedItem, @NonNull CampaignReporter.ReportReason reason) {
                    presenter.onSelectReportReason(feedItem, reason);
                }
            });
        }
    }

    @Override
    public void showItem(@NonNull final FeedItem feedItem) {
        if (isAdded() && touchEnabled) {
            // Overlay and YouTube landings open the video player. Every other type opens the card
            // view with this page's tracking name.
            switch (feedItem.getLandingType()) {
                case OVERLAY:
                case YOUTUBE_PLAYER:
                    navigator.landingVideo(getContext(), feedItem, session.getSessionId());
                    break;
                default:
                    navigator.landingCardView(getActivity(), feedItem, session.getSessionId(), trackingPage);
                    break;

            }
        }
    }

    @Override
    public void shareItem(@NonNull FeedItem feedItem) {
        if (isAdded()) {
            FeedUtils.showShareDialog(getActivity(), feedItem.getUrl());
        }
    }

    @Override
    public void handleUrl(String url) {
        openBrowser(url);
    }

    @Override
    public void showOptions(@NonNull final FeedItem feedItem) {
        if (isAdded()) {
            // A null menu means no options, so nothing is shown.
            OptionMenu optionMenu = presenter.getOptionMenu(feedItem);

            if (optionMenu != null) {
                final MenuBottomSheetDialogFragment menuFragment = MenuBottomSheetDialogFragment.newInstance(optionMenu);

                menuFragment.setMenuSelectListener(new MenuBottomSheetDialogFragment.MenuSelectListener() {
                    @Override
                    public void onMenuSelected(int position) {
                        // The sheet is dismissed before the selection is passed on to the
                        // presenter.
                        menuFragment.dismiss();
                        presenter.onSelectOptionMenu(feedItem, position);
                    }
                });

                menuFragment.show(getActivity().getSupportFragmentManager(), menuFragment.getTag());
            }
        }
    }

    @Override
    public void updateBookmark(@NonNull FeedItem feedItem, boolean marked) {
        presenter.updateBookmark(feedItem, marked);
    }

    @Override
    public void updateItemView(int position) {
        recyclerView.getAdapter().notifyItemChanged(position);
    }

    @Override
    public void showCategoryMenu() {
        if (isAdded()) {
            CategoryBottomSheetDialogFragment bottomSheetFragment = CategoryBottomSheetDialogFragment.newInstance(this.presenter);
            // dismissCategoryMenu finds the sheet by this same tag in the activity's manager.
            getActivity().getSupportFragmentManager().beginTransaction()
                    .add(bottomSheetFragment, "CategoryBottomSheetDialogFragment")
                    .commit();
        }
    }

    @Override
    public void dismissCategoryMenu() {
        if (isAdded()) {
            BottomSheetDialogFragment bottomSheetFragment = (BottomSheetDialogFragment)
                    getActivity().getSupportFragmentManager().findFragmentByTag("CategoryBottomSheetDialogFragment");
            if (bottomSheetFragment != null) {
                bottomSheetFragment.dismiss();
            }
        }
    }

    @Override
    public void updateCategoryName(String categoryName) {
        // A null name means no category filter, shown with the "all" label.
        if (categoryName != null) {
            headerTitle.setText(categoryName);
            categoryTitle.setText(categoryName);
        } else {
            headerTitle.setText(this.getResources().getString(R.string.category_all));
            categoryTitle.setText(this.getResources().getString(R.string.category_all));
        }
    }

    @Override
    public void trackImpression(List<String> impUrls, long campaignId) {
        // The campaign id is not passed on. Trackers are sent with the session id and
        // trackingPage, as in trackClick.
        CampaignUtil.getInstance().requestTrackers(impUrls, session.getSessionId(), trackingPage);
    }

    @Override
    public void trackClick(List<String> clickUrls, long campaignId) {
        CampaignUtil.getInstance().requestTrackers(clickUrls, session.getSessionId(), trackingPage);
    }

    /**
     * Only sets the flag. The listeners read it on each event, so the change takes effect at once.
     */
    public void enableTouch() {
        touchEnabled = true;
    }

    public void disableTouch() {
        touchEnabled = false;
    }
}
