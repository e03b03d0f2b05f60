/*
 * Connects a buy-more dialog fragment to its views through a per-instance notifier. onCreate makes
 * that notifier the current one while the superclass runs, so this instance registers itself as
 * its listener. onCreateView keeps the root view, and onViewCreated fires the notifier, which runs
 * onViewChanged to look up the views, attach the click handler and call setupViews. onDestroyView
 * drops every view reference, and the nested builder creates instances that carry its argument
 * bundle.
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

public final class BuyMoreScratchCardsDialog_
        extends BuyMoreScratchCardsDialog
        implements HasViews, OnViewChangedListener
{

    private View rootView;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored afterward so that registrations made by other
        // instances do not land in this instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView or after onDestroyView. The cast is unchecked, so a
        // wrong view type fails at the caller's assignment.
        return ((rootView == null)?null:((T) rootView.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The superclass view takes priority, and the layout below is inflated only when the
        // superclass returns null. It uses attachToRoot false because the fragment manager adds
        // the view to the container.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_claim_scratch_reward, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these references keeps the destroyed view hierarchy from being held until the
        // next onCreateView.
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
        // This must follow onCreateView so that rootView is set and the lookups in onViewChanged
        // can succeed.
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
        // A layout without textClaim leaves claimText null, and then no buy handler is attached.
        if (claimText!= null) {
            claimText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    BuyMoreScratchCardsDialog_.this.onBuyClicked();
                }

            }
            );
        }
        // Runs after all three fields are assigned, even when some of them are null.
        setupViews();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<BuyMoreScratchCardsDialog_.FragmentBuilder_, BuyMoreScratchCardsDialog>
    {


        @Override
        public BuyMoreScratchCardsDialog build() {
            BuyMoreScratchCardsDialog_ fragment_ = new BuyMoreScratchCardsDialog_();
            // args holds whatever was put on this builder before build.
            fragment_.setArguments(args);
            return fragment_;
        }

    }
}
