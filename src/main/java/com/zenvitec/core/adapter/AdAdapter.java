package com.zenvitec.core.adapter;

import com.zenvitec.core.nativead.NativeAdTypes;
import com.zenvitec.core.presenter.BasePresenter;

import java.util.Collection;

/**
 * Common face over presenter-based and interstitial ads, so callers can request, query state and
 * name any ad source alike.
 */
public abstract class AdAdapter {
    /**
     * Reports whether the ad contains any of the given keywords; mediation fails an ad that does.
     */
    public abstract boolean containsKeyword(Collection<String> keywords);

    public abstract String getName();

    public abstract BasePresenter.State getState();

    public abstract void request(NativeAdTypes.AdEventListener adEventListener);

    public abstract void setAdMetadata(NativeAdTypes.AdMetadata adMetadata);

    public abstract void destroy();

    @Override
    public abstract String toString();
}
