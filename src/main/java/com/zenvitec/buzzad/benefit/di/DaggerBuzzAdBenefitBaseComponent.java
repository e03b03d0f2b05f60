/*
 * Builds and holds the object graph for the benefit SDK. A static factory checks four required
 * inputs, the constructor stores them, and initialize wires a chain of providers that ends in one
 * shared BuzzAdBenefitCore. Three providers are memoized with DoubleCheck, so the user-context
 * module, the core and the privacy-policy event manager exist once per component; the other
 * providers run their factory again on each get, and each private create helper builds fresh
 * objects on every call. The public accessors and inject methods mix these fresh repositories and
 * use cases with the shared core. Callers get a component through factory(), then ask it for
 * managers or have it fill fields of loaders and the SDK entry object.
 */
package com.zenvitec.buzzad.benefit.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenvitec.buzzad.benefit.BaseRewardManager;
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase;
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase_MembersInjector;
import com.zenvitec.buzzad.benefit.BuzzAdBenefitConfig;
import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore;
import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore_Factory;
import com.zenvitec.buzzad.benefit.core.VersionContext;
import com.zenvitec.buzzad.benefit.core.VersionContext_Factory;
import com.zenvitec.buzzad.benefit.core.ad.AdsLoader;
import com.zenvitec.buzzad.benefit.core.ad.AdsLoader_MembersInjector;
import com.zenvitec.buzzad.benefit.core.ad.CampaignEventDispatcher;
import com.zenvitec.buzzad.benefit.core.ad.CampaignEventDispatcher_Factory;
import com.zenvitec.buzzad.benefit.core.ad.PostRewardParamBuilder_Factory;
import com.zenvitec.buzzad.benefit.core.ad.data.repository.AdRepositoryImpl;
import com.zenvitec.buzzad.benefit.core.ad.data.repository.CpsCategoryRepositoryImpl;
import com.zenvitec.buzzad.benefit.core.ad.data.repository.EventUrlRepositoryImpl_Factory;
import com.zenvitec.buzzad.benefit.core.ad.data.repository.RewardRepositoryImpl;
import com.zenvitec.buzzad.benefit.core.ad.data.repository.RewardRepositoryImpl_Factory;
import com.zenvitec.buzzad.benefit.core.ad.data.source.remote.AdRemoteDataSourceRetrofit;
import com.zenvitec.buzzad.benefit.core.ad.data.source.remote.CpsCategoryRemoteDataSourceRetrofit;
import com.zenvitec.buzzad.benefit.core.ad.data.source.remote.EventUrlDataSourceRetrofit_Factory;
import com.zenvitec.buzzad.benefit.core.ad.data.source.remote.RewardDataSourceRetrofit_Factory;
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.FetchAdUseCase;
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.FetchCpsCategoryUseCase;
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestConversionCheckUseCase_Factory;
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestEventUrlUseCase;
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestEventUrlUseCase_Factory;
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestRewardEventUseCase;
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestRewardEventUseCase_Factory;
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestRewardUseCase;
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestRewardUseCase_Factory;
import com.zenvitec.buzzad.benefit.core.ad.reward.RewardErrorFactory_Factory;
import com.zenvitec.buzzad.benefit.core.article.ArticlesLoader;
import com.zenvitec.buzzad.benefit.core.article.ArticlesLoader_MembersInjector;
import com.zenvitec.buzzad.benefit.core.article.data.repository.ArticleRepositoryImpl;
import com.zenvitec.buzzad.benefit.core.article.data.source.ArticleRemoteDataSourceRetrofit;
import com.zenvitec.buzzad.benefit.core.article.domain.usecase.FetchArticleUseCase;
import com.zenvitec.buzzad.benefit.core.auth.AuthManager;
import com.zenvitec.buzzad.benefit.core.auth.AuthManager_Factory;
import com.zenvitec.buzzad.benefit.core.auth.BuzzAdSessionRepository;
import com.zenvitec.buzzad.benefit.core.io.DataStore;
import com.zenvitec.buzzad.benefit.core.network.BaseRewardServiceApi;
import com.zenvitec.buzzad.benefit.core.network.CampaignEventServiceApi;
import com.zenvitec.buzzad.benefit.core.network.VideoEventServiceApi;
import com.zenvitec.buzzad.benefit.core.point.PointManager;
import com.zenvitec.buzzad.benefit.core.reward.data.repository.BaseRewardRepositoryImpl;
import com.zenvitec.buzzad.benefit.core.reward.data.source.remote.BaseRewardDataSourceRetrofit;
import com.zenvitec.buzzad.benefit.core.reward.domain.BaseRewardUseCase;
import com.zenvitec.buzzad.benefit.core.unit.UnitManager;
import com.zenvitec.buzzad.benefit.core.usercontext.di.UserContextModule;
import com.zenvitec.buzzad.benefit.core.usercontext.di.UserContextModule_Factory;
import com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.ClearUserContextUsecase;
import com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.GetUserContextUsecase;
import com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.SetPointInfoUsecase;
import com.zenvitec.buzzad.benefit.core.video.VideoEventDispatcher_Factory;
import com.zenvitec.buzzad.benefit.core.video.data.repository.VideoPlayTimeRepositoryImpl_Factory;
import com.zenvitec.buzzad.benefit.core.video.data.repository.VideoPostbackRepositoryImpl_Factory;
import com.zenvitec.buzzad.benefit.core.video.data.repository.VideoRepositoryImpl_Factory;
import com.zenvitec.buzzad.benefit.core.video.data.source.remote.VideoDataSourceRetrofit_Factory;
import com.zenvitec.buzzad.benefit.core.video.data.source.remote.VideoPlayTimeDataSourceRetrofit_Factory;
import com.zenvitec.buzzad.benefit.core.video.data.source.remote.VideoPostbackDataSourceRetrofit_Factory;
import com.zenvitec.buzzad.benefit.core.video.domain.usecase.FetchVideoPlayTimeUseCase;
import com.zenvitec.buzzad.benefit.core.video.domain.usecase.FetchVideoPlayTimeUseCase_Factory;
import com.zenvitec.buzzad.benefit.core.video.domain.usecase.FetchVideoUseCase;
import com.zenvitec.buzzad.benefit.core.video.domain.usecase.FetchVideoUseCase_Factory;
import com.zenvitec.buzzad.benefit.core.video.domain.usecase.SendPostbackUseCase_Factory;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyEventManager;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyEventManager_Factory;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyUseCase;
import com.zenvitec.buzzad.benefit.privacy.data.repository.PrivacyPolicyRepositoryImpl;
import com.zenvitec.buzzad.benefit.privacy.data.source.PrivacyPolicyLocalDataSource;
import com.zenvitec.lib.apiclient.ApiClientModule;
import com.zenvitec.lib.apiclient.ApiClientModule_ProvideSessionServiceApiFactory;
import com.zenvitec.lib.apiclient.ApiClientModule_ProvideUnitServiceApiFactory;
import com.zenvitec.lib.apiclient.feature.session.SessionServiceApi;
import com.zenvitec.lib.apiclient.feature.unit.UnitServiceApi;
import com.zenvitec.lib.header.HeaderBuilder;
import com.zenvitec.lib.session.SessionModule;
import com.zenvitec.lib.session.SessionModule_ProvideIoSchedulerFactory;
import com.zenvitec.lib.session.SessionModule_ProvideMainSchedulerFactory;
import com.zenvitec.lib.session.SessionModule_ProvideParamsBuilderFactory;
import com.zenvitec.lib.session.SessionModule_ProvideSessionMapperFactory;
import com.zenvitec.lib.session.SessionModule_ProvideSessionRequestMapperFactory;
import com.zenvitec.lib.session.data.cache.SessionSharedPreferenceCache;
import com.zenvitec.lib.session.data.cache.SessionSharedPreferenceCache_Factory;
import com.zenvitec.lib.session.data.mapper.SessionMapper;
import com.zenvitec.lib.session.data.mapper.SessionRequestMapper;
import com.zenvitec.lib.session.data.repository.SessionRepositoryImpl;
import com.zenvitec.lib.session.data.repository.SessionRepositoryImpl_Factory;
import com.zenvitec.lib.session.data.source.SessionCacheDataSource;
import com.zenvitec.lib.session.data.source.SessionCacheDataSource_Factory;
import com.zenvitec.lib.session.data.source.SessionRemoteDataSource_Factory;
import com.zenvitec.lib.session.domain.SessionUseCase_Factory;
import com.zenvitec.lib.unit.UnitModule;
import com.zenvitec.lib.unit.UnitModule_ProvideIoSchedulerFactory;
import com.zenvitec.lib.unit.UnitModule_ProvideMainSchedulerFactory;
import com.zenvitec.lib.unit.data.UnitLocalDataSource;
import com.zenvitec.lib.unit.data.UnitRepositoryImpl;
import com.zenvitec.lib.unit.data.cache.MemoryCache;
import com.zenvitec.lib.unit.data.mapper.BenefitSettingsMapper;
import com.zenvitec.lib.unit.data.mapper.ErrorTypeMapper;
import com.zenvitec.lib.unit.data.mapper.LockScreenSettingsMapper;
import com.zenvitec.lib.unit.data.mapper.UnitMapper;
import com.zenvitec.lib.unit.data.mapper.UnitTypeMapper;
import com.zenvitec.lib.unit.domain.FetchBenefitUnitUseCase;
import com.zenvitec.lib.unit.domain.GetBenefitUnitUseCase;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import io.reactivex.Scheduler;

