/*
 * Subclass that binds RateUsDialog's text and image views and its two click handlers. onCreate
 * briefly installs this instance's view notifier so init_ can register the dialog as listener.
 * onCreateView inflates fragment_rate_us; onViewCreated then fires the notifier, and onViewChanged
 * finds each view by id, attaches the clicks and calls afterViews. onDestroyView drops the view
 * references.
 */
package com.miletix.ui.home;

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

public final class RateUsDialog_
    extends RateUsDialog
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapped only around init_ and super.onCreate so the listener lands on this instance's
        // notifier; the previous one is restored after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        // Registration is the only setup here, because the dialog has no injected beans.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Fragment.onCreateView returns null by default, so the layout is inflated with
            // attachToRoot false.
            contentView_ = inflater.inflate(R.layout.fragment_rate_us, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged for this dialog, binding the fields and the clicks.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so a lookup at those times
        // finds nothing.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        yesText = ((TextView) hasViews.internalFindViewById(R.id.textYes));
        noText = ((TextView) hasViews.internalFindViewById(R.id.textNo));
        questionText = ((TextView) hasViews.internalFindViewById(R.id.textQuestion));
        iconImage = ((ImageView) hasViews.internalFindViewById(R.id.imageIcon));
        {
            // The yes view goes to onYesClicked, whose action depends on the current RateState.
            View view = hasViews.internalFindViewById(R.id.textYes);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        onYesClicked();
                    }

                });
            }
        }
        {
            // The no view goes to onNoClicked; a missing view simply gets no listener.
            View view = hasViews.internalFindViewById(R.id.textNo);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        onNoClicked();
                    }

                });
            }
        }
        // Called after every field and listener above is in place.
        afterViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The state field is kept, so only the views need clearing here.
        contentView_ = null;
        yesText = null;
        noText = null;
        questionText = null;
        iconImage = null;
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, RateUsDialog>
    {


        @Override
        public RateUsDialog build() {
            // Builds the dialog directly, skipping the config, flag and day checks in
            // getNewFragment.
            RateUsDialog_ fragment_ = new RateUsDialog_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
