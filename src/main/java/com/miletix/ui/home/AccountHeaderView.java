/*
 * Shows the account header of a home screen: user name, notices, mode, profile picture and country
 * flag, two animated balance counters and one row per monthly earning. A subclass inflates the
 * layout, binds the view fields and then calls initViews. After that, setMe takes a Me object and
 * fills everything, calling animateBalances, which also builds the popups that showBalancePopup
 * and showRedeemablePopup display. The last balances are kept in two int fields and in
 * preferences, so each new value animates from the previous one. The pop switch passes its state
 * to a PopPermissionController created in the constructor.
 */
package com.miletix.ui.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.login.widget.ProfilePictureView;
import com.miletix.R;
import com.miletix.SlideAppHolder;
import com.miletix.SlidePreferences;
import com.miletix.control.TitlePopup;
import com.miletix.logging.Logger;
import com.miletix.model.Earning;
import com.miletix.model.Me;
import com.miletix.ui.UiUtils;
import com.miletix.ui.home.control.EarningRowView;
import com.miletix.ui.home.control.FlipView;
import com.miletix.ui.home.control.InflatingEarningRowView;
import com.miletix.util.ScreenMetrics;
import com.miletix.util.StringUtil;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.List;

public class AccountHeaderView extends FrameLayout {
    TextView textTitleTransaction;
    TextView textUser;
    TextView textMode;
    TextView textUpdateNotice;
    TextView textUrgentNotice;
    TextView textBalanceTitle;
    TextView textRedeemableTitle;
    FlipView flipRedeemable;
    FlipView flipBalance;
    ImageView imageMode;
    ProfilePictureView imageFacebookProfile;
    ViewGroup vGroupEarnings;
    Switch popSwitch;

    TitlePopup balancePopup;
    TitlePopup redeemablePopup;
    TitlePopup guidePopup;

    /**
     * -1 marks that no balance has been shown yet; animateBalances swaps in the persisted value
     * only when a field is 0, so the first animation starts from -1.
     */
    int currentBalance = -1;
    int availableBalance = -1;

    /**
     * Resend-confirmation dialog, built on the first tap of an unverified user's name and reused
     * after that; onDetachedFromWindow dismisses it and clears this field.
     */
    Dialog dialog;

    /**
     * Built at construction from the pop object of the app holder; it reads and changes the pop
     * setting behind popSwitch.
     */
    PopPermissionController presenter;

