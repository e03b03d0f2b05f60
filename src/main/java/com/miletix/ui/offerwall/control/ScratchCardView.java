/*
 * Shows one scratch card in one of three modes picked by its id: buy-more (-1), refill countdown
 * only (-2), or a prize card with its icon. Its view fields are filled by ScratchCardViewImpl
 * before bind is called, and that class also routes clicks to buyScratchCard and
 * onEmptyCardClicked. A prize click posts a buy request with this view as the handler. On success,
 * onResponse opens a ScratchCardFragment in the activity's scratch drawer.
 */
package com.miletix.ui.offerwall.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.miletix.R;
import com.miletix.SlideAppHolder;
import com.miletix.SlidePreferences;
import com.miletix.logging.Logger;
import com.miletix.model.ScratchCard;
import com.miletix.model.ScratchCardGroup;
import com.miletix.network.DefaultHttpResponse;
import com.miletix.network.HttpRequest;
import com.miletix.network.SlideHttpRequest;
import com.miletix.network.protocols.BuyScratchResponse;
import com.miletix.ui.UiUtils;
import com.miletix.ui.home.control.RankItemView;
import com.miletix.ui.offerwall.BuyMoreScratchCardsDialog;
import com.miletix.ui.offerwall.SlideOfferwallActivity;
import com.miletix.ui.offerwall.ScratchCardFragment;
import com.miletix.util.DateUtil;

public class ScratchCardView extends FrameLayout implements HttpRequest.NetResponseHandler {
    static final String tag = RankItemView.class.getSimpleName();

    public ImageView iconView;

    public ImageView emptyCardIcon;

    LinearLayout prizeGroup;

    LinearLayout emptyCardGroup;

    TextView prizeTitle;

    TextView emptyCardTitle;

    TextView refillTimeText;

    TextView refillTimeTitle;

    /**
     * Set only by bind and null before it. The click handlers return early while card is null, but
     * showMoreCardsDialog also needs cardGroup.
     */
    ScratchCard card;
    ScratchCardGroup cardGroup;
    SlideOfferwallActivity activity;

