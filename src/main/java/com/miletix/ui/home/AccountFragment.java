/*
 * Account screen built on HomeFragment, with its views wired through the AndroidAnnotations
 * view-change notifier. onCreate installs this fragment's own notifier while it registers itself.
 * onCreateView inflates fragment_account unless the superclass supplies a view. onViewCreated then
 * fires onViewChanged, which copies the layout's views into the inherited fields and calls setup.
 * updateUi and loadBannerAd are re-dispatched to the main-thread executor, and onDestroyView drops
 * the view references.
 */
package com.miletix.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.miletix.R;
import com.miletix.control.SlideTextView;
import com.miletix.model.Me;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AccountFragment extends HomeFragment implements BeanHolder, HasViews, OnViewChangedListener {
    private View contentView;
    /**
     * Holds the listeners registered while it was the current notifier; in this class that is only
     * the fragment itself, from init.
     */
    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();
    /**
     * Beans keyed by their class; putBean overwrites an earlier value for the same key.
     */
    private final Map<Class<?>, Object> beans = new HashMap<>();

    private void init(Bundle savedInstanceState) {
        // Registers with whichever notifier is current at the time, which is why onCreate swaps in
        // this fragment's notifier before calling init.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    void updateUi(final Me me) {
        // The superclass update is handed to the main-thread executor with zero delay, so callers
        // on other threads can still ask for a UI update.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AccountFragment.super.updateUi(me);
            }
        }, 0L);
    }

    @Override
    public <T> T getBean(Class<T> key) {
        // Unchecked cast; yields null when nothing was stored under the key.
        return (T) beans.get(key);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        View view = this.contentView;
        // contentView is set only between onCreateView and onDestroyView, so lookups outside that
        // window return null.
        return view == null ? null : view.findViewById(id);
    }

    @Override
    public void loadBannerAd() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AccountFragment.super.loadBannerAd();
            }
        }, 0L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped only for the span of init, then restored, so
        // other components keep registering with their own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if ((contentView = super.onCreateView(inflater, container, savedInstanceState)) == null) {
            // The superclass returns null here, so the layout is inflated without attaching,
            // because the fragment manager adds the returned view itself.
            contentView = inflater.inflate(R.layout.fragment_account, container, false);
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the view fields lets the retained fragment drop the old hierarchy; a later
        // onCreateView and onViewChanged assign them again.
        contentView = null;
        refreshLayout = null;
        recyclerView = null;
        trialNoticeView = null;
        continueTrialButton = null;
        stopTrialButton = null;
        bannerAdContainer = null;
    }

    @Override
    public void onViewChanged(HasViews views) {
        // Each lookup goes through internalFindViewById, so an id absent from the layout leaves
        // its field null.
        refreshLayout = (SwipeRefreshLayout) views.internalFindViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) views.internalFindViewById(R.id.recycler);
        trialNoticeView = views.internalFindViewById(R.id.trialModeNotice);
        continueTrialButton = (SlideTextView) views.internalFindViewById(R.id.continueTrial);
        stopTrialButton = (SlideTextView) views.internalFindViewById(R.id.stopTrial);
        bannerAdContainer = (ViewGroup) views.internalFindViewById(R.id.vGroupBannerAd);
        nativeAdContainer = (ViewGroup) views.internalFindViewById(R.id.vGroupNativeAd);
        // setup runs last because it reads refreshLayout and recyclerView, which must already be
        // assigned.
        setup();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged on this fragment once the superclass has finished its own view
        // setup.
        onViewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        beans.put(key, value);
    }
}
