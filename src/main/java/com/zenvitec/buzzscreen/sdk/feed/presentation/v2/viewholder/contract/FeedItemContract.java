package com.zenvitec.buzzscreen.sdk.feed.presentation.v2.viewholder.contract;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.view.View;

import com.zenvitec.buzzcore.model.adnetwork.nativead.BaseNativeSdk;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedContentItem;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedNativeAdItem;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedSdkAdItem;

/**
 * Contract between one feed row (the view holder) and its presenter, for each kind of row: an
 * article, a native ad and an ad network's ad.
 */
public interface FeedItemContract {
    interface Presenter {
        void onClickItem();
        void onClickOption();
        void onImpress();
    }

    interface ContentView {
        void setTitle(String title);
        void setChannel(String channelName);
        void setSubtitle(String subtitle);
        void setImageUrl(String imageUrl, int width, int height);
        void setIconImageUrl(String iconImageUrl);
        void setMetatext(String metatext);
        void showNoticeIcon(boolean show);
        void setBookmark(boolean bookmarked);
    }

    interface ContentPresenter extends Presenter {
        void setView(ContentView view);
        void onBind(FeedContentItem item);
        void onClickBookmark(boolean isEnabled);
        void onClickShare();
    }

    interface NativeAdView {
        void setTitle(String title);
        void setDescription(String description);
        void setCallToAction(String callToAction);
        void setImageUrl(String imageUrl, int width, int height);
        void setIconImageUrl(String iconImageUrl);
        void showAdchoice(boolean show);
    }

    interface NativeAdPresenter extends Presenter {
        void setView(NativeAdView view);
        void onBind(FeedNativeAdItem item);
        void onClickAdchoice();
    }

    interface SdkAdView {
        void setTitle(String title);
        void setDescription(String description);
        void setCallToAction(String callToAction);
        void setCallToAction(int resId);
        void setImageUrl(String imageUrl, int width, int height);
        void setIconImageUrl(String iconImageUrl);
        void setSponsored(int resId);
        void setSponsoredIcon(@DrawableRes int resId);
        void showAdchoiceView(boolean show);
        void setAdchoiceView(@NonNull View view);
        void registerView(@NonNull BaseNativeSdk baseNativeSdk);
        void initMoreView();
    }

    interface SdkAdPresenter extends Presenter {
        void setView(SdkAdView view);
        void onBind(FeedSdkAdItem item);
        void onClickAdchoice();
    }
}
