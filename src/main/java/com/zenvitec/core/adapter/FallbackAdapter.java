/*
 * Adapts a BasePresenter for native models to the AdAdapter contract, passing request, state,
 * keyword check, destruction and metadata straight to the presenter and keeping no state of its
 * own.
 */
package com.zenvitec.core.adapter;

import com.zenvitec.core.nativead.NativeAdTypes;
import com.zenvitec.core.presenter.BasePresenter;
import com.zenvitec.core.presenter.SdkPresenter;

import java.util.Collection;

public class FallbackAdapter extends AdAdapter {
    private final BasePresenter optimizer;

    public FallbackAdapter(BasePresenter presenter) {
        this.optimizer = presenter;
    }

    @Override
    public void request(NativeAdTypes.AdEventListener adEventListener) {
        this.optimizer.requestRender(adEventListener);
    }

    @Override
    public BasePresenter.State getState() {
        return this.optimizer.getState();
    }

    @Override
    public String getName() {
        // An SdkPresenter is reported by its click URL; any other presenter is reported by the
        // fixed name "Optimizer".
        if (this.optimizer instanceof SdkPresenter) {
            return ((SdkPresenter) this.optimizer).getClickUrl();
        }
        return "Optimizer";
    }

    public BasePresenter getOptimizer() {
        return this.optimizer;
    }

    @Override
    public String toString() {
        return this.optimizer.toString();
    }

    @Override
    public boolean containsKeyword(Collection<String> keywords) {
        return this.optimizer.containsKeyword(keywords);
    }

    @Override
    public void destroy() {
        this.optimizer.destroy();
    }

    @Override
    public void setAdMetadata(NativeAdTypes.AdMetadata adMetadata) {
        // Metadata becomes the presenter's macro processor; AdMetadata.EMPTY gives zero delay, an
        // empty session id and URLs left unchanged.
        this.optimizer.setMacroProcessor(adMetadata);
    }
}
