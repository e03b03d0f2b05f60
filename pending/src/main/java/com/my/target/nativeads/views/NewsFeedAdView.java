/*
 * Renders a news-feed promo ad as one RelativeLayout. The constructor creates every child view,
 * and initViews sets their ids, sizes, layout rules, CTA background and text styles once.
 * setupView fills the views from a NativePromoBanner. Depending on navigation type, rating and
 * disclaimer, it also moves the rating row, domain text, disclaimer and CTA button into the
 * vertical text column. loadImages reads the banner stored by setupView, so it only does something
 * after a non-null banner was set up. The getters expose the child views so callers can restyle
 * them.
 */
package com.my.target.nativeads.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.my.target.BorderedTextView;
import com.my.target.PlaceholderImageView;
import com.my.target.StarsRatingView;
import com.my.target.ImageLoader;
import com.my.target.ViewUtils;
import com.my.target.common.models.ImageData;
import com.my.target.Logger;
import com.my.target.nativeads.banners.NativePromoBanner;

/**
 * Keeps a reference to each child so setupView can move them between the root and textContainer
 * after construction.
 */
public class NewsFeedAdView extends RelativeLayout {

	@NonNull
	private final BorderedTextView ageRestrictionView;
	@NonNull
	private final TextView advertisingTextView;
	@NonNull
	private final PlaceholderImageView iconImageView;
	@NonNull
	private final LinearLayout textContainer;
	@NonNull
	private final TextView titleTextView;
	@NonNull
	private final TextView domainTextView;
	@NonNull
	private final LinearLayout ratingContainer;
	@NonNull
	private final StarsRatingView starsRatingView;
	@NonNull
	private final TextView votesTextView;
	@NonNull
	private final TextView disclaimerTextView;
	@NonNull
	private final Button ctaButton;
	@NonNull
	private final ViewUtils viewUtils;

	/**
	 * Set by setupView and read by loadImages; stays null until a non-null banner is passed.
	 */
	@Nullable
	private NativePromoBanner banner;
	/**
	 * These three LayoutParams fields are first built in initViews and replaced by setupView
	 * whenever it moves a view into a bottom row; each holds only the last params assigned.
	 */
	@Nullable
	private LayoutParams domainLayoutParams;
	@Nullable
	private LayoutParams ctaLayoutParams;
	@Nullable
	private LayoutParams disclaimerLayoutParams;

	private static final int COLOR_BACKGROUND_GRAY = 0xffeeeeee;
	private static final int COLOR_TEXT_GRAY = 0xff999999;
	private static final int COLOR_ACCENT = 0xff006ed4;

	/**
	 * Generated once when the class loads and shared by every instance; RelativeLayout rules such
	 * as RIGHT_OF and BELOW find siblings by these ids, which only need to differ within one view
	 * tree.
	 */
	private static final int ageRestrictionId = ViewUtils.generateViewId();
	private static final int iconId = ViewUtils.generateViewId();
	private static final int textContainerId = ViewUtils.generateViewId();
	private static final int titleId = ViewUtils.generateViewId();
	private static final int domainId = ViewUtils.generateViewId();
	private static final int advertisingId = ViewUtils.generateViewId();
	private static final int descriptionId = ViewUtils.generateViewId();
	private static final int ctaId = ViewUtils.generateViewId();
	private static final int starsId = ViewUtils.generateViewId();
	private static final int votesId = ViewUtils.generateViewId();
	private static final int ratingContainerId = ViewUtils.generateViewId();

	public NewsFeedAdView(@NonNull Context context) {
		this(context, null);
	}

	public NewsFeedAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Every child is created before initViews because initViews configures and attaches them;
	 * viewUtils supplies the dp-to-pixel conversion used for all sizes.
	 */
	public NewsFeedAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		ageRestrictionView = new BorderedTextView(context);
		advertisingTextView = new TextView(context);
		iconImageView = new PlaceholderImageView(context);
		textContainer = new LinearLayout(context);
		titleTextView = new TextView(context);
		domainTextView = new TextView(context);
		ratingContainer = new LinearLayout(context);
		starsRatingView = new StarsRatingView(context);
		votesTextView = new TextView(context);
		disclaimerTextView = new TextView(context);
		ctaButton = new Button(context);
		viewUtils = ViewUtils.obtain(context);

