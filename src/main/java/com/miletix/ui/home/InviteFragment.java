/*
 * Binds ReferralFragment's invite screen from fragment_invite and delivers showReferral on the
 * main thread. onCreate registers the fragment on its own notifier, so onViewCreated's
 * notification runs onViewChanged. That method fills the view fields, attaches click, long-press
 * and touch listeners, and calls setupViews to request the referral data. onDestroyView clears
 * every view field it set.
 */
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

public final class InviteFragment extends ReferralFragment
        implements BeanHolder, HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root returned from onCreateView; internalFindViewById searches only beneath it and returns
     * null when it is unset.
     */
    private View contentView_;
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    private void registerListeners(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    // Shows the referral data on the UI thread.
    @Override
    void showReferral(final GetReferralEventResponse response) {
        // The task runs later, by which time onDestroyView may have cleared linkText; showReferral
        // checks linkText and the activity before touching views.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                InviteFragment.super.showReferral(response);
            }
        }
                , 0L);
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        return (T) beans_.get(beanClass);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerListeners adds to the notifier that is current at that moment. The fragment's
        // own notifier is therefore swapped in first, and the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerListeners(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Used only when the superclass supplies no view; attachToRoot is false because the
            // fragment manager adds it.
            contentView_ = inflater.inflate(R.layout.fragment_invite, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        toolbar = null;
        // rootView here is the vGroupParent ViewGroup, not contentView_; both are cleared.
        rootView = null;
        linkText = null;
        inviteTitle = null;
        description = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.action_bar_container));
        rootView = ((ViewGroup) hasViews.internalFindViewById(R.id.vGroupParent));
        linkText = ((TextView) hasViews.internalFindViewById(R.id.textLink));
        inviteTitle = ((TextView) hasViews.internalFindViewById(R.id.textInviteTitle));
        description = ((TextView) hasViews.internalFindViewById(R.id.textDescription));
        // The share view is looked up only to receive a listener and is not kept in a field.
        View shareView = hasViews.internalFindViewById(R.id.textShare);
        // Each listener is attached only when its view was found, but setupViews below still
        // dereferences toolbar, rootView and inviteTitle without checks.
        if (linkText != null)
            linkText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    copyLink();
                }
            });
        if (shareView != null)
            shareView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    textShare(view);
                }
            });
        if (inviteTitle != null)
            inviteTitle.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    toggleDebugMode(view);
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });
        if (rootView != null)
            rootView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    onRootTouch();
                    // Returning true claims every touch that reaches the root itself, so those
                    // events are not passed back to its parent; onRootTouch does nothing in
                    // ReferralFragment.
                    return true;
                }
            });
        setupViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The notification comes after contentView_ is set, so internalFindViewById can find the
        // views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }
}
