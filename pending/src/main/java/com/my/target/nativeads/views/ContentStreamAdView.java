/*
 * Builds a native promo ad layout in code and binds a NativePromoBanner to it. The constructor
 * creates every child view and tags it, then layoutViews positions the children with
 * RelativeLayout rules keyed to generated ids, and styleViews sets colors and text sizes.
 * setupView fills the views from a banner. A banner with cards gets a promo card list under the
 * text block. A banner without cards gets a media view, a second title, a CTA button and either a
 * domain line, a category line or a star rating row, chosen by navigation type. loadImages reads
 * the banner that setupView stored, so it only does something after setupView, and the getters
 * hand the child views to callers.
 */
package com.my.target.nativeads.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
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
import com.my.target.ImageLoader;
import com.my.target.Logger;
import com.my.target.PlaceholderImageView;
import com.my.target.StarsRatingView;
import com.my.target.ViewUtils;
import com.my.target.common.models.ImageData;
import com.my.target.nativeads.banners.NativePromoBanner;
import com.my.target.nativeads.banners.NativePromoCard;
import com.my.target.nativeads.factories.NativeViewsFactory;

import java.util.List;

/**
 * A padded, clickable RelativeLayout. All of its fixed children exist from construction, while the
 * middle view (card list or media view) is created and swapped by setupView.
 */
public class ContentStreamAdView extends RelativeLayout {

    @NonNull
    private final BorderedTextView ageRestrictionTextView;

    @NonNull
    private final TextView advertisingTextView;

    @NonNull
    private final PlaceholderImageView iconImageView;

    @NonNull
    private final LinearLayout textContainer;

    @NonNull
    private final TextView titleTextView;

    @NonNull
    private final TextView domainOrCategoryTextView;

    @NonNull
    private final TextView descriptionTextView;

    @NonNull
    private final TextView secondTitleTextView;

    @NonNull
    private final TextView secondDomainOrCategoryTextView;

    @NonNull
    private final LinearLayout starsContainer;

    @NonNull
    private final StarsRatingView starsRatingView;

    @NonNull
    private final TextView votesTextView;

    @NonNull
    private final TextView disclaimerTextView;

    @NonNull
    private final Button ctaButtonView;

    /**
     * Set by setupView and read by loadImages; it stays null until setupView receives a non-null
     * banner, and loadImages returns early while it is null.
     */
    @Nullable
    private NativePromoBanner promoBanner;

    /**
     * setupView replaces this with a fresh object whenever it picks a disclaimer position, so
     * rules from an earlier binding (such as LEFT_OF the button) are not carried into the new one.
     */
    @Nullable
    private RelativeLayout.LayoutParams disclaimerLayoutParams;

    /**
     * Converts every dp margin and size in this class to pixels for the current context.
     */
    @NonNull
    private final ViewUtils scaleHelper;

    /**
     * ARGB constants: the gray goes behind the icon when no bitmap is available yet, and the
     * accent colors the CTA text and button stroke.
     */
    private static final int GRAY_BACKGROUND_COLOR = 0xFFEEEEEE;
    private static final int ACCENT_COLOR = 0xFF006ED4;

    /**
     * Generated once when the class loads and shared by every instance; RelativeLayout rules refer
     * to siblings by these ids, so each view used as an anchor needs one.
     */
    private static final int AGE_RESTRICTION_ID = ViewUtils.generateViewId();
    private static final int ICON_ID = ViewUtils.generateViewId();
    private static final int TEXT_CONTAINER_ID = ViewUtils.generateViewId();
    private static final int TITLE_ID = ViewUtils.generateViewId();
    private static final int DOMAIN_ID = ViewUtils.generateViewId();
    private static final int DESCRIPTION_ID = ViewUtils.generateViewId();
    private static final int ADVERTISING_ID = ViewUtils.generateViewId();
    /**
     * Given to whichever middle view exists, card list or media view, so the second title's BELOW
     * rule anchors to either one.
     */
    private static final int PROMO_CARDS_ID = ViewUtils.generateViewId();
    private static final int SECOND_TITLE_ID = ViewUtils.generateViewId();
    private static final int SECOND_DOMAIN_ID = ViewUtils.generateViewId();
    private static final int CTA_BUTTON_ID = ViewUtils.generateViewId();
    private static final int RATING_ID = ViewUtils.generateViewId();
    private static final int VOTES_ID = ViewUtils.generateViewId();
    private static final int RATING_CONTAINER_ID = ViewUtils.generateViewId();