		initViews();
	}

	@NonNull
	public TextView getAgeRestrictionTextView() {
		return ageRestrictionView;
	}

	@NonNull
	public TextView getAdvertisingTextView() {
		return advertisingTextView;
	}

	@NonNull
	public ImageView getIconImageView() {
		return iconImageView;
	}

	@NonNull
	public TextView getTitleTextView() {
		return titleTextView;
	}

	@NonNull
	public TextView getDomainOrCategoryTextView() {
		return domainTextView;
	}

	@NonNull
	public Button getCtaButtonView() {
		return ctaButton;
	}

	@NonNull
	public TextView getVotesTextView() {
		return votesTextView;
	}

	@NonNull
	public StarsRatingView getStarsRatingView() {
		return starsRatingView;
	}

	@NonNull
	public TextView getDisclaimerTextView() {
		return disclaimerTextView;
	}

	/**
	 * A null banner is ignored and leaves the previous content on screen.
	 */
	public void setupView(@Nullable NativePromoBanner nativePromoBanner) {
		if (nativePromoBanner == null) {
			return;
		}

		banner = nativePromoBanner;
		Logger.debug("Setup banner");

		// Web ads show the domain line and hide the rating row.
		if ("web".equals(nativePromoBanner.getNavigationType())) {
			domainTextView.setVisibility(VISIBLE);
			ratingContainer.setVisibility(GONE);
			domainTextView.setText(nativePromoBanner.getDomain());
			ViewUtils.setTestId(domainTextView, "domain_text");
		} else if ("store".equals(nativePromoBanner.getNavigationType())) {
			// Builds the category text from whichever parts are non-empty: "Games" and "Puzzle"
			// give "Games, Puzzle", an empty category with "Puzzle" gives "Puzzle", and both empty
			// give an empty string. It is shown only when the rating row is not.
			String category = nativePromoBanner.getCategory();
			String subcategory = nativePromoBanner.getSubCategory();
			String categoryString = "";

			if (!TextUtils.isEmpty(category)) {
				categoryString += category;
			}

			if (!TextUtils.isEmpty(categoryString) && !TextUtils.isEmpty(subcategory)) {
				categoryString += ", ";
			}

			if (!TextUtils.isEmpty(subcategory)) {
				categoryString += subcategory;
			}

			// The rating row replaces the category only for a rating in (0, 5] with at least one
			// vote. For example, 4.5 with 120 votes shows stars and "120", while 4.5 with 0 votes
			// falls back to the category text.
			if (nativePromoBanner.getRating() > 0 && nativePromoBanner.getRating() <= 5 && nativePromoBanner.getVotes() > 0) {
				domainTextView.setVisibility(GONE);
				// A view can have only one parent, so the rating row is detached (from the root,
				// where initViews put it) before being inserted right after the title at index 1.
				ViewParent viewParent;
				if ((viewParent = ratingContainer.getParent()) != null) {
					((ViewGroup) viewParent).removeView(ratingContainer);
				}
				textContainer.addView(ratingContainer, 1);
				ratingContainer.setVisibility(VISIBLE);
				starsRatingView.setRating(nativePromoBanner.getRating());
				votesTextView.setText(String.valueOf(nativePromoBanner.getVotes()));
				ViewUtils.setTestId(votesTextView, "votes_text");
				ViewUtils.setTestId(starsRatingView, "rating_view");
			} else {
				domainTextView.setVisibility(VISIBLE);
				domainTextView.setText(categoryString);
				ViewUtils.setTestId(domainTextView, "category_text");
				ratingContainer.setVisibility(GONE);
			}
		}

		// A bitmap already held in ImageData is shown at once; otherwise a gray placeholder sized
		// to the icon's declared width and height is shown until loadImages runs.
		ImageData icon = nativePromoBanner.getIcon();
		boolean iconBitmapCached = false;
		if (icon != null) {
			if (icon.getData() != null) {
				iconImageView.setImageBitmap(icon.getData());
				iconBitmapCached = true;
			} else {
				iconImageView.setBackgroundColor(COLOR_BACKGROUND_GRAY);
				iconImageView.setPlaceholderWidth(icon.getWidth());
				iconImageView.setPlaceholderHeight(icon.getHeight());
			}
		}
		// Clears any image left from a previous banner when no bitmap is present, including when
		// the banner has no icon at all.
		if (!iconBitmapCached) {
			iconImageView.setImageData(null);
			iconImageView.setContentDescription("");
		}
		titleTextView.setText(nativePromoBanner.getTitle());
		advertisingTextView.setText(nativePromoBanner.getAdvertisingLabel());
		ctaButton.setText(nativePromoBanner.getCtaText());
		ViewUtils.setTestId(ctaButton, "cta_button");

		if (!TextUtils.isEmpty(nativePromoBanner.getAgeRestrictions())) {
			ageRestrictionView.setText(nativePromoBanner.getAgeRestrictions());
			ageRestrictionView.setVisibility(VISIBLE);
			ViewUtils.setTestId(ageRestrictionView, "age_bordered");
		} else {
			// The age label is hidden when the banner has no age restriction.
			ageRestrictionView.setVisibility(GONE);
		}

		// The CTA's parent is read before either branch because both may detach the button from
		// wherever it currently sits.
		ViewParent parent;
		String disclaimer = nativePromoBanner.getDisclaimer();
		parent = ctaButton.getParent();
		// With a disclaimer, the disclaimer and CTA share a new row at index 2 of the text column,
		// after the title and the domain or rating line.
		if (!TextUtils.isEmpty(disclaimer)) {
			ViewParent disclaimerParent = disclaimerTextView.getParent();
			if (disclaimerParent != null) {
				((ViewGroup) disclaimerParent).removeView(disclaimerTextView);
			}

			if (parent != null) {
				((ViewGroup) parent).removeView(ctaButton);
			}
			RelativeLayout bottomContainer = new RelativeLayout(getContext());
			// Uses LinearLayout params because this row's parent is the vertical textContainer.
			bottomContainer.setLayoutParams(new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT
			));

			disclaimerTextView.setText(disclaimer);
			disclaimerTextView.setVisibility(VISIBLE);
			// The disclaimer takes the left side and ends 3dp before the CTA, so long text wraps
			// instead of running under the button; LEFT_OF works because ctaButton keeps the id
			// set in initViews.
			disclaimerLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			disclaimerLayoutParams.addRule(android.widget.RelativeLayout.ALIGN_PARENT_LEFT);
			disclaimerLayoutParams.addRule(android.widget.RelativeLayout.LEFT_OF, ctaButton.getId());
			disclaimerLayoutParams.rightMargin = viewUtils.dpToPx(3);
			disclaimerTextView.setLayoutParams(disclaimerLayoutParams);
			ViewUtils.setTestId(disclaimerTextView, "disclaimer_text");

			// The CTA keeps its 30dp height but now aligns to the right edge of the bottom row
			// instead of sitting below textContainer.
			ctaLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, viewUtils.dpToPx(30));
			ctaLayoutParams.addRule(android.widget.RelativeLayout.ALIGN_PARENT_RIGHT);
			ctaButton.setLayoutParams(ctaLayoutParams);

			bottomContainer.addView(disclaimerTextView);
			bottomContainer.addView(ctaButton);
			textContainer.addView(bottomContainer, 2);
		} else {
			disclaimerTextView.setVisibility(GONE);

			// Without a disclaimer, web ads with a non-empty domain get one row holding the domain
			// and CTA. The row is added at index 1, the slot the domain leaves after removal,
			// right under the title. In every other case the CTA stays where it was.
			if ("web".equals(nativePromoBanner.getNavigationType()) && !TextUtils.isEmpty(nativePromoBanner.getDomain())) {
				ViewParent domainParent = domainTextView.getParent();
				if (domainParent != null) {
					((ViewGroup) domainParent).removeView(domainTextView);
				}

				if (parent != null) {
					((ViewGroup) parent).removeView(ctaButton);
				}
				RelativeLayout bottomContainer = new RelativeLayout(getContext());
				bottomContainer.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

				domainLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				domainLayoutParams.addRule(android.widget.RelativeLayout.ALIGN_PARENT_LEFT);
				domainLayoutParams.addRule(android.widget.RelativeLayout.LEFT_OF, ctaButton.getId());
				domainLayoutParams.rightMargin = viewUtils.dpToPx(3);
				domainTextView.setLayoutParams(domainLayoutParams);

				ctaLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, viewUtils.dpToPx(30));
				ctaLayoutParams.addRule(android.widget.RelativeLayout.ALIGN_PARENT_RIGHT);
				// The 9dp top margin applies only in the domain row; the disclaimer row's CTA has
				// none.
				ctaLayoutParams.topMargin = viewUtils.dpToPx(9);
				ctaButton.setLayoutParams(ctaLayoutParams);

				bottomContainer.addView(domainTextView);
				bottomContainer.addView(ctaButton);
				textContainer.addView(bottomContainer, 1);
			}
		}
	}

	/**
	 * An icon without a bitmap is handed to ImageLoader with the icon view as its target; one that
	 * already has a bitmap is applied directly.
	 */
	public void loadImages() {
		if (banner == null) {
			return;
		}

		ImageData icon = banner.getIcon();
		if (icon != null) {
			if (icon.getData() == null) {
				ImageLoader.loadImage(icon, iconImageView);
			} else {
				iconImageView.setImageBitmap(icon.getData());
			}
		}
	}

	/**
	 * Default layout: age label and advertising label across the top, the 54dp icon below them,
	 * and the text column to the right of the icon.
	 */
	private void initViews() {
		ViewUtils.setTestId(this, "ad_view");
		int pad = viewUtils.dpToPx(12);
		setPadding(pad, pad, pad, pad);

		ageRestrictionView.setId(ageRestrictionId);
		ageRestrictionView.setBorder(1, Color.GRAY);
		// Only the left side gets padding, 2dp, inside the bordered age label.
		ageRestrictionView.setPadding(viewUtils.dpToPx(2), 0, 0, 0);
		LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.rightMargin = viewUtils.dpToPx(9);
		ageRestrictionView.setLayoutParams(layoutParams);

		advertisingTextView.setId(advertisingId);
		layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.RIGHT_OF, ageRestrictionId);
		advertisingTextView.setLayoutParams(layoutParams);
		ViewUtils.setTestId(advertisingTextView, "advertising_label");

		iconImageView.setId(iconId);
		layoutParams = new LayoutParams(viewUtils.dpToPx(54), viewUtils.dpToPx(54));
		layoutParams.addRule(RelativeLayout.BELOW, advertisingId);
		layoutParams.topMargin = viewUtils.dpToPx(9);
		iconImageView.setLayoutParams(layoutParams);
		ViewUtils.setTestId(iconImageView, "icon_image");

		textContainer.setId(textContainerId);
		textContainer.setOrientation(LinearLayout.VERTICAL);
		// The minimum height matches the 54dp icon so the text column is never shorter than the
		// icon.
		textContainer.setMinimumHeight(viewUtils.dpToPx(54));
		layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.BELOW, advertisingId);
		layoutParams.addRule(RelativeLayout.RIGHT_OF, iconId);
		layoutParams.leftMargin = viewUtils.dpToPx(9);
		layoutParams.topMargin = viewUtils.dpToPx(3);
		textContainer.setLayoutParams(layoutParams);

		titleTextView.setId(titleId);
		ViewUtils.setTestId(titleTextView, "title_text");
		layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		titleTextView.setLayoutParams(layoutParams);

		domainTextView.setId(domainId);
		// Default domain params put a 2dp gap under the title; setupView replaces them when it
		// moves the domain into a bottom row.
		domainLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		domainLayoutParams.topMargin = viewUtils.dpToPx(2);
		domainTextView.setLayoutParams(domainLayoutParams);

		ratingContainer.setId(ratingContainerId);
		ratingContainer.setOrientation(LinearLayout.HORIZONTAL);
		layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.BELOW, descriptionId);
		ratingContainer.setLayoutParams(layoutParams);

		starsRatingView.setId(starsId);
		LinearLayout.LayoutParams blockLayoutParams = new LinearLayout.LayoutParams(viewUtils.dpToPx(73), viewUtils.dpToPx(12));
		blockLayoutParams.topMargin = viewUtils.dpToPx(4);
		blockLayoutParams.rightMargin = viewUtils.dpToPx(4);
		starsRatingView.setLayoutParams(blockLayoutParams);

		votesTextView.setId(votesId);
		disclaimerLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		disclaimerLayoutParams.addRule(RelativeLayout.BELOW, ratingContainerId);
		disclaimerTextView.setLayoutParams(disclaimerLayoutParams);

		ctaButton.setId(ctaId);
		ctaButton.setPadding(viewUtils.dpToPx(10), 0, viewUtils.dpToPx(10), 0);
		// Removing the transformation method stops the button theme's text transformation, such as
		// all caps, so the CTA text shows as given.
		ctaButton.setTransformationMethod(null);
		// At most 8 ems wide on a single line, with any overflow cut with an ellipsis at the end.
		ctaButton.setMaxEms(8);
		ctaButton.setLines(1);
		ctaButton.setEllipsize(TextUtils.TruncateAt.END);
		ctaLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, viewUtils.dpToPx(30));
		ctaLayoutParams.addRule(RelativeLayout.BELOW, textContainerId);
		ctaLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// Placed below textContainer at the right edge, then pulled up 23dp by the negative
		// margin. The 30dp button therefore overlaps the bottom of the text column instead of
		// adding a row beneath it.
		ctaLayoutParams.topMargin = -viewUtils.dpToPx(23);
		ctaButton.setLayoutParams(ctaLayoutParams);
		// Gives the whole ad a state background using the same color as the pressed CTA fill
		// below.
		ViewUtils.setStateBackground(this, 0, 0xffc5eaf8);

		// The idle CTA background is a transparent fill with a 1dp accent border and 1dp corners;
		// the pressed version differs only in its solid fill.
		GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0x00000000, 0x00000000});
		drawable.setStroke(viewUtils.dpToPx(1), COLOR_ACCENT);
		drawable.setCornerRadius(viewUtils.dpToPx(1));
		GradientDrawable pressedStateDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xffc5eaf8, 0xffc5eaf8});
		pressedStateDrawable.setStroke(viewUtils.dpToPx(1), COLOR_ACCENT);
		pressedStateDrawable.setCornerRadius(viewUtils.dpToPx(1));
		StateListDrawable backgroundDrawable = new StateListDrawable();
		// The pressed entry must be added before WILD_CARD: StateListDrawable uses the first entry
		// that matches, and the wildcard matches every state, so reversing the order would hide
		// the pressed look.
		backgroundDrawable.addState(new int[]{
				android.R.attr.state_pressed
		}, pressedStateDrawable);
		backgroundDrawable.addState(StateSet.WILD_CARD, drawable);
		// setBackground exists from API 16; older versions need the deprecated
		// setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			ctaButton.setBackground(backgroundDrawable);
		} else {
			//noinspection deprecation
			ctaButton.setBackgroundDrawable(backgroundDrawable);
		}

		// Makes the root receive touches so it can enter the pressed state used by its state
		// background.
		setClickable(true);

		// The rating row and disclaimer start as children of the root, while title and domain
		// start in textContainer; setupView moves rows into textContainer when a banner needs
		// them.
		addView(ageRestrictionView);
		addView(advertisingTextView);
		addView(iconImageView);
		addView(textContainer);
		textContainer.addView(titleTextView);
		textContainer.addView(domainTextView);
		addView(ctaButton);
		addView(ratingContainer);
		addView(disclaimerTextView);
		ratingContainer.addView(starsRatingView);
		ratingContainer.addView(votesTextView);

		applyTextStyles();
	}

	/**
	 * Runs after all layout setup, so the border set here replaces the Color.GRAY border from
	 * initViews. Sizes use sp and scale with the user's font setting.
	 */
	private void applyTextStyles() {
		ageRestrictionView.setTextColor(COLOR_TEXT_GRAY);
		ageRestrictionView.setBorder(1, COLOR_TEXT_GRAY);
		ageRestrictionView.setBackgroundColor(0);

		advertisingTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		advertisingTextView.setTextColor(0xff999999);

		titleTextView.setTextColor(0xff000000);
		titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		titleTextView.setTypeface(null, Typeface.BOLD);

		domainTextView.setTextColor(COLOR_TEXT_GRAY);
		domainTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

		votesTextView.setTextColor(COLOR_TEXT_GRAY);
		votesTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

		disclaimerTextView.setTextColor(COLOR_TEXT_GRAY);
		disclaimerTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

		ctaButton.setTextColor(COLOR_ACCENT);
	}
}
