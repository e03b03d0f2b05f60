/*
 * Subclass of SignUpFragment that wires the sign-up layout into the parent's view fields through
 * the AndroidAnnotations runtime. onCreate swaps in this fragment's OnViewChangedNotifier while
 * setUp registers the fragment as its listener, then puts the previous notifier back.
 * onViewCreated later fires the notifier, which calls onViewChanged to look up the views, attach
 * the gender and birthday click handlers and run setupViews. onSignUpDone and handleSignUpResponse
 * are posted to the UI thread, and onDestroyView drops every view reference.
 */
package com.miletix.ui.start;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.miletix.R;
import com.miletix.SlideApplication_;
import com.miletix.control.SlideAutoEditText;
import com.miletix.network.protocols.SignInResponse;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SignUpFragment2 extends SignUpFragment
    implements BeanHolder, HasViews, OnViewChangedListener {

  private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

  private View rootView;

  /**
   * Beans stored by class for BeanHolder; getBean returns null for a class that was never put.
   */
  private final Map<Class<?>, Object> beanMap = new HashMap<>();

  private void setUp(final Bundle savedInstanceState) {
    // Registers on whichever notifier is current, which onCreate has just set to viewNotifier;
    // called outside that swap it would register on a different notifier.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    inputMethodManager = ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
    SlideApplication_.getInstance();
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T> T getBean(final Class<T> beanClass) {
    return (T) beanMap.get(beanClass);
  }

  @Override
  public <T extends View> T internalFindViewById(final int id) {
    // Null before onCreateView and after onDestroyView, so lookups in onViewChanged then yield
    // null and the click listeners are not attached.
    return rootView == null ? null : (T) rootView.findViewById(id);
  }

  @Override
  void onSignUpDone() {
    // Runs the parent's behaviour on the main thread with no delay, so it can be called from any
    // thread and still touch views.
    UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public void run() {
        SignUpFragment2.super.onSignUpDone();
      }
    }, 0);
  }

  @Override
  void handleSignUpResponse(final SignInResponse response) {
    UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public void run() {
        SignUpFragment2.super.handleSignUpResponse(response);
      }
    }, 0);
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    // replaceNotifier returns the notifier it displaced; restoring it after super.onCreate keeps
    // this fragment's registration from reaching other components.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
    setUp(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    // The parent may supply its own view; the sign-up layout is inflated only when it returns
    // null, without attaching it to container.
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_sign_up, container, false);
    }
    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    rootView = null;
    parentGroup = null;
    emailField = null;
    passwordField = null;
    birthdayView = null;
    maleView = null;
    femaleView = null;
    termsView = null;
  }

  @Override
  public void onViewChanged(final HasViews hasViews) {
    parentGroup = hasViews.internalFindViewById(R.id.vGroupParent);
    emailField = hasViews.internalFindViewById(R.id.editEmail);
    passwordField = hasViews.internalFindViewById(R.id.editPassword);
    birthdayView = hasViews.internalFindViewById(R.id.editBirthday);
    maleView = hasViews.internalFindViewById(R.id.textMale);
    femaleView = hasViews.internalFindViewById(R.id.textFemale);
    termsView = hasViews.internalFindViewById(R.id.textTerms);
    View vGroupBirthday_ = hasViews.internalFindViewById(R.id.vGroupBirthday);
    if (maleView != null) {
      maleView.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          SignUpFragment2.this.selectMale();
        }
      });
    }
    if (femaleView != null) {
      femaleView.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          SignUpFragment2.this.selectFemale();
        }
      });
    }
    if (vGroupBirthday_ != null) {
      vGroupBirthday_.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          SignUpFragment2.this.showDatePicker(view);
        }
      });
    }
    setupViews();
  }

  @Override
  public void onViewCreated(final View view, final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Must follow onCreateView, since onViewChanged finds views through rootView via
    // internalFindViewById.
    viewNotifier.notifyViewChanged(this);
  }

  @Override
  public <T> void putBean(final Class<T> beanClass, final T bean) {
    beanMap.put(beanClass, bean);
  }
}
