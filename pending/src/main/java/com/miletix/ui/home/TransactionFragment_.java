/*
 * Subclass of TransactionFragment that binds its views, resolves its color resources and sends
 * showTransaction to the UI thread. onCreate registers the fragment on its own notifier and reads
 * redColor and themeColor. onCreateView inflates fragment_transaction, and onViewCreated triggers
 * onViewChanged. That method looks up thirteen views, hooks the click and touch handlers to the
 * parent's methods, and only then calls initAfterViews. onDestroyView clears every view field so a
 * later view creation starts from fresh lookups.
 */
package com.miletix.ui.home;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.miletix.R;
import com.miletix.control.SlideTextView;
import com.miletix.model.Transaction;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TransactionFragment_ extends TransactionFragment
    implements HasViews, OnViewChangedListener
{

    private View rootView;

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap limits the registration in injectFromBundle to this fragment's
        // notifier and restores the previous one afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        injectFromBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Null before the view exists or after it is destroyed.
        return (rootView == null)?null:(T) rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // Inflated without attaching; the fragment manager places the view in the container.
            rootView = inflater.inflate(R.layout.fragment_transaction, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling these works together with the viewReady flag the parent clears in
        // super.onDestroyView: both stop writes into a discarded hierarchy.
        rootView = null;
        infoGroup = null;
        parentGroup = null;
        stateText = null;
        updatedTimeText = null;
        titleText = null;
        productText = null;
        descriptionText = null;
        linkText = null;
        cancelText = null;
        refundText = null;
        helpText = null;
        backgroundImage = null;
        iconImage = null;
    }

    private void injectFromBundle(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Colors are resolved in onCreate, while the fragment is attached, so showTransaction can
        // use them without looking up a Context.
        redColor = ContextCompat.getColor(this.getActivity(), R.color.slide_red);
        themeColor = ContextCompat.getColor(this.getActivity(), R.color.theme_main);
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
        // Each lookup yields null if the id is absent from the inflated layout; the listener
        // blocks below then skip that view.
        infoGroup = (ViewGroup) hasViews.internalFindViewById(R.id.vGroupInfo);
        parentGroup = (ViewGroup) hasViews.internalFindViewById(R.id.vGroupParent);
        stateText = (SlideTextView) hasViews.internalFindViewById(R.id.textState);
        updatedTimeText = (SlideTextView) hasViews.internalFindViewById(R.id.textUpdatedTime);
        titleText = (SlideTextView) hasViews.internalFindViewById(R.id.textTitle);
        productText = (SlideTextView) hasViews.internalFindViewById(R.id.textProduct);
        descriptionText = (SlideTextView) hasViews.internalFindViewById(R.id.textDescription);
        linkText = (SlideTextView) hasViews.internalFindViewById(R.id.textLink);
        cancelText = (SlideTextView) hasViews.internalFindViewById(R.id.textCancel);
        refundText = (SlideTextView) hasViews.internalFindViewById(R.id.textRefund);
        helpText = (SlideTextView) hasViews.internalFindViewById(R.id.textHelp);
        backgroundImage = (ImageView) hasViews.internalFindViewById(R.id.imageBackground);
        iconImage = (ImageView) hasViews.internalFindViewById(R.id.imageIcon);

        if (this.linkText!= null) {
            this.linkText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    TransactionFragment_.this.openLink();
                }
            });
        }

        if (this.cancelText!= null) {
            this.cancelText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    TransactionFragment_.this.cancelTransaction();
                }
            });
        }

        if (this.refundText != null) {
            this.refundText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TransactionFragment_.this.requestRefund();
                }
            });
        }

        if (this.helpText!= null) {
            this.helpText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    TransactionFragment_.this.askQuestion();
                }
            });
        }

        if (this.parentGroup!= null) {
            this.parentGroup.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // Returning true consumes every touch on the parent group, so it does not
                    // reach the views behind this fragment.
                    TransactionFragment_.this.onTouchBlock();
                    return true;
                }
            });
        }

        // Called last because it reads the arguments and calls showTransaction, which writes the
        // views bound above.
        initAfterViews();
    }

    @Override
    void showTransaction(final Transaction transaction) {
        // Wraps the parent's showTransaction in a UI-thread task, so onResponse and other callers
        // need not be on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                TransactionFragment_.super.showTransaction(transaction);
            }
        }, 0L);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, TransactionFragment>
    {


        @Override
        public TransactionFragment build() {
            // Returns the subclass carrying the arguments the builder collected.
            TransactionFragment_ fragment_ = new TransactionFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