import retrofit2.Retrofit;

/**
 * Each component owns its own graph, so two components built from the same inputs share no
 * memoized objects; a second component would produce a second core.
 */
public final class DaggerBuzzAdBenefitBaseComponent implements BuzzAdBenefitBaseComponent {
  /**
   * Provider fields are assigned only in initialize and never reassigned. The InstanceFactory ones
   * always return the stored input, and the DoubleCheck ones return one kept object. The rest run
   * their factory again on every get.
   */
  private Provider<Context> contextProvider;

  private Provider<String> appIdProvider;

  /**
   * Not memoized: authManager, versionContext and the core each receive this provider, and each
   * get runs the module's data-store provide method again rather than returning a kept result.
   */
  private Provider<DataStore> dataStore;

  /**
   * Wrapped in DoubleCheck, so the clear, get and set-point-info user-context use cases are all
   * drawn from one UserContextModule per component.
   */
  private Provider<UserContextModule> userContextModule;

  private Provider<ClearUserContextUsecase> clearUserContextUseCase;

  private Provider<SessionSharedPreferenceCache> sessionSharedPreferenceCache;

  private Provider<Scheduler> ioScheduler;

  private Provider<SessionCacheDataSource> sessionCacheDataSource;

  /**
   * Holds the same Retrofit as the httpClient field. Factories wired in initialize use this
   * provider, while the private create helpers read the field directly.
   */
  private Provider<Retrofit> httpClientProvider;

