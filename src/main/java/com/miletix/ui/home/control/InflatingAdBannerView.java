/*
 * Creates an AdCardView that inflates its own banner layout, binds the inherited view fields and
 * hides itself until an ad arrives. The constructor registers the view as a listener on its
 * private notifier. onFinishInflate then inflates the layout and fires the notifier, which runs
 * onViewChanged to look up each view. create() calls onFinishInflate itself because no layout
 * inflater does so for views built in code.
 */
package com.miletix.ui.home.control;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.miletix.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InflatingAdBannerView
    extends AdCardView
    implements HasViews, OnViewChangedListener
{

    private boolean inflated = false;

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public InflatingAdBannerView(Context context) {
        super(context);
        registerNotifier();
    }

    public static AdCardView create(Context context) {
        InflatingAdBannerView view = new InflatingAdBannerView(context);
        view.onFinishInflate();
        return view;
    }

    private void registerNotifier() {
        // This view's notifier is swapped in as the current one so the listener lands on it, then
        // the previous notifier is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps the layout from being inflated twice if onFinishInflate runs again.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.view_native_ad_banner, this);
            notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        adContainer = (ViewGroup) hasViews.internalFindViewById(R.id.vGroupNativeAdFrame);
        iconView = (ImageView) hasViews.internalFindViewById(R.id.ivIcon);
        titleView = (TextView) hasViews.internalFindViewById(R.id.tvTitle);
        bodyView = (TextView) hasViews.internalFindViewById(R.id.tvContents);
        ctaView = (TextView) hasViews.internalFindViewById(R.id.tvAction);
        sponsoredView = (TextView) hasViews.internalFindViewById(R.id.tvSponsored);
        hide();
    }

}
