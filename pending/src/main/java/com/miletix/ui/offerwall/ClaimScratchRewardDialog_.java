/*
 * Connects a claim-reward dialog fragment to its views through a per-instance notifier. onCreate
 * makes that notifier the current one while the superclass runs, so this instance registers itself
 * as its listener. onCreateView keeps the root view, and onViewCreated fires the notifier, which
 * runs onViewChanged to look up the claim, title and icon views, route claim clicks to claimReward
 * and call setupViews. onDestroyView clears the view references, and the nested builder creates
 * instances holding its argument bundle.
 */
package com.miletix.ui.offerwall;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.miletix.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClaimScratchRewardDialog_
        extends ClaimScratchRewardDialog
        implements HasViews, OnViewChangedListener
{

    private View rootView;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is put back once super.onCreate returns, so only this creation
        // step registers into onViewChangedNotifier_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Yields null whenever no root view is held, so onViewChanged run at that point would
        // assign null fields.
        return ((rootView == null)?null:((T) rootView.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The fallback layout is used only when the superclass supplies no view. It is not
        // attached here, because the fragment manager adds it to the container.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_claim_scratch_reward, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the root view and the field references lets the old hierarchy be released while
        // the fragment instance lives on.
        rootView = null;
        claimText = null;
        titleText = null;
        iconImage = null;
    }

    private void registerListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This has to come after onCreateView has stored rootView, or every lookup returns null.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        claimText = ((TextView) hasViews.internalFindViewById(R.id.textClaim));
        titleText = ((TextView) hasViews.internalFindViewById(R.id.textTitle));
        iconImage = ((ImageView) hasViews.internalFindViewById(R.id.imageIcon));
        // The click handler is attached only when textClaim exists in the inflated layout.
        if (claimText!= null) {
            claimText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClaimScratchRewardDialog_.this.claimReward();
                }

            }
            );
        }
        // setupViews sees the freshly assigned fields, and any of them may be null.
        setupViews();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<ClaimScratchRewardDialog_.FragmentBuilder_, ClaimScratchRewardDialog>
    {


        @Override
        public ClaimScratchRewardDialog build() {
            ClaimScratchRewardDialog_ fragment_ = new ClaimScratchRewardDialog_();
            // The builder's arguments are attached to the new fragment before it is returned.
            fragment_.setArguments(args);
            return fragment_;
        }

    }
}
