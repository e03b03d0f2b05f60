package com.zenvitec.buzzad.benefit.pop;

import android.content.Context;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvitec.buzzad.benefit.UnitConfig;
import com.zenvitec.buzzad.benefit.pop.di.BenefitPopComponentProvider;
import com.zenvitec.buzzad.benefit.pop.feedback.DefaultPopFeedbackHandler;
import com.zenvitec.buzzad.benefit.pop.feedback.PopFeedbackHandler;
import com.zenvitec.buzzad.benefit.pop.feedutility.DefaultPopUtilityLayoutHandler;
import com.zenvitec.buzzad.benefit.pop.feedutility.PopUtilityLayoutHandler;
import com.zenvitec.buzzad.benefit.pop.message.DefaultPopAdMessageView;
import com.zenvitec.buzzad.benefit.pop.message.DefaultPopAnonymousMessageView;
import com.zenvitec.buzzad.benefit.pop.message.DefaultPopArticleMessageView;
import com.zenvitec.buzzad.benefit.pop.message.PopAdMessageView;
import com.zenvitec.buzzad.benefit.pop.message.PopArticleMessageView;
import com.zenvitec.buzzad.benefit.pop.message.PopMessageView;
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerConfig;
import com.zenvitec.buzzad.benefit.pop.potto.PottoConfig;
import com.zenvitec.buzzad.benefit.presentation.Launcher;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig;

/**
 * The set-up of a pop unit: where and how its icon shows, what its messages and content screen
 * use, its service and notification, and its feed, pedometer and lottery.
 */
public class PopConfig implements UnitConfig {

    /**
     * What the icon does after it has been left alone for the idle time.
     */
    public enum PopIdleMode {
        TRANSLUCENT,
        INVISIBLE
    }

    /**
     * A plain pop opens the feed; a pedometer pop opens on the pedometer.
     */
    public enum PopMode {
        FEED_POP,
        PEDOMETER_POP
    }

    private final String unitId;
    private final SidePosition initialSidePosition;
    private final PopIdleMode initialPopIdleMode;
    private final long idleTimeInMillis;
    private final Class<? extends PopUtilityLayoutHandler> popUtilityLayoutHandlerClass;
    @Nullable
    private final FeedConfig feedConfig;
    @Nullable
    private final PopNotificationConfig popNotificationConfig;
    private final int iconResId;
    private final int rewardReadyIconResId;
    private final int removePreviewIconResId;
    private final Class<? extends PopControlService> popControlServiceClass;
    private final Class<? extends PopMenu> popIconClass;
    private final Class<? extends PopAdMessageView> popAdMessageViewClass;
    private final Class<? extends PopArticleMessageView> popArticleMessageViewClass;
    private final Class<? extends PopMessageView> popAnonymousMessageViewClass;
    private final Class<? extends PopFeedbackHandler> popFeedbackHandlerClass;
    @Nullable
    private final String popExitUnitId;
    private final PopMode popMode;
    @Nullable
    private final PedometerConfig pedometerConfig;
    @Nullable
    private final PottoConfig pottoConfig;

    private PopConfig(Builder builder) {
        this.unitId = builder.unitId;
        this.initialSidePosition = builder.initialSidePosition;
        this.initialPopIdleMode = builder.initialPopIdleMode;
        this.idleTimeInMillis = builder.idleTimeInMillis;
        this.popUtilityLayoutHandlerClass = builder.popUtilityLayoutHandlerClass;
        this.feedConfig = builder.feedConfig;
        this.popNotificationConfig = builder.popNotificationConfig;
        this.iconResId = builder.iconResId;
        this.rewardReadyIconResId = builder.rewardReadyIconResId;
        this.removePreviewIconResId = builder.removePreviewIconResId;
        this.popControlServiceClass = builder.popControlServiceClass;
        this.popIconClass = builder.popIconClass;
        this.popAdMessageViewClass = builder.popAdMessageViewClass;
        this.popArticleMessageViewClass = builder.popArticleMessageViewClass;
        this.popAnonymousMessageViewClass = builder.popAnonymousMessageViewClass;
        this.popFeedbackHandlerClass = builder.popFeedbackHandlerClass;
        this.popExitUnitId = builder.popExitUnitId;
        this.popMode = builder.popMode;
        this.pedometerConfig = builder.pedometerConfig;
        this.pottoConfig = builder.pottoConfig;
    }

    @NonNull
    @Override
    public String getUnitId() {
        return unitId;
    }

    /**
     * A pop unit lands through the SDK's launcher.
     */
    @Nullable
    @Override
    public Launcher getLauncher() {
        return null;
    }

    /**
     * Registers the components the pop and its feed are built from, once the SDK is initialized.
     */
    @Override
    public void onInitialized(@NonNull Context context) {
        BenefitPopComponentProvider.register();
        BuzzAdPop.registerSessionReadyReceiver(context, this);
    }

    public SidePosition getInitialSidePosition() {
        return initialSidePosition;
    }

    /**
     * The idle mode in force: the one the unit was set up with.
     */
    public PopIdleMode getCurrentPopIdleMode(Context context) {
        return initialPopIdleMode;
    }

    public long getIdleTimeInMillis() {
        return idleTimeInMillis;
    }

    public Class<? extends PopUtilityLayoutHandler> getPopUtilityLayoutHandlerClass() {
        return popUtilityLayoutHandlerClass;
    }

