/*
 * Extends SignInFragment so that its email, password and group views are bound once the fragment
 * view exists. During onCreate it registers with its own notifier and takes the input method
 * service and the application instance. After onViewCreated, onViewChanged finds the views, wires
 * the forgot-password link and calls setUpViews. onDestroyView clears the view references, and
 * sign-in responses are passed to the superclass on the main thread.
 */
package com.miletix.ui.start;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.miletix.R;
import com.miletix.SlideApplication_;
import com.miletix.control.SlideAutoEditText;
import com.miletix.network.protocols.SignInResponse;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SignInFragment_ extends SignInFragment implements HasViews, OnViewChangedListener {

	private View rootView;
	private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The swap holds only during onCreate, so the registration in injectFields_ reaches this
		// fragment's notifier.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
		injectFields_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		// Returns null when no view exists, for example after onDestroyView.
		return rootView == null ? null : rootView.findViewById(id);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = super.onCreateView(inflater, container, savedInstanceState);
		if (rootView == null) {
			// Used only when the superclass supplies no view of its own.
			rootView = inflater.inflate(R.layout.fragment_sign_in, container, false);
		}
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Dropping the view references keeps a destroyed hierarchy from being retained by the
		// fragment.
		rootView = null;
		editEmail = null;
		editPassword = null;
		groupParent = null;
		groupPassword = null;
	}

	private void injectFields_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		// Needs an attached activity; getActivity() would be null if this ran before attachment.
		inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		app = SlideApplication_.getInstance();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Views are bound only after the superclass's onViewCreated has finished.
		viewChangedNotifier_.notifyViewChanged(this);
	}

	public static FragmentBuilder_ builder() {
		return new FragmentBuilder_();
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		editEmail = (SlideAutoEditText) hasViews.internalFindViewById(R.id.editEmail);
		editPassword = (EditText) hasViews.internalFindViewById(R.id.editPassword);
		groupParent = (ViewGroup) hasViews.internalFindViewById(R.id.vGroupParent);
		groupPassword = (ViewGroup) hasViews.internalFindViewById(R.id.vGroupPassword);
		// The forgot-password view is kept only as a local, since it needs nothing beyond its
		// click listener.
		View view_textForgot = hasViews.internalFindViewById(R.id.textForgot);
		if (view_textForgot != null) {
			view_textForgot.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					openPasswordReset();
				}
			});
		}
		// Runs after all fields and the listener are set.
		setUpViews();
	}

	@Override
	void handleSignInResponse(final SignInResponse r) {
		// Ensures the superclass handler runs on the main thread even when the response arrives on
		// another thread.
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				SignInFragment_.super.handleSignInResponse(r);
			}
		}, 0L);
	}

	public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, SignInFragment> {
		@Override
		public SignInFragment build() {
			SignInFragment_ fragment_ = new SignInFragment_();
			fragment_.setArguments(args);
			return fragment_;
		}
	}
}
