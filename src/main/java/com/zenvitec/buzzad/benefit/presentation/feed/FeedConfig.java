package com.zenvitec.buzzad.benefit.presentation.feed;

import android.content.Context;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvitec.buzzad.benefit.UnitConfig;
import com.zenvitec.buzzad.benefit.core.article.ArticleCategory;
import com.zenvitec.buzzad.benefit.presentation.Launcher;
import com.zenvitec.buzzad.benefit.presentation.feed.ad.AdsAdapter;
import com.zenvitec.buzzad.benefit.presentation.feed.ad.DefaultAdsAdapter;
import com.zenvitec.buzzad.benefit.presentation.feed.ad.DefaultCpsAdsAdapter;
import com.zenvitec.buzzad.benefit.presentation.feed.article.ArticlesAdapter;
import com.zenvitec.buzzad.benefit.presentation.feed.article.DefaultArticlesAdapter;
import com.zenvitec.buzzad.benefit.presentation.feed.error.DefaultFeedErrorViewHolder;
import com.zenvitec.buzzad.benefit.presentation.feed.error.FeedErrorViewHolder;
import com.zenvitec.buzzad.benefit.presentation.feed.fab.DefaultOptInAndShowPopButtonHandler;
import com.zenvitec.buzzad.benefit.presentation.feed.fab.OptInAndShowPopButtonHandler;
import com.zenvitec.buzzad.benefit.presentation.feed.feedback.DefaultFeedFeedbackHandler;
import com.zenvitec.buzzad.benefit.presentation.feed.feedback.FeedFeedbackHandler;
import com.zenvitec.buzzad.benefit.presentation.feed.header.FeedHeaderViewAdapter;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.FeedToolbarHolder;

import java.io.Serializable;
import java.util.List;

/**
 * The set-up of a feed unit: what it loads (articles, image ads), how its tabs, filters and
 * separators look, and the classes its parts are built from (ads and articles adapters, toolbar,
 * header, error view, opt-in button, feedback). Each build* method makes a new instance of the
 * configured class through its no-argument constructor, or returns null when none is set.
 */
public class FeedConfig implements UnitConfig, Serializable {

    private final String unitId;
    private final boolean articlesEnabled;
    @Nullable
    private final List<ArticleCategory> articleCategories;
    private final boolean imageTypeEnabled;
    private final boolean autoLoadingEnabled;
    private final boolean tabUiEnabled;
    private final boolean filterUiEnabled;
    private final boolean profileBannerEnabled;
    @Nullable
    private final String bannerUnitId;
    @Nullable
    private final String exitInterstitialUnitId;
    @Nullable
    private final Integer separatorColor;
    private final int separatorHeight;
    private final int separatorHorizontalMargin;
    @Nullable
    private final Integer tabSelectedColor;
    private final int tabDefaultColor;
    private final int tabBackgroundResId;
    @Nullable
    private final String[] tabTextArray;
    private final int filterTextSelectedColor;
    private final int filterTextDefaultColor;
    private final int filterBackgroundSelectedColor;
    private final int filterBackgroundDefaultColor;
    private final Class<? extends AdsAdapter> adsAdapterClass;
    private final Class<? extends AdsAdapter> cpsAdsAdapterClass;
    private final Class<? extends ArticlesAdapter> articlesAdapterClass;
    @Nullable
    private final Class<? extends FeedToolbarHolder> feedToolbarHolderClass;
    @Nullable
    private final Class<? extends FeedHeaderViewAdapter> feedHeaderViewAdapterClass;
    private final Class<? extends FeedErrorViewHolder> feedErrorViewHolderClass;
    private final Class<? extends OptInAndShowPopButtonHandler> optInAndShowPopButtonHandlerClass;
    private final Class<? extends FeedFeedbackHandler> feedFeedbackHandlerClass;