  private Provider<SessionServiceApi> sessionServiceApi;

  private Provider<SessionMapper> sessionMapper;

  private Provider<SessionRequestMapper> sessionRequestMapper;

  private Provider<SessionRepositoryImpl> sessionRepository;

  private Provider<AuthManager> authManager;

  private Provider<VersionContext> versionContext;

  private Provider<GetUserContextUsecase> getUserContextUseCase;

  private Provider<SetPointInfoUsecase> setPointInfoUseCase;

  private Provider<HeaderBuilder> headerBuilder;

  private Provider<CampaignEventServiceApi> campaignEventServiceApi;

  private Provider<RequestEventUrlUseCase> requestEventUrlUseCase;

  private Provider<RewardRepositoryImpl> rewardRepository;

  private Provider<RequestRewardUseCase> requestRewardUseCase;

  private Provider<RequestRewardEventUseCase> requestRewardEventUseCase;

  private Provider<CampaignEventDispatcher> campaignEventDispatcher;

  private Provider<VideoEventServiceApi> videoEventServiceApi;

  private Provider<FetchVideoUseCase> fetchVideoUseCase;

  private Provider<FetchVideoPlayTimeUseCase> fetchVideoPlayTimeUseCase;

  /**
   * Memoized, so every PrivacyPolicyUseCase from this component shares one event manager.
   */
  private Provider<PrivacyPolicyEventManager> privacyPolicyEventManager;

