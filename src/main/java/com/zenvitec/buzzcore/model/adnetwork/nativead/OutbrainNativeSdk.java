/*
 * Adapts an Outbrain recommendation to the BaseNativeSdk contract. load registers the creative's
 * publisher id and then fetches recommendations for a widget id built from the referrer URL and
 * placement id. The inner RecommendationListener keeps only the first result in recommendation and
 * reports through onLoadSuccess or onLoadError. Getters read the title, description and cover from
 * that recommendation once loaded. registerView inserts a viewability frame and routes taps on the
 * container to click, which opens the recommendation's URL. Two static resource ids, shared by all
 * instances, supply the sponsored icon and the fallback adchoice image.
 */
package com.zenvitec.buzzcore.model.adnetwork.nativead;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.browser.customtabs.CustomTabsIntent;

import com.zenvitec.buzzcore.model.creative.CreativeSdk;
import com.zenvitec.buzzcore.utils.DrawingUtils;
import com.zenvitec.buzzcore.utils.StringUtils;
import com.zenvitec.locker.BuzzLocker;
import com.fentario.OBSDK.Viewability.OBFrameLayout;

import recommend.sdk.core.model.Recommendation;
import recommend.sdk.core.model.RecommendationsResponse;
import recommend.widget.WidgetId;
import recommend.widget.RecommendationsListener;
import com.fentario.OBSDK.Outbrain;
import com.fentario.OBSDK.OutbrainException;

public class OutbrainNativeSdk extends BaseNativeSdk {
	public static final String TAG = "OutbrainNativeSdk";
	/**
	 * Static, so a single call sets it for every instance; both ids stay 0 until their setters
	 * run.
	 */
	private static int sponsoredIconResId;
	private static int adchoiceImageResId;

	public static void setAdchoiceImageResourceId(int resourceId) {
		adchoiceImageResId = resourceId;
	}

	public static void setSponsoredIconResourceId(int resourceId) {
		sponsoredIconResId = resourceId;
	}
	/**
	 * Written by RecommendationListener on success and not cleared by onFinish.
	 */
	Recommendation recommendation;
	private OBFrameLayout viewabilityView = null;

	public OutbrainNativeSdk(Context mContext, CreativeSdk mCreative) {
		super(mContext, mCreative);
	}

