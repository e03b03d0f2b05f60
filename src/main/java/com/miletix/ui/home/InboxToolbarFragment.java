/*
 * Binds InboxFragment's toolbar, refresh layout and list from fragment_toolbar_recycler and moves
 * addMessages onto the main thread. Because onCreate registers this fragment on its own notifier,
 * onViewCreated's notification leads to onViewChanged. That method fills the three view fields and
 * then calls setupViews to start loading. onDestroyView clears those fields, which makes
 * InboxFragment.onResponse ignore any response that arrives afterwards.
 */
package com.miletix.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.miletix.R;
import com.miletix.control.LinearRecyclerView;
import com.miletix.model.Message;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InboxToolbarFragment extends InboxFragment
        implements BeanHolder, HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View rootView_;
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    private void registerListeners(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    // Adds the messages on the UI thread.
    @Override
    void addMessages(final List<Message> newMessages) {
        // onResponse calls addMessages, so the list change and notifyDataSetChanged happen in a
        // queued main-thread task rather than in the thread delivering the response.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                InboxToolbarFragment.super.addMessages(newMessages);
            }
        }
                , 0L);
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        return (T) beans_.get(beanClass);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (rootView_ == null) {
            return null;
        }
        return rootView_.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters here: registration goes to the notifier that is current at that moment.
        // The fragment's own notifier is swapped in first, and the previous one is restored after
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerListeners(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView_ == null) {
            // Used only when the superclass returns no view; the fragment manager attaches it,
            // hence attachToRoot is false.
            rootView_ = inflater.inflate(R.layout.fragment_toolbar_recycler, container, false);
        }
        return rootView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView_ = null;
        toolbar = null;
        refreshLayout = null;
        recyclerView = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.action_bar_container));
        refreshLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.refreshLayout));
        recyclerView = ((LinearRecyclerView) hasViews.internalFindViewById(R.id.recycler));
        // setupViews runs last since it dereferences toolbar, recyclerView and refreshLayout.
        setupViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }
}
