/*
 * Binds the views of ScratchCardFragment from R.layout.fragment_scratch and wires its claim click.
 * onCreate registers this object with its own OnViewChangedNotifier, and onViewCreated fires that
 * notifier. The notifier's call to onViewChanged looks up each view through internalFindViewById,
 * attaches the click handler and then runs setupScratchViews. onDestroyView drops the content view
 * and the view fields, so later delayed callbacks find them null.
 */
package com.miletix.ui.offerwall;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.miletix.R;
import com.miletix.control.SlideTextView;
import com.miletix.ui.offerwall.control.ScratchCardImageRow;
import com.miletix.ui.offerwall.control.ScratchImageView;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ScratchCardFragmentBinding extends ScratchCardFragment implements HasViews, OnViewChangedListener, BeanHolder {

    /**
     * Holds objects stored through putBean, keyed by class. getBean returns null for a class that
     * was never stored.
     */
    private Map<Class<?>, Object> beans = new HashMap<Class<?>, Object>();
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans.put(beanClass, bean);
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        return (T) beans.get(beanClass);
    }

    /**
     * Returns null before onCreateView or after onDestroyView, so any view field looked up at
     * those times comes out null.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier the current one while init_ registers the listener, so
        // the registration lands on this notifier. The previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fragment's default onCreateView returns null when no layout id is given to its
        // constructor, so the fallback inflates fragment_scratch. attachToRoot is false so that
        // the fragment manager does the attaching.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_scratch, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        parentGroup = null;
        loadingGroup = null;
        backgroundImage = null;
        prizeDescription = null;
        gameInstruction = null;
        code = null;
        bonusPrizeText = null;
        claimRewardText = null;
        mainScratchView = null;
        bonusScratchView = null;
        symbolsView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        parentGroup = (ViewGroup) hasViews.internalFindViewById(R.id.vGroupParent);
        loadingGroup = (ViewGroup) hasViews.internalFindViewById(R.id.vGroupLoading);
        backgroundImage = (ImageView) hasViews.internalFindViewById(R.id.imageBackground);
        prizeDescription = (SlideTextView) hasViews.internalFindViewById(R.id.prizeDescription);
        gameInstruction = (SlideTextView) hasViews.internalFindViewById(R.id.gameInstruction);
        code = (SlideTextView) hasViews.internalFindViewById(R.id.code);
        bonusPrize = (SlideTextView) hasViews.internalFindViewById(R.id.bonusPrize);
        bonusPrizeText = (SlideTextView) hasViews.internalFindViewById(R.id.bonusPrizeText);
        claimRewardText = (SlideTextView) hasViews.internalFindViewById(R.id.claimReward);
        mainScratchView = (ScratchImageView) hasViews.internalFindViewById(R.id.mainScratchView);
        bonusScratchView = (ScratchImageView) hasViews.internalFindViewById(R.id.bonusScratchView);
        symbolsView = (ScratchCardImageRow) hasViews.internalFindViewById(R.id.scratchResultSymbolsView);
        // Only this text view gets a click handler; tapping it finishes the card through
        // revealAll.
        TextView view_claimReward = claimRewardText;
        if (view_claimReward != null) {
            view_claimReward.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ScratchCardFragmentBinding.this.revealAll();
                }
            });
        }
        // Runs last, after every field is bound, because setupScratchViews uses the fields
        // directly.
        setupScratchViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged only after the view exists, so the lookups search the inflated
        // layout.
        onViewChangedNotifier_.notifyViewChanged(this);
    }
}
