/*
 * Subclass of InboxFragment that binds its views and moves appendMessages onto the main thread.
 * During onCreate it swaps in its own view notifier, registers itself, and then restores the
 * previous one; after onViewCreated that notifier calls onViewChanged, which finds the toolbar,
 * refresh layout and recycler view by id and then runs setupViews. onDestroyView clears all three
 * references along with the content view. The builder makes instances of this class with the given
 * arguments.
 */
package com.miletix.ui.home;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.miletix.R;
import com.miletix.control.LinearRecyclerView;
import com.miletix.model.Message;

import java.util.List;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InboxFragment_ extends InboxFragment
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
            // When the parent class supplies no view, the shared toolbar-and-recycler layout is
            // inflated instead.
            contentView_ = inflater.inflate(R.layout.fragment_toolbar_recycler, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        toolbar = null;
        refreshLayout = null;
        recyclerView = null;
    }

    private void registerListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static com.miletix.ui.home.InboxFragment_.FragmentBuilder_ builder() {
        return new com.miletix.ui.home.InboxFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The toolbar field is filled from the action_bar_container id, and the recycler view from
        // the id recycler.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.action_bar_container));
        refreshLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.refreshLayout));
        recyclerView = ((LinearRecyclerView) hasViews.internalFindViewById(R.id.recycler));
        setupViews();
    }

    @Override
    void appendMessages(final List<Message> list) {
        // Posts the parent's appendMessages to the main thread with no delay, so callers on other
        // threads can hand over message lists.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                InboxFragment_.super.appendMessages(list);
            }
        }

        , 0L);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<com.miletix.ui.home.InboxFragment_.FragmentBuilder_, InboxFragment>
    {


        @Override
        public InboxFragment build() {
            // Creates this subclass rather than InboxFragment itself, so the view binding and
            // main-thread posting above are in effect.
            InboxFragment_ fragment_ = new InboxFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
