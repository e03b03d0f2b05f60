/*
 * Shows a campaign's landing page inside the lock-screen card view and runs its landing-reward
 * flow. The page can be shown in two web views: an original one and a clean ("quick view") one.
 * The host builds the fragment through newInstance, supplies the landing URL through
 * LockCardViewInterface, and calls onOpenCardView each time the card opens. The first open chooses
 * a web mode from cleanMode, and selectWebMode asks the host for the URL only when the chosen view
 * is still blank. Reward timing and close requests go to the LandingEventContract presenter, which
 * calls back into the contract's view methods here. Shared state such as hasLoadedLanding, webMode
 * and the delayed-hide handler ties these paths together.
 */
package com.zenvitec.buzzscreen.sdk.cardview;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zenvitec.buzzcore.utils.StringUtils;
import com.zenvitec.buzzscreen.sdk.BackButtonHandler;
import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.zenvitec.buzzscreen.sdk.Campaign;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.event.RewardEventManager;
import com.zenvitec.buzzscreen.sdk.model.NetworkManager;
import com.zenvitec.buzzscreen.sdk.model.eventbus.CampaignEventBus;
import com.zenvitec.buzzscreen.sdk.reward.RewardManager;
import com.zenvitec.buzzscreen.sdk.tracker.EventType;
import com.zenvitec.buzzscreen.sdk.tracker.LockerEventTracker;
import com.zenvitec.lib.BuzzLog;
import com.zenvitec.locker.BuzzLocker;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Through BackButtonHandler, the device back key reaches deviceBackButtonClick. Through
 * LandingEventContract.View, the presenter drives the reward views, the not-passed dialog and
 * closeCardView.
 */
public class LockCardViewFragment extends Fragment implements BackButtonHandler, LandingEventContract.View {

	/**
	 * Values of the "clean_mode" argument, and ads are forced to 0. With 0, only the original view
	 * is shown, with no tab buttons, and a landing duration can start a timer. With 1, the clean
	 * view opens first. With 2, the original opens first. With 3, the original opens first, the
	 * clean page is preloaded, and the induce layout is shown until the delayed hide.
	 */
	public static final int CLEAN_MODE_ORIGINAL_SOURCE_ONLY = 0;
	public static final int CLEAN_MODE_SHOW_CLEAN_FIRST = 1;
	public static final int CLEAN_MODE_SHOW_ORIGINAL_FIRST = 2;
	public static final int CLEAN_MODE_SHOW_ORIGINAL_FIRST_WITH_BUTTON = 3;

	/**
	 * After this delay, the induce layout is hidden if the original HTML has already loaded.
	 * Otherwise delayPassed lets the original wrapper's onHtmlLoaded hide it later.
	 */
	public static final int HIDE_CLEANMODE_INDUCE_BUTTON_DELAY_TIME_IN_MILLIS = 2000;

	public static final String TAG = LockCardViewFragment.class.getName();
	/**
	 * Reward progress is scaled to 0..1000, so 3000 ms passed of a 10000 ms duration gives a
	 * progress of 300.
	 */
	public static final int REWARD_PROGRESS_BAR_MAX = 1000;

	/**
	 * This is set either by setLockCardViewInterface or by onAttach, when the context implements
	 * the interface and nothing was set earlier.
	 */
	LockCardViewInterface cardViewInterface;

    ProgressBar progressBar;
    TextView titleText;
    ImageView emptyView;
    FrameLayout webViewLayout;
    FrameLayout fullscreenFrameLayout;
	ViewGroup cleanModeInduceLayout;
	LinearLayout menuLayout;
	View landingRewardLayout;
    View landingRewardCtaLayout;
	View rewardProgressLayout;
	ProgressBar rewardProgressBar;
	TextView rewardPointText;
	ImageView rewardPointCheck;
	Button originalPageButton;
	Button quickViewButton;
	LinearLayout shareButtonLayout;
	boolean isAd = false;
	/**
	 * Records the web view that is currently shown, and deviceBackButtonClick uses it to decide
	 * which history to walk back.
	 */
	private WebMode webMode = WebMode.ORIGINAL;
	WebViewCompat cleanWebView;
	WebViewCompat originalWebView;
	/**
	 * Both wrappers stay null when the IconItem fallback is used, so every use checks them for
	 * null first.
	 */
	CardViewWebWrapper originalWebWrapper;
	CardViewWebWrapper cleanWebWrapper;

