/*
 * Holds the app-wide state of the application holder and sets up the lock-screen and ad SDKs. init
 * runs initBuzzScreen, then initBuzzAdBenefit, then a preference migration that may call
 * refreshUser. refreshUser drives user setup as a retrying chain: renewSessionKey and
 * fetchInformalMe each send a request only while their data is missing. Their callbacks repost the
 * shared refreshTask, so refreshUser runs again until both return false and activateBuzzScreen
 * finally runs. The stored preferences (session key, HMAC, id, birthday, gender) are the state
 * these steps share.
 */
package com.miletix;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.zenvitec.buzzad.benefit.BuzzAdBenefit;
import com.zenvitec.buzzad.benefit.BuzzAdBenefitConfig;
import com.zenvitec.buzzad.benefit.core.models.AutoplayType;
import com.zenvitec.buzzad.benefit.core.models.UserPreferences;
import com.zenvitec.buzzad.benefit.pop.BuzzAdPop;
import com.zenvitec.buzzad.benefit.pop.PopConfig;
import com.zenvitec.buzzad.benefit.pop.PopNotificationConfig;
import com.zenvitec.buzzad.benefit.pop.SidePosition;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig;
import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.zenvitec.buzzscreen.sdk.UserProfile;
import com.zenvitec.buzzscreen.sdk.tutorial.InteractiveGuideConfig;
import com.zenvitec.locker.BuzzLocker;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.miletix.model.InformalMe;
import com.miletix.model.Me;
import com.miletix.network.ConfigRequestManager;
import com.miletix.network.DefaultHttpResponse;
import com.miletix.network.HttpRequest;
import com.miletix.network.SlideHttpRequest;
import com.miletix.network.protocols.RenewSessionResponse;
import com.miletix.ui.UiUtils;
import com.miletix.ui.lockscreen.SlideLockActivity;
import com.miletix.ui.pop.CustomPopUtilityLayoutHandler;
import com.miletix.ui.pop.PopFeedAdsAdapter;
import com.miletix.ui.pop.PopFeedToolbarHolder;
import com.miletix.util.AnalyticsUtil;
import com.miletix.util.BuzzAdLauncher;
import com.miletix.util.StringUtil;
import com.miletix.util.TrackingHelper;

public class SlideAppHolder extends GlobalAppHolder
{
	// Slide specific data
	final Gson gson =  new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss'.0'").create();
	Me me;
	private BuzzAdPop buzzAdPop;
	private BuzzScreen.OnActivationListener activationListener;

	private PopConfig createPopConfig() {
		FeedConfig feedConfig = new FeedConfig.Builder(getContext(), "YOUR_POP_UNIT_ID")
				.articlesEnabled(true)
				.feedToolbarHolderClass(PopFeedToolbarHolder.class)
				.adsAdapterClass(PopFeedAdsAdapter.class)
				.build();
		PopNotificationConfig popNotificationConfig = new PopNotificationConfig.Builder(getContext())
				.smallIconResId(R.drawable.ic_notification_logo)
				.titleResId(R.string.pop_notification_title)
				.textResId(R.string.pop_notification_description)
				.colorResId(R.color.colorPrimary)
				.notificationId(1000)
				.build();

		return new PopConfig.Builder(getContext(), "YOUR_POP_UNIT_ID")
				.initialSidePosition(new SidePosition(SidePosition.Side.RIGHT, 0.6f))
				.initialPopIdleMode(PopConfig.PopIdleMode.INVISIBLE)
				.popUtilityLayoutHandlerClass(CustomPopUtilityLayoutHandler.class)
				.feedConfig(feedConfig)
				.popNotificationConfig(popNotificationConfig)
				.rewardReadyIconResId(R.drawable.ic_pop_rewardable)
				.iconResId(R.drawable.icon_pop)
				.build();
	}

	/**
	 * Any existing instance that is not a SlideAppHolder, including null, is replaced. The first
	 * call creates the holder, and later calls return that same object.
	 */
	public static SlideAppHolder getInstance2() {

		if(!(GlobalAppHolder.instance instanceof SlideAppHolder)) {
			GlobalAppHolder.instance = new SlideAppHolder();
		}
		return (SlideAppHolder) GlobalAppHolder.instance;
	}

