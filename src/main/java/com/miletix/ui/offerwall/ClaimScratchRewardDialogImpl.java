/*
 * Binds the claim dialog's views through AndroidAnnotations. During onCreate the fragment
 * registers as a listener on its own view-change notifier, and onViewCreated fires it.
 * onViewChanged then finds the title, claim button and icon in the inflated root, routes the
 * button's clicks to claimReward and sets the title. onDestroyView drops the root and the claim
 * and title fields, so view lookups return null until the next view exists.
 */
package com.miletix.ui.offerwall;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.miletix.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClaimScratchRewardDialogImpl
        extends ClaimScratchRewardDialog
        implements BeanHolder, HasViews, OnViewChangedListener
{
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
    private View rootView;
    private final Map<Class<?>, Object> beans_ = new HashMap();

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public <T> T getBean(Class<T> beanClass) {
        return (T)this.beans_.get(beanClass);
    }

    public <T extends View> T internalFindViewById(int viewId) {
        // Before onCreateView or after onDestroyView there is no root, so every lookup yields
        // null.
        if (this.rootView == null) {
            return null;
        }
        return (T)this.rootView.findViewById(viewId);
    }

    public void onCreate(Bundle savedInstanceState) {
        // Registration goes to this instance's notifier while it is swapped in. The previous
        // notifier is restored after super.onCreate so the swap ends with this call.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier_);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        // When the superclass returns no view, the fragment_claim_scratch_reward layout is
        // inflated without attaching it to the container.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_claim_scratch_reward, container, false);
        }
        return this.rootView;
    }

    public void onDestroyView() {
        super.onDestroyView();
        this.rootView = null;
        this.claimButton = null;
        this.titleView = null;
    }

    public void onViewChanged(HasViews hasViews) {
        this.claimButton = ((TextView)hasViews.internalFindViewById(R.id.textClaim));
        this.titleView = ((TextView)hasViews.internalFindViewById(R.id.textTitle));
        this.iconView = ((ImageView)hasViews.internalFindViewById(R.id.imageIcon));

        View view_textClaim = (View)this.claimButton;
        // Without a textClaim view no click listener is set, but updateTitle still runs and
        // expects titleView to be found.
        if (view_textClaim != null) {
            view_textClaim.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ClaimScratchRewardDialogImpl.this.claimReward();
                }
            });
        }
        updateTitle();
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Lookups go through rootView, so onViewChanged is triggered only after the view has been
        // created.
        this.viewChangedNotifier_.notifyViewChanged(this);
    }

    public <T> void putBean(Class<T> beanClass, T bean) {
        this.beans_.put(beanClass, bean);
    }
}
