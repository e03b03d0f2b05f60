/*
 * Supplies ContentPool instances for dependency injection. get() reads a CampaignFilter from the
 * provider and hands it to newInstance, which invokes the constructor. The type parameter T is
 * fixed by the caller of create() and is not checked at runtime.
 */
package com.zenvitec.buzzscreen.sdk.lockscreen.data.pool;

import com.zenvitec.buzzcore.model.BaseCampaign;
import com.zenvitec.buzzcore.model.CampaignFilter;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ContentPool_Factory<T extends BaseCampaign> implements Factory<ContentPool<T>> {
    private final Provider<CampaignFilter> filterProvider;

    public ContentPool_Factory(Provider<CampaignFilter> filterProvider) {
        this.filterProvider = filterProvider;
    }

    public static <T extends BaseCampaign> ContentPool_Factory<T> create(Provider<CampaignFilter> filterProvider) {
        return new ContentPool_Factory<>(filterProvider);
    }

    /**
     * Being static, this turns a filter already in hand into a pool without wrapping it in a
     * provider.
     */
    public static <T extends BaseCampaign> ContentPool<T> newInstance(CampaignFilter filter) {
        return new ContentPool<>(filter);
    }

    @Override
    public ContentPool<T> get() {
        return newInstance(this.filterProvider.get());
    }
}
