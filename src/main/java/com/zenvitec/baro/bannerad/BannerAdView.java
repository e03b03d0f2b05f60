/*
 * Banner view that collects placement id, size and listener into a presenter builder, either from
 * XML attributes or from setters, and builds the presenter on the first loadAd. The presenter then
 * calls setAd, which binds the ad presenter into this view and shows or hides it. A single inner
 * FrameLayout, sized in pixels and centered, is the ad container and the only clickable and
 * trackable view.
 */
package com.zenvitec.baro.bannerad;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenvitec.baro.BuzzSDKInternal;
import com.zenvitec.baro.R;
import com.zenvitec.core.nativead.NativeAdTypes;
import com.zenvitec.core.exception.WrappedException;
import com.zenvitec.core.log.Logger;
import com.zenvitec.core.presenter.BasePresenter;
import com.zenvitec.core.view.CampaignView;

import java.util.Collections;
import java.util.List;

public class BannerAdView extends CampaignView implements BannerAdContract.View, NativeAdTypes.AdContainerBinder {
    private final BannerAdPresenter.Builder presenterBuilder;
    private BannerAdContract.Presenter presenter;

    private final FrameLayout container;

    public BannerAdView(Context context) {
        this(context, null);
    }

    public BannerAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        BuzzSDKInternal.init(context);
        presenterBuilder = new BannerAdPresenter.Builder(context, this);

        container = new FrameLayout(getContext());
        addView(container);

        // Without XML attributes, setPlacementId and setBannerSize must be called before loadAd.
        if (attrs == null) {
            Logger.error("BannerAdView", "BannerAd needs placementId and its size");
            return;
        }

        // The finally block recycles the TypedArray even if reading an attribute throws.
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.BannerAdView, 0, 0);

        try {
            setPlacementId(a.getString(R.styleable.BannerAdView_baroPlacementId));
            setBannerSize(BannerSize.valueOf(a.getInt(R.styleable.BannerAdView_baroBannerSize, 0)));
        } finally {
            a.recycle();
        }
    }

    @Override
    public void openAdchoicePage(Context context) {

    }

    private void applyBannerSize(BannerSize bannerSize) {
        // The zero-sized params are overwritten with the size's pixel dimensions, and centering
        // keeps the container in the middle when this view is larger.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(0, 0);
        params.width = bannerSize.getWidthInPx();
        params.height = bannerSize.getHeightInPx();
        params.gravity = Gravity.CENTER;
        container.setLayoutParams(params);
    }

    private List<android.view.View> getVisibleViews() {
        return Collections.singletonList(container);
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    /**
     * @return All clickable views
     */
    @Override
    public List<android.view.View> getClickableViews() {
        return getVisibleViews();
    }

    public List<android.view.View> getTrackableViews() {
        return getVisibleViews();
    }

    @Override
    public ViewGroup getViewGroup() {
        return container;
    }

    public void loadAd() {
        // The presenter is built once, from the builder's state at the first loadAd; later setter
        // calls change only the builder.
        if (presenter == null) {
            presenter = presenterBuilder.build();
        }
        presenter.loadAd(getContext());
    }

    @Override
    public void setAd(BasePresenter ad) throws WrappedException {
        setPresenter(ad);
        // A null ad hides the whole view; a non-null ad is shown only after bind returns, and a
        // WrappedException from bind propagates to the presenter, which reports no fill.
        if (ad == null) {
            setVisibility(GONE);
        } else {
            ad.bind(this);
            setVisibility(VISIBLE);
        }
    }

    public void setAdListener(BannerAdListener listener) {
        presenterBuilder.setListener(listener);
    }

    public void setBannerSize(BannerSize bannerSize) {
        // The container is also resized at once, whether or not the presenter has been built.
        presenterBuilder.setBannerSize(bannerSize);
        applyBannerSize(bannerSize);
    }

    public void setPlacementId(String placementId) {
        presenterBuilder.setPlacementId(placementId);
    }
}
