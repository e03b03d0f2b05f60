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
     * Reports whether this source can serve an ad matching any of the given keywords.
     */
    public abstract boolean canFill(Collection<String> keywords);

    public abstract String getName();

    public abstract BasePresenter.State getState();

    public abstract void request(NativeAdTypes.AdEventListener adEventListener);

    public abstract void setAdMetadata(NativeAdTypes.AdMetadata adMetadata);

    public abstract void destroy();

    @Override
    public abstract String toString();
}
