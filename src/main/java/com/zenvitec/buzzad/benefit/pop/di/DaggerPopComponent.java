/*
 * Wires the pop feature's object graph from nine caller-supplied values, and offers child graphs
 * for the pedometer and potto screens. Nothing is cached. Each `getX()` helper and each public
 * accessor builds its objects anew on every call, calling the `PopModule` provider methods again
 * each time. The `Provider` fields are set once by `initialize` during construction. The child
 * graphs read them, so `initialize` must have run before any child graph is made. `inject` methods
 * fill the members of objects the platform creates, using the same helpers.
 */
package com.zenvitec.buzzad.benefit.pop.di;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitConfig;
import com.zenvitec.buzzad.benefit.core.io.DataStore;
import com.zenvitec.buzzad.benefit.pop.BuzzAdInAppPopUseCase;
import com.zenvitec.buzzad.benefit.pop.BuzzAdPop;
import com.zenvitec.buzzad.benefit.pop.BuzzAdPop_Factory;
import com.zenvitec.buzzad.benefit.pop.BuzzAdPop_MembersInjector;
import com.zenvitec.buzzad.benefit.pop.DefaultPopHeaderViewAdapter;
import com.zenvitec.buzzad.benefit.pop.DefaultPopHeaderViewAdapter_MembersInjector;
import com.zenvitec.buzzad.benefit.pop.PedometerPopHeaderViewAdapter;
import com.zenvitec.buzzad.benefit.pop.PedometerPopHeaderViewAdapter_MembersInjector;
import com.zenvitec.buzzad.benefit.pop.PopConfig;
import com.zenvitec.buzzad.benefit.pop.PopContentActivity;
import com.zenvitec.buzzad.benefit.pop.PopContentActivity_MembersInjector;
import com.zenvitec.buzzad.benefit.pop.PopNotificationReceiver;
import com.zenvitec.buzzad.benefit.pop.PopNotificationReceiver_MembersInjector;
import com.zenvitec.buzzad.benefit.pop.application.ShowPopUseCase;
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker;
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker_Factory;
import com.zenvitec.buzzad.benefit.pop.data.repository.CustomPreviewMessageRepositoryImpl;
import com.zenvitec.buzzad.benefit.pop.data.repository.InAppPopStateRepositoryImpl;
import com.zenvitec.buzzad.benefit.pop.data.repository.TutorialRepositoryImpl;
import com.zenvitec.buzzad.benefit.pop.data.source.local.CustomPreviewMessageConfigLocalDataSource;
import com.zenvitec.buzzad.benefit.pop.data.source.local.CustomPreviewMessageStateLocalDataSource;
import com.zenvitec.buzzad.benefit.pop.data.source.local.InAppPopStateLocalDataSource;
import com.zenvitec.buzzad.benefit.pop.data.source.local.TutorialStateLocalDataSource;
import com.zenvitec.buzzad.benefit.pop.data.source.remote.CustomPreviewMessageConfigRemoteDataSource;
import com.zenvitec.buzzad.benefit.pop.data.source.remote.CustomPreviewMessageHttpClient;
import com.zenvitec.buzzad.benefit.pop.domain.CustomPreviewMessageUseCase;
import com.zenvitec.buzzad.benefit.pop.domain.InAppPopStateUseCase;
import com.zenvitec.buzzad.benefit.pop.domain.TutorialUseCase;
import com.zenvitec.buzzad.benefit.pop.feedback.PopFeedbackHandler;
import com.zenvitec.buzzad.benefit.pop.optin.BuzzAdPopOptInManager;
import com.zenvitec.buzzad.benefit.pop.optin.OptInAndShowPopActivity;
import com.zenvitec.buzzad.benefit.pop.optin.OptInAndShowPopActivity_MembersInjector;
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerConfig;
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerFragment;
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerFragment_MembersInjector;
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerHistoryFragment;
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerHistoryFragment_MembersInjector;
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerHistoryViewModel;
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerHistoryViewModel_Factory;
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerRewardBottomSheet;
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerRewardBottomSheetViewModel;
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerRewardBottomSheetViewModel_Factory;
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerRewardBottomSheet_MembersInjector;
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerStateUseCase;
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerStateUseCase_Factory;
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerViewModel;
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerViewModel_Factory;
import com.zenvitec.buzzad.benefit.pop.pedometer.di.PedometerComponent;
import com.zenvitec.buzzad.benefit.pop.pedometer.di.PedometerModule_ProvidePedometerConfigFactory;
import com.zenvitec.buzzad.benefit.pop.policy.PopIntervalPolicy;
import com.zenvitec.buzzad.benefit.pop.potto.PottoConfig;
import com.zenvitec.buzzad.benefit.pop.potto.PottoFragment;
import com.zenvitec.buzzad.benefit.pop.potto.PottoFragment_MembersInjector;
import com.zenvitec.buzzad.benefit.pop.potto.PottoStateUseCase;
import com.zenvitec.buzzad.benefit.pop.potto.PottoStateUseCase_Factory;
import com.zenvitec.buzzad.benefit.pop.potto.PottoViewModel;
import com.zenvitec.buzzad.benefit.pop.potto.PottoViewModel_Factory;
import com.zenvitec.buzzad.benefit.pop.potto.di.PottoComponent;
import com.zenvitec.buzzad.benefit.pop.potto.di.PottoModule_ProvideLotteryRetrofitFactory;
import com.zenvitec.buzzad.benefit.pop.potto.di.PottoModule_ProvidePottoAdLoaderFactory;
import com.zenvitec.buzzad.benefit.pop.potto.di.PottoModule_ProvidePottoConfigFactory;
import com.zenvitec.buzzad.benefit.pop.potto.model.PottoMapper;
import com.zenvitec.buzzad.benefit.pop.potto.model.PottoMapper_Factory;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdLoader;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyUseCase;
import com.zenvitec.dagger.base.ViewModelFactory;
import com.zenvitec.lottery.LotteryUseCase;
import com.zenvitec.lottery.LotteryUseCase_Factory;
import com.zenvitec.lottery.data.LotteryMapper_Factory;
import com.zenvitec.lottery.data.LotteryRemoteDataSource_Factory;
import com.zenvitec.lottery.data.LotteryRepositoryImpl_Factory;
import com.zenvitec.lottery.di.LotteryModule_ProvideLotteryServiceApiFactory;

