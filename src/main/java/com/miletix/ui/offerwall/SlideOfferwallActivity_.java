/*
 * Extends SlideOfferwallActivity to set its layout and fill in its view fields. onCreate registers
 * this activity on its own notifier while the parent onCreate runs, then sets the offerwall
 * layout. Each setContentView variant fires the notifier, and onViewChanged then finds the drawer
 * and toolbar and calls initScreen. Because of that order, initScreen runs after the parent
 * onCreate has registered with EventBus.
 */
package com.miletix.ui.offerwall;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.miletix.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SlideOfferwallActivity_
        extends SlideOfferwallActivity
        implements BeanHolder, HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    private void registerViewChangedListener(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends Object> T getBean(Class<T> theClass) {
        return ((T) beans_.get(theClass));
    }

    @Override
    public <T extends View>T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerViewChangedListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the notifier is restored; setContentView fires this instance's own notifier
        // field, so the listener registered above is still reached.
        setContentView(R.layout.activity_offerwall);
    }

    @Override
    public <T extends Object> void putBean(Class<T> theClass, T bean) {
        beans_.put(theClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        drawerLayout = (DrawerLayout) hasViews.internalFindViewById(R.id.drawerLayout);
        // The toolbar is looked up by the action_bar_container id.
        toolbar = (Toolbar) hasViews.internalFindViewById(R.id.action_bar_container);
        initScreen();
    }

    /**
     * Each content change runs onViewChanged again, so a second setContentView call also runs
     * initScreen again.
     */
    @Override
    public void setContentView(int resourceID) {
        super.setContentView(resourceID);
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

}