  /**
   * Memoized: the first get builds the core, and every later get returns that same object. This
   * covers the session repository, base reward manager, point manager and entry-object injection
   * paths.
   */
  private Provider<BuzzAdBenefitCore> buzzAdBenefitCore;

  /**
   * The api-client and unit modules are kept as fields because the create helpers call their
   * provide methods at request time. The session module is only needed while wiring providers in
   * initialize, so it is not stored.
   */
  private final ApiClientModule apiClientModule;

  private final UnitModule unitModule;

  private final Context context;

  private final String appId;

  private final BuzzAdBenefitConfig config;

  private final Retrofit httpClient;

  /**
   * The fields are assigned before initialize runs. Initialize reads only its own parameters, so
   * the stored fields matter only for calls made after construction.
   */
  private DaggerBuzzAdBenefitBaseComponent(ApiClientModule apiClientModuleParam,
      SessionModule sessionModuleParam, UnitModule unitModuleParam, Context contextParam,
      String appIdParam, BuzzAdBenefitConfig configParam, Retrofit httpClientParam) {
    this.config = configParam;
    this.context = contextParam;
    this.appId = appIdParam;
    this.httpClient = httpClientParam;
    this.apiClientModule = apiClientModuleParam;
    this.unitModule = unitModuleParam;
    initialize(apiClientModuleParam, sessionModuleParam, unitModuleParam, contextParam, appIdParam, configParam, httpClientParam);
  }

  /**
   * Entry point for obtaining a component. The returned factory rejects null for any of its four
   * inputs.
   */
  public static BuzzAdBenefitBaseComponent.Factory factory() {
    return new Factory();
  }

  /**
   * Each call resolves the memoized core and passes it to the module's provide method. On first
   * use, this forces the whole core chain to be built.
   */
  private BuzzAdSessionRepository createBuzzAdSessionRepository() {
    return BuzzAdBenefitBaseModule_ProvideBuzzAdSessionRepositoryFactory.provideBuzzAdSessionRepository(buzzAdBenefitCore.get());
  }

  private AdRepositoryImpl createAdRepository() {
    return new AdRepositoryImpl(createAdRemoteDataSource());
  }

  /**
   * Built from the component's context, appId and shared Retrofit. A new data source and
   * repository come with every FetchAdUseCase.
   */
  private AdRemoteDataSourceRetrofit createAdRemoteDataSource() {
    return new AdRemoteDataSourceRetrofit(context, appId, httpClient);
  }

  private FetchAdUseCase createFetchAdUseCase() {
    // Combines a fresh ad repository with a session repository derived from the shared core.
    return new FetchAdUseCase(createAdRepository(), createBuzzAdSessionRepository());
  }

  private PrivacyPolicyLocalDataSource createPrivacyPolicyLocalDataSource() {
    // The preferences come from createSharedPreferences on each call, so every privacy repository
    // gets its own data source object.
    return new PrivacyPolicyLocalDataSource(createSharedPreferences());
  }

