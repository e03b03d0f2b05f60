/*
 * Adds view lookup and bean storage to the store list. onCreate installs this fragment's own
 * notifier only while the parent's onCreate runs, so this fragment is registered as its view
 * listener, and then puts the earlier notifier back. After the parent's onViewCreated, the
 * notifier calls onViewChanged, which finds the refresh layout and recycler in the content view
 * and then calls initList. showStores is moved onto the UI thread, and onDestroyView drops every
 * view reference.
 */
package com.miletix.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.miletix.R;
import com.miletix.network.protocols.GetStoresResponse;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AnnotatedStoreListFragment extends com.miletix.ui.home.StoreListFragment implements BeanHolder, HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private View contentView_;

    private final Map<Class<?>, Object> beanMap = new HashMap<Class<?>, Object>();

    /**
     * Registers with whatever notifier is current, so it must run while onCreate has this
     * fragment's notifier installed; the bundle is not read.
     */
    private void registerListener(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    void showStores(final GetStoresResponse response) {
        // Posts the parent's handling to the UI thread with no delay, so a response handed in from
        // any thread ends in view updates on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AnnotatedStoreListFragment.super.showStores(response);
            }
        }, 0L);
    }

    @Override
	public <T> T getBean(Class<T> beanClass) {
		// Unchecked cast; returns null when nothing was stored for that class.
		return (T) beanMap.get(beanClass);
	}

	@Override
	public <T> void putBean(Class<T> beanClass, T bean) {
		// A second bean for the same class replaces the first.
		beanMap.put(beanClass, bean);
	}

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Gives null before onCreateView and after onDestroyView, so lookups outside the view's
        // lifetime find nothing.
        return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Putting the earlier notifier back keeps later registrations elsewhere from reaching this
        // fragment.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to the list layout when the parent creates no view; onViewChanged expects the
        // refreshLayout and recycler ids in it.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_list, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
    	super.onDestroyView();
        contentView_ = null;
        // Clearing refreshLayout also makes the parent's onResponse ignore replies that arrive
        // after this point.
        refreshLayout = null;
        recycler = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        refreshLayout = (SwipeRefreshLayout) hasViews.internalFindViewById(R.id.refreshLayout);
        recycler = (RecyclerView) hasViews.internalFindViewById(R.id.recycler);
        // Both fields must be set before initList, which configures them and starts the first
        // load.
        initList();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the parent's onViewCreated so the content view exists when onViewChanged
        // looks ids up in it.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

}
