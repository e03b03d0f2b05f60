/*
 * Reads and writes the app's private preference files through static, class-synchronized helpers.
 * The plain getters catch any failure while reading, delete that key and return the default.
 * migrate upgrades stored data one version step per call up to VERSION. reset clears the file on
 * logout while keeping a few flags. updateAccount stores a sign-in response before asking
 * SlideAppHolder to apply the profile.
 */
package com.miletix;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Log;

import com.zenvitec.buzzad.benefit.BuzzAdBenefit;
import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.miletix.network.protocols.SignInResponse;
import com.miletix.util.AnalyticsUtil;
import com.miletix.util.CryptoUtil;

import java.util.Arrays;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Static helpers over the app's private "com.miletix_preferences" file. Values under KEY_ID,
 * KEY_NAME, KEY_REFERRER, KEY_FACEBOOK_TOKEN, KEY_FACEBOOK_ID and KEY_SLIDE_SESSION are stored
 * DES-encrypted and must go through the *Encrypt accessors.
 */
public class SlidePreferences {
	
	/**
	 * Seed for every current-format encrypted value; changing it makes values already written with
	 * it unreadable.
	 */
	private static final String 	ENCRYPT_SEED = "ENCRYPT_SEED_PLACEHOLDER";

	public static final String KEY_ID = "KEY_ID";
	public static final String KEY_SLIDE_SESSION = "KEY_SESSION";
	public static final String KEY_FACEBOOK_TOKEN = "KEY_FACEBOOK_TOKEN";
	public static final String KEY_FACEBOOK_ID = "KEY_FACEBOOK_ID";
	public static final String KEY_FACEBOOK_DECLINED_PERMISSIONS = "KEY_FACEBOOK_DECLINED_PERMISSIONS";
	public static final String KEY_BADGE_SHOW_COUNT = "KEY_BADGE_SHOW_COUNT ";
	public static final String KEY_BADGE_GONE_AT = "KEY_BADGE_GONE_AT";
	public static final String KEY_RATE_US_DIALOG_SHOWN_DAY = "KEY_RATE_US_DIALOG_SHOWN_DAY ";
	public static final String KEY_TRIAL_NOTICE_SHOWN_DAY = "KEY_TRIAL_NOTICE_SHOWN_DAY";
	public static final String KEY_HAVE_RATED_US = "KEY_HAVE_RATED_US";
	public static final String KEY_SENT_FEEDBACK = "KEY_HAVE_SENT_FEEDBACK";

	public static final String KEY_NAME = "KEY_NAME";

	public static final String KEY_COUNTRY = "KEY_COUNTRY";

