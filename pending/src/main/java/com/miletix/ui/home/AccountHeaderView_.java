/*
 * Inflates the header_account layout into this AccountHeaderView subclass, binds its child views
 * to the parent's fields, and wires click handlers to the parent's popup and FAQ methods. The
 * constructor registers this object with its own OnViewChangedNotifier. onFinishInflate then
 * inflates the layout and fires that notifier, which calls back onViewChanged. setMe is overridden
 * to run the parent's setMe through the UI thread executor.
 */
package com.miletix.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.login.widget.ProfilePictureView;
import com.miletix.R;
import com.miletix.model.Me;
import com.miletix.ui.home.control.FlipView;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AccountHeaderView_ extends AccountHeaderView implements HasViews, OnViewChangedListener {
    /**
     * Guards inflation so it happens once, even when both build and the framework call
     * onFinishInflate.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public AccountHeaderView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerViewChangedNotifier();
    }

    /**
     * For creating the header in code: no XML inflater will call onFinishInflate, so build calls
     * it itself.
     */
    public static AccountHeaderView build(Context context, AttributeSet attrs) {
        AccountHeaderView_ instance = new AccountHeaderView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public void onFinishInflate() {
        if (!this.inflated) {
            this.inflated = true;
            inflate(getContext(), R.layout.header_account, this);
            // Fired only after inflation, so the child ids exist when onViewChanged looks them up.
            this.viewChangedNotifier.notifyViewChanged(this);
        }
        // The parent's onFinishInflate still runs on every call, including repeat calls that skip
        // inflation.
        super.onFinishInflate();
    }

    private void registerViewChangedNotifier() {
        // The register call is static and adds to whichever notifier is current, so this
        // instance's notifier is swapped in and the previous one is restored straight after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * A plain findViewById, exposed through HasViews so listeners can look up this view's
     * children.
     */
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Any id missing from the layout leaves its field null; click listeners are attached only to
     * views that were found.
     */
    public void onViewChanged(HasViews hasViews) {
        this.textTitleTransaction = ((TextView) hasViews.internalFindViewById(R.id.textTitleTransaction));
        this.textUser = ((TextView) hasViews.internalFindViewById(R.id.textUser));
        this.textMode = ((TextView) hasViews.internalFindViewById(R.id.textMode));
        this.textUpdateNotice = ((TextView) hasViews.internalFindViewById(R.id.textUpdateNotice));
        this.textUrgentNotice = ((TextView) hasViews.internalFindViewById(R.id.textUrgentNotice));
        this.textBalanceTitle = ((TextView) hasViews.internalFindViewById(R.id.textBalanceTitle));
        this.textRedeemableTitle = ((TextView) hasViews.internalFindViewById(R.id.textRedeemableTitle));
        this.flipRedeemable = ((FlipView) hasViews.internalFindViewById(R.id.flipRedeemable));
        this.flipBalance = ((FlipView) hasViews.internalFindViewById(R.id.flipBalance));
        this.imageMode = ((ImageView) hasViews.internalFindViewById(R.id.imageMode));
        this.imageFacebookProfile = ((ProfilePictureView) hasViews.internalFindViewById(R.id.imageFacebookProfile));
        this.vGroupEarnings = ((ViewGroup) hasViews.internalFindViewById(R.id.vGroupEarnings));
        View view_vGroupBalance = hasViews.internalFindViewById(R.id.vGroupBalance);
        View view_vGroupRedeemable = hasViews.internalFindViewById(R.id.vGroupRedeemable);
        if (view_vGroupBalance != null) {
            view_vGroupBalance.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    AccountHeaderView_.this.showBalancePopup();
                }
            });
        }
        if (view_vGroupRedeemable != null) {
            view_vGroupRedeemable.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    AccountHeaderView_.this.showRedeemablePopup();
                }
            });
        }
        if (this.textTitleTransaction != null) {
            this.textTitleTransaction.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    AccountHeaderView_.this.openPaymentFaq();
                }
            });
        }
        // Called last, after every field has been assigned.
        disableFlipTouch();
    }

    void setMe(final Me me) {
        // The parent's setMe is handed to the UI thread executor with an empty id and a delay of 0
        // rather than being called directly.
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                AccountHeaderView_.super.setMe(me);
            }
        }, 0);
    }
}
