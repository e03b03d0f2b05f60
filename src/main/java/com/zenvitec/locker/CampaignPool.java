/*
 * Holds the campaigns the lock screen can show, keyed by campaign id, and keeps them in step with
 * the allocation API. pullCampaigns gathers device and user attributes into AllocationParams, and
 * its success callback hands the JSON response to applyAllocationResponse, which applies settings,
 * filters and merges campaigns, prunes ones no longer returned and re-arms the PeriodicTimer whose
 * ticks pull again while the screen is off. Each response is saved to AllocCache so start can
 * replay it without the network. Readers go through getDisplayableCampaigns, which records the
 * picks in displayedCampaigns; stop sets a flag that turns late network callbacks into no-ops.
 */
package com.zenvitec.locker;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.collection.LongSparseArray;

import com.zenvitec.buzzcore.data.RetrofitFactory;
import com.zenvitec.buzzcore.model.CampaignFilter;
import com.zenvitec.buzzcore.model.LowMemoryException;
import com.zenvitec.buzzcore.model.creative.CreativeSdk;
import com.zenvitec.buzzcore.utils.AppUtils;
import com.zenvitec.buzzcore.utils.DeviceUtils;
import com.zenvitec.buzzcore.utils.PlatformUtils;
import com.zenvitec.buzzcore.utils.StringUtils;
import com.zenvitec.buzzcore.utils.TimeUtils;
import com.zenvitec.buzzscreen.sdk.AdvertisingIdManager;
import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.zenvitec.buzzscreen.sdk.Campaign;
import com.zenvitec.buzzscreen.sdk.ChannelConfig;
import com.zenvitec.buzzscreen.sdk.PreferenceStore;
import com.zenvitec.buzzscreen.sdk.RequestManager;
import com.zenvitec.buzzscreen.sdk.UserProfile;
import com.zenvitec.buzzscreen.sdk.allocation.domain.AllocationUseCase;
import com.zenvitec.buzzscreen.sdk.allocation.domain.model.AllocationParams;
import com.zenvitec.buzzscreen.sdk.di.BuzzScreenComponent;
import com.zenvitec.buzzscreen.sdk.loader.CampaignLoader;
import com.zenvitec.buzzscreen.sdk.model.eventbus.CampaignEventBus;
import com.zenvitec.dagger.base.qualifier.AppId;
import com.zenvitec.lib.BuzzLog;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.reactivestreams.Publisher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * {@link CampaignPool} keeps {@link Campaign}s received from the allocation API and filtered by on-device logic.
 */
public class CampaignPool implements PeriodicTimer.PeriodicTaskListener {
	@Inject
	UserProfile userProfile;

	@Inject
	PreferenceStore preferenceStore;

	@AppId
	@Inject
	String appId;

	@Inject
	AllocationUseCase allocationUseCase;

	@Inject
	AdvertisingIdManager advertisingIdManager;

	@Inject
	CampaignLoader<Campaign> campaignLoader;

	private Context context;
	/**
	 * Every pooled campaign keyed by campaign id; filled only through mergeCampaign and emptied by
	 * the remove methods and clearAll.
	 */
	private LongSparseArray<Campaign> campaigns = new LongSparseArray<Campaign>();
	/**
	 * Decides which pooled campaigns are shown; configured from each response's ratios and page
	 * limit in applySettings.
	 */
	private CampaignPicker displayLimiter = new CampaignPicker();
	/**
	 * Timestamp of the last pull that passed all gates; 0 means no pull yet, which makes the next
	 * pull rebuild the device caches and skip the throttling checks.
	 */
	private int lastPullTimestamp = 0;
	/**
	 * Set only when a response arrives, even after stop, and read by refreshStaleAds to decide
	 * whether data is stale.
	 */
	private int lastRefreshTimestamp = 0;
	private PeriodicTimer periodicTaskManager = new PeriodicTimer();
	/**
	 * Campaigns returned by the latest getDisplayableCampaigns call only; replaced on every call.
	 */
	private LongSparseArray<Campaign> displayedCampaigns = new LongSparseArray<Campaign>();
	/**
	 * Checked in the network callbacks so a response that lands after stop does not repopulate the
	 * pool.
	 */
	private boolean stopped = false;
	private TimedValueStore cache = new TimedValueStore();
	private CampaignSettings settings;
	private TotalImpressionCap totalImpressionCap;