	public static final String CONSENT_PRIVACY_POLICY = "CONSENT_PRIVACY_POLICY";
	public static final String KEY_REFERRER = "KEY_REFERRER";
	public static final String KEY_HMAC = "KEY_HMAC";
	public static final String KEY_BIRTHDAY = "KEY_BIRTHDAY";
	public static final String KEY_GENDER = "KEY_GENDER";
	public static final String KEY_SDK_AD_ID = "KEY_SDK_AD_ID";
	public static final String KEY_SDK_ANDROID_ID = "KEY_SDK_ANDROID_ID";	
	public static final String KEY_UNTIL_SHOW_OFFERWALL = "KEY_UNTIL_SHOW_OFFERWALL";
	public static final String KEY_SDK_DEBUG_WEB = "KEY_SDK_DEBUG_WEB";
	public static final String KEY_SDK_SHOWN_LOCK_OPTIONS = "KEY_SDK_SHOWN_LOCK_OPTIONS";
	public static final String KEY_ALREADY_READ_NOTICES = "KEY_ALREADY_READ_NOTICES";
	/**
	 * Target format version: migrate steps KEY_SDK_PREF_VERSION up until it reaches this, and
	 * reset writes it directly so a cleared file is not migrated again.
	 */
	private static final int VERSION = 3;
	private static final String KEY_SDK_PREF_VERSION = "KEY_SDK_PREF_VERSION";
	public static final String KEY_TUTORIAL_SHOWN = "KEY_TUTORIAL_SHOWN";
	public static final String KEY_LOCK_TUTORIAL_SHOWN = "KEY_LOCK_TUTORIAL_SHOWN";
	public static final String KEY_LOCK_INTERACTIVE_TUTORIAL_SHOULD_SHOW = "KEY_LOCK_INTERACTIVE_TUTORIAL_SHOULD_SHOW";
	public static final String KEY_AD_ID_TEMP = "KEY_AD_ID_TEMP";
	public static final String KEY_AD_ID_LAST_REQUEST_TIME = "KEY_AD_ID_LAST_REQUEST_TIME";
	public static final String KEY_AD_ID_LIMIT_AD_TRACKING_ENABLED = "KEY_AD_ID_LIMIT_AD_TRACKING_ENABLED";
	/**
	 * These constant names differ from their stored strings; only the strings are persisted, so
	 * changing a string orphans values already saved under it.
	 */
	public static final String KEY_REDEEMABLE = "KEY_BALANCE_AVAILABLE";
	public static final String KEY_BALANCE = "KEY_BALANCE_CURRENT";
	public static final String KEY_LAST_MESSAGE_ID = "KEY_LAST_MESSAGE_ID";
	public static final String KEY_DEBUG_MODE = "KEY_DEBUG_MODE";
	public static final String KEY_LOGGED_OUT = "KEY_LOGGED_OUT";
	public static final String KEY_MODE = "KEY_MODE";
	public static final String KEY_PULL_TO_REFRESH_SHOWN = "KEY_PULL_TO_REFRESH_SHOWN";
	public static final String KEY_SHOULD_SHOW_THEME_SELECT = "KEY_SHOULD_SHOW_THEME_SELECT";
	public static final String KEY_SDK_LAB_USE_ROLLING = "KEY_SDK_LAB_USE_ROLLING";
	public static final String PRF_USE_NOTI_SHORTCUT = "PRF_USE_NOTI_SHORTCUT";
	public static final String USE_PRIVACY_POLICY = "USE_PRIVACY_POLICY";

	/**
	 * If reading throws, for example a ClassCastException when the key holds a non-boolean, the
	 * key is removed and committed and defaultBoolean is returned; a later call then reads the
	 * default without error.
	 */
	public static synchronized boolean getBoolean(String key, boolean defaultBoolean) {
		boolean value = defaultBoolean;
		try {
			value = getInstance().getBoolean(key, defaultBoolean);
		} catch(Throwable e) {
			getInstance().edit().remove(key).commit();	// Drop the unreadable value
									//  so later reads fall back to the default
		}
		
		return value;
	}

	/**
	 * Changes made through the returned Editor are saved only when the caller commits or applies
	 * it.
	 */
	public static Editor edit() {
		return getInstance().edit();
	}

	public static SharedPreferences getInstance() {
		return getInstance("com.miletix_preferences");
	}

	/**
	 * Needs SlideAppHolder to hold a context already; MODE_PRIVATE keeps the file readable only by
	 * this app.
	 */
	public static SharedPreferences getInstance(String name) {
		return SlideAppHolder.getInstance2().getContext().getSharedPreferences(
				name, Context.MODE_PRIVATE);
	}

	public static synchronized int getInt(String key, int defaultInt) {
		int value = defaultInt;
		try {
			value = getInstance().getInt(key,  defaultInt);
		} catch(Throwable e) {
			getInstance().edit().remove(key).commit();	// Drop the unreadable value
								//  so later reads fall back to the default
		}
		
		return value;
	}

	/**
	 * -1 serves as the absent marker here, so callers cannot tell a stored -1 from a missing key.
	 */
	public static synchronized long getLong(String key) {
		return getLong(key, -1);
	}

