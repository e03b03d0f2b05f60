/*
 * Binds ChooseModeFragment's views and clicks through the AndroidAnnotations notifier. onCreate
 * registers this fragment as a listener while its own notifier is current. onCreateView keeps or
 * inflates the content view, and onViewCreated then notifies. That notification runs
 * onViewChanged, which looks up the three TextViews, attaches the hero and normal click handlers
 * and applies the stored mode. onDestroyView drops the content view and the three fields, so the
 * selection methods depend on a view being created again first.
 */
package com.miletix.ui.start;

import android.os.Bundle;
import android.view.LayoutInflater;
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

public final class ChooseModeViewsFragment
    extends ChooseModeFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Listeners registered while this notifier is the current one are the ones called by
     * notifyViewChanged in onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes the registration in init_ land on this fragment's notifier. The previous
        // notifier is restored after super.onCreate so later registrations elsewhere are
        // unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the superclass is kept. The layout is inflated only when it returns
        // null, with attachToRoot false because the fragment manager attaches the view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_choose_mode, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must follow onCreateView, because every lookup in onViewChanged reads contentView_
        // through internalFindViewById.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, calling selectHeroMode, selectNormalMode or isModeSelected would dereference
        // null fields until the view is recreated.
        contentView_ = null;
        heroView = null;
        normalView = null;
        guideText = null;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        View contentView = contentView_;
        // Returns null before onCreateView and after onDestroyView instead of throwing.
        return contentView == null ? null : contentView.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The fields are assigned even when a lookup returns null. Click listeners are only
        // attached to views that exist.
        heroView = ((TextView) hasViews.internalFindViewById(R.id.textHero));
        normalView = ((TextView) hasViews.internalFindViewById(R.id.textNormal));
        guideText = ((TextView) hasViews.internalFindViewById(R.id.textDescription));
        {
            View view = hasViews.internalFindViewById(R.id.textHero);
            if (view!= null) {
                view.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ChooseModeViewsFragment.this.selectHeroMode();
                        }
                    }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.textNormal);
            if (view!= null) {
                view.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ChooseModeViewsFragment.this.selectNormalMode();
                        }
                    }
                );
            }
        }
        // Runs last because it calls selectHeroMode or selectNormalMode, and both dereference all
        // three views just assigned.
        applyStoredMode();
    }

    @Override
    public <T> T getBean(Class<T> key) {
        // Unchecked cast. A key that was never stored gives null.
        return (T) beans_.get(key);
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

}
