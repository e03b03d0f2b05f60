/*
 * Binds the toolbar, refresh layout, recycler and empty text of ScratchRewardsFragment from
 * R.layout.fragment_toolbar_recycler. onCreate registers with this fragment's notifier,
 * onViewCreated fires it, and onViewChanged looks the views up and calls setupViews. It also
 * overrides showRewards so that the base method always runs on the UI thread, whatever thread the
 * response handler calls it from.
 */
package com.miletix.ui.offerwall;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.miletix.R;
import com.miletix.control.LinearRecyclerView;
import com.miletix.model.ScratchReward;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ScratchRewardsFragmentBinding extends ScratchRewardsFragment implements HasViews, OnViewChangedListener, BeanHolder {

    /**
     * Objects stored through putBean, keyed by class. A class that was never stored yields null.
     */
    private Map<Class<?>, Object> beans = new HashMap<Class<?>, Object>();
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans.put(beanClass, bean);
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        return (T) beans.get(beanClass);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null before onCreateView or after onDestroyView, so lookups made at those times give
        // null fields.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier only while init_ registers the listener, then restores
        // the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // The base class passes no layout id to Fragment, so this fallback is what provides
            // the list layout.
            contentView_ = inflater.inflate(R.layout.fragment_toolbar_recycler, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view fields are cleared here, and onRefresh and onResponse check them before
        // touching the views.
        contentView_ = null;
        toolbar = null;
        swipeRefresh = null;
        recyclerView = null;
        emptyText = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar =
                (Toolbar) hasViews.internalFindViewById(R.id.action_bar_container);
        swipeRefresh =
                (SwipeRefreshLayout) hasViews.internalFindViewById(R.id.refreshLayout);
        recyclerView =
                (LinearRecyclerView) hasViews.internalFindViewById(R.id.recycler);
        emptyText =
                (TextView) hasViews.internalFindViewById(R.id.textEmpty);
        // Runs after all four fields are set, because setupViews uses the toolbar, recycler and
        // refresh layout directly.
        setupViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    void showRewards(final List<ScratchReward> items) {
        // Hands the base showRewards to the UI thread with zero delay and an empty task id, so the
        // rewards list and the adapter change only there.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ScratchRewardsFragmentBinding.super.showRewards(items);
            }
        }, 0L);
    }
}