    public ScratchCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Throws ClassCastException unless the view is hosted by a SlideOfferwallActivity, which
        // onResponse needs for openScratchDrawer.
        this.activity = (SlideOfferwallActivity) context;
    }

    void buyScratchCard() {
        if(card == null) {
            return;
        }

        // The session key and the bound card's id are sent to /buyScratch, and the reply comes
        // back through onResponse.
        HttpRequest request = SlideHttpRequest.getHttpTaskBuilder("/buyScratch")
                .addParam("sessionKey", SlidePreferences.getSlideSessionKey())
                .addParam("cardId", card.getId())
                .build();

        request.post(this);
    }

    void onEmptyCardClicked() {
        if(card == null) {
            return;
        }

        // -1: more cards can be bought
        if(card.getId() == -1) {
            // Cards with id -2, or any other id, do nothing when their empty group is tapped.
            showMoreCardsDialog();
        }
    }

    private void showMoreCardsDialog() {
        // The price scales with the time left in the refill interval. For example, 1800 of 3600
        // seconds gives 0.5, and with 40 carats for more cards that rounds to 20. The float
        // division means an interval of zero yields NaN or Infinity rather than an exception.
        float c = (float) cardGroup.getRemainingSeconds() / cardGroup.getRefreshInterval();
        float caratsPotential = cardGroup.getCaratsForMoreCards() * c;
        int crts = Math.round(caratsPotential);


        DialogFragment dialog = BuyMoreScratchCardsDialog.newInstance(crts);
        if(dialog != null) {
            dialog.show(activity.getSupportFragmentManager(), tag);
        }
    }

    /**
     * Each branch sets both group visibilities explicitly, so the view can be rebound to a card of
     * another mode. The -1 and -2 branches dereference cardGroup, so it must be non-null for those
     * ids.
     */
    public void bind(ScratchCard c, ScratchCardGroup cardGroup) {
        this.card = c;
        this.cardGroup = cardGroup;

        if(c.getId() == -1) {
            emptyCardGroup.setVisibility(VISIBLE);
            prizeGroup.setVisibility(GONE);

            // This is the same formula as showMoreCardsDialog, so the amount shown on the card
            // matches the dialog's price.
            float ps = (float) this.cardGroup.getRemainingSeconds() / this.cardGroup.getRefreshInterval();
            float carats = ps * this.cardGroup.getCaratsForMoreCards();
            int remaining = Math.round(carats);

            emptyCardIcon.setImageResource(R.drawable.icn_more_scratch_cards);
            String emptyCardText = getContext().getString(R.string.scratch_buy_more_scratch_cards_msg);
            emptyCardText = emptyCardText.replace("{amount}", String.valueOf(remaining));
            emptyCardTitle.setText(emptyCardText);

            refillTimeTitle.setText(R.string.scratch_cards_refill_time_left);
            refillTimeText.setText(DateUtil.formatDurationSeconds(this.cardGroup.getRemainingSeconds()));
        } else if(c.getId() == -2) {
            emptyCardGroup.setVisibility(VISIBLE);
            prizeGroup.setVisibility(GONE);

            emptyCardIcon.setImageResource(R.drawable.icn_more_scratch_cards);
            // Clears any amount text left over from an earlier bind of a -1 card.
            emptyCardTitle.setText("");

            refillTimeTitle.setText(R.string.scratch_cards_refill_time_left);
            refillTimeText.setText(DateUtil.formatDurationSeconds(this.cardGroup.getRemainingSeconds()));

        } else {
            emptyCardGroup.setVisibility(GONE);
            prizeGroup.setVisibility(VISIBLE);

            // The name is given a leading space when it replaces the {prize} placeholder in the
            // localized template.
            String s = activity.getString(R.string.scratch_prize).replace("{prize}", " " + card.getName());
            prizeTitle.setText(s);

            if (c.getIconUrl() != null) {
                Glide.with(activity).load(c.getIconUrl()).into(iconView);

                if (c.getPreloadUrls() != null && c.getPreloadUrls().size() > 0) {
                    for (String url : c.getPreloadUrls()) {
                        Glide.with(activity).load(url);
                    }
                }
            } else {
                // Resource id 0 clears the image, so an icon from a previous bind is not left
                // showing.
                iconView.setImageResource(0);
            }
        }
    }

    @Override
    public void onResponse(int requestId, DefaultHttpResponse response) {
        try {
            // Drops the reply if the activity is gone or finishing, since opening the drawer or
            // showing a snackbar would act on a dead screen.
            if (activity == null || activity.isFinishing()) {
                return;
            }

            switch (response.getServerCode()) {
                case SUCCESS:
                    final BuyScratchResponse buyResponse = SlideAppHolder.getInstance().getGson().fromJson(response.getResult(), BuyScratchResponse.class);
                    if (buyResponse.getScratch() != null) {
                        // Opening the drawer is handed to SlideAppHolder.post rather than done
                        // inline. Failures inside the runnable are logged, not thrown.
                        SlideAppHolder.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    ScratchCardFragment fragment = ScratchCardFragment.newInstance(
                                            buyResponse.getScratch(), card.getId()
                                    );
                                    activity.openScratchDrawer(fragment, "ScratchFragment");
                                } catch (Throwable e) {
                                    Logger.logException(e);
                                }
                            }
                        });
                    } else {
                        // A successful code without a scratch in the body is treated as a server
                        // error.
                        SlideAppHolder.getInstance().showToastFromResource(R.string.error_server);
                    }

                    break;

                default:
                    UiUtils.showErrorSnackbar(response, null);
                    break;
            }
        } catch (Exception e) {
            if (Logger.isEnabled()) {
                SlideAppHolder.getInstance().showToast(e.getMessage());
            }
        }
    }
}
