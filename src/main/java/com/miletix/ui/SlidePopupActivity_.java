/*
 * Adds a bean map keyed by class and a view-change notifier to SlidePopupActivity. onCreate
 * installs this instance's notifier as the current one for init and super.onCreate, then restores
 * the previous notifier. Each setContentView overload then tells the notifier that the views
 * changed.
 */
package com.miletix.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SlidePopupActivity_ extends SlidePopupActivity implements BeanHolder, HasViews {

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    @Override
    public <T> T getBean(Class<T> beanClass) {
        // Returns null for a class that was never put.
        return (T) beans.get(beanClass);
    }

    /**
     * Holds one bean per class; putting the same class again replaces the earlier bean.
     */
    private final Map<Class<?>, Object> beans = new HashMap<Class<?>, Object>();

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans.put(beanClass, bean);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must wrap both calls, so anything registered during creation goes to this
        // instance's notifier and the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        notifier.notifyViewChanged(this);
    }

    private void init(android.os.Bundle savedInstanceState) {
    }
}