import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Only `factory()` creates instances, because the constructor is private. Each instance owns its
 * own `PopModule`, made in `Factory.create`.
 */
public final class DaggerPopComponent implements PopComponent {
  private final Context context;

  private final PopModule popModule;

  private final PopConfig popConfig;

  private final String appId;

  private final String popUnitId;

  private final FeedHandler feedHandler;

  private final Retrofit httpConfig;

  private final PrivacyPolicyUseCase privacyPolicyUseCase;

  /**
   * These `Provider` fields are not final because `initialize` assigns them after the constructor
   * has stored the plain fields. They are unscoped, so each `get()` runs the underlying factory
   * again.
   */
  private Provider<BuzzAdBenefitConfig> benefitConfigProvider;

  private Provider<Context> contextProvider;

  private Provider<String> popUnitIdProvider;

  private Provider<DataStore> dataStoreProvider;

  private Provider<PottoStateUseCase> pottoStateUseCaseProvider;

  private Provider<PopEventTracker> popEventTrackerProvider;

  private Provider<PedometerStateUseCase> pedometerStateUseCaseProvider;

  /**
   * `initialize` receives the raw parameters rather than the fields, so its results do not depend
   * on the order of the assignments above it.
   */
  private DaggerPopComponent(PopModule popModuleParam, Context contextParam, String popUnitIdParam,
      String appIdParam, PopConfig popConfigParam, BuzzAdBenefitConfig buzzAdBenefitConfigParam,
      PrivacyPolicyUseCase privacyPolicyUseCaseParam, FeedConfig feedConfigParam,
      FeedHandler feedHandlerParam, Retrofit httpConfigParam) {
    this.appId = appIdParam;
    this.popConfig = popConfigParam;
    this.feedHandler = feedHandlerParam;
    this.context = contextParam;
    this.popModule = popModuleParam;
    this.popUnitId = popUnitIdParam;
    this.httpConfig = httpConfigParam;
    this.privacyPolicyUseCase = privacyPolicyUseCaseParam;
    initialize(popModuleParam, contextParam, popUnitIdParam, appIdParam, popConfigParam, buzzAdBenefitConfigParam, privacyPolicyUseCaseParam, feedConfigParam, feedHandlerParam, httpConfigParam);

  }