    private FeedConfig(Builder builder) {
        this.unitId = builder.unitId;
        this.articlesEnabled = builder.articlesEnabled;
        this.articleCategories = builder.articleCategories;
        this.imageTypeEnabled = builder.imageTypeEnabled;
        this.autoLoadingEnabled = builder.autoLoadingEnabled;
        this.tabUiEnabled = builder.tabUiEnabled;
        this.filterUiEnabled = builder.filterUiEnabled;
        this.profileBannerEnabled = builder.profileBannerEnabled;
        this.bannerUnitId = builder.bannerUnitId;
        this.exitInterstitialUnitId = builder.exitInterstitialUnitId;
        this.separatorColor = builder.separatorColor;
        this.separatorHeight = builder.context.getResources().getDimensionPixelSize(R.dimen.bz_feed_separator_height);
        this.separatorHorizontalMargin = builder.context.getResources().getDimensionPixelSize(R.dimen.bz_feed_separator_horizontal_margin);
        this.tabSelectedColor = builder.tabSelectedColor;
        this.tabDefaultColor = builder.tabDefaultColor;
        this.tabBackgroundResId = builder.tabBackgroundResId;
        this.tabTextArray = builder.tabTextArray;
        this.filterTextSelectedColor = builder.filterTextSelectedColor;
        this.filterTextDefaultColor = builder.filterTextDefaultColor;
        this.filterBackgroundSelectedColor = builder.filterBackgroundSelectedColor;
        this.filterBackgroundDefaultColor = builder.filterBackgroundDefaultColor;
        this.adsAdapterClass = builder.adsAdapterClass;
        this.cpsAdsAdapterClass = builder.cpsAdsAdapterClass;
        this.articlesAdapterClass = builder.articlesAdapterClass;
        this.feedToolbarHolderClass = builder.feedToolbarHolderClass;
        this.feedHeaderViewAdapterClass = builder.feedHeaderViewAdapterClass;
        this.feedErrorViewHolderClass = builder.feedErrorViewHolderClass;
        this.optInAndShowPopButtonHandlerClass = builder.optInAndShowPopButtonHandlerClass;
        this.feedFeedbackHandlerClass = builder.feedFeedbackHandlerClass;
    }

    @NonNull
    @Override
    public String getUnitId() {
        return unitId;
    }

    /**
     * A feed unit lands through the SDK's launcher.
     */
    @Nullable
    @Override
    public Launcher getLauncher() {
        return null;
    }

    @Override
    public void onInitialized(@NonNull Context context) {
    }

    public boolean isArticlesEnabled() {
        return articlesEnabled;
    }

    @Nullable
    public List<ArticleCategory> getArticleCategories() {
        return articleCategories;
    }

    public boolean isImageTypeEnabled() {
        return imageTypeEnabled;
    }

    public boolean isAutoLoadingEnabled() {
        return autoLoadingEnabled;
    }

    public boolean isTabUiEnabled() {
        return tabUiEnabled;
    }

    public boolean isFilterUiEnabled() {
        return filterUiEnabled;
    }

    public boolean isProfileBannerEnabled() {
        return profileBannerEnabled;
    }

    @Nullable
    public String getBannerUnitId() {
        return bannerUnitId;
    }

    @Nullable
    public String getExitInterstitialUnitId() {
        return exitInterstitialUnitId;
    }

    @Nullable
    public Integer getSeparatorColor() {
        return separatorColor;
    }

    public int getSeparatorHeight() {
        return separatorHeight;
    }

    public int getSeparatorHorizontalMargin() {
        return separatorHorizontalMargin;
    }

    @Nullable
    public Integer getTabSelectedColor() {
        return tabSelectedColor;
    }

    public int getTabDefaultColor() {
        return tabDefaultColor;
    }

    public int getTabBackgroundResId() {
        return tabBackgroundResId;
    }

    @Nullable
    public String[] getTabTextArray() {
        return tabTextArray;
    }

    public int getFilterTextSelectedColor() {
        return filterTextSelectedColor;
    }

    public int getFilterTextDefaultColor() {
        return filterTextDefaultColor;
    }

    public int getFilterBackgroundSelectedColor() {
        return filterBackgroundSelectedColor;
    }

    public int getFilterBackgroundDefaultColor() {
        return filterBackgroundDefaultColor;
    }

    public AdsAdapter buildAdsAdapter() {
        return newInstance(adsAdapterClass);
    }