	/**
	 * The component must inject the fields before anything else runs, since pullCampaigns reads
	 * userProfile and the allocation use case immediately.
	 */
	public CampaignPool(Context context, TotalImpressionCap totalImpressionCap, CampaignSettings settings, BuzzScreenComponent buzzScreenComponent) {
		buzzScreenComponent.inject(this);

		this.context = context;
		periodicTaskManager.setListener(this);
		this.totalImpressionCap = totalImpressionCap;
		this.settings = settings;
	}

	/**
	 * Registers lazily computed device values; the browser lists share one lifetime and the
	 * MCC/MNC entry gets twice that. Calling it again replaces the entries, so values are
	 * recomputed after a reset.
	 */
	private void initCaches() {
		cache.put("installed_browsers", new TimedValueStore.TimedValue(new TimedValueStore.TimedValue.ValueProvider() {
			@Override
			public String get() {
				return TextUtils.join(",", PlatformUtils.getAllBrowserPackageNames(context));
			}
		}, 21600));

		cache.put("default_browser", new TimedValueStore.TimedValue(new TimedValueStore.TimedValue.ValueProvider() {
			@Override
			public String get() {
				return PlatformUtils.getDefaultBrowserPackageName(context);
			}
		}, 21600));

		cache.put("mcc_mnc", new TimedValueStore.TimedValue(new TimedValueStore.TimedValue.ValueProvider() {
			@Override
			public String get() {
				return DeviceUtils.getMccMnc(context);
			}
		}, 43200));
	}

	static final String TAG = "CampaignPool";
	public static final int ALLOCATION_RETRY_INTERVAL = 500;
	public static final int ALLOCATION_RETRY_MAX_COUNT = 10;

	/**
	 * One instance is created per pull, so retryCount restarts at zero for every pullCampaigns
	 * call.
	 */
	private static class PullRetryHandler implements Function<Flowable<Throwable>, Publisher<Long>> {
		int retryCount = 0;
		@Override
		public Publisher<Long> apply(Flowable<Throwable> throwableFlowable) {
			return throwableFlowable.flatMap(new LowMemoryRetryFunction(this));
		}
	}

	private static class LowMemoryRetryFunction implements Function<Throwable, Publisher<Long>> {
		private final PullRetryHandler retryHandler;

		LowMemoryRetryFunction(PullRetryHandler retryHandler) {
			this.retryHandler = retryHandler;
		}

		@Override
		public Publisher<Long> apply(Throwable throwable) {
			// Only LowMemoryException is retried, 500 ms apart. With the pre-increment, errors one
			// to nine give counts 1..9 and retry, the tenth gives 10 and fails, so a pull makes at
			// most ten attempts; any other error fails at once.
			if (throwable instanceof LowMemoryException && ++retryHandler.retryCount < ALLOCATION_RETRY_MAX_COUNT) {
				return Flowable.timer(ALLOCATION_RETRY_INTERVAL, TimeUnit.MILLISECONDS);
			}
			return Flowable.error(throwable);
		}
	}

