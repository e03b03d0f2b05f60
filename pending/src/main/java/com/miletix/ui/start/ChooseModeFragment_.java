/*
 * Gives ChooseModeFragment its layout and binds three TextViews through AndroidAnnotations.
 * onCreate registers the fragment on its own notifier. onCreateView inflates fragment_choose_mode
 * unless the parent already returned a view. onViewCreated notifies, which runs onViewChanged: it
 * looks up the views, wires selectHero and selectNormal to clicks, and calls restoreMode.
 * onDestroyView drops the view references, and builder creates instances that carry arguments.
 */
package com.miletix.ui.start;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miletix.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChooseModeFragment_
            extends ChooseModeFragment
            implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();
    private View rootView;

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so a lookup at those times
        // leaves the fields null.
        return (rootView == null)? null : (T) rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            rootView = inflater.inflate(R.layout.fragment_choose_mode, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these keeps the fragment, which can outlive its view, from holding on to the
        // destroyed view tree.
        rootView = null;
        heroView = null;
        normalView = null;
        descriptionView = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap also covers super.onCreate, so listeners registered during it go to this
        // fragment's notifier. The previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.notifier);
        registerListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void registerListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        notifier.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        heroView = (TextView) hasViews.internalFindViewById(R.id.textHero);
        normalView = (TextView) hasViews.internalFindViewById(R.id.textNormal);
        descriptionView = (TextView) hasViews.internalFindViewById(R.id.textDescription);

        // Each click handler is attached only if its view was found in the layout.
        if (heroView != null) {
            heroView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    selectHero();
                }
            });
        }
        if (normalView != null) {
            normalView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    selectNormal();
                }
            });
        }
        // This runs after all three fields are bound, so restoreMode sees the current views.
        restoreMode();
    }

    public static class FragmentBuilder_
                extends FragmentBuilder<FragmentBuilder_, ChooseModeFragment> {

        @Override
        public ChooseModeFragment build() {
            ChooseModeFragment_ fragment_ = new ChooseModeFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
