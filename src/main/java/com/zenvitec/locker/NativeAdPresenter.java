/*
 * Builds the lock-screen view for a native ad creative and handles taps on it. getItemView creates
 * the cover image with a placeholder shaped like the cover, starts loading the image, and hands
 * the cover to generate. generate places the content column below a top margin and pins an
 * optional ad-choice view at the top right. createContentView stacks the cover, an icon-and-text
 * row and an optional call-to-action row. It also registers a one-time pre-draw check that hides
 * the call-to-action, then the description, while the column is taller than 60% of the portrait
 * screen. click opens the landing URL in an overlay activity or an external browser, depending on
 * the creative's landing type.
 */
package com.zenvitec.locker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvitec.buzzcore.model.creative.CreativeNative;
import com.zenvitec.buzzcore.utils.DeviceUtils;
import com.zenvitec.buzzcore.utils.DrawingUtils;
import com.zenvitec.buzzcore.utils.StringUtils;
import com.zenvitec.buzzscreen.sdk.Campaign;
import com.zenvitec.buzzscreen.sdk.DirectClickHelper;
import com.zenvitec.buzzscreen.sdk.model.session.RollingSession;
import com.zenvitec.lib.BuzzLog;

public class NativeAdPresenter extends CampaignPresenter<CreativeNative> {
	/**
	 * Logs the creative's main fields at verbose level only when BuzzLog is enabled, so the string
	 * concatenation is skipped otherwise.
	 */
	NativeAdPresenter(CreativeNative creative) {
		super(creative);
		if (BuzzLog.isEnabled()) {
			BuzzLog.v("NativeAdPresenter", "title:" + creative.getTitle());
			BuzzLog.v("NativeAdPresenter", "description:" + creative.getDescription());
			BuzzLog.v("NativeAdPresenter", "videoId:" + creative.getVideoId());
			BuzzLog.v("NativeAdPresenter", "imageUrl:" + creative.getImageUrl());
			BuzzLog.v("NativeAdPresenter", "iconUrl:" + creative.getIconUrl());
		}
	}

	/**
	 * Accent-coloured label showing a « glyph; createContentView puts it in a fixed 32dp slot left
	 * of the call-to-action.
	 */
	private View createCloseButton(Context context, CreativeNative creative) {
		TextView close = new TextView(context);
		close.setTextColor(Color.parseColor("#03a9f4"));
		close.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
		close.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
		close.setGravity(Gravity.CENTER);
		close.setText("\u00AB");

		return close;
	}

	/**
	 * Returns a vertical column: coverView first, then a row with a 38dp icon and a text column,
	 * then the call-to-action row if it is shown. coverView must not already have a parent, or
	 * addView rejects it.
	 */
	private ViewGroup createContentView(final Context context, Campaign campaign, View coverView, boolean showCallToAction) {
		final CreativeNative creative = (CreativeNative) campaign.getCreative();
		final LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(coverView);

		LinearLayout contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.HORIZONTAL);

		ImageView typeIcon = new ImageView(context);
		int typeIconSize = DrawingUtils.dipToPixel(context, 38);
		LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(typeIconSize, typeIconSize);
		iconParams.setMargins(0, 0, DrawingUtils.dipToPixel(context, 14), 0);
		BuzzLocker.getInstance().getImageLoader().displayImage(creative.getIconUrl(), typeIcon);
		contentLayout.addView(typeIcon, iconParams);

		// Zero width with weight 1 lets the text column take whatever row width remains after the
		// icon and its 14dp right margin.
		LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(DrawingUtils.dipToPixel(context, 0), ViewGroup.LayoutParams.WRAP_CONTENT);
		contentLayoutParams.weight = 1;

		LinearLayout infoLayout = new LinearLayout(context);
		infoLayout.setOrientation(LinearLayout.VERTICAL);

		View titleView = createTitleView(context, creative);
		infoLayout.addView(titleView);

		final TextView descriptionView = createDescriptionView(context, creative);
		if (descriptionView != null) {
			LinearLayout.LayoutParams descriptionLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			descriptionLayoutParams.setMargins(0, DrawingUtils.dipToPixel(context, 14), 0, 0);
			infoLayout.addView(descriptionView, descriptionLayoutParams);
		}

		contentLayout.addView(infoLayout, contentLayoutParams);