	public static SlideAppHolder getInstance() {
		return getInstance2();
	}

	public static SlideAppHolder get() {
		return getInstance2();
	}

	/**
	 * Maps the lock screen's autoplay setting onto the ad SDK's enum. Any value other than ENABLED
	 * or DISABLED falls back to ON_WIFI.
	 */
	private AutoplayType convertAutoplayType() {
		switch (BuzzScreen.getInstance().getAutoplayType()) {
			case ENABLED:
				return AutoplayType.ENABLED;
			case DISABLED:
				return AutoplayType.DISABLED;
			default:
				return AutoplayType.ON_WIFI;
		}
	}

	/**
	 * init runs this after initBuzzScreen, so BuzzScreen is already set up when
	 * applyUserPreferences reads its autoplay type.
	 */
	private void initBuzzAdBenefit() {
		PopConfig popConfig = createPopConfig();
		BuzzAdBenefitConfig buzzAdBenefitConfig = new BuzzAdBenefitConfig.Builder("YOUR_ZENVITEC_APP_ID")
				.add(popConfig)
				.build();
		BuzzAdBenefit.init(getContext(), buzzAdBenefitConfig);
		BuzzAdBenefit.setLauncher(new BuzzAdLauncher());
		applyUserPreferences();
		// buzzAdPop is assigned only here, so logout needs init to have run first.
		buzzAdPop = new BuzzAdPop(getContext(), "YOUR_POP_UNIT_ID");
	}

	private void initBuzzScreen() {
		TrackingHelper.init(application, "YOUR_ZENVITEC_APP_ID");
		BuzzScreen.runInBackground(true);
		BuzzScreen.init("YOUR_ZENVITEC_APP_ID", application, SlideLockActivity.class, R.drawable.default_lock);
		// Stored in a field so the registered listener keeps a reference for the life of the
		// holder. It mirrors activation state into the analytics property "is_active" as "1" or
		// "0".
		activationListener = new BuzzScreen.OnActivationListener() {
			@Override
			public void onActivated() {
				AnalyticsUtil.setUserProperty(application, "is_active","1");
			}

			@Override
			public void onDeactivated() {
				AnalyticsUtil.setUserProperty(application, "is_active","0");
			}
		};
		BuzzScreen.getInstance().registerOnActivationListener(activationListener);
		// The feed is turned on unless the KEY_SDK_LAB_USE_ROLLING preference is true. The default
		// is false, so the feed is on.
		if(!SlidePreferences.getBoolean("KEY_SDK_LAB_USE_ROLLING", false)) {
			BuzzScreen.getInstance().setUseFeed(true, "YOUR_FEED_UNIT_ID");
		}

		BuzzLocker.getInstance().setBetaTestInterface(new BetaTestHandler());
	}

	public void setMe(Me me) {
		this.me = me;
	}

	/**
	 * Chain example: a session key is stored but no HMAC, so a renew request is sent. Its success
	 * posts refreshTask after 500 ms. If the profile is then incomplete, an informalMe request is
	 * sent, and its success posts refreshTask after 10 ms. With both present, activateBuzzScreen
	 * runs. applyUserProfile runs on every pass, including passes where a request is still
	 * pending.
	 */
	public void refreshUser() {
		if(StringUtil.isEmpty(SlidePreferences.getSlideSessionKey())) {
			return;
		}
		if(!renewSessionKey()) {
			if(!fetchInformalMe()) {
				activateBuzzScreen();
			}
		}

		applyUserProfile();
	}

