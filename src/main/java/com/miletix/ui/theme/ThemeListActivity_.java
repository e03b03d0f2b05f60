/*
 * Subclass of ThemeListActivity that supplies the ThemeManager singleton, sets the layout, binds
 * the views and then starts the screen through initViews. onCreate registers this activity with
 * its own notifier and fetches the manager, then sets activity_theme_select. Every setContentView
 * variant fires the notifier, whose onViewChanged looks up the toolbar, refresh layout and grid
 * and calls initViews. showThemeGroups is moved onto the UI thread.
 */
package com.miletix.ui.theme;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.miletix.R;
import com.miletix.model.ThemeGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ThemeListActivity_
        extends ThemeListActivity
        implements BeanHolder, HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier notifier_viewChanged = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> notifier_beans = new HashMap<Class<?>, Object>();

    /**
     * Must run before setContentView, because initViews, reached through the notifier, reads from
     * themeManager.
     */
    private void initThemeManager(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        themeManager = ThemeManager_.getInstance(this);
    }

    @SuppressWarnings({ "TypedRCompletion", "RedundantCast", "unchecked" })
    public <T> T getBean(Class<T> clazz) {
        return (T) notifier_beans.get(clazz);
    }

    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is current only while it registers; the field keeps it for the
        // later setContentView calls.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier_viewChanged);
        initThemeManager(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Fires onViewChanged and with it the first theme request.
        setContentView(R.layout.activity_theme_select);
    }

    @Override
    void showThemeGroups(final List<ThemeGroup> themeGroups) {
        // onResponse can call this from a network callback, so the adapter update is posted to the
        // UI thread.
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                ThemeListActivity_.super.showThemeGroups(themeGroups);
            }
        }, 0);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        notifier_viewChanged.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        notifier_viewChanged.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        notifier_viewChanged.notifyViewChanged(this);
    }

    /**
     * Runs on every setContentView, so each call binds the views again and runs initViews, which
     * sends another /getThemes request.
     */
    public void onViewChanged(HasViews hasViews) {
        toolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
        refreshLayout = (SwipeRefreshLayout) hasViews.internalFindViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.recycler);
        initViews();
    }

    public <T> void putBean(Class<T> clazz, T bean) {
        notifier_beans.put(clazz, bean);
    }

}
