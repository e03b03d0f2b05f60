package com.zenvitec.core.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenvitec.core.exception.WrappedException;
import com.zenvitec.core.model.Adchoice;
import com.zenvitec.core.nativead.NativeAdTypes.AdContainer;
import com.zenvitec.core.presenter.AdView2;
import com.zenvitec.core.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A view showing one campaign through its presenter: binds the presenter to this view, counts
 * the impression once the view has been shown for the presenter's impression delay, and opens
 * the AdChoices page.
 */
public class CampaignView extends FrameLayout implements AdContainer {
    /**
     * The presenter as this view uses it.
     */
    protected static class CampaignInteractor {
        private final BasePresenter presenter;

        CampaignInteractor(BasePresenter presenter) {
            this.presenter = presenter;
        }

        public Adchoice getAdchoice() {
            return presenter.getAdChoice();
        }

        public void bindView(AdContainer container) throws WrappedException {
            presenter.bind(container);
        }

        void unbind() {
            try {
                presenter.bind(null);
            } catch (WrappedException e) {
                // unbinding throws nothing
            }
        }

        /**
         * The view has been on screen for the impression delay: the presenter is resumed and
         * shown.
         */
        void onShown() {
            presenter.resume();
            if (presenter instanceof AdView2) {
                ((AdView2) presenter).onImpression();
            }
        }
    }

    protected CampaignInteractor presenter;
    private long impressionDelayMillis;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable impressionCheck = new Runnable() {
        @Override
        public void run() {
            if (presenter != null && isShown()) {
                presenter.onShown();
            }
        }
    };

    public CampaignView(Context context) {
        super(context);
    }

    public CampaignView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CampaignView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected void setPresenter(BasePresenter basePresenter) {
        removePresenter();
        if (basePresenter != null) {
            presenter = new CampaignInteractor(basePresenter);
            if (isAttachedToWindow()) {
                scheduleImpressionCheck();
            }
        }
    }

    protected void removePresenter() {
        handler.removeCallbacks(impressionCheck);
        if (presenter != null) {
            presenter.unbind();
            presenter = null;
        }
    }

    private void scheduleImpressionCheck() {
        handler.removeCallbacks(impressionCheck);
        handler.postDelayed(impressionCheck, impressionDelayMillis);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (presenter != null) {
            scheduleImpressionCheck();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(impressionCheck);
        super.onDetachedFromWindow();
    }

    @Override
    public void setImpressionTrackerDuration(long millis) {
        impressionDelayMillis = Math.max(0, millis);
        if (presenter != null && isAttachedToWindow()) {
            scheduleImpressionCheck();
        }
    }

    @Override
    public ViewGroup getViewGroup() {
        return this;
    }

    @Override
    public List<View> getClickableViews() {
        return makeViewArray(this);
    }

    /**
     * The given views without the null ones.
     */
    protected List<View> makeViewArray(View... views) {
        List<View> list = new ArrayList<>();
        for (View view : Arrays.asList(views)) {
            if (view != null) {
                list.add(view);
            }
        }
        return list;
    }

    /**
     * Opens the AdChoices page of the shown campaign.
     */
    public void openAdchoicePage(Context context) {
        if (presenter != null) {
            presenter.presenter.openAdchoicePage(context);
        }
    }

    public void destroy() {
        removePresenter();
    }
}