  private PrivacyPolicyRepositoryImpl createPrivacyPolicyRepository() {
    return new PrivacyPolicyRepositoryImpl(createPrivacyPolicyLocalDataSource());
  }

  private BaseRewardServiceApi createBaseRewardServiceApi() {
    // Derives the base-reward service interface from the shared Retrofit on each call; nothing in
    // this class keeps the result.
    return BuzzAdBenefitBaseModule_ProvideBaseRewardHttpClientFactory.provideBaseRewardHttpClient(httpClient);
  }

  private BaseRewardDataSourceRetrofit createBaseRewardDataSource() {
    return new BaseRewardDataSourceRetrofit(createBaseRewardServiceApi());
  }

  private BaseRewardRepositoryImpl createBaseRewardRepository() {
    return new BaseRewardRepositoryImpl(createBaseRewardDataSource());
  }

  private CpsCategoryRepositoryImpl createCpsCategoryRepository() {
    return new CpsCategoryRepositoryImpl(createCpsCategoryRemoteDataSource());
  }

  private CpsCategoryRemoteDataSourceRetrofit createCpsCategoryRemoteDataSource() {
    return new CpsCategoryRemoteDataSourceRetrofit(httpClient);
  }

  private FetchBenefitUnitUseCase createFetchBenefitUnitUseCase() {
    // The repository passed here is a separate instance from the one in
    // createGetBenefitUnitUseCase; see createUnitRepository. The main scheduler is taken from the
    // unit module.
    return new FetchBenefitUnitUseCase(createUnitRepository(), UnitModule_ProvideMainSchedulerFactory.provideMainScheduler(unitModule));
  }

  /**
   * Every call builds a new repository, with a new MemoryCache inside its local data source and
   * the unit module's IO scheduler. unitManager reaches this twice, once through the fetch use
   * case and once through the get use case, so those two use cases do not share one cache object.
   */
  private UnitRepositoryImpl createUnitRepository() {
    return new UnitRepositoryImpl(createUnitServiceApi(), createUnitLocalDataSource(), UnitModule_ProvideIoSchedulerFactory.provideIoScheduler(unitModule), createUnitMapper(), new ErrorTypeMapper());
  }

  private UnitServiceApi createUnitServiceApi() {
    return ApiClientModule_ProvideUnitServiceApiFactory.provideUnitServiceApi(apiClientModule, httpClient);
  }

  private UnitLocalDataSource createUnitLocalDataSource() {
    return new UnitLocalDataSource(new MemoryCache());
  }

  private UnitMapper createUnitMapper() {
    // The three sub-mappers are created fresh for each UnitMapper.
    return new UnitMapper(new BenefitSettingsMapper(), new LockScreenSettingsMapper(), new UnitTypeMapper());
  }

  private GetBenefitUnitUseCase createGetBenefitUnitUseCase() {
    return new GetBenefitUnitUseCase(createUnitRepository());
  }

  private ArticleRepositoryImpl createArticleRepository() {
    return new ArticleRepositoryImpl(createArticleRemoteDataSource());
  }

  private ArticleRemoteDataSourceRetrofit createArticleRemoteDataSource() {
    // Takes the same context, appId and Retrofit inputs as the ad data source.
    return new ArticleRemoteDataSourceRetrofit(context, appId, httpClient);
  }

  private FetchArticleUseCase createFetchArticleUseCase() {
    return new FetchArticleUseCase(createArticleRepository());
  }