	public static synchronized long getLong(String key, long defaultLong) {
		long value = defaultLong;
		try {
			value = getInstance().getLong(key,  defaultLong);
		} catch(Throwable e) {
			getInstance().edit().remove(key).commit();	// Drop the unreadable value
								//  so later reads fall back to the default
		}
		
		return value;
	}

	public static synchronized String getSlideSessionKey() {
		return getStringEncrypt(KEY_SLIDE_SESSION);
	}

	public static synchronized String getString(String key) {
		return getString(key, null);
	}

	public static synchronized String getString(String key, String defaultString) {
		String value = defaultString;
		try {
			value = getInstance().getString(key,  defaultString);
		} catch(Throwable e) {
			getInstance().edit().remove(key).commit();	// Drop the unreadable value
									//  so later reads fall back to the default
		}
		
		return value;
	}

	public static synchronized String getStringEncrypt(String key) {
		return getStringEncrypt(getInstance(), key);
	}


	/**
	 * A missing key and any decryption exception both yield null, so callers cannot tell an absent
	 * value from an unreadable one; an unreadable value stays stored.
	 */
	public static synchronized String getStringEncrypt(SharedPreferences prefs, String key) {
		String value = prefs.getString(key, null);		
		if (value != null) {
			try {
				value = CryptoUtil.decrypt(ENCRYPT_SEED, value, "DES");
			} catch (Exception e) {
				value = null;
			}
		}	
		
		return value;
	}

	public static synchronized Set<String> getStringSet(String key, Set<String> defaultSet) {
		Set<String> value = defaultSet;
		try {
			value = getInstance().getStringSet(key,  defaultSet);
		} catch(Throwable e) {
			getInstance().edit().remove(key).commit();	// Drop the unreadable value
									//  so later reads fall back to the default
		}
		
		return value;
	}

	/**
	 * Decrypts with the legacy seed; only migrate uses it, for data written before version 1.
	 */
	private static synchronized String getV0StringEncrypt(SharedPreferences prefs, String key) {
		String value = prefs.getString(key, null);		
		if (value != null) {
			try {
				value = CryptoUtil.decrypt("V0_ENCRYPT_SEED_PLACEHOLDER", value, "DES");
			} catch (Exception e) {
				value = null;
			}
		}	
		
		return value;
	}

