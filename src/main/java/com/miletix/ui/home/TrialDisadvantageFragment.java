/*
 * Dialog fragment, created through its Builder, that inflates fragment_trial_disadvantage and
 * sends taps on textYes and textNo to onClickYes and onClickNo. As in AccountFragment, onCreate
 * installs this fragment's own view-change notifier while it registers itself. onViewCreated then
 * fires onViewChanged, which attaches the click listeners once the view exists.
 */
package com.miletix.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.miletix.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public class TrialDisadvantageFragment extends DialogTags implements BeanHolder, HasViews, OnViewChangedListener {
    private View contentView;
    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans = new HashMap<>();

    /**
     * Callers get a Builder whose build returns a new fragment carrying the builder's arguments.
     */
    public static TrialDisadvantageFragment.Builder builder() {
        return new TrialDisadvantageFragment.Builder();
    }

    private void init(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T> T getBean(Class<T> key) {
        return (T) beans.get(key);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        View view = contentView;
        return view == null ? null : view.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped only while init registers, then restored for
        // other components.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if ((contentView = super.onCreateView(inflater, container, savedInstanceState)) == null) {
            // The superclass returns null here, so the dialog layout is inflated without attaching
            // to the container.
            contentView = inflater.inflate(R.layout.fragment_trial_disadvantage, container, false);
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Afterwards internalFindViewById returns null until a new view is created.
        contentView = null;
    }

    @Override
    public void onViewChanged(HasViews views) {
        View yesView = views.internalFindViewById(R.id.textYes);
        View noView = views.internalFindViewById(R.id.textNo);
        // A layout missing either id simply leaves that tap unhandled instead of failing.
        if (yesView != null) {
            yesView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TrialDisadvantageFragment.this.onClickYes();
                }
            });
        }
        if (noView != null) {
            noView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TrialDisadvantageFragment.this.onClickNo();
                }
            });
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the superclass setup, so onViewChanged finds the inflated views.
        onViewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        beans.put(key, value);
    }

    public static class Builder extends FragmentBuilder<TrialDisadvantageFragment.Builder, DialogTags> {
        @Override
        public DialogTags build() {
            // Declared to return DialogTags, so callers get the base type; args are the arguments
            // collected by FragmentBuilder.
            TrialDisadvantageFragment fragment = new TrialDisadvantageFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