    /**
     * The feed the pop shows: the one set up for it, else a default feed of the pop's unit.
     */
    public FeedConfig buildFeedConfig(Context context) {
        if (feedConfig != null) {
            return feedConfig;
        }
        return new FeedConfig.Builder(context, unitId).build();
    }

    /**
     * The notification set up for the service, else the default one.
     */
    public PopNotificationConfig getPopNotificationConfig(Context context) {
        if (popNotificationConfig != null) {
            return popNotificationConfig;
        }
        return new PopNotificationConfig.Builder(context).build();
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getRewardReadyIconResId() {
        return rewardReadyIconResId;
    }

    public int getRemovePreviewIconResId() {
        return removePreviewIconResId;
    }

    public Class<? extends PopControlService> getPopControlServiceClass() {
        return popControlServiceClass;
    }

    public Class<? extends PopMenu> getPopIconClass() {
        return popIconClass;
    }

    public Class<? extends PopAdMessageView> getPopAdMessageViewClass() {
        return popAdMessageViewClass;
    }

    public Class<? extends PopArticleMessageView> getPopArticleMessageViewClass() {
        return popArticleMessageViewClass;
    }

    public Class<? extends PopMessageView> getPopAnonymousMessageViewClass() {
        return popAnonymousMessageViewClass;
    }

    /**
     * The unit of the feed the pop opens in full screen.
     */
    /**
     * How the pop tells the user of rewards; made through its no-argument constructor.
     */
    public Class<? extends PopFeedbackHandler> getPopFeedbackHandlerClass() {
        return popFeedbackHandlerClass;
    }

    @Nullable
    public String getFeedUnitId() {
        return feedConfig == null ? null : feedConfig.getUnitId();
    }

    @Nullable
    public String getPopExitUnitId() {
        return popExitUnitId;
    }

    public PopMode getPopMode() {
        return popMode;
    }

    @Nullable
    public PedometerConfig getPedometerConfig() {
        return pedometerConfig;
    }

    @Nullable
    public PottoConfig getPottoConfig() {
        return pottoConfig;
    }

    public static class Builder {
        private final Context context;
        private final String unitId;
        private SidePosition initialSidePosition = new SidePosition(SidePosition.Side.RIGHT, 0.6f);
        private PopIdleMode initialPopIdleMode = PopIdleMode.TRANSLUCENT;
        private long idleTimeInMillis = 5000L;
        private Class<? extends PopUtilityLayoutHandler> popUtilityLayoutHandlerClass = DefaultPopUtilityLayoutHandler.class;
        private FeedConfig feedConfig;
        private PopNotificationConfig popNotificationConfig;
        private int iconResId = R.drawable.bz_ic_pop;
        private int rewardReadyIconResId = R.drawable.bz_ic_pop_reward_ready;
        private int removePreviewIconResId = R.drawable.bz_ic_pop_remove_preview;
        private Class<? extends PopControlService> popControlServiceClass = DefaultPopControlService.class;
        private Class<? extends PopMenu> popIconClass = PopMenu.class;
        private Class<? extends PopAdMessageView> popAdMessageViewClass = DefaultPopAdMessageView.class;
        private Class<? extends PopArticleMessageView> popArticleMessageViewClass = DefaultPopArticleMessageView.class;
        private Class<? extends PopMessageView> popAnonymousMessageViewClass = DefaultPopAnonymousMessageView.class;
        private Class<? extends PopFeedbackHandler> popFeedbackHandlerClass = DefaultPopFeedbackHandler.class;
        private String popExitUnitId;
        private PopMode popMode = PopMode.FEED_POP;
        private PedometerConfig pedometerConfig;
        private PottoConfig pottoConfig;

        public Builder(Context context, String unitId) {
            this.context = context;
            this.unitId = unitId;
        }

        public Builder initialSidePosition(SidePosition initialSidePosition) {
            this.initialSidePosition = initialSidePosition;
            return this;
        }

        public Builder initialPopIdleMode(PopIdleMode initialPopIdleMode) {
            this.initialPopIdleMode = initialPopIdleMode;
            return this;
        }

        public Builder popUtilityLayoutHandlerClass(Class<? extends PopUtilityLayoutHandler> popUtilityLayoutHandlerClass) {
            this.popUtilityLayoutHandlerClass = popUtilityLayoutHandlerClass;
            return this;
        }

        public Builder feedConfig(FeedConfig feedConfig) {
            this.feedConfig = feedConfig;
            return this;
        }

        public Builder popNotificationConfig(PopNotificationConfig popNotificationConfig) {
            this.popNotificationConfig = popNotificationConfig;
            return this;
        }

        public Builder iconResId(@DrawableRes int iconResId) {
            this.iconResId = iconResId;
            return this;
        }

        public Builder rewardReadyIconResId(@DrawableRes int rewardReadyIconResId) {
            this.rewardReadyIconResId = rewardReadyIconResId;
            return this;
        }

        public Builder popMode(PopMode popMode) {
            this.popMode = popMode;
            return this;
        }

        public Builder pedometerConfig(PedometerConfig pedometerConfig) {
            this.pedometerConfig = pedometerConfig;
            return this;
        }

        public Builder pottoConfig(PottoConfig pottoConfig) {
            this.pottoConfig = pottoConfig;
            return this;
        }

        public PopConfig build() {
            return new PopConfig(this);
        }
    }
}