		LinearLayout.LayoutParams contentLayoutLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		contentLayoutLayoutParams.setMargins(DrawingUtils.dipToPixel(context, 28), DrawingUtils.dipToPixel(context, 14), DrawingUtils.dipToPixel(context, 20), 0);
		root.addView(contentLayout, contentLayoutLayoutParams);

		// The call-to-action row is added only when the caller asks for it and the creative has
		// non-empty call-to-action text. ctaLayout and its params are still created in every case
		// so the pre-draw check can refer to them.
		final boolean shouldShowCallToAction = showCallToAction && !StringUtils.isEmpty(creative.getCallToAction());
		final LinearLayout ctaLayout = new LinearLayout(context);
		final LinearLayout.LayoutParams ctaLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		if (shouldShowCallToAction) {
			ctaLayout.setOrientation(LinearLayout.HORIZONTAL);
			ctaLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			int emptySpaceSize = DrawingUtils.dipToPixel(context, 32);
			LinearLayout.LayoutParams emptyParams = new LinearLayout.LayoutParams(emptySpaceSize, ViewGroup.LayoutParams.WRAP_CONTENT);
			ctaLayout.addView(createCloseButton(context, creative), emptyParams);

			LinearLayout.LayoutParams ctaParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			ctaParams.setMargins(0, 0, emptySpaceSize, 0);
			ctaLayout.addView(createCallToActionView(context, creative), ctaParams);

			ctaLayoutParams.setMargins(0, DrawingUtils.dipToPixel(context, 14), 0, 0);
			root.addView(ctaLayout, ctaLayoutParams);
		}

		// Runs once, before the first draw, when real heights are known. The listener removes
		// itself first, so later layouts never repeat the check.
		root.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				root.getViewTreeObserver().removeOnPreDrawListener(this);

				Point portraitScreen = DeviceUtils.getPortraitScreenSize(context);
				// For example, a 1920px-tall portrait screen gives maxHeight 1152.
				int maxHeight = (int) (portraitScreen.y * 0.6);

				int rootHeight = root.getHeight();
				if (rootHeight <= maxHeight) {
					return true;
				}

				boolean needToRecall = false;

				if (shouldShowCallToAction) {
					ctaLayout.setVisibility(View.GONE);

					needToRecall = true;
					// Estimates the height without the call-to-action row, because the hidden row
					// keeps its old height until the next layout. For example, root 1300, row 100
					// and margin 42 give 1158. That is still above 1152, so the description is
					// hidden too.
					rootHeight = root.getHeight() - ctaLayout.getHeight() - ctaLayoutParams.topMargin;
				}

				if (descriptionView != null && rootHeight > maxHeight) {
					descriptionView.setVisibility(View.GONE);
					needToRecall = true;
				}

