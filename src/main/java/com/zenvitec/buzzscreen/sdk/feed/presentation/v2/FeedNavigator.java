/*
 * Drives navigation for a feed screen. List screens and a card-view screen are pushed as fragments
 * into one container view, with slide animations, and each push is added to the back stack. The
 * class also launches a video activity or the browser, shows a dialog of report reasons, and
 * handles the back button. All fragment pushes and pops share the container id and an optional
 * listener, which is told the back stack entry count the navigator expects after each change.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;

import com.zenvitec.buzzcore.utils.StringUtils;
import com.zenvitec.buzzscreen.sdk.Analytics;
import com.zenvitec.buzzscreen.sdk.BackButtonHandler;
import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.zenvitec.buzzscreen.sdk.Campaign;
import com.zenvitec.buzzscreen.sdk.CampaignReporter;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.cardview.LockCardViewFragment;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.VideoPlayerActivity;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract.Navigator;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedContentItem;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedItem;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedNativeAdItem;
import com.zenvitec.buzzscreen.sdk.feed.utils.CampaignUtil;
import com.zenvitec.buzzscreen.sdk.feed.utils.FeedUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedNavigator implements Navigator {

    /**
     * View id that pushed fragments are added into; landingCardView returns null instead of adding
     * when it is 0.
     */
    @IdRes
    private final int containerId;
    /**
     * May be null, so every notification checks it first.
     */
    private final NavigationListener navigationListener;

    public FeedNavigator(@IdRes int containerId, @Nullable NavigationListener navigationListener) {
        this.containerId = containerId;
        this.navigationListener = navigationListener;
    }

    @Override
    public void openBrowser(Context context, String url) {
        FeedUtils.openDefaultBrowser(context, url);
    }

    @Override
    public void openChannelFeed(FragmentActivity activity, long channelId, @Nullable String category) {
        // The entry count is read before the commit because commitAllowingStateLoss only schedules
        // the transaction, so the count would not yet include the new entry. With 2 entries
        // already on the stack, the listener is told 3.
        CampaignListFragment fragment = CampaignListFragment.newInstance(channelId, category);
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        int previousBackStackEntryCount = fragmentManager.getBackStackEntryCount();
        // Using add rather than replace keeps the fragment underneath in place. The four
        // animations are enter, exit, popEnter and popExit, so the screen slides in from the right
        // on push and out to the right on pop.
        fragmentManager
                .beginTransaction()
                .setCustomAnimations(R.anim.slide_from_right,
                        R.anim.slide_to_right,
                        R.anim.slide_from_right,
                        R.anim.slide_to_right)
                .add(containerId, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
        if (navigationListener != null) {
            navigationListener.addedToBackStack(previousBackStackEntryCount + 1);
        }
    }

    @Override
    public LockCardViewFragment landingCardView(@NonNull FragmentActivity activity, @NonNull FeedItem item, final String source, @Nullable final String place) {
        // Callers must handle a null result, returned when the item has no URL or no container id
        // was given.
        if (StringUtils.isEmpty(item.getUrl()) || containerId == 0) {
            return null;
        }
        // Items that are not content items, such as ads, keep clean mode 0.
        int cleanMode = 0;

        if (item instanceof FeedContentItem) {
            cleanMode = ((FeedContentItem) item).getCleanMode();
        }

        final FragmentManager fragmentManager = activity.getSupportFragmentManager();

        // Callbacks the card-view fragment calls back into. The orientation methods are empty, so
        // the orientation is left unchanged.
        LockCardViewFragment.LockCardViewInterface lockCardViewInterface = new LockCardViewFragment.LockCardViewInterface() {
            @Override
            public void setOrientationToLandscape() {

            }

            @Override
            public void setOrientationToPortrait() {

            }

            @Override
            public void onLoadUrlFromCardView(LockCardViewFragment.OnLandingListener onLandingListener) {
                // Builds the redirect URL from the item's click URL, payload and source, then
                // hands it to the fragment to load.
                String redirectUrl = CampaignUtil.parseClickUrl(item.getClickUrl(), item.getPayload(), source, 0, 0);
                onLandingListener.onLanding(redirectUrl);

                if (navigationListener != null) {
                    // Reports the count as read at this moment rather than adding 1, unlike the
                    // list-screen pushes.
                    navigationListener.addedToBackStack(fragmentManager.getBackStackEntryCount());
                }
            }

            @Override
            public void closeCardView() {
                // The count is read before the pop because popBackStack is also asynchronous. With
                // 3 entries the listener is told 2.
                int backStackEntryCount = fragmentManager.getBackStackEntryCount();
                fragmentManager.popBackStack();
                if (navigationListener != null) {
                    navigationListener.removedFromBackStack(backStackEntryCount-1);
                }
            }

            @Override
            public Campaign getCampaign() {
                // Feed items supply no Campaign object to the card view.
                return null;
            }

            @Override
            public void onCardViewCreated(LockCardViewFragment lockCardViewFragment) {
                lockCardViewFragment.onOpenCardView(BuzzScreen.getInstance().getAppKey());
            }

            @Override
            public void onHandleCardViewLandingEvent() {
                // The payload holds "from", an optional "place" and "item_id". On a JSONException
                // it becomes null, and the event is still tracked without it.
                JSONObject payload = new JSONObject();
                try {
                    payload.put("from", "feed");
                    if (!TextUtils.isEmpty(place)) {
                        payload.put("place", place);
                    }
                    payload.put("item_id", item.getId());
                } catch (JSONException e) {
                    payload = null;
                }

                // Content items are labelled content_cardview; every other item type, including
                // ads, is labelled ad_cardview.
                if (item instanceof FeedContentItem) {
                    Analytics.trackEvent(Analytics.Type.LANDING, "content_cardview", payload);
                } else {
                    Analytics.trackEvent(Analytics.Type.LANDING, "ad_cardview", payload);
                }
            }
        };

        // The fragment is added under LockCardViewFragment.TAG so it can be looked up by tag
        // later.
        LockCardViewFragment lockCardViewFragment = LockCardViewFragment.newInstance(cleanMode, item.isAd(), item.getTitle(), item.getUrl());
        lockCardViewFragment.setLockCardViewInterface(lockCardViewInterface);
        fragmentManager
                .beginTransaction()
                .setCustomAnimations(
                        R.anim.slide_from_right,
                        R.anim.slide_to_right,
                        R.anim.slide_from_right,
                        R.anim.slide_to_right)
                .add(containerId, lockCardViewFragment, LockCardViewFragment.TAG)
                .addToBackStack(null)
                .commitAllowingStateLoss();
        // Returned as soon as the commit is scheduled, so it may not be attached yet.
        return lockCardViewFragment;
    }

    @Override
    public void landingVideo(Context context, @NonNull FeedItem item, @NonNull String source) {
        // Without a URL nothing is launched.
        if (StringUtils.isEmpty(item.getUrl())) {
            return;
        }
        // Only content and native ad items carry a video id; for other items, or a null id, the
        // extra is left out.
        String videoId = null;
        if (item instanceof FeedContentItem) {
            videoId = ((FeedContentItem) item).getVideoId();
        } else if (item instanceof FeedNativeAdItem) {
            videoId = ((FeedNativeAdItem) item).getVideoId();
        }

        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra("EXTRA_LANDING_TYPE", item.getLandingType());
        if (videoId != null) {
            intent.putExtra("EXTRA_VIDEO_ID", videoId);
        }

        // The intent's data is the resolved redirect URL. FLAG_ACTIVITY_NEW_TASK is needed because
        // the context passed in may not be an Activity.
        String redirectUrl = CampaignUtil.parseClickUrl(item.getClickUrl(), item.getPayload(), source, 0, 0);
        intent.setData(Uri.parse(redirectUrl));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void openReport(Context context, @NonNull FeedItem item, @NonNull final OnReportListener listener) {
        // Dialog rows follow the order of this list. The click handler indexes a fresh getList()
        // result by row position, so both lists must come back in the same order.
        final List<CampaignReporter.ReportReason> reportReasonList = CampaignReporter.ReportReason.getList();
        new AlertDialog.Builder(context, R.style.LockerContextMenuDialog)
                .setTitle(context.getString(R.string.bs_report_dialog_title))
                .setItems(getReportReasonLabels(context, reportReasonList), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int position) {
                        List<CampaignReporter.ReportReason> reportReasonList = CampaignReporter.ReportReason.getList();
                        listener.onReport(item, reportReasonList.get(position));
                    }
                })
                .create()
                .show();
    }

    /**
     * Builds one label per reason, each resolved through the context, keeping the list order.
     */
    private String[] getReportReasonLabels(Context context, @NonNull List<CampaignReporter.ReportReason> reportReasonList) {
        String[] reportTitles = new String[reportReasonList.size()];
        for (int i = 0; i < reportReasonList.size(); i++) {
            reportTitles[i] = reportReasonList.get(i).getString(context);
        }
        return reportTitles;
    }

    @Override
    public void openChannelList(FragmentActivity activity, String feedId, String category) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // Same pattern as openChannelFeed: the count is read before the asynchronous commit, and
        // previous + 1 is reported.
        int previousBackStackEntryCount = fragmentManager.getBackStackEntryCount();
        ChannelListFragment fragment = ChannelListFragment.newInstance(feedId, category);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_from_right,
                R.anim.slide_to_right,
                R.anim.slide_from_right,
                R.anim.slide_to_right);
        transaction.add(containerId, fragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
        if (navigationListener != null){
            navigationListener.addedToBackStack(previousBackStackEntryCount + 1);
        }
    }

    @Override
    public void openSavedCampaigns(@NonNull FragmentActivity activity, ArrayList<String> savedCampaignIds, String sourceId, @Nullable String category) {
        // Opens a list limited to the given saved campaign ids, pushed and reported in the same
        // way as a channel feed.
        CampaignListFragment fragment = CampaignListFragment.newInstance(savedCampaignIds, sourceId, category);
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        int previousBackStackEntryCount = fragmentManager.getBackStackEntryCount();
        fragmentManager
                .beginTransaction()
                .setCustomAnimations(R.anim.slide_from_right,
                        R.anim.slide_to_right,
                        R.anim.slide_from_right,
                        R.anim.slide_to_right)
                .add(containerId, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
        if (navigationListener != null) {
            navigationListener.addedToBackStack(previousBackStackEntryCount + 1);
        }
    }

    /**
     * Receives the back stack entry count the navigator expects after a push or a pop.
     */
    public interface NavigationListener {
        void addedToBackStack(int backStackEntryCount);
        void removedFromBackStack(int backStackEntryCount);
    }

    @Override
    public void handleBackPressed(@NonNull FragmentManager fragmentManager) {
        List<Fragment> fragments = fragmentManager.getFragments();
        // The top fragment is taken as the last entry of getFragments().
        Fragment topFragment = fragments.get(fragments.size() - 1);

        boolean shouldUpdateBackStackEntryCount = false;
        int backStackEntryCount = fragmentManager.getBackStackEntryCount();
        // A top fragment that handles the back button takes over fully: nothing is popped and the
        // listener is not notified.
        if (topFragment instanceof BackButtonHandler) {
            BackButtonHandler backButtonHandler = (BackButtonHandler) topFragment;
            backButtonHandler.deviceBackButtonClick();
        } else if (backStackEntryCount > 0) {
            fragmentManager.popBackStack();
            shouldUpdateBackStackEntryCount = true;
        }
        if (shouldUpdateBackStackEntryCount && navigationListener != null) {
            navigationListener.removedFromBackStack(backStackEntryCount - 1);
        }
    }

    @Override
    public boolean canHandleBackPressed(@NonNull FragmentManager fragmentManager) {
        // Looks only at the back stack, not at whether the top fragment handles the back button
        // itself.
        int backStackEntryCount = fragmentManager.getBackStackEntryCount();
        return backStackEntryCount > 0;
    }
}
