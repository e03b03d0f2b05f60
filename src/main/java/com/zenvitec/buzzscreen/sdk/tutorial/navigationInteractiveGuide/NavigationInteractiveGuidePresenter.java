/*
 * Runs a step-by-step navigation tutorial as a state machine. The constructor restores a display
 * state from the step saved by the preference helper. Gesture and button callbacks then move the
 * state forward, tell the view which step to show, log tutorial events and record progress. The
 * state field is checked first by most handlers, and the saved step only ever grows. Completion
 * also marks the preference and notifies the listener. A view must be set through the
 * base-contract setView before any call that reaches it, while the listener may stay unset.
 */
package com.zenvitec.buzzscreen.sdk.tutorial.navigationInteractiveGuide;

import com.zenvitec.buzzscreen.sdk.tracker.EventType;
import com.zenvitec.buzzscreen.sdk.tracker.LockerEventTracker;
import com.zenvitec.buzzscreen.sdk.tutorial.BaseInteractiveGuideContract;
import com.zenvitec.buzzscreen.sdk.tutorial.InteractiveGuideAnimationType;
import com.zenvitec.buzzscreen.sdk.tutorial.LockerInteractiveGuideContract;
import com.zenvitec.buzzscreen.sdk.tutorial.LockerInteractiveGuideListener;
import com.zenvitec.buzzscreen.sdk.tutorial.LockerInteractiveGuidePreferenceHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NavigationInteractiveGuidePresenter implements BaseInteractiveGuideContract.Presenter, LockerInteractiveGuideContract.Presenter {
    public static final String TAG = "NavigationInteractiveGuidePresenter";
    private final LockerInteractiveGuidePreferenceHelper preferenceHelper;

    /**
     * Current tutorial stage; the handlers below compare against it and move it forward with
     * nextState.
     */
    private NavigationInteractiveGuideState state;
    private BaseInteractiveGuideContract.View view;
    private LockerInteractiveGuideListener listener;

    private final List<InteractiveGuideAnimationType> handAnimationTypes;

    public NavigationInteractiveGuidePresenter(LockerInteractiveGuidePreferenceHelper preferenceHelper,
                                               List<InteractiveGuideAnimationType> handAnimationTypes) {
        this.preferenceHelper = preferenceHelper;
        // The saved step is turned into a state and then mapped forward, so a user who left
        // mid-tutorial resumes at a later stage rather than at the exact saved one.
        this.state = resolveDisplayState(NavigationInteractiveGuideState.valueOf(preferenceHelper.getStep()));
        this.handAnimationTypes = handAnimationTypes;
    }
    
    /**
     * Maps a saved state to the one shown on resume: FirstScreen or Contents resume at Landing,
     * Landing or Unlock resume at Unlock, Done stays Done, and any other value, such as None,
     * restarts at FirstScreen.
     */
    private NavigationInteractiveGuideState resolveDisplayState(NavigationInteractiveGuideState storedState) {
        switch (storedState) {
            case FirstScreen:
            case Contents:
                return NavigationInteractiveGuideState.Landing;
            case Landing:
            case Unlock:
                return NavigationInteractiveGuideState.Unlock;
            case Done:
                return NavigationInteractiveGuideState.Done;
            default:
                return NavigationInteractiveGuideState.FirstScreen;
        }
    }
    private Map<String, Object> buildResultParams(String result) {
        return buildEventParams(result, 0);
    }

    /**
     * Puts result only when non-null and step only when positive; for example ("action", 3) gives
     * {result=action, step=3}, while ("skip", 0) from buildResultParams gives just {result=skip}.
     */
    private Map<String, Object> buildEventParams(String result, int step) {
        Map<String, Object> map = new HashMap<>();
        if (result != null) {
            map.put("result", result);
        }
        if (step > 0) {
            map.put("step", step);
        }
        return map;
    }

    /**
     * Saves the step only when it exceeds the saved one, so with 3 saved a call with 2 leaves 3;
     * the listener is still told on every call, even when nothing was saved.
     */
    private void advanceStep(int step) {
        if (step > this.preferenceHelper.getStep()) {
            this.preferenceHelper.setStep(step);
        }
        if (listener != null) {
            listener.onInteractiveGuideStepDone(step);
        }
    }

    @Override
    public InteractiveGuideAnimationType getHandAnimationType(int index) {
        // Indexing follows List.get, so an index outside the list throws
        // IndexOutOfBoundsException.
        return this.handAnimationTypes.get(index);
    }

    @Override
    public void fetchPromotion() {

    }

    @Override
    public void complete() {
        // Hides the unlock guide and removes the guide view before marking the tutorial completed
        // and telling the listener.
        view.hideUnlockGuide();
        view.removeGuideView();
        preferenceHelper.setCompleted(true);
        if (listener != null) {
            listener.onInteractiveGuideComplete();
        }
    }

    void trackTutorialEvent(String event, Map<String, Object> params) {
        LockerEventTracker.trackEvent(EventType.TUTORIAL, event, params);
    }

    @Override
    public void imageClicked() {
    }

    @Override
    public void nextButtonClicked() {
        // Records progress for the state being left before the switch below changes it.
        this.advanceStep(this.state.getValue());
        switch (this.state) {
            case None:
                this.state = this.state.nextState();
                break;
            // FirstScreen and Contents only ask the view to navigate; the state itself changes
            // only in onContentSelected or onFirstScreenSelected.
            case FirstScreen:
                this.view.goToContents();
                this.trackTutorialEvent("swipe_up", this.buildResultParams("skip"));
                break;
            case Contents:
                this.view.goToFirstScreen();
                this.trackTutorialEvent("swipe_down", this.buildResultParams("skip"));
                break;
            // Moves to the next state before showing it, so showCurrentStep displays the step
            // after Landing.
            case Landing:
                this.state = this.state.nextState();
                this.showCurrentStep();
                this.trackTutorialEvent("landing", this.buildResultParams("skip"));
                break;
            case Unlock:
            case Done:
                this.state = this.state.nextState();
                this.complete();
                break;
        }
    }

    @Override
    public void closeButtonClicked() {
    }

    @Override
    public void onContentSelected() {
        // Reacts only while on FirstScreen; the event is logged before the state moves on.
        if (this.state == NavigationInteractiveGuideState.FirstScreen) {
            this.advanceStep(this.state.getValue());
            this.trackTutorialEvent("swipe_up", this.buildResultParams("action"));
            this.state = this.state.nextState();
            this.showCurrentStep();
        }
    }

    @Override
    public void onFirstScreenSelected() {
        // Reacts only on Contents; unlike onContentSelected, the event is logged after the new
        // step is shown.
        if (this.state == NavigationInteractiveGuideState.Contents) {
            this.advanceStep(this.state.getValue());
            this.state = this.state.nextState();
            this.showCurrentStep();
            this.trackTutorialEvent("swipe_down", this.buildResultParams("action"));
        }
    }

    @Override
    public void onLanding(boolean consume) {
        if (this.state == NavigationInteractiveGuideState.Landing) {
            this.advanceStep(this.state.getValue());
            // The step value is read before the state advances, so a Landing value of n is logged
            // as n + 1.
            this.trackTutorialEvent("landing", this.buildEventParams("action", this.state.getValue() + 1));
            this.state = this.state.nextState();
            this.showCurrentStep();
        }
    }

    @Override
    public boolean shouldConsumeLanding() {
        return true;
    }

    @Override
    public void onLandingClosed() {
    }

    @Override
    public boolean shouldConsumeUnlock() {
        return false;
    }

    @Override
    public void onUnlock() {
        // Logged on every unlock, but the tutorial completes only while in Unlock or Done.
        this.trackTutorialEvent("unlock", this.buildEventParams("action", this.state.getValue() + 1));
        if (this.state == NavigationInteractiveGuideState.Unlock || this.state == NavigationInteractiveGuideState.Done) {
            this.advanceStep(this.state.getValue());
            this.complete();
        }
    }

    @Override
    public void recordStart() {
        if (this.state == NavigationInteractiveGuideState.FirstScreen) {
            // The start hour is written only while the stored value is 0, so later calls keep the
            // first recorded start.
            if (this.preferenceHelper.getStartedAtInHour() == 0) {
                this.preferenceHelper.setStartedAtInHour();
            }
        }
    }

    @Override
    public void setListener(LockerInteractiveGuideListener listener) {
        this.listener = listener;
    }

    @Override
    public void setView(BaseInteractiveGuideContract.View view) {
        this.view = view;
    }

    @Override
    public void showCurrentStep() {
        if (this.state != null) {
            // Done shows no step; Unlock additionally shows the unlock guide below.
            if (this.state != NavigationInteractiveGuideState.Done) {
                this.view.showStep(this.state.getValue());
            }
        }

        if (this.state == NavigationInteractiveGuideState.Unlock) {
            this.view.showUnlockGuide();
        }
        // The event name joins the state value and a trailing 1, so a value of 2 yields "step21".
        this.trackTutorialEvent("step" + this.state.getValue() + "1", null);
    }

    @Override
    public void updateAndShowStep() {
        this.showCurrentStep();
    }

    /**
     * Only the base-contract view is kept; this overload stores nothing.
     */
    @Override
    public void setView(LockerInteractiveGuideContract.View view) {
    }
}