  private InAppPopStateRepositoryImpl getInAppPopStateRepositoryImpl() {
    // Reads the pop remote config from the module on every call. The local data source gets a
    // `DataStore` from its own `getDataStore()` call.
    return new InAppPopStateRepositoryImpl(new InAppPopStateLocalDataSource(getDataStore()), PopModule_ProvidePopRemoteConfigFactory.providePopRemoteConfig(popModule));
  }

  private InAppPopStateUseCase getInAppPopStateUseCase() {
    return new InAppPopStateUseCase(getInAppPopStateRepositoryImpl());
  }

  private PedometerStateUseCase getPedometerStateUseCase() {
    return new PedometerStateUseCase(getDataStore());
  }

  private PopEventTracker getPopEventTracker() {
    return new PopEventTracker(popUnitId);
  }

  private PopFeedbackHandler getPopFeedbackHandler() {
    return PopModule_ProvidePopFeedbackHandlerFactory.providePopFeedbackHandler(popModule, popConfig);
  }

  /**
   * Builds one `DataStore` per call, which counts towards the total in `buzzAdPop()`.
   */
  private PopIntervalPolicy getPopIntervalPolicy() {
    return new PopIntervalPolicy(getDataStore(), PopModule_ProvidePopRemoteConfigFactory.providePopRemoteConfig(popModule));
  }

  private PottoStateUseCase getPottoStateUseCase() {
    return new PottoStateUseCase(getDataStore());
  }

  private TutorialRepositoryImpl getTutorialRepositoryImpl() {
    return new TutorialRepositoryImpl(new TutorialStateLocalDataSource(getDataStore()), PopModule_ProvidePopRemoteConfigFactory.providePopRemoteConfig(popModule));
  }

  private TutorialUseCase getTutorialUseCase() {
    return new TutorialUseCase(getTutorialRepositoryImpl());
  }

  // Providers shared with the pedometer and potto subcomponents.
  private void initialize(final PopModule popModuleParam, final Context contextParam,
      final String popUnitIdParam, final String appIdParam, final PopConfig popConfigParam,
      final BuzzAdBenefitConfig buzzAdBenefitConfigParam,
      final PrivacyPolicyUseCase privacyPolicyUseCaseParam, final FeedConfig feedConfigParam,
      final FeedHandler feedHandlerParam, final Retrofit httpConfigParam) {
    // Wraps caller values as providers that always return the same instance. They are shared by
    // the pedometer and potto child graphs.
    this.benefitConfigProvider = InstanceFactory.create(buzzAdBenefitConfigParam);
    this.contextProvider = InstanceFactory.create(contextParam);
    this.popUnitIdProvider = InstanceFactory.create(popUnitIdParam);
    // The data store provider depends on the context and app id providers, so it runs
    // `provideDataStore` on each `get()` instead of keeping one store.
    this.dataStoreProvider = PopModule_ProvideDataStoreFactory.create(popModuleParam, contextProvider, InstanceFactory.create(appIdParam));
    // The potto and pedometer state use case providers both draw on `dataStoreProvider`, so each
    // `get()` builds a use case over a freshly provided store.
    this.pottoStateUseCaseProvider = PottoStateUseCase_Factory.create(dataStoreProvider);
    this.popEventTrackerProvider = PopEventTracker_Factory.create(popUnitIdProvider);
    this.pedometerStateUseCaseProvider = PedometerStateUseCase_Factory.create(dataStoreProvider);
  }

  private CustomPreviewMessageConfigLocalDataSource getCustomPreviewMessageConfigLocalDataSource(
      ) {
    return new CustomPreviewMessageConfigLocalDataSource(getDataStore());
  }

  private CustomPreviewMessageConfigRemoteDataSource getCustomPreviewMessageConfigRemoteDataSource(
      ) {
    // The data source talks over the HTTP client that `getCustomPreviewMessageHttpClient` builds
    // from the component's `Retrofit`.
    return new CustomPreviewMessageConfigRemoteDataSource(getCustomPreviewMessageHttpClient());
  }