	public static void migrate(MigrationListener listener) {
		final SharedPreferences prefs = getInstance();
		Editor editor;
		// A file that has never been versioned, including a brand-new one, counts as version 0.
		int currentVersion = prefs.getInt(KEY_SDK_PREF_VERSION, 0);
		
		Log.d("SlidePreferences", "migrate called - current prefVersion : " + currentVersion);
		// Each branch performs exactly one step, from currentVersion to currentVersion + 1; the
		// recursion at the end runs the next one.
		if(currentVersion == 0) {
			// Recover the user id from the older storage formats
			String userId = getV0StringEncrypt(prefs, KEY_ID);
			// Falls back from the legacy-encrypted id to the current-encrypted one, then to the
			// plain KEY_USER_ID string.
			if(userId == null) {
				userId = getStringEncrypt(prefs, KEY_ID);
			}
			
			if(userId == null) {
				userId = prefs.getString("KEY_USER_ID", null);
			}
			
			if(userId != null) {
				// Keeps only ids with at least one character, a dot and trailing digits: "abc.42"
				// is kept, while "abc" or "abc.x" becomes null, and setStringEncrypt below then
				// removes KEY_ID.
				Pattern pattern = Pattern.compile(".+\\.[0-9]+");
				if(pattern.matcher(userId).matches() == false) {
					userId = null;
				}
			}
			
			editor = prefs.edit();
			boolean modified = false;
			// Re-encrypts each legacy value with the current seed; a value that fails legacy
			// decryption, or whose re-encryption throws or returns null, is left unchanged.
			for(final String key : Arrays.asList(KEY_NAME, KEY_REFERRER, KEY_FACEBOOK_TOKEN, KEY_FACEBOOK_ID, KEY_SLIDE_SESSION)) {
				String value = getV0StringEncrypt(prefs, key);
				if(value != null) {
					try {
						value = CryptoUtil.encrypt(ENCRYPT_SEED, value, "DES");
						
						if(value != null) {
							editor.putString(key, value);
							modified = true;
						}
					} catch (Exception e) {
					}
				}
			}
			
			// The same editor then gathers the misc keys below and is committed again at the end
			// of this branch.
			if(modified) {
				editor.commit();
			}
			
			// Migrate misc
			boolean useWakeUp = prefs.getBoolean("KEY_USE_LOCK", false) || prefs.getBoolean("PRF_USE_LOCK", false);

			boolean debugWeb = prefs.getBoolean("KEY_DEBUG_WEB", false);

			long wakeUpMills = prefs.getLong("KEY_WAKE_UP_MILLIS", 0);

			boolean hasShown = prefs.getBoolean(KEY_SDK_SHOWN_LOCK_OPTIONS, false);
			String androidId = prefs.getString("KEY_ANDROID_ID", null);
			String adId = prefs.getString("KEY_AD_ID", null);
			
			editor.putBoolean("KEY_SDK_USE_LOCK", useWakeUp);
			editor.putBoolean(KEY_SDK_DEBUG_WEB, debugWeb);
			if(wakeUpMills != 0) {
				// Converts milliseconds to whole seconds and narrows to int, e.g. 90,500 ms is
				// stored as 90.
				editor.putInt("KEY_SDK_SNOOZE_TO", (int)(wakeUpMills / 1000));
			}
			// This writes KEY_ID through its own editor and commits at once, independently of
			// editor; a null userId removes the key.
			setStringEncrypt(prefs, KEY_ID, userId);
			editor.putBoolean(KEY_SDK_SHOWN_LOCK_OPTIONS, hasShown);
			if(androidId != null) {
				editor.putString(KEY_SDK_ANDROID_ID, androidId);
			}
			if(adId != null) {
				editor.putString(KEY_SDK_AD_ID, adId);
			}
			editor.commit();
		} else if(currentVersion == 1) {

			// Same millisecond-to-second conversion as in step 0, read from the key name that
			// version 1 used.
			long wakeUpMills = prefs.getLong("KEY_SDK_WAKE_UP_MILLIS", 0);
			editor = prefs.edit();
			if(wakeUpMills != 0) {
				editor.putInt("KEY_SDK_SNOOZE_TO", (int)(wakeUpMills / 1000));
			}
			editor.commit();
		} else if(currentVersion == 2) {
			// Copies values into the separate BUZZ_LOCKER, Feed and BuzzScreen files before the
			// removals below, since reading them after removal would only return the defaults.
			Editor lockerEditor = getInstance("BUZZ_LOCKER").edit();
			lockerEditor.putString("filtered_ad", prefs.getString("KEY_SDK_FILTERED_AD", null))
						.putString("filtered_content", prefs.getString("KEY_SDK_FILTERED_CONTENT", null))
						.commit();
			
			Editor feedEditor = getInstance("Feed").edit();
			feedEditor.putBoolean("TUTORIAL_FOR_YOU_SHOWN", prefs.getBoolean("KEY_TUTORIAL_FOR_YOU_SHOWN", false))
						.putBoolean("TUTORIAL_VIDEOS_SHOWN", prefs.getBoolean("KEY_TUTORIAL_VIDEOS_SHOWN", false))
						.putBoolean("TUTORIAL_EXPLORE_SHOWN", prefs.getBoolean("KEY_TUTORIAL_EXPLORE_SHOWN", false))
						.commit();

			Editor buzzscreenEditor = getInstance("BuzzScreen").edit();
			buzzscreenEditor.putBoolean("enabled", prefs.getBoolean("KEY_SDK_USE_LOCK", false))
						.putInt("snooze_to", prefs.getInt("KEY_SDK_SNOOZE_TO", 0))
						.commit();
			
			// Deletes the copied keys and the other listed keys from the main file, all in one
			// commit.
			prefs.edit()
				.remove("KEY_BUZZ_SESSION")
				.remove("KEY_BUZZ_DEVICE_ID")
				.remove("KEY_SDK_USER_ID")
				.remove("KEY_SDK_LATEST_SEND_PACKAGE_LIST")
				.remove("KEY_SDK_USE_FEED")
				.remove("KEY_SDK_FEED_UNIT_ID")
				.remove("KEY_SDK_DEBUG_MODE")
				.remove("KEY_SDK_AD_TYPE")
				.remove("KEY_SDK_APP_ID")
				.remove("KEY_SDK_GENDER")
				.remove("KEY_SDK_REGION")
				.remove("KEY_SDK_CUSTOM_TARGET_1")
				.remove("KEY_SDK_CUSTOM_TARGET_2")
				.remove("KEY_SDK_CUSTOM_TARGET_3")
				.remove("KEY_SDK_HMAC")
				.remove("KEY_SDK_BIRTH_YEAR")
				.remove("KEY_SDK_BIRTHDAY")
				.remove("KEY_SDK_SIGNIN_CAMPAIGN")
				.remove("KEY_SDK_DEFAULT_CAMPAIGNS")
				.remove("KEY_SDK_DEFAULT_LOCKSCREENS")
				.remove("KEY_SDK_WEB_USER_AGENT")
				.remove("KEY_SDK_FILTERING_WORDS")
				.remove("KEY_SDK_AD_REQUEST_INTERVAL")
				.remove("KEY_SDK_CONTENT_REQUEST_INTERVAL")
				.remove("KEY_SDK_RELOAD_AFTER_INTERACTION")
				.remove("KEY_SDK_FIRST_SCREEN_RATIO")
				.remove("KEY_SDK_PAGER_RATIO")
				.remove("KEY_SDK_FEED_RATIO")
				.remove("KEY_SDK_LANDING_TIMEOUT_THRESHOLD")
				.remove("KEY_FEED_FOLLOWING_CHANNELS")
				.remove("KEY_FEED_UNFOLLOWING_CHANNELS")
				.remove("KEY_FEED_BOOKMARKS")
				.remove("PULLED_CONTENT_CONFIG")
				.remove("KEY_SDK_FILTERED_AD")
				.remove("KEY_SDK_FILTERED_CONTENT")
				.remove("KEY_TUTORIAL_FOR_YOU_SHOWN")
				.remove("KEY_TUTORIAL_VIDEOS_SHOWN")
				.remove("KEY_TUTORIAL_EXPLORE_SHOWN")
				.remove("KEY_SDK_USE_LOCK")
				.remove("KEY_SDK_SNOOZE_TO")
				.commit();
		}
		
		// After a step, the bumped version is committed before the listener runs and before
		// recursing, so a failure in a later step leaves the earlier steps recorded. Starting at
		// 0, steps 0, 1 and 2 run, the listener gets 0, 1 and 2, and the fourth call finds 3 and
		// stops; a version above VERSION is left untouched.
		if(currentVersion < VERSION) {
			prefs.edit().putInt(KEY_SDK_PREF_VERSION, currentVersion + 1).commit();
			listener.onVersionStep(currentVersion);
			migrate(listener);
		}
	}

