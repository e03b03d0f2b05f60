/*
 * Wraps StartFragment so its views, click handlers and application reference are wired around the
 * fragment lifecycle. onCreate installs this fragment's notifier, and while it is installed init_
 * registers the fragment as a listener and sets application; the previous notifier is then
 * restored. onCreateView keeps the root view in contentView_, and onViewCreated fires the notifier
 * so onViewChanged can bind child views, attach click listeners and call setupFacebook.
 * onDestroyView drops those references, resetSession and showUrgentNotices run on the UI thread,
 * and the nested builder creates instances that carry arguments.
 */
package com.miletix.ui.start;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miletix.R;
import com.miletix.SlideApplication_;
import com.miletix.network.protocols.GetUrgentNotice;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StartFragment_
    extends StartFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects the listeners registered during onCreate and notifies them each time onViewCreated
     * runs.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes the registerOnViewChangedListener call in init_ attach to this
        // fragment's notifier. Restoring the previous notifier afterwards leaves whatever was
        // installed before onCreate unchanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView has stored a root view and after onDestroyView clears
        // it.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the superclass's view if it returns one; otherwise it inflates fragment_start
        // without attaching it to the container, leaving attachment to the fragment manager.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_start, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these references lets the destroyed view hierarchy be collected while the
        // fragment instance lives on. onViewChanged binds them again when a new view is created.
        contentView_ = null;
        progressLayout = null;
        signInButton = null;
        facebookButton = null;
        trialSignUpButton = null;
        goBackTrialButton = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        application = SlideApplication_.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called after contentView_ has been set, so every lookup in onViewChanged searches the
        // current root view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static StartFragment_.FragmentBuilder_ builder() {
        return new StartFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        progressLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.progress));
        signInButton = ((TextView) hasViews.internalFindViewById(R.id.buttonSignIn));
        facebookButton = ((TextView) hasViews.internalFindViewById(R.id.buttonFacebook));
        trialSignUpButton = ((TextView) hasViews.internalFindViewById(R.id.buttonTrialSignUp));
        goBackTrialButton = ((TextView) hasViews.internalFindViewById(R.id.buttonGoBackTrial));
        {
            // The email button has no field; its listener is attached only if the layout contains
            // that id.
            View view = hasViews.internalFindViewById(R.id.buttonEmail);
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        StartFragment_.this.onRegisterClick();
                    }

                }
                );
            }
        }
        if (signInButton!= null) {
            signInButton.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    StartFragment_.this.onLoginClick();
                }

            }
            );
        }
        if (facebookButton!= null) {
            facebookButton.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    StartFragment_.this.onFacebookClick();
                }

            }
            );
        }
        if (trialSignUpButton!= null) {
            trialSignUpButton.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    StartFragment_.this.onTrialClick();
                }

            }
            );
        }
        if (goBackTrialButton!= null) {
            goBackTrialButton.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    StartFragment_.this.onCloseClick();
                }

            }
            );
        }
        // Runs after all fields are assigned, so setupFacebook sees facebookButton either bound or
        // null.
        setupFacebook();
    }

    @Override
    void resetSession() {
        // Passes the base implementation to UiThreadExecutor with an empty id and zero delay, so
        // it runs on the UI thread even when the caller is on another thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                StartFragment_.super.resetSession();
            }

        }
        , 0L);
    }

    @Override
    void showUrgentNotices(final GetUrgentNotice response) {
        // response is final so the anonymous Runnable can capture it for the deferred call.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                StartFragment_.super.showUrgentNotices(response);
            }

        }
        , 0L);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<StartFragment_.FragmentBuilder_, StartFragment>
    {


        @Override
        public StartFragment build() {
            // Instantiates this subclass, not StartFragment, so the lifecycle wiring above
            // applies; args holds the Bundle filled through the builder.
            StartFragment_ fragment_ = new StartFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