  private CustomPreviewMessageHttpClient getCustomPreviewMessageHttpClient() {
    // Uses `httpConfig`, the `Retrofit` the caller passed to `Factory.create`. The potto lottery
    // chain, by contrast, builds its own `Retrofit` from the context.
    return PopModule_ProvideCustomPreviewMessageHttpClientFactory.provideCustomPreviewMessageHttpClient(popModule, httpConfig);
  }

  private CustomPreviewMessageRepositoryImpl getCustomPreviewMessageRepositoryImpl() {
    // Gathers one remote source, two local sources and the remote config. One call therefore runs
    // `getDataStore()` twice: once for the state source and once for the config source.
    return new CustomPreviewMessageRepositoryImpl(getCustomPreviewMessageConfigRemoteDataSource(), getCustomPreviewMessageStateLocalDataSource(), getCustomPreviewMessageConfigLocalDataSource(), PopModule_ProvidePopRemoteConfigFactory.providePopRemoteConfig(popModule));
  }

  private CustomPreviewMessageStateLocalDataSource getCustomPreviewMessageStateLocalDataSource() {
    return new CustomPreviewMessageStateLocalDataSource(getDataStore());
  }

  private CustomPreviewMessageUseCase getCustomPreviewMessageUseCase() {
    // Ties the repository to this component's pop unit id.
    return new CustomPreviewMessageUseCase(popUnitId, getCustomPreviewMessageRepositoryImpl());
  }

  private DataStore getDataStore() {
    // Called by most helpers. Because the provider method is called again each time, separate
    // consumers do not receive one shared store from this component.
    return PopModule_ProvideDataStoreFactory.provideDataStore(popModule, context, appId);
  }

  /**
   * Sets members on an existing `BuzzAdPop`. Every use case passed here is newly built. When
   * called from `buzzAdPop()`, these are therefore different objects from the ones given to the
   * constructor.
   */
  private BuzzAdPop injectBuzzAdPop(BuzzAdPop instance) {
    BuzzAdPop_MembersInjector.injectAppId(instance, appId);
    BuzzAdPop_MembersInjector.injectPopConfig(instance, popConfig);
    BuzzAdPop_MembersInjector.injectFeedHandler(instance, feedHandler);
    BuzzAdPop_MembersInjector.injectDataStore(instance, getDataStore());
    BuzzAdPop_MembersInjector.injectCustomPreviewMessageUseCase(instance, getCustomPreviewMessageUseCase());
    BuzzAdPop_MembersInjector.injectTutorialUseCase(instance, getTutorialUseCase());
    BuzzAdPop_MembersInjector.injectBuzzAdPopOptInManager(instance, getBuzzAdPopOptInManager());
    return instance;
  }

  private DefaultPopHeaderViewAdapter injectDefaultPopHeaderViewAdapter(
      DefaultPopHeaderViewAdapter instance) {
    DefaultPopHeaderViewAdapter_MembersInjector.injectPopConfig(instance, popConfig);
    DefaultPopHeaderViewAdapter_MembersInjector.injectPopRemoteConfig(instance, PopModule_ProvidePopRemoteConfigFactory.providePopRemoteConfig(popModule));
    return instance;
  }

  private PedometerPopHeaderViewAdapter injectPedometerPopHeaderViewAdapter(
      PedometerPopHeaderViewAdapter instance) {
    PedometerPopHeaderViewAdapter_MembersInjector.injectPopConfig(instance, popConfig);
    return instance;
  }

  private PopContentActivity injectPopContentActivity(PopContentActivity instance) {
    PopContentActivity_MembersInjector.injectPopConfig(instance, popConfig);
    PopContentActivity_MembersInjector.injectPedometerStateUseCase(instance, getPedometerStateUseCase());
    PopContentActivity_MembersInjector.injectPottoStateUseCase(instance, getPottoStateUseCase());
    PopContentActivity_MembersInjector.injectPopEventTracker(instance, getPopEventTracker());
    PopContentActivity_MembersInjector.injectPopUnitId(instance, popUnitId);
    return instance;
  }

  private PopNotificationReceiver injectPopNotificationReceiver(PopNotificationReceiver instance) {
    PopNotificationReceiver_MembersInjector.injectPopEventTracker(instance, getPopEventTracker());
    return instance;
  }

