/*
 * Wires the buzz video object graph: the nested Factory null-checks and receives thirteen
 * caller-supplied objects, the constructor hands them to initialize, and initialize wraps each in
 * a provider and chains them into factories for the player, eleven middlewares and the store. The
 * player and store providers are wrapped in DoubleCheck, so each component instance creates at
 * most one of each and shares them between BuzzVideoView and VideoLandingActivity. The middleware
 * providers are not scoped, but their only reader is the store factory, so they are built when the
 * store is first requested. The inject methods rely on the provider fields that initialize fills
 * during construction.
 */
package com.zenvitec.buzzvideo.di;

import android.content.Context;

import com.zenvitec.buzzvideo.BuzzVideoView;
import com.zenvitec.buzzvideo.BuzzVideoView_MembersInjector;
import com.zenvitec.buzzvideo.CustomOverlayProvider;
import com.zenvitec.buzzvideo.VideoClickChecker;
import com.zenvitec.buzzvideo.VideoEventListener;
import com.zenvitec.buzzvideo.VideoRewardEventListener;
import com.zenvitec.buzzvideo.auth.VideoAuthManager;
import com.zenvitec.buzzvideo.domain.LandingBrowserUsecase;
import com.zenvitec.buzzvideo.domain.RequestClickAndFetchVideoItemUsecase;
import com.zenvitec.buzzvideo.domain.RequestEventUrlsUsecase;
import com.zenvitec.buzzvideo.domain.RequestRewardPostbackUsecase;
import com.zenvitec.buzzvideo.landing.VideoLandingActivity;
import com.zenvitec.buzzvideo.landing.VideoLandingActivity_MembersInjector;
import com.zenvitec.buzzvideo.landing.VideoLandingCaller;
import com.zenvitec.buzzvideo.middlewares.AudioFocusMiddleware;
import com.zenvitec.buzzvideo.middlewares.AudioFocusMiddleware_Factory;
import com.zenvitec.buzzvideo.middlewares.BackMiddleware_Factory;
import com.zenvitec.buzzvideo.middlewares.BenefitControllerMiddleware_Factory;
import com.zenvitec.buzzvideo.middlewares.CallingStateMiddleware;
import com.zenvitec.buzzvideo.middlewares.CallingStateMiddleware_Factory;
import com.zenvitec.buzzvideo.middlewares.ErrorHandlerMiddleware;
import com.zenvitec.buzzvideo.middlewares.ErrorHandlerMiddleware_Factory;
import com.zenvitec.buzzvideo.middlewares.EventCallbackMiddleware;
import com.zenvitec.buzzvideo.middlewares.EventCallbackMiddleware_Factory;
import com.zenvitec.buzzvideo.middlewares.LandingFullscreenMiddleware;
import com.zenvitec.buzzvideo.middlewares.LandingFullscreenMiddleware_Factory;
import com.zenvitec.buzzvideo.middlewares.PlayerMiddleware;
import com.zenvitec.buzzvideo.middlewares.PlayerMiddleware_Factory;
import com.zenvitec.buzzvideo.middlewares.RewardMiddleware;
import com.zenvitec.buzzvideo.middlewares.RewardMiddleware_Factory;
import com.zenvitec.buzzvideo.middlewares.TrackerMiddleware;
import com.zenvitec.buzzvideo.middlewares.TrackerMiddleware_Factory;
import com.zenvitec.buzzvideo.middlewares.VideoLoaderMiddleware;
import com.zenvitec.buzzvideo.middlewares.VideoLoaderMiddleware_Factory;
import com.zenvitec.buzzvideo.player.VideoPlayer;
import com.zenvitec.buzzvideo.player.exo.ExoVideoPlayer;
import com.zenvitec.buzzvideo.redux.BuzzVideoAppState;
import com.zenvitec.buzzvideo.redux.Middleware;
import com.zenvitec.buzzvideo.redux.Store;
import com.zenvitec.buzzvideo.util.AudioFocusChecker_Factory;
import com.zenvitec.buzzvideo.util.AutoPlayChecker;
import com.zenvitec.buzzvideo.util.AutoPlayChecker_Factory;
import com.zenvitec.buzzvideo.util.CallingStateChecker_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.SetFactory;

import java.util.Set;

import javax.inject.Provider;

public final class DaggerBuzzVideoComponent implements BuzzVideoComponent {
  private Provider<Context> contextProvider;

  /**
   * Memoized in initialize, so PlayerMiddleware, the store factory and both inject methods all
   * receive the same player.
   */
  private Provider<VideoPlayer> providesPlayerProvider;