	public void activateBuzzScreen() {
		if(StringUtil.isEmpty(SlidePreferences.getSlideSessionKey())) {
			return;
		}

		// Copies the stored id, birth year and gender into the lock-screen user profile before
		// activating. The interactive navigation guide is enabled once the SDK reports ready.
		String slideId = SlidePreferences.getStringEncrypt("KEY_ID");
		String birthday = SlidePreferences.getString("KEY_BIRTHDAY");
		String gender = SlidePreferences.getString("KEY_GENDER");

		UserProfile userProfile = BuzzScreen.getInstance().getUserProfile();
		userProfile.setUserId(slideId);
		userProfile.setBirthYear(Me.getBirthYearFromBirthDay(birthday));
		userProfile.setGender(gender);
		BuzzScreen.getInstance().activate(new BuzzScreen.OnReadyListener() {
			@Override
			public void onReady() {
				InteractiveGuideConfig config = new InteractiveGuideConfig.Builder()
						.setEnabled(true)
						.setType(InteractiveGuideConfig.Type.Navigation)
						.build();
				BuzzScreen.getInstance().setInteractiveGuide(config);
			}
		});
	}

	/**
	 * Returns true only when a request was sent because the id, birthday or gender is missing.
	 * Returns false in trial mode or when all three are present, and false lets refreshUser go on
	 * to activation.
	 */
	public boolean fetchInformalMe() {
		if(getMe() != null && getMe().isTrialMode()) {
			return false;
		}

		String slideId = SlidePreferences.getStringEncrypt("KEY_ID");
		String birthday = SlidePreferences.getString("KEY_BIRTHDAY");
		String gender = SlidePreferences.getString("KEY_GENDER");

		if(StringUtil.isEmpty(slideId) || StringUtil.isEmpty(birthday) || StringUtil.isEmpty(gender)) {
			SlideHttpRequest.getHttpTaskBuilder("/informalMe")
					.addParam("sessionKey", SlidePreferences.getSlideSessionKey())
					.build()
					.post(InformalMe.class, new HttpRequest.ResponseHandler<InformalMe>() {
						@Override
						public void onSuccess(int statusCode, InformalMe responseData, String rawResponse) {
							if(responseData != null) {
								SlidePreferences.setStringEncrypt("KEY_ID", responseData.getUserId());
								SlidePreferences.setStringEncrypt("KEY_NAME", responseData.getName());
								// commit writes synchronously, so the refreshUser that runs 10 ms
								// later reads the new values. Gender keeps only its first letter,
								// uppercased, so "male" becomes "M".
								SlidePreferences.edit()
										.putString("KEY_BIRTHDAY", responseData.getBirthday())
										.putString("KEY_GENDER", responseData.getSex().substring(0, 1).toUpperCase())
										.commit();
								SlideAppHolder.getInstance2().getHandler().postDelayed(refreshTask, 10);
							}
						}

						@Override
						public void onFail(int errorCode, DefaultHttpResponse response, Throwable t) {
							switch(response.getServerCode()) {
								case INVALID_SESSION_KEY:
									UiUtils.showErrorAndReset(null, response.getMessage());
									break;

								default:
									// Any server error other than an invalid session key retries
									// the whole refresh after five seconds.
									SlideAppHolder.getInstance2().getHandler().postDelayed(refreshTask, 5 * 1000);

							}
						}
					});
			return true;
		} else {
			return false;
		}
	}
	// Overridden methods

	/**
	 * Initialize all data and 3rd party classes
	 * @see com.miletix.GlobalAppHolder#init(android.app.Application)
	 */
	@Override
	public void init(Application app)
	{
		super.init(app);

		initBuzzScreen();
		initBuzzAdBenefit();
		// fetch config info only in case when user logged in
		if(SlidePreferences.getSlideSessionKey() != null) {
			ConfigRequestManager configRequestManager = new ConfigRequestManager();
			configRequestManager.fetchConfig(SlidePreferences.getSlideSessionKey(), new ConfigRequestManager.ConfigListener() {
				@Override
				public void onResponse() {

				}
			});
		}
		SlidePreferences.migrate(new SlidePreferences.MigrationListener() {
			@Override
			public void onVersionStep(int version) {
				Log.d("SlideAppHolder", "Migration done for version " + version);
				// After the version-2 migration step, an already activated lock screen gets its
				// user data refreshed.
				if(version == 2) {
					if(BuzzScreen.getInstance().isActivated()) {
						refreshUser();
					}
				}
			}
		});
	}