  public static PopComponent.Factory factory() {
    // Each call returns a new, stateless factory. Components are created through its `create`
    // method.
    return new Factory();
  }

  @Override
  public BuzzAdPop buzzAdPop() {
    // Builds through the constructor and then runs member injection on the result. For example,
    // the constructor arguments call `getDataStore()` 9 times: 1 direct, 2 in the preview message
    // use case, 1 in the tutorial use case, 4 in `showPopUseCase()` and 1 in the opt-in manager.
    // Member injection calls it 5 more times, so one `buzzAdPop()` calls it 14 times.
    BuzzAdPop instance = BuzzAdPop_Factory.newInstance(context, appId, popConfig, getDataStore(), feedHandler, getCustomPreviewMessageUseCase(), getTutorialUseCase(), showPopUseCase(), getBuzzAdPopOptInManager());
    injectBuzzAdPop(instance);
    return instance;
  }

  @Override
  public PrivacyPolicyManager privacyPolicyManager() {
    // Returns a new manager on each call, always wrapping the same `PrivacyPolicyUseCase` the
    // caller supplied.
    return new PrivacyPolicyManager(privacyPolicyUseCase);
  }

  @Override
  public BuzzAdInAppPopUseCase buzzAdInAppPopUseCase() {
    // Builds a new state use case chain on each call.
    return new BuzzAdInAppPopUseCase(getInAppPopStateUseCase(), popUnitId);
  }

  @Override
  public ShowPopUseCase showPopUseCase() {
    // Each call builds a full new use case, including its own preview message use case, interval
    // policy and event tracker. Context, feed handler, config and privacy use case are the
    // caller's own instances.
    return new ShowPopUseCase(context, popUnitId, feedHandler, getDataStore(), popConfig, getCustomPreviewMessageUseCase(), getPopIntervalPolicy(), getPopEventTracker(), privacyPolicyUseCase);
  }

  @Override
  public PopConfig popConfig() {
    // Returns the stored config itself, not a copy made here.
    return popConfig;
  }

  @Override
  public PedometerComponent.Factory pedometerComponent() {
    // Every call yields a new factory, and each `create()` on it builds a child graph with its own
    // providers.
    return new PedometerComponentFactory();
  }

  @Override
  public PottoComponent.Factory pottoComponent() {
    return new PottoComponentFactory();
  }

  @Override
  public void inject(PopContentActivity popContentActivity) {
    injectPopContentActivity(popContentActivity);
  }

  @Override
  public void inject(BuzzAdPop pop) {
    injectBuzzAdPop(pop);
  }

  @Override
  public void inject(OptInAndShowPopActivity optInAndShowPopActivity) {
    injectOptInAndShowPopActivity(optInAndShowPopActivity);
  }

  @Override
  public void inject(PopNotificationReceiver popNotificationReceiver) {
    injectPopNotificationReceiver(popNotificationReceiver);
  }

  @Override
  public void inject(DefaultPopHeaderViewAdapter defaultPopHeaderViewAdapter) {
    injectDefaultPopHeaderViewAdapter(defaultPopHeaderViewAdapter);
  }

  @Override
  public void inject(PedometerPopHeaderViewAdapter pedometerPopHeaderViewAdapter) {
    injectPedometerPopHeaderViewAdapter(pedometerPopHeaderViewAdapter);
  }

  private BuzzAdPopOptInManager getBuzzAdPopOptInManager() {
    return new BuzzAdPopOptInManager(getDataStore());
  }

  private OptInAndShowPopActivity injectOptInAndShowPopActivity(
      OptInAndShowPopActivity instance) {
    // Each injection builds a complete new `BuzzAdPop` through `buzzAdPop()`, with the same cost
    // traced there.
    OptInAndShowPopActivity_MembersInjector.injectBuzzAdPop(instance, buzzAdPop());
    return instance;
  }

