/*
 * Binds the buy-more dialog's views through AndroidAnnotations. During onCreate the fragment
 * registers as a listener on its own view-change notifier, and onViewCreated fires that notifier.
 * onViewChanged then finds the title, button and icon in the inflated root, routes button clicks
 * to onBuyClicked and fills the texts. onDestroyView drops the root and text views, so lookups
 * return null until a new view is created.
 */
package com.miletix.ui.offerwall;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.miletix.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BuyMoreScratchCardsDialogImpl
        extends BuyMoreScratchCardsDialog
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
        // Returns null before onCreateView or after onDestroyView, so a lookup made then finds no
        // view.
        if (this.rootView == null) {
            return null;
        }
        return (T)this.rootView.findViewById(viewId);
    }

    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier swaps in this instance's notifier so that registerViewListener adds the
        // listener to it rather than to another one. The previous notifier is put back after
        // super.onCreate so the swap does not outlast this call.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier_);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        // When the superclass supplies no view, this inflates the fragment_claim_scratch_reward
        // layout without attaching it to the container. The dialog relies on that layout's
        // textClaim, textTitle and imageIcon ids.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_claim_scratch_reward, container, false);
        }
        return this.rootView;
    }

    public void onDestroyView() {
        super.onDestroyView();
        this.rootView = null;
        this.buttonBuyMore = null;
        this.titleView = null;
    }

    public void onViewChanged(HasViews hasViews) {
        this.buttonBuyMore = (android.widget.TextView)hasViews.internalFindViewById(R.id.textClaim);
        this.titleView = (android.widget.TextView)hasViews.internalFindViewById(R.id.textTitle);
        this.iconView = (android.widget.ImageView)hasViews.internalFindViewById(R.id.imageIcon);

        View view_textClaim = (View)this.buttonBuyMore;
        // A layout without textClaim leaves the button null and no click listener is set, but
        // updateTexts still runs and expects both text views to be found.
        if (view_textClaim != null) {
            view_textClaim.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    BuyMoreScratchCardsDialogImpl.this.onBuyClicked();
                }
            });
        }
        updateTexts();
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged only once the view exists, because every lookup goes through
        // rootView.
        this.viewChangedNotifier_.notifyViewChanged(this);
    }

    public <T> void putBean(Class<T> beanClass, T bean) {
        this.beans_.put(beanClass, bean);
    }
}