	void pullCampaigns() {
		BuzzLog.d("CampaignPool", "[pull] called");
		final int requestTimestamp = TimeUtils.getCurrentTimestamp();
		// With forced pulls enabled, every throttling check below is skipped; only the network
		// check still applies.
		if (!userProfile.isForceAllocationPullEnabled()) {
			// A device id of 0 means the user is not registered yet, so there is nothing to
			// request.
			if (userProfile.getUserDeviceId() == 0) {
				BuzzLog.d("CampaignPool", "[pull] disabled");
				return;
			}

			// Rejects calls less than 5 timestamp units after the previous accepted pull.
			if (requestTimestamp < lastPullTimestamp + 5) {
				BuzzLog.d("CampaignPool", "[pull] too short time");
				return;
			}

			// With at least 5 displayable campaigns and a positive request trigger, a pull inside
			// the trigger window is skipped but still reported as completed. Example: trigger 600,
			// last pull at 1000, now 1400 skips; now 1700 proceeds.
			if ((displayLimiter.filterDisplayable(campaigns).size() >= 5)
					&& (settings.getRequestTrigger() > 0)
					&& (requestTimestamp < lastPullTimestamp + settings.getRequestTrigger()))
			{
				BuzzLog.d("CampaignPool", "[pull] not now");
				BuzzScreen.getInstance().onAllocationCompleted();
				return;
			}
		}

		if (!DeviceUtils.isNetworkConnected(context)) {
			BuzzLog.d("CampaignPool", "[pull] network is not connected.");
			return;
		}

		// Runs on the first pull and after any reset, because refreshStaleAds, resetCounters and
		// clearAll set lastPullTimestamp back to 0.
		if (lastPullTimestamp == 0) {
			initCaches();
		}

		// Updated before the request is sent, so a failed request still blocks repeat pulls for
		// the next 5 units.
		lastPullTimestamp = requestTimestamp;

		int appVersionCode = AppUtils.getAppVersionCode(context);
		String appVersionName = AppUtils.getAppVersionName(context);
		String carrier = DeviceUtils.getCarrier(context);
		String customTarget1 = userProfile.getCustomTarget(1);
		String customTarget2 = userProfile.getCustomTarget(2);
		String customTarget3 = userProfile.getCustomTarget(3);
		String categories = TextUtils.join(",", userProfile.getFavoriteCategories());
		int userDeviceId = userProfile.getUserDeviceId();
		String osModel = Build.MODEL;
		int osVersion = Build.VERSION.SDK_INT;
		String followDetect = ChannelConfig.getUnfollowingString();
		String adid = advertisingIdManager.getAdid();
		String network = DeviceUtils.getNetworkTypeName(context);
		String packageName = context.getPackageName();
		String region = userProfile.getRegion();
		String unitId = BuzzScreen.getInstance().getUnitId();
		String userId = userProfile.getUserId();
		int sdkVersion = 5206;
		String gender = userProfile.getGender();
		int birthYear = userProfile.getBirthYear();
		String defaultBrowser = cache.get("default_browser");
		String installedBrowsers = cache.get("installed_browsers");
		boolean isLimitAdTrackingEnabled = advertisingIdManager.getIsLimitAdTrackingEnabled();
		String mcc = "";
		String mnc = "";
		String mccMnc = cache.get("mcc_mnc");
		// The first three characters are the MCC and the rest the MNC, e.g. "310260" gives "310"
		// and "260"; a non-blank value is expected to have at least three characters.
		if (!StringUtils.isBlank(mccMnc)) {
			mcc = mccMnc.substring(0, 3);
			mnc = mccMnc.substring(3);
		}
		String timeZoneId = TimeZone.getDefault().getID();

		AllocationParams params = new AllocationParams(appVersionCode, appVersionName, carrier,
				customTarget1, customTarget2, customTarget3, categories, userDeviceId, osModel, osVersion,
				followDetect, adid, network, packageName, region, appId, unitId, userId, sdkVersion,
				gender, birthYear, defaultBrowser, installedBrowsers, isLimitAdTrackingEnabled, mcc, mnc, timeZoneId);

		allocationUseCase.execute(params)
				.retryWhen(new PullRetryHandler())
				.subscribe(new Consumer<JSONObject>() {
					@Override
					public void accept(JSONObject response) throws Exception {
						// Recorded before the stopped check, so refreshStaleAds sees the response
						// time even when the pool is stopped.
						lastRefreshTimestamp = requestTimestamp;

						if (stopped) {
							return;
						}

						// Applied before saving, so the cached copy is what start later replays
						// through the same method.
						applyAllocationResponse(response);

						AllocCache.save(response);

						BuzzScreen.getInstance().onAllocationCompleted();
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						if (stopped) {
							return;
						}
					}
				});
	}

