package com.miletix.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.miletix.R;
import com.miletix.network.protocols.GetReferralEventResponse;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the views from fragment_invite, wires the click, long-press and touch handlers, and moves
 * showReferral onto the UI thread.
 */
public final class InviteFragment extends ReferralFragment
        implements BeanHolder, HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View rootView2;
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    private void registerListeners(Bundle paramBundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    // Shows the referral data on the UI thread.
    @Override
    void showReferral(final GetReferralEventResponse paramGetReferralEventResponse) {
        // The network response calls showReferral off the UI thread, so the TextViews are updated
        // on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                InviteFragment.super.showReferral(paramGetReferralEventResponse);
            }
        }
                , 0L);
    }

    @Override
    public <T> T getBean(Class<T> paramClass) {
        return (T) beans_.get(paramClass);
    }

    @Override
    public <T extends View> T internalFindViewById(int paramInt) {
        if (rootView2 == null) {
            return null;
        }
        return rootView2.findViewById(paramInt);
    }

    @Override
    public void onCreate(Bundle paramBundle) {
        // Only while super.onCreate runs is this instance's notifier the current one; afterwards
        // the earlier one is restored.
        OnViewChangedNotifier localOnViewChangedNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerListeners(paramBundle);
        super.onCreate(paramBundle);
        OnViewChangedNotifier.replaceNotifier(localOnViewChangedNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        rootView2 = super.onCreateView(paramLayoutInflater, paramViewGroup, paramBundle);
        if (rootView2 == null) {
            // fragment_invite is inflated only when the superclass returns no view.
            rootView2 = paramLayoutInflater.inflate(R.layout.fragment_invite, paramViewGroup, false);
        }
        return rootView2;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView2 = null;
        toolbar = null;
        // rootView here is the vGroupParent ViewGroup, not rootView2; both are cleared.
        rootView = null;
        linkText = null;
        inviteTitle = null;
        description = null;
    }

    @Override
    public void onViewChanged(HasViews paramHasViews) {
        toolbar = ((Toolbar) paramHasViews.internalFindViewById(R.id.action_bar_container));
        rootView = ((ViewGroup) paramHasViews.internalFindViewById(R.id.vGroupParent));
        linkText = ((TextView) paramHasViews.internalFindViewById(R.id.textLink));
        inviteTitle = ((TextView) paramHasViews.internalFindViewById(R.id.textInviteTitle));
        description = ((TextView) paramHasViews.internalFindViewById(R.id.textDescription));
        View localView1 = paramHasViews.internalFindViewById(R.id.textShare);
        // Each listener is attached only if its view exists in the layout.
        if (linkText != null)
            linkText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View paramAnonymousView) {
                    copyLink();
                }
            });
        if (localView1 != null)
            localView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View paramAnonymousView) {
                    textShare(paramAnonymousView);
                }
            });
        if (inviteTitle != null)
            inviteTitle.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View paramAnonymousView) {
                    toggleDebugMode(paramAnonymousView);
                    // Returning true consumes the long press, so no click also fires.
                    return true;
                }
            });
        if (rootView != null)
            rootView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View paramAnonymousView, MotionEvent paramAnonymousMotionEvent) {
                    onRootTouch();
                    // Returning true consumes every touch on the root group, so touches do not
                    // pass through to views beneath it.
                    return true;
                }
            });
        // setupViews runs after all fields are bound, and it needs toolbar, rootView and
        // inviteTitle to be non-null.
        setupViews();
    }

    @Override
    public void onViewCreated(View paramView, Bundle paramBundle) {
        super.onViewCreated(paramView, paramBundle);
        // The notification comes after rootView2 is set, so internalFindViewById can find the
        // views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T> void putBean(Class<T> paramClass, T paramT) {
        beans_.put(paramClass, paramT);
    }
}
