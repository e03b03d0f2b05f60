/*
 * Subclass of StartFragment that uses the AndroidAnnotations notifier to bind the start screen's
 * views and click handlers, and that runs two inherited methods on the UI thread. onCreate
 * installs this fragment's notifier so the fragment registers as its listener, and onCreateView
 * keeps the root view. onViewCreated then fires the notifier, which calls onViewChanged to look up
 * the views by id, attach listeners and set up Facebook login. onDestroyView drops the view
 * references, and a class-keyed map stores beans through putBean and getBean.
 */
package com.miletix.ui.start;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miletix.R;
import com.miletix.SlideApplication_;
import com.miletix.network.protocols.GetUrgentNotice;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StartFragment2 extends StartFragment implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Notifier owned by this fragment; onCreate makes it current while the listener registers, and
     * onViewCreated fires it.
     */
    private final OnViewChangedNotifier notifier_viewChanged = new OnViewChangedNotifier();
    /**
     * Beans keyed by class; getBean returns null for a class never passed to putBean, and a second
     * putBean for the same class replaces the first.
     */
    private final Map<Class<?>, Object> notifier_beans = new HashMap<Class<?>, Object>();
    /**
     * Root view kept from onCreateView and cleared in onDestroyView; every id lookup goes through
     * it.
     */
    private View contentView_;

    private void initAnnotations(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        SlideApplication_.getInstance();
    }

    @SuppressWarnings({ "TypedRCompletion", "RedundantCast", "unchecked" })
    public <T> T getBean(Class<T> clazz) {
        return (T) notifier_beans.get(clazz);
    }

    /**
     * Returns null while there is no root view, that is before onCreateView or after
     * onDestroyView, which is why onViewChanged null-checks each view it wires.
     */
    public <T extends View> T internalFindViewById(int id) {
        View view = contentView_;
        if (view == null) {
            return null;
        }
        return view.findViewById(id);
    }

    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier current so the registration in initAnnotations lands on
        // it, then restores the previous notifier once the superclass has run, leaving other
        // components' notifiers as they were.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier_viewChanged);
        initAnnotations(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    void processNotices(final GetUrgentNotice response) {
        // Hands the inherited handling to the UI thread with zero delay, so this may be called
        // from a background thread.
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                StartFragment2.super.processNotices(response);
            }
        }, 0);
    }

    @Override
    void clearSession() {
        // As with processNotices, the inherited session clearing runs on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                StartFragment2.super.clearSession();
            }
        }, 0);
    }

    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Uses the superclass view when it supplies one; otherwise it inflates fragment_start
        // without attaching it, because the fragment manager adds the returned view to the
        // container.
        this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_start, container, false);
        }
        return contentView_;
    }

    public void onDestroyView() {
        // The references are nulled after the superclass teardown so the fragment does not hold
        // the destroyed hierarchy; onViewChanged fills them again when a new view is created.
        super.onDestroyView();
        contentView_ = null;
        contentLayout = null;
        emailText = null;
        passwordText = null;
        birthdayText = null;
        maleText = null;
    }

    public void onViewChanged(HasViews hasViews) {
        // Fields are bound to the ids shown: emailText to buttonSignIn opens login, passwordText
        // to buttonFacebook checks the Facebook session, birthdayText to buttonTrialSignUp opens
        // the trial, maleText to buttonGoBackTrial finishes the activity, and buttonEmail, which
        // has no field, opens registration.
        contentLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.progress));
        emailText = ((TextView) hasViews.internalFindViewById(R.id.buttonSignIn));
        passwordText = ((TextView) hasViews.internalFindViewById(R.id.buttonFacebook));
        birthdayText = ((TextView) hasViews.internalFindViewById(R.id.buttonTrialSignUp));
        maleText = ((TextView) hasViews.internalFindViewById(R.id.buttonGoBackTrial));
        View view = hasViews.internalFindViewById(R.id.buttonEmail);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {
                @SuppressWarnings("unchecked")
                @Override
                public void onClick(View view) {
                    StartFragment2.this.openRegister();
                }
            });
        }
        if (emailText!= null) {
            emailText.setOnClickListener(new View.OnClickListener() {
                @SuppressWarnings("unchecked")
                @Override
                public void onClick(View view) {
                    StartFragment2.this.openLogin();
                }
            });
        }
        if (passwordText!= null) {
            passwordText.setOnClickListener(new View.OnClickListener() {
                @SuppressWarnings("unchecked")
                @Override
                public void onClick(View view) {
                    StartFragment2.this.checkFacebookSession();
                }
            });
        }
        if (birthdayText!= null) {
            birthdayText.setOnClickListener(new View.OnClickListener() {
                @SuppressWarnings("unchecked")
                @Override
                public void onClick(View view) {
                    StartFragment2.this.openTrial();
                }
            });
        }
        if (maleText!= null) {
            maleText.setOnClickListener(new View.OnClickListener() {
                @SuppressWarnings("unchecked")
                @Override
                public void onClick(View view) {
                    StartFragment2.this.finishActivity();
                }
            });
        }
        // Runs after the listeners are attached, once for each new view.
        setUpFacebookLogin();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        // Fires only after the superclass has handled the view, so the root view is in place
        // before onViewChanged looks up fields.
        notifier_viewChanged.notifyViewChanged(this);
    }

    public <T> void putBean(Class<T> clazz, T bean) {
        notifier_beans.put(clazz, bean);
    }

}
