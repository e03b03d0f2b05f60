/*
 * Extends StoreListFragment with view binding and UI-thread dispatch. In onCreate the fragment
 * registers on its own OnViewChangedNotifier. onCreateView inflates fragment_list when the parent
 * supplies no view, and onViewCreated fires the notifier so that onViewChanged can find the
 * refresh layout and recycler in rootView and then run afterViews. onDestroyView drops these
 * references, and the next view creation binds them again.
 */
package com.miletix.ui.home;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.miletix.R;
import com.miletix.network.protocols.GetStoresResponse;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StoreListFragment_ extends StoreListFragment
    implements HasViews, OnViewChangedListener
{

    private View rootView;

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this fragment's notifier the current one, so the registration
        // inside injectFromBundle lands on it; the earlier notifier is restored once
        // super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        injectFromBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Yields null before onCreateView and after onDestroyView, when there is no view
        // hierarchy.
        return (rootView == null)?null:(T) rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            rootView = inflater.inflate(R.layout.fragment_list, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        // Cleared so the fragment holds no views from a destroyed hierarchy; onViewChanged
        // reassigns them.
        swipeRefresh = null;
        recyclerView = null;
    }

    private void injectFromBundle(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View parent, Bundle savedInstanceState) {
        super.onViewCreated(parent, savedInstanceState);
        this.notifier.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        swipeRefresh = (SwipeRefreshLayout) hasViews.internalFindViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.recycler);

        afterViews();
    }

    @Override
    void showStores(final GetStoresResponse response) {
        // Runs the parent's showStores on the UI thread, so callers on other threads can pass the
        // response here.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                StoreListFragment_.super.showStores(response);
            }
        }, 0L);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, StoreListFragment>
    {


        @Override
        public StoreListFragment build() {
            // Builds the subclass rather than StoreListFragment itself, so the binding above takes
            // effect.
            StoreListFragment_ fragment_ = new StoreListFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