	/**
	 * Logout: captures the values to keep, clears the main file, writes them back with
	 * KEY_LOGGED_OUT set and the version at VERSION, then logs out of BuzzScreen and clears
	 * BuzzAdBenefit's user profile and preferences.
	 */
	public static synchronized void reset() {
		AnalyticsUtil.setUserProperty(SlideAppHolder.getInstance2().getContext(), "is_logout", "1");
		boolean isDebugging = getBoolean(KEY_DEBUG_MODE, false);
		String referrer = getStringEncrypt(KEY_REFERRER);
		boolean haveRatedUs = getBoolean(KEY_HAVE_RATED_US, false);
		boolean haveSentFeedback = getBoolean(KEY_SENT_FEEDBACK, false);
		long rateUsDialogShownDay = getLong(KEY_RATE_US_DIALOG_SHOWN_DAY, 0);

		// Editor.clear is applied before the puts in the same commit, so the kept values survive
		// it.
		edit()
			.clear()
			.putBoolean(KEY_DEBUG_MODE, isDebugging)
			.putBoolean(KEY_HAVE_RATED_US, haveRatedUs)
			.putBoolean(KEY_SENT_FEEDBACK, haveSentFeedback)
			.putLong(KEY_RATE_US_DIALOG_SHOWN_DAY, rateUsDialogShownDay)
			.putBoolean(KEY_LOGGED_OUT, true)
			.putInt(KEY_SDK_PREF_VERSION, VERSION)
			.commit();

		// The referrer is written after the clear in its own commit because it must go back
		// encrypted; a missing referrer stays absent.
		if(referrer != null) 
			setStringEncrypt(KEY_REFERRER, referrer);

		BuzzScreen.getInstance().logout();

		BuzzAdBenefit.setUserProfile(null);
		BuzzAdBenefit.setUserPreferences(null);
	}

