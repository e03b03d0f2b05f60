/*
 * Subclass of FeedFragment that binds its views and moves displayGroups onto the main thread.
 * During onCreate it swaps in its own view notifier, registers itself, and then restores the
 * previous one; after onViewCreated that notifier calls onViewChanged, which finds refreshLayout
 * and recyclerView by id and then runs setupViews. onDestroyView clears those references, so code
 * in the parent class must handle them being null. The builder makes instances of this class with
 * the given arguments.
 */
package com.miletix.ui.home;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.miletix.R;
import com.miletix.control.LinearRecyclerView;
import com.miletix.model.GroupForHybridOrientationRecycler;

import java.util.List;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FeedFragment_ extends FeedFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped only around registration and super.onCreate so that this
        // fragment is registered with its own notifier rather than a shared one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Returns null until onCreateView has stored a content view, and again after onDestroyView
        // clears it.
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Falls back to inflating the feed layout when the parent class supplies no view.
            contentView_ = inflater.inflate(R.layout.fragment_feed, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        refreshLayout = null;
        recyclerView = null;
    }

    private void registerListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged once the view exists, which is what finally runs setupViews.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static com.miletix.ui.home.FeedFragment_.FragmentBuilder_ builder() {
        return new com.miletix.ui.home.FeedFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        refreshLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.refreshLayout));
        // The recycler view is looked up by the id recycler, not by the field's name.
        recyclerView = ((LinearRecyclerView) hasViews.internalFindViewById(R.id.recycler));
        setupViews();
    }

    @Override
    void displayGroups(final List<GroupForHybridOrientationRecycler> groups) {
        // Posts the parent's displayGroups to the main thread with no delay, so ad and network
        // callbacks can call it from any thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FeedFragment_.super.displayGroups(groups);
            }
        }

        , 0L);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<com.miletix.ui.home.FeedFragment_.FragmentBuilder_, FeedFragment>
    {


        @Override
        public FeedFragment build() {
            FeedFragment_ fragment_ = new FeedFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
