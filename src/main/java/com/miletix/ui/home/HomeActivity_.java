/*
 * Binds HomeActivity's views, menu and events. onCreate installs its own notifier around the
 * parent onCreate, so init_ registers this activity as the view listener, and then sets the home
 * layout. Each setContentView fires onViewChanged, which looks up the views, wires the trial badge
 * and calls setUpScreen. Because the layout is set after super.onCreate, every view field is still
 * null while HomeActivity.onCreate runs. The menu code inflates the home menu, keeps the inbox
 * item and sends inbox and settings taps to the parent's handlers.
 */
package com.miletix.ui.home;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.miletix.R;
import com.miletix.ui.home.event.NewMessageEvent;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class HomeActivity_
    extends HomeActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans are stored by class; getBean returns null for a class never put, and putBean replaces
     * any earlier bean of that class.
     */
    private final Map<Class<?>, Object> iocBeans = new HashMap<Class<?> , Object>();

    @SuppressWarnings("unchecked")
    @Override
    public<T> T getBean(final Class<T> classType) {
        return(T) iocBeans.get(classType);
    }

    @Override
    public<T> void putBean(final Class<T> classType, T bean) {
        iocBeans.put(classType, bean);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier only for init_ and the parent onCreate, then restores
        // the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Binding and setUpScreen happen here, not during super.onCreate.
        setContentView(R.layout.activity_home);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null when the layout lacks that id; the badge gets its click
        // listener only if it was found.
        pager = hasViews.internalFindViewById(R.id.pager);
        drawerLayout = hasViews.internalFindViewById(R.id.drawerLayout);
        toolbar = hasViews.internalFindViewById(R.id.action_bar_container);
        tabLayout = hasViews.internalFindViewById(R.id.tabLayout);
        trialModeBadge = hasViews.internalFindViewById(R.id.trialModeBadge);
        if (trialModeBadge!= null) {
            trialModeBadge.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onTrialBadgeClicked(((ImageButton) view));
                }

            }
            );
        }
        // setUpScreen runs after every content change, which is why its one-time steps are
        // guarded.
        setUpScreen();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies, so views are rebound whichever one is used.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater mi = getMenuInflater();
        mi.inflate(R.menu.menu_home, menu);
        // Stored for the unread and read icon changes; it stays null until the menu is created.
        inboxMenuItem = menu.findItem(R.id.menuInbox);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final NewMessageEvent event) {
        // Hands the parent handler to the UI thread task runner with an empty id and no delay, so
        // the icon change runs on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                HomeActivity_.super.onEventMainThread(event);
            }

        }
        , 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Inbox and settings are consumed here; any other item goes to the parent.
        switch(item.getItemId()) {
            case R.id.menuInbox:
                showInbox();
                return true;
            case R.id.menuSettings:
                openSettings();
                return true;
             default:
                return super.onOptionsItemSelected(item);
        }
    }
}
