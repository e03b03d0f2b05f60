/*
 * Hosts the three-tab home screen: a ViewPager of account, exchange and feed fragments kept in
 * step with a TabLayout, plus a right-hand drawer that shows fragments such as the inbox or invite
 * screen. setUpScreen does the wiring once the views are bound. It sends the user to the start
 * screen when no session key is stored, and otherwise applies any deep link and asks the server
 * for unread inbox messages. onCreate handles the first-run tutorial, the permission prompt, the
 * overlay-permission guide and the interstitial ad, and registers with EventBus until onDestroy.
 * The TAB_* arrays share one tab index.
 */
package com.miletix.ui.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.zenvitec.buzzad.benefit.presentation.interstitial.InterstitialAdConfig;
import com.zenvitec.buzzad.benefit.presentation.interstitial.InterstitialAdHandler;
import com.zenvitec.buzzad.benefit.presentation.interstitial.InterstitialAdHandlerFactory;
import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.miletix.R;
import com.miletix.SlideAppHolder;
import com.miletix.SlidePreferences;
import com.miletix.logging.Logger;
import com.miletix.network.DefaultHttpResponse;
import com.miletix.network.HttpRequest;
import com.miletix.network.SlideHttpRequest;
import com.miletix.network.protocols.CheckInboxResponse;
import com.miletix.ui.UiUtils;
import com.miletix.ui.base.SlideActivity;
import com.miletix.ui.home.model.DrawerClosedEvent;
import com.miletix.ui.home.model.HomeFlag;
import com.miletix.ui.home.model.HomeLabel;
import com.miletix.ui.home.event.NewMessageEvent;
import com.miletix.util.StringUtil;
import com.miletix.util.TrackingHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends SlideActivity {
	
	static final String TAG = HomeActivity.class.getSimpleName();

	/**
	 * The four TAB_ arrays are parallel: index i gives the analytics key, title, icon and fragment
	 * class of tab i, so they must be reordered or extended together.
	 */
	static final String[] TAB_KEYS = { "ACCOUNT", "EXCHANGE", "FEED" };
	
	static final int[] TAB_TITLES = { R.string.account, R.string.exchange, R.string.feed };
	
	static final int[] TAB_ICONS = { R.drawable.menu_account, R.drawable.menu_exchange, R.drawable.menu_bookmark };

	static final Class[] TAB_FRAGMENTS = {
			AccountFragment.class, AnnotatedStoreListFragment.class, FeedFragment3.class };

	/**
	 * The tab count comes from the fragment classes, so the other three arrays must be at least
	 * this long or the lookups in the tab and page listeners throw.
	 */
	static final int TAB_COUNT = TAB_FRAGMENTS.length;
	
	/**
	 * None of the view fields below is set in this class; they stay null until the layout is
	 * bound, so setUpScreen must not run before that.
	 */
	ViewPager pager;

	DrawerLayout drawerLayout;

	@SuppressLint("PrivateResource")
	Toolbar toolbar;

	TabLayout tabLayout;

	ImageButton trialModeBadge;

	/**
	 * A null adapter also marks "not set up yet", so the drawer listener and the adapter are
	 * installed only once even though setUpScreen runs again on every new intent.
	 */
	TabPagerAdapter pagerAdapter;

	/**
	 * Set only when the options menu is created, so it can still be null when an unread-message
	 * event arrives.
	 */
	MenuItem inboxMenuItem;

	TabLayout.TabLayoutOnPageChangeListener tabChangeListener;

	/**
	 * Kept so dismissPullToRefreshGuide can dismiss it; once non-null it also stops onStart from
	 * showing the guide again.
	 */
	Snackbar pullToRefreshSnackbar;

	/**
	 * Kept so onDestroy can dismiss the dialog if it is still on screen.
	 */
	AlertDialog permissionDialog;
	
	/**
	 * Waits 100 ms on a handler bound to the calling thread's looper, then shows the tutorial
	 * popup and posts HomeFlag(true) to subscribers.
	 */
	private void scheduleTutorialPopup() {
		new Handler().postDelayed(() -> {
            SlideAppHolder.getInstance2().getBuzzAdPop().showTutorialPopup(HomeActivity.this);
            EventBus.getDefault().post(new HomeFlag(true));
        }, 100);
	}
	
	/**
	 * Builds the dialog look (title, reward drawable, inquiry button) and shows a Dialog-type
	 * interstitial over this activity; onDestroy closes it through InterstitialAdHandler.close.
	 */
	private void showInterstitialAd() {
		InterstitialAdConfig config = new InterstitialAdConfig.Builder()
				.titleText(getString(R.string.bab_interstitial_title))
				.ctaRewardDrawable(R.drawable.bab_interstitial_carat_custom_reward)
				.showInquiryButton(true)
				.build();

		if (!StringUtil.isEmpty("YOUR_INTERSTITIAL_UNIT_ID")) {
			InterstitialAdHandlerFactory adFactory = new InterstitialAdHandlerFactory();
			InterstitialAdHandler interstitialAd = adFactory.create("YOUR_INTERSTITIAL_UNIT_ID", InterstitialAdHandler.Type.Dialog);
			interstitialAd.show(this, config);
		}
	}

	/**
	 * Runs each time the views are bound and on each new intent. The one-time wiring is guarded
	 * twice: the drawer listener and adapter only while pagerAdapter is null, and the tabs and
	 * listeners only while the tab layout is empty. The deep link, the inbox check and the trial
	 * badge are handled on every call.
	 */
	void setUpScreen() {
		setSupportActionBar(toolbar);

		// Without a stored session key the user goes to the start screen and this activity
		// finishes; the return keeps the rest of the setup off a finishing activity.
		if (StringUtil.isEmpty(SlidePreferences.getSlideSessionKey())) {
			UiUtils.openStart(this);
			finish();
			return;
		}

		AppEventsLogger.activateApp(this.getApplication(),
				this.getString(R.string.facebookApplicationId));

		if (pagerAdapter == null) {
			drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
				@Override
				public void onDrawerClosed(View drawerView) {
					HomeActivity.this.onDrawerClosed();
				}
			});

			// The drawer starts locked closed so it can't be swiped open; showRightDrawerFragment
			// unlocks it when it opens a fragment, and onDrawerClosed locks it again.
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

			pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
			pager.setAdapter(pagerAdapter);
		}

		getSupportActionBar();

		// Keeps repeated calls from adding duplicate tabs and listeners: on a second intent the
		// count is already 3, so this block is skipped.
		if(tabLayout.getTabCount() == 0) {
			for (int i=0; i<TAB_COUNT; i++) {
				tabLayout.addTab(
						tabLayout.newTab().setIcon(TAB_ICONS[i]));
			}

			// The first listener moves the pager to the tapped tab. The second posts a HomeLabel
			// carrying that tab's fragment class name 100 ms later.
			tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(pager));
			tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
				@Override
				public void onTabSelected(final TabLayout.Tab tab) {
					final int position = tab.getPosition();
					tabLayout.postDelayed(new Runnable() {
						@Override
						public void run() {
							EventBus.getDefault().post(new HomeLabel(TAB_FRAGMENTS[position].getName()));
						}
					}, 100);
				}

				@Override
				public void onTabUnselected(TabLayout.Tab tab) {}

				@Override
				public void onTabReselected(TabLayout.Tab tab) {}
			});

			// The listener extends the stock page listener, so the super call still moves the tab
			// indicator during swipes. Its own work runs only when scrolling settles at idle: it
			// sets the title, logs the swipe and closes an open right drawer. For example, idle on
			// page 1 gives the R.string.exchange title and the key "EXCHANGE".
			tabChangeListener = new TabLayout.TabLayoutOnPageChangeListener(tabLayout) {
				@Override
				public void onPageScrollStateChanged(int state) {
					super.onPageScrollStateChanged(state);
					int currentIndex = pager.getCurrentItem();
					if (state == ViewPager.SCROLL_STATE_IDLE) {
						setTitle(TAB_TITLES[currentIndex]);
						TrackingHelper.trackAnalytics(TrackingHelper.Category.HOME, TrackingHelper.Action2.SWIPE, TAB_KEYS[currentIndex]);

						if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
							drawerLayout.closeDrawer(Gravity.RIGHT);
						}
					}
				}
			};
			pager.addOnPageChangeListener(tabChangeListener);
		}

		// The deep link may select a tab or open a drawer fragment, so it runs after the tabs and
		// adapter exist.
		handleDeepLink();
		checkInbox();

        if (SlideAppHolder.getInstance2().getMe() != null && SlideAppHolder.getInstance2().getMe().isTrialMode()) {
        	trialModeBadge.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Posts /checkInbox with the session key. It adds lastId only when the stored id is positive,
	 * so zero or a negative value asks without it. On SUCCESS the result is parsed with the shared
	 * Gson into a CheckInboxResponse, and an unread count above zero marks the inbox icon by
	 * calling the event handler directly. Any other server code is ignored.
	 */
	void checkInbox() {
		HttpRequest.Builder builder =
			SlideHttpRequest.getHttpTaskBuilder("/checkInbox")
				.addParam("sessionKey", SlidePreferences.getSlideSessionKey());

		long lastMessageId = SlidePreferences.getLong("KEY_LAST_MESSAGE_ID");

		if (lastMessageId > 0) {
			builder.addParam("lastId", lastMessageId);
		}

		builder.build().post(new HttpRequest.NetResponseHandler() {
			@Override
			public void onResponse(int requestCode, DefaultHttpResponse httpResponse) {
				// The reply can arrive after the activity has started finishing; the check keeps
				// it from touching the menu then.
				if (isFinishing()) {
					return;
				}

				switch (httpResponse.getServerCode()) {
					case SUCCESS:
						CheckInboxResponse checkInboxRes = SlideAppHolder.getInstance2().getGson().fromJson(httpResponse.getResult(), CheckInboxResponse.class);

						if (checkInboxRes != null) {
							if (checkInboxRes.getUnreadCount() > 0) {
								onEventMainThread(new NewMessageEvent());
							}
						}

						break;
					default:
						break;
				}
			}
		});
	}

	/**
	 * Adds the permission only when it is not granted and the system says a rationale should be
	 * shown. A permission never asked for before, or refused with "don't ask again", is therefore
	 * left out and not requested here.
	 */
	@TargetApi(Build.VERSION_CODES.M)
	void addRationalePermission(String permission, List<String> list) {
		if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
				list.add(permission);
			}
		}
	}

	/**
	 * Locks the drawer again and pops the back-stack entry that showRightDrawerFragment pushed. It
	 * then restores the title of the current page and posts a DrawerClosedEvent. Any exception
	 * from the pop is logged rather than allowed to crash the activity.
	 */
	void onDrawerClosed() {
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

		try {
			getSupportFragmentManager().popBackStack();
		} catch (Exception e) {
			Logger.logException(e);
		}

		if (getSupportActionBar() != null) {
			setTitle(TAB_TITLES[pager.getCurrentItem()]);
		}

		EventBus.getDefault().post(new DrawerClosedEvent());
	}

	/**
	 * Reads three query parameters from the intent's URI: notiId for push-click tracking, page as
	 * a tab index, and name to open a drawer fragment. Take page=1: it selects the exchange tab.
	 * With page=7, getTabAt returns null and nothing happens. With page=abc, the parse throws, and
	 * the error is logged. The literal text "null" is skipped.
	 */
	void handleDeepLink() {
		Intent intent = getIntent();
		Uri data = intent.getData();

		if (data != null) {
			String notiId = data.getQueryParameter("notiId");
			if (!StringUtil.isEmpty(notiId)) {
				TrackingHelper.trackPushClick(notiId);
			}

			String page = data.getQueryParameter("page");
			if (!StringUtil.isEmpty(page) && !"null".equals(page)) {
				try {
					int tabIndex = Integer.parseInt(page);
					TabLayout.Tab tab = tabLayout.getTabAt(tabIndex);
					if (tab != null) {
						tab.select();
					}
				} catch (Throwable e) {
					Logger.logException(e);
				}
			}

			String dialog = data.getQueryParameter("name");
			if ("Referral".equals(dialog)) {
				showRightDrawerFragment(new InviteFragment(), "InviteFragment");
			} else if ("Inbox".equals(dialog)) {
				showRightDrawerFragment(new InboxToolbarFragment(), "InboxFragment");
			}
		}
	}

	/**
	 * Switches the icon back to the plain inbox drawable, clearing the unread marker set by
	 * onEventMainThread, and then opens the inbox in the drawer.
	 */
	void showInbox() {
		inboxMenuItem.setIcon(R.drawable.icon_inbox);

		showRightDrawerFragment(new InboxToolbarFragment(), "InboxFragment");
	}

	/**
	 * Back closes an open right drawer first and leaves the activity only when the drawer is
	 * already closed.
	 */
	@Override
	public void onBackPressed() {
		if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
			drawerLayout.closeDrawer(Gravity.RIGHT);
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * The transition is overridden before super.onCreate, and EventBus registration is undone in
	 * onDestroy.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

		TrackingHelper.trackAnalytics(TrackingHelper.Category.HOME, TrackingHelper.Action2.SHOW, null);

		// The flag is saved before the tutorial opens, so the tutorial appears on first launch
		// only; the zero transition suppresses the animation into it.
		if (!SlidePreferences.getBoolean("KEY_TUTORIAL_SHOWN", false)) {
			SlidePreferences.edit().putBoolean("KEY_TUTORIAL_SHOWN", true).apply();
			UiUtils.openTutorial(this);
			overridePendingTransition(0, 0);
		} else {
			final List<String> missingPermissions = new ArrayList<>();
			addRationalePermission(Manifest.permission.ACCESS_FINE_LOCATION, missingPermissions);
			addRationalePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, missingPermissions);

			// The dialog can't be cancelled, so the only way out is OK, which requests the listed
			// permissions with code 128; onRequestPermissionsResult matches on that code.
			if (!missingPermissions.isEmpty()) {
				permissionDialog = new AlertDialog.Builder(this)
						.setMessage(R.string.request_permissions)
						.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								ActivityCompat.requestPermissions(HomeActivity.this, missingPermissions.toArray(new String[missingPermissions.size()]), 128);
							}
						}).setCancelable(false)
						.create();
				permissionDialog.show();
			}

			BuzzScreen buzzScreen = BuzzScreen.getInstance();
			// Shows the interstitial only when the overlay guide was not needed (the call returned
			// false) and no permission dialog was raised, so it never shows over either prompt.
			if (!buzzScreen.showOverlayPermissionGuideDialogIfNeeded(this, new BuzzScreen.OnOverlayPermissionCancelListener() {
				@Override
				public void onCancel(boolean shouldClearAccount) {
					// If the user cancels the overlay guide and the SDK asks to clear the account,
					// an active BuzzScreen is deactivated and the user is told why.
					if (shouldClearAccount) {
						if (BuzzScreen.getInstance().isActivated()) {
							BuzzScreen.getInstance().deactivate();
							Toast.makeText(HomeActivity.this, R.string.deactivated_due_to_no_overlay_permission_msg, Toast.LENGTH_SHORT).show();
						}
					}
				}
			})) {
				if (missingPermissions.isEmpty()) {
					showInterstitialAd();
				}
			}
		}

		// The tutorial popup is scheduled only when the settings-result extra is true and its
		// request code extra equals 500; onNewIntent repeats the same check.
		if (getIntent().getBooleanExtra("com.zenvitec.lib.buzzsettingsmonitor.SettingsMonitor.KEY_SETTINGS_RESULT", false) &&
				getIntent().getIntExtra("com.zenvitec.lib.buzzsettingsmonitor.SettingsMonitor.KEY_SETTINGS_REQUEST_CODE", 0) == 500) {
			scheduleTutorialPopup();
		}
    }

	@Override
	public void onDestroy() {
		// Dismissing the dialog here keeps it from outliving the activity's window.
		if (permissionDialog != null && permissionDialog.isShowing()) {
			permissionDialog.dismiss();
			permissionDialog = null;
		}

		AppEventsLogger.deactivateApp(this,
				this.getString(R.string.facebookApplicationId));

        // Unregisters before super.onDestroy so no event is delivered to a destroyed activity.
        EventBus.getDefault().unregister(this);

        super.onDestroy();

		InterstitialAdHandler.close(this);
	}

	/**
	 * Marks the inbox icon as unread. EventBus calls it on the main thread, and checkInbox's
	 * response handler calls it directly.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(NewMessageEvent event) {
		if (Logger.isEnabled()) {
			Logger.debug(TAG, "onEvent() - NewMessageEvent");
		}
		
		if (inboxMenuItem != null) {
			inboxMenuItem.setIcon(R.drawable.icon_inbox_n);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// setIntent comes first so that handleDeepLink, inside setUpScreen, reads the new intent's
		// URI rather than the old one.
		setIntent(intent);
		setUpScreen();

		if (getIntent().getBooleanExtra("com.zenvitec.lib.buzzsettingsmonitor.SettingsMonitor.KEY_SETTINGS_RESULT", false) &&
				getIntent().getIntExtra("com.zenvitec.lib.buzzsettingsmonitor.SettingsMonitor.KEY_SETTINGS_REQUEST_CODE", 0) == 500) {
			scheduleTutorialPopup();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only results for request code 128 are logged; grantResults is read at the same index as
		// permissions.
		if (requestCode == 128) {
			for (int i=0; i<permissions.length; i++) {
				if (Logger.isEnabled()) {
					Logger.debug(TAG, "permission: " + permissions[i] + ", grantResult: " + grantResults[i]);
				}
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Shows the pull-to-refresh guide at most once per activity instance, and never again once
		// dismissPullToRefreshGuide has stored the flag.
		if (pullToRefreshSnackbar == null) {
			if (!SlidePreferences.getBoolean("KEY_PULL_TO_REFRESH_SHOWN", false)) {
				pullToRefreshSnackbar = Snackbar.make(pager, R.string.guide_for_pull_to_refresh, Snackbar.LENGTH_LONG);
				pullToRefreshSnackbar.getView().setBackgroundColor(getResources().getColor(R.color.theme_main_dark));
				pullToRefreshSnackbar.show();
			}
		}
	}

	void openSettings() {
		UiUtils.openSettings(this);
	}

	/**
	 * Acts only when the guide was shown and the flag is still unset. It stores the flag,
	 * dismisses the guide and confirms with a short snackbar, so the guide stops after the first
	 * dismissal.
	 */
	void dismissPullToRefreshGuide() {
		if (pullToRefreshSnackbar != null && !SlidePreferences.getBoolean("KEY_PULL_TO_REFRESH_SHOWN", false)) {
			SlidePreferences.edit().putBoolean("KEY_PULL_TO_REFRESH_SHOWN", true).apply();

			pullToRefreshSnackbar.dismiss();

			UiUtils.showSnackbarResId(this, pager, R.string.great);
		}
	}

	/**
	 * Ignored while finishing or while the drawer is already open. If no fragment with the tag
	 * exists, it replaces the drawer content, pushes a back-stack entry for onDrawerClosed to pop,
	 * and opens and unlocks the drawer. If the tag is still present, it closes the drawer and pops
	 * instead, so the call toggles.
	 */
	public void showRightDrawerFragment(Fragment f, String tag) {
		if (isFinishing() || drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
			return;
		}

		if (getSupportFragmentManager().findFragmentByTag(tag) == null) {
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			
			ft.replace(R.id.rightDrawer, f, tag);
			
			ft.addToBackStack(null);
			// commitAllowingStateLoss lets this run after the activity state has been saved, for
			// example from a deep link, without throwing.
			ft.commitAllowingStateLoss();

			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					drawerLayout.openDrawer(Gravity.RIGHT);
					drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
				}
			});
		} else {
			try {
				drawerLayout.closeDrawer(Gravity.RIGHT);
				getSupportFragmentManager().popBackStack();
			} catch (Exception e) {
				Logger.logException(e);
			}
		}
	}

	void onTrialBadgeClicked(ImageButton badge) {
		FragmentManager fm = getSupportFragmentManager();
		// Shows the trial-disadvantage dialog in this activity's fragment manager under its dialog
		// tag.
		TrialDisadvantageFragment_.builder().build().show(fm, DialogTags.TRIAL_DISADVANTAGE);
	}

	/**
	 * Creates each tab fragment by class name on first request and reuses that instance
	 * afterwards; destroyItem does nothing, so pages are never torn down.
	 */
	class TabPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
		
		WeakHashMap<Integer, Fragment> fragmentCache = new WeakHashMap<>();

		public TabPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// On the first call for a position, instantiates the fragment from TAB_FRAGMENTS;
			// position 2 gives a FeedFragment3. Later calls return the cached instance.
			if (!fragmentCache.containsKey(position)) {
				Fragment fragment = Fragment.instantiate(HomeActivity.this, TAB_FRAGMENTS[position].getName());
				fragmentCache.put(position, fragment);
			}

			return fragmentCache.get(position);
		}

		@Override
		public int getCount() {
			return TAB_COUNT;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return getString(TAB_TITLES[position]);
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Pages are never destroyed so the cached fragments stay in use
		}
	}
}
