/*
 * Binds the feed screen's views for FeedFragment2 and moves showGroups onto the main thread.
 * onCreate installs this fragment's own OnViewChangedNotifier and registers the fragment on it.
 * onCreateView keeps the root view, inflating fragment_feed when the superclass supplies none.
 * onViewCreated then fires the notifier, so onViewChanged looks up refreshLayout and recyclerView
 * under that root and calls initViews. onDestroyView drops the root and both view fields.
 */
package com.miletix.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.miletix.R;
import com.miletix.control.LinearRecyclerView;
import com.miletix.model.GroupForHybridOrientationRecycler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FeedFragment3 extends FeedFragment2
  implements BeanHolder, HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  private View rootView_;
  private final Map<Class<?>, Object> beans_ = new HashMap<>();

  private void registerListeners(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  // Delivers the groups on the UI thread.
  @Override
  void showGroups(final List<GroupForHybridOrientationRecycler> groups)
  {
    // The call is queued on the main thread with no delay instead of running in the caller's
    // thread, so the superclass updates its views from the main thread.
    UiThreadExecutor.runTask("", new Runnable()
    {
      @Override
      public void run()
      {
        FeedFragment3.super.showGroups(groups);
      }
    }
    , 0L);
  }

  @Override
  public <T> T getBean(Class<T> beanClass)
  {
    return (T) beans_.get(beanClass);
  }

  @Override
  public <T extends View> T internalFindViewById(int id)
  {
    if (rootView_ == null)
      return null;
    return rootView_.findViewById(id);
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // registerOnViewChangedListener adds to whichever notifier is current, so this fragment's
    // notifier must be installed before registerListeners. The previous one is put back after
    // super.onCreate so other components keep theirs.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    registerListeners(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    rootView_ = super.onCreateView(inflater, container, savedInstanceState);
    // A null root means the superclass has no layout of its own. attachToRoot is false because the
    // fragment manager adds the returned view to the container.
    if (rootView_ == null)
      rootView_ = inflater.inflate(R.layout.fragment_feed, container, false);
    return rootView_;
  }

  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    rootView_ = null;
    refreshLayout = null;
    recyclerView = null;
  }

  @Override
  public void onViewChanged(HasViews hasViews)
  {
    refreshLayout = ((SwipeRefreshLayout)hasViews.internalFindViewById(R.id.refreshLayout));
    recyclerView = ((LinearRecyclerView)hasViews.internalFindViewById(R.id.recycler));
    initViews();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public <T> void putBean(Class<T> beanClass, T bean)
  {
    beans_.put(beanClass, bean);
  }
}