	/**
	 * @return the buzzAdPop
	 */
	public BuzzAdPop getBuzzAdPop()
	{
		return buzzAdPop;
	}

	public Gson getGson()
	{
		return gson;
	}

	public Me getMe()
	{
		return me;
	}

	public void logout(Activity finisherActivity, boolean navigateToStart)
	{
		// Clears stored preferences and the pop first, optionally opens the start screen, and
		// always finishes the given activity.
		SlidePreferences.reset();
		buzzAdPop.removePop(finisherActivity);
		if(navigateToStart) {
			UiUtils.openStart(finisherActivity);
		}
		finisherActivity.finish();
	}

	/**
	 * A single runnable shared by every request callback, so each retry or follow-up reruns the
	 * full refreshUser chain.
	 */
	private Runnable refreshTask = new Runnable() {
		@Override
		public void run() {
			refreshUser();
		}
	};

	/**
	 * Returns true when no HMAC is stored and a renew request was sent, and false once an HMAC
	 * exists. refreshUser relies on this to skip the later steps while a request is pending.
	 */
	public boolean renewSessionKey() {
		if(StringUtil.isEmpty(SlidePreferences.getString("KEY_HMAC"))) {
			SlideHttpRequest.getHttpTaskBuilder("/renewSessionKey")
					.addParam("sessionKey", SlidePreferences.getSlideSessionKey())
					.build()
					.post(RenewSessionResponse.class, new HttpRequest.ResponseHandler<RenewSessionResponse>() {
						@Override
						public void onSuccess(int statusCode, RenewSessionResponse responseData, String rawResponse) {
							SlidePreferences.edit().putString("KEY_HMAC", responseData.getHmacSHA256()).commit();
							SlideAppHolder.getInstance2().getHandler().postDelayed(refreshTask, 500);
						}

						@Override
						public void onFail(int errorCode, DefaultHttpResponse response, Throwable t) {
							switch(response.getServerCode()) {
								case INVALID_SESSION_KEY:
									// Clearing the session key stops the chain, because
									// refreshUser and activateBuzzScreen return early without one.
									SlidePreferences.setSlideSessionKey(null);
									break;

								default:
									SlideAppHolder.getInstance2().getHandler().postDelayed(refreshTask, 5 * 1000);

							}
						}
					});
			return true;
		} else {
			return false;
		}
	}

	public void resetLockTutorial() {
		SlidePreferences.edit().putBoolean("KEY_LOCK_INTERACTIVE_TUTORIAL_SHOULD_SHOW", false).apply();
	}

	public void applyUserPreferences() {
		BuzzAdBenefit.setUserPreferences(new UserPreferences.Builder(BuzzAdBenefit.getUserPreferences())
				.autoplayType(convertAutoplayType())
				.build());
	}

	public void applyUserProfile() {
		String gender = SlidePreferences.getString("KEY_GENDER");
		String birthday = SlidePreferences.getString("KEY_BIRTHDAY");
		com.zenvitec.buzzad.benefit.core.models.UserProfile.Builder builder = new com.zenvitec.buzzad.benefit.core.models.UserProfile.Builder(BuzzAdBenefit.getUserProfile())
				.userId(SlidePreferences.getStringEncrypt("KEY_ID"));
		if (!StringUtil.isEmpty(gender)) {
			// Only "M" maps to MALE. Any other non-empty stored gender becomes FEMALE.
			builder.gender("M".equals(gender) ? com.zenvitec.buzzad.benefit.core.models.UserProfile.Gender.MALE : com.zenvitec.buzzad.benefit.core.models.UserProfile.Gender.FEMALE);
		}
		if (!StringUtil.isEmpty(birthday)) {
			// The birth year is the first four characters of the birthday, so a birthday beginning
			// with four digits yields those digits as the year.
			builder.birthYear(Integer.valueOf(birthday.substring(0, 4)));
		}
		BuzzAdBenefit.setUserProfile(builder.build());
	}

	public void reportError(String message) {
		com.miletix.logging.Logger.logError("SlideAppHolder", message);
	}

	public void logError(String message) {
		com.miletix.logging.Logger.logError("SlideAppHolder", message);
	}
}
