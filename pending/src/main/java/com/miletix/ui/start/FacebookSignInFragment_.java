/*
 * Extends FacebookSignInFragment with view lookup, click wiring and field setup driven by the
 * fragment lifecycle. onCreate registers the fragment with its own OnViewChangedNotifier.
 * onViewCreated then fires onViewChanged, which finds each view by id in rootView, attaches click
 * handlers and finally calls setUpViews. onDestroyView drops every view reference again. Sign-in
 * responses are handed to the main thread before the superclass handles them, and FragmentBuilder_
 * creates instances with their arguments.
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

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FacebookSignInFragment_ extends FacebookSignInFragment implements HasViews, OnViewChangedListener {

	private View rootView;
	/**
	 * One notifier per fragment instance, so only this fragment's listener is told when its own
	 * view is created.
	 */
	private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The static notifier is swapped only for the length of onCreate, so registration in
		// injectFields_ goes to this fragment's notifier; the earlier one is put back afterwards.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
		injectFields_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		// Yields null before onCreateView or after onDestroyView, so lookups made then leave the
		// fields null; hence the null checks in onViewChanged.
		return rootView == null ? null : rootView.findViewById(id);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A view from the superclass takes precedence; the layout is inflated only when it returns
		// null, with attachToRoot false because the fragment manager adds the view itself.
		rootView = super.onCreateView(inflater, container, savedInstanceState);
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_facebook_sign_in, container, false);
		}
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clearing the references lets the old view hierarchy be released while the fragment
		// instance itself lives on.
		rootView = null;
		groupParent = null;
		groupBirthday = null;
		groupGender = null;
		textTerms = null;
		editBirthday = null;
		textMale = null;
		textFemale = null;
		imageUnlock = null;
		imageSmile = null;
		imageChrome = null;
	}

	private void injectFields_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		app = SlideApplication_.getInstance();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs after super.onViewCreated, so the superclass's own onViewCreated cannot yet rely on
		// the views bound here.
		viewChangedNotifier_.notifyViewChanged(this);
	}

	public static FragmentBuilder_ builder() {
		return new FragmentBuilder_();
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		groupParent = (ViewGroup) hasViews.internalFindViewById(R.id.vGroupParent);
		groupBirthday = (ViewGroup) hasViews.internalFindViewById(R.id.vGroupBirthday);
		groupGender = (ViewGroup) hasViews.internalFindViewById(R.id.vGroupGender);
		textTerms = (TextView) hasViews.internalFindViewById(R.id.textTerms);
		editBirthday = (TextView) hasViews.internalFindViewById(R.id.editBirthday);
		textMale = (TextView) hasViews.internalFindViewById(R.id.textMale);
		textFemale = (TextView) hasViews.internalFindViewById(R.id.textFemale);
		imageUnlock = (ImageView) hasViews.internalFindViewById(R.id.imageUnlock);
		imageSmile = (ImageView) hasViews.internalFindViewById(R.id.imageSmile);
		imageChrome = (ImageView) hasViews.internalFindViewById(R.id.imageChrome);
		// Each listener is attached only if its view exists in the inflated layout.
		if (groupBirthday != null) {
			groupBirthday.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					showDatePicker();
				}
			});
		}
		if (textMale != null) {
			textMale.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					selectMale();
				}
			});
		}
		if (textFemale != null) {
			textFemale.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					selectFemale();
				}
			});
		}
		// Called last, once every field is assigned and every listener is attached.
		setUpViews();
	}

	@Override
	void handleSignInResponse(final SignInResponse r) {
		// The task goes to UiThreadExecutor with zero delay, so the superclass handler runs on the
		// main thread whatever thread delivered the response.
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				// The qualified super call reaches the superclass method; a plain call here would
				// re-enter this override and post again without end.
				FacebookSignInFragment_.super.handleSignInResponse(r);
			}
		}, 0L);
	}

	public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, FacebookSignInFragment> {
		@Override
		public FacebookSignInFragment build() {
			// Arguments gathered by the builder are set before the fragment is returned.
			FacebookSignInFragment_ fragment_ = new FacebookSignInFragment_();
			fragment_.setArguments(args);
			return fragment_;
		}
	}
}