    /**
     * Created lazily by setupView for banners with cards, and detached and nulled when a banner
     * without cards is bound.
     */
    @Nullable
    private PromoCardRecyclerView promoCardRecyclerView;

    /**
     * Created lazily by setupView for banners without cards, and detached and nulled when a banner
     * with cards is bound.
     */
    @Nullable
    private MediaAdView mediaAdView;

    /**
     * Built once by getPromoCardAdapter and reused afterwards; later bindings only replace its
     * card list.
     */
    private PromoCardRecyclerView.PromoCardAdapter promoCardAdapter;

    public ContentStreamAdView(@NonNull Context context) {
        this(context, null);
    }

    public ContentStreamAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentStreamAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        ageRestrictionTextView = new BorderedTextView(context);
        advertisingTextView = new TextView(context);
        iconImageView = new PlaceholderImageView(context);
        textContainer = new LinearLayout(context);
        titleTextView = new TextView(context);
        domainOrCategoryTextView = new TextView(context);
        descriptionTextView = new TextView(context);
        secondTitleTextView = new TextView(context);
        secondDomainOrCategoryTextView = new TextView(context);
        starsContainer = new LinearLayout(context);
        starsRatingView = new StarsRatingView(context);
        votesTextView = new TextView(context);
        disclaimerTextView = new TextView(context);
        ctaButtonView = new Button(context);

        // Must be assigned before layoutViews, which calls dpToPx throughout.
        scaleHelper = ViewUtils.from(context);

        // The domain and category views get no tag here; setupView tags them later because their
        // tag depends on the banner's navigation type.
        ViewUtils.setIdentifier(this, "ad_view");
        ViewUtils.setIdentifier(ageRestrictionTextView, "age_bordered");
        ViewUtils.setIdentifier(advertisingTextView, "advertising_label");
        ViewUtils.setIdentifier(titleTextView, "title_text");
        ViewUtils.setIdentifier(descriptionTextView, "description_text");
        ViewUtils.setIdentifier(secondTitleTextView, "title_text_2");
        ViewUtils.setIdentifier(starsRatingView, "rating_view");
        ViewUtils.setIdentifier(votesTextView, "votes_text");
        ViewUtils.setIdentifier(disclaimerTextView, "disclaimer_text");
        ViewUtils.setIdentifier(ctaButtonView, "cta_button");
        ViewUtils.setIdentifier(iconImageView, "icon_image");