  /**
   * Order matters here. Each factory receives a provider field's value at the moment of the call,
   * so a provider must be assigned above every line that passes it on; moving a line up would hand
   * a null provider into a factory. No object is built here, only when some provider's get runs.
   */
  private void initialize(final ApiClientModule apiClientModuleParam,
      final SessionModule sessionModuleParam, final UnitModule unitModuleParam,
      final Context context, final String appId, final BuzzAdBenefitConfig config,
      final Retrofit httpClient) {
    // Wraps inputs the factory has already null-checked, so every get returns the same context and
    // appId.
    this.contextProvider = InstanceFactory.create(context);
    this.appIdProvider = InstanceFactory.create(appId);
    this.dataStore = BuzzAdBenefitBaseModule_ProvideDataStoreFactory.create(contextProvider, appIdProvider);
    this.userContextModule = DoubleCheck.provider(UserContextModule_Factory.create(contextProvider));
    this.clearUserContextUseCase = BuzzAdBenefitBaseModule_ProvideClearUserContextUseCaseFactory.create(userContextModule);
    // The session cache sits on a SharedPreferences provider fed the same context and appId that
    // createSharedPreferences uses for privacy-policy data.
    this.sessionSharedPreferenceCache = SessionSharedPreferenceCache_Factory.create(BuzzAdBenefitBaseModule_ProvideSharedPreferencesFactory.create(contextProvider, appIdProvider));
    this.ioScheduler = SessionModule_ProvideIoSchedulerFactory.create(sessionModuleParam);
    // The raw Provider casts turn off generic type checks at compile time, so a mismatched type
    // would only appear as a ClassCastException when the value is used.
    this.sessionCacheDataSource = SessionCacheDataSource_Factory.create((Provider) sessionSharedPreferenceCache, ioScheduler);
    this.httpClientProvider = InstanceFactory.create(httpClient);
    this.sessionServiceApi = ApiClientModule_ProvideSessionServiceApiFactory.create(apiClientModuleParam, httpClientProvider);
    this.sessionMapper = SessionModule_ProvideSessionMapperFactory.create(sessionModuleParam);
    this.sessionRequestMapper = SessionModule_ProvideSessionRequestMapperFactory.create(sessionModuleParam);
    // The session repository combines the cache source with a remote source. That source uses the
    // session API, IO scheduler, both mappers and a params builder from the session module.
    this.sessionRepository = SessionRepositoryImpl_Factory.create((Provider) sessionCacheDataSource, (Provider) SessionRemoteDataSource_Factory.create(sessionServiceApi, ioScheduler, sessionMapper, sessionRequestMapper, SessionModule_ProvideParamsBuilderFactory.create(sessionModuleParam)));
    // In this wiring, only the core factory below receives the authManager provider. AuthManager
    // gets the session use case, built on the main scheduler, plus the shared data store, the
    // clear-user-context use case and Retrofit.
    this.authManager = AuthManager_Factory.create(contextProvider, appIdProvider, dataStore, clearUserContextUseCase, SessionUseCase_Factory.create((Provider) sessionRepository, SessionModule_ProvideMainSchedulerFactory.create(sessionModuleParam)), BuzzAdBenefitBaseModule_ProvideLoadAdIdUseCaseFactory.create(), httpClientProvider);
    this.versionContext = VersionContext_Factory.create(dataStore);
    this.getUserContextUseCase = BuzzAdBenefitBaseModule_ProvideGetUserContextUseCaseFactory.create(userContextModule);
    this.setPointInfoUseCase = BuzzAdBenefitBaseModule_ProvideSetPointInfoUseCaseFactory.create(userContextModule);
    this.headerBuilder = BuzzAdBenefitBaseModule_ProvideHeaderBuilderFactory.create(appIdProvider);
    // One campaign-event API provider feeds both the event-URL chain and the reward data source.
    // It is not memoized, so each chain that resolves it runs the module's provide method
    // separately.
    this.campaignEventServiceApi = BuzzAdBenefitBaseModule_ProvideCampaignEventHttpClientFactory.create(httpClientProvider);
    this.requestEventUrlUseCase = RequestEventUrlUseCase_Factory.create((Provider) EventUrlRepositoryImpl_Factory.create((Provider) EventUrlDataSourceRetrofit_Factory.create(campaignEventServiceApi)));
    // rewardRepository is handed to three use cases: reward, reward event and conversion check.
    // Because it is unscoped, each resolution runs RewardRepositoryImpl's factory again.
    this.rewardRepository = RewardRepositoryImpl_Factory.create((Provider) RewardDataSourceRetrofit_Factory.create(campaignEventServiceApi, PostRewardParamBuilder_Factory.create(), appIdProvider));
    this.requestRewardUseCase = RequestRewardUseCase_Factory.create(rewardRepository);
    this.requestRewardEventUseCase = RequestRewardEventUseCase_Factory.create((Provider) rewardRepository);
    // requestEventUrlUseCase goes into this dispatcher and again into the video dispatcher inside
    // the core. Each of the two receives its own RewardErrorFactory provider.
    this.campaignEventDispatcher = CampaignEventDispatcher_Factory.create(requestEventUrlUseCase, requestRewardUseCase, requestRewardEventUseCase, RequestConversionCheckUseCase_Factory.create((Provider) rewardRepository), RewardErrorFactory_Factory.create());
    this.videoEventServiceApi = BuzzAdBenefitBaseModule_ProvideVideoEventHttpClientFactory.create(httpClientProvider);
    this.fetchVideoUseCase = FetchVideoUseCase_Factory.create((Provider) VideoRepositoryImpl_Factory.create((Provider) VideoDataSourceRetrofit_Factory.create(videoEventServiceApi)));
    this.fetchVideoPlayTimeUseCase = FetchVideoPlayTimeUseCase_Factory.create((Provider) VideoPlayTimeRepositoryImpl_Factory.create((Provider) VideoPlayTimeDataSourceRetrofit_Factory.create(videoEventServiceApi)));
    // The core gathers the session, versioning, user-context, header, campaign and video graphs.
    // Its video dispatcher is assembled inline from the two video fetch use cases, a postback
    // chain, the event-URL use case and an error factory.
    this.buzzAdBenefitCore = DoubleCheck.provider(BuzzAdBenefitCore_Factory.create(contextProvider, appIdProvider, dataStore, authManager, versionContext, getUserContextUseCase, setPointInfoUseCase, headerBuilder, campaignEventDispatcher, VideoEventDispatcher_Factory.create(fetchVideoUseCase, fetchVideoPlayTimeUseCase, SendPostbackUseCase_Factory.create((Provider) VideoPostbackRepositoryImpl_Factory.create((Provider) VideoPostbackDataSourceRetrofit_Factory.create(videoEventServiceApi))), requestEventUrlUseCase, RewardErrorFactory_Factory.create())));
    this.privacyPolicyEventManager = DoubleCheck.provider(PrivacyPolicyEventManager_Factory.create());
  }