	/**
	 * Applies the settings of the Allocation API response, makes {@link Campaign}s from its data
	 * and adds or updates them in {@link #campaigns}
	 */
	private void applyAllocationResponse(JSONObject response) {
		try {
			// A response carrying an "error" key is dropped whole: settings, campaigns and the
			// pull timer stay as they were.
			if (response.has("error")) {
				return;
			}

			if (BuzzLog.isEnabled()) {
				BuzzLog.v("CampaignPool", response.toString());
			}

			// Required keys fetched with getJSONObject or getInt throw JSONException and abort the
			// rest of the method; a failure inside applySettings leaves campaigns untouched.
			JSONObject settings = response.getJSONObject("settings");
			applySettings(settings);

			// apply base init period from the response of the allocation api
			int baseInitPeriod = settings.optInt("base_init_period");
			// Zero or absent leaves the previous base init period.
			if (baseInitPeriod > 0) {
				this.settings.setBaseInitPeriod(baseInitPeriod);
			}

			Targeting targeting = new Targeting(context);

			JSONArray campaignsJsonArray = response.getJSONArray("campaigns");

			// Native ads are appended in place to the campaigns array, so both kinds go through
			// the same targeting, filtering and merging.
			JSONArray nativeAdsJsonArray = response.optJSONArray("native_ads");
			if (nativeAdsJsonArray != null) {
				for (int i = 0; i < nativeAdsJsonArray.length(); ++i) {
					campaignsJsonArray.put(nativeAdsJsonArray.get(i));
				}
			}


			HashSet<Long> campaignIds = addOrUpdateCampaigns(campaignsJsonArray, targeting);

			BuzzLog.d("CampaignPool", "[addOrUpdateCampaigns] campaigns :" + campaignIds.toString());
			// Impressions are flushed and aged out only after the new campaigns are merged.
			totalImpressionCap.flushPendingImpressions();
			totalImpressionCap.deleteOldImpressions();

			// Anything in the pool but not in the returned id set is destroyed and removed,
			// including campaigns that failed targeting, filtering, loading or the reachedTipu
			// check this time.
			removeOldCampaigns(campaignIds);
			// A missing request_period throws here, after removal has already happened, so the
			// timer is neither changed nor restarted.
			updatePullPeriod(settings.getInt("request_period"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void updatePullPeriod(int newRequestPeriod) {
		// The period is in seconds and converted to milliseconds, e.g. 3600 becomes 3600000. An
		// unchanged period that is already running is left alone so its schedule is not reset.
		if (newRequestPeriod != settings.getRequestPeriod()) {
			BuzzLog.d("CampaignPool", String.format("[periodicTaskManager] period is updated. %d -> %d", settings.getRequestPeriod(), newRequestPeriod));
			settings.setRequestPeriod(newRequestPeriod);
			periodicTaskManager.startPeriodicTask(newRequestPeriod * 1000);
		}
		else if (!periodicTaskManager.isRunning()) {
			BuzzLog.w("CampaignPool", "[periodicTaskManager] not running. so restart.");
			periodicTaskManager.startPeriodicTask(newRequestPeriod * 1000);
		}
	}

	/**
	 * Returns ids of campaigns that ended up in the pool and loaded; every failure for one entry
	 * is caught so the remaining entries are still processed.
	 */
	private HashSet<Long> addOrUpdateCampaigns(JSONArray campaignsJsonArray, Targeting targeting) {
		HashSet<Long> campaignIds = new HashSet<>();
		ArrayList<Long> updatedCampaignIds = new ArrayList<>();
		CampaignFilter campaignFilter = new CampaignFilter(context);

		for (int i = 0; i < campaignsJsonArray.length(); ++i) {
			// Built up with the id and then the raw JSON so a crash report identifies which entry
			// failed.
			String id = "";
			try {
				JSONObject c = campaignsJsonArray.getJSONObject(i);
				id = "id:" + c.getLong("id");
				if (!targeting.isTargetingSucceeded(c)) {
					BuzzLog.d("CampaignPool", String.format("[addOrUpdateCampaigns] targeting fail %d", c.getLong("id")));
					continue;
				}

				String toBeParsed = c.toString();
				id += "\njson:" + toBeParsed;
				// Parsed into the host's custom Campaign class; when Gson leaves rawCreative null
				// it is rebuilt from the raw JSON.
				Campaign campaign = new Gson().fromJson(toBeParsed, BuzzLocker.getInstance().getCustomCampaignClass());
				if (campaign.getRawCreative() == null) {
					Map<String, Object> rawCreative = RawCampaignParser.parseCreativeFromRawCampaign(c);
					campaign.setRawCreative(rawCreative);
				}

				if (campaignFilter.isCampaignFilteredOut(campaign)) {
					BuzzLog.d("CampaignPool", String.format("[addOrUpdateCampaigns] Filtered out : [%d] %s", campaign.getId(), campaign.getName()));
					continue;
				}

				Campaign foundCampaign = campaigns.get(campaign.getId());
				if (foundCampaign != null) {
					// Compared against the pooled copy before mergeCampaign overwrites it, so
					// listeners learn which creatives changed.
					if (!campaign.getCreative().getCreativeString().equals(foundCampaign.getCreative().getCreativeString())) {
						updatedCampaignIds.add(campaign.getId());
						BuzzLog.d("CampaignPool", "creative updated :" + foundCampaign.toString());
					}
				}

				Campaign mergedCampaign = mergeCampaign(foundCampaign, campaign);

				// mergeCampaign may already have put the campaign in the pool; if loading fails
				// its id is left out and removeOldCampaigns drops it.
				if (mergedCampaign != null && campaignLoader.load(mergedCampaign)) {
					if (mergedCampaign.getCreative() instanceof CreativeSdk) {
						((CreativeSdk) mergedCampaign.getCreative()).getNativeSdk().setLockScreen(true);
					}
					campaignIds.add(mergedCampaign.getId());
				}
			} catch (Throwable t) {
				BetaTestInterface betaTest = BuzzLocker.getBetaTestInterface();
				if (betaTest != null) {
					betaTest.ignoredCrashes(id, t);
				}
				t.printStackTrace();
			}
		}

		// A single event lists every changed creative, sent once after the loop.
		if (!updatedCampaignIds.isEmpty()) {
			CampaignEventBus eventBus = new CampaignEventBus();
			eventBus.updateCampaignPool(updatedCampaignIds);
		}

		return campaignIds;
	}

	/**
	 * A new campaign that has reachedTipu is never added. An existing one is updated in place
	 * first and then checked, so it stays pooled but null keeps its id out of the kept set and it
	 * is pruned afterwards.
	 */
	Campaign mergeCampaign(Campaign existingCampaign, Campaign newCampaign) {
		if (existingCampaign == null) {
			if (newCampaign.reachedTipu()) {
				BuzzLog.d("CampaignPool", "[reachedTipu] add fail " + newCampaign.toString());
				return null;
			}
			campaigns.put(newCampaign.getId(), newCampaign);
			return newCampaign;
		}
		else {
			existingCampaign.updateDeserializableAttributes(newCampaign);

			if (existingCampaign.reachedTipu()) {
				BuzzLog.d("CampaignPool", "[reachedTipu] update fail " + newCampaign.toString());
				return null;
			}
			return existingCampaign;
		}
	}

	/**
	 * hour_limit, request_trigger, both display ratios and page_limit are required; the rest fall
	 * back to defaults, e.g. early_return_threshold defaults to 10 minutes, 600000 ms.
	 */
	private void applySettings(JSONObject settings) throws JSONException {
		this.settings.setHourlyLimit(settings.getInt("hour_limit"));
		this.settings.setBaseHourlyLimit(settings.optInt("base_hour_limit", this.settings.getBaseHourlyLimit()));
		this.settings.setRequestTrigger(settings.getInt("request_trigger"));

		String firstRatio = settings.getString("first_display_ratio");
		String pageRatio = settings.getString("page_display_ratio");
		int pageLimit = settings.getInt("page_limit");
		displayLimiter.configure(firstRatio, pageRatio, pageLimit);

		String webUserAgent = settings.optString("web_ua");
		// An empty web_ua keeps the previous agent rather than clearing it.
		if (!StringUtils.isEmpty(webUserAgent)) {
			this.settings.setWebUserAgent(webUserAgent);
			preferenceStore.putString("web_user_agent", webUserAgent);
		}

		this.settings.setShuffleOption(settings.optInt("shuffle_option", 0));

		this.settings.setEarlyReturnThreshold(settings.optLong("early_return_threshold", TimeUnit.MINUTES.toMillis(10)));

		// Ad Filtering
		String adFilteringWords = settings.optString("ad_filtering_words");
		// Comma-separated, e.g. "a,b" becomes [a, b]; a blank value keeps the words set by earlier
		// responses in CampaignFilter.
		if (!StringUtils.isBlank(adFilteringWords)) {
			this.settings.setAdFilteringWords(Arrays.asList(adFilteringWords.split(",")));
			CampaignFilter.setFilteringWords(this.settings.getAdFilteringWords());
		}
	}

	void refreshStaleAds() {
		// Zeroing lastPullTimestamp forces the throttling checks in pullCampaigns to pass and
		// rebuilds the device caches.
		if (TimeUtils.getCurrentTimestamp() > lastRefreshTimestamp + 5) {
			BuzzLog.d("CampaignPool", "refreshStaleAds : pull");
			lastPullTimestamp = 0;
			pullCampaigns();
		}
	}

	/**
	 * Get Campaigns selected by {@link CampaignPicker}
	 * It is one of the interfaces for other components to access this object
	 * @return a list of {@link Campaign}s from {@link #campaigns}
	 */
	ArrayList<Campaign> getDisplayableCampaigns(boolean availableDisplayCount) {
		// The boolean is passed through to the picker unchanged.
		ArrayList<Campaign> campaigns = displayLimiter.selectCampaigns(this.campaigns, availableDisplayCount);

		// remember the selected campaigns as displayed
		displayedCampaigns.clear();
		// Only this latest selection can later be found by getDisplayedCampaign or destroyed by
		// removeCampaign.
		for (Campaign campaign : campaigns) {
			displayedCampaigns.append(campaign.getId(), campaign);
		}

		return campaigns;
	}

	/**
	 * Clears all the data and resets counters
	 */
	void clearAll() {
		// Also clears the saved allocation response, so a following start has nothing to replay.
		resetCounters();
		displayedCampaigns.clear();
		campaigns.clear();
	}

	/**
	 * Gets a displayed {@link Campaign} by its id
	 * @return a {@link Campaign} from {@link #displayedCampaigns} based on campaignID
	 */
	Campaign getDisplayedCampaign(long campaignId) {
		return displayedCampaigns.get(campaignId);
	}

	public CampaignSettings getSettings() {
		return settings;
	}

	void onCampaignDisplayed(Campaign campaign) {
		BuzzLog.d("CampaignPool", "onDisplayFirst");
		// Lets the picker track how many ads versus non-ads were consumed for its ratios.
		displayLimiter.onCampaignConsumed(campaign.isAd());
	}

	/**
	 * Resets the hourly impressions of every campaign in the pool
	 */
	public void initHourly() {
		BuzzLog.d("CampaignPool", "initHourly");
		initAllHourlyImps();
	}

	/**
	 * Walks by index because LongSparseArray is not iterable.
	 */
	private void initAllHourlyImps() {
		for (int i = 0; i < campaigns.size(); i++) {
			Campaign campaign = campaigns.get(campaigns.keyAt(i));
			campaign.initHourlyImps();
		}
	}

	/**
	 * Clears a backup of {@link #campaigns} and last pull timestamp and last refresh timestamp
	 */
	void resetCounters() {
		// Zeroing both timestamps lets the next pull run at once and makes refreshStaleAds
		// consider the data stale.
		AllocCache.clear();
		lastPullTimestamp = 0;
		lastRefreshTimestamp = 0;
	}

	@Override
	public void onPeriodicTaskRun() {
		BuzzLog.d("CampaignPool", "onPeriodicTaskRun");

		// Periodic pulls happen only while the screen is off; ticks with the screen on are
		// skipped.
		if (!DeviceUtils.isScreenOn(context)) {
			pullCampaigns();
		}
	}

	/** The pooled campaign with this id, or null. */
	public Campaign getCampaign(long campaignId) {
		return campaigns.get(campaignId);
	}

	int getCampaignCount() {
		return campaigns.size();
	}

	public void removeCampaign(long campaignId, boolean destroy) {
		// Destroy applies only to the copy in displayedCampaigns; the pooled entry is removed in
		// both cases without being destroyed.
		if (destroy) {
			Campaign displayedCampaign = displayedCampaigns.get(campaignId);
			if (displayedCampaign != null) {
				displayedCampaign.destroy();
			}
			displayedCampaigns.remove(campaignId);
		}

		campaigns.remove(campaignId);
	}

	public void removeCampaignByChannelId(long channelId, boolean destroy) {
		List<Long> searchedCampaignIds = new ArrayList<>();
		// Ids are gathered first because removing while walking by index would shift keys and skip
		// entries.
		for(int i = 0; i < campaigns.size(); ++i) {
			Campaign campaign = campaigns.get(campaigns.keyAt(i));
			if (channelId == campaign.getChannelId()) {
				searchedCampaignIds.add(campaign.getId());
			}
		}

		if (destroy) {
			for (long campaignId : searchedCampaignIds) {
				Campaign displayedCampaign = displayedCampaigns.get(campaignId);
				if (displayedCampaign != null) {
					displayedCampaign.destroy();
				}
				displayedCampaigns.remove(campaignId);
			}
		}

		for (long campaignId : searchedCampaignIds) {
			campaigns.remove(campaignId);
		}
	}

	void start() {
		BuzzLog.d("CampaignPool", "start");
		stopped = false;
		// Replaying the cached response also restarts the pull timer through updatePullPeriod;
		// with no cache, the timer is left as it was.
		JSONObject response = AllocCache.load();
		if (response != null) {
			applyAllocationResponse(response);
		}
	}

	void stop() {
		BuzzLog.d("CampaignPool", "stop");
		// Set first so callbacks already in flight do nothing, before requests are cancelled.
		stopped = true;
		stopPeriodicTask();
		stopPendingRequests();
		// An empty set removes every campaign except those marked to be kept in the pool.
		removeOldCampaigns(new HashSet<Long>());
	}

	private void stopPendingRequests() {
		BuzzLog.d("CampaignPool", "stopPendingRequests");
		RequestManager.cancelRequests();
		RetrofitFactory.cancelAllRequests();
	}

	private void stopPeriodicTask() {
		BuzzLog.d("CampaignPool", "[periodicTaskManager] stop");
		periodicTaskManager.stopPeriodicTask();
	}

	/**
	 * Removes and destroys the {@link Campaign}s that are not in the given set and may be removed from the pool
	 * @param newCampaignIds ids of recent campaigns
	 */
	private void removeOldCampaigns(HashSet<Long> newCampaignIds) {
		ArrayList<Long> removeTargets = new ArrayList<>();
		for (int i = 0; i < campaigns.size(); i++) {
			long campaignId = campaigns.keyAt(i);
			Campaign campaign = campaigns.get(campaignId);

			// Destroyed here but removed in a second pass, since removing inside this index loop
			// would skip entries.
			if (!newCampaignIds.contains(campaignId) && campaign != null && !campaign.isPreventRemoveInPool()) {
				removeTargets.add(campaignId);
				campaign.destroy();
			}
		}

		BuzzLog.d("CampaignPool", "[removeOldCampaigns] " + removeTargets.toString());

		for (Long campaignId : removeTargets) {
			campaigns.remove(campaignId);
		}
	}
}
