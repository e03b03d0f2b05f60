package com.zenvitec.buzzad.benefit.pop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.zenvitec.buzzad.benefit.BuzzAdBenefit;
import com.zenvitec.buzzad.benefit.BuzzAdBenefitConfig;
import com.zenvitec.buzzad.benefit.core.models.UserProfile;
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker;
import com.zenvitec.buzzad.benefit.pop.message.DefaultPopArticleMessageView;
import com.zenvitec.buzzad.benefit.pop.promotionpop.PromotionPopActivity;
import com.zenvitec.buzzad.benefit.pop.potto.PottoConfig;
import com.zenvitec.buzzad.benefit.pop.potto.PottoFragment;
import com.zenvitec.buzzad.benefit.pop.potto.PottoViewModel;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedAuthData;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetActivity;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetFragment;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedFragment;
import com.zenvitec.buzzresource.bottomsheet.ZenvitecBottomSheet;
import com.zenvitec.buzzad.benefit.util.SessionReadyBroadcastManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

/**
 * Jobs B2, B3 and B5: the pop as the app sets it up (SlideAppHolder: one PopConfig), against the
 * local server replacement. The SDK is set up once per process, so this class runs in a sandbox of
 * its own (the instrumentedPackages entry names no class; it only keys the sandbox) where the
 * pop's unit is a PopConfig, and with a plain Application instead of the app's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class, instrumentedPackages = {"com.zenvitec.buzzad.benefit.pop.sandbox"})
public class PopJobsTest {
    private static final String APP_ID = "YOUR_ZENVITEC_APP_ID";
    private static final String UNIT_ID = "YOUR_POP_UNIT_ID";

    private Application context;

    @Before
    public void setUp() {
        LocalServer.get();
        context = RuntimeEnvironment.getApplication();
        // What work-runtime's manifest provider does in the app (this build merges no library manifests).
        try {
            WorkManager.initialize(context, new Configuration.Builder().build());
        } catch (IllegalStateException alreadyInitialized) {
            // one WorkManager per process
        }
        ShadowSettings.setCanDrawOverlays(true);
        BuzzAdBenefit.init(context, new BuzzAdBenefitConfig.Builder(APP_ID)
                .add(new PopConfig.Builder(context, UNIT_ID).pottoConfig(new PottoConfig(UNIT_ID)).build())
                .build());
        AtomicBoolean ready = new AtomicBoolean();
        BuzzAdBenefit.setUserProfile(new UserProfile.Builder(BuzzAdBenefit.getUserProfile())
                .userId("user-" + UUID.randomUUID())
                .gender(UserProfile.Gender.FEMALE)
                .birthYear(1990)
                .sessionKey(null)
                .build());
        new SessionReadyBroadcastManager().registerSessionReadyBroadcastReceiver(context, new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                ready.set(true);
            }
        }, BuzzAdBenefit.getUserProfile());
        await(ready::get);
    }

    private static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** B2: preloadAndShowPop opts in, preloads the feed and starts the pop service, which puts the icon on screen. */
    @Test
    public void preloadAndShowPopStartsTheServiceWithItsIconAndRemovePopStopsIt() {
        BuzzAdPop pop = new BuzzAdPop(context, UNIT_ID);
        pop.preloadAndShowPop();
        await(() -> shadowOf(context).peekNextStartedService() != null);
        Intent started = shadowOf(context).getNextStartedService();
        assertEquals(DefaultPopControlService.class.getName(), started.getComponent().getClassName());
        assertTrue(pop.isPopEnabled());

        Robolectric.buildService(DefaultPopControlService.class, started).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        assertFalse("the pop icon is in the window", ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews().isEmpty());

        pop.removePop(context);
        Intent stopped = shadowOf(context).getNextStoppedService();
        assertEquals(DefaultPopControlService.class.getName(), stopped.getComponent().getClassName());
        assertFalse(pop.isPopEnabled());
    }

    /** B3: the pop's content screen shows the feed with the server's ads, and again when turned with the screen. */
    @Test
    public void popContentActivityShowsTheFeedWithTheServersAds() {
        new BuzzAdPop(context, UNIT_ID);
        Intent intent = new Intent(context, PopContentActivity.class)
                .putExtra(PopContentActivity.EXTRA_UNIT_ID, UNIT_ID)
                .putExtra(PopContentActivity.EXTRA_DATA, new FeedAuthData(APP_ID, null, BuzzAdBenefit.getUserProfile()))
                .putExtra(PopContentActivity.EXTRA_CHECK_PERMISSION, false);
        ActivityController<PopContentActivity> controller = Robolectric.buildActivity(PopContentActivity.class, intent).setup();
        awaitFeedAds(controller.get());
        controller.recreate();
        awaitFeedAds(controller.get());
    }

    private static void awaitFeedAds(PopContentActivity activity) {
        await(() -> {
            RecyclerView list = activity.findViewById(com.zenvitec.buzzad.benefit.presentation.feed.R.id.feedListView);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
    }

    /** B3: the host may hand the feed its header listeners before the feed has made its view. */
    @Test
    public void feedTakesItsHeaderListenersBeforeItsView() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).create().get();
        FeedFragment feed = new FeedFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
        feed.setFeedHeaderAnimationSettings((AppBarLayout.OnOffsetChangedListener) (appBar, offset) -> { }, 10);
        feed.setFeedHeaderAnimationSettings((FeedFragment.FeedScrollListener) (dx, dy) -> { }, 10);
    }

    /** B3: the feed's view, made again (as on return from the back stack), still passes the app bar's offsets on. */
    @Test
    public void feedViewMadeAgainStillPassesAppBarOffsetsOn() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.setTheme(R.style.Theme_BuzzAdPop);
        FragmentManager fragments = host.getSupportFragmentManager();
        FeedFragment feed = new FeedFragment();
        fragments.beginTransaction().add(android.R.id.content, feed).commitNow();
        feed.init(new FeedConfig.Builder(context, UNIT_ID).build());
        AtomicInteger offsets = new AtomicInteger();
        feed.setFeedHeaderAnimationSettings((AppBarLayout.OnOffsetChangedListener) (appBar, offset) -> offsets.incrementAndGet(), 0);
        fragments.beginTransaction().detach(feed).commitNow();
        offsets.set(0);
        fragments.beginTransaction().attach(feed).commitNow();
        await(() -> offsets.get() > 0);
    }

    /** B3: the bottom-sheet feed opened without a unit id closes instead of crashing. */
    @Test
    public void bottomSheetFeedWithoutAUnitIdCloses() {
        Intent bare = new Intent(context, FeedBottomSheetActivity.class);
        Intent withSheet = new Intent(bare).putExtra(ZenvitecBottomSheet.KEY_VIEW_PROVIDER, FeedBottomSheetFragment.Provider.class);
        for (Intent intent : new Intent[]{bare, withSheet}) {
            assertTrue(Robolectric.buildActivity(FeedBottomSheetActivity.class, intent).setup().get().isFinishing());
        }
    }

    /** B5: the lottery screen fetches this week's ticket and a draw adds today's number. */
    @Test
    public void lotteryScreenDrawsTodaysNumber() {
        new BuzzAdPop(context, UNIT_ID);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PottoFragment fragment = new PottoFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        PottoViewModel viewModel = new ViewModelProvider(host, fragment.viewModelFactory).get(PottoViewModel.class);
        await(() -> viewModel.getPotto().getValue() != null || viewModel.getPottoError().getValue() != null);
        assertNull(viewModel.getPottoError().getValue());
        assertTrue(viewModel.getPotto().getValue().getDrawable());

        viewModel.draw(0L);
        await(() -> viewModel.getDrawnNumber().getValue() != null || viewModel.getDrawPottoError().getValue() != null);
        assertNull(viewModel.getDrawPottoError().getValue());
        assertNotNull(viewModel.getPotto().getValue());
    }

    /** B3: the promotion pop's dialog, turned with the screen, comes back once, without a crash. */
    @Test
    public void promotionPopDialogSurvivesRotation() {
        ActivityController<PromotionPopActivity> controller = Robolectric.buildActivity(PromotionPopActivity.class,
                PromotionPopActivity.Companion.getIntent(context, UNIT_ID)).setup();
        controller.recreate();
        ShadowLooper.idleMainLooper();
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
    }

    /** B2: a preview of the default article view, when clicked, opens its landing. */
    @Test
    public void articlePreviewClassAsksForTheLanding() {
        assertTrue(new PopActionIntentUseCase(new PopEventTracker(UNIT_ID))
                .isPopArticleMessageViewClass(DefaultPopArticleMessageView.class));
    }
}
