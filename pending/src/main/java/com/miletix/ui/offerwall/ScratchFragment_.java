/*
 * Subclass that binds ScratchFragment to its layout. onCreate registers it on a private
 * OnViewChangedNotifier, and onCreateView inflates R.layout.fragment_scratch when the parent
 * returns no view. onViewCreated then fires the notifier, so onViewChanged looks up each view by
 * id, attaches the claim click listener and finally calls setupViews. onDestroyView clears the
 * root and every view field. FragmentBuilder_ builds the same subclass from caller-supplied
 * arguments, as an alternative to newInstance.
 */
package com.miletix.ui.offerwall;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.miletix.R;
import com.miletix.control.SlideTextView;
import com.miletix.ui.offerwall.control.ScratchImageView;
import com.miletix.ui.offerwall.control.ScratchResultSymbolsView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ScratchFragment_
        extends ScratchFragment
        implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in viewNotifier makes the static registerOnViewChangedListener call inside
        // registerViewListener add this fragment to its own notifier; the previous notifier is
        // restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Yields null before onCreateView and after onDestroyView, so every lookup in
        // onViewChanged returns null in those windows.
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // Inflates with attachToRoot false because the fragment manager adds the returned view
            // to the container itself.
            rootView = inflater.inflate(R.layout.fragment_scratch, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the fields lets the null check in showContentDelayed detect a destroyed view
        // when its delayed runnable fires late.
        rootView = null;
        parentGroup = null;
        loadingGroup = null;
        backgroundImage = null;
        prizeDescription = null;
        gameInstruction = null;
        codeText = null;
        bonusPrize = null;
        bonusPrizeText = null;
        claimRewardText = null;
        mainScratchView = null;
        bonusScratchView = null;
        symbolsView = null;
    }

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewNotifier.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        parentGroup = (ViewGroup) hasViews.internalFindViewById(R.id.vGroupParent);
        loadingGroup = (ViewGroup) hasViews.internalFindViewById(R.id.vGroupLoading);
        backgroundImage = (ImageView) hasViews.internalFindViewById(R.id.imageBackground);
        prizeDescription = (SlideTextView) hasViews.internalFindViewById(R.id.prizeDescription);
        gameInstruction = (SlideTextView) hasViews.internalFindViewById(R.id.gameInstruction);
        codeText = (SlideTextView) hasViews.internalFindViewById(R.id.code);
        bonusPrize = (SlideTextView) hasViews.internalFindViewById(R.id.bonusPrize);
        bonusPrizeText = (SlideTextView) hasViews.internalFindViewById(R.id.bonusPrizeText);
        claimRewardText = (SlideTextView) hasViews.internalFindViewById(R.id.claimReward);
        mainScratchView = (ScratchImageView) hasViews.internalFindViewById(R.id.mainScratchView);
        bonusScratchView = (ScratchImageView) hasViews.internalFindViewById(R.id.bonusScratchView);
        symbolsView = (ScratchResultSymbolsView) hasViews.internalFindViewById(R.id.scratchResultSymbolsView);

        // The click listener is attached only when the claim view exists in the layout.
        if (claimRewardText != null) {
            claimRewardText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClaimRewardClicked();
                }
            });
        }

        // Called last, after every field is bound, because setupViews uses those views directly.
        setupViews();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, ScratchFragment> {
        @Override
        public ScratchFragment build() {
            // Like newInstance, build creates ScratchFragment_; callers must supply the "scratch"
            // and "scratchCardId" arguments, which setupViews reads directly.
            ScratchFragment_ fragment_ = new ScratchFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
