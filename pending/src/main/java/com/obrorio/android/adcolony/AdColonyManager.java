/*
 * Drives a rewarded video ad SDK through AdColonyStaticWrapper. setConfig maps each vic to a zone
 * id and groups config nodes by zone, and the first non-empty config triggers init, which posts
 * SDK configuration and listener registration to the main looper. Availability and reward
 * callbacks are reposted to the ObrorioThread, where they update availableZoneIds and each node's
 * available flag, or forward the reward to the AdColonyListener. fire looks up the vic's node and,
 * if it is available, shows the ad on the main thread, records that node for the reward check, and
 * reports the ad's start and end to UiControllerBufferedDecorator. setConfig, init and fire each
 * check that they run on the ObrorioThread.
 */
package com.obrorio.android.adcolony;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.obrorio.android.internal.ObrorioThread;
import com.obrorio.android.logger.Logger;
import com.obrorio.android.views.UiControllerBufferedDecorator;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AdColonyManager {
	/**
	 * Receives rewards on the ObrorioThread, and only when the node last shown by fire has
	 * notify-rewards set.
	 */
	public static interface AdColonyListener {
		void onReward(String finalCurrencyName, int finalAmount);
	}
	
	private final Activity activity;
	/**
	 * Node of the vic most recently shown, written on the main thread in fire and read by the
	 * reward callback on the ObrorioThread.
	 */
	private FlowThirdPartyAdColonyConfig lastFireConfigNode;
	/**
	 * The first node iterated when init runs; its app id and client options configure the SDK for
	 * every zone.
	 */
	private FlowThirdPartyAdColonyConfig globalConfigNode;
	private Map<String, FlowThirdPartyAdColonyConfig> config = new HashMap<String, FlowThirdPartyAdColonyConfig>();
	private boolean isInitialized;
	private Logger logger = Logger.getRootLogger().createChildLogger(this);
	private AdColonyListener listener;
	/**
	 * Both lookup maps are cleared and rebuilt on every setConfig that changes the config.
	 */
	private Map<String, String> vicToZoneId = new HashMap<String, String>();
	private Map<String, Set<FlowThirdPartyAdColonyConfig>> zoneIdToFlowConfigs = new HashMap<String, Set<FlowThirdPartyAdColonyConfig>>();
	/**
	 * Used from the ObrorioThread and from runnables posted to the main thread.
	 */
	private volatile AdColonyStaticWrapper wrapper = null;
	private Handler mainHandler = new Handler(Looper.getMainLooper());
	private String customId;
	/**
	 * Zone ids the SDK last reported as available; kept across setConfig calls so freshly built
	 * nodes get their flag at once.
	 */
	private Set<String> availableZoneIds = new HashSet<String>();
	
	public AdColonyManager(final Activity activity) {
		this.activity = activity;
		wrapper = new AdColonyStaticWrapper();
	}
	
	public boolean isSdkInstalled() {
		return wrapper.isAdColonySdkInstalled();
	}
	
	public void setConfig(final Map<String, FlowThirdPartyAdColonyConfig> config) {
		getObrorioThread().check();
		logger.d("setConfig");
		if (!isSdkInstalled()) {
			logger.d("sdk is not found");
			return;
		}
		
		// Equal configs (same vics, equal nodes) return early, so repeating an identical config
		// keeps the current nodes and their availability flags.
		if (areConfigsEqual(this.config, config)) {
			logger.d("nothing to do");
			return;
		}
		
		// Stores the copies made by each node's cloneConfig; availability flags are then set on
		// these copies, not on the caller's nodes.
		this.config = cloneConfig(config);	
		vicToZoneId.clear();
		zoneIdToFlowConfigs.clear();
		
		for (Map.Entry<String, FlowThirdPartyAdColonyConfig> e: this.config.entrySet()) {
			final String vic = e.getKey();
			final FlowThirdPartyAdColonyConfig node = e.getValue();
			final String zoneId = node.getZoneId();
			// update available as soon as we have all config node
			node.setIsAvailable(availableZoneIds.contains(zoneId));
			vicToZoneId.put(vic, zoneId);
			Set<FlowThirdPartyAdColonyConfig> flows = zoneIdToFlowConfigs.get(zoneId);
			if (flows == null) {
				flows = new HashSet<FlowThirdPartyAdColonyConfig>();
				zoneIdToFlowConfigs.put(zoneId, flows);
			}
			flows.add(node);
		}
		
		// init runs only once, so a later config with new zones updates the maps while the SDK
		// keeps the zone ids from the first call.
		if (!isInitialized && this.config.size() > 0) {
			init();
		}		
	}

	private void init() {
		getObrorioThread().check();
		logger.d("init");

		if (!isSdkInstalled()) {
			logger.d("sdk is not found");
			return;
		}
		
		// Set before the main-thread post, so a second setConfig does not re-init even before
		// configuration has finished.
		isInitialized = true;

		// Takes whichever node the HashMap iterates first; the map is non-empty here because
		// setConfig calls init only when its size is above zero.
		for (FlowThirdPartyAdColonyConfig c: this.config.values()) {
			globalConfigNode = c;
			break;
		}
		
		// Zone ids are captured on the ObrorioThread now; the posted runnable only reads this
		// array later on the main thread.
		final String[] zoneIds = new String[zoneIdToFlowConfigs.size()];
		zoneIdToFlowConfigs.keySet().toArray(zoneIds);
		
		// configuration should be done from ui thread
		mainHandler.post(new Runnable() {
			public void run() {
				// A custom id reaches the SDK only if setAdColonyUserCustomId was called before
				// this runnable runs.
				if (customId != null) {
					wrapper.setCustomId(customId);
				}
				wrapper.configure(activity, globalConfigNode.getClientOptions(),
				    	globalConfigNode.getAppId(), zoneIds);
				wrapper.addAdAvailabilityListener(new AdColonyAdAvailabilityListenerWrapper() {
					@Override
					public void onAdColonyAdAvailabilityChange(final boolean available, final String zoneId) {
						// Callbacks are moved to the Obrorio thread, so the availability set and
						// config maps are only changed on that thread.
						getObrorioThread().post(new Runnable() {							
							@Override
							public void run() {
								logger.d("onAdColonyAdAvailabilityChange");
								logger.v("available", available);
								logger.v("zoneId", zoneId);
								if (available) {
									availableZoneIds.add(zoneId);
								} else {
									availableZoneIds.remove(zoneId);
								}
								final Set<FlowThirdPartyAdColonyConfig> configs = zoneIdToFlowConfigs.get(zoneId);
								if (configs != null) {
									for (FlowThirdPartyAdColonyConfig config: configs) {
										config.setIsAvailable(available);
									}
								}
							}
						});
					}					
				});
				wrapper.addV4VCListener(new AdColonyRewardsListenerWrapper() {
					@Override
					public void onReward(final String name, final int amount) {
						getObrorioThread().post(new Runnable() {							
							@Override
							public void run() {
								logger.d("onReward");
								logger.v("name", name);
								logger.v("amount", amount);
								// The reward goes to the listener only if the node last passed to
								// fire asks for reward notifications.
								if (lastFireConfigNode.isNotifyRewards()) {
									listener.onReward(name, amount);
								}
							}
						});	
					}
				});
			}
		});
	}
	
	/**
	 * Returns true only when a show was posted to the main thread; every other path runs
	 * onFinished immediately, so each created notice gets a matching destroyed notice.
	 */
	public boolean fire(final String vic) {
		// stand-in activity reported to the UI controller while the ad is on screen
		class AdColonyFakeActivity extends Activity {
		}

		getObrorioThread().check();
		logger.d("fire");		
		boolean fired = false;
		// Posted before any checks, so every call is paired with the destroyed notice that
		// onFinished posts.
		mainHandler.post(new Runnable() {
			public void run() {
				UiControllerBufferedDecorator.getInstance().onSdkActivityCreated(AdColonyFakeActivity.class);
			}
		});
		// Runs either synchronously on a failed check or from the ad's attempt-finished callback;
		// in both cases the decorator is notified on the main thread.
		final Runnable onFinished = new Runnable() {
			public void run() {
				mainHandler.post(new Runnable() {
					public void run() {
						UiControllerBufferedDecorator.getInstance().onSdkActivityDestroyed(new AdColonyFakeActivity());
					}
				});
			}
		};
		
		if (!isInitialized) {
			logger.e("AdColony hasn't been initialized");
			onFinished.run();
		} else if (!isSdkInstalled()) {
			logger.e("no AdColony SDK was provided, skip");
			onFinished.run();
		} else {
			final FlowThirdPartyAdColonyConfig vicConfig = config.get(vic);
			if (vicConfig == null) {
				logger.e("no AdColony configuration for the vic " + vic);
				onFinished.run();
			} else if (!vicConfig.isAvailable()) {
				logger.e("not available, something went wrong");
				onFinished.run();
			} else {	
				mainHandler.post(new Runnable() {
					public void run() {
						AdColonyV4VAdWrapper ad = new AdColonyV4VAdWrapper(wrapper, vicConfig.getZoneId(), vicConfig.isShowPrePopup(), vicConfig.isShowPostPopup());
						ad.withListener(new AdColonyAdListenerWrapper() {
							@Override
							public void onAdColonyAdStarted(AdColonyV4VAdWrapper ad) {
								logger.d("onAdColonyAdStarted");
							}
							
							@Override
							public void onAdColonyAdAttemptFinished(AdColonyV4VAdWrapper ad) {
								onFinished.run();
							}
						});
						// Set just before show, so reward callbacks for this ad read this vic's
						// notify flag.
						lastFireConfigNode = vicConfig;
						ad.show();
					}
				});
				// Reports only that the show was scheduled, not that the ad played.
				fired = true;
			}
		}
		
		return fired;
	}
	
	public void setListener(final AdColonyListener listener) {
		this.listener = listener;
	}

	/**
	 * Does nothing until init has run; onPause follows the same rule.
	 */
	public void onResume(Activity activity) {
		if (isInitialized) {
			wrapper.resume(activity);
		}
	}
	
	public void onPause() {
		if (isInitialized) {
			wrapper.pause();
		}
	}
	
	public void setAdColonyUserCustomId(String customId) {
		logger.d("setAdColonyUserCustomId");
		logger.v("customId", customId);
		this.customId = customId;
	}
	
	/**
	 * Builds a new HashMap with the same vic keys and each value's cloneConfig result.
	 */
	private static Map<String, FlowThirdPartyAdColonyConfig> cloneConfig(final Map<String, FlowThirdPartyAdColonyConfig> config) {
		Map<String, FlowThirdPartyAdColonyConfig> ret = 
				new HashMap<String, FlowThirdPartyAdColonyConfig>();
		
		for (Map.Entry<String, FlowThirdPartyAdColonyConfig> e: config.entrySet()) {
			String vic = e.getKey();
			FlowThirdPartyAdColonyConfig value = e.getValue();
			ret.put(vic, value.cloneConfig());
		}		
		
		return ret;
	}

	/**
	 * Equal when sizes match and every key of config1 maps in config2 to an equal node; for
	 * example {a:n1} and {a:n2} are equal if n1.equals(n2), but {a:n1} and {b:n1} are not.
	 */
	private static boolean areConfigsEqual(final Map<String, FlowThirdPartyAdColonyConfig> config1,
			Map<String, FlowThirdPartyAdColonyConfig> config2) {
		
		boolean equal = false;
		if (config1.size() == config2.size()) {
			equal = true;
			
			for (Map.Entry<String, FlowThirdPartyAdColonyConfig> e: config1.entrySet()) {
				String vic = e.getKey();
				FlowThirdPartyAdColonyConfig value = e.getValue();
				FlowThirdPartyAdColonyConfig value2 = config2.get(vic);
				if (value2 == null || !value.equals(value2)) {
					equal = false;
					break;
				}
			}	
		}
		return equal;
	}
	
    protected static ObrorioThread getObrorioThread() {
		return ObrorioThread.getInstance();
	}
}
