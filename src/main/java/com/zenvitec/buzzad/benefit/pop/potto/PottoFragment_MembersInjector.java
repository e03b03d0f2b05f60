/*
 * Fills PottoFragment's popFeedbackHandler, popEventTracker and viewModelFactory fields through
 * Dagger member injection. injectMembers reads each provider once per call and assigns in the
 * order feedback handler, event tracker, view model factory. The static inject methods let a
 * component set one field from a value it already holds. The fields are assigned directly from
 * this package, so they cannot be private.
 */
package com.zenvitec.buzzad.benefit.pop.potto;

import androidx.lifecycle.ViewModelProvider;

import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker;
import com.zenvitec.buzzad.benefit.pop.feedback.PopFeedbackHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PottoFragment_MembersInjector implements MembersInjector<PottoFragment> {
  private final Provider<PopFeedbackHandler> feedbackHandlerProvider;

  private final Provider<PopEventTracker> eventTrackerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public PottoFragment_MembersInjector(Provider<PopFeedbackHandler> feedbackHandlerProvider,
      Provider<PopEventTracker> eventTrackerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.feedbackHandlerProvider = feedbackHandlerProvider;
    this.eventTrackerProvider = eventTrackerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Returns the interface type, so callers depend only on MembersInjector.
   */
  public static MembersInjector<PottoFragment> create(
      Provider<PopFeedbackHandler> feedbackHandlerProvider,
      Provider<PopEventTracker> eventTrackerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new PottoFragment_MembersInjector(feedbackHandlerProvider, eventTrackerProvider, viewModelFactoryProvider);
  }

  public static void injectPopEventTracker(PottoFragment instance,
      PopEventTracker popEventTracker) {
    instance.popEventTracker = popEventTracker;
  }

  public static void injectPopFeedbackHandler(PottoFragment instance,
      PopFeedbackHandler popFeedbackHandler) {
    instance.popFeedbackHandler = popFeedbackHandler;
  }

  public static void injectViewModelFactory(PottoFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Each call fetches values from the providers again, so injecting the same fragment twice
   * overwrites all three fields. Whether the new values differ depends on how the providers are
   * scoped.
   */
  @Override
  public void injectMembers(PottoFragment instance) {
    injectPopFeedbackHandler(instance, feedbackHandlerProvider.get());
    injectPopEventTracker(instance, eventTrackerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
