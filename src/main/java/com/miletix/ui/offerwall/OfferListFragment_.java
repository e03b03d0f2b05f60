/*
 * Extends OfferListFragment to wire up its views and move two methods onto other threads. onCreate
 * registers this fragment on its own view-changed notifier, and onCreateView keeps the root view,
 * inflating the list layout when the parent returns none. onViewCreated fires the notifier, so
 * onViewChanged looks up the refresh layout and recycler view and then calls setupList.
 * flushPendingGroups is run on the UI thread and initOfferwallSdks on a background executor, each
 * delegating to the parent's version, and onDestroyView clears the root and view fields.
 */
package com.miletix.ui.offerwall;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.miletix.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OfferListFragment_
        extends OfferListFragment
        implements BeanHolder, HasViews, OnViewChangedListener {

    private View rootView;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Beans are stored per class through putBean and read back with getBean; a class that was
     * never put gives null.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    private void registerViewChangedListener(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    void flushPendingGroups() {
        // Runs the parent's flush on the UI thread with no delay, so callers on any thread may use
        // it.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                OfferListFragment_.super.flushPendingGroups();
            }

        }, 0L);
    }

    @Override
    public <T extends Object> T getBean(Class<T> theClass) {
        return ((T) beans_.get(theClass));
    }

    @Override
    void initOfferwallSdks(final Activity activity) {
        // The parent's SDK setup runs off the main thread; any throwable is passed to the default
        // uncaught handler so it is not lost inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    OfferListFragment_.super.initOfferwallSdks(activity);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public <T extends View>T internalFindViewById(int id) {
        // Gives null before onCreateView and after onDestroyView, since rootView is only set in
        // between.
        View view = rootView;
        if (view == null) {
            return null;
        }
        return ((T) view.findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // With this fragment's notifier swapped in while the parent onCreate runs, listeners
        // registered then attach to it; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerViewChangedListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The parent may supply its own view; the default list layout is used only when it returns
        // null.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_list, container, false);
        }
        this.rootView = rootView;
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view references lets the old views be released while the fragment lives on;
        // they are found again on the next onViewCreated.
        rootView = null;
        swipeRefresh = null;
        recyclerView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after the parent's own setup, so setupList sees the fields found in onViewChanged.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends Object> void putBean(Class<T> theClass, T bean) {
        beans_.put(theClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        swipeRefresh = (SwipeRefreshLayout) hasViews.internalFindViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.recycler);
        setupList();
    }

}