    public AdsAdapter buildCpsAdsAdapter() {
        return newInstance(cpsAdsAdapterClass);
    }

    public ArticlesAdapter buildArticlesAdapter() {
        return newInstance(articlesAdapterClass);
    }

    @Nullable
    public FeedToolbarHolder buildFeedToolbarHolder() {
        return newInstance(feedToolbarHolderClass);
    }

    @Nullable
    public FeedHeaderViewAdapter buildHeaderViewAdapter() {
        return newInstance(feedHeaderViewAdapterClass);
    }

    public FeedErrorViewHolder buildFeedErrorViewHolder() {
        return newInstance(feedErrorViewHolderClass);
    }

    public OptInAndShowPopButtonHandler buildOptInAndShowPopButtonHandler() {
        return newInstance(optInAndShowPopButtonHandlerClass);
    }

    public FeedFeedbackHandler buildFeedFeedbackHandler() {
        return newInstance(feedFeedbackHandlerClass);
    }

    @Nullable
    private static <T> T newInstance(@Nullable Class<? extends T> cls) {
        if (cls == null) {
            return null;
        }
        try {
            return cls.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + cls.getName() + ": it needs a public constructor without arguments", e);
        }
    }

    public static class Builder {
        private final Context context;
        private final String unitId;
        private boolean articlesEnabled = false;
        private List<ArticleCategory> articleCategories = null;
        private boolean imageTypeEnabled = true;
        private boolean autoLoadingEnabled = true;
        private boolean tabUiEnabled = false;
        private boolean filterUiEnabled = false;
        private boolean profileBannerEnabled = false;
        private String bannerUnitId = null;
        private String exitInterstitialUnitId = null;
        private Integer separatorColor = null;
        private Integer tabSelectedColor = null;
        @ColorRes
        private int tabDefaultColor = R.color.bz_feed_tab_default_color;
        private int tabBackgroundResId = R.color.bz_feed_tab_background;
        private String[] tabTextArray = null;
        @ColorRes
        private int filterTextSelectedColor = R.color.bz_feed_filter_text_selected;
        @ColorRes
        private int filterTextDefaultColor = R.color.bz_feed_filter_text_default;
        @ColorRes
        private int filterBackgroundSelectedColor = R.color.bz_feed_filter_background_selected;
        @ColorRes
        private int filterBackgroundDefaultColor = R.color.bz_feed_filter_background_default;
        private Class<? extends AdsAdapter> adsAdapterClass = DefaultAdsAdapter.class;
        private Class<? extends AdsAdapter> cpsAdsAdapterClass = DefaultCpsAdsAdapter.class;
        private Class<? extends ArticlesAdapter> articlesAdapterClass = DefaultArticlesAdapter.class;
        private Class<? extends FeedToolbarHolder> feedToolbarHolderClass = null;
        private Class<? extends FeedHeaderViewAdapter> feedHeaderViewAdapterClass = null;
        private Class<? extends FeedErrorViewHolder> feedErrorViewHolderClass = DefaultFeedErrorViewHolder.class;
        private Class<? extends OptInAndShowPopButtonHandler> optInAndShowPopButtonHandlerClass = DefaultOptInAndShowPopButtonHandler.class;
        private Class<? extends FeedFeedbackHandler> feedFeedbackHandlerClass = DefaultFeedFeedbackHandler.class;

        public Builder(Context context, String unitId) {
            this.context = context;
            this.unitId = unitId;
        }

        public Builder articlesEnabled(boolean articlesEnabled) {
            this.articlesEnabled = articlesEnabled;
            return this;
        }

        public Builder feedToolbarHolderClass(Class<? extends FeedToolbarHolder> feedToolbarHolderClass) {
            this.feedToolbarHolderClass = feedToolbarHolderClass;
            return this;
        }

        public Builder adsAdapterClass(Class<? extends AdsAdapter> adsAdapterClass) {
            this.adsAdapterClass = adsAdapterClass;
            return this;
        }

        public FeedConfig build() {
            return new FeedConfig(this);
        }
    }
}