        layoutViews();
    }

    @NonNull
    public TextView getAdvertisingTextView() {
        return advertisingTextView;
    }

    @NonNull
    public TextView getAgeRestrictionTextView() {
        return ageRestrictionTextView;
    }

    @NonNull
    public Button getCtaButtonView() {
        return ctaButtonView;
    }

    @NonNull
    public TextView getDescriptionTextView() {
        return descriptionTextView;
    }

    @NonNull
    public TextView getDisclaimerTextView() {
        return disclaimerTextView;
    }

    @NonNull
    public TextView getDomainOrCategoryTextView() {
        return domainOrCategoryTextView;
    }

    @NonNull
    public ImageView getIconImageView() {
        return iconImageView;
    }

    /**
     * Null until setupView binds a banner without cards, and set back to null when a banner with
     * cards replaces it.
     */
    @Nullable
    public MediaAdView getMediaAdView() {
        return mediaAdView;
    }

    /**
     * Null until setupView binds a banner with cards, and set back to null when a banner without
     * cards replaces it.
     */
    @Nullable
    public PromoCardRecyclerView getPromoCardRecyclerView() {
        return promoCardRecyclerView;
    }

    @NonNull
    public TextView getSecondDomainOrCategoryTextView() {
        return secondDomainOrCategoryTextView;
    }

    @NonNull
    public TextView getSecondTitleTextView() {
        return secondTitleTextView;
    }

    @NonNull
    public StarsRatingView getStarsRatingView() {
        return starsRatingView;
    }

    @NonNull
    public TextView getTitleTextView() {
        return titleTextView;
    }

    @NonNull
    public TextView getVotesTextView() {
        return votesTextView;
    }

    /**
     * Can be called again with a new banner: it reuses or swaps the middle view and resets
     * visibility and text. A null banner is ignored and leaves the previous binding in place.
     */
    public void setupView(@Nullable NativePromoBanner promoBanner) {
        if (promoBanner == null) {
            return;
        }
        this.promoBanner = promoBanner;

        Logger.log("Setup banner");

        // getCards() is dereferenced directly, so it must return a list; an empty list selects the
        // single-ad layout.
        boolean hasCards = !promoBanner.getCards().isEmpty();

        if (hasCards) {
            // The second row is hidden for card banners, but the disclaimer can be shown again
            // further down when the banner has disclaimer text.
            secondTitleTextView.setVisibility(GONE);
            secondDomainOrCategoryTextView.setVisibility(GONE);
            ctaButtonView.setVisibility(GONE);
            starsContainer.setVisibility(GONE);
            disclaimerTextView.setVisibility(GONE);

            // The media view is detached before the card list is added because both carry
            // PROMO_CARDS_ID.
            if (mediaAdView != null && mediaAdView.getParent() != null) {
                ((ViewGroup) mediaAdView.getParent()).removeView(mediaAdView);
                mediaAdView = null;
            }

            // The list is built only once; on later card bindings only the adapter's cards change.
            if (promoCardRecyclerView == null) {
                promoCardRecyclerView = NativeViewsFactory.getPromoCardRecyclerView(getContext());
                promoCardRecyclerView.setId(PROMO_CARDS_ID);

                // The card list fills the remaining height, while the media view below uses
                // WRAP_CONTENT.
                LayoutParams layoutParams = new LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

                layoutParams.addRule(BELOW, TEXT_CONTAINER_ID);
                layoutParams.topMargin = scaleHelper.dpToPx(2);
                promoCardRecyclerView.setLayoutParams(layoutParams);
                addView(promoCardRecyclerView);
            }

            // The adapter is reused, so this only swaps in the new banner's cards.
            promoCardRecyclerView.setPromoCardAdapter(getPromoCardAdapter(promoBanner.getCards()));
        } else {
            // Visibility of the second domain line and the stars row is not decided here; the
            // navigation-type block below does that.
            secondTitleTextView.setVisibility(VISIBLE);
            ctaButtonView.setVisibility(VISIBLE);

            if (promoCardRecyclerView != null) {
                ViewParent parent = promoCardRecyclerView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(promoCardRecyclerView);
                    promoCardRecyclerView = null;
                }
            }

            if (mediaAdView == null) {
                mediaAdView = NativeViewsFactory.getMediaAdView(getContext());
                // Uses the same id as the card list, so secondTitleTextView's BELOW PROMO_CARDS_ID
                // rule places the title under the media view.
                mediaAdView.setId(PROMO_CARDS_ID);

                ViewUtils.setIdentifier(mediaAdView, "media_view");

                LayoutParams layoutParams = new LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

                layoutParams.addRule(BELOW, TEXT_CONTAINER_ID);
                layoutParams.topMargin = scaleHelper.dpToPx(2);
                mediaAdView.setLayoutParams(layoutParams);
                addView(mediaAdView);
            }

        }

        // Comparing from the literal keeps a null navigation type from throwing. For a type that
        // is neither web nor store, the domain, category and stars views keep whatever the
        // previous binding left.
        if ("web".equals(promoBanner.getNavigationType())) {
            if (!hasCards) {
                secondDomainOrCategoryTextView.setVisibility(VISIBLE);
                starsContainer.setVisibility(GONE);
                domainOrCategoryTextView.setText(promoBanner.getDomain());
                secondDomainOrCategoryTextView.setText(promoBanner.getDomain());

                // For web ads the disclaimer sits under the second domain line, with no LEFT_OF
                // rule against the button.
                disclaimerLayoutParams = new LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

                disclaimerLayoutParams.addRule(BELOW, SECOND_DOMAIN_ID);
                disclaimerTextView.setLayoutParams(disclaimerLayoutParams);

                ViewUtils.setIdentifier(domainOrCategoryTextView, "domain_text");
                ViewUtils.setIdentifier(secondDomainOrCategoryTextView, "domain_text_2");
            }

        } else if ("store".equals(promoBanner.getNavigationType())) {
            // Joins the two parts with a comma only when both are present: "Games" and "Puzzle"
            // give "Games, Puzzle", a lone "Puzzle" gives "Puzzle", and two empty parts give "".
            String category = promoBanner.getCategory();
            String subCategory = promoBanner.getSubCategory();
            String categoryAndSubCategory = "";

            if (!TextUtils.isEmpty(category)) {
                categoryAndSubCategory += category;
            }

            if (!TextUtils.isEmpty(categoryAndSubCategory) && !TextUtils.isEmpty(subCategory)) {
                categoryAndSubCategory += ", ";
            }

            if (!TextUtils.isEmpty(subCategory)) {
                categoryAndSubCategory += subCategory;
            }

            // Tagged as category views for every store banner, whether or not it has cards.
            ViewUtils.setIdentifier(domainOrCategoryTextView, "category_text");
            ViewUtils.setIdentifier(secondDomainOrCategoryTextView, "category_text_2");

            if (!hasCards) {
                // The stars row is used only when the rating is in (0, 5] and votes are positive.
                // For example, rating 4.5 with 120 votes shows stars and "120", while rating 0,
                // rating 6 or zero votes falls back to the category line.
                if (promoBanner.getRating() > 0.0f && promoBanner.getRating() <= 5.0f &&
                        promoBanner.getVotes() > 0) {
                    // The stars row and the second domain line are both placed BELOW
                    // SECOND_TITLE_ID, so only one of them is shown in that slot, and the category
                    // moves to the top text line.
                    secondDomainOrCategoryTextView.setVisibility(GONE);
                    starsContainer.setVisibility(VISIBLE);
                    domainOrCategoryTextView.setText(categoryAndSubCategory);
                    starsRatingView.setRating(promoBanner.getRating());
                    votesTextView.setText(String.valueOf(promoBanner.getVotes()));

                    disclaimerLayoutParams = new LayoutParams(
                            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

                    // Placing the disclaimer between the parent's left edge and the CTA button,
                    // with a 4dp gap, limits its width to the space left of the button.
                    disclaimerLayoutParams.addRule(BELOW, RATING_CONTAINER_ID);
                    disclaimerLayoutParams.addRule(LEFT_OF, CTA_BUTTON_ID);
                    disclaimerLayoutParams.rightMargin = scaleHelper.dpToPx(4);
                    disclaimerLayoutParams.addRule(ALIGN_PARENT_LEFT, TRUE);
                    disclaimerTextView.setLayoutParams(disclaimerLayoutParams);

                } else {
                    secondDomainOrCategoryTextView.setVisibility(VISIBLE);
                    starsContainer.setVisibility(GONE);
                    secondDomainOrCategoryTextView.setText(categoryAndSubCategory);

                    disclaimerLayoutParams = new LayoutParams(
                            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

                    disclaimerLayoutParams.addRule(BELOW, SECOND_DOMAIN_ID);
                    disclaimerLayoutParams.addRule(LEFT_OF, CTA_BUTTON_ID);
                    disclaimerLayoutParams.rightMargin = scaleHelper.dpToPx(4);
                    disclaimerLayoutParams.addRule(ALIGN_PARENT_LEFT, TRUE);
                    disclaimerTextView.setLayoutParams(disclaimerLayoutParams);
                }
            }

            // For every store banner the top text line ends up holding the category text, with or
            // without cards.
            domainOrCategoryTextView.setText(categoryAndSubCategory);
        }

        // Disclaimer visibility is decided after the layout branches, so non-empty text shows it
        // even for card banners, where it was hidden above.
        String disclaimer = promoBanner.getDisclaimer();
        if (!TextUtils.isEmpty(disclaimer)) {
            disclaimerTextView.setVisibility(VISIBLE);
            disclaimerTextView.setText(disclaimer);

        } else {
            disclaimerTextView.setVisibility(GONE);
        }

        ImageData iconImageData = promoBanner.getIcon();
        // The icon data is passed even when null. A gray background then marks the empty icon
        // until loadImages supplies a bitmap.
        iconImageView.setImageData(iconImageData);

        if (iconImageData == null || iconImageData.getData() == null) {
            iconImageView.setBackgroundColor(GRAY_BACKGROUND_COLOR);
        }

        // The title goes into both title views; the second one is visible only for banners without
        // cards.
        titleTextView.setText(promoBanner.getTitle());
        descriptionTextView.setText(promoBanner.getDescription());
        advertisingTextView.setText(promoBanner.getAdvertisingLabel());

        // The age label is shown for banners with age restrictions and hidden for banners
        // without them.
        if (!TextUtils.isEmpty(promoBanner.getAgeRestrictions())) {
            ageRestrictionTextView.setVisibility(VISIBLE);
            ageRestrictionTextView.setText(promoBanner.getAgeRestrictions());
        } else {
            ageRestrictionTextView.setVisibility(GONE);
        }

        // The CTA text is set even for card banners, where the button stays hidden.
        ctaButtonView.setText(promoBanner.getCtaText());
        secondTitleTextView.setText(promoBanner.getTitle());
    }

    /**
     * Works on the banner stored by setupView, so calling it first does nothing.
     */
    public void loadImages() {
        if (promoBanner == null) {
            return;
        }

        // Use the bitmap already held by the ImageData object if there is one,
        // otherwise load the icon.

        ImageData iconImageData = promoBanner.getIcon();
        // A null icon leaves the placeholder and the gray background set by setupView.
        if (iconImageData != null) {
            if (iconImageData.getData() == null) {
                // we have no bitmap in ImageData object - lets load it
                ImageLoader.loadImage(iconImageData, iconImageView);
            } else {
                // we already have bitmap
                iconImageView.setImageBitmap(iconImageData.getData());
            }
        }
    }

    /**
     * Builds the fixed tree. The header row holds the age label with the advertising label to its
     * right. The 54dp icon sits below the header, with the text container to the right of the
     * icon. The middle view added later goes below the text container, the second title goes below
     * the middle view, and the second domain line, stars row and CTA button go below the second
     * title.
     */
    private void layoutViews() {
        // 12dp padding on all four sides.
        setPadding(scaleHelper.dpToPx(12), scaleHelper.dpToPx(12),
                scaleHelper.dpToPx(12), scaleHelper.dpToPx(12));

        ageRestrictionTextView.setId(AGE_RESTRICTION_ID);
        // This border is overwritten by styleViews, which runs last and sets it to the secondary
        // text color.
        ageRestrictionTextView.setBorder(1, Color.GRAY);
        ageRestrictionTextView.setPadding(scaleHelper.dpToPx(2), 0, 0, 0);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.rightMargin = scaleHelper.dpToPx(9);
        ageRestrictionTextView.setLayoutParams(lp);

        advertisingTextView.setId(ADVERTISING_ID);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RIGHT_OF, AGE_RESTRICTION_ID);
        advertisingTextView.setLayoutParams(lp);

        iconImageView.setId(ICON_ID);
        // The icon is fixed at 54x54 dp, and the text container's minimum height below uses the
        // same value.
        lp = new LayoutParams(scaleHelper.dpToPx(54), scaleHelper.dpToPx(54));
        lp.addRule(BELOW, ADVERTISING_ID);
        lp.topMargin = scaleHelper.dpToPx(9);
        iconImageView.setLayoutParams(lp);

        textContainer.setId(TEXT_CONTAINER_ID);
        textContainer.setOrientation(LinearLayout.VERTICAL);
        textContainer.setMinimumHeight(scaleHelper.dpToPx(54));
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(BELOW, ADVERTISING_ID);
        lp.addRule(RIGHT_OF, ICON_ID);
        lp.leftMargin = scaleHelper.dpToPx(9);
        lp.topMargin = scaleHelper.dpToPx(2);
        textContainer.setLayoutParams(lp);

        titleTextView.setId(TITLE_ID);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        titleTextView.setLayoutParams(lp);

        domainOrCategoryTextView.setId(DOMAIN_ID);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = scaleHelper.dpToPx(2);
        domainOrCategoryTextView.setLayoutParams(lp);

        descriptionTextView.setId(DESCRIPTION_ID);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = scaleHelper.dpToPx(2);
        descriptionTextView.setLayoutParams(lp);

        secondTitleTextView.setId(SECOND_TITLE_ID);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Anchored to whichever middle view currently holds PROMO_CARDS_ID.
        lp.addRule(BELOW, PROMO_CARDS_ID);
        lp.topMargin = scaleHelper.dpToPx(2);
        secondTitleTextView.setLayoutParams(lp);

        secondDomainOrCategoryTextView.setId(SECOND_DOMAIN_ID);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The second domain line and the stars row share the slot below the second title;
        // setupView shows at most one of them for banners without cards.
        lp.addRule(BELOW, SECOND_TITLE_ID);
        secondDomainOrCategoryTextView.setLayoutParams(lp);

        starsContainer.setId(RATING_CONTAINER_ID);
        starsContainer.setOrientation(LinearLayout.HORIZONTAL);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(BELOW, SECOND_TITLE_ID);
        starsContainer.setLayoutParams(lp);

        starsRatingView.setId(RATING_ID);
        // Stars are fixed at 73x12 dp with 4dp top and right margins, placed in a horizontal row
        // before the votes count.
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                scaleHelper.dpToPx(73), scaleHelper.dpToPx(12));
        linearLayoutParams.topMargin = scaleHelper.dpToPx(4);
        linearLayoutParams.rightMargin = scaleHelper.dpToPx(4);
        starsRatingView.setLayoutParams(linearLayoutParams);

        votesTextView.setId(VOTES_ID);
        // Default disclaimer position under the stars row; setupView replaces it for web and store
        // banners without cards.
        disclaimerLayoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        disclaimerLayoutParams.addRule(BELOW, RATING_CONTAINER_ID);
        disclaimerTextView.setLayoutParams(disclaimerLayoutParams);

        ctaButtonView.setId(CTA_BUTTON_ID);
        ctaButtonView.setPadding(scaleHelper.dpToPx(10), 0, scaleHelper.dpToPx(10), 0);
        // At most 8 ems wide on a single line, so long CTA text is cut with an ellipsis at the
        // end.
        ctaButtonView.setMaxEms(8);
        ctaButtonView.setLines(1);
        ctaButtonView.setEllipsize(TextUtils.TruncateAt.END);
        // 30dp tall, right-aligned on the row below the second title, beside the second domain
        // line or the stars row.
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, scaleHelper.dpToPx(30));
        lp.addRule(BELOW, SECOND_TITLE_ID);
        lp.addRule(ALIGN_PARENT_RIGHT);
        ctaButtonView.setLayoutParams(lp);

        // With no transformation method the button shows the CTA text exactly as given, instead of
        // any all-caps transformation from the theme.
        ctaButtonView.setTransformationMethod(null);

        ViewUtils.setBackgroundColors(this, 0, 0xFFC5EAF8);

        // The default state has a transparent fill with a 1dp accent stroke; the pressed state
        // keeps the stroke and fills with light blue.
        GradientDrawable defaultBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{0, 0});
        defaultBackground.setStroke(scaleHelper.dpToPx(1), ACCENT_COLOR);
        defaultBackground.setCornerRadius(scaleHelper.dpToPx(1));

        GradientDrawable pressedBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{0xFFC5EAF8, 0xFFC5EAF8});
        pressedBackground.setStroke(scaleHelper.dpToPx(1), ACCENT_COLOR);
        pressedBackground.setCornerRadius(scaleHelper.dpToPx(1));

        // Setup the states
        StateListDrawable backgroundStateListDrawable = new StateListDrawable();
        // The pressed state must be added before WILD_CARD: StateListDrawable takes the first
        // entry that matches, and WILD_CARD matches every state.
        backgroundStateListDrawable.addState(new int[]{android.R.attr.state_pressed},
                pressedBackground);
        backgroundStateListDrawable.addState(StateSet.WILD_CARD, defaultBackground);

        ctaButtonView.setBackgroundDrawable(backgroundStateListDrawable);

        // Makes the whole ad view clickable, not only the CTA button.
        setClickable(true);

        // Views added later are drawn above earlier ones, so the disclaimer is drawn last among
        // the direct children.
        addView(ageRestrictionTextView);
        addView(advertisingTextView);
        addView(iconImageView);
        addView(textContainer);
        textContainer.addView(titleTextView);
        textContainer.addView(domainOrCategoryTextView);
        textContainer.addView(descriptionTextView);
        addView(secondTitleTextView);
        addView(secondDomainOrCategoryTextView);
        addView(ctaButtonView);
        addView(starsContainer);
        addView(disclaimerTextView);
        starsContainer.addView(starsRatingView);
        starsContainer.addView(votesTextView);

        // Runs after layout setup so its colors and border override the earlier values, such as
        // the age label border.
        styleViews();
    }

    @NonNull
    private PromoCardRecyclerView.PromoCardAdapter getPromoCardAdapter(@NonNull List<NativePromoCard> cards) {
        if (promoCardAdapter == null) {
            promoCardAdapter = new PromoCardRecyclerView.PromoCardAdapter() {
                @Override
                @NonNull
                public PromoCardView getPromoCardView() {
                    return NativeViewsFactory.getContentStreamCardView(ContentStreamAdView.this.getContext());
                }
            };
        }
        promoCardAdapter.setCards(cards);
        return promoCardAdapter;
    }

    /**
     * Text sizes are in sp: titles are black, bold and 16sp, secondary text is gray at 14sp, and
     * the disclaimer is 12sp.
     */
    private void styleViews() {
        final int primaryTextColor = Color.BLACK;
        final int secondaryTextColor = 0xFF999999;
        final float mainTextSize = 16.0f;
        final float secondaryTextSize = 14.0f;

        ageRestrictionTextView.setTextColor(secondaryTextColor);
        ageRestrictionTextView.setBorder(1, secondaryTextColor);
        // A fully transparent background, so only the border and text of the age label are drawn.
        ageRestrictionTextView.setBackgroundColor(0x00000000);

        advertisingTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, secondaryTextSize);
        advertisingTextView.setTextColor(secondaryTextColor);

        titleTextView.setTextColor(primaryTextColor);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mainTextSize);
        titleTextView.setTypeface(null, Typeface.BOLD);

        domainOrCategoryTextView.setTextColor(secondaryTextColor);
        domainOrCategoryTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, secondaryTextSize);

        descriptionTextView.setTextColor(primaryTextColor);
        descriptionTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, secondaryTextSize);

        secondTitleTextView.setTextColor(primaryTextColor);
        secondTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mainTextSize);
        secondTitleTextView.setTypeface(null, Typeface.BOLD);

        secondDomainOrCategoryTextView.setTextColor(secondaryTextColor);
        secondDomainOrCategoryTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, secondaryTextSize);

        votesTextView.setTextColor(secondaryTextColor);
        votesTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, secondaryTextSize);

        disclaimerTextView.setTextColor(secondaryTextColor);
        disclaimerTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);

        // The CTA text uses the same accent as the button stroke.
        ctaButtonView.setTextColor(ACCENT_COLOR);
    }
}
