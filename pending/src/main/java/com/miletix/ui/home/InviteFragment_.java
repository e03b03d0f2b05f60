/*
 * Extends InviteFragment to supply its view, bind its child views and run its callbacks. In
 * onCreate the fragment registers itself as the listener of its own OnViewChangedNotifier. When
 * onViewCreated fires that notifier, onViewChanged looks up each inherited view field through
 * internalFindViewById against rootView_. It then wires click, long-click and touch handlers to
 * superclass methods and calls setUpViews. onDestroyView drops every view reference. showReferral
 * always runs the superclass body through UiThreadExecutor, and FragmentBuilder_ produces
 * configured instances.
 */
package com.miletix.ui.home;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miletix.R;
import com.miletix.network.protocols.GetReferralEventResponse;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressWarnings("all")
public final class InviteFragment_ extends InviteFragment
    implements HasViews, OnViewChangedListener
{

    private View rootView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installing this instance's notifier first makes the static registration inside
        // registerListener attach this fragment to onViewChangedNotifier_ and not to whatever
        // notifier was current; the previous one is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Lookups go only through rootView_, so this returns null before onCreateView and after
     * onDestroyView. The unchecked cast means a wrong T surfaces as a ClassCastException at the
     * caller.
     */
    public <T extends View> T internalFindViewById(int id) {
        if (rootView_ == null) {
            return null;
        }
        return ((T) rootView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass gets the first chance to supply a view; only a null result falls back to
        // fragment_invite. That layout is inflated with attachToRoot false because the fragment
        // system adds the returned view to the container itself.
        rootView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView_ == null) {
            rootView_ = inflater.inflate(R.layout.fragment_invite, container, false);
        }
        return rootView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing the destroyed hierarchy's views; the fields are bound again on the next
        // onViewCreated.
        rootView_ = null;
        toolbar = null;
        vGroupParent = null;
        textLink = null;
        textInviteTitle = null;
        textDescription = null;
    }

    private void registerListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens only after super.onViewCreated returns, so the superclass must not rely
        // on these fields being fresh during that call.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static InviteFragment_.FragmentBuilder_ builder() {
        return new InviteFragment_.FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves its field null, and the null checks below then skip
        // that view's listener.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.action_bar_container));
        vGroupParent = ((ViewGroup) hasViews.internalFindViewById(R.id.vGroupParent));
        textLink = ((TextView) hasViews.internalFindViewById(R.id.textLink));
        textInviteTitle = ((TextView) hasViews.internalFindViewById(R.id.textInviteTitle));
        textDescription = ((TextView) hasViews.internalFindViewById(R.id.textDescription));
        View view_textShare = hasViews.internalFindViewById(R.id.textShare);
        if (textLink!= null) {
            textLink.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    InviteFragment_.this.textLink();
                }

            });
        }
        if (view_textShare!= null) {
            view_textShare.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    InviteFragment_.this.textShare(view);
                }

            });
        }
        if (textInviteTitle!= null) {
            textInviteTitle.setOnLongClickListener(new View.OnLongClickListener() {


                @Override
                public boolean onLongClick(View view) {
                    InviteFragment_.this.textInviteTitle(view);
                    // Returning true consumes the long press, so no ordinary click is delivered
                    // after it.
                    return true;
                }

            });
        }
        if (vGroupParent!= null) {
            vGroupParent.setOnTouchListener(new View.OnTouchListener() {


                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    InviteFragment_.this.vGroupParent();
                    // Returning true consumes every touch event, so vGroupParent() runs once per
                    // down, move and up. The view's own touch handling never sees them.
                    return true;
                }

            });
        }
        // This runs last, so setUpViews can rely on every field above being bound and every
        // listener attached.
        setUpViews();
    }

    @Override
    void showReferral(final GetReferralEventResponse response) {
        // Lets callers on any thread call showReferral while the superclass body runs on the UI
        // thread, with zero delay.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                InviteFragment_.super.showReferral(response);
            }

        }, 0);

    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, InviteFragment>
    {


        @Override
        public InviteFragment build() {
            // Builds the subclass rather than InviteFragment so the binding above applies,
            // attaching whatever arguments the builder collected.
            InviteFragment_ fragment_ = new InviteFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