    public AccountHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        presenter = new PopPermissionController(context, SlideAppHolder.getInstance2().getBuzzAdPop());
    }

    /**
     * Runs once the view fields are bound, since it uses popSwitch and both flip views. In this
     * class only setMe attaches the switch's change listener, so setting the initial state here
     * calls neither enablePop nor disablePop unless setMe has already run.
     */
    void initViews() {
        // The flip counters consume all touches
        View.OnTouchListener touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true means the flip views' own touch handling never runs.
                return true;
            }
        };
        flipBalance.setOnTouchListener(touchListener);
        flipRedeemable.setOnTouchListener(touchListener);

        setSwitchChecked(presenter.isPopEnabled());
    }

    // Values from 'from' towards 'to' in about 'step' steps, always ending with 'to'
    List<Integer> interpolate(int from, int to, int step) {
        List<Integer> array = new ArrayList<>();
        // Step size; it may be fractional or negative.
        double s = (to - from) / (double) step;
        // A step smaller than 1 becomes ±1, because the int update below would truncate a fraction
        // like 0.5 back to the same value and the loop would never advance.
        if (Math.abs(s) < 1)
            s = s < 0 ? -1 : 1;
        // from is an int, so from += s truncates after each addition. Example: 0 to 101 in 50
        // steps gives s = 2.02 and the values 0, 2, ..., 100; then from becomes 102 and the loop
        // ends.
        for (; s > 0 ? from <= to : from >= to; from += s) {
            array.add(from);
        }
        // Appends the target when the last step went past it, as 101 is appended in the example
        // above.
        if (from != to)
            array.add(to);
        return array;
    }

    String getStringRes(int id) {
        return getContext().getResources().getString(id);
    }

    /**
     * Animates both counters from the last shown balances to the new ones, rebuilds the two title
     * popups and persists the new values. It returns at once when neither value changed.
     */
    void animateBalances(final int currentBalance, final int availableBalance) {
        if (this.currentBalance == currentBalance && this.availableBalance == availableBalance) {
            return;
        }
        // A stored 0 is replaced by the persisted balance, so the count starts from the last saved
        // value instead of zero.
        if (this.currentBalance == 0) {
            this.currentBalance = SlidePreferences.getInt("KEY_BALANCE_CURRENT", 0);
        }
        if (this.availableBalance == 0) {
            this.availableBalance = SlidePreferences.getInt("KEY_BALANCE_AVAILABLE", 0);
        }

        // Both lists are built from the old values, before the fields are overwritten below.
        final List<Integer> currentFlips = interpolate(this.currentBalance, currentBalance, 50);
        final List<Integer> stableFlips = interpolate(this.availableBalance, availableBalance, 50);

        this.currentBalance = currentBalance;
        this.availableBalance = availableBalance;

        // The balance counter starts after 300 ms and the redeemable counter after 600 ms, so the
        // two flips are staggered.
        flipBalance.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (flipBalance != null)
                    flipBalance.showDigits(currentFlips);
            }
        }, 300);
        flipRedeemable.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (flipRedeemable != null)
                    flipRedeemable.showDigits(stableFlips);
            }
        }, 600);

        // The popup text depends on whether the new balance is 0; the redeemable text has {Value}
        // replaced by the formatted amount.
        balancePopup = new TitlePopup(textBalanceTitle, getStringRes(currentBalance == 0 ?
                R.string.balance_popup_0 : R.string.balance_popup_1));
        redeemablePopup = new TitlePopup(textRedeemableTitle, availableBalance == 0 ?
                getStringRes(R.string.cashable_popup_0) :
                getStringRes(R.string.cashable_popup_1).replace("{Value}", UiUtils.formatInt(availableBalance)));

        // apply writes asynchronously; these are the keys read back above when a field is 0.
        SlidePreferences.edit()
                .putInt("KEY_BALANCE_CURRENT", currentBalance)
                .putInt("KEY_BALANCE_AVAILABLE", availableBalance)
                .apply();
    }

    /**
     * The subclass wires this to taps on the transaction title.
     */
    void openPaymentFaq() {
        UiUtils.openUrl(getContext(), "https://www.rewards-app.example/payment_faq");
    }

    /**
     * The Boolean is unboxed, so a null argument throws.
     */
    void setSwitchChecked(Boolean checked) {
        popSwitch.setChecked(checked);
    }

    public FlipView getFlipBalance() {
        return flipBalance;
    }

    public FlipView getFlipRedeemable() {
        return flipRedeemable;
    }

    public ProfilePictureView getImageFacebookProfile() {
        return imageFacebookProfile;
    }

    public ImageView getImageMode() {
        return imageMode;
    }

    public Switch getPopSwitch() {
        return popSwitch;
    }

    public TextView getTextBalanceTitle() {
        return textBalanceTitle;
    }

    public TextView getTextMode() {
        return textMode;
    }

    public TextView getTextRedeemableTitle() {
        return textRedeemableTitle;
    }

    public TextView getTextTitleTransaction() {
        return textTitleTransaction;
    }

    public TextView getTextUpdateNotice() {
        return textUpdateNotice;
    }

    public TextView getTextUrgentNotice() {
        return textUrgentNotice;
    }

    public TextView getTextUser() {
        return textUser;
    }

    public ViewGroup getVGroupEarnings() {
        return vGroupEarnings;
    }

    /**
     * Does nothing before the first animateBalances call.
     */
    void showBalancePopup() {
        if (balancePopup != null) {
            balancePopup.showBelowActionBar();
        }
    }

    /**
     * Like showBalancePopup, this does nothing until animateBalances has built the redeemable
     * popup.
     */
    void showRedeemablePopup() {
        if (redeemablePopup != null) {
            redeemablePopup.showBelowActionBar();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dismissing here keeps the dialog from outliving its window; clearing the field makes the
        // next tap build a new dialog.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Fills the header from a Me object. It touches views, so it must run on the UI thread, which
     * the subclass override arranges. It returns early when the hosting activity is gone.
     */
    void setMe(Me me) {
        if (UiUtils.isActivityGone(getContext())) {
            return;
        }
        // Each notice is shown only when present and hidden otherwise, so an old notice disappears
        // on the next update.
        if (me.getUrgentNotice() != null) {
            textUrgentNotice.setVisibility(View.VISIBLE);
            textUrgentNotice.setText(me.getUrgentNotice());
        } else {
            textUrgentNotice.setVisibility(View.GONE);
        }

        if (me.getUpdateNotice() != null) {
            textUpdateNotice.setVisibility(View.VISIBLE);
            textUpdateNotice.setText(me.getUpdateNotice());
        } else {
            textUpdateNotice.setVisibility(View.GONE);
        }

        String name = SlidePreferences.getStringEncrypt("KEY_NAME");
        // Trial mode is read from the app holder's Me, not from the argument. Otherwise the stored
        // name is used; with neither, the text is left as it was.
        if (SlideAppHolder.getInstance2().getMe() != null && SlideAppHolder.getInstance2().getMe().isTrialMode()) {
            textUser.setText(R.string.trial_user_name);
        } else if (name != null) {
            textUser.setText(name);
        }

        if (me.getUserType() == Me.UserType.UNVERIFIED) {
            // Unverified users get an alert icon left of the name, and tapping the name opens the
            // resend dialog. For other users the icons and the click handler are cleared.
            textUser.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.profile_email_alert), null, null, null);
            textUser.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog == null) {
                        // The cast requires the view's context to be an Activity.
                        Activity activity = (Activity) getContext();
                        dialog = UiUtils.buildResendConfirmDialog(activity).create();
                    }
                    dialog.show();
                }
            });
        } else {
            textUser.setCompoundDrawables(null, null, null, null);
            textUser.setOnClickListener(null);
        }

        if (me.getMode() != null) {
            // commit writes synchronously, unlike the apply used for the balances.
            SlidePreferences.edit().putString("KEY_MODE", me.getMode()).commit();
            setModeText(me.getMode());
        }

        String fbId = SlidePreferences.getStringEncrypt("KEY_FACEBOOK_ID");
        if (imageFacebookProfile != null) {
            // The profile id is set only when the view has none yet; a view that already has one
            // is left alone.
            if (StringUtil.isEmpty(imageFacebookProfile.getProfileId())) {
                if (fbId != null) {
                    imageFacebookProfile.setVisibility(VISIBLE);
                    imageFacebookProfile.setProfileId(fbId);
                } else {
                    imageFacebookProfile.setVisibility(GONE);
                }
            }
        }

        // The flag is requested 20 dp wide and two thirds of that high.
        final int size = ScreenMetrics.dpToPx(20);
        final int size2 = size * 2 / 3;
        Me.Country c = me.getCountry();
        if (c != null && c.getFlagUrl() != null) {
            try {
                // Country flag to the right of the user name
                Glide.with(getContext())
                        .asBitmap()
                        .load(c.getFlagUrl())
                        .into(new SimpleTarget<Bitmap>(size, size2) {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                BitmapDrawable d = new BitmapDrawable(resource);
                                // The bounds keep the bitmap's aspect ratio at a width of size:
                                // with size 60, a 60 by 40 bitmap gets height 40.
                                d.setBounds(0, 0, size, size * resource.getHeight() / resource.getWidth());
                                Drawable[] previous = textUser.getCompoundDrawables();
                                // Keeps the left drawable, so the unverified alert icon stays
                                // beside the flag.
                                textUser.setCompoundDrawables(previous[0], null, d, null);
                            }
                        });
            } catch (Throwable throwable) {
                // Exceptions while setting up the load are logged, not rethrown, so the rest of
                // setMe still runs.
                Logger.logException(throwable);
            }
        }

        animateBalances(me.getCurrentBalance(), me.getAvailableBalance());

        // The rows are rebuilt from scratch on every call.
        vGroupEarnings.removeAllViews();
        if (me.getEarnings() != null && me.getEarnings().size() > 0) {
            boolean first = true;
            for (final Earning e : me.getEarnings()) {
                // Months are indexes 0 to 11 into the locale's month names, where 0 is January;
                // other values are skipped.
                if (e.getMonth() < 0 || e.getMonth() > 11) {
                    continue;
                }
                EarningRowView view = InflatingEarningRowView.create(getContext());
                String p = UiUtils.formatInt(e.getMoney());
                String m = new DateFormatSymbols().getMonths()[e.getMonth()];
                // Only the first valid row gets the guide icon and popup. The listener reads
                // guidePopup at click time, so assigning it after the listener still works.
                if (first) {
                    first = false;
                    view.guideImage.setVisibility(VISIBLE);
                    view.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            guidePopup.showBelowActionBar();
                        }
                    });
                    guidePopup = new TitlePopup(view, getStringRes(R.string.guide_month).replace("{Value}", p).replace("{Month}", m));
                }
                // The popup uses the full month name; the row shows the first three letters in
                // upper case, such as JAN.
                if (m.length() > 3) {
                    m = m.substring(0, 3);
                }
                view.bindTexts(m.toUpperCase(), p);
                vGroupEarnings.addView(view);
            }
        }

        // This replaces the listener on each setMe call, so only one is active.
        popSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                presenter.enablePop();
            } else {
                presenter.disablePop();
            }
        });

    }

    /**
     * Only the exact string hero selects hero mode; any other value, including null, shows normal
     * mode.
     */
    void setModeText(String mode) {
        boolean isHero = "hero".equals(mode);
        if (textMode != null) {
            textMode.setText(getStringRes(isHero ? R.string.hero_mode : R.string.normal_mode));
        }
        if (imageMode != null) {
            imageMode.setImageResource(isHero ? R.drawable.img_account_hero : R.drawable.img_account_normal);
        }
    }
}