    /**
     * Set to true once the share chooser is launched. Nothing in this class resets it, and hosts
     * read it through getNeedToRemainInCardView.
     */
    boolean needToRemainInCardView = false;
	int cleanMode;
	/**
	 * In dummy mode, onOpenCardView returns at once and closeCardView leaves the web views
	 * untouched.
	 */
	boolean dummyMode;
	/**
	 * Becomes true only after the delayed hide task runs. A tab click before then cancels the task
	 * through hideCleanModeInduce, so the flag stays false.
	 */
	boolean delayPassed = false;
	Handler handler;
	/**
	 * This is the argument URL, not the page currently shown, and share sends exactly this value.
	 */
	String sourceUrl = "";
	LandingPageDurationNotPassedDialog durationNotPassedDialog;
	LandingEventContract.Presenter presenter;
	@Inject
	CampaignEventBus campaignEventBus;
	/**
	 * The landing callback sets this to true, and loadEmptyPages clears it. It gates
	 * openUrlAtFirst and picks the false_click value added to later loads.
	 */
	boolean hasLoadedLanding = false; // 광고 & 클린모드 공통: 최초 진입 여부 판단을 위함
	/**
	 * Reset on each non-dummy onOpenCardView, and closeCardView subtracts it to report the stay
	 * time.
	 */
	private long startTimeMillis;

	public interface LockCardViewInterface {
		void onCardViewCreated(LockCardViewFragment fragment);
		void onLoadUrlFromCardView(OnLandingListener onLandingListener);
		void closeCardView();
		void setOrientationToPortrait();
		void setOrientationToLandscape();
		void onHandleCardViewLandingEvent();
		Campaign getCampaign();
	}

	public interface OnLandingListener {
		void onLanding(String landingUrl);
	}

	private enum WebMode {
		ORIGINAL, CLEAN
	}

	/**
	 * The progress bar is reset to 0 as well, so the next open's reward progress starts from
	 * empty.
	 */
	private void hideRewardViews() {
		landingRewardLayout.setVisibility(View.GONE);
		rewardProgressLayout.setVisibility(View.GONE);
		landingRewardCtaLayout.setVisibility(View.GONE);
		rewardProgressBar.setProgress(0);
	}

	/**
	 * Sends sourceUrl as plain text through a chooser. If the argument URL is null or empty, the
	 * method shows a toast instead and does not set needToRemainInCardView.
	 */
	private void share() {
		LockerEventTracker.trackEvent(EventType.CARDVIEW, "share_button_click");
		BuzzLog.d(TAG, "shareButtonLayoutClick");

		menuLayout.setVisibility(View.GONE);

		Intent sendIntent = new Intent();
		sendIntent.setType("text/plain");
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TEXT, sourceUrl);