				// Returning false cancels this draw, so the pass repeats with the new visibility;
				// true lets the draw proceed unchanged.
				return !needToRecall;
			}
		});

		return root;
	}

	private View createCallToActionView(Context context, CreativeNative creative) {
		TextView callToActionView = new TextView(context);
		callToActionView.setTextColor(Color.parseColor("#03a9f4"));
		callToActionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		callToActionView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
		callToActionView.setText(creative.getCallToAction());
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			callToActionView.setLetterSpacing(0.07f);
		}
		return callToActionView;
	}

	/**
	 * Returns null for a null or empty description, so the caller skips the view and its 14dp gap.
	 * Otherwise the text is parsed as HTML and cut to three lines with an ellipsis.
	 */
	private TextView createDescriptionView(Context context, CreativeNative creative) {
		if (TextUtils.isEmpty(creative.getDescription())) {
			return null;
		}

		TextView descriptionView = new TextView(context);
		descriptionView.setTextColor(Color.parseColor("#bbbbbb"));
		descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		descriptionView.setTypeface(Typeface.SANS_SERIF);
		descriptionView.setLineSpacing(DrawingUtils.dipToPixel(context, 4), 1);
		descriptionView.setMaxLines(3);
		descriptionView.setEllipsize(android.text.TextUtils.TruncateAt.END);
		descriptionView.setText(Html.fromHtml(creative.getDescription()));
		return descriptionView;
	}

	/**
	 * Translucent white rectangle with a 1200×627 intrinsic size. Through adjustViewBounds this
	 * gives the cover a height of 627/1200 = 0.5225 of its width before the real image arrives.
	 */
	private Drawable createPlaceholderDrawable() {
		ShapeDrawable mDrawable = new ShapeDrawable(new RectShape());
		mDrawable.getPaint().setColor(Color.parseColor("#33FFFFFF"));
		mDrawable.setIntrinsicWidth(1200);
		mDrawable.setIntrinsicHeight(627);
		return mDrawable;
	}

	private View createTitleView(Context context, CreativeNative creative) {
		TextView titleView = new TextView(context);
		titleView.setTextColor(Color.parseColor("#ffffff"));
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		titleView.setTypeface(Typeface.SANS_SERIF);
		titleView.setMaxLines(2);
		titleView.setEllipsize(android.text.TextUtils.TruncateAt.END);
		titleView.setIncludeFontPadding(false);
		titleView.setText(creative.getTitle());
		return titleView;
	}

	@Override
	public boolean canHandleClick() {
		// Clicks are handled only when the creative has a non-empty click URL.
		return !TextUtils.isEmpty(creative.getClickUrl());
	}

	@Override
	public void click(Activity activity, Campaign campaign, RollingSession session) {
		// DirectClickHelper derives the URL actually opened from the creative's click URL, the
		// campaign and the session.
		String finalUrl = DirectClickHelper.getClickUrl(creative.getClickUrl(), campaign, session);

		// Only the landing type "overlay" tries the in-app overlay activity, passing the URL as
		// the "url" extra. If that activity cannot be resolved, or for any other landing type, the
		// URL goes to landingToExternal with the campaign's preferred browser.
		if ("overlay".equals(creative.getLandingType())) {
			try {
				Intent intent = new Intent(activity, BuzzLocker.getInstance().getLandingOverlayActivityClass());
				intent.putExtra("url", finalUrl);
				activity.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				BuzzLog.d("NativeAdPresenter", "ActivityNotFoundException LandingOverlayActivity");
				BuzzLocker.getInstance().landingToExternal(finalUrl, campaign.getPreferredBrowser());
			}

		} else {
			BuzzLocker.getInstance().landingToExternal(finalUrl, campaign.getPreferredBrowser());
		}
	}

	@Override
	public void destroyItemView() {
		super.destroyItemView();
	}

	/**
	 * The top margin is 40% of the portrait height split in half, so 20%: 1920px gives 384px. The
	 * ad-choice view gets the same top margin and is pinned top right, so it lines up with the top
	 * of the content.
	 */
	public ViewGroup generate(Context context, Campaign campaign, View cover, View adchoiceView, boolean showCallToAction) {
		RelativeLayout root = new RelativeLayout(context);

		RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		Point portraitScreenSize = DeviceUtils.getPortraitScreenSize(context);
		int vertical = (int) ((portraitScreenSize.y * 0.4) / 2);
		rootLayoutParams.setMargins(0, vertical, 0, 0);

		root.addView(createContentView(context, campaign, cover, showCallToAction), rootLayoutParams);

		if (adchoiceView != null) {
			// Reuses the view's existing layout params when present; for this cast to succeed they
			// must be RelativeLayout params.
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) adchoiceView.getLayoutParams();
			if (lp == null) {
				lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			}
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			lp.setMargins(0, vertical, 0, 0);
			root.addView(adchoiceView, lp);
		}

		return root;
	}

	@Override
	public View getItemView(Activity activity, Campaign campaign, boolean large) {
		ImageView coverView = new ImageView(activity);
		coverView.setAdjustViewBounds(true);
		Drawable placeholder = createPlaceholderDrawable();
		if (placeholder != null) {
			coverView.setImageDrawable(placeholder);
		}

		// Kept in the screenImageLoader field rather than a local, so it outlives this call.
		screenImageLoader = new ScreenImageLoader(creative.getImageUrl(), coverView, large);
		// 0.5225 equals the placeholder's 627/1200, so the ratio given to the loader matches the
		// placeholder's shape.
		screenImageLoader.setMaxHeightToWidthRatio(0.5225f);
		screenImageLoader.setDefaultImageResource(BuzzLocker.getInstance().getImageResourceOnEmptyCover());
		screenImageLoader.displayImage();

		View adchoiceView = createAdchoiceView(activity, campaign, creative.getAdchoiceUrl());
		boolean showCallToAction = BuzzLocker.getInstance().isShowCallToAction();
		ViewGroup root = generate(activity, campaign, coverView, adchoiceView, showCallToAction);
		// Black sits behind the white title and grey description text set in the view builders.
		root.setBackgroundColor(Color.BLACK);
		return root;
	}
}
