/*
 * Subclass that inflates the header_account layout into this view, binds its fields and click
 * handlers, and then hands control to the base class. The constructor registers this instance with
 * its own view-change notifier. onFinishInflate inflates once and fires that notifier, which calls
 * onViewChanged to look up each view, wire the balance, redeemable and transaction-title taps, and
 * finally run initViews. setMe is overridden so the base setMe runs through UiThreadExecutor.
 */
package com.miletix.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.miletix.R;
import com.miletix.model.Me;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AccountHeaderViewImpl extends AccountHeaderView implements HasViews, OnViewChangedListener {
    private boolean viewInflated = false;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public AccountHeaderViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.registerViewChangedListener();
    }

    /**
     * Builds the view in code; no layout inflater will call onFinishInflate here, so it is called
     * directly to inflate and bind.
     */
    public static AccountHeaderView create(Context context, AttributeSet attrs) {
        AccountHeaderViewImpl instance = new AccountHeaderViewImpl(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    private void registerViewChangedListener() {
        // Swaps in this instance's notifier only for the registration and then restores the
        // previous one, so the listener is registered on this view's notifier alone.
        OnViewChangedNotifier previousViewChangedNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousViewChangedNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The generic cast is unchecked, so a wrong field type fails at the assignment in
        // onViewChanged, not here.
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The guard keeps inflation and binding to a single run, even when onFinishInflate is
        // called both by create and by the framework.
        if (!viewInflated) {
            viewInflated = true;
            // Inflating with this view as root attaches the layout's children to it before the
            // notifier looks them up.
            inflate(getContext(), R.layout.header_account, this);
            viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves its field null, which is why each click hookup
        // below checks its view first.
        textTitleTransaction = hasViews.internalFindViewById(R.id.textTitleTransaction);
        textUser = hasViews.internalFindViewById(R.id.textUser);
        textMode = hasViews.internalFindViewById(R.id.textMode);
        textUpdateNotice = hasViews.internalFindViewById(R.id.textUpdateNotice);
        textUrgentNotice = hasViews.internalFindViewById(R.id.textUrgentNotice);
        textBalanceTitle = hasViews.internalFindViewById(R.id.textBalanceTitle);
        textRedeemableTitle = hasViews.internalFindViewById(R.id.textRedeemableTitle);
        flipRedeemable = hasViews.internalFindViewById(R.id.flipRedeemable);
        flipBalance = hasViews.internalFindViewById(R.id.flipBalance);
        imageMode = hasViews.internalFindViewById(R.id.imageMode);
        imageFacebookProfile = hasViews.internalFindViewById(R.id.imageFacebookProfile);
        vGroupEarnings = hasViews.internalFindViewById(R.id.vGroupEarnings);
        popSwitch = hasViews.internalFindViewById(R.id.popSwitch);
        {
            // vGroupBalance and vGroupRedeemable are looked up only to attach click handlers; they
            // are not kept in fields.
            View view = hasViews.internalFindViewById(R.id.vGroupBalance);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AccountHeaderViewImpl.this.showBalancePopup();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.vGroupRedeemable);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AccountHeaderViewImpl.this.showRedeemablePopup();
                    }
                });
            }
        }
        {
            View view = textTitleTransaction;
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AccountHeaderViewImpl.this.openPaymentFaq();
                    }
                });
            }
        }

        // Runs last, after popSwitch and the flip views are bound, because initViews uses them.
        initViews();
    }

    @Override
    void setMe(final Me me) {
        // Hands the base setMe to UiThreadExecutor with no delay, so it runs on the UI thread
        // whichever thread called setMe.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AccountHeaderViewImpl.super.setMe(me);
            }
        }, 0);
    }
}