		if(sendIntent.getStringExtra(Intent.EXTRA_TEXT) != null && !sendIntent.getStringExtra(Intent.EXTRA_TEXT).equals("")) {
          // Provide a custom chooser title.
          startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.buzzscreen_cardview_share)));
          needToRemainInCardView = true;
       } else {
          Toast.makeText(getActivity(), getResources().getString(R.string.buzzscreen_cardview_share_invalid_url_msg), Toast.LENGTH_SHORT).show();
       }
	}

	private void showCleanModeInduce() {
		if(cleanModeInduceLayout != null && cleanModeInduceLayout.getVisibility() != View.VISIBLE) {
			cleanModeInduceLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Flips the menu between VISIBLE and GONE. Each menu action also sets it back to GONE.
	 */
	private void toggleMenu() {
		if(menuLayout.getVisibility() == View.VISIBLE) {
			menuLayout.setVisibility(View.GONE);
		} else {
			menuLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Always reads the original web view's URL, even when the clean view is shown. A query "x=1"
	 * becomes "x=1&false_click=1" before the URL is handed to BuzzLocker. A blank URL only closes
	 * the menu.
	 */
	private void openDefaultBrowser() {
		BuzzLog.d(TAG, "defaultBrowserButtonLayoutClick");
		menuLayout.setVisibility(View.GONE);
        String currentUrl = originalWebView.getOriginalUrl();
        if (StringUtils.isBlank(currentUrl)) {
            return;
        }

        Uri uri = Uri.parse(currentUrl);

        String openUrl = uri.buildUpon().appendQueryParameter("false_click", "1").build().toString();

		BuzzLocker.getInstance().landingToExternal(openUrl);
		LockerEventTracker.trackEvent(EventType.CARDVIEW, "default_browser_button_click");
	}

    /**
     * url이 없는 경우에만 로딩한다.
     */
	private void loadUrlIfNotLoaded(final WebMode mode) {
		WebViewCompat targetWebView;
		final String useCleanModeFlag;
		switch (mode) {
			case CLEAN:
				targetWebView = cleanWebView;
				useCleanModeFlag = "1";
				break;
			case ORIGINAL:
			default:
				targetWebView = originalWebView;
				useCleanModeFlag = "0";
				break;
		}

        String currentUrl = targetWebView.getUrl();

        // Both null and about:blank count as not loaded. This is how a card blanked by
        // loadEmptyPages fetches its landing URL again.
        if (currentUrl != null && !currentUrl.equals("about:blank")) {
			return;
		}

		cardViewInterface.onLoadUrlFromCardView(new OnLandingListener() {
			@Override
			public void onLanding(String landingUrl) {
				String openUrl = landingUrl.replace("__use_clean_mode__", useCleanModeFlag);

				Uri uri = Uri.parse(openUrl);
				openUrl = uri.buildUpon().appendQueryParameter("false_click", hasLoadedLanding ? "1" : "0").build().toString();
				BuzzLog.d(TAG, "loadUrlIfNotLoaded onLanding : " + String.valueOf(mode) + " :: " + openUrl);
				targetWebView.loadUrl(openUrl);
				// Set only after loadUrl, so a listener that never fires leaves the card counted
				// as not yet landed.
				hasLoadedLanding = true;
			}
		});
	}

	/**
	 * Both the back icon and the device back key pass through the presenter with an event name
	 * naming their source, instead of closing the card directly.
	 */
	private void tryCloseCardView(String eventName) {
		presenter.onTryCloseCardView(eventName);
	}

	/**
	 * Posts on a new Handler tied to the calling thread's looper. isAdded guards against running
	 * after the fragment is detached. When there is no wrapper, the layout is hidden
	 * unconditionally, because HTML loading cannot be observed.
	 */
	private void hideCleanModeInduceAfterDelay() {
		delayPassed = false;
		handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(!isAdded()) {
					return;
				}

				if(originalWebWrapper != null) {
					if(originalWebWrapper.isHtmlLoaded()) {
						BuzzLog.d(TAG, "hideCleanModeInduceAfterDelay isHtmlLoaded true : run");
						hideCleanModeInduce();
					} else {
						BuzzLog.d(TAG, "hideCleanModeInduceAfterDelay isHtmlLoaded false : run");
					}
				} else {
					BuzzLog.d(TAG, "hideCleanModeInduceAfterDelay isHtmlLoaded true : run");
					hideCleanModeInduce();
				}
				// This is set even when the HTML has not loaded yet, so the next onHtmlLoaded from
				// the original wrapper does the hiding.
				delayPassed = true;
			}
		}, HIDE_CLEANMODE_INDUCE_BUTTON_DELAY_TIME_IN_MILLIS);
	}

	/**
	 * Shows the chosen view and pauses the other. The shared progress bar then shows the wrapper's
	 * current progress, or is hidden at 100 or with no wrapper. The tab buttons are updated, and a
	 * first switch to a mode triggers that view's URL load.
	 */
	private void selectWebMode(WebMode mode) {
		BuzzLog.d(TAG, "selectWebMode : " + mode.toString());
		webMode = mode;

		WebViewCompat onWebView;
		WebViewCompat offWebView;
		CardViewWebWrapper targetWebWrapper;

		switch (mode) {
			case CLEAN:
				onWebView = cleanWebView;
				offWebView = originalWebView;
				targetWebWrapper = cleanWebWrapper;
				break;
			case ORIGINAL:
			default:
				onWebView = originalWebView;
				offWebView = cleanWebView;
				targetWebWrapper = originalWebWrapper;
				break;
		}

        // The empty placeholder stays hidden from the first mode selection on.
        emptyView.setVisibility(View.GONE); // Hide Empty View
		offWebView.setVisibility(View.GONE);
		offWebView.onPause();
		onWebView.setVisibility(View.VISIBLE);
		onWebView.onResume();

		if (targetWebWrapper != null && targetWebWrapper.getProgress() != 100) {
			progressBar.setProgress(targetWebWrapper.getProgress());
			progressBar.setVisibility(View.VISIBLE);
		} else {
			progressBar.setVisibility(View.GONE);
		}

		updateTabButtons(mode);
		loadUrlIfNotLoaded(mode);
	}

	/**
	 * Does nothing without a campaign or when landing points are 0 or less. Outside mode 0, or
	 * when the duration is 0 or less, the reward fires immediately with 0. Otherwise the
	 * presenter's timer starts, as for an ad with a positive duration. This runs on every open,
	 * not only the first.
	 */
	private void fireLandingEvent(String url) {
		Campaign campaign = cardViewInterface.getCampaign();

		if(campaign == null) {
			return;
		}

		if(campaign.getLandingPointsWithoutActionPoints() <= 0) {
			return;
		}

		if(cleanMode != CLEAN_MODE_ORIGINAL_SOURCE_ONLY || campaign.getLandingPageDuration() <= 0) {
			presenter.fireLandingRewardEvent(url, campaign, 0);
		} else {
			presenter.startLandingEventTimer(url, campaign);
		}
	}

	/**
	 * Cancels every pending delayed-hide task and drops the handler, so repeated calls after the
	 * first do nothing.
	 */
	private void hideCleanModeInduce() {
		if(cleanModeInduceLayout != null && cleanModeInduceLayout.getVisibility() == View.VISIBLE) {
			cleanModeInduceLayout.setVisibility(View.GONE);
		}
		if(handler != null) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
	}

	/**
	 * In modes 1 to 3, only the button for the view not currently shown is visible. Mode 0 and any
	 * unknown value hide both buttons.
	 */
	private void updateTabButtons(WebMode mode) {
		if(cleanMode == CLEAN_MODE_SHOW_CLEAN_FIRST || cleanMode == CLEAN_MODE_SHOW_ORIGINAL_FIRST || cleanMode == CLEAN_MODE_SHOW_ORIGINAL_FIRST_WITH_BUTTON) {
			if (mode == WebMode.ORIGINAL) {
				originalPageButton.setVisibility(View.GONE);
				quickViewButton.setVisibility(View.VISIBLE);
			} else {
				originalPageButton.setVisibility(View.VISIBLE);
				quickViewButton.setVisibility(View.GONE);
			}
		} else {
			originalPageButton.setVisibility(View.GONE);
			quickViewButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Without "clean_mode", getInt returns 0, and without "title", the title text is set from a
	 * null string. The web views are still created.
	 */
	public static LockCardViewFragment newDummyInstance() {
		LockCardViewFragment fragment = new LockCardViewFragment();
		Bundle args = new Bundle();
		args.putBoolean("dummy_mode", true);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Every value is only read back in onCreateView, and an ad's cleanMode is replaced with 0
	 * there.
	 */
	public static LockCardViewFragment newInstance(int cleanMode, boolean isAd, String title, String sourceUrl) {
		LockCardViewFragment fragment = new LockCardViewFragment();
		Bundle args = new Bundle();

		args.putInt("clean_mode", cleanMode);
		args.putBoolean("is_ad", isAd);
		args.putString("title", title);
        args.putString("source_url", sourceUrl);

		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Wrappers are built only when both views are real CardViewWebViews. Their custom-view
	 * callbacks switch the host to landscape on show and back to portrait on hide. Both wrappers
	 * drive the same progressBar, so a clean page preloading in the background also moves it.
	 */
	private void initWebWrappers() {
		if(originalWebView instanceof CardViewWebView && cleanWebView instanceof CardViewWebView) {
			originalWebWrapper = new CardViewWebWrapper(getActivity(), (CardViewWebView) originalWebView, fullscreenFrameLayout, new CardViewWebWrapper.CustomViewListener() {
				@Override
				public void onShowCustomViewCalled() {
					cardViewInterface.setOrientationToLandscape();
				}

				@Override
				public void onHideCustomViewCalled() {
					cardViewInterface.setOrientationToPortrait();
				}
			});
			originalWebWrapper.setPageLoadListener(new CardViewWebWrapper.PageLoadListener() {
				@Override
				public void onStart() {
					if(isAdded()) {
						progressBar.setVisibility(View.VISIBLE);
					}
				}

				@Override
				public void onFinish() {
					if(isAdded()) {
						progressBar.setVisibility(View.GONE);
					}
				}

				@Override
				public void onHtmlLoaded() {
					// Web callbacks can arrive after the fragment is detached, so each one that
					// touches views checks isAdded first.
					if(!isAdded()) {
						return;
					}

					if (delayPassed) {
						BuzzLog.d(TAG, "webView onPageFinished : Hide QuickView Button");
						hideCleanModeInduce();
					}
				}

				@Override
				public void onProgress(int progress) {
					if(!isAdded()) {
						return;
					}

					if (progressBar != null) {
						progressBar.setProgress(progress);
					}
				}
			});

			cleanWebWrapper = new CardViewWebWrapper(getActivity(), (CardViewWebView) cleanWebView, fullscreenFrameLayout, new CardViewWebWrapper.CustomViewListener() {
				@Override
				public void onShowCustomViewCalled() {
					cardViewInterface.setOrientationToLandscape();
				}

				@Override
				public void onHideCustomViewCalled() {
					cardViewInterface.setOrientationToPortrait();
				}
			});
			cleanWebWrapper.setPageLoadListener(new CardViewWebWrapper.PageLoadListener() {
				@Override
				public void onStart() {
					if(isAdded()) {
						progressBar.setVisibility(View.VISIBLE);
					}
				}

				@Override
				public void onFinish() {
					if(isAdded()) {
						progressBar.setVisibility(View.GONE);
					}
				}

				// Only the original wrapper's HTML load affects the induce layout.
				@Override
				public void onHtmlLoaded() {

				}

				@Override
				public void onProgress(int progress) {
					if(!isAdded()) {
						return;
					}

					if (progressBar != null) {
						progressBar.setProgress(progress);
					}
				}
			});
		}
	}
	/**
	 * If creating a CardViewWebView throws, both fields fall back to IconItem instances. Both
	 * views start GONE with a white background and fill webViewLayout. Neither is shown until
	 * selectWebMode picks one.
	 */
	private void initWebViews() {

		try {
			originalWebView = new CardViewWebView(getContext());
			cleanWebView = new CardViewWebView(getContext());
		} catch (Throwable e) {
			BuzzLog.d(TAG, e);
			originalWebView = new IconItem(getContext());
			cleanWebView = new IconItem(getContext());
		}

		originalWebView.setBackgroundColor(Color.WHITE);
		originalWebView.setVisibility(View.GONE);
		webViewLayout.addView((View) originalWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		cleanWebView.setBackgroundColor(Color.WHITE);
		cleanWebView.setVisibility(View.GONE);
		webViewLayout.addView((View) cleanWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Only a view that already has a URL is blanked. Clearing hasLoadedLanding makes the next
	 * onOpenCardView request the landing URL again, with false_click=0.
	 */
	private void loadEmptyPages() {
        if (originalWebView.getUrl() != null) {
            BuzzLog.d(TAG, "loadEmptyPage webViewOriginal");
            originalWebView.loadUrl("about:blank");
        }
        if (cleanWebView.getUrl() != null) {
            BuzzLog.d(TAG, "loadEmptyPage webViewCleanMode");
            cleanWebView.loadUrl("about:blank");
        }

        hasLoadedLanding = false;
	}

    /**
     * Builds the reward chain RewardManager → RewardEventManager → presenter. A successful reward
     * reports the points to the app's listener, when one is set, and updates the campaign's points
     * on the event bus.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Context context = getContext().getApplicationContext();
        BuzzScreen.OnPointListener pointListener = BuzzScreen.getInstance().getPointListener();
        NetworkManager networkManager = new NetworkManager(context);
        RewardManager rewardManager = new RewardManager(context, networkManager,
        		BuzzLocker.getInstance().getLockScreenProvider().getRewardInternalManager(),
				BuzzLocker.getInstance().getLockScreenProvider().getPostRewardUseCase(),
				BuzzLocker.getInstance().getLockScreenProvider().getPostRewardBuilder());

		RewardEventManager rewardEventManager = new RewardEventManager(rewardManager, new RewardManager.RewardResponseListener() {
			@Override
			public void onError() {
				if(pointListener != null) {
					pointListener.onFail(BuzzScreen.PointType.LANDING);
				}
			}

			@Override
			public void onReceived(long campaignId, int points) {
				if(pointListener != null) {
					pointListener.onSuccess(BuzzScreen.PointType.LANDING, points);
				}

				// The event bus was injected in onAttach, which runs before onCreate.
				campaignEventBus.updateCampaignPoints(campaignId);
			}
		});
		presenter = new LandingRewardPresenterImpl(this, rewardEventManager);
    }

	/**
	 * Arguments are read before the induce layout is shown and before the web views are built,
	 * because both depend on cleanMode and dummyMode. onCardViewCreated comes last, so the host
	 * receives a fully built view.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		BuzzLog.d(TAG, "onCreateView");
		View view = inflater.inflate(R.layout.fragment_bs_cardview_lock, container, false);

		progressBar = (ProgressBar) view.findViewById(R.id.lockActionCardviewProgressbar);
		titleText = (TextView) view.findViewById(R.id.lockActionCardviewTitle);
        webViewLayout = (FrameLayout) view.findViewById(R.id.lockActionCardviewWebviewLayout);
        emptyView = (ImageView) view.findViewById(R.id.lockActionCardviewEmptyView);
        fullscreenFrameLayout = (FrameLayout) view.findViewById(R.id.fullscreenFrameLayout);
		TextView cleanModeInduceText = (TextView) view.findViewById(R.id.lockActionCardviewCleanmodeInduceLayoutText);
		originalPageButton = (Button) view.findViewById(R.id.lockActionCardviewTabOriginalPageButton);
		quickViewButton = (Button) view.findViewById(R.id.lockActionCardviewTabQuickviewButton);

		originalPageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectOriginalPage();
			}

		});

		quickViewButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectQuickView();
			}
		});

		view.findViewById(R.id.lockActionCardviewBackButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeWithBackButton();
			}
		});
		cleanModeInduceLayout = (ViewGroup) view.findViewById(R.id.lockActionCardviewCleanmodeInduceLayout);
		menuLayout = (LinearLayout) view.findViewById(R.id.lockActionCardviewMenuLayout);

        landingRewardCtaLayout = view.findViewById(R.id.lockActionCardviewLandingRewardCtaLayout);
        landingRewardLayout = view.findViewById(R.id.lockActionCardviewLandingRewardLayout);
        rewardProgressLayout = view.findViewById(R.id.lockActionCardviewRewardProgressLayout);
        rewardProgressBar = rewardProgressLayout.findViewById(R.id.bsCardviewLandingRewardProgressBar);
        rewardProgressBar.setMax(REWARD_PROGRESS_BAR_MAX);
        rewardPointText = rewardProgressLayout.findViewById(R.id.bsCardviewLandingRewardPointText);
        rewardPointCheck = rewardProgressLayout.findViewById(R.id.bsCardviewLandingRewardPointCheck);

		view.findViewById(R.id.lockActionCardviewMenuButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleMenu();
			}
		});
		view.findViewById(R.id.lockActionCardviewDefaultbrowserButtonLayout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openDefaultBrowser();
			}
		});
		shareButtonLayout = (LinearLayout) view.findViewById(R.id.lockActionCardviewShareButtonLayout);
		shareButtonLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				share();
			}
		});

		// Tints the page-load progress bar with the card view's point color.
		progressBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.bs_cardview_point), PorterDuff.Mode.SRC_IN);

		String title = getArguments().getString("title");
		titleText.setText(title);

		sourceUrl = getArguments().getString("source_url");

		isAd = getArguments().getBoolean("is_ad");
		if(isAd) {
			shareButtonLayout.setVisibility(View.GONE);
		}
		cleanMode = getArguments().getInt("clean_mode");
		// Ads always use mode 0. The share button is hidden for them, and they never get the clean
		// view or tab buttons.
		if(isAd) {
			cleanMode = CLEAN_MODE_ORIGINAL_SOURCE_ONLY;
		}

		dummyMode = getArguments().getBoolean("dummy_mode", false);
		BuzzLog.d(TAG, "onCreateView dummyMode : " + dummyMode + " / cleanMode : " + cleanMode);
		// In mode 3, the induce layout is visible from creation. The delayed task started in
		// openUrlAtFirst, the original HTML load, or a tab click hides it.
		if(!dummyMode && cleanMode == CLEAN_MODE_SHOW_ORIGINAL_FIRST_WITH_BUTTON) {
			showCleanModeInduce();
		}

		initWebViews();
		initWebWrappers();

		if(cardViewInterface != null) {
			cardViewInterface.onCardViewCreated(this);
		}

		return view;
	}

    @Override
    public void onAttach(Context context) {
        BuzzLog.d(TAG, "onAttach");
		// Injection runs before super.onAttach, so campaignEventBus is set before onCreate builds
		// the reward listener.
		BuzzLocker.getInstance().getBuzzScreenComponent().inject(this);
        super.onAttach(context);
        if (context instanceof LockCardViewInterface && cardViewInterface == null) {
            cardViewInterface = (LockCardViewInterface) context;
        }
    }

    public void setLockCardViewInterface(LockCardViewInterface cardViewInterface) {
        this.cardViewInterface = cardViewInterface;
    }

    /**
     * Cancels the delayed hide, blanks both pages, resets hasLoadedLanding, stops the reward timer
     * and dismisses an open not-passed dialog. A recreated view therefore starts from a clean
     * state.
     */
    @Override
    public void onDestroyView() {
        BuzzLog.d(TAG, "onDestroyView");
        hideCleanModeInduce();

        BuzzLog.d(TAG, "load blank page");
		loadEmptyPages();

        presenter.stopLandingEventTimer();
        if (durationNotPassedDialog != null && durationNotPassedDialog.isShowing()) {
            durationNotPassedDialog.dismiss();
        }
        super.onDestroyView();
    }

	/**
	 * CardViewFragment가 불릴 때마다 동작
	 */
	public void onOpenCardView(String url) {
		// In dummy mode, nothing happens. Otherwise the start time is recorded, the page is loaded
		// on the first open only, and the visible web view resumes. The landing reward is
		// attempted on every call.
		BuzzLog.d(TAG, "onOpenCardView");
		if(dummyMode) {
			return;
		}
		startTimeMillis = System.currentTimeMillis();

		openUrlAtFirst();
		if(originalWebView.getVisibility() == View.VISIBLE) {
			originalWebView.onResume();
		} else if(cleanWebView.getVisibility() == View.VISIBLE) {
			cleanWebView.onResume();
		}
		fireLandingEvent(url);
	}

	@Override
	public void onResume() {
		BuzzLog.d(TAG, "onResume");
		super.onResume();
        // The reward timer follows the fragment's lifecycle and resumes and pauses together with
        // it.
        presenter.resumeLandingEventTimer();
	}

	@Override
	public void onPause() {
		BuzzLog.d(TAG, "onPause");
		super.onPause();
        presenter.pauseLandingEventTimer();
	}

	private void closeWithBackButton() {
		tryCloseCardView("close_with_back_button_icon_click");
	}

	private void selectOriginalPage() {
		hideCleanModeInduce();
		selectWebMode(WebMode.ORIGINAL);
		LockerEventTracker.trackEvent(EventType.CARDVIEW, "original_view_button_click");
	}

	private void selectQuickView() {
		hideCleanModeInduce();
		selectWebMode(WebMode.CLEAN);
		LockerEventTracker.trackEvent(EventType.CARDVIEW, "quick_view_button_click");
	}

	/**
	 * 카드뷰 최초 진입시 url 결정하고 웹페이지 로드
	 */
	private void openUrlAtFirst() {
		// 최초 이벤트 발생 off
        if(hasLoadedLanding) {
            return;
        }
		BuzzLog.d(TAG, "openUrlAtFirst : onHandleCardViewLandingEvent");
		cardViewInterface.onHandleCardViewLandingEvent();

		switch (cleanMode) {
			case CLEAN_MODE_SHOW_CLEAN_FIRST:
				BuzzLog.d(TAG, "openUrlAtFirst : CLEAN_MODE_SHOW_CLEAN_FIRST");
				selectWebMode(WebMode.CLEAN);
				break;
			case CLEAN_MODE_SHOW_ORIGINAL_FIRST_WITH_BUTTON:
				BuzzLog.d(TAG, "openUrlAtFirst : CLEAN_MODE_SHOW_ORIGINAL_FIRST_WITH_BUTTON");
				// cleanModeInduceLayout 조건 : 원본이 로딩 되었을 때
				loadUrlIfNotLoaded(WebMode.CLEAN);
				selectWebMode(WebMode.ORIGINAL);
				// The delayed hide starts only after the original view is selected and its load is
				// requested.
				hideCleanModeInduceAfterDelay();
				break;
			case CLEAN_MODE_SHOW_ORIGINAL_FIRST:
				BuzzLog.d(TAG, "openUrlAtFirst : CLEAN_MODE_SHOW_ORIGINAL_FIRST");
				selectWebMode(WebMode.ORIGINAL);
				break;
			case CLEAN_MODE_ORIGINAL_SOURCE_ONLY:
				BuzzLog.d(TAG, "openUrlAtFirst : CLEAN_MODE_ORIGINAL_SOURCE_ONLY");
				selectWebMode(WebMode.ORIGINAL);
				break;
			default:
				BuzzLog.d(TAG, "openUrlAtFirst : default");
				selectWebMode(WebMode.ORIGINAL);
				break;
		}
	}

	/**
	 * Read by the host; true after a share chooser has been launched from this card.
	 */
	public boolean getNeedToRemainInCardView() {
		return needToRemainInCardView;
	}

	/**
	 * Checks in order: the wrapper first, for example leaving a fullscreen custom view; then the
	 * history of the shown web view; then a close request. Without wrappers, the first check is
	 * skipped.
	 */
	@Override
	public void deviceBackButtonClick() {
		BuzzLog.d(TAG, "deviceBackButtonClick");
		switch (webMode) {
			case ORIGINAL:
				if (originalWebWrapper != null && originalWebWrapper.onBackPressed()) {
					// 웹 뷰가 fullscreen 모드 인 경우 종료
					return;
				}

				// 가장 최상단의 페이지 일때 카드뷰 종료
				if(originalWebView.canGoBack()) {
					BuzzLog.d(TAG, "onTryCloseCardView : canGoBack true");
					originalWebView.goBack();
				} else {
					tryCloseCardView("close_with_device_back_button_click");
				}
				break;
			case CLEAN:
				if (cleanWebWrapper != null && cleanWebWrapper.onBackPressed()) {
					return;
				}
				// 가장 최상단의 페이지 일때 카드뷰 종료
				if(cleanWebView.canGoBack()) {
					BuzzLog.d(TAG, "onTryCloseCardView : canGoBack true");
					cleanWebView.goBack();
				} else {
					tryCloseCardView("close_with_device_back_button_click");
				}
				break;
			default:
				tryCloseCardView("close_with_device_back_button_click");
				break;
		}
	}

	/**
	 * The check mark is hidden first. If StringUtils.isEmpty reports the text as empty, the method
	 * returns with the text view left as it was.
	 */
	@Override
    public void setRewardText(String rewardText) {
		rewardPointCheck.setVisibility(View.GONE);

        if (StringUtils.isEmpty(rewardText)) {
            return;
        }

        rewardPointText.setVisibility(View.VISIBLE);
        rewardPointText.setText(rewardText);
	}

    /**
     * Replaces the point text with the check mark once the reward condition is met.
     */
    @Override
    public void checkRewardConditionFinished() {
        rewardPointText.setVisibility(View.GONE);
        rewardPointCheck.setVisibility(View.VISIBLE);
    }

	/**
	 * The ratio is capped at 1, so 4500 of 9000 ms gives 500 and 12000 of 9000 gives 1000. A
	 * positive time over a duration of 0 is Infinity, which is capped to 1000. 0 over 0 is NaN,
	 * and casting that to int gives 0.
	 */
	@Override
	public void updateRewardProgress(long currentProgressTimeMillis, long landingPageDurationMillis) {
		float percentage = (currentProgressTimeMillis / (float) landingPageDurationMillis);
		percentage = percentage > 1 ? 1 : percentage;

		rewardProgressBar.setProgress((int) (percentage * REWARD_PROGRESS_BAR_MAX));
	}

	@Override
	public void showLandingRewardProgress() {
        landingRewardLayout.setVisibility(View.VISIBLE);
        rewardProgressLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void showCta() {
        landingRewardLayout.setVisibility(View.VISIBLE);
        landingRewardCtaLayout.setVisibility(View.VISIBLE);
	}

    /**
     * Cancels the induce hide, stops the timer and resets the reward views. For ads, it blanks the
     * pages so the next open reloads. For other content, it pauses the visible view so the page
     * stays for the next open. The stay time and campaign id are logged before the host closes the
     * card.
     */
    @Override
    public void closeCardView(String eventName) {
        BuzzLog.d(TAG, "closeCardView: " + eventName);
        hideCleanModeInduce();
        presenter.stopLandingEventTimer();
        hideRewardViews();

		long duration = System.currentTimeMillis() - startTimeMillis;

        if(!dummyMode) {
            if(isAd) {
                loadEmptyPages();
            } else {
                // Pause and stop media playback
                if(originalWebView.getVisibility() == View.VISIBLE) {
                    originalWebView.onPause();
                } else if(cleanWebView.getVisibility() == View.VISIBLE) {
                    cleanWebView.onPause();
                }
            }
        }

		Map<String, Object> option = new HashMap<>();
		option.put("stayed_time_in_millis", duration);
		Campaign campaign = cardViewInterface.getCampaign();

		if (campaign != null) {
			option.put("campaign_id", campaign.getId());
		}

        LockerEventTracker.trackEvent(EventType.CARDVIEW, eventName, option);
        cardViewInterface.closeCardView();
    }

    @Override
    public void showLandingPageDurationNotPassedDialog(long currentProgressTimeMillis, long landingPageDurationMillis) {
        // The dialog starts from the bar's current progress and the reward text. Leave closes the
        // card with its own event name. Stay or cancel resumes the presenter's timer.
        durationNotPassedDialog = new LandingPageDurationNotPassedDialog(getActivity(), rewardProgressBar.getProgress(), REWARD_PROGRESS_BAR_MAX, rewardPointText.getText().toString(), new LandingPageDurationNotPassedDialog.LandingRewardDialogInterface() {
            @Override
            public void onLeaveButtonClicked(DialogInterface dialog) {
                closeCardView("close_with_reward_dialog_leave_button_click");
				dialog.dismiss();
            }

            @Override
            public void onStayButtonClicked(DialogInterface dialog) {
            	presenter.resumeLandingEventTimer();
                dialog.dismiss();
            }
        });
        durationNotPassedDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
				presenter.resumeLandingEventTimer();
            }
        });
        // The dialog is kept in a field so onDestroyView can dismiss it if it is still showing.
        durationNotPassedDialog.show();

		Map<String, Object> option = new HashMap<>();
		option.put("passed_time_in_millis", currentProgressTimeMillis);
		option.put("target_time_in_millis", landingPageDurationMillis);
		Campaign campaign = cardViewInterface.getCampaign();

		if (campaign != null) {
			option.put("campaign_id", campaign.getId());
		}

		// The passed and target times are logged with the show event, together with the campaign
		// id when there is one.
		LockerEventTracker.trackEvent(EventType.CARDVIEW, "reward_not_passed_dialog_show", option);
    }
}