  /**
   * Checks all nine arguments before building anything. A null argument makes
   * `Preconditions.checkNotNull` throw a `NullPointerException`, so no component is made.
   */
  private static final class Factory implements PopComponent.Factory {
    @Override
    public PopComponent create(Context context, String popUnitId, String appId, PopConfig popConfig,
        BuzzAdBenefitConfig buzzAdBenefitConfig,
        PrivacyPolicyUseCase privacyPolicyUseCase, FeedConfig feedConfig,
        FeedHandler feedHandler, Retrofit httpConfig) {
      Preconditions.checkNotNull(context);
      Preconditions.checkNotNull(popUnitId);
      Preconditions.checkNotNull(appId);
      Preconditions.checkNotNull(popConfig);
      Preconditions.checkNotNull(buzzAdBenefitConfig);
      Preconditions.checkNotNull(privacyPolicyUseCase);
      Preconditions.checkNotNull(feedConfig);
      Preconditions.checkNotNull(feedHandler);
      Preconditions.checkNotNull(httpConfig);
      // A new `PopModule` is created here, so each component calls provider methods on its own
      // module instance.
      return new DaggerPopComponent(new PopModule(), context, popUnitId, appId, popConfig, buzzAdBenefitConfig, privacyPolicyUseCase, feedConfig, feedHandler, httpConfig);
    }
  }

  private final class PedometerComponentFactory implements PedometerComponent.Factory {
    @Override
    public PedometerComponent create() {
      return new PedometerComponentImpl();
    }
  }

  /**
   * This is an inner class, so it reads the outer component's providers and `popUnitId`. Its
   * `initialize` relies on those providers being set already.
   */
  private final class PedometerComponentImpl implements PedometerComponent {
    private Provider<PedometerConfig> providePedometerConfigProvider;

    private Provider<PedometerViewModel> pedometerViewModelProvider;

    private Provider<PedometerHistoryViewModel> pedometerHistoryViewModelProvider;

    private Provider<PedometerRewardBottomSheetViewModel> pedometerRewardBottomSheetViewModelProvider;

    private PedometerComponentImpl() {

      initialize();
    }

    private Map<Class<? extends ViewModel>, Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel(
        ) {
      // The map holds three entries, pairing each pedometer view model class with the provider
      // that builds it. The raw `Provider` casts let typed providers fit the `Provider<ViewModel>`
      // value type.
      return MapBuilder.<Class<? extends ViewModel>, Provider<ViewModel>>newMapBuilder(3).put(PedometerViewModel.class, ((Provider) pedometerViewModelProvider)).put(PedometerHistoryViewModel.class, ((Provider) pedometerHistoryViewModelProvider)).put(PedometerRewardBottomSheetViewModel.class, ((Provider) pedometerRewardBottomSheetViewModelProvider)).build();
    }

    private ViewModelFactory getViewModelFactory() {
      // Builds a new map and factory on every injection. Nothing is kept between fragments.
      return new ViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
    }

    private void initialize() {
      // The config provider is keyed by the pop unit id. The view model providers below all share
      // it, along with the outer event tracker and state use case providers.
      this.providePedometerConfigProvider = PedometerModule_ProvidePedometerConfigFactory.create(popUnitIdProvider);
      this.pedometerViewModelProvider = PedometerViewModel_Factory.create(providePedometerConfigProvider, popEventTrackerProvider, popUnitIdProvider, pedometerStateUseCaseProvider);
      this.pedometerHistoryViewModelProvider = PedometerHistoryViewModel_Factory.create(providePedometerConfigProvider, popEventTrackerProvider, popUnitIdProvider, pedometerStateUseCaseProvider);
      // The reward sheet's view model needs only the pedometer config.
      this.pedometerRewardBottomSheetViewModelProvider = PedometerRewardBottomSheetViewModel_Factory.create(providePedometerConfigProvider);
    }

    private PedometerFragment injectPedometerFragment(PedometerFragment instance) {
      // Fragments and sheets each get a new view model factory plus a config from
      // `pedometerConfig()`. Both history and main fragments also get the outer `popConfig`.
      PedometerFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
      PedometerFragment_MembersInjector.injectPedometerConfig(instance, pedometerConfig());
      PedometerFragment_MembersInjector.injectPopConfig(instance, popConfig);
      return instance;
    }

    private PedometerHistoryFragment injectPedometerHistoryFragment(
        PedometerHistoryFragment instance) {
      PedometerHistoryFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
      PedometerHistoryFragment_MembersInjector.injectPedometerConfig(instance, pedometerConfig());
      PedometerHistoryFragment_MembersInjector.injectPopConfig(instance, popConfig);
      return instance;
    }

