/*
 * Generated subclass that supplies the view plumbing the annotated fragment relies on. onCreate
 * registers this instance with its own notifier. onCreateView inflates fragment_toolbar_recycler
 * when the parent returns no view, and onViewCreated then triggers onViewChanged, which looks up
 * the four views by id and calls setUpViews. onDestroyView nulls those fields again, and
 * addRewards is rerouted through UiThreadExecutor so the merge runs on the main thread.
 */
package com.miletix.ui.offerwall;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miletix.R;
import com.miletix.control.LinearRecyclerView;
import com.miletix.model.ScratchReward;

import java.util.List;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ScratchRewardListFragment_
    extends com.miletix.ui.offerwall.ScratchRewardListFragment
    implements HasViews, OnViewChangedListener
{


    private View rootView_;
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The shared notifier is swapped for this instance's own one only while registering, then
        // restored, so the registration lands on viewChangedNotifier_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The root view is null before onCreateView and after onDestroyView, so lookups made then
        // return null.
        if (rootView_ == null) {
            return null;
        }
        return ((T) rootView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView_ == null) {
            // attachToRoot is false because the fragment manager attaches the returned view to the
            // container itself.
            rootView_ = inflater.inflate(R.layout.fragment_toolbar_recycler, container, false);
        }
        return rootView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the view references here is what makes the base class's null checks on
        // refreshLayout meaningful once the view is gone.
        rootView_ = null;
        toolbar = null;
        refreshLayout = null;
        recycler = null;
        textEmpty = null;
    }

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The notification comes after the view exists, so onViewChanged finds every child before
        // setUpViews uses them.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * The builder's build returns this generated subclass with the collected arguments set.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.action_bar_container));
        refreshLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.refreshLayout));
        recycler = ((LinearRecyclerView) hasViews.internalFindViewById(R.id.recycler));
        textEmpty = ((TextView) hasViews.internalFindViewById(R.id.textEmpty));
        setUpViews();
    }

    @Override
    void addRewards(final List<ScratchReward> rewardList) {
        // The base method is handed to the main thread with a zero delay instead of running on the
        // calling thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ScratchRewardListFragment_.super.addRewards(rewardList);
            }
        }, 0L);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, ScratchRewardListFragment>
    {


        @Override
        public ScratchRewardListFragment build() {
            ScratchRewardListFragment_ fragment_ = new ScratchRewardListFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