  private Provider<VideoClickChecker> videoClickCheckerProvider;

  private Provider<VideoAuthManager> videoAuthManagerProvider;

  private Provider<PlayerMiddleware<BuzzVideoAppState>> playerMiddlewareProvider;

  private Provider<RequestRewardPostbackUsecase> requestRewardPostbackUsecaseProvider;

  private Provider<RewardMiddleware<BuzzVideoAppState>> rewardMiddlewareProvider;

  private Provider<RequestClickAndFetchVideoItemUsecase> requestClickAndFetchVideoItemUsecaseProvider;

  private Provider<VideoLoaderMiddleware<BuzzVideoAppState>> videoLoaderMiddlewareProvider;

  private Provider<TrackerMiddleware<BuzzVideoAppState>> trackerMiddlewareProvider;

  private Provider<LandingBrowserUsecase> landingBrowserUsecaseProvider;

  private Provider<LandingFullscreenMiddleware> landingFullscreenMiddlewareProvider;

  private Provider<AudioFocusMiddleware<BuzzVideoAppState>> audioFocusMiddlewareProvider;

  private Provider<CallingStateMiddleware<BuzzVideoAppState>> callingStateMiddlewareProvider;

  private Provider<EventCallbackMiddleware<BuzzVideoAppState>> eventCallbackMiddlewareProvider;

  private Provider<ErrorHandlerMiddleware<BuzzVideoAppState>> errorHandlerMiddlewareProvider;

  /**
   * Resolving this set builds every middleware. The only reader is the store factory.
   */
  private Provider<Set<Middleware<BuzzVideoAppState>>> middlewaresProvider;

  private Provider<BuzzVideoAppState> stateProvider;

  /**
   * Memoized, so there is one store per component, shared by BuzzVideoView and
   * VideoLandingActivity.
   */
  private Provider<Store<BuzzVideoAppState>> providesStoreProvider;

  /**
   * injectVideoLandingActivity reads this field directly instead of going through a provider.
   */
  private final VideoLandingCaller<BuzzVideoAppState> videoLandingCaller;

  private DaggerBuzzVideoComponent(Context contextParam,
      BuzzVideoAppState stateParam, RequestRewardPostbackUsecase requestRewardPostbackUsecaseParam,
      RequestClickAndFetchVideoItemUsecase requestClickAndFetchVideoItemUsecaseParam,
      RequestEventUrlsUsecase requestEventUrlsUsecaseParam,
      LandingBrowserUsecase landingBrowserUsecaseParam,
      CustomOverlayProvider<BuzzVideoAppState> overlayProviderParam,
      VideoClickChecker videoClickCheckerParam, VideoAuthManager authManagerParam,
      ExoVideoPlayer.AdViewProvider adViewProviderParam,
      VideoLandingCaller<BuzzVideoAppState> videoLandingCallerParam,
      VideoEventListener videoEventListenerParam,
      VideoRewardEventListener rewardEventListenerParam) {

    this.videoLandingCaller = videoLandingCallerParam;
    // Every provider field is assigned in here. The inject methods read those fields, so they
    // depend on this call having completed.
    initialize(contextParam, stateParam, requestRewardPostbackUsecaseParam, requestClickAndFetchVideoItemUsecaseParam, requestEventUrlsUsecaseParam, landingBrowserUsecaseParam, overlayProviderParam, videoClickCheckerParam, authManagerParam, adViewProviderParam, videoLandingCallerParam, videoEventListenerParam, rewardEventListenerParam);

  }

