/*
 * Adds view wiring to TrialModeDialog. The fragment registers on its own notifier in onCreate,
 * onCreateView inflates fragment_trial_disadvantage when the parent returns no view, and
 * onViewCreated triggers onViewChanged, which attaches the textYes and textNo handlers. The two
 * views are looked up as locals rather than kept in fields, so only rootView needs clearing when
 * the view is destroyed.
 */
package com.miletix.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.miletix.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TrialModeDialog_ extends TrialModeDialog
    implements HasViews, OnViewChangedListener
{

    private View rootView;

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The registration in injectFromBundle goes to this fragment's notifier while it is
        // current; the earlier notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        injectFromBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Null whenever there is no view hierarchy, before onCreateView or after onDestroyView.
        return (rootView == null)?null:(T) rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // attachToRoot is false because the fragment manager adds the view to the container
            // itself.
            rootView = inflater.inflate(R.layout.fragment_trial_disadvantage, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
    }

    private void injectFromBundle(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View parent, Bundle savedInstanceState) {
        super.onViewCreated(parent, savedInstanceState);
        this.notifier.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Either lookup may be null when the layout lacks the id, and then that handler is not
        // attached.
        View textYes = hasViews.internalFindViewById(R.id.textYes);
        View textNo = hasViews.internalFindViewById(R.id.textNo);

        if (textYes != null) {
            textYes.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    TrialModeDialog_.this.textYes();
                }
            });
        }
        if (textNo != null) {
            textNo.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    TrialModeDialog_.this.textNo();
                }
            });
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, TrialModeDialog>
    {


        @Override
        public TrialModeDialog build() {
            // Hands the builder's collected arguments to a TrialModeDialog_ so that the handlers
            // above get attached.
            TrialModeDialog_ fragment_ = new TrialModeDialog_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
