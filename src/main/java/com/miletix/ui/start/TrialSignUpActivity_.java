/*
 * Binds TrialSignUpActivity's three TextViews and its two button clicks through the
 * AndroidAnnotations notifier. onCreate registers this activity as a listener on its own notifier
 * and then sets the trial sign-up layout. Every setContentView overload notifies afterwards, which
 * runs onViewChanged. onViewChanged looks up the views and wires cancel to closeScreen and start
 * to startTrial.
 */
package com.miletix.ui.start;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miletix.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TrialSignUpActivity_
    extends TrialSignUpActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The registration in init_ lands on this notifier. The previous notifier is restored
        // before any layout is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the overridden setContentView(int), which notifies this activity's
        // notifier, so the views are bound right after inflation.
        setContentView(R.layout.activity_trial_signup);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Every overload notifies, so the fields and listeners are bound again after any content
        // change.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are assigned even when an id is missing from the layout. Listeners are only
        // attached to views that exist.
        cancelButton = ((TextView) hasViews.internalFindViewById(R.id.buttonCancel));
        startTrialButton = ((TextView) hasViews.internalFindViewById(R.id.buttonStartTrial));
        descriptionText = ((TextView) hasViews.internalFindViewById(R.id.textDescription));
        {
            View view = hasViews.internalFindViewById(R.id.buttonCancel);
            if (view!= null) {
                view.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            TrialSignUpActivity_.this.closeScreen();
                        }
                    }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.buttonStartTrial);
            if (view!= null) {
                view.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            TrialSignUpActivity_.this.startTrial();
                        }
                    }
                );
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast. An id that is not in the current content gives null.
        return ((T) findViewById(id));
    }

    @Override
    public <T> T getBean(Class<T> key) {
        // Unchecked cast. An unknown key gives null.
        return (T) beans_.get(key);
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

}