	/**
	 * Commits synchronously and returns the value it stored.
	 */
	public static synchronized int setInt(String key, int value) {
		getInstance().edit().putInt(key, value).commit();
		
		return value;
	}

	/**
	 * A non-null key removes KEY_LOGGED_OUT and stores the key encrypted, returning whether that
	 * write succeeded; null deletes the session and returns true.
	 */
	public static synchronized boolean setSlideSessionKey(String sessionKey) {
		boolean suc = false;

		if(sessionKey != null) {
			edit().remove(KEY_LOGGED_OUT).commit();

			suc = setStringEncrypt(KEY_SLIDE_SESSION, sessionKey);
		} else {
			edit()
				.remove(KEY_SLIDE_SESSION)
				.commit();

			suc = true;
		}
		return suc;
	}


	/**
	 * A null value, or an encryption that returns null, removes the key; an exception from
	 * encryption returns false and writes nothing.
	 */
	static synchronized boolean setStringEncrypt(SharedPreferences prefs, String key, String value) {
		try {
			if(value != null) {
				value = CryptoUtil.encrypt(ENCRYPT_SEED, value, "DES");
			}

			Editor editor = prefs.edit();
			if(value == null) {
				editor.remove(key);
			} else {
				editor.putString(key, value);
			}
			editor.commit();

			return true;
		} catch(Exception e) {
			return false;
		}
	}

	public static synchronized boolean setStringEncrypt(String key, String value) {
		return setStringEncrypt(getInstance(), key, value);
	}

	/**
	 * Clears the logged-out flag through setSlideSessionKey only when the response carries a
	 * session key, stores id and name encrypted and the remaining fields in plain form; response
	 * itself must be non-null.
	 */
	public static synchronized void updateAccount(SignInResponse response) {
		AnalyticsUtil.setUserProperty(SlideAppHolder.getInstance2().getContext(), "is_logout", "0");
		setSlideSessionKey(response.getSessionKey());

		setStringEncrypt(SlidePreferences.KEY_ID, response.getUserId());
		setStringEncrypt(SlidePreferences.KEY_NAME, response.getName());
		
		// Gender is stored as the upper-cased first letter, e.g. "female" becomes "F", so a
		// non-null sex must hold at least one character.
		edit()
				.putString(KEY_HMAC, response.getHmacSHA256())
				.putString(KEY_BIRTHDAY, response.getBirthday())
				.putString(KEY_GENDER, response.getSex() != null ? response.getSex().substring(0, 1).toUpperCase() : null)
				.putBoolean(PRF_USE_NOTI_SHORTCUT, true)
				.commit();

		// Runs after every commit above.
		SlideAppHolder.getInstance2().applyUserProfile();
	}
	
	/**
	 * migrate calls onVersionStep once per completed step, passing the version that step started
	 * from.
	 */
	public interface MigrationListener {
		void onVersionStep(int versionStep);
	}
}