    private PedometerRewardBottomSheet injectPedometerRewardBottomSheet(
        PedometerRewardBottomSheet instance) {
      PedometerRewardBottomSheet_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
      PedometerRewardBottomSheet_MembersInjector.injectPedometerConfig(instance, pedometerConfig());
      return instance;
    }

    @Override
    public PedometerConfig pedometerConfig() {
      // Calls the module method directly with the outer unit id rather than going through
      // `providePedometerConfigProvider`, so each call yields a new result of that method.
      return PedometerModule_ProvidePedometerConfigFactory.providePedometerConfig(DaggerPopComponent.this.popUnitId);
    }

    @Override
    public void inject(PedometerFragment fragment) {
      injectPedometerFragment(fragment);
    }

    @Override
    public void inject(PedometerHistoryFragment fragment) {
      injectPedometerHistoryFragment(fragment);
    }

    @Override
    public void inject(PedometerRewardBottomSheet sheet) {
      injectPedometerRewardBottomSheet(sheet);
    }
  }

  private final class PottoComponentFactory implements PottoComponent.Factory {
    @Override
    public PottoComponent create() {
      return new PottoComponentImpl();
    }
  }

  private final class PottoComponentImpl implements PottoComponent {
    private Provider<PottoConfig> providePottoConfigProvider;

    private Provider<LotteryUseCase> lotteryUseCaseProvider;

    private Provider<PottoMapper> pottoMapperProvider;

    private Provider<NativeAdLoader> providePottoAdLoaderProvider;

    private Provider<PottoViewModel> pottoViewModelProvider;

    private PottoComponentImpl() {

      initialize();
    }

    private Map<Class<? extends ViewModel>, Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel(
        ) {
      // Only one view model is offered here, so a single-entry map is enough.
      return Collections.<Class<? extends ViewModel>, Provider<ViewModel>>singletonMap(PottoViewModel.class, ((Provider) pottoViewModelProvider));
    }

    private ViewModelFactory getViewModelFactory() {
      return new ViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
    }

    private void initialize() {
      // The potto config is built from both the pop unit id and the benefit config. This is where
      // the caller's `BuzzAdBenefitConfig` is used.
      this.providePottoConfigProvider = PottoModule_ProvidePottoConfigFactory.create(popUnitIdProvider, benefitConfigProvider);
      // Builds the lottery chain from the inside out. A `Retrofit` is made from the context, then
      // the service API, then the remote data source together with a lottery mapper, then the
      // repository, and finally the use case. Raw casts fit the data source and repository
      // providers to the parameter types the next factory expects.
      this.lotteryUseCaseProvider = LotteryUseCase_Factory.create((Provider) LotteryRepositoryImpl_Factory.create((Provider) LotteryRemoteDataSource_Factory.create(LotteryModule_ProvideLotteryServiceApiFactory.create(PottoModule_ProvideLotteryRetrofitFactory.create(contextProvider)), LotteryMapper_Factory.create())));
      this.pottoMapperProvider = PottoMapper_Factory.create(contextProvider);
      // The ad loader is derived from the potto config provider, so every `get()` builds a loader
      // for a freshly provided config.
      this.providePottoAdLoaderProvider = PottoModule_ProvidePottoAdLoaderFactory.create(providePottoConfigProvider);
      // The view model draws on the potto config, lottery use case, mapper and ad loader set up
      // above, plus the outer potto state use case and unit id providers.
      this.pottoViewModelProvider = PottoViewModel_Factory.create(providePottoConfigProvider, lotteryUseCaseProvider, pottoStateUseCaseProvider, pottoMapperProvider, providePottoAdLoaderProvider, popUnitIdProvider);
    }

    private PottoFragment injectPottoFragment(PottoFragment instance) {
      // The feedback handler and event tracker come from the outer component's helpers, so a new
      // one of each is built for every fragment injected.
      PottoFragment_MembersInjector.injectPopFeedbackHandler(instance, getPopFeedbackHandler());
      PottoFragment_MembersInjector.injectPopEventTracker(instance, getPopEventTracker());
      PottoFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
      return instance;
    }

    @Override
    public void inject(PottoFragment fragment) {
      injectPottoFragment(fragment);
    }
  }
}
