/*
 * Subclass that supplies the guide's view. It inflates fragment_lockscreen_guide when the parent
 * returns no view, keeps the root for id lookups, and notifies view-change listeners once the
 * parent's onViewCreated has wired the buttons. Instances come from builder(), which returns this
 * subclass carrying the builder's arguments.
 */
package com.miletix.ui.tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.miletix.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LockscreenGuideFragment_
    extends LockscreenGuideFragment
    implements HasViews
{

    private View rootView;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped for this instance's own during super.onCreate, so
        // anything registering for view changes there attaches here; the previous notifier is then
        // restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        injectExtras_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, since rootView is only set
        // between the two.
        if (rootView == null) {
            return null;
        }
        return ((T) rootView.findViewById(id));
    }

    /**
     * The mechanism to have injected fragments, using a builder
     * 
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_lockscreen_guide, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the root releases the destroyed view hierarchy and makes later lookups return
        // null.
        rootView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifying after super.onViewCreated means listeners run after the click handlers are
        // attached.
        viewChangedNotifier.notifyViewChanged(this);
    }

    private void injectExtras_(Bundle args) {
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, LockscreenGuideFragment>
    {


        @Override
        public LockscreenGuideFragment build() {
            // Creates the subclass rather than the base fragment, so the inflation in onCreateView
            // takes effect.
            LockscreenGuideFragment_ fragment_ = new LockscreenGuideFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
