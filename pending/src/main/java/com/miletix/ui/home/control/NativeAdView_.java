/*
 * Subclass of NativeAdView that inflates view_native_ad into itself, binds the container, icon,
 * title, description, media, call-to-action, sponsored, regulation and disclaimer views, and then
 * hides the whole view. Listener registration in the constructor must come before onFinishInflate,
 * because inflation notifies the listener and only then are the fields filled. build runs both
 * steps, so the returned view is ready for setAd.
 */
package com.miletix.ui.home.control;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvitec.baro.ui.BuzzMediaView;
import com.miletix.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NativeAdView_ extends NativeAdView
        implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public NativeAdView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Takes only a context, matching NativeAdView's one-argument constructor.
     */
    public static NativeAdView build(Context context) {
        NativeAdView_ instance = new NativeAdView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag stops the layout from being inflated a second time when onFinishInflate is
        // called again.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_native_ad, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * The static registration goes to the current notifier, so this view's notifier is made
     * current for the call and the previous one is then restored.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The container field is bound to the topContainer id, and setAd later adds the ad-library
        // view to it.
        container = (ViewGroup) hasViews.internalFindViewById(R.id.topContainer);
        iconView = (ImageView) hasViews.internalFindViewById(R.id.ivIcon);
        titleView = (TextView) hasViews.internalFindViewById(R.id.tvTitle);
        descriptionView = (TextView) hasViews.internalFindViewById(R.id.tvDescription);
        mediaView = (BuzzMediaView) hasViews.internalFindViewById(R.id.mvCover);
        ctaButton = (Button) hasViews.internalFindViewById(R.id.tvAction);
        sponsoredView = (TextView) hasViews.internalFindViewById(R.id.tvSponsored);
        regulationView = (TextView) hasViews.internalFindViewById(R.id.tvRegulation);
        disclaimerView = (TextView) hasViews.internalFindViewById(R.id.tvDisclaimer);
        // Hiding right after binding keeps the view gone until setAd makes it visible.
        hideOnCreate();
    }
}