  @Override
  public void inject(AdsLoader adsLoader) {
    injectAdsLoader(adsLoader);
  }

  @Override
  public void inject(ArticlesLoader articlesLoader) {
    injectArticlesLoader(articlesLoader);
  }

  /**
   * Leaves the dispatcher untouched; the dispatcher the core uses is built through its factory in
   * initialize.
   */
  @Override
  public void inject(CampaignEventDispatcher dispatcher) {
    // Nothing to inject.
  }

  @Override
  public PrivacyPolicyManager privacyPolicyManager() {
    return new PrivacyPolicyManager(privacyPolicyUseCase());
  }

  @Override
  public UnitManager unitManager() {
    // Each call returns a new UnitManager whose fetch and get use cases hold two distinct unit
    // repositories and caches. The first argument is the core.unit BenefitSettingsMapper, a
    // different class from the lib.unit mapper inside UnitMapper.
    return new UnitManager(new com.zenvitec.buzzad.benefit.core.unit.BenefitSettingsMapper(), createFetchBenefitUnitUseCase(), createGetBenefitUnitUseCase());
  }

  @Override
  public void inject(BuzzAdBenefitBase buzzAdBenefitBase) {
    injectBuzzAdBenefitBase(buzzAdBenefitBase);
  }

  @Override
  public BaseRewardManager baseRewardManager() {
    // Pairs a fresh base-reward use case and repository chain with the shared core on each call.
    return new BaseRewardManager(fetchBaseRewardUseCase(), buzzAdBenefitCore.get());
  }