  /**
   * Callers get a Factory and pass every dependency to create in a single call. There is no
   * step-by-step builder.
   */
  public static BuzzVideoComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements BuzzVideoComponent.Factory {
    @Override
    public BuzzVideoComponent create(Context context, BuzzVideoAppState state, RequestRewardPostbackUsecase requestRewardPostbackUsecase, RequestClickAndFetchVideoItemUsecase requestClickAndFetchVideoItemUsecase, RequestEventUrlsUsecase requestEventUrlsUsecase, LandingBrowserUsecase landingBrowserUsecase, CustomOverlayProvider<BuzzVideoAppState> overlayProvider, VideoClickChecker videoClickChecker, VideoAuthManager authManager, ExoVideoPlayer.AdViewProvider adViewProvider, VideoLandingCaller<BuzzVideoAppState> videoLandingCaller, VideoEventListener videoEventListener, VideoRewardEventListener rewardEventListener) {
      // Twelve of the thirteen arguments are checked, and each throws NullPointerException on
      // null. overlayProvider is skipped and may be null, which matches createNullable in
      // initialize.
      Preconditions.checkNotNull(context);
      Preconditions.checkNotNull(state);
      Preconditions.checkNotNull(requestRewardPostbackUsecase);
      Preconditions.checkNotNull(requestClickAndFetchVideoItemUsecase);
      Preconditions.checkNotNull(requestEventUrlsUsecase);
      Preconditions.checkNotNull(landingBrowserUsecase);
      Preconditions.checkNotNull(videoClickChecker);
      Preconditions.checkNotNull(authManager);
      Preconditions.checkNotNull(adViewProvider);
      Preconditions.checkNotNull(videoLandingCaller);
      Preconditions.checkNotNull(videoEventListener);
      Preconditions.checkNotNull(rewardEventListener);
      return new DaggerBuzzVideoComponent(context, state, requestRewardPostbackUsecase, requestClickAndFetchVideoItemUsecase, requestEventUrlsUsecase, landingBrowserUsecase, overlayProvider, videoClickChecker, authManager, adViewProvider, videoLandingCaller, videoEventListener, rewardEventListener);
    }
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Context contextParam,
      final BuzzVideoAppState stateParam, final RequestRewardPostbackUsecase requestRewardPostbackUsecaseParam,
      final RequestClickAndFetchVideoItemUsecase requestClickAndFetchVideoItemUsecaseParam,
      final RequestEventUrlsUsecase requestEventUrlsUsecaseParam,
      final LandingBrowserUsecase landingBrowserUsecaseParam,
      final CustomOverlayProvider<BuzzVideoAppState> overlayProviderParam,
      final VideoClickChecker videoClickCheckerParam, final VideoAuthManager authManagerParam,
      final ExoVideoPlayer.AdViewProvider adViewProviderParam,
      final VideoLandingCaller<BuzzVideoAppState> videoLandingCallerParam,
      final VideoEventListener videoEventListenerParam,
      final VideoRewardEventListener rewardEventListenerParam) {

    // InstanceFactory wraps an existing object, so get returns that same object every time. Many
    // factories below reuse contextProvider.
    this.contextProvider = InstanceFactory.create(contextParam);

    dagger.internal.Factory<ExoVideoPlayer.AdViewProvider> adViewProviderProvider = InstanceFactory.create(adViewProviderParam);

    // DoubleCheck keeps the first player built, so every later get returns that instance.
    this.providesPlayerProvider = DoubleCheck.provider(BuzzVideoModule_ProvidesPlayerFactory.create(contextProvider, adViewProviderProvider));

    this.videoClickCheckerProvider = InstanceFactory.create(videoClickCheckerParam);

    this.videoAuthManagerProvider = InstanceFactory.create(authManagerParam);

    // Unlike the player, this is not wrapped in DoubleCheck. injectBuzzVideoView does not use this
    // provider and constructs its own AutoPlayChecker instead.
    dagger.internal.Factory<AutoPlayChecker> autoPlayCheckerProvider = AutoPlayChecker_Factory.create();

    // Middleware factories are not scoped. Their only consumer is the set read by the memoized
    // store, so in practice each middleware is created once per component.
    this.playerMiddlewareProvider = PlayerMiddleware_Factory.create(contextProvider, providesPlayerProvider, videoClickCheckerProvider, videoAuthManagerProvider, autoPlayCheckerProvider);

    this.requestRewardPostbackUsecaseProvider = InstanceFactory.create(requestRewardPostbackUsecaseParam);

    dagger.internal.Factory<VideoRewardEventListener> rewardEventListener = InstanceFactory.create(rewardEventListenerParam);

    this.rewardMiddlewareProvider = RewardMiddleware_Factory.create(contextProvider, requestRewardPostbackUsecaseProvider, rewardEventListener);

    this.requestClickAndFetchVideoItemUsecaseProvider = InstanceFactory.create(requestClickAndFetchVideoItemUsecaseParam);

    this.videoLoaderMiddlewareProvider = VideoLoaderMiddleware_Factory.create(contextProvider, requestClickAndFetchVideoItemUsecaseProvider, videoAuthManagerProvider);

    // The event URL use case gets no field because only TrackerMiddleware consumes it.
    this.trackerMiddlewareProvider = TrackerMiddleware_Factory.create(InstanceFactory.create(requestEventUrlsUsecaseParam));

    this.landingBrowserUsecaseProvider = InstanceFactory.create(landingBrowserUsecaseParam);

    dagger.internal.Factory<VideoLandingCaller<BuzzVideoAppState>> videoLandingCallerProvider = InstanceFactory.create(videoLandingCallerParam);

    // Takes six inputs. It reuses the click use case, click checker and auth providers that are
    // also passed to other middlewares.
    this.landingFullscreenMiddlewareProvider = LandingFullscreenMiddleware_Factory.create(contextProvider, requestClickAndFetchVideoItemUsecaseProvider, landingBrowserUsecaseProvider, videoLandingCallerProvider, videoClickCheckerProvider, videoAuthManagerProvider);

    // The checker factories are built inline from the context provider and passed straight to
    // their middleware.
    this.audioFocusMiddlewareProvider = AudioFocusMiddleware_Factory.create(AudioFocusChecker_Factory.create(contextProvider));

    this.callingStateMiddlewareProvider = CallingStateMiddleware_Factory.create(CallingStateChecker_Factory.create(contextProvider));

    this.eventCallbackMiddlewareProvider = EventCallbackMiddleware_Factory.create(InstanceFactory.create(videoEventListenerParam));

    this.errorHandlerMiddlewareProvider = ErrorHandlerMiddleware_Factory.create(contextProvider);

    // The builder is sized for 11 individual providers and 0 collection providers, and the first
    // number matches the eleven addProvider calls below. Adding or removing a middleware means
    // touching this chain and that count.
    this.middlewaresProvider = SetFactory.<Middleware<BuzzVideoAppState>>builder(11, 0)
        .addProvider(playerMiddlewareProvider)
        .addProvider(rewardMiddlewareProvider)
        .addProvider(videoLoaderMiddlewareProvider)
        .addProvider(trackerMiddlewareProvider)
        .addProvider(landingFullscreenMiddlewareProvider)
        .addProvider(BenefitControllerMiddleware_Factory.create())
        .addProvider(audioFocusMiddlewareProvider)
        .addProvider(callingStateMiddlewareProvider)
        .addProvider(eventCallbackMiddlewareProvider)
        .addProvider(errorHandlerMiddlewareProvider)
        .addProvider(BackMiddleware_Factory.create())
        .build();

    this.stateProvider = InstanceFactory.create(stateParam);

    // This is the only argument wrapped with createNullable. Its get returns null when no overlay
    // provider was passed, and the store factory forwards that null.
    dagger.internal.Factory<CustomOverlayProvider<BuzzVideoAppState>> customOverlayProvider = InstanceFactory.createNullable(overlayProviderParam);

    // Built last, after every dependency provider exists. The first get creates the player if it
    // does not exist yet, then all eleven middlewares, then the store.
    this.providesStoreProvider = DoubleCheck.provider(BuzzVideoModule_ProvidesStoreFactory.create(providesPlayerProvider, middlewaresProvider, stateProvider, customOverlayProvider));
  }

