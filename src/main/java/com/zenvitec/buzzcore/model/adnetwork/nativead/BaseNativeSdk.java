/*
 * Shared state and load-result handling for the native ad wrappers. Subclasses call onLoadSuccess
 * or onLoadError from their SDK callbacks. onLoadSuccess marks the ad loaded, runs the keyword
 * filter on the strings passed in and the user filter on this ad through CampaignFilter, then
 * notifies the listener. canDisplay is true only when the ad is loaded and both filters have run
 * and returned false. Default implementations return 0, null or false for the optional interface
 * parts.
 */
package com.zenvitec.buzzcore.model.adnetwork.nativead;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenvitec.buzzcore.model.CampaignFilter;
import com.zenvitec.buzzcore.model.creative.CreativeSdk;
import com.zenvitec.lib.BuzzLog;

import java.util.Arrays;

/**
 * Native SDK 관련 기본 모델
 */
public abstract class BaseNativeSdk implements NativeSdkInterface {
    private static final String LOG_TAG = BaseNativeSdk.class.getName();

    protected Context context;
    protected CreativeSdk creative;
    protected boolean loaded = false;

    protected ClickTrackerDelegator clickTrackerDelegator;

    protected boolean isLockScreen = false;

    /**
     * null means the filter has not run yet, and canDisplay treats that as not displayable.
     */
    private Boolean keywordFiltered = null;
    private Boolean userFiltered = null;

    public BaseNativeSdk(Context context, CreativeSdk creative) {
        this.context = context;
        this.creative = creative;
    }

    private void filterByUser() {
        // Builds a new CampaignFilter on each run. The filter receives this object, which can read
        // the ad through getters such as getTitle.
        userFiltered = new CampaignFilter(context).isSdkAdFilteredOut(this);

        if (userFiltered) {
            BuzzLog.d(LOG_TAG, "Filtered out by user : " + getTitle());
        }
    }

    private void filterByKeywords(String ...keywords) {
        keywordFiltered = CampaignFilter.containsFilteringWords(keywords);

        if (keywordFiltered) {
            BuzzLog.d(LOG_TAG, "Filtered out by keywords : " + Arrays.toString(keywords));
        }
    }

    @Override
    public int getSponsoredIconResourceId() {
        return 0;
    }

    @Override
    public View getAdchoiceView() {
        return null;
    }

    @Override
    public String getAdchoiceUrl() {
        return null;
    }

    public boolean isCoverNeededOnWrapperView() {
        return false;
    }

    public ViewGroup getWrapperView() {
        return null;
    }

    @Override
    public void impression() {
        // Each SDK implements this when needed
    }

    public boolean canDisplay() {
        if (!this.loaded) {
            return false;
        }

        // Both filters must have run and passed; a null result from a filter that has not run
        // fails this check.
        if (keywordFiltered == Boolean.FALSE
                && userFiltered == Boolean.FALSE) {
            return true;
        }

        return false;
    }

    /**
     * SDK 별 로드 에러 처리가 끝났으면 사용합니다. ( Network error, Server error, Account error 인 경우 )
     *
     * @param listener
     */
    protected void onLoadError(OnLoadedListener listener, Throwable t) {
        // Only loaded is cleared; filter results from an earlier success are left as they were.
        loaded = false;

        if (listener != null) {
            // A null throwable is replaced by a generic load-failure exception, so the listener
            // never receives null.
            listener.onFailure(t == null ? new IllegalStateException(ErrorMessage.LOAD_FAILURE) : t);
        }
    }

    /**
     * SDK 별 로드 성공/유효하지 않은 성공 처리가 끝났으면 사용합니다. ( 유효한 광고, No fill 인 경우 )
     * 
     * @param listener
     * @param keywords
     */
    protected void onLoadSuccess(OnLoadedListener listener, String ...keywords) {
        // Set before filtering because the user filter can read the ad through getters, which
        // return "" while loaded is false.
        loaded = true;

        filterByKeywords(keywords);
        filterByUser();

        // The listener is told of success even when a filter rejects the ad; canDisplay is where
        // that rejection shows.
        if (listener != null) {
            listener.onSuccess();
        }
    }

    public void setClickTrackerDelegator(ClickTrackerDelegator clickTrackerDelegator) {
        this.clickTrackerDelegator = clickTrackerDelegator;
    }

    public void setLockScreen(boolean isLockScreen) {
        this.isLockScreen = isLockScreen;
    }

    public interface ErrorMessage {
        String LOAD_FAILURE = "BaseNativeSdk: load failure";
        String NO_FILL = "BaseNativeSdk: no fill";
    }
}