  @Override
  public PrivacyPolicyUseCase privacyPolicyUseCase() {
    return new PrivacyPolicyUseCase(createPrivacyPolicyRepository(), privacyPolicyEventManager.get());
  }

  @Override
  public BaseRewardUseCase fetchBaseRewardUseCase() {
    // Captures appId with a fresh base-reward repository, so two calls yield two independent use
    // cases and repositories.
    return new BaseRewardUseCase(appId, createBaseRewardRepository());
  }

  @Override
  public PointManager pointManager() {
    // Obtained from the module's single instance, which is handed the shared core.
    return BuzzAdBenefitBaseModule.INSTANCE.providesPointManager(buzzAdBenefitCore.get());
  }

  @Override
  public FetchCpsCategoryUseCase fetchCpsCategoryUseCase() {
    // Builds a fresh repository and Retrofit-backed data source on each call.
    return new FetchCpsCategoryUseCase(createCpsCategoryRepository());
  }

  private BuzzAdBenefitBase injectBuzzAdBenefitBase(BuzzAdBenefitBase instance) {
    // Resolving the core here triggers its one-time construction if nothing has resolved it yet.
    BuzzAdBenefitBase_MembersInjector.injectCore(instance, buzzAdBenefitCore.get());
    BuzzAdBenefitBase_MembersInjector.injectConfig(instance, config);
    return instance;
  }

  private SharedPreferences createSharedPreferences() {
    // Goes through the same preferences factory as the session cache provider, using the same
    // context and appId.
    return BuzzAdBenefitBaseModule_ProvideSharedPreferencesFactory.provideSharedPreferences(context, appId);
  }

  private AdsLoader injectAdsLoader(AdsLoader instance) {
    AdsLoader_MembersInjector.injectContext(instance, context);
    AdsLoader_MembersInjector.injectAppId(instance, appId);
    // This loader asks for the session repository twice, once here and again inside
    // createFetchAdUseCase. Both calls derive from the same memoized core.
    AdsLoader_MembersInjector.injectBuzzAdSessionRepository(instance, createBuzzAdSessionRepository());
    AdsLoader_MembersInjector.injectFetchAdUseCase(instance, createFetchAdUseCase());
    AdsLoader_MembersInjector.injectBuzzAdBenefitConfig(instance, config);
    return instance;
  }

  private ArticlesLoader injectArticlesLoader(ArticlesLoader instance) {
    // As with AdsLoader, the session repository comes from the shared core, while the article use
    // case and its repository chain are new for each injected loader.
    ArticlesLoader_MembersInjector.injectBuzzAdSessionRepository(instance, createBuzzAdSessionRepository());
    ArticlesLoader_MembersInjector.injectFetchArticleUseCase(instance, createFetchArticleUseCase());
    return instance;
  }

  /**
   * Creates fresh module objects for each component, so module instances are never shared between
   * components.
   */
  private static final class Factory implements BuzzAdBenefitBaseComponent.Factory {
    @Override
    public BuzzAdBenefitBaseComponent create(Context context, String appId, BuzzAdBenefitConfig config,
        Retrofit httpClient) {
      // Null inputs fail here, before any wiring, rather than later inside some provider's get.
      Preconditions.checkNotNull(context);
      Preconditions.checkNotNull(appId);
      Preconditions.checkNotNull(config);
      Preconditions.checkNotNull(httpClient);
      return new DaggerBuzzAdBenefitBaseComponent(new ApiClientModule(), new SessionModule(), new UnitModule(), context, appId, config, httpClient);
    }
  }
}
