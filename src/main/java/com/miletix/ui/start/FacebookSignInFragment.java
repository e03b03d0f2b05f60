/*
 * Binds the sign-in variant of the inherited sign-up form to its layout and runs two inherited
 * callbacks on the UI thread. onCreate installs a per-fragment OnViewChangedNotifier just long
 * enough for init_ to register this fragment with it. onViewCreated then fires that notifier,
 * whose onViewChanged call looks up the views, attaches click handlers and calls setupViews.
 * internalFindViewById reads from contentView_, which exists only between onCreateView and
 * onDestroyView. onDestroyView clears contentView_ and all ten view references that onViewChanged
 * assigns.
 */
package com.miletix.ui.start;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.miletix.R;
import com.miletix.SlideApplication_;
import com.miletix.network.protocols.SignInResponse;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FacebookSignInFragment extends FacebookSignUpFragment implements BeanHolder, HasViews, OnViewChangedListener {
    /**
     * A per-instance notifier that is the global one only during onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Objects stored by class through putBean; getBean casts without checking and returns null for
     * a class that was never stored.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();
    private View contentView_;

    public FacebookSignInFragment() {
    }

    @Override
    public <T> T getBean(Class<T> key) {
        return (T) this.beans_.get(key);
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        this.beans_.put(key, value);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so every view lookup can yield
        // null.
        View contentView = this.contentView_;
        return contentView == null?null:contentView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored after super.onCreate, so only registrations made
        // during this call go to this fragment's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        this.init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the superclass is used as is; fragment_facebook_sign_in is inflated only
        // when that returns null.
        this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if(this.contentView_ == null) {
            this.contentView_ = inflater.inflate(R.layout.fragment_facebook_sign_in, container, false);
        }

        return this.contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, the cleared fields stay null until onViewChanged binds the views of a newly
        // created view.
        this.contentView_ = null;
        this.birthdayLayout = null;
        this.genderLayout = null;
        this.termsLayout = null;
        this.termsText = null;
        this.birthdayText = null;
        this.maleView = null;
        this.femaleView = null;
        this.birthdayIcon = null;
        this.maleIcon = null;
        this.femaleIcon = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field receives the view carrying the id on its line, or null when the layout lacks
        // that id.
        this.birthdayLayout = (ViewGroup)hasViews.internalFindViewById(R.id.vGroupParent);
        this.genderLayout = (ViewGroup)hasViews.internalFindViewById(R.id.vGroupBirthday);
        this.termsLayout = (ViewGroup)hasViews.internalFindViewById(R.id.vGroupGender);
        this.termsText = (TextView)hasViews.internalFindViewById(R.id.textTerms);
        this.birthdayText = (TextView)hasViews.internalFindViewById(R.id.editBirthday);
        this.maleView = (TextView)hasViews.internalFindViewById(R.id.textMale);
        this.femaleView = (TextView)hasViews.internalFindViewById(R.id.textFemale);
        this.birthdayIcon = (ImageView)hasViews.internalFindViewById(R.id.imageUnlock);
        this.maleIcon = (ImageView)hasViews.internalFindViewById(R.id.imageSmile);
        this.femaleIcon = (ImageView)hasViews.internalFindViewById(R.id.imageChrome);
        // The view held in genderLayout opens the date picker, and the two gender labels select
        // male or female; any missing view simply gets no listener.
        if(this.genderLayout != null) {
            this.genderLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FacebookSignInFragment.this.showDatePicker();
                }
            });
        }

        if(this.maleView != null) {
            this.maleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FacebookSignInFragment.this.selectMale();
                }
            });
        }

        if(this.femaleView != null) {
            this.femaleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FacebookSignInFragment.this.selectFemale();
                }
            });
        }

        // setupViews runs last, after every field is assigned.
        this.setupViews();
    }

    // Runs the base implementation on the UI thread.
    @Override
    void finishSignIn() {
        // Zero delay queues the base finishSignIn on the main thread, so this method returns
        // before that call runs.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FacebookSignInFragment.super.finishSignIn();
            }
        }, 0L);
    }

    // Runs the base implementation on the UI thread.
    @Override
    void onSignedIn(final SignInResponse message) {
        // The response object is captured and handed to the base method when the queued task runs
        // on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FacebookSignInFragment.super.onSignedIn(message);
            }
        }, 0L);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which during onCreate is this fragment's
        // own.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        SlideApplication_.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Firing the notifier here triggers onViewChanged, with this fragment supplying the views
        // from contentView_.
        super.onViewCreated(view, savedInstanceState);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }
}
