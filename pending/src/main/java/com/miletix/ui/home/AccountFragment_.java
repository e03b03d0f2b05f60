/*
 * A subclass of AccountFragment that binds its views by id once the layout exists, clears them
 * when the view is destroyed, and moves three methods onto the UI thread. onCreate registers the
 * fragment with its own notifier. onCreateView stores the root view. onViewCreated then fires the
 * notifier, which calls onViewChanged; that method reads views from the stored root and finally
 * calls afterViews. The binding works only if onCreate runs before onViewCreated.
 */
package com.miletix.ui.home;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.miletix.R;
import com.miletix.control.SlideTextView;
import com.miletix.model.Me;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AccountFragment_
    extends AccountFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerViewChangedListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Returns null before onCreateView stores a root and after onDestroyView clears it. The cast
     * is unchecked, so a wrong target type fails at the caller with a ClassCastException.
     */
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the superclass takes precedence. fragment_account is inflated only
        // when it returns null, with attachToRoot false because the fragment manager attaches it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_account, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The root and every bound field are dropped, so the next view cycle binds fresh views and
        // none of them outlives its layout.
        contentView_ = null;
        refreshLayout = null;
        recyclerView = null;
        trialNoticeView = null;
        continueTrialText = null;
        stopTrialText = null;
        bannerAdContainer = null;
        nativeAdContainer = null;
    }

    private void registerViewChangedListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static AccountFragment_.FragmentBuilder_ builder() {
        return new AccountFragment_.FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasViews) {
        // findViewById gives null for an id missing from the layout. afterViews runs only after
        // all seven fields are assigned.
        refreshLayout = (SwipeRefreshLayout) hasViews.internalFindViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.recycler);
        trialNoticeView = hasViews.internalFindViewById(R.id.trialModeNotice);
        continueTrialText = (SlideTextView) hasViews.internalFindViewById(R.id.continueTrial);
        stopTrialText = (SlideTextView) hasViews.internalFindViewById(R.id.stopTrial);
        bannerAdContainer = (ViewGroup) hasViews.internalFindViewById(R.id.vGroupBannerAd);
        nativeAdContainer = (ViewGroup) hasViews.internalFindViewById(R.id.vGroupNativeAd);
        afterViews();
    }

    @Override
    public void loadBannerAd() {
        // The superclass call is wrapped in a Runnable and given to UiThreadExecutor with zero
        // delay, so it runs on the UI thread even when called from another thread.
        UiThreadExecutor.runTask("", new Runnable() {


        @Override
            public void run() {
                AccountFragment_.super.loadBannerAd();
        }

    }
        , 0);
    }

    @Override
    public void loadNativeAd() {
        UiThreadExecutor.runTask("", new Runnable() {


        @Override
            public void run() {
                AccountFragment_.super.loadNativeAd();
        }

    }
        , 0);
    }

    @Override
    void updateTransactionList(final Me me) {
        // The parameter is final so the anonymous Runnable can capture it.
        UiThreadExecutor.runTask("", new Runnable() {


        @Override
            public void run() {
                AccountFragment_.super.updateTransactionList(me);
        }

    }
        , 0);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<AccountFragment_.FragmentBuilder_, AccountFragment>
    {


        @Override
        public AccountFragment build() {
            AccountFragment_ fragment_ = new AccountFragment_();
            // args holds whatever the builder collected before build was called.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