	@Override
	public void click() {
		if (recommendation != null) {
			try {
				String url = Outbrain.getUrl(recommendation);

				// Paid recommendations open in a Custom Tab and organic ones through ACTION_VIEW;
				// FLAG_ACTIVITY_NEW_TASK is required when context is not an Activity.
				if (recommendation.isPaid()) {
					Intent browserIntent = new CustomTabsIntent.Builder().build().intent;
					browserIntent.setData(Uri.parse(url));
					browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(browserIntent);
				} else {
					Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(viewIntent);
				}

				// Reached only if startActivity did not throw; any failure is printed and
				// swallowed, so click never propagates an exception.
				if (!isLockScreen && clickTrackerDelegator != null) {
                    clickTrackerDelegator.invoke();
                }
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public String getAdchoiceUrl() {
		if (loaded && recommendation != null) {
			return Outbrain.getOutbrainAboutURL(context);
		}

		return null;
	}

	@Override
	public View getAdchoiceView() {
		ImageView imageView = null;

		if (loaded && recommendation != null) {
			// Only paid recommendations that carry a disclosure get a badge; every other case
			// returns null.
			if (recommendation.isPaid() && recommendation.hasDisclosure()) {
				final String adchoiceUrl = recommendation.getDisclosure().getUrl();
				String adchoiceImgUrl = recommendation.getDisclosure().getIconUrl();

				// With no target URL, no badge is built at all.
				if (TextUtils.isEmpty(adchoiceUrl)) {
					return null;
				}

				imageView = new ImageView(context);
				// The badge is a 25dp square, padded 5dp on the left and bottom and 2.5dp on the
				// top and right.
				int imgSize = DrawingUtils.dipToPixel(context, 25);
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imgSize, imgSize);
				imageView.setPadding(DrawingUtils.dipToPixel(context, 5), DrawingUtils.dipToPixel(context, 2.5f),
						DrawingUtils.dipToPixel(context, 2.5f), DrawingUtils.dipToPixel(context, 5));
				imageView.setLayoutParams(layoutParams);
				// Alpha 0xB2 is 178/255, about 70% opaque white behind the icon.
				imageView.setBackgroundColor(Color.parseColor("#B2FFFFFF"));

				// Falls back to the static adchoice resource when the disclosure has no icon URL.
				if (TextUtils.isEmpty(adchoiceImgUrl)) {
					imageView.setImageResource(adchoiceImageResId);
				} else {
					BuzzLocker.getInstance().getImageLoader().displayImage(adchoiceImgUrl, imageView);
				}

				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent newIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(adchoiceUrl));
						newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(newIntent);
					}
				});

			}
		}

		return imageView;
	}

	@Override
	public String getCallToAction() {
		String cta = "";

		// Both paths return "", so this network never supplies call-to-action text.
		if (!loaded || recommendation == null) {
			return cta;
		}

		return cta;
	}

	@Override
	public String getCallToActionTextColor() {
		return "#4bbcca";
	}

	@Override
	public String getCoverUrl() {
		String coverUrl = "";

		if (loaded && recommendation != null) {
			coverUrl = recommendation.getThumbnail().getUrl();
		}

		return coverUrl;
	}

	@Override
	public String getBackgroundColor() {
		return "#0f2528";
	}

	@Override
	public String getDescription() {
		String description = "";

		if (loaded && recommendation != null) {
			// fromHtml turns markup into plain text, so for example "&amp;" becomes "&".
			description = Html.fromHtml(recommendation.getContent()).toString();
		}

		return description;
	}

	@Override
	public String getIconUrl() {
		// text icon built from the first letter of the title
		String iconUrl = "ticon://" + (!StringUtils.isEmpty(getTitle()) ? getTitle().substring(0,1).toUpperCase() : "OB");

		return iconUrl;
	}

	@Override
	public int getSponsoredIconResourceId() {
		return sponsoredIconResId;
	}

	@Override
	public String getTitle() {
		String title = "";

		if (loaded && recommendation != null) {
			// The title comes from the source name, not from the advertiser name passed to
			// onLoadSuccess.
			title = Html.fromHtml(recommendation.getSourceName()).toString();
		}

		return title;
	}

	@Override
	public void load(final OnLoadedListener listener) {
		loaded = false;

		try {
			// If registration fails, the load ends with an error and no fetch is made.
			Outbrain.register(context, creative.getPublisherId());
		} catch (OutbrainException e) {
			onLoadError(listener, e);
			return;
		}

		// The results arrive through RecommendationListener, which fills recommendation.
		Outbrain.fetchRecommendations(new WidgetId(creative.getReferrerUrl(), 0, creative.getPlacementId()),
				new RecommendationListener(listener));
	}

	@Override
	public boolean registerView(ViewGroup containerView) {
		if (null != recommendation) {
			// Index 0 places the frame behind the container's other children; it is registered for
			// viewability under the same placement and referrer.
			viewabilityView = new OBFrameLayout(context);
			containerView.addView(viewabilityView, 0);
			// Replaces any click listener already on the container, so every tap goes through
			// click.
			containerView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					click();
				}
			});
			Outbrain.registerOBFrameLayout(viewabilityView, creative.getPlacementId(), creative.getReferrerUrl());
			return true;
		}

		return false;
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void unregisterView() {
		// Removes only the frame added by the latest registerView; the container's click listener
		// stays in place.
		if (viewabilityView != null && viewabilityView.getParent() != null) {
			((ViewGroup) viewabilityView.getParent()).removeView(viewabilityView);
		}
	}

	private class RecommendationListener implements RecommendationsListener {
		private OnLoadedListener listener;

		public RecommendationListener(OnLoadedListener listener) {
			this.listener = listener;
		}

		@Override
		public void onOutbrainRecommendationsFailure(Exception e) {
			onLoadError(listener, e);
		}

		@Override
		public void onOutbrainRecommendationsSuccess(RecommendationsResponse response) {
			// A null response, a null list and an empty list are all reported as no fill.
			if (response == null || response.getAll() == null || response.getAll().size() == 0) {
				onLoadError(listener, new IllegalStateException("BaseNativeSdk: no fill"));
				return;
			}

			// Only the first recommendation is kept; the others in the response are discarded.
			recommendation = response.getAll().get(0);
			onLoadSuccess(listener, recommendation.getAdvertiserName(), recommendation.getContent());
		}
	}
}
