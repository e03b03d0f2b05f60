/*
 * Adapts a BasePresenter for banner configs to the AdAdapter contract, with the same delegation as
 * FallbackAdapter: request, state, keyword check, destruction and metadata all go straight to the
 * presenter.
 */
package com.zenvitec.core.adapter;

import com.zenvitec.core.nativead.NativeAdTypes;
import com.zenvitec.core.presenter.BasePresenter;
import com.zenvitec.core.presenter.SdkPresenter;

import java.util.Collection;

public class OptimizerAdapter extends AdAdapter {
    private final BasePresenter optimizer;

    public OptimizerAdapter(BasePresenter presenter) {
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
        // An SdkPresenter is named by its click URL; any other presenter gets the fixed name
        // "Optimizer".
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
        // The metadata object serves as the presenter's macro processor.
        this.optimizer.setMacroProcessor(adMetadata);
    }
}