  @Override
  public void inject(BuzzVideoView buzzVideoView) {
    injectBuzzVideoView(buzzVideoView);
  }

  @Override
  public void inject(VideoLandingActivity videoLandingActivity) {
    injectVideoLandingActivity(videoLandingActivity);
  }

  /**
   * The store is fetched before the player, so building the store also creates the shared player.
   * The following player get returns that same memoized object.
   */
  private BuzzVideoView injectBuzzVideoView(BuzzVideoView instance) {
    BuzzVideoView_MembersInjector.injectStore(instance, providesStoreProvider.get());
    BuzzVideoView_MembersInjector.injectPlayer(instance, providesPlayerProvider.get());
    // A fresh AutoPlayChecker for each injection, distinct from the one handed to
    // PlayerMiddleware.
    BuzzVideoView_MembersInjector.injectAutoPlayChecker(instance, new AutoPlayChecker());
    return instance;
  }

  private VideoLandingActivity injectVideoLandingActivity(VideoLandingActivity instance) {
    // Here the player is fetched before the store, the reverse of injectBuzzVideoView. Both are
    // memoized, so either order yields the same two objects for a given component.
    VideoLandingActivity_MembersInjector.injectPlayer(instance, providesPlayerProvider.get());
    VideoLandingActivity_MembersInjector.injectStore(instance, providesStoreProvider.get());
    // Assigns the stored field directly. It is the same object the landing middleware receives
    // through its InstanceFactory.
    VideoLandingActivity_MembersInjector.injectVideoLandingCaller(instance, videoLandingCaller);
    return instance;
  }
}
